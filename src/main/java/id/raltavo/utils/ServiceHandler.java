/*
 * Sends either a GET or a form-encoded POST through HttpURLConnection, reads the whole reply and
 * returns it decoded as UTF-8. The three-argument overload is the same call with no params. Any
 * IOException, from connecting, a timeout or reading, turns into null, so a caller can tell "no
 * reply" (null) from an error page, which comes back as ordinary text.
 */
package id.raltavo.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Makes one HTTP call and hands back the reply's body.
 */
public class ServiceHandler {

    public String makeServiceCall(Context context, String url, int method) {
        // With method 2 this posts an empty body, because the null params skip the encoding loop.
        return makeServiceCall(context, url, method, null);
    }

    /**
     * Method 1 is GET, 2 is POST with the params form-encoded. Returns the body, even of an error
     * status, or null when no reply arrives.
     */
    public String makeServiceCall(Context context, String url, int method, List<NameValuePair> params) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading are each bounded at 15000 ms, and hitting either limit throws
            // SocketTimeoutException, an IOException, so the call returns null.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Any method value other than 2 leaves the connection at its default of GET and sends
            // no body.
            if (method == 2) {
                StringBuilder body = new StringBuilder();
                if (params != null) {
                    for (NameValuePair param : params) {
                        // '&' goes only between pairs, so params a=1 and b="x y" encode as
                        // "a=1&b=x+y", since URLEncoder turns a space into '+'.
                        if (body.length() > 0) body.append('&');
                        // A null value is sent as an empty value ("name=") instead of failing in
                        // the encoder.
                        body.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
                                .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
                    }
                }
                connection.setRequestMethod("POST");
                // setDoOutput must come before getOutputStream, or the connection refuses to open
                // an output stream.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(body.toString().getBytes("UTF-8"));
                out.close();
            }
            // A status of 400 or more has no readable input stream, so the error stream is read
            // instead, and its body is what the caller gets.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            // getErrorStream can be null when the server sent no body, and then the result is the
            // empty string, not null.
            if (in != null) {
                byte[] buffer = new byte[4096];
                // read returns -1 at the end of the stream, and each pass copies only the n bytes
                // it actually filled.
                for (int n; (n = in.read(buffer)) != -1; ) reply.write(buffer, 0, n);
                in.close();
            }
            // The bytes are decoded once, as a whole, so a multi-byte UTF-8 character split across
            // two 4096-byte reads still decodes correctly.
            return reply.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on success, on error and after the returns, so every connection that was opened
            // is released.
            if (connection != null) connection.disconnect();
        }
    }
}
