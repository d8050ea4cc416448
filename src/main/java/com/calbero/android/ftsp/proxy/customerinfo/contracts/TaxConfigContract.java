/*
 * Pairs a presenter that loads the list of FtspKhSzhdConfig entries for one khxxId with a view
 * that toggles a loading indicator, receives that list in one callback and shows messages.
 */
package com.calbero.android.ftsp.proxy.customerinfo.contracts;

import com.calbero.android.ftsp.common.architecture.mvp.BasePresenter;
import com.calbero.android.ftsp.common.architecture.mvp.BaseView;
import com.calbero.android.ftsp.common.ftspapi.bean.kh.FtspKhSzhdConfig;

import java.util.List;

public interface TaxConfigContract {
    interface Presenter extends BasePresenter {
        void getTaxConfigListData(String khxxId);
    }

    interface View extends BaseView<Presenter> {

        void setLoadingIndicator(boolean active);

        void onGetTaxConfigListDataResult(List<FtspKhSzhdConfig> taxConfigs);

        void toastMessage(CharSequence message);
    }
}
