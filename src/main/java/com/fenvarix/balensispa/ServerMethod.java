/*
 * Wraps the back end's endpoints as static helpers that each turn their arguments into named form
 * fields and pass them, with the URL, to Utils.request through post. Calls block until the request
 * completes, so callers such as AppointmentList and GetSalonHours run them in
 * AsyncTask.doInBackground. Results are raw response text that callers parse as JSON themselves.
 */
package com.fenvarix.balensispa;

import android.content.Context;

import com.fenvarix.balensispa.constants.Globals;
import com.fenvarix.utilslib.Utils;

import java.util.LinkedHashMap;

/**
 * Blocking calls to the back end and the shop, made off the main thread: plain HTTP with the
 * given values as form fields. Each returns the response body, or "" when the request failed.
 */
public class ServerMethod {

    /**
     * Passes null instead of a form, while every other method here passes a map, even an empty
     * one.
     */
    public static String getSourceCode(String url) {
        return Utils.request(url, null);
    }

    public static String postNewsLetter(Context ctx, String url, String email) {
        // The salon id is read from Globals at call time, so it follows any earlier
        // Globals.setSalon call.
        return post(url, "email", email, "salon_id", String.valueOf(Globals.SALON_ID));
    }

    public static String getCoupon(String url, String coupon, String slcId, String total) {
        return post(url, "coupon", coupon, "slc_id", slcId, "total", total);
    }

    public static String postOrder(String url, String amount, String clientId, String salonId, String slcId,
                                   String firstname, String lastname, String email, String phone, String products,
                                   String shippingAddress, String total, String tax, String taxTotal, String shipping,
                                   String subTotal, String token, String coupon, String discount) {
        return post(url, "amount", amount, "client_id", clientId, "salon_id", salonId, "slc_id", slcId,
                "firstname", firstname, "lastname", lastname, "email", email, "telephone", phone,
                "products", products, "shipping_address", shippingAddress, "total", total, "tax", tax,
                "tax_total", taxTotal, "shipping", shipping, "sub_total", subTotal, "stripe_token", token,
                "coupon", coupon, "discount", discount);
    }

    public static String doStripePayment(String url, String token, String amount) {
        return post(url, "stripe_token", token, "amount", amount);
    }

    public static String postGetAvailableAppts(String url) {
        // Sends a form with no fields: an empty map rather than the null that getSourceCode
        // passes.
        return post(url);
    }

    public String getSlcAppts(String url, String slcId) {
        return post(url, "slc_id", slcId);
    }

    /** A form POST of name, value pairs. */
    private static String post(String url, String... nameValues) {
        // Insertion order is kept, so fields reach Utils.request in the order given; a repeated
        // name keeps its first position but takes the later value.
        LinkedHashMap<String, String> form = new LinkedHashMap<String, String>();
        // Reads the array in pairs: index 0 is a name, 1 its value, 2 the next name. An odd length
        // makes the last nameValues[i + 1] throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < nameValues.length; i += 2) {
            form.put(nameValues[i], nameValues[i + 1]);
        }
        return Utils.request(url, form);
    }
}
