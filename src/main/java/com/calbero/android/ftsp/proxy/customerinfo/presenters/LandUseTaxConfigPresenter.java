/*
 * Loads the land use tax configuration for a khxxId and shows it in a view. The constructor builds
 * the GetLandUseTaxConfig use case and registers itself with the view. getLandUseTaxConfig then
 * shows the loading indicator and runs the use case through UseCaseHandler, and the callback hides
 * the indicator before passing the result or a toast to the view.
 */
package com.calbero.android.ftsp.proxy.customerinfo.presenters;

import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.architecture.mvp.UseCaseHandler;
import com.calbero.android.ftsp.proxy.customerinfo.contracts.LandUseTaxConfigContract;
import com.calbero.android.ftsp.proxy.customerinfo.domain.usecase.GetLandUseTaxConfig;

public class LandUseTaxConfigPresenter implements LandUseTaxConfigContract.Presenter {

    private LandUseTaxConfigContract.View mView;
    private GetLandUseTaxConfig mGetLandUseTaxConfig;

    public LandUseTaxConfigPresenter(LandUseTaxConfigContract.View view) {
        mView = view;
        mGetLandUseTaxConfig = new GetLandUseTaxConfig();
        mView.setPresenter(this);
    }

    /**
     * Makes one request per call, built from khxxId alone. The single use case instance is reused.
     */
    @Override
    public void getLandUseTaxConfig(String khxxId) {
        GetLandUseTaxConfig.RequestValues requestValues = new GetLandUseTaxConfig.RequestValues(khxxId);
        // Shown before execute, so a callback that arrives before execute returns can still switch
        // it off.
        mView.setLoadingIndicator(true);
        UseCaseHandler.getInstance().execute(mGetLandUseTaxConfig, requestValues, new UseCase.UseCaseCallback<GetLandUseTaxConfig.ResponseValue, UseCase.DefaultError>() {
            @Override
            public void onSuccess(GetLandUseTaxConfig.ResponseValue responseValue) {
                mView.setLoadingIndicator(false);
                mView.onGetLandUseTaxConfigResult(responseValue.getLandUseTaxConfig());
            }

            @Override
            public void onError(UseCase.DefaultError errorResponse) {
                mView.setLoadingIndicator(false);
                mView.toastMessage(errorResponse.getMessage());
            }
        });
    }

    /**
     * Left empty; loading starts only from getLandUseTaxConfig.
     */
    @Override
    public void start() {

    }

}
