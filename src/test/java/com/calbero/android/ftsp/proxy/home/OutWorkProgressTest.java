/*
 * Tests of a field task's progress steps for waiqin. They walk from the main screen's in-progress
 * list to a task's detail, its steps list and one step's detail, then submit progress with a
 * remark and a camera picture. Afterwards they read the server's step and file tables to check the
 * result. Setup pauses the choreographer before anything is drawn, so the second test can observe
 * a layout left pending.
 */
package com.calbero.android.ftsp.proxy.home;

import static com.calbero.android.ftsp.proxy.home.HomeTestSupport.await;
import static com.calbero.android.ftsp.proxy.home.HomeTestSupport.count;
import static com.calbero.android.ftsp.proxy.home.HomeTestSupport.logInToMain;
import static com.calbero.android.ftsp.proxy.home.HomeTestSupport.next;
import static com.calbero.android.ftsp.proxy.home.HomeTestSupport.row;
import static com.calbero.android.ftsp.proxy.home.HomeTestSupport.tap;
import static com.calbero.android.ftsp.proxy.home.HomeTestSupport.tapRow;
import static com.calbero.android.ftsp.proxy.home.HomeTestSupport.text;
import static com.calbero.android.ftsp.proxy.home.HomeTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;


import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.proxy.home.activities.ZhongJieMainActivity;
import com.calbero.android.ftsp.proxy.outwork.activities.OutWorkListActivity;
import com.calbero.android.ftsp.proxy.outwork.activities.OutWorkScheduleDetailActivity;
import com.calbero.android.ftsp.proxy.outwork.activities.OutWorkSchedulesActivity;
import com.calbero.android.ftsp.proxy.outwork.activities.OutWorkTaskInfoDetailActivity;
import com.calbero.android.ftsp.proxy.outwork.activities.ScheduleToSubmitActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.OutputStream;

import standin.StandInServer;

/** A field task's progress steps, logged in as waiqin (the field-work assistant). */
@RunWith(RobolectricTestRunner.class)
public class OutWorkProgressTest {

    /**
     * Only the activity is kept, because no test here drives the main screen's lifecycle.
     */
    private ZhongJieMainActivity mMain;

    @Before
    public void logIn() throws Exception {
        // Frames come with the clock, as on a device, so a layout that a frame asks for again is
        // left pending where a test can see it (Robolectric's back-to-back frames would run it).
        ShadowChoreographer.setPaused(true);
        StandInServer.reset();
        mMain = logInToMain("waiqin").get();
        // Eleven tasks waiting to start is the count that shows the main screen has loaded.
        await(() -> "11".equals(text(mMain, R.id.tv_count_wait_start)));
    }

    @Test
    public void showsTheStepsAndSubmitsProgressWithARemarkAndAPicture() throws Exception {
        tap(mMain.findViewById(R.id.rl_in_progress));
        OutWorkListActivity doing = next(mMain, OutWorkListActivity.class);
        // Waits for the task rows before searching them, so the text probe runs against a filled
        // list.
        count(doing, R.id.rv_task);
        tapRow(await(() -> withText(doing.getWindow().getDecorView(), "工商变更登记")));
        OutWorkTaskInfoDetailActivity detail = next(doing, OutWorkTaskInfoDetailActivity.class);
        await(() -> ((TabLayout) detail.findViewById(R.id.tab_layout)).getTabCount() > 0);

        tap(detail.findViewById(R.id.ab_sub_part));
        OutWorkSchedulesActivity steps = next(detail, OutWorkSchedulesActivity.class);
        tapRow(await(() -> withText(steps.getWindow().getDecorView(), "接单")));
        OutWorkScheduleDetailActivity step = next(steps, OutWorkScheduleDetailActivity.class);
        // The first step's detail shows its saved remark and exactly one picture.
        await(() -> "已联系客户".equals(text(step, R.id.tv_remark)));
        assertEquals(1, count(step, R.id.recycler));

        // Submitting is started from the task detail, which is still alive behind the steps
        // screens.
        tap(detail.findViewById(R.id.btn_submit));
        ScheduleToSubmitActivity submit = next(detail, ScheduleToSubmitActivity.class);
        ((EditText) submit.findViewById(R.id.et_remark)).setText("资料已取");
        // Permissions are granted before the add-image tap, so the camera path proceeds without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(submit.findViewById(R.id.iv_add_img));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_takepic));
        // The camera intent is started for a result, so it is read from the for-result queue.
        Intent capture = await(() -> shadowOf(submit).getNextStartedActivityForResult()).intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera (a device): writes its picture where the app asked, and returns.
        try (OutputStream out = submit.getContentResolver().openOutputStream(
                (Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            // Writes a real 400×300 JPEG at quality 90 to the URI the app supplied, so there is a
            // file to read when the result arrives.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries an empty intent, so the app must read the picture from its own output
        // URI, not from the returned data.
        shadowOf(submit).receiveResult(capture, Activity.RESULT_OK, new Intent());
        assertEquals(1, count(submit, R.id.rv_added_img));
        tap(submit.findViewById(R.id.tv_submit));
        await(submit::isFinishing);

        // Step s12 is stored with status 4 and the typed remark, and holds a single file.
        JsonObject done = row("wqSteps", "s12");
        assertEquals("4", done.get("status").getAsString());
        assertEquals("资料已取", done.get("remark").getAsString());
        assertEquals(1, done.getAsJsonArray("fileInfoList").size());
        String picture = done.getAsJsonArray("fileInfoList").get(0).getAsJsonObject().get("id").getAsString();
        // The attached file is stored as a jpg, and the next step, s13, moves to status 2, so a
        // submission also advances the following step.
        assertEquals("jpg", row("files", picture).get("suffix").getAsString());
        assertEquals("2", row("wqSteps", "s13").get("status").getAsString());
    }

    /** The steps list sizes its rows' arrows once and then rests: no later frame lays it out again. */
    @Test
    public void theStepsListRestsAfterItsLayout() throws Exception {
        tap(mMain.findViewById(R.id.rl_in_progress));
        OutWorkListActivity doing = next(mMain, OutWorkListActivity.class);
        tapRow(await(() -> withText(doing.getWindow().getDecorView(), "工商变更登记")));
        OutWorkTaskInfoDetailActivity detail = next(doing, OutWorkTaskInfoDetailActivity.class);
        await(() -> ((TabLayout) detail.findViewById(R.id.tab_layout)).getTabCount() > 0);
        tap(detail.findViewById(R.id.ab_sub_part));
        OutWorkSchedulesActivity steps = next(detail, OutWorkSchedulesActivity.class);
        // Waits for the steps to show first, so the layout check below runs on a filled list.
        await(() -> withText(steps.getWindow().getDecorView(), "接单"));
        // With frames paused, a layout requested again after the first pass stays pending, and
        // this probe then times out.
        await(() -> !steps.getWindow().getDecorView().isLayoutRequested());
    }
}
