/*
 * Pairs a presenter that loads a single FtspKhSzhdZzs record for a khxxId with a view that toggles
 * a loading indicator, receives that record and shows short messages.
 */
package com.calbero.android.ftsp.proxy.customerinfo.contracts;

import com.calbero.android.ftsp.common.architecture.mvp.BasePresenter;
import com.calbero.android.ftsp.common.architecture.mvp.BaseView;
import com.calbero.android.ftsp.common.ftspapi.bean.kh.FtspKhSzhdZzs;

public interface IncrementTaxConfigContract {
    interface Presenter extends BasePresenter {
        void getIncrementTaxConfig(String khxxId);
    }

    interface View extends BaseView<Presenter> {

        void setLoadingIndicator(boolean active);

        void onGetIncrementTaxConfigResult(FtspKhSzhdZzs incrementTaxConfig);

        void toastMessage(CharSequence message);
    }
}
