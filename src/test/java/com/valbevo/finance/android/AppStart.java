/*
 * Walks the app from SplashActivity as far as it goes on its own. The first screen is captured,
 * then 1.5 s of looper time passes, and a dialog still showing is captured and closed with Back.
 * Each activity started by the newest one is then followed, with five seconds of real time each
 * for its requests, and the last one is captured. show prints the visible texts and writes a PNG,
 * numbered by a counter shared across captures.
 */
package com.valbevo.finance.android;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.valbevo.finance.android.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a phone would, with the API replacement on this machine: SplashActivity, time
 * passing, each activity the app asks for, and what each screen shows (texts on stdout, a PNG under
 * target/screens). Not part of the test run: mvn test -Dtest=AppStart (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * Counts captures so the files sort in the order they were taken; the first one is
     * 1-SplashActivity.png.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        AppHost.server();
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
        AppHost.pass(1500);
        Dialog guide = ShadowDialog.getLatestDialog();
        if (guide != null && guide.isShowing()) {
            show(guide.getWindow().getDecorView(), "first-run guide");
            System.out.println("(the user presses Back on the guide)");
            guide.onBackPressed();
            AppHost.pass(0);
        }
        for (Activity next = AppHost.next(activity); next != null; next = AppHost.next(activity)) {
            activity = next;
            // The condition given to waitFor here is only the clock, so it keeps idling the main
            // looper for about five seconds of wall time while replies arrive.
            final long until = System.currentTimeMillis() + 5000;
            AppHost.waitFor(() -> System.currentTimeMillis() > until);
        }
        show(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
    }

    private void show(View view, String name) throws Exception {
        System.out.println("==== screen: " + name + " ====");
        System.out.print(AppHost.texts(view));
        // createBitmap refuses a zero width or height, so a view that was never laid out still
        // gets a 1 by 1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, (++shot) + "-" + name.replace(' ', '-') + ".png");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("(screenshot " + file + ")");
    }
}
