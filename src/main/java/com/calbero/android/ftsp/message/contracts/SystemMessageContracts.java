/*
 * Pairs a presenter that refreshes or pages system notifications with a view that receives each
 * batch as ImNotificationBean items, plus signals for loading, an empty result, the end of data
 * and toast text.
 */
package com.calbero.android.ftsp.message.contracts;

import com.calbero.android.ftsp.common.architecture.mvp.BasePresenter;
import com.calbero.android.ftsp.common.architecture.mvp.BaseView;
import com.calbero.android.ftsp.common.ftspapi.bean.im.ImNotificationBean;

import java.util.List;

public interface SystemMessageContracts {

    interface Presenter extends BasePresenter {

        void refreshData();

        void loadMoreData();
    }

    interface View extends BaseView<Presenter> {

        void setLoadingIndicator(boolean active);

        void onRefreshDataResult(List<ImNotificationBean> data, boolean isLoadComplete);

        void showViewNoData();

        void noMoreDataLoaded();

        void toastMessage(CharSequence message);


    }
}
