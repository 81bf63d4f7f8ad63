package com.fenvarix.balensispa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenvarix.balensispa.constants.Globals;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Starts the stub back end and drives the main looper for the app's tests. */
public final class TestSupport {
    private TestSupport() {
    }

    /** The stub back end, and a clean slate of the app's static state. */
    public static StubServer reset() throws Exception {
        Globals.setSalon(1);
        Globals.cartList.clear();
        Globals.savedActivities.clear();
        Globals.LOGIN_TYPE = 0;
        Globals.LOGIN_SCREEN_TYPE = 0;
        Globals.IS_INTEGRATION_ENABLED = 1;
        SpaHome.phonenumber = null;
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        return StubServer.start();
    }

    /** Runs the main looper until done holds. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.nanoTime() + 30_000_000_000L; System.nanoTime() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return;
            }
        }
        fail("timed out");
    }

    /** Launches the home screen and waits until it has loaded the salon's data and settings. */
    public static SpaHome startHome(Intent intent) throws InterruptedException {
        SpaHome home = Robolectric.buildActivity(SpaHome.class, intent).setup().get();
        waitFor(() -> SpaHome.phonenumber != null && !Globals.loadPreferences(home, "ourInfo_url").isEmpty());
        return home;
    }

    /** Waits for an alert with this title, and returns it. */
    public static AlertDialog waitForAlert(String title) throws InterruptedException {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && title.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    public static String message(AlertDialog dialog) {
        return String.valueOf(shadowOf(dialog).getMessage());
    }

    public static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Asserts that the next screen opened is c, and returns its intent. */
    public static Intent assertOpened(Class<?> c) {
        Intent next = nextStarted();
        assertEquals(c.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }

    /** The first view of this type on the screen. */
    public static <T extends View> T find(Activity activity, Class<T> type) {
        ArrayDeque<View> views = new ArrayDeque<View>(Collections.singleton(activity.getWindow().getDecorView()));
        while (!views.isEmpty()) {
            View view = views.poll();
            if (type.isInstance(view)) {
                return type.cast(view);
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                views.add(((ViewGroup) view).getChildAt(i));
            }
        }
        return null;
    }
}
