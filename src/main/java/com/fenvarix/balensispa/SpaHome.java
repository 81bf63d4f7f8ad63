/*
 * Runs the spa app's home screen. It first shows a splash layout, and after a short delay it swaps
 * in the data-bound home layout and calls init(). init() loads website settings and the salon's
 * data, which are saved into preferences, Globals lists and static fields for later use. Taps on
 * tiles and footer buttons go through onClick and the On*Click methods to small helpers that open
 * web pages, choosers or other screens; most of them use the static startActivity(Class) wrapper,
 * which checks connectivity first. Push notifications reach the screen either as intent extras,
 * which onNewIntent turns into a dialog that maps a type code to a screen, or as a local broadcast
 * that reruns init(). The static ctx is set in onCreate and is what every static helper uses, so
 * those helpers depend on this activity having been created.
 */
package com.fenvarix.balensispa;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;
import android.widget.ViewSwitcher;

import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.estimote.coresdk.scanning.scheduling.SystemAlarmManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.fenvarix.balensispa.appointments.AppointmentList;
import com.fenvarix.balensispa.appointments.AvailableApptList;
import com.fenvarix.balensispa.appointments.AvailableApptObj;
import com.fenvarix.balensispa.async.GetSalonHours;
import com.fenvarix.balensispa.bookonline.BookOnline;
import com.fenvarix.balensispa.constants.Globals;
import com.fenvarix.balensispa.constants.ModuleModel;
import com.fenvarix.balensispa.constants.SocialModel;
import com.fenvarix.balensispa.customviews.CustomDialog;
import com.fenvarix.balensispa.customviews.CustomProgressDialog;
import com.fenvarix.balensispa.databinding.HomeBinding;
import com.fenvarix.balensispa.events.EventsList;
import com.fenvarix.balensispa.feedback.FeedbackMain;
import com.fenvarix.balensispa.gallery.Gallery;
import com.fenvarix.balensispa.gallery.GalleryUrlActivity;
import com.fenvarix.balensispa.geofence.GeofenceReceiver;
import com.fenvarix.balensispa.giftcard2.GiftCardV2;
import com.fenvarix.balensispa.giftcards.GiftcardActivity;
import com.fenvarix.balensispa.giftcards.GiftcardMain;
import com.fenvarix.balensispa.helpers.LocationActivity;
import com.fenvarix.balensispa.imagegallery.ImageAlbum;
import com.fenvarix.balensispa.integration.BookLogin;
import com.fenvarix.balensispa.integration.ConfirmAppts;
import com.fenvarix.balensispa.integration.CustomLogin;
import com.fenvarix.balensispa.integration.Login;
import com.fenvarix.balensispa.integration.LoyaltyPoints;
import com.fenvarix.balensispa.integration.MillList;
import com.fenvarix.balensispa.lottery.ScratchOff;
import com.fenvarix.balensispa.loyalty.LoyaltyRegister;
import com.fenvarix.balensispa.modules.Menu;
import com.fenvarix.balensispa.modules.Specials;
import com.fenvarix.balensispa.modules.Videos;
import com.fenvarix.balensispa.products.Categories;
import com.fenvarix.balensispa.refer.ReferMain;
import com.fenvarix.balensispa.refer.ReferMain2;
import com.fenvarix.balensispa.reviews.ReviewDetail;
import com.fenvarix.balensispa.reviews.ReviewsList;
import com.fenvarix.balensispa.webview.WebviewLoad;
import com.fenvarix.beaconlib.BeaconTracker;
import com.fenvarix.utilslib.Utils;
import com.fenvarix.utilslib.interfaces.ServiceResponseListener;
import com.fenvarix.wacclientlib.helpers.DynamicPermissionsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the tiles and header buttons. init() also hands it to the
 * home binding and the footer binding, so the layout can reach its public On*Click methods.
 */
public class SpaHome extends LocationActivity implements View.OnClickListener {
    /**
     * Filled from config_phone when the salon-data task finishes and read by every dial action
     * here; until then it is null, so a dial URI built earlier is "tel:" followed by "null".
     */
    public static String phonenumber;
    /**
     * Set from config_emailid in the background salon-data task; emailUs() passes it as the only
     * recipient.
     */
    public static String emailString = "";
    LinearLayout homebg;
    CharSequence[] charSequenceItems;
    List<String> list;
    List<Integer> listImg;
    /**
     * listItems and listvalues are parallel lists rebuilt by multiSocial(). The title at index i
     * matches the URL at index i, and the chooser's click index picks from both.
     */
    List<String> listItems = new ArrayList<String>();
    List<String> listvalues = new ArrayList<String>();
    /**
     * Holds the last "slc_id" preference read by the sign-in-gated methods; blank or
     * whitespace-only means not signed in, and DownloadAppointments sends it to the server.
     */
    String slcidStr = "";
    /**
     * Stays null until the delayed setContentView in onCreate runs; init() and the push receiver
     * both depend on it being set.
     */
    HomeBinding homeBinding;
    Handler handler;
    /**
     * One-shot timer that delays swapping in the home layout; onDestroy cancels it so a pending
     * swap does not run after the activity is gone.
     */
    Timer timer;
    BroadcastReceiver pushReceiver;
    VideoView vv;
    GeofenceReceiver geoReceiver;
    ImageButton imgButton, twitter, fbLink, instagram, share, shar, giftcards;
    ViewSwitcher switcher;
    /**
     * lat and lon start with fixed defaults and are overwritten with optString values from the
     * salon data, which become "" when the server omits the keys.
     */
    public static String lat = "40.000000";
    public static String lon = "-100.000000";

    private LinearLayout home_layout;
    ImageView ic1, ic2, ic3, ic4, ic5, ic6, ic7, ic8, ic9, ic10, ic11, ic12;

    ImageView dots;
    /**
     * Static handle to the most recently created SpaHome. The static helpers
     * (startActivity(Class), callUs, dyService, gallery and others) start activities and show
     * dialogs through it, casting it to Activity for alerts.
     */
    static Context ctx;

    AsyncTask<Void, Void, Void> mRegisterTask;
    LinearLayout topbg;
    TextView locationName;
    /**
     * Prompt text taken from the salon data's location_permission field and shown by
     * locationpermission().
     */
    private String location_permission;

    /**
     * dynListItems and dynListvalues are parallel name and id lists shared through dyService().
     * They are static so the chooser callback, which runs later, can read them along with dynType.
     */
    static List<String> dynListItems = new ArrayList<String>();
    static List<Integer> dynListvalues = new ArrayList<Integer>();
    static CharSequence[] dynCharSequenceItems;
    static String dynType = "";
    /**
     * Copied from the salon data's salon_code field in the background task.
     */
    public static String amexcode = "";
    public static int datePicker;

    private static final int MULTI_ALARM_RC = 1;
    private static final int MY_PERMISSIONS_REQUEST_LOCATION_ACCESS = 99;
    private static final int NO_FLAGS = 0;
    private static final int PERMISSION_REQUEST_CODE = 1;

    private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    /**
     * Shows R.layout.main immediately and schedules the home layout three seconds later. In the
     * meantime it disables the Estimote alarm receiver, requests the FCM token and registers the
     * local push receiver; the receiver is removed again in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        home_layout = findViewById(R.id.home_layout);
        // An empty builder produces a VM policy with no detections and no penalties, and it
        // replaces whatever VM policy was active before.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        ctx = this;
        timer = new Timer();

        handler = new Handler();
        // TimerTask.run executes on the Timer's own background thread, so the layout swap is
        // posted to the Handler made on the main thread; inflating or binding views directly from
        // run() would touch the UI off the main thread.
        timer.schedule(new TimerTask() {
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        // The second setContentView replaces the splash layout. From here
                        // homeBinding is non-null, which is what init() and the push receiver
                        // need.
                        homeBinding = DataBindingUtil.setContentView(SpaHome.this, R.layout.home);
                        init();
                    }
                });
            }
        }, 3000L);

        // disable the Estimote OS alarm receiver
        disableEstimoteBroadCastReceiver();

        // get a token to be used with push notifications; Any request that needs to be sent to the user's individual device uses
        // a device token. This token uniquely identifies a user on a particular device on a particular app.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        // When the token request fails, the failure is logged and nothing else
                        // happens; Globals.RegistrationId keeps whatever it held before.
                        if (!task.isSuccessful()) {
                            Log.w("ContentValues", "Fetching FCM registration token failed", task.getException());
                            return;
                        }

                        // Get new FCM registration token
                        final String newToken = task.getResult();

                        Log.d("&&&&&&&&phone", "newToken : " + newToken);

                        // The token is stored globally before the connectivity check, so it is
                        // kept even when the server update below is skipped.
                        Globals.RegistrationId = newToken;

                        // update the push notification token
                        if (Globals.haveInternet(SpaHome.this)) {
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("uniqueAddress", Globals.getDeviceId(SpaHome.this));
                            // The token is placed in the URL path followed by "/2/", so a token
                            // "abc" gives PUSH_TOKEN + "abc/2/"; the device id travels as the
                            // uniqueAddress parameter and the response is only logged.
                            Utils.makeServiceCall(SpaHome.this, Globals.PUSH_TOKEN + newToken + "/2/", hashMap, new ServiceResponseListener() {
                                @Override
                                public void onServiceResponse(String response) {
                                    Utils.log(this, "onSuccess() :: response : " + response);
                                }
                            });
                        }
                    }
                });

        // receive a message once a push notification is received and app is running/foreground
        pushReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        Utils.log(this, "LB SpaHome Triggered.");
                        // init() needs homeBinding, which is only set by the delayed
                        // setContentView in onCreate; a broadcast before then is left to that
                        // delayed init(). Each later broadcast repeats the whole startup:
                        // settings fetch, DownloadPhoneNumber, then the push dialog.
                        if (homeBinding != null)
                            init();
                    }
                };
        // The action is the package name plus ".pushpops", for example
        // "com.fenvarix.balensispa.pushpops". Because it is registered with LocalBroadcastManager,
        // only broadcasts sent inside this app reach it.
        LocalBroadcastManager.getInstance(this).registerReceiver(pushReceiver, new IntentFilter(getPackageName() + ".pushpops"));
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer first drops a layout swap that has not yet fired, and the receiver
        // is unregistered before the activity is torn down.
        timer.cancel();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pushReceiver);
        super.onDestroy();
    }

    /**
     * Turns off the Estimote SDK's alarm receiver component through PackageManager. The enabled
     * state persists across launches, and DONT_KILL_APP keeps the process alive while the
     * component state changes.
     */
    private void disableEstimoteBroadCastReceiver() {
        this.getPackageManager().setComponentEnabledSetting(new ComponentName(this, SystemAlarmManager.AlarmBroadcastReceiver.class),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        Utils.log(this, "Cancelled SystemAlarmManager.AlarmBroadcastReceiver");
    }


    /**
     * Replays the intent that launched the activity through onNewIntent. Notification extras that
     * started the app then get the same dialog as ones delivered while it runs; the salon-data
     * task calls this once loading finishes.
     */
    public void pushmethod() {
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        String msg = intent.getStringExtra("message");
        String type = intent.getStringExtra("type");

        Globals.log(this, " type SpaHome:: " + type);
        Globals.log(this, " msg SpaHome:: " + msg);
        System.out.print(type);

        // A message without a type shows nothing; the type decides whether any dialog appears at
        // all.
        if (type != null) {
            alertDialog(msg, type);
        }
    }

    /**
     * Shows the push message with an OK button, and on OK maps the type code to an action. "1"
     * opens ReviewDetail, "2" Specials, "3" appointments, "4" the confirmed-appointments list, "5"
     * or "Customer alert" a second alert, "6" the scratch-off game, "7" events, "10" available
     * appointments, "11" referrals, "12" gift cards, "13" loyalty and "17" online booking. "18"
     * does nothing, and any other code repeats the message in an alert when it is non-empty.
     */
    public void alertDialog(String msg, String type) {
        new CustomDialog(ctx)
                .message(msg)
                .positiveButton("OK", new CustomDialog.OnPositiveButtonClick() {
                    @Override
                    public void positiveButtonClick(CustomDialog dialog) {
                        SpaHome.this.setResult(RESULT_OK);
                        // Both ids default to 0 when the launching intent lacks them, and they are
                        // forwarded as-is to the Specials and Events screens.
                        int salon_id = SpaHome.this.getIntent().getIntExtra("salon_id", 0);
                        int module_id = SpaHome.this.getIntent().getIntExtra("module_id", 0);

                        Globals.log(this, " type Alert MSG:: " + type);

                        if (type != null) {
                            // Some branches start their screen at once, while types "1" and "4"
                            // only fill notificationIntent, which is started after the whole
                            // chain; the other branches leave it null.
                            Intent notificationIntent = null;

                            if (type.equals("1")) {
                                notificationIntent = new Intent(ctx, ReviewDetail.class);
                            } else if (type.equals("2")) {
                                Intent specialsIntent = new Intent(ctx, Specials.class);
                                specialsIntent.putExtra("module_id", module_id);
                                specialsIntent.putExtra("salon_id", salon_id);
                                specialsIntent.putExtra("title", "Special");
                                SpaHome.this.startActivity(specialsIntent);
                            } else if (type.equals("3")) {
                                Utils.log(this, "AppointmentList :: type  SpaHome :"+type);
                                Globals.log(this, " type Alert Type:: " + type);
                                Globals.log(this, " msg Alert Type:: " + msg);

                                // When the appointment list is already on top, a local broadcast
                                // named after its canonical class name reaches that screen instead
                                // of stacking a second copy. Otherwise the integration flag
                                // chooses between the sign-in-gated appointmentList() and opening
                                // the list directly.
                                if(Globals.isTopActivity(ctx, AppointmentList.class)) {
                                    Utils.log(this, "AppointmentList :: isTopActivity()");
                                    LocalBroadcastManager.getInstance(ctx).sendBroadcast(new Intent(AppointmentList.class.getCanonicalName()));
                                } else if (Globals.IS_INTEGRATION_ENABLED == 1) {
                                    appointmentList();
                                } else {
                                    checkAppt();
                                }
                            } else if (type.equals("4")) {
                                notificationIntent = new Intent(ctx, MillList.class);
                                notificationIntent.putExtra("title", "My Confirmed Appointments");
                            } else if (type.equals("Customer alert") || type.equals("5")) {
                                new CustomDialog(ctx)
                                        .title("Customer Alert")
                                        .message(msg)
                                        .positiveButton("OK", new CustomDialog.OnPositiveButtonClick() {
                                            @Override
                                            public void positiveButtonClick(CustomDialog dialog) {
                                            }
                                        }).show();
                            } else if (type.equals("6")) {
                                lottery();
                            } else if (type.equals("7")) {
                                Intent eventsIntent = new Intent(ctx, EventsList.class);
                                eventsIntent.putExtra("module_id", module_id);
                                eventsIntent.putExtra("salon_id", salon_id);
                                eventsIntent.putExtra("title", "Events");
                                SpaHome.this.startActivity(eventsIntent);
                            } else if (type.equals("10")) {
                                new Globals.GetAvailableAppts(ctx).execute();
                            } else if (type.equals("11")) {
                                // Uses the same pattern for referrals: it notifies a ReferMain2
                                // that is already on top, and otherwise picks the referral screen
                                // by the integration flag.
                                if(Globals.isTopActivity(ctx, ReferMain2.class)) {
                                    LocalBroadcastManager.getInstance(ctx).sendBroadcast(new Intent(ReferMain2.class.getCanonicalName()));
                                } else if (Globals.IS_INTEGRATION_ENABLED == 1) {
                                    referFriend2();
                                } else {
                                    referFriend();
                                }
                            } else if (type.equals("12")) {
                                giftCards(SpaHome.this);
                            } else if (type.equals("13")) {
                                loyalty();
                            } else if (type.equals("17")) {
                                bookOnline();
                            } else if (type.equals("18")) {
                               //Nothing to do
                            } else{
                                // Fallback for unrecognised type codes; an empty or null message
                                // shows nothing.
                                if(msg != null && msg.length() > 0){
                                    Utils.showIosAlert((Activity) ctx, "Alert", msg);
                                }
                            }

                            Globals.log(this, "notificationIntent : " + notificationIntent);
                            if (notificationIntent != null) {
                                SpaHome.this.startActivity(notificationIntent);
                            }
                        }
                    }
                }).show();
    }


    @Override
    public void onStart() {
        super.onStart();


    }

    /**
     * Needs homeBinding to be set, so it is called only after the delayed layout swap. The type
     * and message read from the launching intent are passed only to DownloadPhoneNumber, which
     * logs the type.
     */
    void init() {
        String message = getIntent().getStringExtra("message");
        String type = getIntent().getStringExtra("type");

        homeBinding.setSpahome(this);
        homeBinding.layoutFooter.setActivity(this);

        homebg = findViewById(R.id.home_layout);

        // When offline, a non-cancellable error dialog is shown whose OK ends the whole process
        // with System.exit(0). The isFinishing check skips showing the dialog on an activity that
        // is already closing, where adding its window would fail.
        if (!Globals.haveInternet(this)) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle("Error");
            alertDialog.setCancelable(false);
            alertDialog.setMessage("Please check your internet connection and try again later.");
            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    System.exit(0);
                }
            });
            if (!SpaHome.this.isFinishing()) {
                alertDialog.create().show();
            }
        } else {
            // Fetches WEBSITE_SETTING + SALON_ID + "/" with no parameters. On a non-empty response
            // each of nine URL keys is saved with optString, so a key missing from the JSON
            // overwrites the stored value with "". An empty response leaves earlier values in
            // place, and the tile handlers in onClick treat "" as "Coming soon".
            Utils.makeServiceCall(ctx, Globals.WEBSITE_SETTING + Globals.SALON_ID + "/", null, new ServiceResponseListener() {
                @Override
                public void onServiceResponse(String response) {
                    Log.d("@@@@@@", "onServiceResponse: " + response);
                    if (!TextUtils.isEmpty(response)) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            Globals.savePreferences(SpaHome.this, "privacy_policy", obj.optString("privacy_policy"));
                            Globals.savePreferences(SpaHome.this, "membership_url", obj.optString("membership_url"));
                            Globals.savePreferences(SpaHome.this, "shop_url", obj.optString("shop_url"));
                            Globals.savePreferences(SpaHome.this, "spaparties_url", obj.optString("spaparties_url"));
                            Globals.savePreferences(SpaHome.this, "review_url", obj.optString("review_url"));
                            Globals.savePreferences(SpaHome.this, "services_url", obj.optString("services_url"));
                            Globals.savePreferences(SpaHome.this, "special_url", obj.optString("special_url"));
                            Globals.savePreferences(SpaHome.this, "staff_url", obj.optString("staff_url"));
                            Globals.savePreferences(SpaHome.this, "ourInfo_url", obj.optString("ourInfo_url"));
                        } catch (Exception e) {
                            Globals.savePreferences(SpaHome.this, "privacy_policy", "");
                            Globals.savePreferences(SpaHome.this, "spaparties_url", "");
                            Globals.savePreferences(SpaHome.this, "shop_url", "");
                            Globals.savePreferences(SpaHome.this, "membership_url", "");
                            Globals.savePreferences(SpaHome.this, "review_url", "");
                            Globals.savePreferences(SpaHome.this, "services_url", "");
                            Globals.savePreferences(SpaHome.this, "special_url", "");
                            Globals.savePreferences(SpaHome.this, "staff_url", "");
                            Globals.savePreferences(SpaHome.this, "ourInfo_url", "");
                        }
                    }
                    Globals.log(ctx, "WebSittings ::" + response);
                }
            });
            // Starts the salon-data task right after starting the settings request without waiting
            // for its response, so the two requests finish in no fixed order.
            new DownloadPhoneNumber(type, message).execute();
        }

    }

    @Override
    public void onClick(View v) {

        // Two independent switches run on the same view id. The first handles the header and
        // footer ids and the second the numbered tiles; no id appears in both, so one tap triggers
        // at most one action.
        switch (v.getId()) {
            case R.id.beforeafter:
                beforeNAfter();
                break;
            case R.id.finish:
                finish();
                break;
            case R.id.messages:
                messages(ctx);
                break;
            // With integration enabled the account button goes through the sign-in check in
            // account(); otherwise it opens the appointment list directly.
            case R.id.myaccount:
                if (Globals.IS_INTEGRATION_ENABLED == 1) {
                    account();
                } else {
                    checkAppt();
                }
                break;
        }
        switch (v.getId()) {
            case R.id.ic1:
                startActivity(GiftcardActivity.class);
                break;
            case R.id.ic10:
                loyaltypoints();
                break;
            case R.id.ic11:
                reviews(ctx);
                break;
            // Tiles ic7 and ic12 both lead to the scratch-off game.
            case R.id.ic7:
                lottery();
                break;
            case R.id.ic12:
                lottery();
                break;
            // Tiles ic2 to ic6 and ic8 follow one pattern: read the URL preference saved by
            // init(), open it in the in-app web view under a fixed title when it is non-empty, and
            // otherwise show "Coming soon". ic9 differs by falling back to the native reviews
            // list.
            case R.id.ic5:
                if (!Globals.loadPreferences(ctx, "staff_url").equalsIgnoreCase("")) {
                    Globals.loadUrlInWebView(ctx, "STAFF", Globals.loadPreferences(ctx, "staff_url"));
                    Globals.log(ctx, "  staff_url :: " + Globals.loadPreferences(ctx, "staff_url"));
                } else {
                    Utils.showIosAlert((Activity) ctx, "", "Coming soon");
                }
                break;
            case R.id.ic6:
                if (!Globals.loadPreferences(ctx, "membership_url").equalsIgnoreCase("")) {
                    Globals.loadUrlInWebView(ctx, "MEMBERSHIP", Globals.loadPreferences(ctx, "membership_url"));
                    Globals.log(ctx, "  membership_url :: " + Globals.loadPreferences(ctx, "membership_url"));
                } else {
                    Utils.showIosAlert((Activity) ctx, "", "Coming soon");
                }
                break;
            case R.id.ic8:
                if (!Globals.loadPreferences(ctx, "spaparties_url").equalsIgnoreCase("")) {
                    Globals.loadUrlInWebView(ctx, "SPA PARTIES", Globals.loadPreferences(ctx, "spaparties_url"));
                    Globals.log(ctx, "  spaparties_url :: " + Globals.loadPreferences(ctx, "spaparties_url"));
                } else {
                    Utils.showIosAlert((Activity) ctx, "", "Coming soon");
                }
                break;
            case R.id.ic9:
                if (!Globals.loadPreferences(ctx, "review_url").equalsIgnoreCase("")) {
                    Globals.loadUrlInWebView(ctx, "REVIEWS", Globals.loadPreferences(ctx, "review_url"));
                    Globals.log(ctx, "  review_url :: " + Globals.loadPreferences(ctx, "review_url"));
                } else {
                    reviews(ctx);
                }
                break;
            case R.id.ic2:
                if (!Globals.loadPreferences(ctx, "services_url").equalsIgnoreCase("")) {
                    Globals.loadUrlInWebView(ctx, "SERVICES", Globals.loadPreferences(ctx, "services_url"));
                    Globals.log(ctx, "  services_url :: " + Globals.loadPreferences(ctx, "services_url"));
                } else {
                    Utils.showIosAlert((Activity) ctx, "", "Coming soon");
                }
                break;
            case R.id.ic3:
                if (!Globals.loadPreferences(ctx, "shop_url").equalsIgnoreCase("")) {
                    Globals.loadUrlInWebView(ctx, "SHOP", Globals.loadPreferences(ctx, "shop_url"));
                    Globals.log(ctx, "  shop_url :: " + Globals.loadPreferences(ctx, "shop_url"));
                } else {
                    Utils.showIosAlert((Activity) ctx, "", "Coming soon");
                }
                break;
            case R.id.ic4:
                if (!Globals.loadPreferences(ctx, "special_url").equalsIgnoreCase("")) {
                    Globals.loadUrlInWebView(ctx, "SPECIALS", Globals.loadPreferences(ctx, "special_url"));
                    Globals.log(ctx, "  special_url :: " + Globals.loadPreferences(ctx, "special_url"));
                } else {
                    Utils.showIosAlert((Activity) ctx, "", "Coming soon");
                }
                break;
            default:
                break;

        }
    }

    /**
     * Uses the same URL-or-"Coming soon" pattern as the tiles, with the ourInfo_url preference
     * saved by init().
     */
    public void OnHoursClick() {
        if (!Globals.loadPreferences(ctx, "ourInfo_url").equalsIgnoreCase("")) {
            Globals.loadUrlInWebView(ctx, "OUR INFO", Globals.loadPreferences(ctx, "ourInfo_url"));
            Globals.log(ctx, "  ourInfo_url :: " + Globals.loadPreferences(ctx, "ourInfo_url"));
        } else {
            Utils.showIosAlert((Activity) ctx, "", "Coming soon");
        }
    }
    public void OnHomeClick() {
        //nothing to do; we are in home
    }
    public void OnDirectionsClick() {
        directions();
    }
    public void OnCallUSClick() {
        callUs();
    }
    public void OnShareClick() {
        share(ctx);
    }
    /**
     * Hands booking off to Globals.appts when online, passing this activity twice plus ctx, and
     * shows a connectivity alert otherwise.
     */
    public void OnOBClick() {
        if (Globals.haveInternet(ctx)) {
            Globals.appts(this, this, ctx, true, "", "", "");
        } else {
            Globals.showAlert(ctx, "", "Please check your internet connection.");
        }
    }


    /**
     * Several entry points set Globals.LOGIN_TYPE before possibly sending the user to sign in: 7
     * here, 6 in appointmentList, 1 in account, 2 in referFriend2 and 3 in bookOnline. A stored
     * slc_id skips sign-in and opens the target screen directly.
     */
    void loyaltypoints() {
        Globals.LOGIN_TYPE = 7;

        slcidStr = Globals.loadPreferences(ctx, "slc_id");

        // Trimming means an id made only of spaces counts as not signed in, the same as an empty
        // one.
        if (slcidStr.trim().length() > 0)
            startActivity(new Intent(this, LoyaltyPoints.class));
        else {
            if (Globals.LOGIN_TYPE == 5) {
                startActivity(BookLogin.class);
            } else {
                Appts();
            }
        }
    }

    /**
     * Chooses the referral screen from the referrals_type value saved from the salon data,
     * ignoring case; any other value, including "", opens nothing.
     */
    void dynamicreferrals() {
        if (Utils.loadPreferences(ctx, "referrals_type").equalsIgnoreCase("Referrals2")) {
            referFriend2();
        } else if (Utils.loadPreferences(ctx, "referrals_type").equalsIgnoreCase("Referrals")) {
            referFriend();
        }
    }

    /**
     * A signed-in user goes to the appointment list; otherwise the login screen chosen by Appts()
     * opens.
     */
    void appointmentList() {
        Globals.LOGIN_TYPE = 6;
        slcidStr = Globals.loadPreferences(ctx, "slc_id");
        if (slcidStr.trim().length() > 0)
            checkAppt();
        else
            Appts();
    }

    /**
     * Setting isAccorReferorCheckin to 3 makes DownloadAppointments open MillList with check-in
     * shown instead of ConfirmAppts. slcidStr must be set before the task starts, because its
     * background step sends it.
     */
    void checkIn() {
        Globals.isAccorReferorCheckin = 3;
        slcidStr = Globals.loadPreferences(ctx, "slc_id");
        Globals.log("slcidStr : " + slcidStr);
        if (slcidStr.trim().length() > 0) {
            new DownloadAppointments().execute();
        } else
            Appts();
    }

    /**
     * Sets both global flags to 1, then opens ConfirmAppts directly when an slc_id is stored, or
     * the login screen when none is.
     */
    void account() {
        Globals.LOGIN_TYPE = 1;
        Globals.isAccorReferorCheckin = 1;
        slcidStr = Globals.loadPreferences(ctx, "slc_id");

        if (slcidStr.trim().length() > 0)
            confirmAppts();
        else {
            Appts();
        }
    }

    void prodCategories() {
        Intent intent = new Intent(this, Categories.class);
        startActivity(intent);
    }

    void confirmAppts() {
        startActivity(ConfirmAppts.class);
    }

    /**
     * Two-entry chooser where index 0 opens the shop URL (or "Coming soon" when it is empty) and
     * index 1 runs the gift-card logic.
     */
    void multiGiftcards() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Choose an option to continue");

        final CharSequence[] items = {"Store",
                "Gift Cards"};
        alertDialog.setItems(items,
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog,
                                        int which) {

                        switch (which) {
                            case 0:
                                if (!Globals.loadPreferences(ctx, "shop_url").equalsIgnoreCase("")) {
                                    Globals.loadUrlInWebView(ctx, "Store", Globals.loadPreferences(ctx, "shop_url"));
                                    Globals.log(ctx, "  shop_url :: " + Globals.loadPreferences(ctx, "shop_url"));

                                } else {
                                    Utils.showIosAlert((Activity) ctx, "", "Coming soon");
                                }
                                break;
                            case 1:
                                giftCards(ctx);
                                break;
                        }

                    }
                });

        AlertDialog alertD = alertDialog.create();

        alertD.show();

    }

    /**
     * OK opens the dialer with phonenumber filled in. ACTION_DIAL only prepares the call, so no
     * call permission is involved; Cancel simply closes the dialog, and the dialog cannot be
     * dismissed by tapping outside it.
     */
    void bookPopup1() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setMessage("CALL NOW TO BOOK")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        ctx.startActivity(new Intent(
                                Intent.ACTION_DIAL, Uri
                                .parse("tel:" + phonenumber)));

                    }
                })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Has the same dial-or-cancel behaviour as bookPopup1 with a different message and button
     * label.
     */
    void bookPopup2() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setMessage("Please Call 555-010-0100 to get a gift card")
                .setCancelable(false)
                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        ctx.startActivity(new Intent(
                                Intent.ACTION_DIAL, Uri
                                .parse("tel:" + phonenumber)));

                    }
                })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Unlike the other two popups, this one can be dismissed by tapping outside it and has a
     * single neutral button that opens the dialer.
     */
    void bookPopup() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog
                .setMessage("Please Call(555)010-0199 to get a gift card");
        alertDialog.setCancelable(true);
        alertDialog.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                ctx.startActivity(new Intent(
                        Intent.ACTION_DIAL, Uri
                        .parse("tel:" + phonenumber)));

            }
        });

        alertDialog.create().show();
    }

    /**
     * Builds a send intent addressed to emailString with a fixed subject and wraps it in a
     * chooser, so the user picks the sending app. FLAG_ACTIVITY_NEW_TASK is set on the inner
     * intent.
     */
    void emailUs() {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        emailIntent.setType("plain/text");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
                new String[]{emailString});
        emailIntent
                .putExtra(android.content.Intent.EXTRA_SUBJECT,
                        "Contact Form from App");
        startActivity(Intent
                .createChooser(emailIntent, "Send mail via"));
    }

    /**
     * The Context parameter is not used; the launch goes through the static wrapper and therefore
     * through ctx.
     */
    static void messages(Context ctx) {
        startActivity(Messages.class);
    }

    void lottery() {
        startActivity(ScratchOff.class);
    }

    void loyalty() {
        startActivity(LoyaltyRegister.class);
    }

    void events() {
        startActivity(EventsList.class);
    }

    /**
     * LOGIN_SCREEN_TYPE 1 selects BookLogin, and any other value selects CustomLogin.
     */
    void Appts() {
        if (Globals.LOGIN_SCREEN_TYPE == 1) {
            startActivity(BookLogin.class);
        } else {
            startActivity(CustomLogin.class);
        }
    }

    void beforeNAfter() {
        startActivity(new Intent(this, ImageAlbum.class));
    }

    public static void specials(Context ctx) {
        startActivity(Specials.class);
    }

    /**
     * Sets Globals.fromApptorMenu before opening the menu screen.
     */
    void services() {
        Globals.fromApptorMenu = true;
        startActivity(Menu.class);
    }

    /**
     * Rebuilds the static lists from the given modules and then acts on their count. With zero
     * modules it shows "Not found" under the type as title; with one it opens that module
     * directly; with several it shows a chooser. For example, Specials modules ("Spring", 12) and
     * ("Summer", 15) give two rows, and tapping "Summer" (which = 1) opens Specials with title
     * "Summer", module_id 15 and the global salon id.
     */
    public static void dyService(String str, List<ModuleModel> list) {
        dynType = str;
        Globals.fromApptorMenu = true;

        dynListItems.clear();
        dynListvalues.clear();
        // Both lists and the array are reset first, so entries from an earlier call never mix with
        // the new ones.
        dynCharSequenceItems = null;
        for (int i = 0; i < list.size(); i++) {
            String moduleName = list.get(i).getModule_name();
            int moduleId = list.get(i).getModule_id();
            dynListItems.add(moduleName);
            dynListvalues.add(moduleId);
        }
        if (dynListItems.size() > 0) {
            dynCharSequenceItems = dynListItems.toArray(new CharSequence[dynListItems.size()]);
            Log.d("size", dynCharSequenceItems.length + "");
        } else {
            // The alert casts the static ctx to Activity, so this relies on ctx being a SpaHome,
            // and it returns before any dialog is built.
            Utils.showIosAlert((Activity) ctx, dynType, "Not found");
            return;
        }


        if (dynCharSequenceItems.length > 1) {


            AlertDialog.Builder alertDialog = new AlertDialog.Builder(ctx);
            alertDialog.setTitle("Choose an option to continue");
            alertDialog.setItems(dynCharSequenceItems,
                    new DialogInterface.OnClickListener() {
                        // The click reads dynType and the static lists at click time. If dyService
                        // runs again before the user picks, the new values are used. An
                        // unrecognized type opens nothing.
                        public void onClick(final DialogInterface dialog,
                                            int which) {
                            if (dynType.equals("Service")) {
                                ctx.startActivity(new Intent(ctx, Menu.class)
                                        .putExtra("title", dynListItems.get(which)).putExtra("module_id", dynListvalues.get(which)));
                            } else if (dynType.equals("Gallery")) {
                                gallery(dynListItems.get(which), ctx, dynListvalues.get(which));
                            } else if (dynType.equals("Events")) {
                                ctx.startActivity(new Intent(ctx, EventsList.class)
                                        .putExtra("title", dynListItems.get(which)).putExtra("module_id", dynListvalues.get(which))
                                        .putExtra("salon_id",Globals.SALON_ID));
                            } else if (dynType.equals("Staff")) {
                                // Staff modules pass only the module id to staff(); the name shown
                                // in the chooser is not forwarded.
                                Log.d("size", String.valueOf(dynListvalues.get(which)));
                                staff(ctx, dynListvalues.get(which), 0);
                            } else if (dynType.equals("Specials")) {
                                ctx.startActivity(new Intent(ctx, Specials.class)
                                        .putExtra("title", dynListItems.get(which)).putExtra("module_id", dynListvalues.get(which))
                                        .putExtra("salon_id",Globals.SALON_ID));
                            }
                            return;

                        }
                    });
            AlertDialog alert = alertDialog.create();
            alert.show();
        } else {
            // The single-module path opens the same screens as the chooser, always using index 0.
            if (dynType.equals("Service")) {
                ctx.startActivity(new Intent(ctx, Menu.class)
                        .putExtra("title", dynListItems.get(0)).putExtra("module_id", dynListvalues.get(0)));
            } else if (dynType.equals("Gallery")) {

                gallery(dynListItems.get(0), ctx, dynListvalues.get(0));
            } else if (dynType.equals("Events")) {
                ctx.startActivity(new Intent(ctx, EventsList.class)
                        .putExtra("title", dynListItems.get(0)).putExtra("module_id", dynListvalues.get(0))
                        .putExtra("salon_id",Globals.SALON_ID));
            } else if (dynType.equals("Staff")) {
                Log.d("size", String.valueOf(dynListvalues.get(0)));
                staff(ctx, dynListvalues.get(0), 0);
            } else if (dynType.equals("Specials")) {
                ctx.startActivity(new Intent(ctx, Specials.class)
                        .putExtra("title", dynListItems.get(0)).putExtra("module_id", dynListvalues.get(0))
                        .putExtra("salon_id",Globals.SALON_ID));
            }
            return;
        }


    }

    void videos() {
        startActivity(Videos.class);
    }

    public static void addAppt(Context ctx) {
        startActivity(Reservation.class);
    }

    /**
     * Sets the static AppointmentList.shouldShowAlert to 1 before the screen starts, so the new
     * screen sees the value when it is created.
     */
    void checkAppt() {

        AppointmentList.shouldShowAlert = 1;

        startActivity(AppointmentList.class);
    }

    static void aboutUs(Context ctx) {
        startActivity(AboutUs.class);
    }

    static void contactUs(Context ctx) {
        startActivity(ContactUs.class);
    }

    /**
     * Delegates to Call using the static ctx, which is why this helper can be static.
     */
    public static void callUs() {
        new Call().call(ctx);
    }

    /**
     * Maps the chosen row to Globals.currentMenuId 1, 2 or 3 before opening the menu, so the menu
     * screen starts with that id already set.
     */
    void multiServices() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Choose a menu to continue");

        final CharSequence[] items = {"Hair & Beauty Services",  "Bridal Services In Salon", "Locational Bridal Services"};
        alertDialog.setItems(items,
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog,
                                        int which) {

                        switch (which) {
                            case 0:
                                Globals.currentMenuId = 1;
                                services();
                                break;
                            case 1:
                                Globals.currentMenuId = 2;
                                services();
                                break;

                            case 2:
                                Globals.currentMenuId = 3;
                                services();
                                break;
                        }
                    }

                });
        AlertDialog alertD = alertDialog.create();
        alertD.show();
    }

    /**
     * Rebuilds the social chooser from Globals.socialmodels, which the salon-data task fills, and
     * then appends one fixed Trip Advisor entry. Two social links therefore give three rows, in
     * the order the JSON keys were iterated.
     */
    void multiSocial() {

        listItems.clear();
        listvalues.clear();
        charSequenceItems = null;
        for (int i = 0; i < Globals.socialmodels.size(); i++) {

            String title = Globals.socialmodels.get(i).getTitle();
            String url = Globals.socialmodels.get(i).getUrl();

            listItems.add(title);
            listvalues.add(url);

        }
        listItems.add("Trip Advisor");
        listvalues.add("https://www.tripadvisor.in/Attraction_Review-g00000-d00000000-Reviews-Example_Day_Spa-Example_City.html");

        charSequenceItems = listItems.toArray(new CharSequence[listItems.size()]);
        Log.d("size", charSequenceItems.length + "");

        if (charSequenceItems.length > 0) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(ctx);
            alertDialog.setTitle("Choose an option to continue");

            alertDialog.setItems(charSequenceItems,
                    new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog,
                                            int which) {

                            // The click index selects the title and the URL from the same
                            // position, so both parallel lists must stay the same length.
                            loadUrlInWebView(ctx, listItems.get(which), listvalues.get(which));
                        }
                    });

            AlertDialog alert = alertDialog.create();
            alert.show();
        } else {
            Globals.showAlert(ctx, "Social", "Not found");
        }
    }


    void availableAppts() {

        if (Globals.haveInternet(ctx))
            new getAvailableAppts().execute();
        else
            Utils.showIosAlert((Activity) ctx, "", "Please check your internet connection.");
    }

    /**
     * Writes the id into Globals.GALLERY_ID before starting the download task, whose background
     * step fetches from Globals.getGalleryURL().
     */
    void gallery(int value) {
        Globals.GALLERY_ID = value;
        new DownloadFilesImages().execute();
    }

    /**
     * Opens the Gallery screen with the name, a fromgal flag and the module id when online, and
     * otherwise shows a connectivity alert on ctx cast to Activity.
     */
    static void gallery(String galName, Context ctx, int id) {
        if (Globals.haveInternet(ctx)) {
            Intent i = new Intent(ctx, Gallery.class);
            i.putExtra("galName", galName);
            i.putExtra("fromgal", true);
            i.putExtra("module_id", id);
            ctx.startActivity(i);

        } else
            Utils.showIosAlert((Activity) ctx, "", "Please check your internet connection.");
    }

    /**
     * Opens Staff2List with an empty slc_id and the fromTeamMenu flag; module 0 is passed by
     * callers that have no specific staff module.
     */
    static void staff(Context ctx, int module_id, int showTabs) {
        if (Globals.haveInternet(ctx)) {
            Intent staffIntent = new Intent(ctx, Staff2List.class);
            staffIntent.putExtra("title", "STAFF");
            staffIntent.putExtra("slc_id", "");
            staffIntent.putExtra("module_id", module_id);
            staffIntent.putExtra("fromTeamMenu", true);
            ctx.startActivity(staffIntent);
        } else
            Utils.showIosAlert((Activity) ctx, "", "Please check your internet connection.");
    }


    /**
     * Each row stores one of the Globals gallery ids before opening the gallery screen with module
     * id 0, so that screen starts with the chosen id already in Globals.GALLERY_ID.
     */
    void multiGallery() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Choose the gallery to continue");

        final CharSequence[] items = {"Look Good Go Natural Looks",  "Weddings", " Before & After "};
        alertDialog.setItems(items,
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog,
                                        int which) {

                        switch (which) {
                            case 0:
                                Globals.GALLERY_ID = Globals.GALLERY_ID_1;
                                gallery("Look Good Go Natural Looks", SpaHome.this, 0);
                                break;
                            case 1:
                                Globals.GALLERY_ID = Globals.GALLERY_ID_2;
                                gallery("Weddings", SpaHome.this, 0);
                                break;

                            case 2:
                                Globals.GALLERY_ID = Globals.GALLERY_ID_3;
                                gallery("Before & After", SpaHome.this, 0);
                                break;
                            case 3:
                                Globals.GALLERY_ID = Globals.GALLERY_ID_4;
                                gallery(" Before & After ", SpaHome.this, 0);
                                break;
                            case 4:
                                Globals.GALLERY_ID = Globals.GALLERY_ID_5;
                                gallery("Spa", SpaHome.this, 0);
                                break;
                        }
                    }

                });
        AlertDialog alertD = alertDialog.create();
        alertD.show();
    }

    void multiAppts() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Choose to continue");

        final CharSequence[] items = {"Book Online", "Request a new Appt", "Last Minute Appts"};
        alertDialog.setItems(items,
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog,
                                        int which) {

                        switch (which) {
                            case 0:
                                // The appt_url preference comes from the salon data's
                                // online_booking_url. A non-empty value opens that page in the web
                                // view, while "" falls back to the native booking flow.
                                String appt_url = Globals.loadPreferences(ctx, "appt_url");
                                if (appt_url.length() > 0) {
                                    loadUrlInWebView(ctx, "BookOnline", appt_url);
                                } else {
                                    bookOnline();
                                }
                                break;
                            case 1:
                                addAppt(ctx);
                                break;
                            case 2:
                                availableAppts();
                                break;
                        }
                    }

                });
        AlertDialog alertD = alertDialog.create();
        alertD.show();
    }

    void multiAboutUs() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Choose to continue");

        final CharSequence[] items = {"About Us", "Staff"};
        alertDialog.setItems(items,
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog,
                                        int which) {

                        switch (which) {
                            case 0:
                                aboutUs(SpaHome.this);
                                break;

                            case 1:
                                staff(SpaHome.this, 0, 0);
                                break;
                        }
                    }

                });
        AlertDialog alertD = alertDialog.create();
        alertD.show();
    }

    /**
     * Opens WebviewLoad with the title and URL as extras. Unlike startActivity(Class), this path
     * does not check connectivity first.
     */
    public static void loadUrlInWebView(Context context, String title, String url) {
        Intent i = new Intent(context,
                WebviewLoad.class);
        i.putExtra("title", title);
        i.putExtra("url", url);
        System.out.println(url);
        context.startActivity(i);
    }

    void directions() {
        startActivity(DirectionsHome.class);
    }

    void hours() {
        startActivity(Hours.class);
    }

    static void reviews(Context ctx) {
        startActivity(ReviewsList.class);
    }

    /**
     * Picks among three paths based on the giftcard_url preference. An empty value opens the
     * native GiftcardMain screen, a value starting with "#" shows a message dialog with a Call
     * button, and anything else opens in the web view. The replace removes every "#", so "#Gift
     * #1" is shown as "Gift 1".
     */
    static void giftCards(Context ctx) {
        String url = Globals.loadPreferences(ctx, "giftcard_url");
        if (url.length() > 0) {
            // a value starting with "#" is a message to show with a call option
            if (url.startsWith("#")) {
                new CustomDialog(ctx)
                        .title("Gift Card")
                        .message(url.replace("#", ""))
                        .positiveButton("Call", new CustomDialog.OnPositiveButtonClick() {
                            @Override
                            public void positiveButtonClick(CustomDialog dialog) {

                                ctx.startActivity(new Intent(
                                        Intent.ACTION_DIAL, Uri
                                        .parse("tel:" + phonenumber)));
                            }
                        })
                        .negativeButton("Cancel", new CustomDialog.OnNegativeButtonClick() {
                            @Override
                            public void negativeButtonClick(CustomDialog dialog) {

                            }
                        }).show();
            } else {
                loadUrlInWebView(ctx, "Gift Cards", url);
            }
        } else {
            startActivity(GiftcardMain.class);
        }
    }

    /**
     * Uses the same URL-or-native choice as giftCards() without the "#" message case, and its
     * native fallback is GiftCardV2.
     */
    static void giftCards2(Context ctx) {
        String giftcardUrl = Globals.loadPreferences(ctx, "giftcard_url");
        if (giftcardUrl.length() > 0) {
            loadUrlInWebView(ctx, "Gift Cards", giftcardUrl);
        } else {
            startActivity(GiftCardV2.class);
        }
    }


    void feedback() {
        startActivity(FeedbackMain.class);
    }


    void referFriend() {
        startActivity(ReferMain.class);
    }

    /**
     * Sets LOGIN_TYPE 2 and isAccorReferorCheckin 2 first, then opens the referral screen for a
     * signed-in user or the login screen otherwise.
     */
    void referFriend2() {
        Globals.LOGIN_TYPE = 2;
        Globals.isAccorReferorCheckin = 2;

        slcidStr = Globals.loadPreferences(ctx, "slc_id");
        if (slcidStr.trim().length() > 0)
            startActivity(ReferMain2.class);
        else {
            Appts();
        }
    }

    /**
     * Checks connectivity itself and then uses the instance startActivity(Intent), not the static
     * wrapper. When no slc_id is stored it picks BookLogin or CustomLogin by LOGIN_SCREEN_TYPE,
     * the same way Appts() does.
     */
    public void bookOnline() {
        if (Globals.haveInternet(ctx)) {
            Globals.LOGIN_TYPE = 3;
            Globals.isAccorReferorCheckin = 4;
            slcidStr = Globals.loadPreferences(ctx, "slc_id");
            if (slcidStr.trim().length() > 0){
                startActivity(new Intent(ctx, BookOnline.class));
            } else {
                if (Globals.LOGIN_SCREEN_TYPE == 1)
                    startActivity(new Intent(this, BookLogin.class));
                else
                    startActivity(new Intent(this, CustomLogin.class));
            }
        } else {
            Utils.showIosAlert((Activity) ctx, "", "Please check your internet connection.");
        }
    }

    /**
     * Compares Build.MANUFACTURER with "Amazon" exactly, so any other spelling or case counts as
     * not a Kindle Fire.
     */
    public static boolean isKindleFire() {
        return (Build.MANUFACTURER.equals("Amazon"));
    }

    /**
     * The chooser title is "Share via" and the salon name goes in as the subject; the body names
     * the app and the salon before the store link.
     */
    public static void share(Context mContext) {

        // The link is the store base plus the package name, e.g. PLAY_STORE_SHARE +
        // "com.fenvarix.balensispa". The other store base replaces it when isKindleFire() is
        // true.
        String sharingMessage = "Hi,\n\nCheck out the " + mContext.getResources().getString(R.string.app_name) + " - " +
                Globals.SALON_NAME + " mobile app!\n\n You can download it from\n\n" +
                Globals.PLAY_STORE_SHARE + mContext.getPackageName();

        if (isKindleFire()) {
            sharingMessage = "Hi,\n\nCheck out the " + mContext.getResources().getString(R.string.app_name) + " - " +
                    Globals.SALON_NAME + " mobile app!\n\n You can download it from\n\n" +
                    Globals.AMAZON_SHARE + mContext.getPackageName();
        }

        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                Globals.SALON_NAME);
        shareIntent.putExtra(Intent.EXTRA_TEXT, sharingMessage);
        mContext.startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    /**
     * website, facebook, twitter and instagram each open their Globals URL with ACTION_VIEW; when
     * no installed app can handle the URI, startActivity throws ActivityNotFoundException.
     */
    void website() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(Globals.SALON_URL));
        startActivity(intent);
    }

    void facebook() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(Globals.SALON_FB_URL));
        startActivity(intent);
    }

    void twitter() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(Globals.SALON_TWITTER_URL));
        startActivity(intent);

    }

    void instagram() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(Globals.SALON_INSTAGRAM_URL));
        startActivity(intent);
    }

    void millenniumAppt() {
        startActivity(new Intent(this, Login.class));
    }

    public static String encode(String value) {
        return "";
    }

    /**
     * Fetches the version JSON and, when status is true, compares current_version with the
     * installed version as floats, prompting to update only when the server value is larger. Float
     * parsing makes "2.10" read as 2.1, so it ranks below an installed 2.4.
     */
    class CheckVersion extends AsyncTask<Void, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            return ServerMethod.getSourceCode(Globals.URL_CHECK_VERSION);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                JSONObject jobj = new JSONObject(result);
                boolean status = jobj.getBoolean("status");
                if (status) {
                    String current_version = jobj.getString("current_version");
                    try {
                        if (Float.parseFloat(current_version) > Globals
                                .getVersionFloat(ctx)) {

                            Globals.goPlayStore(ctx, Globals.SALON_NAME, "Please download latest " +
                                    Globals.SALON_NAME + " app from google playstore.");

                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Main salon-data loader. onPreExecute shows a blocking progress dialog and clears the social
     * and review lists, doInBackground fetches ALL_SALON_DATA and spreads its fields into static
     * fields, Globals lists and preferences, and onPostExecute finishes the startup steps that
     * depend on that data. The type and msg given to the constructor are kept only for logging.
     */
    public class DownloadPhoneNumber extends AsyncTask<Void, Integer, Boolean> {
        ProgressDialog pd;
        String txt, type, msg;
        boolean callLastMinWs;

        DownloadPhoneNumber(String type, String msg) {
            this.type = type;
            this.msg = msg;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            try {
                // Cancelling sits in a try block so a dialog that was never created, or whose
                // window is already gone, does not stop the rest of the post-load work.
                pd.cancel();

            } catch (Exception e) {
                e.printStackTrace();

            }
            phonenumber = txt;

            // GOTO_SPECIALS is read from the launching intent, and it is checked only here, after
            // Globals.specials has been filled by the background parse.
            if (getIntent().getBooleanExtra("GOTO_SPECIALS", false)) {
                dyService("Specials", Globals.specials);
            }
            BeaconTracker.getInstance(SpaHome.this, String.valueOf(Globals.SALON_ID)).enableSpecialBeacon(true);
            phonenumber = txt;
            Globals.log(this, "DownloadPhoneNumber :: type : " + type);
            // Hours loading, the push dialog replay and the location prompt start only after the
            // salon data is in, so they see the stored phone number, specials and
            // location_permission text.
            new GetSalonHours(SpaHome.this).execute();
            pushmethod();

            // locationpermission() writes "1" whenever the user answers NO, grants access, or runs
            // below Android P. Until one of those happens, every run of this task asks again.
            if (!Globals.loadPreferences(ctx, "locStatus").equals("1")) {
                locationpermission();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                pd = new CustomProgressDialog(ctx);
                pd.setCancelable(false);
                pd.setMessage("Loading...");
                // Skips showing the progress dialog on a finishing activity, where adding its
                // window would fail; the later cancel is wrapped for the same reason.
                if (!SpaHome.this.isFinishing()) {
                    pd.show();
                }

                // Clearing the two lists here, before the background fill, keeps repeated init()
                // runs from appending duplicate entries.
                Globals.socialmodels.clear();
                Globals.reviewsmodels.clear();
            } catch (Exception e) {
                e.printStackTrace();

            }
        }

        @Override
        protected Boolean doInBackground(Void... arg0) {
            String result = ServerMethod.getSourceCode(Globals.ALL_SALON_DATA);
            System.out.println("SalonInfo" + Globals.ALL_SALON_DATA);
            try {
                final JSONObject jobject = new JSONObject(result);

                // config_phone, config_emailid, config_hours, salon_code and location_permission
                // are read with getString, which throws when a key is missing. Such a throw jumps
                // to the outer catch, skipping every later field, including the module lists and
                // all saved preferences.
                txt = jobject.getString("config_phone");
                emailString = jobject.getString("config_emailid");
                Globals.savePreferences(ctx, "hours", jobject.getString("config_hours"));
                lat = jobject.optString("salon_latitude");
                lon = jobject.optString("salon_longitude");
                Log.d("@@@lat", "doInBackground: " + lat);
                Log.d("@@@lon", "doInBackground: " + lon);

                amexcode = jobject.getString("salon_code");

                location_permission = jobject.getString("location_permission");

                // social_media holds a JSON object encoded as a string. Each key becomes a title
                // and its value a URL, and any parse failure is swallowed, leaving the list empty
                // or partly filled.
                try {
                    JSONObject jobject2 = new JSONObject(jobject.getString("social_media"));
                    Iterator it = jobject2.keys();
                    while (it.hasNext()) {

                        SocialModel model = new SocialModel();

                        String key = (String) it.next();
                        String value = jobject2.getString(key);
                        model.setTitle(key);
                        model.setUrl(value);
                        Globals.socialmodels.add(model);
                    }


                } catch (Exception e) {
                }
                try {
                    JSONObject jobject2 = new JSONObject(jobject.getString("Reviews"));
                    Iterator it = jobject2.keys();
                    while (it.hasNext()) {
                        SocialModel model = new SocialModel();

                        String key = (String) it.next();
                        String value1 = jobject2.getString(key);
                        model.setTitle(key);
                        model.setUrl(value1);
                        Globals.reviewsmodels.add(model);
                    }


                } catch (Exception e) {
                }
                try {
                    // Each module type is parsed by modulesmethod(), which handles its own
                    // failures. This outer catch is only reached when "modules" is missing or is
                    // not an object, in which case none of the module lists is refilled.
                    JSONObject joobjmodules = new JSONObject(jobject.get("modules").toString());
                    modulesmethod(joobjmodules, "Menu", Globals.menu);
                    modulesmethod(joobjmodules, "Gallery", Globals.gallery);
                    modulesmethod(joobjmodules, "Events", Globals.events);
                    modulesmethod(joobjmodules, "Staff2", Globals.staff2);
                    modulesmethod(joobjmodules, "Last_min_appointments", Globals.last_min_appointment);
                    modulesmethod(joobjmodules, "Specials", Globals.specials);
                    modulesmethod(joobjmodules, "Appointments", Globals.last_min_appointment);
                } catch (Exception e) {
                }

                // optString stores "" for a missing key, which clears any value saved by an
                // earlier run; for gift cards, for example, that switches to the native screen.
                Globals.savePreferences(ctx, "appt_url", jobject.optString("online_booking_url"));
                Globals.savePreferences(ctx, "beacons", jobject.optString("beacons"));
                Globals.savePreferences(ctx, "giftcard_url", jobject.optString("gift_card_url"));
                Globals.savePreferences(ctx, "booking_types", jobject.optString("appointment_booking_types"));
                Globals.savePreferences(ctx, "onlinebookingtype", jobject.optString("onlinebooking_type"));
                Utils.savePreferences(SpaHome.this, "loyalty_points", jobject.optString("loyalty_points"));
                Utils.savePreferences(ctx, "app_myaccount_settings", jobject.optString("app_myaccount_settings"));
                Utils.savePreferences(ctx, "referrals_type", jobject.optString("referrals_type"));
                Utils.savePreferences(ctx, Globals.CITY_NAME, jobject.optString("salon_city"));
                Utils.savePreferences(ctx, Globals.COMPLETE_ADDRESS, jobject.optString("config_contactus"));
            } catch (JSONException e) {
                e.printStackTrace();
                System.out.println("devlog" + e.getMessage());
            }
            // The return value is ignored by onPostExecute, which reads the fields that this
            // method set.
            return null;
        }
    }

    /**
     * Fetches the STAFF2 list, turns each entry into a Staff2Obj stored in the static
     * Staff2List.staff2List, and then opens Staff2List. An entry missing any key is logged and
     * skipped while the remaining entries are still added.
     */
    private class getStaff2 extends AsyncTask<Void, Integer, String> {
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new CustomProgressDialog(SpaHome.this);
            pd.setMessage("Loading..");
            pd.show();
        }

        @Override
        protected String doInBackground(Void... arg0) {
            return ServerMethod.getSourceCode(Globals.STAFF2_URL);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pd.cancel();
            try {
                JSONArray jarray = new JSONArray(result);
                Log.v("devlog", "staff array size" + jarray.length());
                // An empty array shows "No Staff found." and opens nothing; a response that is not
                // a JSON array lands in the outer catch and also opens nothing.
                if (jarray.length() == 0) {
                    Utils.showIosAlert(SpaHome.this, "Staff", "No Staff found.");
                } else {
                    Staff2List.staff2List = new ArrayList<Staff2Obj>();
                    for (int i = 0; i < jarray.length(); i++) {
                        try {
                            JSONObject jobj = jarray.getJSONObject(i);

                            String staff_id = jobj.getString("staff_id");
                            String name = jobj.getString("name");
                            String designation = jobj.getString("designation");
                            String image = jobj.getString("image");
                            String description = jobj.getString("description");
                            String product1_name = jobj.getString("product1_name");
                            String product1 = jobj.getString("product1");
                            String product2_name = jobj.getString("product2_name");
                            String product2 = jobj.getString("product2");
                            String product3_name = jobj.getString("product3_name");
                            String product3 = jobj.getString("product3");
                            String product4_name = jobj.getString("product4_name");
                            String product4 = jobj.getString("product4");
                            String staff_order = jobj.getString("staff_order");
                            String email = jobj.getString("email");
                            String password = jobj.getString("password");
                            String phone = jobj.getString("phone");
                            String status = jobj.getString("status");
                            String gallery_url = jobj.getString("gallery_url");
                            String url = jobj.getString("url");
                            String hours = jobj.getString("hours");
                            JSONArray service_array = jobj.getJSONArray("service");
                            String service = "";
                            // Joins the service array with commas and no spaces, so ["Cut",
                            // "Color"] becomes "Cut,Color", and an empty array gives "".
                            for (int j = 0; j < service_array.length(); j++) {
                                if (j == 0)
                                    service = service_array.getString(j);
                                else
                                    service = service + "," + service_array.getString(j);
                            }
                            Staff2Obj staff2Obj = new Staff2Obj();
                            staff2Obj.setStaff_id(staff_id);
                            staff2Obj.setName(name);
                            staff2Obj.setDesignation(designation);
                            staff2Obj.setImage(image);
                            staff2Obj.setDescription(description);
                            staff2Obj.setProduct1_name(product1_name);
                            staff2Obj.setProduct1(product1);
                            staff2Obj.setProduct2_name(product2_name);
                            staff2Obj.setProduct2(product2);
                            staff2Obj.setProduct3_name(product3_name);
                            staff2Obj.setProduct3(product3);
                            staff2Obj.setProduct4_name(product4_name);
                            staff2Obj.setProduct4(product4);
                            staff2Obj.setStaff_order(staff_order);
                            staff2Obj.setEmail(email);
                            staff2Obj.setPassword(password);
                            staff2Obj.setPhone(phone);
                            staff2Obj.setStatus(status);
                            staff2Obj.setGallery_url(gallery_url);
                            staff2Obj.setUrl(url);
                            staff2Obj.setHours(hours);
                            staff2Obj.setStaff_services(service);
                            Staff2List.staff2List.add(staff2Obj);
                        } catch (JSONException e) {
                            Log.v("devlog", "exception" + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                    Intent i = new Intent(SpaHome.this, Staff2List.class);
                    i.putExtra("title", "Staff");
                    startActivity(i);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the URL from LASTMIN_APPTS_DYN plus the "lma" preference that modulesmethod saves,
     * for example a stored "42" gives LASTMIN_APPTS_DYN + "42/". The static
     * AvailableApptList.availableApt is refilled in the background, and onPostExecute then decides
     * between an error alert, a "none found" alert or the list screen.
     */
    public class getAvailableAppts extends AsyncTask<Void, Integer, String> {
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new CustomProgressDialog(SpaHome.this);
            pd.setMessage("Please wait...");
            try {
                pd.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... arg0) {
            String url = Globals.LASTMIN_APPTS_DYN + Globals.loadPreferences(ctx, "lma") + "/";
            String response = ServerMethod.postGetAvailableAppts(url);

            try {
                // The list is cleared before parsing. A parse failure, a missing appt_list, or a
                // msg other than "true" therefore leaves it empty, which onPostExecute reports as
                // no appointments found.
                AvailableApptList.availableApt.clear();
                JSONObject jobj = new JSONObject(response);
                JSONArray array = jobj.getJSONArray("appt_list");
                if (jobj.getString("msg").equalsIgnoreCase("true")) {
                    for (int i = 0; i < array.length(); i++) {
                        AvailableApptObj obj = new AvailableApptObj();
                        JSONObject object = array.getJSONObject(i);
                        String avail_appts_id = object.getString("avail_appts_id");
                        String date = object.getString("date");
                        String time = object.getString("time");
                        String service = object.getString("service");
                        String with = object.getString("with");
                        String notes = object.getString("notes");
                        obj.setAppt_id(avail_appts_id);
                        obj.setDate(date);
                        obj.setTime(time);
                        obj.setService(service);
                        obj.setWith(with);
                        obj.setNotes(notes);
                        AvailableApptList.availableApt.add(obj);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                pd.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A null response means the request failed and gets a retry message; a response that
            // parses to no entries gets the "No Last Minute Appts Found" alert instead.
            if (result == null) {
                Utils.showIosAlert((Activity) ctx, "Error", "Please try again later");

            } else if (AvailableApptList.availableApt.size() == 0)
                Utils.showIosAlert((Activity) ctx, Globals.SALON_NAME, "No Last Minute Appts Found");
            else {
                Intent i = new Intent(SpaHome.this, AvailableApptList.class);
                startActivity(i);
            }
        }
    }

    /**
     * Clears the target list and refills it from the array under moduletype. Because the clear
     * happens before getJSONArray, a missing key leaves the list empty, and a bad entry mid-array
     * leaves only the entries before it. For the two appointment types the last entry's id wins,
     * so ids 5 then 9 store "9".
     */
    public void modulesmethod(JSONObject json_data, String moduletype, List<ModuleModel> moduleModels) {
        try {

            moduleModels.clear();
            JSONArray jsonArray = json_data.getJSONArray(moduletype);

            Log.d("StringValue", jsonArray.toString());
            for (int i = 0; i < jsonArray.length(); i++) {
                ModuleModel moduleModel2 = new ModuleModel();
                int module_id = jsonArray.getJSONObject(i).getInt("module_id");
                String module_name = jsonArray.getJSONObject(i).getString("module_name");
                moduleModel2.setModule_id(module_id);
                moduleModel2.setModule_name(module_name);

                if (moduletype.equals("Last_min_appointments")) {
                    Globals.LASTMIN_APPT_ID = module_id;
                    Globals.savePreferences(ctx, "lma", module_id + "");
                }
                if (moduletype.equals("Appointments")) {
                    Globals.APPT_ID = module_id;
                    Globals.savePreferences(ctx, "apptid", module_id + "");
                }
                Log.d("StringValue", module_id + "  " + module_name);
                moduleModels.add(moduleModel2);
            }
            Log.d("Lastimin", Globals.LASTMIN_APPT_ID + "");
        } catch (Exception e) {
        }
    }

    /**
     * Fetches gallery items and fills three parallel static lists on GalleryUrlActivity (image,
     * title, description) before opening that screen. An entry missing any of the three keys
     * aborts the loop, leaving the lists partly filled, and opens nothing.
     */
    private class DownloadFilesImages extends AsyncTask<Void, Integer, String> {
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new CustomProgressDialog(SpaHome.this);
            pd.setMessage("Loading..");
            pd.show();
        }

        @Override
        protected String doInBackground(Void... arg0) {
            return ServerMethod.getSourceCode(Globals.getGalleryURL());
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pd.cancel();
            try {
                JSONArray jobj = new JSONArray(result);
                if (jobj.length() == 0)
                    Utils.showIosAlert(SpaHome.this, "Gallery", "No images found.");
                else {
                    GalleryUrlActivity.items = new ArrayList<String>();
                    GalleryUrlActivity.itemNames = new ArrayList<String>();
                    GalleryUrlActivity.itemdesc = new ArrayList<String>();
                    for (int i = 0; i < jobj.length(); i++) {
                        GalleryUrlActivity.items.add(jobj.getJSONObject(i).getString("gallery_image"));
                        GalleryUrlActivity.itemNames.add(jobj.getJSONObject(i).getString("gallery_title"));
                        GalleryUrlActivity.itemdesc.add(jobj.getJSONObject(i).getString("gallery_description"));
                    }
                    Intent intent = new Intent(SpaHome.this, GalleryUrlActivity.class);
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends slcidStr to URL_SLC_APPTS and routes on the reply. "" gives a connection alert, and a
     * body without "status" does nothing. Otherwise the task sets ConfirmAppts.isMillorBiz (only
     * when appt_type is present; "mill" or "biz", ignoring case, gives true), sets
     * ConfirmAppts.hasAppts from the array length, and stores the array in MillList.jsonString.
     */
    public class DownloadAppointments extends AsyncTask<Void, Integer, String> {
        ProgressDialog pd;
        String txt;

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pd.cancel();
            Globals.log("result : " + result);
            if (result.equals("")) {
                Utils.showIosAlert((Activity) SpaHome.ctx, "", "Cannot connect to the server. Please try again later.");

            } else if (result.contains("status")) {
                Log.v("devlog", "mill list response : " + result);
                try {
                    JSONObject jobject = new JSONObject(result);
                    boolean status = jobject.getBoolean("status");
                    JSONArray jsonArray = jobject.getJSONArray("appointments");
                    if (result.contains("appt_type")) {
                        String ApptType = jobject.getString("appt_type");
                        if (ApptType.equalsIgnoreCase("mill") ||
                                ApptType.equalsIgnoreCase("biz")) {
                            ConfirmAppts.isMillorBiz = true;
                        } else {
                            ConfirmAppts.isMillorBiz = false;
                        }
                    }
                    if (jsonArray.length() == 0)
                        ConfirmAppts.hasAppts = false;
                    else {
                        ConfirmAppts.hasAppts = true;
                    }
                    MillList.jsonString = jsonArray.toString();

                    Intent i;
                    Globals.log("Globals.isAccorReferorCheckin : " + Globals.isAccorReferorCheckin);
                    // isAccorReferorCheckin 3, set only by checkIn(), opens MillList with check-in
                    // shown; any other value opens ConfirmAppts.
                    if (Globals.isAccorReferorCheckin == 3) {
                        i = new Intent(SpaHome.this, MillList.class);
                        i.putExtra("SHOW_CHECK_IN", true);
                    } else {
                        i = new Intent(SpaHome.this, ConfirmAppts.class);
                    }

                    startActivity(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new CustomProgressDialog(SpaHome.this);
            pd.setMessage("Loading..");
            pd.show();

        }

        @Override
        protected String doInBackground(Void... arg0) {

            // Reads slcidStr when the background step runs, so the caller must set it before
            // calling execute().
            return new ServerMethod().getSlcAppts(Globals.URL_SLC_APPTS, slcidStr);

        }
    }


    /**
     * Posts the entered email to SALON_NEWSLETTER. A reply with msg 1 shows success and any other
     * number shows an error; a reply without an integer msg is only logged.
     */
    class NewsLetter extends AsyncTask<Void, Integer, String> {
        ProgressDialog pd;
        String mEmail;

        public NewsLetter(String n) {
            mEmail = n;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new CustomProgressDialog(SpaHome.this);
            pd.setMessage("Loading..");
            pd.show();
        }

        @Override
        protected String doInBackground(Void... arg0) {
            return ServerMethod.postNewsLetter(ctx, Globals.SALON_NEWSLETTER, mEmail);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pd.dismiss();
            try {
                JSONObject obj = new JSONObject(result);
                int msg = obj.getInt("msg");
                if (msg == 1) {
                    Utils.showIosAlert((Activity) ctx, "Success", "Your email address successfully added for Newsletter");
                } else {
                    Utils.showIosAlert((Activity) ctx, "Error", "Error occured. Please try again later");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * The typed text is sent as-is with no validation, so an empty field still starts the request.
     */
    private void newsLetterDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Email Address");
        alert.setMessage("Please enter your email address *By entering your email address, your email address is secure with us, and will not be shared to any third party");
        final EditText input = new EditText(this);
        alert.setView(input);
        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                dialog.dismiss();
                new NewsLetter(input.getText().toString()).execute();
            }
        });
        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });
        alert.show();
    }

    /**
     * Static wrapper that every short helper uses. Instance code calling
     * startActivity(SomeScreen.class) resolves here rather than to Activity.startActivity(Intent).
     * Launching goes through the static ctx, and when offline a connectivity alert appears on ctx
     * instead.
     */
    static void startActivity(Class c) {
        if (Globals.haveInternet(ctx))
            ctx.startActivity(new Intent(ctx, c));
        else
            Utils.showIosAlert((Activity) ctx, "", "Please check your internet connection.");
    }

    /**
     * Shows the server's location_permission text with YES and NO buttons. NO stores locStatus "1"
     * right away.
     */
    void locationpermission() {
        new CustomDialog(ctx)
                .message(location_permission)
                .positiveButton("YES", new CustomDialog.OnPositiveButtonClick() {
                    @Override
                    public void positiveButtonClick(CustomDialog dialog) {
                        // From Android P upward, YES asks for fine and coarse location through the
                        // DynamicPermissionsActivity helper and stores "1" only after they are
                        // granted; a denial leaves locStatus unset, so the prompt returns on the
                        // next load. Below P, YES stores "1" at once.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            requestDynamicPermissions(new DynamicPermissionsActivity.DynamicPermissionsListener() {
                                @Override
                                public void addRequiredPermissions(LinkedHashSet<String> requiredPermissions) {
                                    // request for location permissions
                                    requiredPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
                                    requiredPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                                }

                                @Override
                                public void onRequestedPermissionsGranted() {
                                    Globals.savePreferences(ctx, "locStatus", "1");
                                }
                            });
                        } else {
                            Globals.savePreferences(ctx, "locStatus", "1");
                        }

                    }
                })
                .negativeButton("NO", new CustomDialog.OnNegativeButtonClick() {
                    @Override
                    public void negativeButtonClick(CustomDialog dialog) {
                        Globals.savePreferences(ctx, "locStatus", "1");
                    }
                }).show();
    }

}
