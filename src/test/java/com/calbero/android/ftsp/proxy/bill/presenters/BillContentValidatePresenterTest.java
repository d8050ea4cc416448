/*
 * Checks the bill-entry presenter against a View that only records the latest toast and the latest
 * accepted invoice. One test asserts how invoice codes map to kinds. The other feeds scanned QR
 * strings through validateScannedQrCode and reads each outcome from those two fields. Each call
 * overwrites the toast, so every assertion must follow the call it checks. The order of the scans
 * matters too, because an accepted invoice makes the same scan fail later as a duplicate.
 */
package com.calbero.android.ftsp.proxy.bill.presenters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.calbero.android.ftsp.common.ftspapi.bean.fp.FtspFpListBean;
import com.calbero.android.ftsp.proxy.bill.contracts.BillContentValidateContract;
import com.calbero.android.ftsp.proxy.bill.domain.BillDataService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The checks an invoice passes before it is submitted: its kind by code, its date against the
 * period, and whether it is already there.
 */
@RunWith(RobolectricTestRunner.class)
public class BillContentValidatePresenterTest {

    /**
     * Text of the latest toast; each validation outcome is read from here right after its call.
     */
    private CharSequence mToast;
    /**
     * Set only by onValidateSuccess, so it stays null until a scan is accepted.
     */
    private FtspFpListBean mValid;

    /**
     * Only the toast and the success callback are recorded; the loading indicator and presenter
     * hookup are ignored.
     */
    private final BillContentValidateContract.View mView = new BillContentValidateContract.View() {
        @Override
        public void onValidateSuccess(FtspFpListBean bean) {
            mValid = bean;
        }

        @Override
        public void setLoadingIndicator(boolean active) {
        }

        @Override
        public void toastMessage(CharSequence msg) {
            mToast = msg;
        }

        @Override
        public void setPresenter(BillContentValidateContract.Presenter presenter) {
        }
    };

    /**
     * The company id and period are fixed and only fplx varies; the second test shows that a
     * string accepted with 2 is refused with 1.
     */
    private BillContentValidatePresenter presenter(int fplx) {
        return new BillContentValidatePresenter(mView, BillDataService.getInstance(), "zt9", "202611", fplx);
    }

    @Test
    public void invoiceCodesAreClassified() {
        BillContentValidatePresenter presenter = presenter(2);
        assertEquals(3, presenter.decideTypeByFpDm("144031539110")); // listed electronic code
        assertEquals(6, presenter.decideTypeByFpDm("111001722011"));
        assertEquals(3, presenter.decideTypeByFpDm("031001900111"));
        assertEquals(2, presenter.decideTypeByFpDm("031001900106"));
        assertEquals(1, presenter.decideTypeByFpDm("031001900104"));
        assertEquals(4, presenter.decideTypeByFpDm("031001900112"));
        assertEquals(7, presenter.decideTypeByFpDm("031001900117"));
        // Ten-digit codes are classified too: these two differ only in their eighth digit and get
        // different kinds.
        assertEquals(1, presenter.decideTypeByFpDm("1100191330"));
        assertEquals(5, presenter.decideTypeByFpDm("1100191530"));
        // A non-digit in the last place, an unknown ending, or a code that is neither twelve nor
        // ten digits long all give -1.
        assertEquals(-1, presenter.decideTypeByFpDm("03100190011X"));
        assertEquals(-1, presenter.decideTypeByFpDm("031001900199"));
        assertEquals(-1, presenter.decideTypeByFpDm("12345"));
    }

    @Test
    public void scannedCodesAreCheckedForFormPeriodTodayAndDuplicates() {
        BillContentValidatePresenter purchase = presenter(2);
        // Three comma fields are too few for an invoice, so the scan is refused before any date is
        // checked.
        purchase.validateScannedQrCode("01,10,03100190011");
        assertEquals("此二维码不支持查询", mToast);
        // A date in a month after the presenter's period is refused.
        purchase.validateScannedQrCode("01,10,031001900111,46100001,10.00,20261205,12345678901234,X");
        assertEquals("不支持超期发票录入", mToast);
        String today = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(new Date());
        purchase.validateScannedQrCode("01,10,031001900111,46100001,10.00," + today + ",12345678901234,X");
        assertEquals("无法查询当日开具的发票", mToast);
        // With fplx 1, a date in the month before the period is refused, while with 2 the same
        // string is accepted below.
        presenter(1).validateScannedQrCode("01,10,031001900111,46100001,10.00,20261005,12345678901234,X");
        assertEquals("不属于当期的入账发票", mToast);
        assertNull(mValid);

        // Accepted: the bean's date gains dashes, jYm takes the last six characters of the
        // fourteen-character seventh field, and the amount is the fifth field parsed as a number.
        purchase.validateScannedQrCode("01,10,031001900111,46100001,10.00,20261005,12345678901234,X");
        assertEquals("2026-10-05", mValid.getFpDate());
        assertEquals("901234", mValid.getjYm());
        assertEquals(10.0, mValid.getJeHj(), 0);
        // The accepted invoice is remembered, so the identical scan is now refused as already
        // present.
        purchase.validateScannedQrCode("01,10,031001900111,46100001,10.00,20261005,12345678901234,X");
        assertEquals("此发票系统已存在", mToast);
    }
}
