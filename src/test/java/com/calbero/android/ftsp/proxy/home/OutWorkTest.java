/*
 * Covers the field-work home tab: status counts, in-progress task details, document editing,
 * attachments, remarks and the daily report. Each test resets the StandInServer, logs in and waits
 * until the wait-start count is loaded, so the other counts are there too. Details are reached
 * through the in-progress list, and some tests then read the server's stored rows through `row` to
 * check what the app sent. The attachment test rebuilds its screen from the captured Intent so
 * that it can recreate it.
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;


import com.calbero.android.ftsp.common.business.global.activity.NoticeAttachmentActivity;
import com.calbero.android.ftsp.common.business.global.widget.TitleBar;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.proxy.home.activities.ZhongJieMainActivity;
import com.calbero.android.ftsp.proxy.outwork.activities.DailyReportActivity;
import com.calbero.android.ftsp.proxy.outwork.activities.EditTaskDocumentListActivity;
import com.calbero.android.ftsp.proxy.outwork.activities.OutWorkListActivity;
import com.calbero.android.ftsp.proxy.outwork.activities.OutWorkTaskExtSubmitActivity;
import com.calbero.android.ftsp.proxy.outwork.activities.OutWorkTaskInfoDetailActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import standin.StandInServer;

/** The field-work home tab, logged in as waiqin (王外勤, the field-work assistant). */
@RunWith(RobolectricTestRunner.class)
public class OutWorkTest {

    /**
     * The activity itself, not a controller, since no test here drives its lifecycle.
     */
    private ZhongJieMainActivity mMain;

    @Before
    public void logIn() throws Exception {
        StandInServer.reset();
        mMain = logInToMain("waiqin").get();
        // The wait-start count is the last thing checked before a test runs; the tests treat it as
        // the sign that the task counts have loaded.
        await(() -> "11".equals(text(mMain, R.id.tv_count_wait_start)));
    }

    @Test
    public void countsTheTasksByStatus() {
        assertEquals("2", text(mMain, R.id.tv_count_in_progress));
        assertEquals("1", text(mMain, R.id.tv_count_finished));
    }

    /**
     * `status` is the id of the main-screen row to tap, which opens the task list for that status.
     */
    private OutWorkListActivity list(int status) throws Exception {
        tap(mMain.findViewById(status));
        return next(mMain, OutWorkListActivity.class);
    }

    private OutWorkTaskInfoDetailActivity detail(String name) throws Exception {
        OutWorkListActivity doing = list(R.id.rl_in_progress);
        // Called for its wait on the task list before a row is searched by name.
        count(doing, R.id.rv_task);
        tapRow(await(() -> withText(doing.getWindow().getDecorView(), name)));
        OutWorkTaskInfoDetailActivity detail = next(doing, OutWorkTaskInfoDetailActivity.class);
        // The detail's tabs are added only after its data loads, so callers get a detail that is
        // ready to use.
        await(() -> ((TabLayout) detail.findViewById(R.id.tab_layout)).getTabCount() > 0);
        return detail;
    }

    @Test
    public void showsTheTaskTabsEditsItsDocumentsAndDownloadsItsAttachment() throws Exception {
        OutWorkTaskInfoDetailActivity detail = detail("工商变更登记");
        TabLayout tabs = detail.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        // The second tab holds the attention and special-requirement notes.
        tabs.getTabAt(1).select();
        await(() -> text(detail, R.id.tv_for_attention_doc).contains("请携带身份证原件"));
        assertTrue(text(detail, R.id.tv_for_special_doc).contains("指定地区：北京市"));

        tabs.getTabAt(0).select();
        // The edit link is on the first tab and may appear after the tab switch, hence the wait.
        tap(await(() -> detail.findViewById(R.id.tv_edit_for_not_obtain)));
        EditTaskDocumentListActivity edit = next(detail, EditTaskDocumentListActivity.class);
        ListView documents = edit.findViewById(R.id.lv_doc);
        tapRow(await(() -> withText(documents, "公章")));
        tap(withText(edit.getWindow().getDecorView(), "确定"));
        // The choice is checked on the server: after choosing the 公章 row and confirming, the
        // document coded GZ under task item rwfwsx1 must be flagged "1".
        await(() -> "1".equals(document("rwfwsx1", "GZ")));

        tap(detail.findViewById(R.id.lib_attachments));
        NoticeAttachmentActivity attachments = next(detail, NoticeAttachmentActivity.class);
        // Tapping a file first asks to download it, and only the download leads to the chooser
        // that offers apps to open it.
        tapRow(await(() -> withText(attachments.getWindow().getDecorView(), "委托书.pdf")));
        tap(await(() -> withText(attachments.getWindow().getDecorView(), "开始下载")));
        await(() -> withText(attachments.getWindow().getDecorView(), "选择应用打开"));
    }

    /** A task with copies and digital documents only: the kind chosen on the document tab is shown again when the tab comes back. */
    @Test
    public void showsTheChosenDocumentKindAgainWhenItsTabComesBack() throws Exception {
        OutWorkTaskInfoDetailActivity detail = detail("代办年报4");
        TabLayout tabs = detail.findViewById(R.id.tab_layout);
        tabs.getTabAt(0).select();
        // Choosing the first tab raises a dialog offering the document kinds; the digital kind is
        // picked from it.
        tap(await(() -> withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "电子文档")));
        tabs.getTabAt(1).select();
        tabs.getTabAt(0).select();
        // The fragment tagged with the chosen kind must be showing, not hidden, after the tab
        // comes back.
        await(() -> !detail.getSupportFragmentManager().findFragmentByTag("电子文档").isHidden());
    }

    /** A turn of the phone rebuilds the attachments screen with the one list and the one file it showed. */
    @Test
    public void keepsTheAttachmentOpenWhenTheScreenTurns() throws Exception {
        OutWorkTaskInfoDetailActivity detail = detail("工商变更登记");
        tap(await(() -> detail.findViewById(R.id.lib_attachments)));
        // The Intent is captured instead of using `next`, so the attachment screen can be built
        // under a controller that can recreate it.
        Intent intent = await(() -> shadowOf(detail).getNextStartedActivity());
        ActivityController<NoticeAttachmentActivity> screen =
                Robolectric.buildActivity(NoticeAttachmentActivity.class, intent).setup();
        tapRow(await(() -> withText(screen.get().getWindow().getDecorView(), "委托书.pdf")));
        // Recreating stands for a screen turn: the activity is destroyed and rebuilt with its
        // saved state.
        screen.recreate();
        NoticeAttachmentActivity turned = screen.get();
        TitleBar title = turned.findViewById(R.id.title_bar);
        // Two fragments in the container after the rebuild: the attachment list and the file
        // opened from it.
        assertEquals(2, turned.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment.getId() == R.id.container).count());
        assertEquals("委托书.pdf", title.getTitleTextView().getText().toString());
        // Back closes the file and returns to the list without finishing the activity, and the
        // title goes back to the list's title.
        turned.onBackPressed();
        assertFalse(turned.isFinishing());
        assertEquals("附件", title.getTitleTextView().getText().toString());
    }

    /** The checked flag of an item's document on the stand-in server. */
    private static String document(String taskFwsxId, String zzdm) throws Exception {
        // Scans the task item's document list for the first entry with code `zzdm` and returns its
        // checked flag as a string, or null when none matches.
        for (com.google.gson.JsonElement document : row("wqTasks", taskFwsxId).getAsJsonArray("zlqdList")) {
            if (zzdm.equals(document.getAsJsonObject().get("zzdm").getAsString())) {
                return document.getAsJsonObject().get("checked").getAsString();
            }
        }
        return null;
    }

    @Test
    public void confirmsAnUnfinishedTaskWithARemark() throws Exception {
        OutWorkTaskInfoDetailActivity detail = detail("代办年报4");
        // Confirming an unfinished task opens a screen where a remark is required.
        tap(detail.findViewById(R.id.btn_repeat_finish));
        OutWorkTaskExtSubmitActivity remark = next(detail, OutWorkTaskExtSubmitActivity.class);
        remark.findViewById(R.id.btn_commit).performClick();
        // An empty remark is refused with a toast and the screen stays open.
        assertEquals("请输入备注", ShadowToast.getTextOfLatestToast());
        ((EditText) remark.findViewById(R.id.et_remark)).setText("客户已补交材料");
        remark.findViewById(R.id.btn_commit).performClick();
        await(remark::isFinishing);
        // Once committed, the task item rwfwsx4 on the server carries the status this test
        // expects.
        assertEquals("8", row("wqTasks", "rwfwsx4").get("status").getAsString());
    }

    @Test
    public void savesTheDailyReportAndReadsItBack() throws Exception {
        tap(mMain.findViewById(R.id.itv_daily_paper));
        DailyReportActivity daily = next(mMain, DailyReportActivity.class);
        // The form's content is hidden until the report loads.
        await(() -> daily.findViewById(R.id.rl_content).getVisibility() == View.VISIBLE);
        ((EditText) daily.findViewById(R.id.et_problem)).setText("客户资料不全");
        ((EditText) daily.findViewById(R.id.et_solution)).setText("补交复印件");
        tap(daily.findViewById(R.id.btn_commit));
        // After a save the button turns into its commit-again label, which is what the test waits
        // for.
        await(() -> daily.getString(R.string.commit_again).equals(text(daily, R.id.btn_commit)));
        tap(mMain.findViewById(R.id.itv_daily_paper));
        DailyReportActivity reopened = next(mMain, DailyReportActivity.class);
        // Opening the report again shows the saved solution, so it was stored and read back, not
        // kept on the closed screen.
        await(() -> "补交复印件".equals(text(reopened, R.id.et_solution)));
    }
}
