/*
 * Pairs a presenter that loads the building tax entries for one khxxId with a view that shows or
 * hides a loading indicator, receives the resulting FtspKhSzhdFcs list, and shows short messages.
 */
package com.calbero.android.ftsp.proxy.customerinfo.contracts;

import com.calbero.android.ftsp.common.architecture.mvp.BasePresenter;
import com.calbero.android.ftsp.common.architecture.mvp.BaseView;
import com.calbero.android.ftsp.common.ftspapi.bean.kh.FtspKhSzhdFcs;

import java.util.List;

public interface BuildingTaxConfigContract {
    interface Presenter extends BasePresenter {
        void getLocalBuildingTaxConfigList(String khxxId);
    }

    interface View extends BaseView<Presenter> {

        void setLoadingIndicator(boolean active);

        void onGetLocalBuildingTaxConfigListResult(List<FtspKhSzhdFcs> buildingTaxes);

        void toastMessage(CharSequence message);
    }
}
