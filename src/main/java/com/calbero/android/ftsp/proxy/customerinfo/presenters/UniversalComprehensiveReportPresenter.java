/*
 * Loads the universal comprehensive report data for one customer id and hands it to a view. The
 * presenter holds the view and a single GetUniversalComprehensiveReportData instance, both set in
 * the constructor before the view is given the presenter. Each call to
 * getUniversalComprehensiveReportData shows the loading indicator and runs the use case through
 * UseCaseHandler. The callback hides the indicator, then delivers the report data or toasts the
 * error.
 */
package com.calbero.android.ftsp.proxy.customerinfo.presenters;

import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.architecture.mvp.UseCaseHandler;
import com.calbero.android.ftsp.proxy.customerinfo.contracts.UniversalComprehensiveReportContract;
import com.calbero.android.ftsp.proxy.customerinfo.domain.usecase.GetUniversalComprehensiveReportData;

public class UniversalComprehensiveReportPresenter implements UniversalComprehensiveReportContract.Presenter {

    private UniversalComprehensiveReportContract.View mView;
    /**
     * Reused for every request this presenter makes.
     */
    private GetUniversalComprehensiveReportData mGetUniversalComprehensiveReportList;

    public UniversalComprehensiveReportPresenter(UniversalComprehensiveReportContract.View view) {
        mView = view;
        mGetUniversalComprehensiveReportList = new GetUniversalComprehensiveReportData();
        mView.setPresenter(this);
    }

    @Override
    public void getUniversalComprehensiveReportData(String customerId) {
        GetUniversalComprehensiveReportData.RequestValues requestValues =
            new GetUniversalComprehensiveReportData.RequestValues(customerId);
        mView.setLoadingIndicator(true);
        UseCaseHandler.getInstance().execute(mGetUniversalComprehensiveReportList, requestValues,
            new UseCase.UseCaseCallback<GetUniversalComprehensiveReportData.ResponseValue, UseCase.DefaultError>() {
                @Override
                public void onSuccess(GetUniversalComprehensiveReportData.ResponseValue responseValue) {
                    mView.setLoadingIndicator(false);
                    // The indicator goes off before the data is delivered, so the view renders
                    // with loading already hidden.
                    mView.onGetUniversalComprehensiveReportResult(responseValue.getUniversalComprehensiveReportData());
                }

                @Override
                public void onError(UseCase.DefaultError errorResponse) {
                    mView.setLoadingIndicator(false);
                    mView.toastMessage(errorResponse.getMessage());
                }
            });
    }

    @Override
    public void start() {
    }

}
