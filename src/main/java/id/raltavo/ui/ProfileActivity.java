/*
 * Shows the signed-in user's name and email from the session store and lets the user change the
 * display name or the password. Each button checks its input on the main thread, then starts an
 * AsyncTask that posts to the service, parses a JSON status and reports the result in a toast.
 * Both tasks share StatusServer and the input fields set by the button handlers, while each task
 * owns its own progress dialog. A successful change also updates the matching session value and
 * closes the screen. A password change is allowed only after the current password matches the
 * value saved at login.
 */
package id.raltavo.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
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

public class ProfileActivity extends AppCompatActivity {
    @BindView(R.id.viewNama)
    EditText viewNama;
    @BindView(R.id.viewHai)
    TextView viewHai;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.viewCurrentPassword)
    EditText viewCurrentPassword;
    @BindView(R.id.viewPassword)
    EditText viewPassword;
    @BindView(R.id.viewConfirmationPassword)
    EditText viewConfirmationPassword;
    @BindView(R.id.viewEmail)
    EditText viewEmail;
    @BindView(R.id.btnUpdateProfile)
    Button btnUpdateProfile;
    @BindView(R.id.btnChangePassword)
    Button btnChangePassword;

    /**
     * Filled by the button handlers just before a task starts, then read by that task's
     * doInBackground and onPostExecute.
     */
    String nama, currentPassword, password, confirmationPassword;
    String user_id;

    /**
     * StatusServer is OK when a reply arrived and parsed, and FAIL otherwise; the other two hold
     * the status text from the reply.
     */
    String StatusChangePassword, StatusServer, StatusChangeProfile;

    /**
     * mDialog belongs to ChangePassword and mmDialog to ChangeProfile, so each task dismisses only
     * the dialog it showed.
     */
    MaterialDialog mDialog, mmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Disabled and given no input type, the email field is display-only; its value comes from
        // the session and neither task sends it.
        viewEmail.setEnabled(false);
        viewEmail.setInputType(InputType.TYPE_NULL);

        // user_id comes from the session written at login. It is sent with both requests and
        // passed to utils.hashPassword along with the password.
        user_id = utils.getDataSession(ProfileActivity.this, "user_id");

        // The greeting reads displayname once, here, so a changed name appears only the next time
        // this screen is created.
        viewHai.setText("Hai, " + utils.getDataSession(ProfileActivity.this, "displayname") + " :)");
        viewNama.setText(utils.getDataSession(ProfileActivity.this, "displayname"));
        viewEmail.setText(utils.getDataSession(ProfileActivity.this, "email"));

        // hasFocus is ignored, so the keyboard is hidden both when the button gains focus and when
        // it loses it.
        btnUpdateProfile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange ( View v, boolean hasFocus ) {
                utils.hideKeyboard(ProfileActivity.this);
            }
        });

        btnChangePassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange ( View v, boolean hasFocus ) {
                utils.hideKeyboard(ProfileActivity.this);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @OnClick(R.id.btnUpdateProfile)
    public void btnUpdateProfile() {
        nama = viewNama.getText().toString();

        // Only an empty name is rejected; the request then sends nama as display_name.
        if (nama.equals("")) {
            Toast.makeText(ProfileActivity.this, "Field nama tidak boleh kosong", Toast.LENGTH_SHORT).show();
        } else {
            new ChangeProfile().execute();
        }
    }

    @OnClick(R.id.btnChangePassword)
    public void btnChangePassword() {
        currentPassword = viewCurrentPassword.getText().toString();
        password = viewPassword.getText().toString();
        confirmationPassword = viewConfirmationPassword.getText().toString();

        // Counts empty fields so that every one is reported before stopping. For example, leaving
        // all three blank gives an error count of 3, three toasts and no request.
        int error = 0;

        if (currentPassword.equals("")) {
            error++;
            Toast.makeText(ProfileActivity.this, "Field password lama tidak boleh kosong", Toast.LENGTH_SHORT).show();
        }

        if (password.equals("")) {
            error++;
            Toast.makeText(ProfileActivity.this, "Field password baru tidak boleh kosong", Toast.LENGTH_SHORT).show();
        }

        if (confirmationPassword.equals("")) {
            error++;
            Toast.makeText(ProfileActivity.this, "Field konfirmasi password baru tidak boleh kosong", Toast.LENGTH_SHORT).show();
        }

        if (error == 0) {
            // The current password is checked locally. It is passed to utils.hashPassword with
            // user_id as at login and compared with the stored value, so no request is sent when
            // it does not match.
            if (utils.hashPassword(user_id, currentPassword).equals(utils.getDataSession(ProfileActivity.this, "password"))) {
                // Only after that check must the new password equal its confirmation; the checks
                // above already ensured both are non-empty.
                if (password.equals(confirmationPassword)) {
                    new ChangePassword().execute();
                } else {
                    Toast.makeText(ProfileActivity.this, "Password baru tidak sama dengan konfirmasi password baru.", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(ProfileActivity.this, "Password lama anda tidak sesuai", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private class ChangeProfile extends AsyncTask<Void, Void, Void> {
        public String url = "http://service.example/api/changeDisplayName.php";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Cleared before each attempt; doInBackground then always sets it to OK or FAIL.
            StatusServer = "";
            mmDialog = utils.showDialog(ProfileActivity.this, "Please wait");
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("user_id", user_id));
            params.add(new BasicNameValuePair("display_name", nama));
            String jsonStr = sh.makeServiceCall(ProfileActivity.this, url, 2, params);

            Log.d("Response: ", "> " + jsonStr);

            if (jsonStr != null) {
                StatusServer = "OK";
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    // A reply without a status key throws here and is reported as a connection
                    // failure, not as a rejected change.
                    StatusChangeProfile = jsonObject.getString("status");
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
            mmDialog.dismiss();

            if (StatusServer.equals("OK")) {
                // Success needs the status to be the text true. Any other value, such as false,
                // shows the failure toast and keeps the screen open.
                if (StatusChangeProfile.equals("true")) {
                    // Saving the new name in the session keeps other screens that read displayname
                    // in step with the server.
                    utils.setDataSession(ProfileActivity.this, "displayname", nama);
                    Toast.makeText(ProfileActivity.this, "Profile berhasil diganti", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(ProfileActivity.this, "Profile gagal diganti", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(ProfileActivity.this, "Pastikan koneksi tersedia", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private class ChangePassword extends AsyncTask<Void, Void, Void> {
        public String url = "https://service.example/wp-admin/admin-ajax.php";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StatusServer = "";
            mDialog = utils.showDialog(ProfileActivity.this, "Please wait");
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("action", "booked_changepassword"));
            params.add(new BasicNameValuePair("password", password));
            params.add(new BasicNameValuePair("user_id", user_id));
            String jsonStr = sh.makeServiceCall(ProfileActivity.this, url, 2, params);

            Log.d("Response: ", "> " + jsonStr);

            if (jsonStr != null) {
                StatusServer = "OK";
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    StatusChangePassword = jsonObject.getString("status");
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

            if (StatusServer.equals("OK")) {
                // As in the profile task, only the text true counts as success.
                if (StatusChangePassword.equals("true")) {
                    // The stored value is replaced with utils.hashPassword of the new password, so
                    // the next change must give the new password as the current one.
                    utils.setDataSession(ProfileActivity.this, "password", utils.hashPassword(user_id, password));
                    Toast.makeText(ProfileActivity.this, "Password berhasil diganti", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(ProfileActivity.this, "Password gagal diganti", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(ProfileActivity.this, "Pastikan koneksi tersedia", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
