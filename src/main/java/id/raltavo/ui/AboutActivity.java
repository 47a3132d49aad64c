/*
 * Shows a screen with a toolbar and one image loaded from a remote address; the toolbar's up arrow
 * closes the screen. setContentView must run before ButterKnife.bind, so that the toolbar and
 * image view exist when the bind looks them up.
 */
package id.raltavo.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import id.raltavo.R;

public class AboutActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.viewImage)
    ImageView viewImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Glide loads the image off the main thread. It caches both the original and the resized
        // image on disk, so later visits can show it without a network fetch.
        Glide.with(this)
                .load("http://portal.example/wp-content/uploads/2016/07/featured-graphic.png")
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(viewImage);



    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate arrives as android.R.id.home; any other item goes
            // to the superclass.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
