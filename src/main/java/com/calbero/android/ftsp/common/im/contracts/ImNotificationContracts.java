/*
 * View and presenter pair for a paged notification list. refreshData and loadMoreData drive the
 * requests, and the view is told of results, an empty state, the end of data, loading state and
 * toast messages.
 */
package com.calbero.android.ftsp.common.im.contracts;

import com.calbero.android.ftsp.common.architecture.mvp.BasePresenter;
import com.calbero.android.ftsp.common.architecture.mvp.BaseView;
import com.calbero.android.ftsp.common.ftspapi.bean.im.ImNotificationBean;

import java.util.List;

public interface ImNotificationContracts {
    interface View extends BaseView<Presenter> {
        void setLoadingIndicator(boolean active);

        void showViewNoData();

        void onRefreshDataResult(List<ImNotificationBean> imNotificationBeanList, boolean isLoadComplete);

        void noMoreDataLoaded();

        void toastMessage(CharSequence msg);
    }

    interface Presenter extends BasePresenter {
        void refreshData();

        void loadMoreData();
    }
}
