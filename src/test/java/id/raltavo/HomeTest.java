/*
 * Drives the home screen: the page text and image, the calendar's date range, the slot list for a
 * chosen day, booking through the dialog's WebView, and the thank-you screen. Bookings are made
 * straight at StandInServer before Home opens, so the list reflects them. Booking is done in two
 * parts: the app's posting is captured by PostingWebView, and the test then posts the captured
 * body and the completed form itself, and finally hands the redirect to the app's WebViewClient.
 */
package id.raltavo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.roomorama.caldroid.CaldroidFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import hirondelle.date4j.DateTime;
import id.raltavo.ui.HomeActivity;
import id.raltavo.ui.LoginActivity;
import id.raltavo.ui.ThankYouActivity;
import server.StandInServer;

/** Jobs 2 to 5: home, picking a date, booking a slot, the thank-you screen. */
public class HomeTest extends AppTest {
    /**
     * Three days ahead, inside the calendar's range of 1 to 60 days from today, and fixed when the
     * class loads.
     */
    static final String DAY = LocalDate.now().plusDays(3).toString();

    @Test
    public void homeShowsThePageAndTheLimitedCalendar() {
        HomeActivity home = openHome();
        assertEquals("Pesan jadwal kunjungan pameran lukisan dengan memilih tanggal di kalender.",
                ((TextView) home.findViewById(R.id.viewText)).getText().toString().trim());
        ImageView image = home.findViewById(R.id.viewImage);
        // Glide loads the image off the main thread, so the test waits for a drawable before
        // checking that the site served the file.
        until(() -> image.getDrawable() != null);
        assertTrue(site.requests.contains("/wp-content/uploads/poster-768x432.jpg"));

        CaldroidFragment calendar = (CaldroidFragment) home.getSupportFragmentManager().findFragmentById(R.id.calendar1);
        // Tomorrow is the earliest date that can be picked, and 60 days ahead the latest.
        LocalDate first = LocalDate.now().plusDays(1), last = LocalDate.now().plusDays(60);
        assertEquals(first.toString(), ((DateTime) calendar.getCaldroidData().get(CaldroidFragment._MIN_DATE_TIME)).format("YYYY-MM-DD"));
        assertEquals(last.toString(), ((DateTime) calendar.getCaldroidData().get(CaldroidFragment._MAX_DATE_TIME)).format("YYYY-MM-DD"));

        assertEquals(View.VISIBLE, home.findViewById(R.id.btnLogin).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.btnRegister).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.btnProfil).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.btnRiwayatEven).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.btnLogout).getVisibility());

        signIn("Budi");
        // A new Home is built because the buttons' visibility follows the session at the time the
        // screen is created.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(View.GONE, home.findViewById(R.id.btnLogin).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.btnRegister).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.btnProfil).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.btnRiwayatEven).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.btnLogout).getVisibility());
    }

    /** Picks the day (yyyy-MM-dd) on Home's calendar, as a tap on its cell does. */
    static void select(HomeActivity home, String day) throws Exception {
        CaldroidFragment calendar = (CaldroidFragment) home.getSupportFragmentManager().findFragmentById(R.id.calendar1);
        // Calls the calendar's listener directly with a null cell view, and the date is parsed in
        // the default time zone.
        calendar.getCaldroidListener().onSelectDate(new SimpleDateFormat("yyyy-MM-dd").parse(day), null);
    }

    /** Picks DAY on Home's calendar and waits for its slots. */
    static ListView pick(HomeActivity home) throws Exception {
        select(home, DAY);
        // The card becomes visible only once the day's slots have arrived.
        until(() -> home.findViewById(R.id.viewCard).getVisibility() == View.VISIBLE);
        return home.findViewById(R.id.viewDataCalendar);
    }

    static String row(ListView list, int position) {
        // A null convertView makes the adapter build a fresh row, whose text is then read.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.viewText)).getText().toString();
    }

    @Test
    public void pickingADateListsItsSlots() throws Exception {
        // Booked before Home opens, so the counts the slot list loads already include these two
        // places.
        book(DAY, "1300-1400", 2);
        HomeActivity home = openHome();
        ListView slots = pick(home);
        assertEquals(4, slots.getAdapter().getCount());
        assertEquals("09:00-10:00", row(slots, 0));
        assertEquals("15:00-16:00", row(slots, 3));
        // The header gives the places left across the day, followed by the date that was picked.
        assertEquals("6 Slot Tersedia (" + DAY + ")", ((TextView) slots.getRootView().findViewById(R.id.viewSlot)).getText().toString());
        View full = slots.getAdapter().getView(2, null, slots);
        // The row the test treats as full must have a different background colour from the open
        // row read next.
        assertEquals(0xFFB4B4B4, ((ColorDrawable) full.getBackground()).getColor());
        assertEquals(0xFFB0976D, ((ColorDrawable) slots.getAdapter().getView(1, null, slots).getBackground()).getColor());

        // Another date while the site can't be reached: the list shown is left whole, and hidden.
        System.setProperty("http.proxyPort", "1");
        select(home, LocalDate.now().plusDays(4).toString());
        until(() -> "Pastikan koneksi tersedia".equals(toast()));
        // Laying the list out makes ListView check its adapter against the last count it was told
        // about, so a silent change to the data would throw here.
        slots.layout(0, 0, 480, 800);
        assertEquals(4, slots.getAdapter().getCount());
        assertEquals(View.GONE, home.findViewById(R.id.viewCard).getVisibility());
    }

    @Test
    public void bookingASlotPostsTheFormAndThanks() throws Exception {
        StandInServer.User user = signIn("Budi");
        HomeActivity home = openHome();
        ListView slots = pick(home);
        // Row 0 is the 09:00-10:00 slot, which the user has signed in to book.
        slots.performItemClick(null, 0, 0);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        WebView page = dialog.getCustomView().findViewById(R.id.viewBook);
        // Shadow.extract returns the PostingWebView that @Config put behind this WebView.
        PostingWebView browser = Shadow.extract(page);
        assertEquals("http://booking.example/wp-admin/admin-ajax.php", browser.postedUrl);
        Handler certificate = new Handler();
        // A null error is enough to make the app show its certificate dialog, and pressing its
        // positive button must answer cancel.
        browser.getWebViewClient().onReceivedSslError(page, certificate, null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("cancel", certificate.answer);

        // The browser's part: post what the WebView was given, then complete the form.
        String form = post(browser.postedUrl, new String(browser.postedData, "UTF-8"));
        StringBuilder fields = new StringBuilder();
        // Collects every name="…" value="…" pair from the form, hidden fields included, in the
        // order they appear.
        Matcher input = Pattern.compile("name=\"(\\w+)\" value=\"([^\"]*)\"").matcher(form);
        while (input.find()) fields.append(input.group(1)).append('=').append(input.group(2)).append('&');
        // The loop leaves a trailing '&', so the phone field the user would type is appended after
        // it.
        fields.append("Telepon=0812345");
        String end = post("http://booking.example/wp-admin/admin-ajax.php", fields.toString());
        // The form's reply is a redirect, and post returns its Location, which points at the
        // thank-you page.
        assertTrue(end.contains("terima-kasih"));
        // Handing the redirect to the client, as a navigation would, makes the app close the
        // dialog and start the thank-you screen.
        browser.getWebViewClient().shouldOverrideUrlLoading(page, end);

        assertFalse(dialog.isShowing());
        Intent thanks = shadowOf(home).getNextStartedActivity();
        assertEquals(ThankYouActivity.class.getName(), thanks.getComponent().getClassName());
        // The image passed on is the home page's image URL.
        assertEquals("http://appserver.example/wp-content/uploads/poster-768x432.jpg", thanks.getStringExtra("dataImage"));
        // The booking took exactly one place from the 09:00 slot on DAY.
        assertEquals(StandInServer.PLACES - 1, site.placesLeft(DAY, "0900-1000"));
        StandInServer.Appointment booked = site.appointments.get(0);
        // The appointment carries the session's user id and the typed fields.
        assertEquals(user.id, booked.userId);
        assertTrue(booked.fields.contains("Budi") && booked.fields.contains("0812345"));
    }

    @Test
    public void thankYouShowsTheImageAndGoesBack() {
        ThankYouActivity thanks = Robolectric.buildActivity(ThankYouActivity.class,
                new Intent().putExtra("dataImage", "http://appserver.example/wp-content/uploads/poster-768x432.jpg")).setup().get();
        ImageView image = thanks.findViewById(R.id.viewImage);
        until(() -> image.getDrawable() != null);
        assertTrue(site.requests.contains("/wp-content/uploads/poster-768x432.jpg"));
        click(thanks, R.id.btnBack);
        assertTrue(thanks.isFinishing());
    }

    @Test
    public void aFullSlotOrASignedOutUserCannotBook() throws Exception {
        // Filling all PLACES of 09:00-10:00 makes row 0 full before Home loads.
        book(DAY, "0900-1000", StandInServer.PLACES);
        HomeActivity home = openHome();
        ListView slots = pick(home);
        slots.performItemClick(null, 0, 0);
        assertEquals("Slot sudah habis", toast());
        // A full slot only shows the toast and starts no screen.
        assertNull(shadowOf(home).getNextStartedActivity());

        slots.performItemClick(null, 1, 1);
        // Row 1 still has places, but no one is signed in, so the login screen is started.
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** The WebView's question on a page whose certificate is not valid, and the app's answer. */
    static class Handler extends SslErrorHandler {
        /**
         * Stays null until the app calls one of the two methods below.
         */
        String answer;

        @Override
        public void proceed() {
            answer = "proceed";
        }

        @Override
        public void cancel() {
            answer = "cancel";
        }
    }

    /** Bookings made by another user straight at the stand-in. */
    void book(String day, String timeslot, int count) {
        // User id 0 belongs to no signIn user, whose ids start at 1, so these bookings count as
        // someone else's.
        for (int i = 0; i < count; i++) site.book(0, day, timeslot, "");
    }

    /** Posts as the WebView would, not following redirects: the body, or where it redirects to. */
    static String post(String url, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Redirects aren't followed, so a 302's Location can be returned instead of the page it
        // leads to.
        c.setInstanceFollowRedirects(false);
        c.setDoOutput(true);
        c.getOutputStream().write(body.getBytes("UTF-8"));
        // Only a 302 returns its Location, and for a status of 400 or more getInputStream throws,
        // which fails the test.
        if (c.getResponseCode() == 302) return c.getHeaderField("Location");
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }
}
