/*
 * Runs as one Robolectric test with native graphics so drawing yields real pixels; setup drives
 * SpaHome to resumed, then the main looper's clock is advanced until the screen has both a phone
 * number and a binding.
 */
package com.fenvarix.balensispa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.fenvarix.balensispa.constants.Globals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.StubServer;

/**
 * The app's start in its host, Robolectric: starts the stub back end, launches SpaHome as the
 * launcher does, lets the splash pass and the home screen load the salon's data, then saves the
 * screen (with any dialog over it) to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        StubServer.start();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SpaHome home = Robolectric.buildActivity(SpaHome.class, launch).setup().get();
        // At most 400 rounds of 50 ms looper time plus 25 ms real sleep, about 20 s simulated and
        // 10 s real; if the fields never fill, the test goes on and draws what is there.
        for (int i = 0; i < 400 && (SpaHome.phonenumber == null || home.homeBinding == null); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
        // A further 500 ms lets work already posted to the looper run before drawing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View screen = home.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            // Centers the dialog: a 480-pixel screen and a 320-pixel dialog shift it by 80 pixels.
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        // The relative path resolves against the working directory, whose target folder must exist
        // or the stream throws.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Home screen of " + Globals.SALON_NAME + " (phone " + SpaHome.phonenumber + ") saved to target/home.png");
    }
}
