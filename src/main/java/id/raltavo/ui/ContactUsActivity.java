/*
 * Lets the user send a contact message and shows an office location on a map. onCreate binds the
 * views and requests the map asynchronously; onMapReady then centres and marks it. The send button
 * validates three fields and starts SendContact, which posts name, email and message through
 * ServiceHandler on a background thread. Results pass back through activity fields: doInBackground
 * writes StatusServer and StatusContactUS, and onPostExecute reads them on the UI thread.
 */
package id.raltavo.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import id.raltavo.R;
import id.raltavo.utils.ServiceHandler;
import id.raltavo.utils.utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ContactUsActivity extends AppCompatActivity implements OnMapReadyCallback {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.viewNama)
    EditText viewNama;

    @BindView(R.id.viewEmail)
    EditText viewEmail;

    @BindView(R.id.viewPesan)
    EditText viewPesan;

    /**
     * Null until onMapReady runs; setUpMap is called only from there, after this is set.
     */
    private GoogleMap mMap;

    /**
     * Set to "" before each send. doInBackground then sets it to "OK" when a response arrived, or
     * to "FAIL" when ServiceHandler returned null.
     */
    String StatusServer;
    /**
     * Raw response text; it is read only when StatusServer is "OK".
     */
    String StatusContactUS;
    MaterialDialog mDialog;

    /**
     * Copied from the inputs on each click; the background task reads these strings, not the
     * EditText views.
     */
    String name,email,pesan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contactus);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map arrives later in onMapReady. If activity_contactus lacks the map fragment, the
        // lookup gives null and this line throws.
        supportMapFragment.getMapAsync(this);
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

    @OnClick(R.id.btnKirimPesan)
    public void btnKirimPesan(){
        name = viewNama.getText().toString();
        email = viewEmail.getText().toString();
        pesan = viewPesan.getText().toString();

        // Counts empty fields; each empty one shows its own toast, so up to three toasts can
        // queue.
        int error = 0;

        if(name.equals("")){
            error++;
            Toast.makeText(this, "Field nama tidak boleh kosong", Toast.LENGTH_SHORT).show();
        }
        if(email.equals("")){
            error++;
            Toast.makeText(this, "Field email tidak boleh kosong", Toast.LENGTH_SHORT).show();
        }
        if(pesan.equals("")){
            error++;
            Toast.makeText(this, "Field pesan tidak boleh kosong", Toast.LENGTH_SHORT).show();
        }

        // The email format is checked only when no field is empty; a bad format shows a toast and
        // nothing is sent.
        if(error==0){
            if(utils.isValidEmail(email)) {
                new SendContact().execute();
            }else{
                Toast.makeText(this, "Email tidak valid", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onMapReady(GoogleMap map) {
        mMap = map;

        // The camera centres on the same coordinates the marker uses, at zoom level 18, so the
        // marker sits mid-screen.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(-6.1816058,106.8232998)
                , 18));

        Marker customMarker = mMap.addMarker(
                new MarkerOptions()
                        .position(new LatLng(-6.1816058,106.8232998))
                        .title("Kantor Pusat")
                        .visible(true));
        // Opens the marker's title bubble at once, without waiting for a tap.
        customMarker.showInfoWindow();

        setUpMap();
    }

    private void setUpMap() {
        try {
            // Throws SecurityException when location permission is missing. It is logged, and the
            // map shows without the my-location layer.
            mMap.setMyLocationEnabled(true);
        } catch (SecurityException e) {
            Log.v("Error : ", e.toString());
        }
    }

    private class SendContact extends AsyncTask<Void, Void, Void> {

        public String url = "http://portal.example/wp-content/themes/Rogue/contact-send.php";
        protected void onPreExecute() {
            super.onPreExecute();

            // Kept in the activity field so onPostExecute can dismiss it.
            mDialog = utils.showDialog(ContactUsActivity.this, "Please wait");

            // Reset so that a previous send's status cannot carry into this one.
            StatusServer = "";
        }

        protected Void doInBackground(Void... arg0) {
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("name", name));
            params.add(new BasicNameValuePair("email", email));
            params.add(new BasicNameValuePair("message", pesan));

            // ServiceHandler returns the response text, or null, and null is treated as no
            // connection.
            String jsonStr = sh.makeServiceCall(ContactUsActivity.this, url, 2, params);

            Log.d("Response: ", "> " + jsonStr);
            if (jsonStr != null) {
                StatusServer = "OK";
                StatusContactUS = jsonStr;
            } else {
                StatusServer = "FAIL";
                Log.e("ServiceHandler", "Couldn't get any data from the url");
            }

            return null;
        }

        protected void onPostExecute(Void result) {
            mDialog.dismiss();

            if(StatusServer.equals("OK")){
                // Success means the body contains "OK" anywhere. The screen then closes; otherwise
                // it stays open with the form still filled.
                if(StatusContactUS.contains("OK") ){
                    Toast.makeText(ContactUsActivity.this, "Pesan berhasil dikirim", Toast.LENGTH_SHORT).show();
                    finish();
                }else{
                    Toast.makeText(ContactUsActivity.this, "Pesan gagal dikirim", Toast.LENGTH_SHORT).show();
                }
            }else{
                // Reached when ServiceHandler returned null.
                Toast.makeText(ContactUsActivity.this, "Pastikan koneksi tersedia", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
