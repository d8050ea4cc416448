/*
 * Drives the older screens under Robolectric the way a user moves between them. started and next
 * find the intent a screen has just launched and build the target activity from it, and deliver
 * hands a finished child's result back to its parent. pick chains these through the client guide
 * and the chooser. page, row and text then read what the built screens show. Every lookup polls
 * through await instead of reading once, because the screens fill in asynchronously, and the
 * intent helpers consume the shadow's queue of started intents.
 */
package com.calbero.android.ftsp.old;

import static com.calbero.android.ftsp.proxy.home.HomeTestSupport.await;
import static com.calbero.android.ftsp.proxy.home.HomeTestSupport.tap;
import static com.calbero.android.ftsp.proxy.home.HomeTestSupport.tapRow;
import static com.calbero.android.ftsp.proxy.home.HomeTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.view.activity.ChooseCustomerActivity;
import com.calbero.android.ftsp.common.view.activity.ChooseCustomerGuideActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Helpers of the older screens' tests: screens started and answered, a client picked, pages, rows and texts. */
final class OldScreensTestSupport {

    /**
     * Static helpers only, so the class is never instantiated.
     */
    private OldScreensTestSupport() {
    }

    /**
     * Picks a client through the guide and the chooser, as the older screens send the user there, and waits while the
     * screen loads the client under its progress dialog.
     */
    static void pick(Activity screen, String client) throws Exception {
        // The guide comes first: its one button finishes it with a result, and deliver passes that
        // result back so the screen goes on to start the chooser.
        ChooseCustomerGuideActivity guide = started(screen, ChooseCustomerGuideActivity.class);
        tap(guide.findViewById(R.id.danju_guide_view));
        deliver(screen, guide);
        ChooseCustomerActivity chooser = started(screen, ChooseCustomerActivity.class);
        // the list is empty until the user pulls it down
        View customers = chooser.findViewById(R.id.customernameListView);
        // Simulates a downward drag of 390 pixels at x 100: down at y 10, moves to 60 and then
        // 400, and up at 400. MotionEvent.obtain takes down time, event time, action, x, y and
        // meta state, and both times are left at 0.
        for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_MOVE, 400},
                {MotionEvent.ACTION_UP, 400}}) {
            customers.dispatchTouchEvent(MotionEvent.obtain(0, 0, step[0], 100, step[1], 0));
        }
        // Waits for the client's row once the pulled-down list has loaded, then taps it. The
        // chooser must finish with RESULT_OK before its result is handed on.
        tapRow(await(() -> withText(customers, client)));
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        deliver(screen, chooser);
        // The progress dialog stays up while the client's data loads, so the latest dialog no
        // longer showing marks the load as done.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The screen of that type that from started last for a result, created and shown. */
    static <T extends Activity> T started(Activity from, Class<T> type) throws Exception {
        // Each poll takes the next queued result-started intent off the shadow, so intents for
        // other types are passed over and dropped. The lambda answers null until an intent for the
        // wanted type turns up.
        ShadowActivity.IntentForResult next = await(() -> {
            ShadowActivity.IntentForResult last = shadowOf(from).getNextStartedActivityForResult();
            return last != null && type.getName().equals(last.intent.getComponent().getClassName()) ? last : null;
        });
        // setup() takes the new activity through create, start, resume and visible, so its views
        // can be looked up at once.
        return Robolectric.buildActivity(type, next.intent).setup().get();
    }

    /** The screen of that type that from opened last, created and shown. */
    static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        // Uses the same scheme as started, but over intents started without a result.
        Intent next = await(() -> {
            Intent last = shadowOf(from).getNextStartedActivity();
            return last != null && type.getName().equals(last.getComponent().getClassName()) ? last : null;
        });
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Hands the result of a screen that finished back to the one that started it. */
    static void deliver(Activity to, Activity finished) {
        // Fails at once if the screen has not finished, instead of passing on a result code and
        // data that a missed confirm never set.
        assertTrue(finished.isFinishing());
        // The finished screen's own launching intent tells Robolectric which of the parent's
        // requests the result answers. The parent's onActivityResult then runs with that result
        // code and data.
        shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** The view of the activity's fragment of that type, once it has one. */
    static View page(FragmentActivity activity, Class<? extends Fragment> type) throws Exception {
        // Polls the fragment manager until a fragment of the type is added and has created its
        // view. A fragment still without a view counts as not there yet.
        return await(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(fragment) && fragment.getView() != null) {
                    return fragment.getView();
                }
            }
            return null;
        });
    }

    /** The row of a list that shows the text, scrolled to as a user scrolls. */
    static View row(View view, String text) throws Exception {
        AbsListView list = (AbsListView) view;
        // A one-element array, because the lambda can only capture effectively final locals yet
        // must advance the selection between polls.
        int[] at = {0};
        return await(() -> {
            View found = withText(list, text);
            // Each poll that misses the text selects the next position, wrapping with the modulo.
            // With 3 rows the selection runs 0, 1, 2, 0 and so on, which brings rows that are not
            // laid out into view. An empty list is left alone while the poll waits.
            if (found == null && list.getCount() > 0) {
                list.setSelection(at[0]++ % list.getCount());
            }
            return found;
        });
    }

    /**
     * Returns the text of the view with that id under root. It throws if the view is missing or is
     * not a TextView.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
