/*
 * Static helpers sharing no state beyond the app's private preferences file: an alert, a debug
 * log, string preferences, and HTTP, where makeServiceCall runs request on a background thread and
 * hands its string to the listener.
 */
package com.fenvarix.utilslib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.fenvarix.utilslib.interfaces.ServiceResponseListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Alerts, logging, preferences and plain HTTP calls shared by the app.
 */
public class Utils {

    /** An alert with the given title and message and an OK button. */
    public static void showIosAlert(Activity activity, String title, String message) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setPositiveButton("OK", null).show();
    }

    /**
     * Calls url off the main thread: a GET without params, a form POST with them. The listener
     * gets the response body on the main thread, or "" when the call failed.
     */
    public static void makeServiceCall(Context ctx, final String url, final HashMap<String, String> params,
                                       final ServiceResponseListener listener) {
        // ctx is not used; the call starts on execute and the listener must be non-null.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                return request(url, params);
            }

            @Override
            protected void onPostExecute(String response) {
                listener.onServiceResponse(response);
            }
        }.execute();
    }

    /** The blocking call behind makeServiceCall: the response body, or "" when it failed. */
    public static String request(String url, Map<String, String> params) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Each limit is 15 seconds; a timeout throws and ends in the "" return below.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            // Without params the connection keeps its default GET; an empty map still sends a POST
            // with an empty body.
            if (params != null) {
                StringBuilder form = new StringBuilder();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    if (form.length() > 0) form.append('&');
                    // Keys and values are URL-encoded and a null value sent empty, so {"a b":
                    // "x&y", "k": null} gives a+b=x%26y and k= joined by & in the map's iteration
                    // order.
                    form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
                }
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(form.toString().getBytes("UTF-8"));
                }
            }
            // Only 2xx passes: 204 / 100 is 2, while 302 or 404 return "" without reading the
            // body.
            if (conn.getResponseCode() / 100 != 2) {
                return "";
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
                return body.toString("UTF-8");
            }
        } catch (Exception e) {
            // Any failure, a malformed URL included, is logged and becomes "", so callers can't
            // tell it from an empty body.
            Log.w("Utils", "request failed: " + url, e);
            return "";
        }
    }

    public static void log(Object from, String message) {
        // A Class gives its own simple name as the tag, any other object its class's; a null from
        // throws.
        Log.d(from instanceof Class ? ((Class<?>) from).getSimpleName() : from.getClass().getSimpleName(), message);
    }

    public static String loadPreferences(Context ctx, String key) {
        // Both methods use one private file named after the package; a missing key reads as "".
        return ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE).getString(key, "");
    }

    public static void savePreferences(Context ctx, String key, String value) {
        // apply saves in the background, so the value reads back at once but may not yet be on
        // disk.
        ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
