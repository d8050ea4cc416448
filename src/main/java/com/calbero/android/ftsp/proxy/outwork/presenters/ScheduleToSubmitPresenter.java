/*
 * Submits schedule records through two use cases and keeps the list of attached picture paths
 * between calls. submitSchedule and submitFeedBack send the same bean type through one use case,
 * attaching the current picture list and setting the status to "" or "3" respectively.
 * submitUnfinish sends only the bean's wqTaskFwsxId and an empty string through the other use
 * case, without pictures. addPicture and removePicture edit the shared list and redraw the view
 * with it after each change.
 */
package com.calbero.android.ftsp.proxy.outwork.presenters;

import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.architecture.mvp.UseCaseHandler;
import com.calbero.android.ftsp.common.business.serviceorder.SubmitScheduleBean;
import com.calbero.android.ftsp.proxy.outwork.contracts.ScheduleToSubmitContract;
import com.calbero.android.ftsp.proxy.outwork.domain.SubmitScheduleUnfinishUseCase;
import com.calbero.android.ftsp.proxy.outwork.domain.SubmitScheduleUseCase;

import java.util.ArrayList;
import java.util.List;

public class ScheduleToSubmitPresenter implements ScheduleToSubmitContract.Presenter {

    /**
     * At most three paths, a limit enforced by addPicture. This same list instance is handed to
     * the bean on submit and to the view on each redraw.
     */
    private List<String> mImgPath = new ArrayList<>();

    private ScheduleToSubmitContract.View mView;

    private SubmitScheduleUseCase mSubmitScheduleUseCase;

    private SubmitScheduleUnfinishUseCase mSubmitScheduleUnfinishUseCase;




    public ScheduleToSubmitPresenter(ScheduleToSubmitContract.View view) {
        mView = view;

        mSubmitScheduleUseCase = new SubmitScheduleUseCase();
        mSubmitScheduleUnfinishUseCase = new SubmitScheduleUnfinishUseCase();
    }

    @Override
    public void submitSchedule(SubmitScheduleBean scheduleBean) {
        // The current picture list and an empty status are set on the caller's bean before the
        // request, so the bean itself is changed.
        scheduleBean.setFileInfoListPath(mImgPath);
        scheduleBean.setStatus("");//无状态

        mView.setLoadingIndicator(true);
        UseCaseHandler.getInstance().execute(mSubmitScheduleUseCase, new SubmitScheduleUseCase.RequestValues(scheduleBean),
                new UseCase.UseCaseCallback<SubmitScheduleUseCase.ResponseValue, UseCase.DefaultError>() {
                    @Override
                    public void onSuccess(SubmitScheduleUseCase.ResponseValue response) {
                        mView.setLoadingIndicator(false);

                        // A response that is not marked successful clears the indicator but
                        // triggers nothing else in the view.
                        if(response.isSuccess()) {
                            mView.onCommitSuccess();
                        }
                    }

                    @Override
                    public void onError(UseCase.DefaultError error) {
                        mView.setLoadingIndicator(false);

                        mView.toastMessage(error.getMessage());
                    }
                });
    }

    @Override
    public void submitFeedBack(SubmitScheduleBean scheduleBean) {
        scheduleBean.setFileInfoListPath(mImgPath);
        // The same use case as submitSchedule is used; only the status value "3" differs, so the
        // same request type carries both kinds of submission.
        scheduleBean.setStatus("3");

        SubmitScheduleUseCase.RequestValues requestValues = new SubmitScheduleUseCase.RequestValues(scheduleBean);

        mView.setLoadingIndicator(true);
        UseCaseHandler.getInstance().execute(mSubmitScheduleUseCase, requestValues,
                new UseCase.UseCaseCallback<SubmitScheduleUseCase.ResponseValue, UseCase.DefaultError>() {
                    @Override
                    public void onSuccess(SubmitScheduleUseCase.ResponseValue response) {
                        if(response.isSuccess()) {
                            mView.setLoadingIndicator(false);

                            mView.onCommitSuccess();
                        }
                    }

                    @Override
                    public void onError(UseCase.DefaultError error) {
                        mView.setLoadingIndicator(false);
                        mView.toastMessage(error.getMessage());
                    }
                });
    }

    @Override
    public void submitUnfinish(SubmitScheduleBean scheduleBean) {
        // Only the task-item id is taken from the bean, so any attached pictures and other bean
        // fields are not sent on this path.
        SubmitScheduleUnfinishUseCase.RequestValues requestValues = new SubmitScheduleUnfinishUseCase.RequestValues(scheduleBean.getWqTaskFwsxId(),
                "");

        mView.setLoadingIndicator(true);
        UseCaseHandler.getInstance().execute(mSubmitScheduleUnfinishUseCase, requestValues,
                new UseCase.UseCaseCallback<SubmitScheduleUnfinishUseCase.ResponseValue, UseCase.DefaultError>() {
                    @Override
                    public void onSuccess(SubmitScheduleUnfinishUseCase.ResponseValue response) {
                        if(response.isSuccess()) {
                            mView.setLoadingIndicator(false);

                            mView.onCommitSuccess();
                        }
                    }

                    @Override
                    public void onError(UseCase.DefaultError error) {
                        mView.setLoadingIndicator(false);

                        mView.toastMessage(error.getMessage());
                    }
                });
    }

    @Override
    public void addPicture(String filePath) {
        // Once three paths are held, further adds return silently without redrawing the view.
        if(mImgPath.size() == 3)
            return;

        mImgPath.add(filePath);

        mView.showPictures(mImgPath);
    }

    @Override
    public void removePicture(String filePath) {
        // List.remove(Object) drops the first equal path; a path that is not present leaves the
        // list unchanged, but the view is redrawn anyway.
        mImgPath.remove(filePath);

        mView.showPictures(mImgPath);
    }

    @Override
    public void start() {

    }
}
