/*
 * Loads the detail of one schedule entry through a single use case and hands the result to the
 * view. The loading indicator is shown for the duration of the request and cleared in both
 * callbacks, and an error is shown as a toast of its message.
 */
package com.calbero.android.ftsp.proxy.outwork.presenters;

import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.architecture.mvp.UseCaseHandler;
import com.calbero.android.ftsp.proxy.outwork.contracts.OutWorkScheduleDetailContract;
import com.calbero.android.ftsp.proxy.outwork.domain.GetTaskScheduleDetail;

public class OutWorkScheduleDetailPresenter implements OutWorkScheduleDetailContract.Presenter {

    private GetTaskScheduleDetail mGetTaskScheduleDetail;

    private OutWorkScheduleDetailContract.View mView;

    public OutWorkScheduleDetailPresenter(OutWorkScheduleDetailContract.View view) {
        mView = view;
        mView.setPresenter(this);

        mGetTaskScheduleDetail = new GetTaskScheduleDetail();
    }

    @Override
    public void start() {

    }

    @Override
    public void requestScheduleDetail(String id, String wqTaskId) {
        // Both ids go into the request unchanged, with no check for null or empty.
        GetTaskScheduleDetail.RequestValues requestValues = new GetTaskScheduleDetail.RequestValues(id,
                wqTaskId);

        mView.setLoadingIndicator(true);
        UseCaseHandler.getInstance().execute(mGetTaskScheduleDetail, requestValues, new UseCase.UseCaseCallback<GetTaskScheduleDetail.ResponseValue, UseCase.DefaultError>() {
            @Override
            public void onSuccess(GetTaskScheduleDetail.ResponseValue response) {
                mView.setLoadingIndicator(false);

                // The bean from the response is passed on as is, without any null check or
                // transformation here.
                mView.onRequestScheduleDetailComplete(response.getTaskScheduleDetailBean());
            }

            @Override
            public void onError(UseCase.DefaultError error) {
                mView.setLoadingIndicator(false);

                mView.toastMessage(error.getMessage());
            }
        });
    }
}
