/*
 * Drives a report screen: one path loads a report and another submits an edited one, each through
 * its own use case run by the shared UseCaseHandler, with results passed back to the view. Both
 * requests turn the view's loading indicator on before executing and off again in both the success
 * and the error callback. The constructor registers the presenter with the view, so the two hold
 * references to each other from construction onward.
 */
package com.calbero.android.ftsp.proxy.outwork.presenters;

import com.calbero.android.ftsp.common.application.SysApplication;
import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.architecture.mvp.UseCaseHandler;
import com.calbero.android.ftsp.common.ftspapi.bean.outwork.DailyWeekReportVo;
import com.calbero.android.ftsp.proxy.outwork.contracts.DailyWeekReportContract;
import com.calbero.android.ftsp.proxy.outwork.domain.DailyWeekReportGet;
import com.calbero.android.ftsp.proxy.outwork.domain.DailyWeekReportSave;
import com.calbero.android.ftsp.utils.NetworkUtil;

public class DailyWeekReportPresenter implements DailyWeekReportContract.Presenter {

    private DailyWeekReportGet mGetReport;

    private DailyWeekReportSave mSaveReport;

    private DailyWeekReportContract.View mView;

    /**
     * Both use cases are created once here and reused for every request this presenter makes.
     */
    public DailyWeekReportPresenter(DailyWeekReportContract.View view) {
        mView = view;
        mView.setPresenter(this);

        mGetReport = new DailyWeekReportGet();
        mSaveReport = new DailyWeekReportSave();
    }

    @Override
    public void start() {

    }

    @Override
    public void saveReport(DailyWeekReportVo data) {
        // With no network the method returns after a toast, before the loading indicator is shown,
        // so the view's state is left unchanged and no request is queued.
        if (!NetworkUtil.isNetworkAvailable(SysApplication.getInstance())) {
            String tip = SysApplication.getInstance()
                    .getString(com.calbero.android.ftsp.proxy.R.string.no_net_available);
            mView.toastMessage(tip);

            return;
        }
        // The request is built from the result of data.clone(), not from the reference the view
        // passed in.
        DailyWeekReportSave.RequestValues requestValues = new DailyWeekReportSave.RequestValues(data.clone());

        mView.setLoadingIndicator(true);
        UseCaseHandler.getInstance().execute(mSaveReport, requestValues, new UseCase.UseCaseCallback<DailyWeekReportSave.ResponseValue, UseCase.DefaultError>() {
            @Override
            public void onSuccess(DailyWeekReportSave.ResponseValue response) {
                mView.setLoadingIndicator(false);
                mView.saveReportSuccess();
                // On success the view is told first, then shown a fixed message rather than
                // anything taken from the response.
                mView.toastMessage("提交成功");
            }

            @Override
            public void onError(UseCase.DefaultError error) {
                mView.setLoadingIndicator(false);
                mView.toastMessage(error.getMessage());
            }
        });
    }

    @Override
    public void requestReport(String userId, String ssQj, String bglx, String queryType) {
        DailyWeekReportGet.RequestValues requestValues = new DailyWeekReportGet.RequestValues(userId,
                ssQj, bglx, queryType);

        mView.setLoadingIndicator(true);
        UseCaseHandler.getInstance().execute(mGetReport, requestValues, new UseCase.UseCaseCallback<DailyWeekReportGet.ResponseValue, UseCase.DefaultError>() {
            @Override
            public void onSuccess(DailyWeekReportGet.ResponseValue response) {
                DailyWeekReportVo result = response.getDailyWeekReportVo();

                mView.setLoadingIndicator(false);

                mView.onRequestReportComplete(result);
            }

            @Override
            public void onError(UseCase.DefaultError error) {
                mView.setLoadingIndicator(false);
                // A failure is reported twice: onRequestReportFailed lets the view react to the
                // missing report, then the error's message is toasted.
                mView.onRequestReportFailed();

                mView.toastMessage(error.getMessage());
            }
        });
    }
}
