/*
 * Walks the app one screen at a time under Robolectric: it sets up the splash activity, then for
 * each screen runs the main looper, draws the window to a PNG, taps the skip view if there is one,
 * fills and submits the login form once if the login property is set, and waits for the activity
 * that screen starts. That activity is rebuilt from the captured intent and becomes the next
 * screen, and the walk stops when nothing is started during the wait. settle runs between the
 * steps so that queued looper tasks and work on other threads can finish.
 */
package com.calbero.android.ftsp.proxy.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.proxy.home.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import standin.StandInServer;

/**
 * Starts the app from its launcher under Robolectric, as a phone's launcher does, with the stand-in
 * backend up, follows the screens it opens (skipping the guide) and saves each one as a PNG in
 * target/screens. With -Dlogin=name:password it logs in on the login screen.
 * mvn -o test -Dtest=ShowApp -Dlogin=kuaiji:123456
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowApp {

    @Test
    public void show() throws Exception {
        StandInServer.ensureStarted();
        String login = System.getProperty("login");
        Activity activity = Robolectric.setupActivity(SplashActivity.class);
        // The counter starts at 1 and goes up once per saved screen, so the files are numbered in
        // the order the screens were seen.
        for (int screen = 1; activity != null; screen++) {
            settle(activity);
            save(activity, screen);
            // Only screens that have this view get the tap; the activity it starts is picked up by
            // the wait below.
            View skip = activity.findViewById(R.id.skip_tv);
            if (skip != null) {
                skip.performClick();
            }
            View account = activity.findViewById(R.id.edit_account);
            // Setting login to null afterwards means the form is filled only the first time a
            // screen with edit_account appears.
            if (account != null && login != null) {
                // A limit of 2 lets the password contain colons: "a:b:c" gives name "a" and
                // password "b:c". A value with no colon leaves one part, and parts[1] then throws.
                String[] parts = login.split(":", 2);
                ((EditText) account.findViewById(R.id.ed_content)).setText(parts[0]);
                ((EditText) activity.findViewById(R.id.edit_password).findViewById(R.id.ed_content)).setText(parts[1]);
                activity.findViewById(R.id.btn_login).performClick();
                login = null;
            }
            Intent next = null;
            // Up to 100 rounds, each moving the looper clock 100 ms, so a screen gets about 10 s
            // of app time to start the next one before the walk ends.
            for (int i = 0; i < 100 && next == null; i++) {
                settle(activity);
                next = shadowOf(activity).getNextStartedActivity();
            }
            // The next activity is built from the class named in the intent and set up with that
            // intent; asSubclass throws if the class is not an Activity.
            activity = next == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    private static void settle(Activity activity) throws InterruptedException {
        // idleFor runs every main-looper task due within the next 100 ms of looper time, and the
        // real sleep gives other threads time to post their results back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(30);
    }

    private static void save(Activity activity, int screen) throws Exception {
        View view = activity.getWindow().getDecorView();
        // Math.max keeps both sizes at least 1, because createBitmap throws on a zero width or
        // height, which a window that has not been laid out can report.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // For example, "3-LoginActivity.png"; the leading number keeps the files apart when the
        // same activity class comes up twice.
        File file = new File("target/screens", screen + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getAbsolutePath());
    }
}
