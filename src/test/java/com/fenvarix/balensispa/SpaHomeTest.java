/*
 * Robolectric tests that drive the spa's home screen against a stub back end and check which
 * screen, dialog or request each action produces. Every test starts from TestSupport.reset, which
 * clears the app's static Globals state and starts StubServer; it then launches SpaHome and waits
 * on the main looper until the salon's data has arrived. Tests then tap tiles or answer push
 * dialogs and read the next started intent, the latest alert or the stub's request log. Globals
 * fields and shared preferences are shared with the screens under test, so a test that changes
 * them (slc_id, IS_INTEGRATION_ENABLED, LOGIN_SCREEN_TYPE) changes every later step in that test.
 */
package com.fenvarix.balensispa;

import static com.fenvarix.balensispa.TestSupport.assertOpened;
import static com.fenvarix.balensispa.TestSupport.click;
import static com.fenvarix.balensispa.TestSupport.find;
import static com.fenvarix.balensispa.TestSupport.message;
import static com.fenvarix.balensispa.TestSupport.nextStarted;
import static com.fenvarix.balensispa.TestSupport.startHome;
import static com.fenvarix.balensispa.TestSupport.waitFor;
import static com.fenvarix.balensispa.TestSupport.waitForAlert;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.estimote.coresdk.scanning.scheduling.SystemAlarmManager;
import com.fenvarix.balensispa.appointments.AppointmentList;
import com.fenvarix.balensispa.appointments.AvailableApptList;
import com.fenvarix.balensispa.bookonline.BookOnline;
import com.fenvarix.balensispa.constants.Globals;
import com.fenvarix.balensispa.events.EventsList;
import com.fenvarix.balensispa.giftcards.GiftcardActivity;
import com.fenvarix.balensispa.giftcards.GiftcardMain;
import com.fenvarix.balensispa.imagegallery.ImageAlbum;
import com.fenvarix.balensispa.integration.BookLogin;
import com.fenvarix.balensispa.integration.ConfirmAppts;
import com.fenvarix.balensispa.integration.CustomLogin;
import com.fenvarix.balensispa.integration.LoyaltyPoints;
import com.fenvarix.balensispa.integration.MillList;
import com.fenvarix.balensispa.lottery.ScratchOff;
import com.fenvarix.balensispa.loyalty.LoyaltyRegister;
import com.fenvarix.balensispa.modules.Specials;
import com.fenvarix.balensispa.refer.ReferMain2;
import com.fenvarix.balensispa.reviews.ReviewDetail;
import com.fenvarix.balensispa.reviews.ReviewsList;
import com.fenvarix.balensispa.webview.WebviewLoad;
import com.fenvarix.beaconlib.BeaconTracker;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SpaHomeTest {
    /**
     * Prefix of the page URLs the salon data saves into preferences. For example, services_url
     * must equal PAGES + "services" after the load.
     */
    private static final String PAGES = Globals.BASE_URL + "pages/";
    /**
     * Fresh for each test. Besides answering the app, it keeps the request log that requestsTo
     * counts and the tokens and orders the tests read back.
     */
    private StubServer stub;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Runs before anything else. It puts the static fields this class changes back to their
        // defaults (integration 1, login screen type 0, no phone number, no LocalBroadcastManager
        // instance), so one test's changes cannot leak into the next.
        stub = TestSupport.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /** The home screen, once its location prompt has been answered. */
    private SpaHome home() throws InterruptedException {
        // Saved before the start, so it is the value the start reads. "1" is the same value the
        // prompt itself records once answered, as the location test shows.
        Globals.savePreferences(app, "locStatus", "1");
        return startHome(new Intent());
    }

    private void offline() {
        // Null active network info makes the app see no connection from here until the end of the
        // test, for both screen starts and tile taps.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** A push of this type, answered with OK. */
    private void route(SpaHome home, String type) {
        // SpaHome.alertDialog is how a push is shown. Prefixing the type lets tests tell which
        // push dialog is latest, for example "message 5". The click idles the looper, so any
        // activity started by OK is already recorded when assertOpened reads it.
        home.alertDialog("message " + type, type);
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
    }

    private void tap(SpaHome home, int id) {
        // performClick runs the view's listener at once, so the next started intent can be read
        // right after.
        home.findViewById(id).performClick();
    }

    private long requestsTo(String path) {
        // Counts logged requests whose text has the path after a space. Tests compare a count
        // before and after an action, not absolute numbers, because starting the home screen
        // already makes requests of its own.
        return stub.requests().stream().filter(r -> r.contains(" " + path)).count();
    }

    @Test
    public void startShowsTheSplashThenTheHomeScreenWithTheSalonsData() throws Exception {
        ActivityController<SpaHome> closed = Robolectric.buildActivity(SpaHome.class).setup();
        closed.pause().stop().destroy();
        // Started with ACTION_MAIN, the screen shows its splash first. homeBinding stays null
        // while home_layout is present.
        ActivityController<SpaHome> start = Robolectric.buildActivity(SpaHome.class, new Intent(Intent.ACTION_MAIN)).setup();
        SpaHome home = start.get();
        assertNull(home.homeBinding);
        assertNotNull(home.findViewById(R.id.home_layout));
        // a push during the splash is left to the splash's own load
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent(home.getPackageName() + ".pushpops"));
        // Delivers the splash-time broadcast before the wait, so any reaction to it happens during
        // the load.
        shadowOf(Looper.getMainLooper()).idle();

        // Waits on all three values because the assertions below read each of them. The phone
        // number alone can be set while the hours or the saved URLs are still missing.
        waitFor(() -> SpaHome.phonenumber != null && Globals.getSalonHours(home).contains("Sunday")
                && !Globals.loadPreferences(home, "ourInfo_url").isEmpty());
        assertNotNull(home.findViewById(R.id.ic12));
        assertEquals("555-010-0123", SpaHome.phonenumber);
        assertEquals("hello@balensispa.example", SpaHome.emailString);
        assertEquals("39.763373", SpaHome.lat);
        assertEquals(2, Globals.specials.size());
        assertEquals("Facebook", Globals.socialmodels.get(0).getTitle());
        assertEquals(1, Globals.reviewsmodels.size());
        assertEquals("15", Globals.loadPreferences(home, "lma"));
        assertEquals("Denver", Globals.loadPreferences(home, Globals.CITY_NAME));
        assertEquals(PAGES + "services", Globals.loadPreferences(home, "services_url"));
        assertTrue(Globals.getSalonHours(home).contains("Saturday: 9:00 AM - 5:00 PM\nSunday: Closed"));
        // The salon data also switches on the special beacon and disables the scanner's alarm
        // receiver component.
        assertTrue(BeaconTracker.getInstance(home, "1").isSpecialBeaconEnabled());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, home.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(home, SystemAlarmManager.AlarmBroadcastReceiver.class)));
        assertTrue(message(ShadowAlertDialog.getLatestAlertDialog()).startsWith("Balensi Spa Highlands would like to use your location"));
        // a home screen closed during its splash never loads, and a closed one hears no push
        assertNull(closed.get().homeBinding);
        // The location prompt is the latest dialog at this point. Going offline before the
        // broadcast means any reaction to the push would open the connection error alert, so the
        // same prompt staying latest shows the destroyed screen did not react.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        start.pause().stop().destroy();
        offline();
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent(home.getPackageName() + ".pushpops"));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(prompt, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void withoutAConnectionTheStartEndsInAnErrorWhoseOkExits() throws Exception {
        offline();
        // Taken before the start, so the equality at the end proves that an offline start never
        // requests salon data.
        long before = requestsTo("/salondata/");
        Robolectric.buildActivity(SpaHome.class, new Intent()).setup();
        AlertDialog error = waitForAlert("Error");
        assertEquals("Please check your internet connection and try again later.", message(error));
        // Not cancelable, so the only way out is OK.
        assertFalse(shadowOf(error).isCancelable());
        assertEquals(before, requestsTo("/salondata/"));

        // OK calls System.exit(0). A security manager whose checkExit throws turns that exit into
        // a catchable exception carrying the status. The empty checkPermission lets every other
        // check pass, including restoring the old manager in finally, which later tests need to
        // run normally.
        SecurityManager before2 = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            click(error, AlertDialog.BUTTON_POSITIVE);
            // Reached only if the click returned without trying to exit.
            throw new AssertionError("OK did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before2);
        }
    }

    @Test
    public void theLocationPromptAsksOnceAndRecordsTheAnswer() throws Exception {
        // Started without locStatus saved, so the location prompt is the latest dialog, and its OK
        // asks for both fine and coarse location.
        SpaHome home = startHome(new Intent());
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                request.requestedPermissions);
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertEquals("", Globals.loadPreferences(home, "locStatus"));

        home.locationpermission();
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        request = shadowOf(home).getLastRequestedPermission();
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("1", Globals.loadPreferences(home, "locStatus"));

        // Cleared again to show the other path: choosing the negative button also records "1", so
        // a refusal counts as answered.
        Globals.savePreferences(home, "locStatus", "");
        home.locationpermission();
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals("1", Globals.loadPreferences(home, "locStatus"));
    }

    @Test
    public void thePushTokenIsRegisteredForThisDevice() throws Exception {
        // Set before the start, so the token is stored under this device id. The wait ends only
        // when the stub holds the same token the Firebase call returns.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-h4");
        home();
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        waitFor(() -> token.equals(stub.pushToken("device-h4")));
        assertEquals(token, Globals.RegistrationId);
    }

    @Test
    public void aPushOpensItsDialogAndOkRoutesByType() throws Exception {
        Globals.savePreferences(app, "locStatus", "1");
        // The push arrives as extras on the launch intent, so the dialog opens as soon as the home
        // screen has loaded. Its module_id 21 reaches the Specials screen unchanged.
        Intent push = new Intent().putExtra("type", "2").putExtra("message", "20% off today")
                .putExtra("module_id", 21).putExtra("salon_id", 1);
        SpaHome home = startHome(push);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("20% off today", message(dialog));
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        Intent specials = assertOpened(Specials.class);
        assertEquals("Special", specials.getStringExtra("title"));
        assertEquals(21, specials.getIntExtra("module_id", 0));

        // Push type and expected screen with no slc_id saved and integration on. Types 3, 11 and
        // 17 all lead to CustomLogin in this state.
        Object[][] routes = {{"1", ReviewDetail.class}, {"4", MillList.class}, {"6", ScratchOff.class},
                {"7", EventsList.class}, {"13", LoyaltyRegister.class},
                {"3", CustomLogin.class}, {"11", CustomLogin.class}, {"17", CustomLogin.class}};
        for (Object[] r : routes) {
            route(home, (String) r[0]);
            assertOpened((Class<?>) r[1]);
        }
        // With an slc_id saved, the same three types open their own screens instead of the login.
        Globals.savePreferences(home, "slc_id", "1001");
        route(home, "3");
        assertOpened(AppointmentList.class);
        route(home, "11");
        assertOpened(ReferMain2.class);
        route(home, "17");
        assertOpened(BookOnline.class);
        // With integration off, type 3 still opens AppointmentList, and it also sets its
        // shouldShowAlert flag to 1.
        Globals.IS_INTEGRATION_ENABLED = 0;
        route(home, "3");
        assertOpened(AppointmentList.class);
        assertEquals(1, AppointmentList.shouldShowAlert);

        // Type 18 starts no screen. Type 5 reshows its message as a "Customer Alert", and an
        // unknown type such as 99 falls back to a plain "Alert" dialog.
        route(home, "18");
        assertNull(nextStarted());
        route(home, "5");
        assertEquals("Customer Alert", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        assertEquals("message 5", message(ShadowAlertDialog.getLatestAlertDialog()));
        route(home, "99");
        assertEquals("message 99", message(waitForAlert("Alert")));

        // a push while the app runs: a new intent, or the local broadcast that loads it all again
        long loads = requestsTo("/salondata/");
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent(home.getPackageName() + ".pushpops"));
        waitFor(() -> requestsTo("/salondata/") == loads + 1 && "20% off today".equals(message(ShadowAlertDialog.getLatestAlertDialog())));
        // A new intent is handled at once, with no reload.
        home.onNewIntent(new Intent().putExtra("type", "99").putExtra("message", "hello"));
        assertEquals("hello", message(ShadowAlertDialog.getLatestAlertDialog()));
    }

    @Test
    public void anAppointmentOrReferralPushReloadsItsScreenWhenItIsOnTop() throws Exception {
        SpaHome home = home();
        Globals.savePreferences(home, "slc_id", "1001");
        // The appointment list is opened for real and waits for the stub's single appointment
        // before the home screen is told it is on top.
        AppointmentList list = Robolectric.buildActivity(AppointmentList.class).setup().get();
        ListView appointments = find(list, ListView.class);
        waitFor(() -> appointments.getCount() == 1);
        assertTrue(appointments.getItemAtPosition(0).toString().contains("Manicure with Lena"));
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(home, AppointmentList.class);
        // Makes ActivityManager report AppointmentList as the top activity, which is what turns
        // the push into a reload.
        shadowOf((ActivityManager) home.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        long loads = requestsTo("/appointments/");

        // With the list on top, type 3 starts no new screen. The same list instead asks the stub
        // for appointments once more.
        route(home, "3");
        assertNull(nextStarted());
        waitFor(() -> requestsTo("/appointments/") == loads + 1);

        // Same check for a referral push: with ReferMain2 on top, type 11 starts nothing.
        top.topActivity = new ComponentName(home, ReferMain2.class);
        Robolectric.buildActivity(ReferMain2.class).setup();
        route(home, "11");
        assertNull(nextStarted());
    }

    @Test
    public void urlTilesOpenTheSavedPageOrSayComingSoon() throws Exception {
        SpaHome home = home();
        // Tile id, expected title and the page slug the salon data saved. The hours tile opens the
        // "OUR INFO" page.
        Object[][] tiles = {{R.id.ic2, "SERVICES", "services"}, {R.id.ic3, "SHOP", "shop"}, {R.id.ic4, "SPECIALS", "specials"},
                {R.id.ic5, "STAFF", "staff"}, {R.id.ic6, "MEMBERSHIP", "membership"}, {R.id.hours, "OUR INFO", "our-info"}};
        for (Object[] t : tiles) {
            tap(home, (Integer) t[0]);
            Intent page = assertOpened(WebviewLoad.class);
            assertEquals(t[1], page.getStringExtra("title"));
            assertEquals(PAGES + t[2], page.getStringExtra("url"));
        }
        tap(home, R.id.ic9);
        assertOpened(ReviewsList.class);
        // The ic8 tile has no page and shows an untitled "Coming soon" alert.
        tap(home, R.id.ic8);
        assertEquals("Coming soon", message(waitForAlert("")));

        // Checks the other end: WebviewLoad loads exactly the url extra it is given.
        Intent page = new Intent(home, WebviewLoad.class).putExtra("title", "SERVICES").putExtra("url", PAGES + "services");
        WebviewLoad web = Robolectric.buildActivity(WebviewLoad.class, page).setup().get();
        assertEquals(PAGES + "services", shadowOf(find(web, WebView.class)).getLastLoadedUrl());
    }

    @Test
    public void screenTilesAndTheFooterOpenTheirScreens() throws Exception {
        SpaHome home = home();
        // Tile and expected screen with no slc_id. ic10 and myaccount ask for a login first.
        Object[][] tiles = {{R.id.ic1, GiftcardActivity.class}, {R.id.ic7, ScratchOff.class}, {R.id.ic12, ScratchOff.class},
                {R.id.ic11, ReviewsList.class}, {R.id.ic10, CustomLogin.class}, {R.id.beforeafter, ImageAlbum.class},
                {R.id.messages, Messages.class}, {R.id.myaccount, CustomLogin.class}};
        for (Object[] t : tiles) {
            tap(home, (Integer) t[0]);
            assertOpened((Class<?>) t[1]);
        }
        // With an slc_id saved, ic10 opens the loyalty points and myaccount the appointment
        // confirmations. Turning integration off then sends myaccount to AppointmentList.
        Globals.savePreferences(home, "slc_id", "1001");
        tap(home, R.id.ic10);
        assertOpened(LoyaltyPoints.class);
        tap(home, R.id.myaccount);
        assertOpened(ConfirmAppts.class);
        Globals.IS_INTEGRATION_ENABLED = 0;
        tap(home, R.id.myaccount);
        assertOpened(AppointmentList.class);

        offline();
        // Offline, the gift card tile starts nothing and shows the connection alert instead.
        tap(home, R.id.ic1);
        assertNull(nextStarted());
        assertEquals("Please check your internet connection.", message(waitForAlert("")));
        tap(home, R.id.finish);
        assertTrue(home.isFinishing());
    }

    @Test
    public void directionsCallShareAndOnlineBooking() throws Exception {
        SpaHome home = home();
        tap(home, R.id.directions);
        assertOpened(DirectionsHome.class);
        tap(home, R.id.callus);
        // The dial intent uses the phone number from the salon data, so this depends on startHome
        // having waited for it.
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:555-010-0123", dial.getDataString());
        tap(home, R.id.share);
        // Share starts a chooser, and the ACTION_SEND it wraps is read from its EXTRA_INTENT.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Check out the Balensi Spa - Balensi Spa mobile app!"));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.fenvarix.balensispa"));

        // The book button checks in order. With defaults it opens CustomLogin, with
        // LOGIN_SCREEN_TYPE 1 it opens BookLogin, a saved appt_url wins over both and opens that
        // page, and offline it shows only the connection alert.
        tap(home, R.id.book);
        assertOpened(CustomLogin.class);
        Globals.LOGIN_SCREEN_TYPE = 1;
        tap(home, R.id.book);
        assertOpened(BookLogin.class);
        Globals.savePreferences(home, "appt_url", PAGES + "book");
        tap(home, R.id.book);
        assertEquals(PAGES + "book", assertOpened(WebviewLoad.class).getStringExtra("url"));
        offline();
        tap(home, R.id.book);
        assertEquals("Please check your internet connection.", message(waitForAlert("")));
    }

    @Test
    public void modulesOpenThroughTheChooserDirectlyOrNotAtAll() throws Exception {
        Globals.savePreferences(app, "locStatus", "1");
        // GOTO_SPECIALS makes the home screen offer a chooser of the specials from the salon data.
        // Item 1 is "Couples Specials", whose module_id is 22.
        SpaHome home = startHome(new Intent().putExtra("GOTO_SPECIALS", true));
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertArrayEquals(new CharSequence[]{"Winter Specials", "Couples Specials"}, shadowOf(chooser).getItems());
        shadowOf(chooser).clickOnItem(1);
        Intent specials = assertOpened(Specials.class);
        assertEquals("Couples Specials", specials.getStringExtra("title"));
        assertEquals(22, specials.getIntExtra("module_id", 0));

        // dyService is static and opens the module's screen straight from the list it gets. An
        // empty list starts nothing and shows "Not found" under the module's name.
        SpaHome.dyService("Events", Globals.events);
        assertEquals("Events", assertOpened(EventsList.class).getStringExtra("title"));
        SpaHome.dyService("Gallery", Collections.emptyList());
        assertNull(nextStarted());
        assertEquals("Not found", message(waitForAlert("Gallery")));
    }

    @Test
    public void lastMinuteAppointmentsListOrSayNoneFound() throws Exception {
        SpaHome home = home();
        // Type 10 fills AvailableApptList.availableApt from the stub (two rows with lma "15" from
        // the salon data) and only then starts the list screen, so both are awaited.
        route(home, "10");
        waitFor(() -> AvailableApptList.availableApt.size() == 2);
        Intent[] open = new Intent[1];
        waitFor(() -> (open[0] = nextStarted()) != null);
        assertEquals(AvailableApptList.class.getName(), open[0].getComponent().getClassName());
        ListView rows = find(Robolectric.buildActivity(AvailableApptList.class, open[0]).setup().get(), ListView.class);
        assertEquals(2, rows.getCount());
        assertTrue(rows.getItemAtPosition(0).toString().contains("Hot Stone Massage with Ana"));

        // With lma changed to "16", the same push ends in the none-found alert titled with the
        // salon name.
        Globals.savePreferences(home, "lma", "16");
        route(home, "10");
        assertEquals("No Last Minute Appts Found", message(waitForAlert(Globals.SALON_NAME)));
    }

    @Test
    public void giftCardsShowTheSalonsTextAWebPageOrTheInAppShop() throws Exception {
        SpaHome home = home();
        // Before any giftcard_url is saved, type 12 shows the salon's gift card text, and its OK
        // dials the salon's phone number.
        route(home, "12");
        AlertDialog text = waitForAlert("Gift Card");
        assertEquals("Call us to buy a gift card", message(text));
        click(text, AlertDialog.BUTTON_POSITIVE);
        assertEquals("tel:555-010-0123", nextStarted().getDataString());

        Globals.savePreferences(home, "giftcard_url", PAGES + "gift-cards");
        route(home, "12");
        assertEquals("Gift Cards", assertOpened(WebviewLoad.class).getStringExtra("title"));
        // An empty saved giftcard_url does not bring back the text dialog. It opens the in-app
        // gift card shop.
        Globals.savePreferences(home, "giftcard_url", "");
        route(home, "12");
        assertOpened(GiftcardMain.class);
    }
}
