/*
 * Shows a thank-you screen with an image loaded from the URL passed in the launching intent's
 * "dataImage" extra; the up arrow and the back button both just close it.
 */
package id.raltavo.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import id.raltavo.R;

public class ThankYouActivity extends AppCompatActivity {
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.viewImage) ImageView viewImage;

    String dataImage;
    Bundle data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thankyou);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The launching intent must carry extras; without them, data is null and reading dataImage
        // throws.
        data = getIntent().getExtras();
        dataImage = data.getString("dataImage");

        // Glide loads the image off the main thread and, with DiskCacheStrategy.ALL, caches it on
        // disk for later openings.
        Glide.with(this).load(dataImage).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewImage);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.btnBack) public void btnBack() {
        finish();
    }
}
