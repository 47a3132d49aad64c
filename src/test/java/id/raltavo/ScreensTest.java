package id.raltavo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import id.raltavo.ui.*;
import id.raltavo.utils.utils;
import server.StandInServer;

/** Jobs 10 to 13: history, about, contact us, the drawer; and every screen's Up button. */
public class ScreensTest extends AppTest {

    /** Opens the screen that the last tap on the activity started. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Draws the screen frame by frame, as the display does, until the drawer is open or closed. */
    static void drawn(DrawerLayout drawer, boolean open) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(drawer.getWidth(), drawer.getHeight(), Bitmap.Config.ARGB_8888));
        until(() -> {
            drawer.getRootView().draw(canvas);
            return drawer.isDrawerOpen(GravityCompat.START) == open;
        });
    }

    static String text(View row, int view) {
        return ((TextView) row.findViewById(view)).getText().toString();
    }

    void book(StandInServer.User user, String status, String timeslot) {
        int id = site.appointments.size() + 1;
        site.book(user.id, "2026-12-20", timeslot, "<p><strong>Telepon</strong><br>0812-" + id + "</p>").status = status;
    }

    @Test
    public void historyListsTheUsersBookingsAndShowsOne() {
        StandInServer.User user = signIn("Sari");
        book(user, "draft", "0900-1000");
        book(user, "publish", "1300-1400");
        book(new StandInServer.User(), "draft", "1000-1100");
        HomeActivity home = openHome();
        click(home, R.id.btnRiwayatEven);
        HistoryActivity history = follow(home, HistoryActivity.class);
        ListView list = history.findViewById(R.id.viewHistory);
        until(() -> list.getAdapter().getCount() > 0);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.viewNotFound).getVisibility());
        View first = list.getAdapter().getView(0, null, list), second = list.getAdapter().getView(1, null, list);
        assertEquals(StandInServer.CALENDAR_NAME, text(first, R.id.viewKalendarName));
        assertEquals("2026-12-20", text(first, R.id.viewDate));
        assertEquals("BK1001", text(first, R.id.viewCode));
        assertEquals("dari 09:00 ke 10:00", text(first, R.id.viewTime));
        assertEquals("Tertunda", text(first, R.id.viewStatus));
        assertEquals("dari 13:00 ke 14:00", text(second, R.id.viewTime));
        assertEquals("Tuntas", text(second, R.id.viewStatus));

        list.performItemClick(second, 1, 1);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        WebView details = dialog.getCustomView().findViewById(R.id.viewBook);
        assertEquals("<p><strong>Telepon</strong><br>0812-2</p>", shadowOf(details).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void historyWithoutBookingsShowsNotFound() {
        signIn("Sari");
        HistoryActivity history = open(HistoryActivity.class);
        until(() -> site.requests.contains("/api/getListCalendar.php") && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, history.findViewById(R.id.viewNotFound).getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.viewHistory).getVisibility());
    }

    @Test
    public void aboutShowsItsImage() {
        HomeActivity home = openHome();
        click(home, R.id.btnTentangBekid);
        AboutActivity about = follow(home, AboutActivity.class);
        ImageView image = about.findViewById(R.id.viewImage);
        until(() -> image.getDrawable() != null);
        assertTrue(site.requests.contains("/wp-content/uploads/2016/07/featured-graphic.png"));
    }

    @Test
    public void contactUsShowsTheOfficeAndSendsTheMessage() {
        HomeActivity home = openHome();
        click(home, R.id.btnHubungiRaltavo);
        ContactUsActivity contact = follow(home, ContactUsActivity.class);
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) contact.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        until(() -> map[0] != null);
        assertEquals(-6.1816058, map[0].camera.target.latitude, 0);
        assertEquals(106.8232998, map[0].camera.target.longitude, 0);
        assertEquals(18, map[0].camera.zoom, 0);
        Marker office = map[0].markers.get(0);
        assertEquals("Kantor Pusat", office.title);
        assertEquals(-6.1816058, office.position.latitude, 0);
        assertTrue(office.visible && office.infoWindowShown);

        click(contact, R.id.btnKirimPesan);
        assertTrue(ShadowToast.showedToast("Field nama tidak boleh kosong"));
        assertTrue(ShadowToast.showedToast("Field email tidak boleh kosong"));
        assertTrue(ShadowToast.showedToast("Field pesan tidak boleh kosong"));
        type(contact, R.id.viewNama, "Sari");
        type(contact, R.id.viewEmail, "sari@mail");
        type(contact, R.id.viewPesan, "Apakah pameran buka hari Minggu?");
        click(contact, R.id.btnKirimPesan);
        assertEquals("Email tidak valid", toast());
        assertTrue(site.messages.isEmpty());

        type(contact, R.id.viewEmail, "sari@mail.example");
        tap(contact, R.id.btnKirimPesan);
        assertEquals("Pesan berhasil dikirim", toast());
        assertTrue(contact.isFinishing());
        assertArrayEquals(new String[]{"Sari", "sari@mail.example", "Apakah pameran buka hari Minggu?"}, site.messages.get(0));
    }

    @Test
    public void drawerOpensEachScreenAndDoesItsWork() {
        HomeActivity home = openHome();
        DrawerLayout drawer = home.findViewById(R.id.drawerLayout);
        shadowOf(home).clickMenuItem(android.R.id.home);
        drawn(drawer, true);
        click(home, R.id.btnBeranda);
        drawn(drawer, false);
        assertNull(shadowOf(home).getNextStartedActivity());

        int[] buttons = {R.id.btnLogin, R.id.btnRegister, R.id.btnTentangBekid, R.id.btnHubungiRaltavo, R.id.btnProfil, R.id.btnRiwayatEven};
        Class<?>[] screens = {LoginActivity.class, RegisterActivity.class, AboutActivity.class, ContactUsActivity.class,
                ProfileActivity.class, HistoryActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            click(home, buttons[i]);
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }

        click(home, R.id.btnKatalog);
        DownloadManager downloads = (DownloadManager) home.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals("https://www.booking.example/file-media/Katalog-Pameran-Lukisan-Istana-2018.pdf",
                shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
        assertEquals("File sudah tersimpan di folder download anda.", toast());

        signIn("Sari");
        utils.setDataSession(home, "cookie", "sari|abc");
        click(home, R.id.btnLogout);
        assertTrue(home.isFinishing());
        Context app = RuntimeEnvironment.getApplication();
        for (String key : new String[]{"user_id", "cookie", "password", "displayname"}) assertNull(utils.getDataSession(app, key));
        home = follow(home, HomeActivity.class);
        assertEquals(View.VISIBLE, home.findViewById(R.id.btnLogin).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.btnLogout).getVisibility());
    }

    @Test
    public void everySecondaryScreensUpButtonClosesIt() {
        signIn("Sari");
        Class<?>[] screens = {LoginActivity.class, RegisterActivity.class, ForgotPasswordActivity.class, ProfileActivity.class,
                HistoryActivity.class, AboutActivity.class, ContactUsActivity.class, ThankYouActivity.class};
        for (Class<?> screen : screens) {
            Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class), new Intent().putExtra("dataImage", "")).setup().get();
            shadowOf(activity).clickMenuItem(android.R.id.home);
            assertTrue(screen.getSimpleName(), activity.isFinishing());
        }
    }
}
