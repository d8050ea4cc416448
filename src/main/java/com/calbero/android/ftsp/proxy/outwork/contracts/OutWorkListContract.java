/*
 * Declares the contract for the paged out-work task list. The presenter switches an int filter
 * type, refreshes (with a flag to load cached data first) and loads more pages. The view receives
 * refreshed rows with a has-more flag, appended pages, rows after a failed refresh with a flag
 * saying whether to clear, and a load-complete signal.
 */
package com.calbero.android.ftsp.proxy.outwork.contracts;

import com.calbero.android.ftsp.common.architecture.mvp.BasePresenter;
import com.calbero.android.ftsp.common.architecture.mvp.BaseView;
import com.calbero.android.ftsp.common.business.serviceorder.OutWorkListBean;

import java.util.List;

public interface OutWorkListContract {

    public interface View extends BaseView<Presenter> {

        void onRefreshCallBack(List<OutWorkListBean> outWorkTasks, boolean hasMore);

        void onLoadMoreCallBack(List<OutWorkListBean> outWorkTasks);

        void onRefreshFailedCallBack(List<OutWorkListBean> outWorkTasks, boolean clear);

        void onLoadComplete();

        void setLoadingIndicator(boolean active);

        void toastNetError(String errorMsg);

    }

    public interface Presenter extends BasePresenter {

        void changedStatusByFilterType(int filterType);

        void refresh(boolean loadCacheFirst);

        void loadMore();

    }

}
