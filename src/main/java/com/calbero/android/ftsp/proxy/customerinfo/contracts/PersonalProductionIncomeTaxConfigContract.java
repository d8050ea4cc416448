/*
 * Links a presenter that requests one FtspKhSzhdGrsds record, keyed by khxxId and a tax office
 * type, with a view that toggles a loading indicator, receives that record in its result callback
 * and shows messages.
 */
package com.calbero.android.ftsp.proxy.customerinfo.contracts;

import com.calbero.android.ftsp.common.architecture.mvp.BasePresenter;
import com.calbero.android.ftsp.common.architecture.mvp.BaseView;
import com.calbero.android.ftsp.common.ftspapi.bean.kh.FtspKhSzhdGrsds;

public interface PersonalProductionIncomeTaxConfigContract {

    interface Presenter extends BasePresenter {
        void getPersonalProductionIncomeTaxConfig(String khxxId, String taxOfficeType);
    }

    interface View extends BaseView<Presenter> {

        void setLoadingIndicator(boolean active);

        void onGetPersonalProductionIncomeTaxConfigResult(FtspKhSzhdGrsds personalProductionIncomeTaxConfig);

        void toastMessage(CharSequence message);
    }
}
