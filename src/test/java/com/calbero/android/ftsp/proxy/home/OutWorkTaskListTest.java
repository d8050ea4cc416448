/*
 * Tests of the field-work task list for waiqin and of its search. The waiting list loads in pages
 * of 10, a drag up at the bottom adds the next page, and a drag down at the top refreshes back to
 * the first page. A search from the list opens a result screen and is remembered in the search
 * history. A separate test checks that a hardware Enter key searches only once.
 */
package com.calbero.android.ftsp.proxy.home;

import static com.calbero.android.ftsp.proxy.home.HomeTestSupport.await;
import static com.calbero.android.ftsp.proxy.home.HomeTestSupport.logInToMain;
import static com.calbero.android.ftsp.proxy.home.HomeTestSupport.next;
import static com.calbero.android.ftsp.proxy.home.HomeTestSupport.tap;
import static com.calbero.android.ftsp.proxy.home.HomeTestSupport.text;
import static com.calbero.android.ftsp.proxy.home.HomeTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.calbero.android.ftsp.common.business.global.widget.CancelableEditText;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.proxy.home.activities.ZhongJieMainActivity;
import com.calbero.android.ftsp.proxy.outwork.activities.OutWorkListActivity;
import com.calbero.android.ftsp.proxy.outwork.activities.OutWorkSearchActivity;
import com.calbero.android.ftsp.proxy.outwork.activities.OutWorkSearchResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** The field-work task list of a status (paged, pulled to refresh) and its search, as waiqin. */
@RunWith(RobolectricTestRunner.class)
public class OutWorkTaskListTest {

    /** A finger's drag over view from fromY to toY, released there. */
    private static void swipe(View view, float fromY, float toY) {
        // All three events share one down time, stay at x = 100 and are 50 ms apart, with a single
        // move halfway between fromY and toY.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void pagesRefreshesAndSearchesTheTasks() throws Exception {
        StandInServer.reset();
        ZhongJieMainActivity main = logInToMain("waiqin").get();
        await(() -> "11".equals(text(main, R.id.tv_count_wait_start)));
        tap(main.findViewById(R.id.rl_wait_start));
        OutWorkListActivity todo = next(main, OutWorkListActivity.class);
        RecyclerView tasks = todo.findViewById(R.id.rv_task);
        // The first page holds 10 tasks.
        await(() -> tasks.getAdapter().getItemCount() == 10);
        // Waits until the list cannot scroll further down, so the drag that follows is read as a
        // load-more, not a scroll.
        tasks.scrollToPosition(9);
        await(() -> !tasks.canScrollVertically(1));
        // Dragging up from 400 to 100 loads the next page, which holds the one remaining task, for
        // 11 in all.
        swipe(todo.findViewById(R.id.xrv_refresh), 400, 100);
        await(() -> tasks.getAdapter().getItemCount() == 11);
        // At the top, a drag down from 100 to 400 refreshes the list back to the first page of 10.
        tasks.scrollToPosition(0);
        await(() -> !tasks.canScrollVertically(-1));
        swipe(todo.findViewById(R.id.xrv_refresh), 100, 400);
        await(() -> tasks.getAdapter().getItemCount() == 10);

        tap(todo.findViewById(R.id.ll_search));
        OutWorkSearchActivity search = next(todo, OutWorkSearchActivity.class);
        CancelableEditText keyword = search.findViewById(R.id.et_search);
        // An empty keyword starts no result screen.
        keyword.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(shadowOf(search).getNextStartedActivity());
        keyword.setText("年报1");
        keyword.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        OutWorkSearchResultActivity result = next(search, OutWorkSearchResultActivity.class);
        // Five tasks contain the keyword.
        await(() -> "已找到5结果".equals(text(result, R.id.tv_result_number)));
        RecyclerView found = result.findViewById(R.id.xrv_search_result);
        // The escaped character must match exactly the separator between a task's name and its
        // step in the result rows.
        assertNotNull(await(() -> withText(found, "代办年报14\uff0d接单")));
        // The ninth annual-report task does not contain the keyword, so it is absent from the
        // results.
        assertNull(withText(found, "代办年报9"));

        // The search screen is opened again from the task list, which is still alive, and its
        // history shows the one keyword searched, footers excluded.
        tap(todo.findViewById(R.id.ll_search));
        ListView history = next(todo, OutWorkSearchActivity.class).findViewById(R.id.lv_history);
        assertEquals(1, history.getCount() - history.getFooterViewsCount());
        assertEquals("年报1", history.getAdapter().getItem(0));
    }

    /** A keyboard's Enter (a key down and a key up) searches once. */
    @Test
    public void searchesOnceOnAKeyboardsEnter() throws Exception {
        // Built on its own without logging in, since only the started intent is checked.
        OutWorkSearchActivity search = Robolectric.buildActivity(OutWorkSearchActivity.class).setup().get();
        CancelableEditText keyword = search.findViewById(R.id.et_search);
        keyword.setText("年报1");
        keyword.getEditText().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        keyword.getEditText().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals(OutWorkSearchResultActivity.class.getName(),
                shadowOf(search).getNextStartedActivity().getComponent().getClassName());
        // A second poll finding nothing proves the key down and key up together started the result
        // screen once.
        assertNull(shadowOf(search).getNextStartedActivity());
    }
}
