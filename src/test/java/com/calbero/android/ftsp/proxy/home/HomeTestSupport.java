/*
 * Static helpers shared by the home tests: await drives Robolectric's main looper and polls a
 * probe, logInToMain fills in the login form and builds the main screen from the intent it starts,
 * and next does the same for any screen. tap and tapRow imitate a user's touch, text and withText
 * read views, and count and row read list sizes and server tables. A tap must come before next,
 * because next takes the started intent off the activity's queue and waits for one to appear.
 */
package com.calbero.android.ftsp.proxy.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calbero.android.ftsp.common.business.me.MeTestSupport;
import com.calbero.android.ftsp.common.util.AppUtil;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.proxy.home.activities.LoginActivity;
import com.calbero.android.ftsp.proxy.home.activities.ZhongJieMainActivity;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Helpers of the home tab's tests: the main loop, logging in, moving between screens. */
public final class HomeTestSupport {

    /**
     * Only static helpers, so there are no instances.
     */
    private HomeTestSupport() {
    }

    /** Runs the main looper until the probe gives true or non-null without throwing, up to 15 s. */
    public static <T> T await(Callable<T> probe) throws Exception {
        // Keeps the probe's latest failure, so a timeout reports why the probe never held.
        Throwable last = null;
        // The limit is 15000 ms of wall-clock time, not looper time.
        long deadline = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < deadline) {
            // Each round moves the paused main looper's clock 25 ms on, running the tasks that
            // fall due, so delayed posts fire step by step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            try {
                T value = probe.call();
                // FALSE counts as not ready, so boolean probes work. Any other non-null value is
                // returned at once, including 0 and an empty string.
                if (value != null && !Boolean.FALSE.equals(value)) {
                    return value;
                }
            } catch (RuntimeException | AssertionError e) {
                last = e;
            }
            // The real-time sleep gives work on other threads a chance to finish between rounds.
            Thread.sleep(10);
        }
        throw new AssertionError("timed out", last);
    }

    /** Logs in on the login screen and opens the main screen it starts. */
    public static ActivityController<ZhongJieMainActivity> logInToMain(String user) throws Exception {
        // setup runs create, start and resume, so the form is shown before it is filled in.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_account).findViewById(R.id.ed_content)).setText(user);
        ((EditText) login.findViewById(R.id.edit_password).findViewById(R.id.ed_content)).setText("123456");
        tap(login.findViewById(R.id.btn_login));
        // The main screen is built from the intent the login started, so it receives whatever
        // extras the login put on it.
        Intent main = await(() -> shadowOf(login).getNextStartedActivity());
        return Robolectric.buildActivity(ZhongJieMainActivity.class, main).setup();
    }

    /** The activity that from started next, created and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        Intent intent = await(() -> shadowOf(from).getNextStartedActivity());
        // A null component makes this throw, and a wrong class fails the assertion, before any
        // activity is built.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A user's tap on the row of a list that holds view. */
    public static void tapRow(View view) {
        // Climbs to the direct child of the nearest RecyclerView or AdapterView. For a view
        // outside any list, the climb passes the top of the tree and throws.
        View row = view;
        while (!(row.getParent() instanceof RecyclerView || row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        // A plain AdapterView row goes through performItemClick, so the list's OnItemClickListener
        // runs as it would for a finger. RecyclerView rows, and rows with their own listener, get
        // performClick.
        if (row.getParent() instanceof AdapterView && !row.hasOnClickListeners()) {
            AdapterView<?> list = (AdapterView<?>) row.getParent();
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        } else {
            tap(row);
        }
    }

    /** A user's tap: a second after any other, as AppUtil drops quicker ones. */
    public static void tap(View view) {
        // Reset on every call, right before the click, so a test's back-to-back taps are never
        // throttled.
        ReflectionHelpers.setStaticField(AppUtil.class, "sLastClickTime", 0L);
        view.performClick();
    }

    public static String text(Activity activity, int id) {
        // Throws if the id is missing from the activity or is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The first view under view whose text holds text, or null. */
    public static View withText(View view, String text) {
        // Matches a substring and searches depth first in child order. For example, a probe for
        // "代办年报1" also matches a row reading "代办年报14".
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The rows a list of the activity shows, once it shows any. */
    public static int count(Activity activity, int id) throws Exception {
        RecyclerView view = activity.findViewById(id);
        // An empty list counts as not ready, so a list that stays empty times out instead of
        // returning 0.
        return await(() -> view.getAdapter() == null || view.getAdapter().getItemCount() == 0 ? null : view.getAdapter().getItemCount());
    }

    /** The row with this id of a table of the stand-in server. */
    public static JsonObject row(String table, String id) throws Exception {
        // Throws if no row of the table has that id.
        return MeTestSupport.rows(table, "id", id).get(0).getAsJsonObject();
    }
}
