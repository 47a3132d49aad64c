/*
 * Runs the sign-up screen. On creation it fetches a nonce from the server, and when the register
 * button is pressed with name, email and password all filled, it posts them with that nonce to the
 * register endpoint. Both requests run on AsyncTasks that share the activity's dialog and status
 * fields, so the nonce request must finish before Register can send a non-null nonce. On success,
 * the returned user id and cookie, a value from utils.hashPassword, the name and the email are
 * saved as session data and the screen closes. Server and network errors are shown as toasts.
 */
package id.raltavo.ui;

import android.content.Intent;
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
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends AppCompatActivity {
    @BindView(R.id.toolbar) Toolbar toolbar;

    @BindView(R.id.viewNama) EditText viewNama;
    @BindView(R.id.viewEmail) EditText viewEmail;
    @BindView(R.id.viewPassword) EditText viewPassword;

    MaterialDialog mDialog;
    /**
     * These fields are written by the background tasks and read in onPostExecute. StatusServer is
     * "OK" only when a response arrived and parsed, "FAIL" otherwise, and "" while a task is
     * starting.
     */
    String StatusServer, nama, email, password, StatusRegister, cookie, user_id, error, nonce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Started here so that nonce is ready before the user can submit. If the request fails, a
        // toast is shown and nonce stays null.
        new RegisterActivity.get_nonce().execute();
    }

    /**
     * Closes this screen and opens LoginActivity, so pressing Back from the login screen does not
     * return here.
     */
    @OnClick(R.id.btnLogin) public void btnLogin() {
        finish();
        startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
    }

    @OnClick(R.id.btnRegister) public void btnRegister() {
        // getFocus becomes true when any field is empty. Every empty field gets its own toast, so
        // with all three blank, three toasts queue and no request is sent.
        boolean getFocus = false;
        String cekNama = "Field nama tidak boleh kosong";
        String cekEmail = "Field email tidak boleh kosong";
        String cekPassword = "Field password tidak boleh kosong";

        // The values are kept in fields because Register reads them on its background thread and
        // again in onPostExecute.
        nama = viewNama.getText().toString();
        email = viewEmail.getText().toString();
        password = viewPassword.getText().toString();

        // Only an exactly empty string is rejected, so a name made of spaces passes.
        if (nama.equals("")) {
            Toast.makeText(this, cekNama, Toast.LENGTH_SHORT).show();
            getFocus = true;
        }

        if (email.equals("")) {
            Toast.makeText(this, cekEmail, Toast.LENGTH_SHORT).show();
            getFocus = true;
        }

        if (password.equals("")) {
            Toast.makeText(this, cekPassword, Toast.LENGTH_SHORT).show();
            getFocus = true;
        }

        if (!getFocus){
            new RegisterActivity.Register().execute();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow, enabled in onCreate, simply closes the screen.
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private class get_nonce extends AsyncTask<Void, Void, Void> {
        public String url = "http://appserver.example/apidata/get_nonce/";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The blocking dialog is stored in the shared mDialog so that onPostExecute can
            // dismiss it.
            mDialog = utils.showDialog(RegisterActivity.this, "Please wait");
            // Reset so that a result from an earlier task is not mistaken for this one.
            StatusServer = "";
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            ServiceHandler sh = new ServiceHandler();

            // Making a request to url and getting response
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // These parameters go with the nonce request; the reply must be JSON holding a nonce
            // string.
            nameValuePairs.add(new BasicNameValuePair("controller", "user"));
            nameValuePairs.add(new BasicNameValuePair("method", "register"));
            String jsonStr = sh.makeServiceCall(RegisterActivity.this, url, 2, nameValuePairs);

            Log.d("Response: ", "> " + jsonStr);
            // A null reply means no data came back. A reply that is not JSON, or that lacks nonce,
            // also ends as FAIL through the JSONException.
            if (jsonStr != null) {
                StatusServer = "OK";
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    nonce = jsonObj.getString("nonce");
                } catch (JSONException e) {
                    StatusServer = "FAIL";
                    e.printStackTrace();
                }

            } else {
                StatusServer = "FAIL";
                Log.e("ServiceHandler", "Couldn't get any data from the url");
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            mDialog.dismiss();
            // Only failure is reported; on success the nonce simply waits in its field for
            // Register.
            if (!StatusServer.equals("OK")) {
                Toast.makeText(RegisterActivity.this, "Pastikan koneksi tersedia", Toast.LENGTH_SHORT).show();
            }
        }
    }


    private class Register extends AsyncTask<Void, Void, Void> {
        public String url = "https://appserver.example/apidata/user/register/";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mDialog = utils.showDialog(RegisterActivity.this, "Please wait");
            StatusServer = "";
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            ServiceHandler sh = new ServiceHandler();

            // Making a request to url and getting response
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // The typed email is sent both as username and as email.
            nameValuePairs.add(new BasicNameValuePair("username", email));
            nameValuePairs.add(new BasicNameValuePair("password", password));
            nameValuePairs.add(new BasicNameValuePair("email", email));
            nameValuePairs.add(new BasicNameValuePair("nonce", nonce));
            nameValuePairs.add(new BasicNameValuePair("display_name", nama));
            String jsonStr = sh.makeServiceCall(RegisterActivity.this, url, 2, nameValuePairs);

            // The response carries the session cookie, so only its presence is logged
            Log.d("Response: ", "> " + (jsonStr != null ? "received" : "null"));
            if (jsonStr != null) {
                StatusServer = "OK";
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // Any status other than "error" is treated as success. In that case cookie and
                    // user_id must both be present, or the JSONException turns the result into
                    // FAIL.
                    StatusRegister = jsonObj.getString("status");

                    if (StatusRegister.equals("error")) {
                        error = jsonObj.getString("error");
                    } else {
                        cookie = jsonObj.getString("cookie");
                        user_id = jsonObj.getString("user_id");
                    }
                } catch (JSONException e) {
                    StatusServer = "FAIL";
                    e.printStackTrace();
                }

            } else {
                StatusServer = "FAIL";
                Log.e("ServiceHandler", "Couldn't get any data from the url");
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            mDialog.dismiss();
            // StatusRegister is read only when StatusServer is "OK", since after a FAIL it may be
            // unset.
            if (StatusServer.equals("OK")) {
                if (StatusRegister.equals("error")) {
                    Toast.makeText(RegisterActivity.this, error, Toast.LENGTH_SHORT).show();
                } else {
                    // Session keys written here are user_id, cookie, password (the value
                    // utils.hashPassword gives for user_id and the typed password), displayname
                    // and email. The screen closes after all five are stored.
                    utils.setDataSession(RegisterActivity.this, "user_id", user_id);
                    utils.setDataSession(RegisterActivity.this, "cookie", cookie);
                    utils.setDataSession(RegisterActivity.this, "password", utils.hashPassword(user_id, password));
                    utils.setDataSession(RegisterActivity.this, "displayname", nama);
                    utils.setDataSession(RegisterActivity.this, "email", email);
                    finish();
                }
            } else {
                Toast.makeText(RegisterActivity.this, "Pastikan koneksi tersedia", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
