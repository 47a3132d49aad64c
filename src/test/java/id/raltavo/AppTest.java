/*
 * Base class for the Robolectric tests. Each test gets a freshly started StandInServer, reached
 * through the proxy settings, and fresh Glide state, and the site is stopped after the main looper
 * has run what was still pending. until polls the main looper and also sleeps in real time, so
 * replies that other threads produce can come back. click runs one tap and idles. tap waits until
 * the screen either finishes or shows a new toast. signIn writes the same session keys a login
 * writes. PostingWebView is registered through @Config, so every WebView records what it was asked
 * to post instead of loading it.
 */
package id.raltavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import id.raltavo.ui.HomeActivity;
import id.raltavo.ui.SplashScreenActivity;
import id.raltavo.utils.utils;
import server.StandInServer;

/**
 * Runs the app under Robolectric against the stand-in site, reached through the proxy settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTest.PostingWebView.class)
public abstract class AppTest {
    protected StandInServer site;

    @Before
    public void startSite() throws Exception {
        site = StandInServer.startAsProxy(0);
        // Glide and its disk cache are singletons: fresh ones a test, so no image comes from an
        // earlier test's cache.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        // tearDown is static, so it is invoked with a null receiver.
        tearDown.invoke(null);
        Field diskCache = DiskLruCacheWrapper.class.getDeclaredField("wrapper");
        diskCache.setAccessible(true);
        // Nulling the static wrapper makes the next Glide build a new disk cache.
        diskCache.set(null, null);
    }

    @After
    public void stopSite() {
        // Runs what the last taps posted, such as ButterKnife's re-enabling of clicks.
        shadowOf(Looper.getMainLooper()).idle();
        site.stop();
    }

    /** Idles the main looper until the condition holds, letting AsyncTasks and Glide finish. */
    public static void until(BooleanSupplier condition) {
        // Each pass advances the looper clock by 10 ms and sleeps a real 10 ms, so the timeout
        // comes after about 1500 passes, roughly 15 s of wall time.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i > 1500) fail("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                // The real sleep gives the background threads and the site's replies time to
                // finish, which idling the looper clock alone would not do.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One last idle, so whatever the finished work posted (dialog dismissals, toasts, list
        // updates) has run before the test checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A user's tap: the click, then what it posted, as the looper runs between two taps. */
    public static void click(Activity screen, int view) {
        screen.findViewById(view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    /** Taps the button and waits for the screen's request to be answered. */
    public static void tap(Activity screen, int button) {
        // The count is taken before the click, so a toast left over from an earlier step can't end
        // the wait, and a screen that never finishes and never toasts fails after until's timeout.
        int toasts = ShadowToast.shownToastCount();
        screen.findViewById(button).performClick();
        until(() -> screen.isFinishing() || ShadowToast.shownToastCount() > toasts);
    }

    /** Starts the launcher activity as the user does. */
    public static Activity launch() {
        // Uses the app's launcher intent, so the splash screen receives the same intent the home
        // screen would give it.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("id.raltavo");
        return Robolectric.buildActivity(SplashScreenActivity.class, intent).setup().get();
    }

    /** The splash leads to Home: the screen it started, shown. */
    public static HomeActivity openHome() {
        Activity splash = launch();
        until(splash::isFinishing);
        // Home is built from the intent the splash screen started, extras included, instead of
        // from a blank one.
        return Robolectric.buildActivity(HomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    /** Signs a user in as the stand-in and the login screen would. */
    protected StandInServer.User signIn(String name) {
        StandInServer.User user = new StandInServer.User();
        // Ids are the list size plus one, so the first user is 1, and they stay unique as long as
        // users are only ever appended.
        user.id = site.users.size() + 1;
        // The username and the email are the same string, which the login and cookie checks rely
        // on.
        user.username = user.email = name.toLowerCase() + "@mail.example";
        user.password = "rahasia";
        user.displayName = name;
        site.users.add(user);
        utils.setDataSession(RuntimeEnvironment.getApplication(), "user_id", String.valueOf(user.id));
        // The password is stored as the hash keyed by the user's id, the form the profile screen
        // compares against.
        utils.setDataSession(RuntimeEnvironment.getApplication(), "password", utils.hashPassword(String.valueOf(user.id), user.password));
        utils.setDataSession(RuntimeEnvironment.getApplication(), "displayname", name);
        utils.setDataSession(RuntimeEnvironment.getApplication(), "email", user.email);
        return user;
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        // setupActivity creates, starts and resumes the screen before returning it.
        return Robolectric.setupActivity(screen);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The site answers an error page: the screen says so and stays, and does not crash. */
    protected void tapInOutage(Activity screen, int button) {
        // The error page applies only for this one tap, and clearing it afterwards lets the rest
        // of the test reach the site normally.
        site.outage = "<html><body><h1>503 Service Unavailable</h1></body></html>";
        tap(screen, button);
        site.outage = null;
        assertEquals("Pastikan koneksi tersedia", toast());
        assertFalse(screen.isFinishing());
    }

    /** Robolectric's WebView shadow, also keeping what the WebView was asked to post. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        /**
         * Both fields hold the last postUrl call's arguments and stay null until the app posts
         * something.
         */
        public String postedUrl;
        public byte[] postedData;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            // Recording instead of calling through means no page is loaded, so the test has to
            // post the body itself.
            postedUrl = url;
            postedData = postData;
        }
    }
}
