/*
 * Fetches one enterprise income tax configuration for a view. The view calls
 * getEnterpriseIncomeTaxConfig, the presenter hands a request to the shared UseCaseHandler, and
 * the callback turns the outcome into either a delivered result or a toast. The view and the
 * single use case instance are the only state, and both are set once in the constructor. The
 * loading indicator goes on before each request and off in both callbacks.
 */
package com.calbero.android.ftsp.proxy.customerinfo.presenters;

import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.architecture.mvp.UseCaseHandler;
import com.calbero.android.ftsp.proxy.customerinfo.contracts.EnterpriseIncomeTaxConfigContract;
import com.calbero.android.ftsp.proxy.customerinfo.domain.usecase.GetEnterpriseIncomeTaxConfig;

public class EnterpriseIncomeTaxConfigPresenter implements EnterpriseIncomeTaxConfigContract.Presenter {

    private EnterpriseIncomeTaxConfigContract.View mView;
    private GetEnterpriseIncomeTaxConfig mGetEnterpriseIncomeTaxConfig;

    public EnterpriseIncomeTaxConfigPresenter(EnterpriseIncomeTaxConfigContract.View view) {
        mView = view;
        // Assigned before setPresenter, so a view that calls back into this presenter straight
        // away finds the use case ready.
        mGetEnterpriseIncomeTaxConfig = new GetEnterpriseIncomeTaxConfig();
        mView.setPresenter(this);
    }

    @Override
    public void getEnterpriseIncomeTaxConfig(String khxxId, String taxOfficeType) {
        GetEnterpriseIncomeTaxConfig.RequestValues requestValues =
            new GetEnterpriseIncomeTaxConfig.RequestValues(khxxId, taxOfficeType);
        mView.setLoadingIndicator(true);
        UseCaseHandler.getInstance().execute(mGetEnterpriseIncomeTaxConfig,
            requestValues, new UseCase.UseCaseCallback<GetEnterpriseIncomeTaxConfig.ResponseValue,
            UseCase.DefaultError>() {
            @Override
            public void onSuccess(GetEnterpriseIncomeTaxConfig.ResponseValue responseValue) {
                mView.setLoadingIndicator(false);
                mView.onGetEnterpriseIncomeTaxConfigResult(responseValue.getEnterpriseIncomeTaxConfig());
            }

            @Override
            public void onError(UseCase.DefaultError errorResponse) {
                // On failure the view gets only the error's message as a toast, and no result
                // callback is made.
                mView.setLoadingIndicator(false);
                mView.toastMessage(errorResponse.getMessage());
            }
        });
    }

    /**
     * Empty: nothing loads until getEnterpriseIncomeTaxConfig is called with khxxId and taxOfficeType.
     */
    @Override
    public void start() {
    }

}
