/*
 * Shows the splash screen and, each time it resumes with a network available, loads startup data
 * in two chained requests. GetDefaultCalendar fetches calendar settings and, on success, starts
 * GetDefaultContent, which fetches a page's excerpt and image URL. Both tasks write into the
 * activity's fields, and GetDefaultContent saves all six values as session data before opening
 * HomeActivity, so it must run after the calendar request. Without a network, a dialog offers to
 * open wireless settings or close the screen. Any failed request shows a toast and finishes the
 * activity.
 */
package id.raltavo.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import butterknife.ButterKnife;

import id.raltavo.R;
import id.raltavo.utils.ServiceHandler;
import id.raltavo.utils.utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreenActivity extends AppCompatActivity {
    /**
     * These fields are shared between the two tasks; the calendar values set by GetDefaultCalendar
     * stay here until GetDefaultContent stores them.
     */
    String StatusServer, dataText, dataImage, id_calendar, booked_prevent_appointments_before, booked_prevent_appointments_after, booked_appointment_buffer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashscreen);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This runs on every resume, so coming back from the wireless settings page checks the
        // network again. checkInternet ends as 1 when the dialog is shown and 0 otherwise, and
        // only 0 starts the requests.
        int checkInternet = 0;
        if (!utils.isNetworkAvailable(this)) {
            // The dialog is not cancelable, so the user must pick a button: OK opens wireless
            // settings and NO closes this activity.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Please activate your internet connection")
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        final DialogInterface dialog,
                                        final int id) {
                                    Intent intent = new Intent(
                                            Settings.ACTION_WIRELESS_SETTINGS);
                                    startActivity(intent);
                                }
                            })
                    .setNegativeButton("NO",
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        final DialogInterface dialog,
                                        final int id) {
                                    dialog.cancel();
                                    finish();
                                }
                            });
            final AlertDialog alert = builder.create();
            alert.show();
            checkInternet += 1;
        }

        if (checkInternet <= 0) {
            new GetDefaultCalendar().execute();
        }

    }

    private class GetDefaultContent extends AsyncTask<Void, Void, Void> {
        public String url = "http://appserver.example/apidata/get_page/";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StatusServer = "";
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            ServiceHandler sh = new ServiceHandler();

            // Making a request to url and getting response
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // The page is requested by the id value sent here; the reply must hold page.excerpt
            // and page.attachments.
            nameValuePairs.add(new BasicNameValuePair("id", "18"));
            String jsonStr = sh.makeServiceCall(SplashScreenActivity.this, url, 2, nameValuePairs);

            Log.d("Response: ", "> " + jsonStr);
            if (jsonStr != null) {
                StatusServer = "OK";
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    dataText = jsonObj.getJSONObject("page").getString("excerpt");

                    // The image comes from the last attachment, at index length minus one: with
                    // three attachments it reads index 2, then that entry's
                    // images.medium_large.url. An empty attachments array gives index -1, which
                    // throws and makes the result FAIL.
                    dataImage = jsonObj.getJSONObject("page").getJSONArray("attachments").getJSONObject(jsonObj.getJSONObject("page").getJSONArray("attachments").length()-1).getJSONObject("images").getJSONObject("medium_large").getString("url");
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
            // Nothing is stored on failure; the toast is shown and the activity closes instead.
            if (StatusServer.equals("OK")) {
                utils.setDataSession(SplashScreenActivity.this, "dataText", dataText);
                utils.setDataSession(SplashScreenActivity.this, "dataImage", dataImage);
                utils.setDataSession(SplashScreenActivity.this, "id_calendar", id_calendar);
                utils.setDataSession(SplashScreenActivity.this, "booked_prevent_appointments_before", booked_prevent_appointments_before);
                utils.setDataSession(SplashScreenActivity.this, "booked_prevent_appointments_after", booked_prevent_appointments_after);
                utils.setDataSession(SplashScreenActivity.this, "booked_appointment_buffer", booked_appointment_buffer);
                // HomeActivity starts before finish so that the splash screen leaves the back
                // stack once home is shown.
                startActivity(new Intent(SplashScreenActivity.this, HomeActivity.class));
                finish();
            } else {
                Toast.makeText(SplashScreenActivity.this, "Pastikan koneksi tersedia", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    private class GetDefaultCalendar extends AsyncTask<Void, Void, Void> {
        public String url = "http://appserver.example/api/getDefaultCalendar.php";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StatusServer = "";
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            ServiceHandler sh = new ServiceHandler();

            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(SplashScreenActivity.this, url, 1);

            Log.d("Response: ", "> " + jsonStr);
            if (jsonStr != null) {
                StatusServer = "OK";
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // All four keys must exist, or the JSONException sets FAIL; every value is
                    // kept as a string.
                    id_calendar = jsonObj.getString("ID");
                    booked_prevent_appointments_before = jsonObj.getString("booked_prevent_appointments_before");
                    booked_prevent_appointments_after = jsonObj.getString("booked_prevent_appointments_after");
                    booked_appointment_buffer = jsonObj.getString("booked_appointment_buffer");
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
            // Success chains to the content request, which then stores both sets of results.
            // Failure ends the splash screen with a toast.
            if (StatusServer.equals("OK")) {
                new GetDefaultContent().execute();
            } else {
                Toast.makeText(SplashScreenActivity.this, "Pastikan koneksi tersedia", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }
}
