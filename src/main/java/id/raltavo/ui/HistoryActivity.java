/*
 * Fetches the booking records for the user whose user_id is stored in session, and shows them as a
 * list or as a not-found view. onCreate binds the views, attaches an adapter over listData and
 * calls updateData once; because the list is still empty at that point, the not-found view shows
 * while the request runs. The History task posts user_id to the server, turns the JSON array it
 * gets back into HistoryModel objects appended to listData, and records "OK" or "FAIL" in
 * StatusServer. onPostExecute reads that status to refresh the list or show a toast. Tapping a row
 * opens a dialog whose WebView renders that record's cf_meta_value as HTML.
 */
package id.raltavo.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;

import id.raltavo.R;
import id.raltavo.adapter.HistoryAdapter;
import id.raltavo.model.HistoryModel;
import id.raltavo.utils.ServiceHandler;
import id.raltavo.utils.utils;
import id.raltavo.widget.WrapContentListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.viewHistory)
    WrapContentListView viewHistory;

    @BindView(R.id.viewNotFound)
    View viewNotFound;

    HistoryAdapter historyAdapter;
    /**
     * Shared by three parties: the adapter reads it, the History task appends to it, and row
     * clicks index into it by position. It is never replaced, so the adapter always sees the same
     * list object.
     */
    List<HistoryModel> listData = new ArrayList<>();

    MaterialDialog mDialog;
    String StatusServer;
    String user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        // Must run before any bound field is touched; it fills toolbar, viewHistory and
        // viewNotFound through HistoryActivity_ViewBinding.
        ButterKnife.bind(this);

        //Mengaktifkan toolbar
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        historyAdapter = new HistoryAdapter(this, listData);
        viewHistory.setAdapter(historyAdapter);

        //Tampilkan detail riwayat
        viewHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The click position indexes listData directly, because the adapter was built over
                // this same list.
                HistoryModel getData = listData.get(position);

                MaterialDialog mDialog = new MaterialDialog.Builder(HistoryActivity.this)
                        .customView(R.layout.dialog_detail, true)
                        .show();

                View viewDialog = mDialog.getCustomView();
                WebView viewBook = (WebView) viewDialog.findViewById(R.id.viewBook);
                // JavaScript stays off, so the record's HTML is only displayed and none of its
                // scripts run.
                viewBook.getSettings().setJavaScriptEnabled(false);
                viewBook.loadDataWithBaseURL("", getData.getcf_meta_value(), "text/html", "UTF-8", "");
            }
        });

        //Request data riwayat user dari server
        user_id = utils.getDataSession(HistoryActivity.this, "user_id");
        // Runs before the request so the screen starts in its empty state, with the list hidden
        // and the not-found view shown, until onPostExecute calls this again.
        updateData();
        new History().execute();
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

    /**
     * Chooses which view is visible from listData's size alone. For example, 0 records hides the
     * list and shows the not-found view, while 3 records shows the list and hides the not-found
     * view.
     */
    void updateData(){
        if(listData.size() > 0){
            viewHistory.setVisibility(View.VISIBLE);
            viewNotFound.setVisibility(View.GONE);
        }
        else{
            viewHistory.setVisibility(View.GONE);
            viewNotFound.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Async task class to get json by making HTTP call
     * */
    private class History extends AsyncTask<Void, Void, Void> {

        public String url = "http://booking.example/api/getListCalendar.php";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Cleared on each run so onPostExecute only ever sees the status set by this run's
            // doInBackground.
            StatusServer = "";

            // Showing progress dialog
            mDialog = utils.showDialog(HistoryActivity.this, "Please wait");
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();

            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // user_id, read from session in onCreate, is the request's only parameter.
            params.add(new BasicNameValuePair("user_id", user_id));

            // A null response is handled below as a failed connection.
            String jsonStr = sh.makeServiceCall(HistoryActivity.this, url, 2, params);
            Log.d("Response: ", "> " + jsonStr);

            if (jsonStr != null) {
                // Set to OK before parsing so that a JSONException can overwrite it with FAIL. Any
                // records parsed before the exception stay in listData.
                StatusServer = "OK";
                try {
                    JSONArray jsonArray = new JSONArray(jsonStr);
                    // looping through all records
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // ambil data dari server
                        JSONObject c = jsonArray.getJSONObject(i);

                        HistoryModel setData = new HistoryModel();
                        // getString throws if any of these keys is missing, which marks the whole
                        // response FAIL through the catch below.
                        setData.setid(c.getString("ID"));
                        setData.setstatus(c.getString("status"));
                        setData.setdate(c.getString("date"));
                        setData.setappointment_timestamp(c.getString("appointment_timestamp"));
                        setData.setappointment_booking_code(c.getString("appointment_booking_code"));
                        setData.setappointment_timeslot(c.getString("appointment_timeslot"));
                        setData.setappointment_user(c.getString("appointment_user"));
                        setData.setcf_meta_value(c.getString("cf_meta_value"));
                        setData.setnama_kalendar(c.getString("nama_kalendar"));

                        // tambah data ke listData
                        listData.add(setData);
                    }

                } catch (final JSONException e) {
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
            // Dismiss the progress dialog
            mDialog.dismiss();

            // On OK the adapter is told that listData changed, and updateData picks the view. An
            // OK response with zero records therefore still shows the not-found view. Any failure
            // only shows a connection toast.
            if(StatusServer.equals("OK")){
                    // Refresh data di adapter/ListView
                    historyAdapter.notifyDataSetChanged();
                    updateData();
            }
            else{
                Toast.makeText(HistoryActivity.this,"Pastikan koneksi tersedia", Toast.LENGTH_SHORT).show();
            }

        }

    }
}
