/*
 * Declares the contract for keyword search over out-work tasks. The presenter runs a first search
 * and later pages for a keyword. The view gets the first page with the keyword length and a
 * last-page flag, then further pages with that flag, and separate failure calls for the first load
 * and for later loads.
 */
package com.calbero.android.ftsp.proxy.outwork.contracts;

import com.calbero.android.ftsp.common.architecture.mvp.BasePresenter;
import com.calbero.android.ftsp.common.architecture.mvp.BaseView;
import com.calbero.android.ftsp.common.business.serviceorder.OutWorkListBean;

import java.util.List;

public interface SearchContract {

    interface View extends BaseView<Presenter> {

        void onInitDataCallback(List<OutWorkListBean> outWorkTasks, int keywordLength, boolean isLastPage);

        void onLoadMoreCallBack(List<OutWorkListBean> moreTasks, boolean isLastPage);

        void setLoadingIndicator(boolean active);

        void onInitDataFailed();

        void onGetTasksFailed();

    }

    interface Presenter extends BasePresenter {

        void initData(String keyword);

        void loadMore(String keyword);

    }

}
