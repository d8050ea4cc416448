/*
 * Declares the contract for the task detail screen. The presenter requests a task by wqTaskId,
 * wqTaskFwsxId and userId, and the view receives the task bean, a transferred notice carrying a
 * wqUserId, and loading and message updates.
 */
package com.calbero.android.ftsp.proxy.outwork.contracts;

import com.calbero.android.ftsp.common.architecture.mvp.BasePresenter;
import com.calbero.android.ftsp.common.architecture.mvp.BaseView;
import com.calbero.android.ftsp.common.business.serviceorder.OutWorkTaskBean;

public interface OutWorkTaskDetailContract {

    interface View extends BaseView<Presenter> {

        void onRequestTaskDetailComplete(OutWorkTaskBean taskBean);

        void onTaskHasBeenTransferred(String wqUserId);

        void setLoadingIndicator(boolean active);

        void toastMessage(CharSequence charSequence);

    }

    interface Presenter extends BasePresenter {

        void requestTaskDetail(String wqTaskId, String wqTaskFwsxId, String userId);

    }

}
