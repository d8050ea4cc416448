/*
 * Defines the two roles for picking a customer. The presenter runs keyword searches and handles a
 * tapped FtspInfraCustomer. The view shows the result list and the loading state, and covers the
 * no-network and no-data states, a selection, a cancelled search and messages.
 */
package com.calbero.android.ftsp.proxy.customerinfo.contracts;

import com.calbero.android.ftsp.common.architecture.mvp.BasePresenter;
import com.calbero.android.ftsp.common.architecture.mvp.BaseView;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraCustomer;

import java.util.List;

public interface ChooseCustomerContract {

    interface View extends BaseView<Presenter> {

        void setLoadingIndicator(boolean active);

        void showCustomersData(List<FtspInfraCustomer> customers);

        void onCustomerSelected();

        void onSearchCanceled();

        void requestCustomerNoNetwork();

        void toastMessage(CharSequence message);

        void showViewStateNoNetwork();

        void showViewNoData();
    }

    interface Presenter extends BasePresenter {

        void performNetworkRequest(String keyword, boolean newRequest);

        void onItemClicked(FtspInfraCustomer customer);
    }
}
