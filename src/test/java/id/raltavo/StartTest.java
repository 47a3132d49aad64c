package id.raltavo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import id.raltavo.ui.HomeActivity;
import id.raltavo.utils.utils;

/** Job 1: the splash screen. */
public class StartTest extends AppTest {

    @Test
    public void startKeepsTheSettingsAndThePageThenOpensHome() {
        Activity splash = launch();
        until(splash::isFinishing);
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(server.StandInServer.CALENDAR_ID, utils.getDataSession(app, "id_calendar"));
        assertEquals("24", utils.getDataSession(app, "booked_appointment_buffer"));
        assertTrue(utils.getDataSession(app, "booked_prevent_appointments_after").matches("\\d\\d/\\d\\d/\\d{4}"));
        assertTrue(utils.getDataSession(app, "dataText").contains("Pesan jadwal kunjungan"));
        assertEquals("http://appserver.example/wp-content/uploads/poster-768x432.jpg", utils.getDataSession(app, "dataImage"));
    }

    @Test
    public void withoutNetworkAsksToActivateIt() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity splash = launch();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> true);
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(splash).getNextStartedActivity().getAction());
        assertTrue(site.requests.isEmpty());

        splash = launch();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        until(() -> true);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void unreachableServerSaysSo() {
        site.stop();
        Activity splash = launch();
        until(splash::isFinishing);
        assertEquals("Pastikan koneksi tersedia", toast());
        assertTrue(splash.isFinishing());
    }
}
