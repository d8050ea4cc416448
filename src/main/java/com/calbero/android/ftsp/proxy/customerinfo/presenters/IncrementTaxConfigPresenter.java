/*
 * Requests the increment tax configuration for one khxxId and shows it in the view. Each call to
 * getIncrementTaxConfig sends a new RequestValues through UseCaseHandler with the same
 * GetIncrementTaxConfig instance. The callback hides the loading indicator, then either hands
 * getIncrementTaxConfig() to the view or toasts the error message.
 */
package com.calbero.android.ftsp.proxy.customerinfo.presenters;

import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.architecture.mvp.UseCaseHandler;
import com.calbero.android.ftsp.proxy.customerinfo.contracts.IncrementTaxConfigContract;
import com.calbero.android.ftsp.proxy.customerinfo.domain.usecase.GetIncrementTaxConfig;

public class IncrementTaxConfigPresenter implements IncrementTaxConfigContract.Presenter {

    private IncrementTaxConfigContract.View mView;
    /**
     * Made once per presenter and reused by every request, so overlapping calls share one use case
     * instance.
     */
    private GetIncrementTaxConfig mGetIncrementTaxConfig;

    public IncrementTaxConfigPresenter(IncrementTaxConfigContract.View view) {
        mView = view;
        mGetIncrementTaxConfig = new GetIncrementTaxConfig();
        mView.setPresenter(this);
    }

    @Override
    public void getIncrementTaxConfig(String khxxId) {
        GetIncrementTaxConfig.RequestValues requestValues = new GetIncrementTaxConfig.RequestValues(khxxId);
        mView.setLoadingIndicator(true);
        UseCaseHandler.getInstance().execute(mGetIncrementTaxConfig, requestValues, new UseCase.UseCaseCallback<GetIncrementTaxConfig.ResponseValue, UseCase.DefaultError>() {
            @Override
            public void onSuccess(GetIncrementTaxConfig.ResponseValue responseValue) {
                mView.setLoadingIndicator(false);
                mView.onGetIncrementTaxConfigResult(responseValue.getIncrementTaxConfig());
            }

            @Override
            public void onError(UseCase.DefaultError errorResponse) {
                // Hidden on failure too, so an error does not leave the indicator on screen.
                mView.setLoadingIndicator(false);
                mView.toastMessage(errorResponse.getMessage());
            }
        });
    }

    /**
     * Empty: nothing loads until getIncrementTaxConfig(khxxId) is called.
     */
    @Override
    public void start() {

    }

}
