/*
 * Pairs a presenter that loads the FtspKhSzhdTdsys entries for one khxxId with a view that toggles
 * a loading indicator, receives the whole list at once and shows short messages.
 */
package com.calbero.android.ftsp.proxy.customerinfo.contracts;

import com.calbero.android.ftsp.common.architecture.mvp.BasePresenter;
import com.calbero.android.ftsp.common.architecture.mvp.BaseView;
import com.calbero.android.ftsp.common.ftspapi.bean.kh.FtspKhSzhdTdsys;

import java.util.List;

public interface LandUseTaxConfigContract {
    interface Presenter extends BasePresenter {
        void getLandUseTaxConfig(String khxxId);
    }

    interface View extends BaseView<Presenter> {

        void setLoadingIndicator(boolean active);

        void onGetLandUseTaxConfigResult(List<FtspKhSzhdTdsys> landUseTaxes);

        void toastMessage(CharSequence message);
    }
}
