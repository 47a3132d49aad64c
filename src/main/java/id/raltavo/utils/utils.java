/*
 * Static helpers with no state of their own. Every session read and write goes through
 * session(context), which is one private SharedPreferences file named "session", so all screens
 * share the same keys ("user_id", "password", "displayname", "email", "cookie" and the like).
 * Writes use apply, so getDataSession sees a new value at once while the disk write finishes
 * later. hashPassword gives the stored form of a password, and the same id and password always
 * give the same result, which is what a later comparison relies on.
 */
package id.raltavo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.afollestad.materialdialogs.MaterialDialog;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Helpers shared by the screens: network state, the session kept across screens and restarts,
 * the progress dialog, the keyboard, the email check and the password's hash.
 */
public class utils {

    private static SharedPreferences session(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app's user id.
        return context.getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when no network is active, which counts as unavailable.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * A null value clears the key.
     */
    public static void setDataSession(Context context, String key, String value) {
        if (value == null) {
            // The key is removed instead of being stored as null, so a later getDataSession
            // returns its default, null.
            session(context).edit().remove(key).apply();
        } else {
            // apply updates the in-memory map at once and writes to disk in the background, so a
            // read right after this already sees the value.
            session(context).edit().putString(key, value).apply();
        }
    }

    /**
     * Null when the key is unset.
     */
    public static String getDataSession(Context context, String key) {
        return session(context).getString(key, null);
    }

    /**
     * Shows an indeterminate progress dialog with the text; the caller dismisses it.
     */
    public static MaterialDialog showDialog(Context context, String text) {
        // progress(true, 0) makes the spinner indeterminate, and cancelable(false) means back or
        // an outside tap can't close it, so the caller's dismiss is the only way out.
        return new MaterialDialog.Builder(context)
                .content(text)
                .progress(true, 0)
                .cancelable(false)
                .show();
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view there is no window token to pass, so the keyboard is left as it is.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isValidEmail(String email) {
        // Null and "" are refused before the pattern runs, so the matcher is never given null.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * The form the session keeps a password in: PBKDF2 with the user's id as salt, so the plain
     * password is never stored and the profile screen can still check the old one.
     */
    public static String hashPassword(String user_id, String password) {
        try {
            // The salt is the id's UTF-8 bytes, so one password hashes differently for users 1 and
            // 2 and always the same for a given user, over 10000 iterations to a 256-bit key.
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), user_id.getBytes(Charset.forName("UTF-8")), 10000, 256);
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
            // 256 bits is 32 bytes, which NO_WRAP Base64 writes as one 44-character line ending in
            // a single '='.
            return Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Reached only if the platform lacks the algorithm or refuses the spec, and it is
            // rethrown unchecked so callers need no try.
            throw new IllegalStateException(e);
        }
    }
}
