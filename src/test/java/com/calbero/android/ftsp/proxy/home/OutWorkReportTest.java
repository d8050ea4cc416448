/*
 * One walk through the weekly report for waiqin. It fills in the summary and plan, opens
 * performance statistics from the report and hands their result back, commits the report, then
 * reopens it to check that the plan was saved. The result is sent through a parcel round trip, so
 * the report receives a copy rather than the activity's own intent object.
 */
package com.calbero.android.ftsp.proxy.home;

import static com.calbero.android.ftsp.proxy.home.HomeTestSupport.await;
import static com.calbero.android.ftsp.proxy.home.HomeTestSupport.logInToMain;
import static com.calbero.android.ftsp.proxy.home.HomeTestSupport.next;
import static com.calbero.android.ftsp.proxy.home.HomeTestSupport.tap;
import static com.calbero.android.ftsp.proxy.home.HomeTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;

import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.proxy.home.activities.ZhongJieMainActivity;
import com.calbero.android.ftsp.proxy.outwork.activities.PerformanceStatisticsActivity;
import com.calbero.android.ftsp.proxy.outwork.activities.WeeklyReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** The field worker's weekly report and performance statistics, logged in as waiqin. */
@RunWith(RobolectricTestRunner.class)
public class OutWorkReportTest {

    @Test
    public void writesTheWeeklyReportShowsThePerformanceAndReadsItBack() throws Exception {
        StandInServer.reset();
        ZhongJieMainActivity main = logInToMain("waiqin").get();
        // Awaited because the weekly-report entry may not exist yet when the main screen first
        // resumes.
        tap(await(() -> main.findViewById(R.id.itv_weekly_paper)));
        WeeklyReportActivity weekly = next(main, WeeklyReportActivity.class);
        // The content block becomes visible once the report's data has loaded, and only then are
        // the fields typed into.
        await(() -> weekly.findViewById(R.id.rl_content).getVisibility() == View.VISIBLE);
        ((EditText) weekly.findViewById(R.id.et_summary)).setText("完成三项登记");
        ((EditText) weekly.findViewById(R.id.et_plan)).setText("跟进年报");
        tap(weekly.findViewById(R.id.libar_performance_statistics));
        // Peeking leaves the intent queued for next, and it is this same intent that receiveResult
        // is later matched against.
        Intent opened = shadowOf(weekly).peekNextStartedActivity();
        PerformanceStatisticsActivity performance = next(weekly, PerformanceStatisticsActivity.class);
        // Thirteen tasks are pending and one is completed, and the row label reads as new tasks
        // this week.
        await(() -> "13".equals(text(performance, R.id.tv_pending_completion)));
        assertEquals("1", text(performance, R.id.tv_cumulative_completion));
        assertEquals("本周新增任务", text(performance, R.id.added));
        // Finishing first settles the result code and intent before they are read.
        performance.finish();
        // A result crosses processes as a parcel: the weekly report gets a copy, not the shown object.
        Parcel parcel = Parcel.obtain();
        shadowOf(performance).getResultIntent().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent result = Intent.CREATOR.createFromParcel(parcel);
        // Lets extras holding the app's own Parcelable classes be read from the copy.
        result.setExtrasClassLoader(getClass().getClassLoader());
        shadowOf(weekly).receiveResult(opened, shadowOf(performance).getResultCode(), result);

        // Committing closes the report. Reopening it from the main screen must show the plan typed
        // before the statistics were opened.
        tap(weekly.findViewById(R.id.btn_commit));
        await(weekly::isFinishing);
        tap(main.findViewById(R.id.itv_weekly_paper));
        WeeklyReportActivity reopened = next(main, WeeklyReportActivity.class);
        await(() -> "跟进年报".equals(text(reopened, R.id.et_plan)));
    }
}
