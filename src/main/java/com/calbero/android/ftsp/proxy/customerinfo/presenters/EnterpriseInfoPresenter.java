/*
 * Loads enterprise details for one customer id and passes them to the view. getEnterpriseInfo
 * builds a request, shows the loading indicator and runs the one GetEnterpriseInfo instance
 * through UseCaseHandler. On success getFtspInfraCustomers() goes to onGetEnterpriseInfoResult, on
 * failure the error message is shown as a toast, and both paths hide the indicator first.
 */
package com.calbero.android.ftsp.proxy.customerinfo.presenters;

import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.architecture.mvp.UseCaseHandler;
import com.calbero.android.ftsp.proxy.customerinfo.contracts.EnterpriseInfoContract;
import com.calbero.android.ftsp.proxy.customerinfo.domain.usecase.GetEnterpriseInfo;

public class EnterpriseInfoPresenter implements EnterpriseInfoContract.Presenter {

    private EnterpriseInfoContract.View mView;
    private GetEnterpriseInfo mGetEnterpriseInfo;

    public EnterpriseInfoPresenter(EnterpriseInfoContract.View view) {
        mView = view;
        mGetEnterpriseInfo = new GetEnterpriseInfo();
        // Registers this presenter with the view last, after both fields are set.
        mView.setPresenter(this);
    }

    @Override
    public void getEnterpriseInfo(String customerId) {
        GetEnterpriseInfo.RequestValues requestValues = new GetEnterpriseInfo.RequestValues(customerId);
        // Turned on before execute, so a callback that runs before execute returns still leaves
        // the indicator off.
        mView.setLoadingIndicator(true);
        UseCaseHandler.getInstance().execute(mGetEnterpriseInfo, requestValues, new UseCase.UseCaseCallback<GetEnterpriseInfo.ResponseValue, UseCase.DefaultError>() {
            @Override
            public void onSuccess(GetEnterpriseInfo.ResponseValue responseValue) {
                mView.setLoadingIndicator(false);
                mView.onGetEnterpriseInfoResult(responseValue.getFtspInfraCustomers());
            }

            @Override
            public void onError(UseCase.DefaultError errorResponse) {
                mView.setLoadingIndicator(false);
                mView.toastMessage(errorResponse.getMessage());
            }
        });
    }

    /**
     * No work at start; loading waits for getEnterpriseInfo(customerId).
     */
    @Override
    public void start() {

    }

}
