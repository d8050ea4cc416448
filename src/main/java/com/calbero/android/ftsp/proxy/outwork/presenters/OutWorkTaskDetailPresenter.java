/*
 * Loads a task's detail through one use case and sends the view down one of two paths. A task
 * marked as transferred produces only a notice carrying the task name. Any other task is handed to
 * the view in full, and errors are toasted after the loading indicator is cleared.
 */
package com.calbero.android.ftsp.proxy.outwork.presenters;

import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.architecture.mvp.UseCaseHandler;
import com.calbero.android.ftsp.common.business.serviceorder.OutWorkTaskBean;
import com.calbero.android.ftsp.proxy.outwork.contracts.OutWorkTaskDetailContract;
import com.calbero.android.ftsp.proxy.outwork.domain.GetTaskDetail;

public class OutWorkTaskDetailPresenter implements OutWorkTaskDetailContract.Presenter {

    private GetTaskDetail mGetTaskDetail;

    private OutWorkTaskDetailContract.View mView;

    public OutWorkTaskDetailPresenter(OutWorkTaskDetailContract.View view) {
        mView = view;
        mView.setPresenter(this);

        mGetTaskDetail = new GetTaskDetail();
    }

    @Override
    public void start() {

    }

    @Override
    public void requestTaskDetail(String wqTaskId, String wqTaskFwsxId, String userId) {
        // The three ids are forwarded unchanged to build the request values.
        GetTaskDetail.RequestValues requestValues = new GetTaskDetail.RequestValues(wqTaskId,
                wqTaskFwsxId, userId);

        mView.setLoadingIndicator(true);
        UseCaseHandler.getInstance().execute(mGetTaskDetail, requestValues, new UseCase.UseCaseCallback<GetTaskDetail.ResponseValue, UseCase.DefaultError>() {
            @Override
            public void onSuccess(GetTaskDetail.ResponseValue response) {
                OutWorkTaskBean result = response.getTaskBean();

                mView.setLoadingIndicator(false);

                // For a transferred task, the view gets only the task name and never the full
                // bean, so the normal detail display is skipped.
                if(response.isTaskHasTransferred()) {
                    mView.onTaskHasBeenTransferred(response.getTaskBean().getTaskName());
                } else {
                    mView.onRequestTaskDetailComplete(result);
                }
            }

            @Override
            public void onError(UseCase.DefaultError error) {
                mView.setLoadingIndicator(false);

                mView.toastMessage(error.getMessage());
            }
        });
    }
}
