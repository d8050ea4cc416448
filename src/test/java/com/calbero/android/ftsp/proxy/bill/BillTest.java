/*
 * Exercises the invoices tab of the main screen. Before each test it logs in fresh, sets up the
 * main activity, taps the second item of the bottom bar, and waits for the tab's fragment, tagged
 * bill, to hold its two invoices. Tests then read the fragment's list and presenter directly and
 * drive the scanner, the typed-in form and the detail screen, which next builds from the intents
 * each screen starts. The public static helpers at the end are shared with other tests, and camera
 * feeds a generated barcode picture through a system property.
 */
package com.calbero.android.ftsp.proxy.bill;

import static com.calbero.android.ftsp.proxy.home.HomeTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.calbero.android.ftsp.common.business.me.MeTestSupport;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.impl.CustomerDataReposImpl;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraCustomer;
import com.calbero.android.ftsp.common.ftspapi.bean.ztxx.FtspZtZtxx;
import com.calbero.android.ftsp.common.ftspapi.client.FtspApiClient;
import com.calbero.android.ftsp.common.library.zxing.camera.CameraManager;
import com.calbero.android.ftsp.common.util.AppUtil;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.proxy.home.activities.ZhongJieMainActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The invoices tab of the main screen, run as its user does against the stand-in backend: the
 * list, a scanned and a typed-in invoice, the detail and deleting.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BillTest {

    /**
     * Set fresh before each test and only read afterwards.
     */
    private BillFragment mFragment;
    private org.robolectric.android.controller.ActivityController<ZhongJieMainActivity> mHost;

    @Before
    public void logInAndOpenTab() throws Exception {
        mHost = Robolectric.buildActivity(ZhongJieMainActivity.class, logIn()).setup();
        // The second entry of the bottom bar opens the invoices tab.
        tap(((android.view.ViewGroup) mHost.get().findViewById(R.id.bottom_nav_bar)).getChildAt(1));
        mFragment = await(() -> (BillFragment) mHost.get().getSupportFragmentManager().findFragmentByTag("bill"));
        // Two invoices come from the fresh backend data, so seeing both means the first load is
        // over.
        await(() -> mFragment.mBillDatas.size() == 2);
    }

    @org.junit.After
    public void closeTab() {
        mHost.destroy();
    }

    @Test
    public void listShowsPurchasesThenSalesAndTheCachedListOffline() throws Exception {
        assertEquals("北京捷达物流有限公司", mFragment.mBillDatas.get(1).getXfMc()); // filled from the trading partners
        TabLayout tabs = mFragment.getView().findViewById(R.id.tab_layout);
        // The second tab lists the other kind of invoice, and there is one there.
        tabs.getTabAt(1).select();
        await(() -> mFragment.mBillDatas.size() == 1 && "20261103".equals(mFragment.mBillDatas.get(0).getFpHm()));

        // Points the shared client at a local port the backend is not on, so the refresh fails.
        // The finally block puts the app's own URL back in every case, so later tests do not
        // inherit the broken address.
        FtspApiClient.initialize("proxy", "http://127.0.0.1:9/ftsp");
        try {
            mFragment.mPresenter.refresh(false);
            // The toast marks the failed request, and the list still holding its one entry shows
            // the cached data was kept.
            await(() -> ShadowToast.getLatestToast() != null);
            assertEquals(1, mFragment.mBillDatas.size());
        } finally {
            FtspApiClient.initialize("proxy", AppUtil.getHttpUrl(RuntimeEnvironment.getApplication()));
        }
    }

    @Test
    public void scannedInvoiceIsCheckedSubmittedAndListed() throws Exception {
        BillScanActivity scan = openScanner();
        // The invoice number that the detail shows is the fourth comma-separated field of the QR
        // text.
        camera("01,10,031001900111,31415926,1000.00,20261105,81726354123456,ABCD", BarcodeFormat.QR_CODE);
        BillDetailActivity detail = next(scan, BillDetailActivity.class);
        assertEquals("发票号：31415926", text(detail, R.id.tv_bill_number));
        // After the submit, the fragment lists the new invoice as a third entry.
        await(() -> mFragment.mBillDatas.size() == 3);
        assertEquals("0", mFragment.mBillDatas.get(2).getSmStatus());

        // the same invoice again is refused before it reaches the server
        scan = openScanner();
        // Scans the same text a second time.
        camera("01,10,031001900111,31415926,1000.00,20261105,81726354123456,ABCD", BarcodeFormat.QR_CODE);
        await(() -> "此发票系统已存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void typedInvoiceIsSubmitted() throws Exception {
        // A typed amount of 2500 goes through, and the fragment lists a third invoice.
        next(typeInvoice("2500"), BillDetailActivity.class);
        await(() -> mFragment.mBillDatas.size() == 3);
    }

    @Test
    public void anAmountOfOnlyAPointIsNotSubmitted() throws Exception {
        NewlyCreatedBillActivity form = typeInvoice(".");
        // No screen was started and the form is still open, so the amount made of only a point was
        // stopped on the form.
        assertNull(shadowOf(form).getNextStartedActivity());
        assertFalse(form.isFinishing());
    }

    @Test
    public void detailShowsLineItemsAndLongPressDeletesUnlessBooked() throws Exception {
        tap(row(0));
        BillDetailActivity detail = next(mFragment.getActivity(), BillDetailActivity.class);
        // The first invoice shows two line items in the detail list.
        assertEquals(2, ((android.widget.ListView) detail.findViewById(R.id.lv_commadity)).getAdapter().getCount());

        row(1).performLongClick(); // fp2 is entered in the books
        // Each long press asks for confirmation first, and the positive button of the latest
        // dialog confirms it.
        confirm();
        await(() -> "此发票已入账，不支持删除".equals(ShadowToast.getTextOfLatestToast()));
        row(0).performLongClick();
        confirm();
        // The first invoice, which is not booked, is removed, leaving one.
        await(() -> mFragment.mBillDatas.size() == 1);
    }

    @Test
    public void aTaxExemptLineShowsNoRate() throws Exception {
        // Changes the rate of the first invoice's first line in the fragment's own data before the
        // detail opens.
        mFragment.mBillDatas.get(0).getMxList().get(0).setSl("免税");
        tap(row(0));
        BillDetailActivity detail = next(mFragment.getActivity(), BillDetailActivity.class);
        android.widget.ListView lines = detail.findViewById(R.id.lv_commadity);
        // Has the adapter build the first line's view directly, so no layout pass is needed.
        View line = lines.getAdapter().getView(0, null, lines);
        assertEquals("税率：--", ((android.widget.TextView) line.findViewById(R.id.tv_tax_rate)).getText().toString());
    }

    private static EditText field(Activity activity, int id) {
        // The field is a compound widget, and the inner EditText is what takes the text.
        return ((com.calbero.android.ftsp.common.business.global.widget.LimitLenthEditText) activity.findViewById(id)).getEtContent();
    }

    private View row(int position) throws Exception {
        androidx.recyclerview.widget.RecyclerView list = mFragment.getView().findViewById(R.id.rv_task);
        // A RecyclerView lays out its rows after the data arrives, so this waits until the holder
        // at that position exists.
        return await(() -> list.findViewHolderForAdapterPosition(position)).itemView;
    }

    private static void confirm() {
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private BillScanActivity openScanner() throws Exception {
        // Grants the camera permission first, so the scan button goes on to open the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(mFragment.getView().findViewById(R.id.iv_scan));
        return next(mFragment.getActivity(), BillScanActivity.class);
    }

    /** Types an invoice into the form behind the scanner's manual entry and confirms it. */
    private NewlyCreatedBillActivity typeInvoice(String amount) throws Exception {
        BillScanActivity scan = openScanner();
        // The scanner's manual entry opens the typed-in form.
        scan.findViewById(R.id.rv_manual).performClick();
        NewlyCreatedBillActivity form = next(scan, NewlyCreatedBillActivity.class);
        field(form, R.id.llet_bill_code).setText("1100193160");
        field(form, R.id.llet_bill_number).setText("27182818");
        ((android.widget.TextView) form.findViewById(R.id.tv_bill_date)).setText("2026-11-06");
        field(form, R.id.llet_place_holder).setText(amount);
        // Returns the form after the sure tap, so a test can check what the form did.
        tap(form.findViewById(R.id.btn_sure));
        return form;
    }

    // ---- shared with the express tests ----

    /** Fresh backend data; logs in as the accountant and picks the company 北京青禾科技 and its account set. */
    public static Intent logIn() throws Exception {
        MeTestSupport.freshStart();
        // The intent that the login returns is the one the main screen is built from.
        Intent main = MeTestSupport.logIn("kuaiji", "123456");
        // Saves the client and its account set as the selected ones in the app's stored
        // preferences, so the main screen opens on them without a pick.
        CustomerDataReposImpl customers = new CustomerDataReposImpl(RuntimeEnvironment.getApplication());
        FtspInfraCustomer customer = new FtspInfraCustomer();
        customer.setId("kh1");
        customer.setName("北京青禾科技有限公司");
        customers.saveSelectedCustomer(customer);
        FtspZtZtxx account = new FtspZtZtxx();
        account.setId("zt1");
        // The account set's start and current periods, with year and month stored as separate
        // strings.
        account.setStartYear("2025");
        account.setStartMonth("01");
        account.setCurrYear("2026");
        account.setCurrMonth("11");
        customers.saveSelectedAccount(account);
        return main;
    }

    /** Points the camera at a picture of a barcode with this text. */
    public static void camera(String text, BarcodeFormat format) throws Exception {
        // QR codes are encoded at 240 by 160 pixels, and other formats at 400 by 160.
        BitMatrix matrix = new MultiFormatWriter().encode(text, format, format == BarcodeFormat.QR_CODE ? 240 : 400, 160);
        File file = File.createTempFile("frame", ".pgm");
        // The temporary file is removed when the JVM exits.
        file.deleteOnExit();
        try (OutputStream out = new FileOutputStream(file)) {
            // Writes a binary PGM header in ASCII: P5, then the width and height, then 255 as the
            // top grey value.
            out.write(("P5\n" + matrix.getWidth() + " " + matrix.getHeight() + "\n255\n").getBytes(StandardCharsets.US_ASCII));
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    // Writes one byte per pixel, row by row: 0 (black) where the matrix bit is set
                    // and 255 (white) elsewhere.
                    out.write(matrix.get(x, y) ? 0 : 255);
                }
            }
        }
        // Sets the property under CameraManager's key to the file's path, and it stays set until
        // it is changed.
        System.setProperty(CameraManager.PICTURE_PROPERTY, file.getPath());
    }

    /** The activity that from started next, created and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        // Takes the next started intent off the shadow, whatever its type, and fails if it is not
        // for the wanted type. Unlike started or next in the older screens' helpers, this never
        // skips an intent.
        Intent intent = await(() -> shadowOf(from).getNextStartedActivity());
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A tap of the user's: apart from any other, as AppUtil drops quick repeats. */
    public static void tap(View view) {
        // Clears the last click time so the click guard sees a long gap since the previous click,
        // which makes two taps in a row both count.
        ReflectionHelpers.setStaticField(AppUtil.class, "sLastClickTime", 0L);
        // performClick returns true only when a click listener ran, so tapping a view without one
        // fails here.
        assertTrue(view.performClick());
    }

    static String text(Activity activity, int id) {
        // Throws if the view is missing or is not a TextView.
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }
}
