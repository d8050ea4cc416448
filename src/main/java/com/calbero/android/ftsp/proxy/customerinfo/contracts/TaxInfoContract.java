/*
 * Pairs a presenter that loads an FtspInfraCustomers object for a khxxId with a view that toggles
 * loading, receives that object and shows messages; it uses the same bean type as
 * EnterpriseInfoContract.
 */
package com.calbero.android.ftsp.proxy.customerinfo.contracts;

import com.calbero.android.ftsp.common.architecture.mvp.BasePresenter;
import com.calbero.android.ftsp.common.architecture.mvp.BaseView;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraCustomers;

public interface TaxInfoContract {
    interface Presenter extends BasePresenter {
        void getTaxInfoResult(String khxxId);
    }

    interface View extends BaseView<Presenter> {

        void setLoadingIndicator(boolean active);

        void onGetTaxInfoResult(FtspInfraCustomers ftspInfraCustomer);

        void toastMessage(CharSequence message);
    }
}
