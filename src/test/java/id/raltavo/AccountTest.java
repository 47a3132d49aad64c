/*
 * Drives the account screens through AppTest's helpers: it types into fields, taps, then reads the
 * latest toast, the session preferences and what StandInServer recorded. Most tests begin with
 * signIn, which adds a user to the site and writes that user into the session. Clearing "user_id"
 * afterwards makes it a signed-out start while the user still exists on the site. Each refusal
 * path also runs tapInOutage, which checks that an error page leaves the session as it was and the
 * screen open.
 */
package id.raltavo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import id.raltavo.ui.ForgotPasswordActivity;
import id.raltavo.ui.LoginActivity;
import id.raltavo.ui.ProfileActivity;
import id.raltavo.ui.RegisterActivity;
import id.raltavo.utils.utils;
import server.StandInServer;

/** Jobs 6 to 9: login, register, forgot password, profile. */
public class AccountTest extends AppTest {
    /**
     * The same application context the screens write to, so getDataSession here reads exactly what
     * they stored.
     */
    final Context app = RuntimeEnvironment.getApplication();

    Activity login(String login, String password) {
        // A fresh LoginActivity on every call, so fields and toasts from an earlier attempt don't
        // carry over, and tap waits until the screen either finishes or shows a new toast.
        Activity screen = open(LoginActivity.class);
        type(screen, R.id.viewEmail, login);
        type(screen, R.id.viewPassword, password);
        tap(screen, R.id.btnLogin);
        return screen;
    }

    @Test
    public void loginKeepsTheUserAndCloses() {
        StandInServer.User user = signIn("Sari");
        utils.setDataSession(app, "user_id", null);
        Activity screen = login(user.email, "rahasia");
        assertTrue(screen.isFinishing());
        assertEquals(String.valueOf(user.id), utils.getDataSession(app, "user_id"));
        assertTrue(site.requests.contains("https://service.example/apidata/user/generate_auth_cookie/"));
        // The session keeps the hashPassword form, never the password as typed.
        assertNotEquals("rahasia", utils.getDataSession(app, "password"));
        assertEquals("Sari", utils.getDataSession(app, "displayname"));
        assertEquals(user.email, utils.getDataSession(app, "email"));
        // signIn makes the username equal to the email, so the cookie must begin with that email
        // followed by '|'.
        assertTrue(utils.getDataSession(app, "cookie").startsWith(user.username + "|"));

        screen = open(LoginActivity.class);
        // click, not tap: starting another screen neither finishes this one nor shows a toast, so
        // tap's wait would run until its timeout.
        click(screen, R.id.btnRegister);
        assertEquals(RegisterActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen = open(LoginActivity.class);
        click(screen, R.id.btnForgotPassword);
        assertEquals(ForgotPasswordActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginRefusesEmptyFieldsAndAWrongPassword() {
        StandInServer.User user = signIn("Sari");
        // Signed out again, so the user_id check at the end shows that the outage attempt stored
        // nothing.
        utils.setDataSession(app, "user_id", null);
        Activity screen = login(user.email, "");
        assertEquals("Please fill all fields", toast());
        // After the empty-field toast, the same screen object is reused, and the wrong password
        // must be refused by the site without closing it.
        screen = login(user.email, "salah");
        assertEquals("Invalid username and/or password.", toast());
        assertFalse(screen.isFinishing());
        type(screen, R.id.viewPassword, "rahasia");
        // The password is right this time, but the site answers with an error page, so no user
        // must be stored.
        tapInOutage(screen, R.id.btnLogin);
        assertNull(utils.getDataSession(app, "user_id"));
    }

    @Test
    public void registeredUserCanLogInWithTheirPassword() {
        Activity screen = open(RegisterActivity.class);
        // The register screen asks the site for a nonce as it opens, and the form is filled only
        // after the site has seen that request.
        until(() -> site.requests.contains("/apidata/get_nonce/"));
        type(screen, R.id.viewNama, "Dewi");
        type(screen, R.id.viewEmail, "dewi@mail.example");
        type(screen, R.id.viewPassword, "kata-sandi");
        tap(screen, R.id.btnRegister);
        assertTrue(screen.isFinishing());
        assertTrue(site.requests.contains("https://appserver.example/apidata/user/register/"));
        assertNotEquals("kata-sandi", utils.getDataSession(app, "password"));
        // The site started with no users, so the one the screen registered is at index 0.
        StandInServer.User user = site.users.get(0);
        assertEquals("Dewi", user.displayName);
        assertEquals(String.valueOf(user.id), utils.getDataSession(app, "user_id"));
        assertEquals("Dewi", utils.getDataSession(app, "displayname"));
        assertEquals("dewi@mail.example", utils.getDataSession(app, "email"));

        utils.setDataSession(app, "user_id", null);
        // A fresh login with the typed password succeeds, which shows the site stored the
        // registration with that password.
        assertTrue(login("dewi@mail.example", "kata-sandi").isFinishing());
        assertEquals(String.valueOf(user.id), utils.getDataSession(app, "user_id"));
    }

    @Test
    public void registerNamesEachEmptyFieldAndShowsTheServersError() {
        Activity screen = open(RegisterActivity.class);
        until(() -> site.requests.contains("/apidata/get_nonce/"));
        // click idles the looper once, which is enough for the three empty-field toasts that come
        // up without any request, whereas tap would return at the first of them.
        click(screen, R.id.btnRegister);
        assertTrue(ShadowToast.showedToast("Field nama tidak boleh kosong"));
        assertTrue(ShadowToast.showedToast("Field email tidak boleh kosong"));
        assertTrue(ShadowToast.showedToast("Field password tidak boleh kosong"));
        assertTrue(site.users.isEmpty());

        // A user who already holds the email is added after the screen opened, and user_id is
        // cleared so the session holds no one.
        StandInServer.User taken = signIn("Sari");
        utils.setDataSession(app, "user_id", null);
        type(screen, R.id.viewNama, "Sari Dua");
        type(screen, R.id.viewEmail, taken.email);
        type(screen, R.id.viewPassword, "kata-sandi");
        tap(screen, R.id.btnRegister);
        assertEquals("Username already exists.", toast());
        assertFalse(screen.isFinishing());
        type(screen, R.id.viewEmail, "sari.dua@mail.example");
        // The corrected email in an outage must not add a second user, so the count stays at the
        // one added above.
        tapInOutage(screen, R.id.btnRegister);
        assertEquals(1, site.users.size());
    }

    @Test
    public void forgotPasswordTellsRegisteredFromUnknownLogins() {
        StandInServer.User user = signIn("Sari");
        Activity screen = open(ForgotPasswordActivity.class);
        // An empty email field is refused with a toast, and no reply is waited on.
        tap(screen, R.id.btnResetPassword);
        assertEquals("Please fill all fields", toast());

        type(screen, R.id.viewEmail, "orang@lain.example");
        tap(screen, R.id.btnResetPassword);
        // A well-formed email the site doesn't know gives its own toast, and the screen stays open
        // for another try.
        assertEquals("Email anda tidak terdaftar.", toast());
        assertFalse(screen.isFinishing());

        type(screen, R.id.viewEmail, user.email);
        tap(screen, R.id.btnResetPassword);
        assertEquals("Password berhasil direset. Silahkan cek email anda", toast());
        // Only a known email closes the screen, after the reset toast.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void profileChangesTheNameAndThePassword() {
        StandInServer.User user = signIn("Sari");
        Activity screen = open(ProfileActivity.class);
        // The greeting and the email field are filled from the session values that signIn wrote.
        assertEquals("Hai, Sari :)", ((TextView) screen.findViewById(R.id.viewHai)).getText().toString());
        assertEquals(user.email, ((TextView) screen.findViewById(R.id.viewEmail)).getText().toString());
        type(screen, R.id.viewNama, "Sari Ayu");
        tap(screen, R.id.btnUpdateProfile);
        assertEquals("Profile berhasil diganti", toast());
        assertTrue(screen.isFinishing());
        // The site's own user record holds the new name, not only the session.
        assertEquals("Sari Ayu", user.displayName);
        screen = open(ProfileActivity.class);
        assertEquals("Hai, Sari Ayu :)", ((TextView) screen.findViewById(R.id.viewHai)).getText().toString());

        // The current password is checked against the session's hash, which signIn built from the
        // same password.
        type(screen, R.id.viewCurrentPassword, "rahasia");
        type(screen, R.id.viewPassword, "baru123");
        type(screen, R.id.viewConfirmationPassword, "baru123");
        tap(screen, R.id.btnChangePassword);
        assertEquals("Password berhasil diganti", toast());
        assertTrue(screen.isFinishing());
        // A password change goes through a different endpoint from login or register, and the test
        // checks that this endpoint was called.
        assertTrue(site.requests.contains("https://service.example/wp-admin/admin-ajax.php"));
        assertNotEquals("baru123", utils.getDataSession(app, "password"));
        // Logging in with the new password works, and this login stores a fresh hash, so the
        // change that follows has to accept the new password as the current one.
        assertTrue(login(user.email, "baru123").isFinishing());
        screen = open(ProfileActivity.class);
        type(screen, R.id.viewCurrentPassword, "baru123");
        type(screen, R.id.viewPassword, "baru456");
        type(screen, R.id.viewConfirmationPassword, "baru456");
        tap(screen, R.id.btnChangePassword);
        assertEquals("Password berhasil diganti", toast());
    }

    @Test
    public void profileChecksItsFieldsBeforeAsking() {
        signIn("Sari");
        Activity screen = open(ProfileActivity.class);
        type(screen, R.id.viewNama, "");
        // click is enough because every check here runs on the screen, with no request.
        click(screen, R.id.btnUpdateProfile);
        assertEquals("Field nama tidak boleh kosong", toast());

        click(screen, R.id.btnChangePassword);
        assertTrue(ShadowToast.showedToast("Field password lama tidak boleh kosong"));
        assertTrue(ShadowToast.showedToast("Field password baru tidak boleh kosong"));
        assertTrue(ShadowToast.showedToast("Field konfirmasi password baru tidak boleh kosong"));

        type(screen, R.id.viewCurrentPassword, "keliru");
        type(screen, R.id.viewPassword, "baru123");
        type(screen, R.id.viewConfirmationPassword, "baru123");
        click(screen, R.id.btnChangePassword);
        // A wrong current password is refused by comparing hashes, with no request sent.
        assertEquals("Password lama anda tidak sesuai", toast());

        type(screen, R.id.viewCurrentPassword, "rahasia");
        type(screen, R.id.viewConfirmationPassword, "baru124");
        click(screen, R.id.btnChangePassword);
        // Even with the right current password, a confirmation that differs is refused.
        assertEquals("Password baru tidak sama dengan konfirmasi password baru.", toast());
        // All four refusals above happened without a single request reaching the site.
        assertTrue(site.requests.isEmpty());
        assertEquals("rahasia", site.users.get(0).password);

        type(screen, R.id.viewConfirmationPassword, "baru123");
        // A valid password change and then a valid name change, both during an outage, and the
        // session keeps the old display name.
        tapInOutage(screen, R.id.btnChangePassword);
        type(screen, R.id.viewNama, "Sari Ayu");
        tapInOutage(screen, R.id.btnUpdateProfile);
        assertEquals("Sari", utils.getDataSession(app, "displayname"));
    }
}
