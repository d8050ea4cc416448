/*
 * Links a presenter that asks for one FtspKhSzhdQysds record by khxxId and tax office type with a
 * view that toggles loading, receives that record through its result callback and shows messages.
 */
package com.calbero.android.ftsp.proxy.customerinfo.contracts;

import com.calbero.android.ftsp.common.architecture.mvp.BasePresenter;
import com.calbero.android.ftsp.common.architecture.mvp.BaseView;
import com.calbero.android.ftsp.common.ftspapi.bean.kh.FtspKhSzhdQysds;

public interface EnterpriseIncomeTaxConfigContract {
    interface Presenter extends BasePresenter {
        void getEnterpriseIncomeTaxConfig(String khxxId, String taxOfficeType);
    }

    interface View extends BaseView<Presenter> {

        void setLoadingIndicator(boolean active);

        void onGetEnterpriseIncomeTaxConfigResult(FtspKhSzhdQysds enterpriseIncomeTaxConfig);

        void toastMessage(CharSequence message);
    }
}
