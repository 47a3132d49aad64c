/*
 * Takes an email or login from the user, posts it as user_login to a password-reset page and
 * reports the outcome. The button handler rejects empty input and starts ForgotPassword. Its
 * doInBackground stores the response in dataServer and a status in StatusServer. onPostExecute
 * then reads both on the UI thread after dismissing the progress dialog, and judges success by
 * searching the returned text for a fixed sentence.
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

import id.raltavo.R;
import id.raltavo.utils.ServiceHandler;
import id.raltavo.utils.utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ForgotPasswordActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.viewEmail)
    EditText viewEmail;

    /**
     * Raw response body; read only when StatusServer is "OK".
     */
    String dataServer;
    /**
     * Reset to "" for each request, then set to "OK" or "FAIL" by doInBackground.
     */
    String StatusServer;
    String email;

    MaterialDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgotpassword);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @OnClick(R.id.btnResetPassword)
    public void btnResetPassword(){
        email = viewEmail.getText().toString();
        // Only empty input is rejected here; the text is not checked as an email, so a username
        // also passes.
        if(email.equals("")) {
            Toast.makeText(this, "Please fill all fields", Toast.LENGTH_SHORT).show();
        }else{
            new ForgotPassword().execute();
        }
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

    private class ForgotPassword extends AsyncTask<Void, Void, Void> {

        public String url = "http://portal.example/wp-login.php?action=lostpassword";

        protected void onPreExecute() {
            super.onPreExecute();

            // Stored in the activity field so onPostExecute can dismiss it.
            mDialog = utils.showDialog(ForgotPasswordActivity.this, "Please wait");

            StatusServer = "";
        }

        protected Void doInBackground(Void... arg0) {
            ServiceHandler sh = new ServiceHandler();

            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("user_login", email));

            // A null return from ServiceHandler marks the request as failed.
            String jsonStr = sh.makeServiceCall(ForgotPasswordActivity.this, url, 2,params);

            Log.d("Response: ", "> " + jsonStr);

            if (jsonStr != null) {
                StatusServer = "OK";
                dataServer = jsonStr;
            } else {
                StatusServer = "FAIL";
                Log.e("ServiceHandler", "Couldn't get any data from the url");
            }

            return null;
        }

        protected void onPostExecute(Void result) {
            mDialog.dismiss();

            if(StatusServer.equals("OK")){
                // The reset counts as done only if the page contains this exact sentence. Any
                // change in the server's wording or language makes every attempt show the
                // unregistered-email toast.
                if(dataServer.contains("Periksa email Anda untuk menemukan tautan konfirmasi.") ){

                    Toast.makeText(ForgotPasswordActivity.this, "Password berhasil direset. Silahkan cek email anda"
                            , Toast.LENGTH_SHORT).show();
                    finish();
                }else{
                    Toast.makeText(ForgotPasswordActivity.this, "Email anda tidak terdaftar."
                            , Toast.LENGTH_SHORT).show();
                }
            }else{
                // Reached when ServiceHandler returned null.
                Toast.makeText(ForgotPasswordActivity.this, "Pastikan koneksi tersedia", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
