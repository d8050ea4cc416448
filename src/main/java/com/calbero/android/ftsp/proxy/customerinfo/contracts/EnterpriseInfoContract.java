/*
 * Pairs a presenter that loads an FtspInfraCustomers object for a khxxId with a view that toggles
 * a loading indicator, receives that object in its result callback and shows messages.
 */
package com.calbero.android.ftsp.proxy.customerinfo.contracts;

import com.calbero.android.ftsp.common.architecture.mvp.BasePresenter;
import com.calbero.android.ftsp.common.architecture.mvp.BaseView;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraCustomers;

public interface EnterpriseInfoContract {

    interface Presenter extends BasePresenter {
        void getEnterpriseInfo(String khxxId);
    }

    interface View extends BaseView<Presenter> {

        void setLoadingIndicator(boolean active);

        void onGetEnterpriseInfoResult(FtspInfraCustomers ftspInfraCustomer);

        void toastMessage(CharSequence message);
    }
}
