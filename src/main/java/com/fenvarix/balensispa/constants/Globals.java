/*
 * Holds the app's back-end URLs, salon identity, shared lists and flags as static fields that any
 * screen reads or changes, plus thin helpers over Utils and Android services. The static
 * initializer calls setSalon(1), so the salon-specific URLs exist before first use, and a later
 * setSalon rebuilds them for another salon. Preference, logging and alert calls forward to Utils,
 * and the web view and booking helpers forward to SpaHome.
 */
package com.fenvarix.balensispa.constants;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.util.Base64;
import android.util.Patterns;

import com.fenvarix.balensispa.SpaHome;
import com.fenvarix.balensispa.products.ProductObj;
import com.fenvarix.utilslib.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's settings, shared state and small helpers.
 */
public class Globals {
    /**
     * The back end's base address; every server URL is built from it. In this build it is the
     * stub back end on this machine (stubs/server).
     */
    public static final String BASE_URL = "http://127.0.0.1:8480/";
    /**
     * Shop endpoints sit under this path, e.g. PROD_URL_PAYMENT becomes BASE_URL +
     * "shop/payment/".
     */
    public static final String SHOP_URL = BASE_URL + "shop/";

    /**
     * Set by setSalon together with ALL_SALON_DATA, SALON_HOURS and STAFF2_URL, which embed the
     * id; assigning it directly leaves those URLs naming the old salon.
     */
    public static int SALON_ID;
    public static String SALON_NAME = "Balensi Spa";
    /**
     * Fixed at class load from BASE_URL; setSalon does not change these URLs.
     */
    public static String WEBSITE_SETTING = BASE_URL + "websettings/";
    public static String ALL_SALON_DATA;
    public static String SALON_HOURS;
    public static String SALON_NEWSLETTER = BASE_URL + "newsletter/";
    public static String PUSH_TOKEN = BASE_URL + "pushtoken/";
    public static String LASTMIN_APPTS_DYN = BASE_URL + "lastminute/";
    public static String URL_SLC_APPTS = BASE_URL + "appointments/";
    public static String STAFF2_URL;
    public static String URL_CHECK_VERSION = BASE_URL + "version/";
    public static String PROD_URL_PAYMENT = SHOP_URL + "payment/";
    /**
     * Store link prefixes; the package name is appended to them, as goPlayStore does.
     */
    public static String PLAY_STORE_SHARE = "https://play.google.com/store/apps/details?id=";
    public static String AMAZON_SHARE = "http://www.amazon.com/gp/mas/dl/android?p=";
    /** The salon's own pages; this salon publishes its links through the salon data instead. */
    public static String SALON_URL = "", SALON_FB_URL = "", SALON_TWITTER_URL = "", SALON_INSTAGRAM_URL = "";

    /** Preference keys. */
    public static final String CITY_NAME = "city_name";
    public static final String COMPLETE_ADDRESS = "complete_address";

    public static int IS_INTEGRATION_ENABLED = 1;
    public static int LOGIN_TYPE, LOGIN_SCREEN_TYPE, isAccorReferorCheckin, currentMenuId;
    public static int GALLERY_ID, GALLERY_ID_1 = 1, GALLERY_ID_2 = 2, GALLERY_ID_3 = 3, GALLERY_ID_4 = 4, GALLERY_ID_5 = 5;
    public static int LASTMIN_APPT_ID, APPT_ID;
    public static boolean fromApptorMenu;
    public static String RegistrationId = "";

    /**
     * Created empty at class load; every screen sees and changes the same instances.
     */
    public static List<SocialModel> socialmodels = new ArrayList<SocialModel>();
    public static List<SocialModel> reviewsmodels = new ArrayList<SocialModel>();
    public static List<ModuleModel> menu = new ArrayList<ModuleModel>();
    public static List<ModuleModel> gallery = new ArrayList<ModuleModel>();
    public static List<ModuleModel> events = new ArrayList<ModuleModel>();
    public static List<ModuleModel> staff2 = new ArrayList<ModuleModel>();
    public static List<ModuleModel> last_min_appointment = new ArrayList<ModuleModel>();
    public static List<ModuleModel> specials = new ArrayList<ModuleModel>();
    /**
     * getTotalPrice sums this list.
     */
    public static ArrayList<ProductObj> cartList = new ArrayList<ProductObj>();
    public static ArrayList<Activity> savedActivities = new ArrayList<Activity>();

    static {
        // Runs once at class load, making salon 1 the default before any URL is read.
        setSalon(1);
    }

    /** Makes salon id the current salon: its id and the URLs that name it. */
    public static void setSalon(int id) {
        // For example, setSalon(7) makes ALL_SALON_DATA BASE_URL + "salondata/7/", and likewise
        // for the hours and staff URLs.
        SALON_ID = id;
        ALL_SALON_DATA = BASE_URL + "salondata/" + id + "/";
        SALON_HOURS = BASE_URL + "salonhours/" + id + "/";
        STAFF2_URL = BASE_URL + "staff2/" + id + "/";
    }

    public static String getGalleryURL() {
        // Reads GALLERY_ID at call time, so it must be set first; left at 0, the URL ends in
        // "gallery/0/".
        return BASE_URL + "gallery/" + GALLERY_ID + "/";
    }

    public static boolean haveInternet(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // False both when no network is active and when one exists but is not connected.
        return info != null && info.isConnected();
    }

    public static String getDeviceId(Context ctx) {
        return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean emailValidate(String email) {
        // A null email makes the matcher throw NullPointerException rather than return false.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static String loadPreferences(Context ctx, String key) {
        return Utils.loadPreferences(ctx, key);
    }

    public static void savePreferences(Context ctx, String key, String value) {
        Utils.savePreferences(ctx, key, value);
    }

    public static void log(Object from, String msg) {
        Utils.log(from, msg);
    }

    public static void log(String msg) {
        Utils.log(Globals.class, msg);
    }

    /**
     * ctx must be an Activity, or the cast throws ClassCastException.
     */
    public static void showAlert(Context ctx, String title, String msg) {
        Utils.showIosAlert((Activity) ctx, title, msg);
    }

    /** An alert whose OK closes the screen that shows it. */
    public static void showAlertAndGoBack(final Context ctx, String title, String msg, boolean cancelable) {
        // OK finishes the screen; when cancelable is true, back or an outside touch closes only
        // the dialog and leaves the screen open.
        new AlertDialog.Builder(ctx).setTitle(title).setMessage(msg).setCancelable(cancelable)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ((Activity) ctx).finish();
                    }
                }).show();
    }

    /** An alert whose OK opens this app's page in the store. */
    public static void goPlayStore(final Context ctx, String title, String msg) {
        new AlertDialog.Builder(ctx).setTitle(title).setMessage(msg)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PLAY_STORE_SHARE + ctx.getPackageName())));
                    }
                }).show();
    }

    public static float getVersionFloat(Context ctx) {
        try {
            // versionName must parse as one float: "2.1" gives 2.1, while "2.1.3", a null name or
            // any lookup failure gives 0.
            return Float.parseFloat(ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName);
        } catch (Exception e) {
            return 0;
        }
    }

    @SuppressWarnings("deprecation")
    public static boolean isTopActivity(Context ctx, Class<?> c) {
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        // An empty list or no top activity gives false; otherwise fully qualified class names are
        // compared.
        return !tasks.isEmpty() && tasks.get(0).topActivity != null
                && tasks.get(0).topActivity.getClassName().equals(c.getName());
    }

    /** The salon's hours: the salon data's text, then the day by day hours of GetSalonHours. */
    public static String getSalonHours(Context ctx) {
        // Returns whatever text is stored under "hours" at call time, which GetSalonHours
        // overwrites when its reply parses.
        return loadPreferences(ctx, "hours");
    }

    /** The cart's total: each product's price times its quantity. */
    public static float getTotalPrice() {
        // A float sum, e.g. price 10 with quantity 3 plus price 2.5 with quantity 2 gives 35; an
        // empty cart gives 0.
        float total = 0;
        for (ProductObj obj : cartList) {
            total += obj.getPrice() * obj.getQuantity();
        }
        return total;
    }

    public static String base64Encode(String value) {
        // The bytes come from the platform's default charset; NO_WRAP keeps the output on one
        // line.
        return Base64.encodeToString(value.getBytes(), Base64.NO_WRAP);
    }

    public static void loadUrlInWebView(Context ctx, String title, String url) {
        SpaHome.loadUrlInWebView(ctx, title, url);
    }

    /** Online booking, as the home screen's "Book Online" choice does it. */
    public static void appts(Activity activity, SpaHome home, Context ctx, boolean online, String title, String serviceId, String staffId) {
        String apptUrl = loadPreferences(ctx, "appt_url");
        // A non-empty saved appt_url wins and opens in the web view; only without one does the
        // home screen's own booking run.
        if (apptUrl.length() > 0) {
            loadUrlInWebView(ctx, "BookOnline", apptUrl);
        } else {
            home.bookOnline();
        }
    }

    /** The home screen's last-minute appointments task, started from anywhere it is shown. */
    public static class GetAvailableAppts extends SpaHome.getAvailableAppts {
        public GetAvailableAppts(Context ctx) {
            ((SpaHome) ctx).super();
        }
    }
}
