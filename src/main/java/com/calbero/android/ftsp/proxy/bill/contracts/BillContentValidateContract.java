package com.calbero.android.ftsp.proxy.bill.contracts;

import com.calbero.android.ftsp.common.architecture.mvp.BasePresenter;
import com.calbero.android.ftsp.common.architecture.mvp.BaseView;
import com.calbero.android.ftsp.common.ftspapi.bean.fp.FtspFpListBean;

/**
 * MVP contract for checking a bill's content, either from a scanned QR code or from typed fields.
 */
public interface BillContentValidateContract {

    interface View extends BaseView<Presenter> {
        void onValidateSuccess(FtspFpListBean bean);

        void setLoadingIndicator(boolean active);

        void toastMessage(CharSequence msg);
    }


    interface Presenter extends BasePresenter {


        void validateScannedQrCode(String qrCode);

        void onFpCodeChanged(String fpdm);

        /**
         * The Zp variant takes a numeric untaxed amount; the Pp variant takes the check code's last
         * six digits as a string.
         */
        void validateForInputZp(String fpDate, String fpCode, String fpNumber, double fpJeNotTax);

        void validateForInputPp(String fpDate, String fpCode, String fpNumber, String last6BitCode);
    }
}
