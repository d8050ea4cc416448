/*
 * Links a presenter that fetches one FtspKhSzhdWhsyjsf record for a khxxId and a tax office type
 * with a view that toggles a loading indicator, receives that single record and shows messages.
 */
package com.calbero.android.ftsp.proxy.customerinfo.contracts;

import com.calbero.android.ftsp.common.architecture.mvp.BasePresenter;
import com.calbero.android.ftsp.common.architecture.mvp.BaseView;
import com.calbero.android.ftsp.common.ftspapi.bean.kh.FtspKhSzhdWhsyjsf;

public interface CultureUnderTakingCostContract {
    interface Presenter extends BasePresenter {
        void getCultureUnderTakingCost(String khxxId, String taxOfficeType);
    }

    interface View extends BaseView<Presenter> {

        void setLoadingIndicator(boolean active);

        void onGetCultureUnderTakingCostResult(FtspKhSzhdWhsyjsf cultureUnderTakingCost);

        void toastMessage(CharSequence message);
    }
}
