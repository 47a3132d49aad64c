/*
 * Home screen with a navigation drawer, a month calendar and a list of time slots for a picked
 * date. onResume rebuilds the screen on every return: it shows login or account buttons depending
 * on whether user_id is in session, builds a new calendar through callCalendar, and shows the text
 * and image held in session. Picking a date stores DataDate and calendar_id and runs
 * GetDataCalendar, which fetches the slots into listCalendar and sums their counts into Slot
 * before the card is shown. Tapping a slot opens a dialog whose WebView posts a booking request.
 * When that WebView navigates to a URL containing "terima-kasih", the dialog closes and
 * ThankYouActivity opens.
 */
package id.raltavo.ui;

import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;

import id.raltavo.R;
import id.raltavo.adapter.CalendarAdapter;
import id.raltavo.model.CalendarModel;
import id.raltavo.utils.ServiceHandler;
import id.raltavo.utils.utils;
import id.raltavo.widget.WrapContentListView;
import id.raltavo.widget.WrapContentWebView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends AppCompatActivity {

    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;

    @BindView(R.id.navigationView)
    NavigationView navigationView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.btnLogin)
    View btnLogin;

    @BindView(R.id.btnRegister)
    View btnRegister;

    @BindView(R.id.btnLogout)
    View btnLogout;

    @BindView(R.id.btnProfil)
    View btnProfil;

    @BindView(R.id.btnRiwayatEven)
    View btnRiwayatEven;

    @BindView(R.id.layout)
    ScrollView layout;

    @BindView(R.id.viewText)
    TextView viewText;

    @BindView(R.id.viewImage)
    ImageView viewImage;

    @BindView(R.id.viewCard)
    View viewCard;

    @BindView(R.id.viewSlot)
    TextView viewSlot;

    @BindView(R.id.viewDataCalendar)
    WrapContentListView viewDataCalendar;

    DownloadManager dm;

    CalendarAdapter calendarAdapter;
    /**
     * Replaced with a fresh list on every date pick. GetDataCalendar appends to it, and
     * onPostExecute builds a new adapter over it.
     */
    List<CalendarModel> listCalendar = new ArrayList<>();

    MaterialDialog mDialog;
    MaterialDialog mmDialog;
    String StatusServer;
    /**
     * The picked date in yyyy-MM-dd form, set in onSelectDate. It is read by the slot request, the
     * booking post body and the slot label.
     */
    String DataDate;
    String calendar_id;
    /**
     * Running total of free slots for the picked date; it is reset in onPreExecute and summed in
     * doInBackground.
     */
    int Slot = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);

        //Mengatur toolbar
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Replaces the Up arrow with a menu icon; onOptionsItemSelected opens the drawer for this
        // button instead of leaving the screen.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu);
    }

    @Override
    protected void onResume() {
        super.onResume();

        //Memastikan ScrollView di awal
        layout.post(new Runnable() {
            @Override
            public void run() {
                layout.fullScroll(ScrollView.FOCUS_UP);
            }
        });

        // The slot card stays hidden until GetDataCalendar delivers slots for a picked date.
        viewCard.setVisibility(View.GONE);

        //Sewaktu login atur tampilan menu
        if(utils.getDataSession(HomeActivity.this, "user_id") == null){
            btnLogin.setVisibility(View.VISIBLE);
            btnRegister.setVisibility(View.VISIBLE);
            btnLogout.setVisibility(View.GONE);
            btnProfil.setVisibility(View.GONE);
            btnRiwayatEven.setVisibility(View.GONE);
        }
        else {
            btnLogin.setVisibility(View.GONE);
            btnRegister.setVisibility(View.GONE);
            btnLogout.setVisibility(View.VISIBLE);
            btnProfil.setVisibility(View.VISIBLE);
            btnRiwayatEven.setVisibility(View.VISIBLE);
        }

        //Panggil method callCalendar
        callCalendar();

        layout.setVisibility(View.VISIBLE);

        //set text dari session
        if(!utils.getDataSession(HomeActivity.this, "dataText").equals("")) {
            viewText.setText(Html.fromHtml(utils.getDataSession(HomeActivity.this, "dataText")));
            viewText.setVisibility(View.VISIBLE);
        }

        //set image dari session
        if(!utils.getDataSession(HomeActivity.this, "dataImage").equals("")) {
            // Glide caches the image on disk, so repeat visits can reuse the stored copy.
            Glide.with(HomeActivity.this)
                .load(utils.getDataSession(HomeActivity.this, "dataImage"))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(viewImage);
            viewImage.setVisibility(View.VISIBLE);
        }

        //Tampilkan booking
        viewDataCalendar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CalendarModel getData = listCalendar.get(position);


                // The checks run in this order: network availability, then a slot count of "0",
                // then login. Only a logged-in user with a non-empty slot reaches the booking
                // dialog.
                if(!utils.isNetworkAvailable(HomeActivity.this)) {
                    Toast.makeText(HomeActivity.this,"Pastikan koneksi tersedia", Toast.LENGTH_SHORT).show();
                }
                else if(getData.getslot().equals("0")){
                    Toast.makeText(HomeActivity.this,"Slot sudah habis", Toast.LENGTH_SHORT).show();
                }
                else{
                    // A visitor who is not logged in is sent to LoginActivity instead of seeing
                    // the booking form.
                    if(utils.getDataSession(HomeActivity.this, "user_id") == null){
                        startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                    }
                    else {
                        // A local final dialog, which shadows the field, so the WebViewClient
                        // below can dismiss this exact dialog.
                        final MaterialDialog mDialog = new MaterialDialog.Builder(HomeActivity.this)
                                .customView(R.layout.dialog_book, true)
                                .show();

                        View viewDialog =  mDialog.getCustomView();

                        final WrapContentWebView viewBook = (WrapContentWebView) viewDialog.findViewById(R.id.viewBook);
                        final ProgressBar progressBar = (ProgressBar) viewDialog.findViewById(R.id.progressBar);

                        viewBook.setWebChromeClient(new WebChromeClient() {
                            @Override
                            public void onProgressChanged(WebView view, int progress) {
                                // Only progress 100 passes this test. Until the page finishes, the
                                // WebView is hidden and the bar shows the progress; at 100 the two
                                // swap.
                                if(progress> 99){
                                    viewBook.setVisibility(View.VISIBLE);
                                    progressBar.setVisibility(View.GONE);
                                    progressBar.setProgress(progress);
                                }
                                else {
                                    viewBook.setVisibility(View.GONE);
                                    progressBar.setVisibility(View.VISIBLE);
                                    progressBar.setProgress(progress);
                                }
                            }
                        });

                        //Override click link
                        viewBook.setWebViewClient(new WebViewClient() {
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                Log.v("url :  ", url);
                                // A URL containing "terima-kasih" ends the booking flow. The
                                // dialog closes, loading stops, and ThankYouActivity starts with
                                // the session's dataImage as an extra.
                                if(url.contains("terima-kasih")){
                                    mDialog.dismiss();
                                    view.stopLoading();

                                    Bundle setDataIntent = new Bundle();
                                    // Text atau Image
                                    setDataIntent.putString("dataImage", utils.getDataSession(HomeActivity.this, "dataImage"));
                                    startActivity(new Intent(HomeActivity.this, ThankYouActivity.class).putExtras(setDataIntent));
                                }
                                else view.loadUrl(url);
                                return false;
                            }

                            @Override
                            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                                // The SSL error cancels the load, and the user gets an explanatory
                                // alert instead of the page.
                                handler.cancel();
                                AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
                                builder.setMessage("SSL Certificate tidak valid, halaman tidak dapat dibuka.");
                                builder.setPositiveButton("OK", null);
                                final AlertDialog dialog = builder.create();
                                dialog.show();
                            }
                        });

                        // JavaScript is on here, unlike the history dialog, so the booking page's
                        // scripts can run inside the dialog.
                        viewBook.getSettings().setJavaScriptEnabled(true);

                        // A form-style body with the action, DataDate, the session's calendar id,
                        // the tapped slot's time and the session's user_id. The values are joined
                        // without URL encoding.
                        String postData = "action=booked_new_appointment_form_json&date="+DataDate+"&calendar_id="+ utils.getDataSession(HomeActivity.this, "id_calendar")+"&timeslot="+ getData.gettime()+"&user_id="+ utils.getDataSession(HomeActivity.this, "user_id");
                        Log.v("postData", postData);
                        String url = "http://booking.example/wp-admin/admin-ajax.php";
                        Log.v("url", url);
                        viewBook.postUrl(url, EncodingUtils.getBytes(postData, "base64"));
                    }

                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home button opens the drawer from the start edge instead of finishing the
                // activity.
                drawerLayout.openDrawer(GravityCompat.START);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    //Calendar
    void callCalendar(){

        // Setup caldroid to use as embedded fragment
        final CaldroidFragment caldroidFragment = new CaldroidFragment();

        // Sekarang
        final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // Calendar.MONTH is zero-based while the argument takes 1 to 12. For example, a month
        // value of 2 is passed as 3.
        final Calendar cal = Calendar.getInstance();
        // Setup arguments
        Bundle args = new Bundle();
        args.putInt(CaldroidFragment.MONTH, cal.get(Calendar.MONTH) + 1);
        args.putInt(CaldroidFragment.YEAR, cal.get(Calendar.YEAR));

        caldroidFragment.setArguments(args);


        //Atur tanggal hari pertama
        caldroidFragment.setMinDateFromString(utils.getDataSession(HomeActivity.this, "booked_prevent_appointments_before"),"MM/dd/yyyy");

        //Atur tanggal hari terakhir
        caldroidFragment.setMaxDateFromString(utils.getDataSession(HomeActivity.this, "booked_prevent_appointments_after"),"MM/dd/yyyy");

        try {
            //Bandingkan tanggal apabila tanggal sudah melewati hari ini
            SimpleDateFormat formatFromAppointment = new SimpleDateFormat("MM/dd/yyy");
            Date dateStart = formatFromAppointment.parse(utils.getDataSession(HomeActivity.this, "booked_prevent_appointments_before"));
            // If the session's start date is still in the future, the session range is kept.
            // Otherwise the minimum becomes now plus the booked_appointment_buffer hours. For
            // example, a buffer of "24" makes the earliest selectable day one day from now.
            if(dateStart.after(Calendar.getInstance().getTime())){
                caldroidFragment.setMinDateFromString(utils.getDataSession(HomeActivity.this, "booked_prevent_appointments_before"),"MM/dd/yyyy");
                caldroidFragment.setMaxDateFromString(utils.getDataSession(HomeActivity.this, "booked_prevent_appointments_after"),"MM/dd/yyyy");
            }
            else{
                // Set Min Date
                final Calendar minDate = Calendar.getInstance();
                minDate.add(Calendar.HOUR, Integer.valueOf(utils.getDataSession(HomeActivity.this, "booked_appointment_buffer")));
                caldroidFragment.setMinDate(minDate.getTime());

                caldroidFragment.setMaxDateFromString(utils.getDataSession(HomeActivity.this, "booked_prevent_appointments_after"),"MM/dd/yyyy");
            }
        } catch (ParseException e) {}

        // Attach to the activity
        final FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        // Using replace instead of add keeps a single calendar in the container, even though a new
        // fragment is built on every onResume.
        t.replace(R.id.calendar1, caldroidFragment);
        t.commit();

        // Setup listener
        final CaldroidListener listener = new CaldroidListener() {

            @Override
            public void onSelectDate(Date date, View view) {
                // The selected date is formatted as yyyy-MM-dd for the request and the label.
                DataDate = formatter.format(date);
                calendar_id = utils.getDataSession(HomeActivity.this, "id_calendar");

                // A new list for the task to fill: the one shown stays as it is until the answer
                listCalendar = new ArrayList<>();
                viewCard.setVisibility(View.GONE);

                // Marks the tapped date as selected on the calendar.
                caldroidFragment.setCalendarDate(date);

                // An AsyncTask instance can run only once, so every pick creates a new task.
                new GetDataCalendar().execute();
            }

            @Override
            public void onChangeMonth(int month, int year) {}

            @Override
            public void onLongClickDate(Date date, View view) {}

            @Override
            public void onCaldroidViewCreated() {
                if (caldroidFragment.getLeftArrowButton() != null) {}
            }

        };

        // Setup Caldroid
        caldroidFragment.setCaldroidListener(listener);
    }
    //Calendar

    //Navigation
    @OnClick(R.id.btnBeranda)
    public void btnBeranda(){
        //Beranda
        drawerLayout.closeDrawers();
    }

    @OnClick(R.id.btnLogin)
    public void setBtnLogin(){
        //Login
        drawerLayout.closeDrawers();
        startActivity(new Intent(HomeActivity.this, LoginActivity.class));
    }

    @OnClick(R.id.btnRegister)
    public void btnRegister(){
        //Register
        drawerLayout.closeDrawers();
        startActivity(new Intent(HomeActivity.this, RegisterActivity.class));
    }

    @OnClick(R.id.btnTentangBekid)
    public void btnTentangBekid(){
        //Tentang
        drawerLayout.closeDrawers();
        startActivity(new Intent(HomeActivity.this, AboutActivity.class));
    }

    @OnClick(R.id.btnHubungiRaltavo)
    public void btnHubungiRaltavo(){
        //Hubungi kami
        drawerLayout.closeDrawers();
        startActivity(new Intent(HomeActivity.this, ContactUsActivity.class));
    }

    @OnClick(R.id.btnProfil)
    public void btnProfil(){
        //Profil
        drawerLayout.closeDrawers();
        startActivity(new Intent(HomeActivity.this, ProfileActivity.class));
    }

    @OnClick(R.id.btnKatalog)
    public void btnKatalog(){
        //Katalog
        drawerLayout.closeDrawers();
        // The download is queued with the system DownloadManager. The toast appears as soon as the
        // request is queued, not when the file finishes downloading.
        dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        DownloadManager.Request r = new DownloadManager.Request(Uri.parse("https://www.booking.example/file-media/Katalog-Pameran-Lukisan-Istana-2018.pdf"));
        dm.enqueue(r);
        Toast.makeText(HomeActivity.this, "File sudah tersimpan di folder download anda.", Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.btnRiwayatEven)
    public void btnRiwayatEven(){
        //Riwayat Even
        drawerLayout.closeDrawers();
        startActivity(new Intent(HomeActivity.this, HistoryActivity.class));
    }

    @OnClick(R.id.btnLogout)
    public void btnLogout(){

        //Logout
        drawerLayout.closeDrawers();
        // Clears the session's login values. The activity then restarts itself so onResume shows
        // the logged-out menu and button set.
        utils.setDataSession(HomeActivity.this, "user_id", null);
        utils.setDataSession(HomeActivity.this, "cookie_name", null);
        utils.setDataSession(HomeActivity.this, "cookie", null);
        utils.setDataSession(HomeActivity.this, "password", null);
        utils.setDataSession(HomeActivity.this, "displayname", null);
        finish();
        startActivity(new Intent(HomeActivity.this, HomeActivity.class));
    }
    //Navigation

    /**
     * Async task class to get json by making HTTP call
     * */
    private class GetDataCalendar extends AsyncTask<Void, Void, Void> {

        public String url = "http://booking.example/wp-admin/admin-ajax.php";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Resets the status and, below, the slot total, so each run starts from a clean state.
            StatusServer = "";

            // Showing progress dialog
            mmDialog = utils.showDialog(HomeActivity.this, "Please wait");

            Slot = 0;
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();

            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // The request sends the action, the picked date and the calendar id taken from session
            // at pick time.
            params.add(new BasicNameValuePair("action", "booked_calendar_json"));
            params.add(new BasicNameValuePair("date", DataDate));
            params.add(new BasicNameValuePair("calendar_id", calendar_id));

            String jsonStr = sh.makeServiceCall(HomeActivity.this, url, 2, params);
            Log.d("DataDate: ", "> " + DataDate);
            Log.d("calendar_id: ", "> " + calendar_id);
            Log.d("Response: ", "> " + jsonStr);

            if (jsonStr != null) {
                // Set to OK before parsing; a JSONException overwrites it with FAIL, while slots
                // already added stay in listCalendar.
                StatusServer = "OK";
                try {
                    JSONArray jsonArray = new JSONArray(jsonStr);
                    // looping through all timeslot records
                    for (int i = 0; i < jsonArray.length(); i++) {

                        CalendarModel setData = new CalendarModel();
                        JSONObject getData = jsonArray.getJSONObject(i);
                        setData.setslot(getData.getString("slot"));
                        setData.settime(getData.getString("timeslot"));

                        // tambah data ke listCalendar
                        listCalendar.add(setData);

                        // Adds each entry's slot count to the total. For example, entries with
                        // "2", "0" and "5" give Slot = 7.
                        Slot = Slot + Integer.valueOf(getData.getString("slot"));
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
            mmDialog.dismiss();

            if(StatusServer.equals("OK")) {
                // A new adapter is built over the list this run filled, so the shown rows now
                // match listCalendar.
                calendarAdapter = new CalendarAdapter(HomeActivity.this, listCalendar);
                viewDataCalendar.setAdapter(calendarAdapter);
                calendarAdapter.notifyDataSetChanged();
                // For example, this produces "7 Slot Tersedia (yyyy-MM-dd)" with the picked date
                // in place of the pattern.
                viewSlot.setText(Slot+" Slot Tersedia ("+DataDate+")");
                viewCard.setVisibility(View.VISIBLE);
                // Scrolls to the bottom after layout so the newly shown slot card comes into view.
                layout.post(new Runnable() {
                    @Override
                    public void run() {
                        layout.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
            else{
                Toast.makeText(HomeActivity.this,"Pastikan koneksi tersedia", Toast.LENGTH_SHORT).show();
            }

        }

    }

}
