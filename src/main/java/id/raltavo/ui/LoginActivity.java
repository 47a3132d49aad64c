/*
 * Lets a user sign in with email and password and, on success, saves the account details in the
 * session store and closes. btnLogin reads both fields into instance fields and starts a Login
 * task only when neither is empty. Login shows a progress dialog, sends the credentials off the
 * main thread and parses the JSON reply into the shared status fields. onPostExecute then acts on
 * those fields on the main thread. The register and forgot-password buttons close this screen and
 * open the matching one.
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

public class LoginActivity extends AppCompatActivity {
    @BindView(R.id.viewEmail)
    EditText viewEmail;
    @BindView(R.id.viewPassword)
    EditText viewPassword;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Written by btnLogin and by Login.doInBackground, then read back in onPostExecute; they carry
     * the request input and the parsed reply between the task's steps.
     */
    String email, password, cookie, displayname, user_id;
    String StatusLogin, StatusServer, error;

    /**
     * Created in onPreExecute and dismissed in onPostExecute of the same task.
     */
    MaterialDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @OnClick(R.id.btnLogin)
    public void btnLogin() {
        email = viewEmail.getText().toString();
        password = viewPassword.getText().toString();

        // Empty input is caught here so no request is sent; text made only of spaces is not empty
        // and passes.
        if (email.equals("") || password.equals("")) {
            Toast.makeText(LoginActivity.this, "Please fill all fields", Toast.LENGTH_SHORT).show();
        } else {
            new Login().execute();
        }
    }

    @OnClick(R.id.btnRegister)
    public void btnRegister() {
        // finish() only schedules closing, so the startActivity call that follows still runs and
        // this screen does not stay behind the new one.
        finish();
        startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
    }

    @OnClick(R.id.btnForgotPassword)
    public void btnForgotPassword() {
        finish();
        startActivity(new Intent(LoginActivity.this, ForgotPasswordActivity.class));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow, enabled in onCreate, arrives as android.R.id.home and just
            // closes this screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private class Login extends AsyncTask<Void, Void, Void> {
        public String url = "https://service.example/apidata/user/generate_auth_cookie/";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialog = utils.showDialog(LoginActivity.this, "Please wait");
            // Cleared before each attempt; doInBackground then always sets it to OK or FAIL.
            StatusServer = "";
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("username", email));
            params.add(new BasicNameValuePair("password", password));
            String jsonStr = sh.makeServiceCall(LoginActivity.this, url, 2, params);

            // The response carries the auth cookie, so only its presence is logged
            Log.d("Response: ", "> " + (jsonStr != null ? "received" : null));

            if (jsonStr != null) {
                // OK means a reply arrived and parsed. A JSON error below turns it back to FAIL,
                // so a reply that has a status but no cookie, for example, ends in the connection
                // toast rather than a login.
                StatusServer = "OK";
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    StatusLogin = jsonObj.getString("status");

                    // Only the literal status error counts as a rejection. Any other status value
                    // is treated as a successful login and must come with cookie, user.id and
                    // user.displayname.
                    if (StatusLogin.equals("error")) {
                        error = jsonObj.getString("error");
                    } else {
                        cookie = jsonObj.getString("cookie");
                        user_id = jsonObj.getJSONObject("user").getString("id");
                        displayname = jsonObj.getJSONObject("user").getString("displayname");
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

            // This branch runs only on OK, which means StatusLogin was set by this run.
            if (StatusServer.equals("OK")) {
                if (StatusLogin.equals("error")) {
                    Toast.makeText(LoginActivity.this, error, Toast.LENGTH_SHORT).show();
                } else {
                    utils.setDataSession(LoginActivity.this, "user_id", user_id);
                    utils.setDataSession(LoginActivity.this, "cookie", cookie);
                    // The password is kept only in the form returned by utils.hashPassword for
                    // this user_id; ProfileActivity compares against this value before it allows a
                    // password change.
                    utils.setDataSession(LoginActivity.this, "password", utils.hashPassword(user_id, password));
                    utils.setDataSession(LoginActivity.this, "displayname", displayname);
                    utils.setDataSession(LoginActivity.this, "email", email);
                    // On success the screen closes; a rejected login leaves it open with the
                    // server's error shown.
                    finish();
                }
            } else {
                Toast.makeText(LoginActivity.this, "Pastikan koneksi tersedia", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
