/*
 * Drives the express-package screens as a user would under Robolectric. The setup logs in, opens
 * the records screen from the home activity and selects a month with two packages, and every test
 * starts from there. Screens and backend tables are read back through small helpers. await polls
 * until asynchronous loads settle, so steps wait on a shown view or a list count. Queued uploads
 * are checked by running the job service's work by hand after asserting the app scheduled it, and
 * the API client is pointed at another address and back to make an upload fail.
 */
package com.calbero.android.ftsp.proxy.express;

import static com.calbero.android.ftsp.common.business.me.MeTestSupport.rows;
import static com.calbero.android.ftsp.proxy.home.HomeTestSupport.await;
import static com.calbero.android.ftsp.proxy.bill.BillTest.camera;
import static com.calbero.android.ftsp.proxy.bill.BillTest.logIn;
import static com.calbero.android.ftsp.proxy.bill.BillTest.next;
import static com.calbero.android.ftsp.proxy.bill.BillTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calbero.android.ftsp.common.business.global.widget.CommonSearchBar;
import com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker.entities.CalendarData;
import com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker.entities.OrderType;
import com.calbero.android.ftsp.common.ftspapi.apis.SapKdglApi;
import com.calbero.android.ftsp.common.ftspapi.bean.danju.FtspKdDjxx;
import com.calbero.android.ftsp.common.ftspapi.client.FtspApiClient;
import com.calbero.android.ftsp.common.util.AppUtil;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.proxy.express.activities.ExpressDeliveryActivity;
import com.calbero.android.ftsp.proxy.express.activities.OrderAssociationActivity;
import com.calbero.android.ftsp.proxy.express.activities.ScanExpressOneDimCodeActivity;
import com.calbero.android.ftsp.proxy.express.activities.SearchExpressRecordsActivity;
import com.calbero.android.ftsp.proxy.express.activities.SmsExampleActivity;
import com.calbero.android.ftsp.proxy.express.services.ReUploadFailExpressBillReceiver;
import com.calbero.android.ftsp.proxy.express.services.UploadExpressBillJobService;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.zxing.BarcodeFormat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.concurrent.Executors;

/**
 * Express packages, run as the user does against the stand-in backend: the month's records,
 * search, delete, scanning courier numbers (linked at once, or queued and uploaded), linking a
 * package to companies with what arrived, and the sample SMS.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ExpressTest {

    /**
     * The records screen every test begins on, already showing the chosen month's two packages.
     */
    private ExpressDeliveryActivity mRecords;

    @Before
    public void openRecordsOfNovember() throws Exception {
        // logIn returns the intent that starts the main activity as a signed-in user.
        Intent login = logIn();
        // JobIntentService keeps the job scheduler of the first application it met: a new one each test here
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(androidx.core.app.JobIntentService.class, "sClassWorkEnqueuer")).clear();
        // setup takes the main activity through create, start and resume so its home tab can
        // appear.
        android.app.Activity main = Robolectric.buildActivity(com.calbero.android.ftsp.proxy.home.activities.ZhongJieMainActivity.class, login).setup().get();
        tap(await(() -> main.findViewById(R.id.itv_express_delivery))); // on the home tab
        mRecords = next(main, ExpressDeliveryActivity.class);
        // the month's first load holds a modal loading dialog: a user picks another month after it
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Calendar months count from zero, so 10 is the eleventh month; selecting the tab reloads
        // the list for the month holding that day.
        mRecords.onDateStickerTabSelected(OrderType.MONTH, CalendarData.newInstance(new GregorianCalendar(2026, 10, 15).getTime()));
        // Waiting for both records keeps the tests from reading a half-loaded list.
        await(() -> list(mRecords, R.id.rv_express_records).getAdapter().getItemCount() == 2);
    }

    @Test
    public void monthRecordsSearchAndDelete() throws Exception {
        // Row 0 shows the courier name joined to the number, with its linked company below.
        assertEquals("京东快递：JD0000000002", rowText(mRecords, R.id.rv_express_records, 0, R.id.tv_order_num));
        assertEquals("北京禾丰餐饮管理有限公司", rowText(mRecords, R.id.rv_express_records, 0, R.id.tv_khmc));

        // The search screen is built on its own, with no intent, and searches the same data.
        SearchExpressRecordsActivity search = Robolectric.buildActivity(SearchExpressRecordsActivity.class).setup().get();
        CommonSearchBar bar = search.findViewById(R.id.common_search_bar);
        bar.getSearchEditText().setText("禾丰");
        // Pressing the keyboard's search action is what starts the search here.
        bar.getSearchEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> list(search, R.id.rv_result).getAdapter().getItemCount() == 1);
        assertEquals("搜索到1个单号", ((TextView) search.findViewById(R.id.tv_result_number)).getText().toString());

        // A long press asks for confirmation; the positive button removes that record from the
        // list and from the backend, as the row lookup afterwards shows.
        row(mRecords, R.id.rv_express_records, 1).performLongClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> list(mRecords, R.id.rv_express_records).getAdapter().getItemCount() == 1);
        assertEquals(0, rows("kdDjxx", "mailNo", "SF1000000001").size());
    }

    @Test
    public void deleteTakesTheRecordAskedAboutThoughTheListReloaded() throws Exception {
        row(mRecords, R.id.rv_express_records, 1).performLongClick(); // SF1000000001
        // The confirmation is kept open while the list changes under it.
        androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // meanwhile a colleague records a later package of November, and the list reloads (as on coming back)
        FtspKdDjxx later = new FtspKdDjxx();
        later.setMailNo("YT4000000006");
        later.setZjZjxxId("zj1");
        later.setCreateDate("2026-11-20 09:00:00");
        // The insert runs on another thread and get waits for it, so the new record exists before
        // the reload below.
        Executors.newSingleThreadExecutor().submit(() -> new SapKdglApi().batchInsertFtspKdDjxx(Collections.singletonList(later))).get();
        // Reselecting the month reloads three records, so position 1 may now hold a different
        // package than the one asked about.
        mRecords.onDateStickerTabSelected(OrderType.MONTH, CalendarData.newInstance(new GregorianCalendar(2026, 10, 15).getTime()));
        await(() -> list(mRecords, R.id.rv_express_records).getAdapter().getItemCount() == 3);

        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits until either record's data is gone, then the assertions tell which: the
        // asked-about package must be deleted and the other one's company link left untouched.
        await(() -> rows("kdDjxx", "mailNo", "SF1000000001").size() == 0 || rows("kdDjmx", "djxxId", "kd2").size() == 0);
        assertEquals(0, rows("kdDjxx", "mailNo", "SF1000000001").size());
        assertEquals(1, rows("kdDjmx", "djxxId", "kd2").size()); // JD0000000002 keeps its company
    }

    @Test
    public void scannedNumberIsLinkedAtOnceOrQueuedUploadedAndRetried() throws Exception {
        // With the link box left as it starts, a scanned number goes straight to the linking
        // screen.
        tap(mRecords.findViewById(R.id.iv_scan_icon));
        ScanExpressOneDimCodeActivity scan = next(mRecords, ScanExpressOneDimCodeActivity.class);
        // camera hands the scanner a CODE_128 barcode carrying the number.
        camera("SF2000000003", BarcodeFormat.CODE_128);
        next(scan, OrderAssociationActivity.class);
        assertEquals("已签收快递 SF2000000003", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows("kdDjxx", "mailNo", "SF2000000003").size());

        // not linked now: queued, and uploaded by the job service; offline it waits for the network
        scan = Robolectric.buildActivity(ScanExpressOneDimCodeActivity.class).setup().get();
        ((CheckBox) scan.findViewById(R.id.cb_check)).setChecked(false);
        tap(scan.findViewById(R.id.tv_manual_scan)); // typing no number is refused
        // Idling the main looper lets the typing dialog appear before its confirm button is
        // clicked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入快递单号", ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().dismiss();
        // Pointing the client at another address makes the job's request fail, while the toast
        // still confirms the scan, since queuing it needs no server.
        FtspApiClient.initialize("proxy", "http://127.0.0.1:9/ftsp");
        camera("YT3000000004", BarcodeFormat.CODE_128);
        await(() -> "已签收快递 YT3000000004".equals(ShadowToast.getTextOfLatestToast()));
        // The job runs for this number and leaves nothing on the server.
        runJob(new Intent().putExtra("mailNo", "YT3000000004"));
        assertEquals(0, rows("kdDjxx", "mailNo", "YT3000000004").size());

        // Restored before the retry, so the retry reaches the backend.
        FtspApiClient.initialize("proxy", AppUtil.getHttpUrl(RuntimeEnvironment.getApplication()));
        // The connectivity broadcast must schedule the job again: the earlier runJob cancelled job
        // 1000, so the next runJob fails unless it was queued anew.
        ReUploadFailExpressBillReceiver.register(scan);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // With uploadFailed set, the job sends the number that failed before, and the server now
        // has it.
        runJob(new Intent().putExtra("uploadFailed", true));
        assertEquals(1, rows("kdDjxx", "mailNo", "YT3000000004").size());
    }

    @Test
    public void packageIsLinkedToSeveralCompaniesWithWhatArrived() throws Exception {
        tap(row(mRecords, R.id.rv_express_records, 1).findViewById(R.id.tv_khmc)); // SF1000000001: not linked
        OrderAssociationActivity link = next(mRecords, OrderAssociationActivity.class);
        RecyclerView companies = await(() -> (RecyclerView) visible(link, R.id.rv_company));
        // Three companies are offered before any is picked.
        await(() -> companies.getAdapter().getItemCount() == 3);
        row(link, companies, 0).performClick(); // 北京青禾科技
        // Picking a company opens the section with the save button and the checkboxes for what
        // arrived.
        View maintain = await(() -> visible(link, R.id.btn_save));
        // Three parent hops reach the container holding both header rows, and any change in the
        // layout's nesting breaks this lookup; each header has its own cb_check, so the checkbox
        // is looked up through its header.
        View root = (View) maintain.getParent().getParent().getParent();
        root.findViewById(R.id.layout_bill_header).findViewById(R.id.cb_check).performClick(); // the invoices arrived
        // The first company is kept with its invoices checked, as the saved links show at the end.
        tap(root.findViewById(R.id.btn_multi_customers));

        // The relate-more button offers the company list again.
        tap(await(() -> visible(link, R.id.btn_relate_more)));
        RecyclerView again = await(() -> (RecyclerView) visible(link, R.id.rv_company));
        await(() -> again.getAdapter().getItemCount() == 3);
        row(link, again, 2).performClick(); // 北京兰亭贸易
        root.findViewById(R.id.layout_seal_header).findViewById(R.id.cb_check).performClick(); // and seals
        // Saving the second company brings up the count of linked customers.
        tap(root.findViewById(R.id.btn_save));
        TextView count = await(() -> (TextView) visible(link, R.id.tv_related_customer_count));
        assertEquals("该快递单已关联2个客户", count.getText().toString());

        // Submitting finishes the screen and shows a toast.
        tap(link.findViewById(R.id.btn_submit));
        await(() -> link.isFinishing());
        assertEquals("已发送短信通知客户", ShadowToast.getTextOfLatestToast());
        // The backend keeps one link row per company in the order they were linked: the first
        // carries fp and the second yz, matching the two checkboxes.
        JsonArray links = rows("kdDjmx", "djxxId", "kd1");
        assertEquals(2, links.size());
        assertEquals("1", links.get(0).getAsJsonObject().get("fp").getAsString());
        assertEquals("1", links.get(1).getAsJsonObject().get("yz").getAsString());
    }

    @Test
    public void linkScreenStillSearchesCompaniesAfterItIsTurned() throws Exception {
        tap(row(mRecords, R.id.rv_express_records, 1).findViewById(R.id.tv_khmc)); // SF1000000001: not linked
        // Built from the started intent through a controller, so the test can recreate it as a
        // rotation would.
        ActivityController<OrderAssociationActivity> link = Robolectric.buildActivity(OrderAssociationActivity.class,
                await(() -> shadowOf(mRecords).getNextStartedActivity())).setup();
        await(() -> ((RecyclerView) visible(link.get(), R.id.rv_company)).getAdapter().getItemCount() == 3);
        link.recreate(); // the phone is turned
        // After recreation, views are looked up on link.get(), the new activity, not the old one.
        TextView search = await(() -> (TextView) visible(link.get(), R.id.et_search));
        search.setText("兰亭");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Only one of the three companies matches, which shows the search still works on the
        // recreated screen.
        await(() -> ((RecyclerView) visible(link.get(), R.id.rv_company)).getAdapter().getItemCount() == 1);
    }

    @Test
    public void sampleSmsShowsTheChosenCase() {
        // true asks for the multi-customer example, as the first assertion shows.
        SmsExampleActivity.Companion.start(mRecords, true);
        Intent intent = shadowOf(mRecords).getNextStartedActivity();
        SmsExampleActivity sms = Robolectric.buildActivity(SmsExampleActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, sms.findViewById(R.id.vs_multi_kh_example).getVisibility());
        ((TabLayout) sms.findViewById(R.id.tab_layout)).getTabAt(0).select();
        assertEquals(View.VISIBLE, sms.findViewById(R.id.vs_single_kh_example).getVisibility());
        assertEquals(View.GONE, sms.findViewById(R.id.vs_multi_kh_example).getVisibility());
    }

    /**
     * Robolectric's job scheduler only records jobs: checks that the upload job was queued and does
     * its work (the intent the app queued), as the system would.
     */
    private static void runJob(Intent work) throws Exception {
        JobScheduler scheduler = (JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The job must be queued under id 1000 for the upload service; otherwise the step before
        // failed to schedule it.
        assertTrue(scheduler.getAllPendingJobs().stream().anyMatch(job -> job.getId() == 1000
                && job.getService().getClassName().equals(UploadExpressBillJobService.class.getName())));
        // Cancelled so the next call's check needs a fresh scheduling, not this leftover job.
        scheduler.cancel(1000);
        UploadExpressBillJobService service = Robolectric.buildService(UploadExpressBillJobService.class).create().get();
        // onHandleWork is protected in JobIntentService, so it is called through reflection.
        java.lang.reflect.Method onHandleWork = UploadExpressBillJobService.class.getDeclaredMethod("onHandleWork", Intent.class);
        onHandleWork.setAccessible(true);
        // Runs the work off the main thread, as a scheduled job would, and join waits so the
        // assertions see its result.
        Thread worker = new Thread(() -> {
            try {
                onHandleWork.invoke(service, work);
            } catch (ReflectiveOperationException e) {
                // Checked reflection failures become unchecked so the lambda may throw them.
                throw new IllegalStateException(e);
            }
        });
        worker.start();
        worker.join();
    }

    /**
     * Null when the view is missing or not shown (isShown also needs its ancestors visible and the
     * view attached), so a caller can wait on it until a screen section appears.
     */
    private static View visible(android.app.Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown() ? view : null;
    }

    private static RecyclerView list(android.app.Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static View row(android.app.Activity activity, int listId, int position) throws Exception {
        return row(activity, list(activity, listId), position);
    }

    private static View row(android.app.Activity activity, RecyclerView list, int position) throws Exception {
        // The holder is null until the list has laid out that position, so the lookup is awaited.
        return await(() -> list.findViewHolderForAdapterPosition(position)).itemView;
    }

    private static String rowText(android.app.Activity activity, int listId, int position, int id) throws Exception {
        // Text of one child view of a row, read once the row is laid out.
        return ((TextView) row(activity, listId, position).findViewById(id)).getText().toString();
    }
}
