/*
 * Binds a CultureUnderTakingCostContract view to the GetCultureUnderTakingCost use case,
 * registering itself on the view in the constructor and running the use case through
 * UseCaseHandler with a khxxId and a taxOfficeType. Success passes the result to
 * onGetCultureUnderTakingCostResult, and failure shows the error message as a toast.
 */
package com.calbero.android.ftsp.proxy.customerinfo.presenters;

import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.architecture.mvp.UseCaseHandler;
import com.calbero.android.ftsp.proxy.customerinfo.contracts.CultureUnderTakingCostContract;
import com.calbero.android.ftsp.proxy.customerinfo.domain.usecase.GetCultureUnderTakingCost;

/**
 * Requests the culture undertaking cost for a customer and taxOfficeType, showing a loading indicator
 * while the request runs.
 */
public class CultureUnderTakingCostPresenter implements CultureUnderTakingCostContract.Presenter {

    private GetCultureUnderTakingCost mGetCultureUnderTakingCost;
    private CultureUnderTakingCostContract.View mView;

    public CultureUnderTakingCostPresenter(CultureUnderTakingCostContract.View view) {
        this.mView = view;
        this.mGetCultureUnderTakingCost = new GetCultureUnderTakingCost();
        // setPresenter is called last, after both fields are set, so the view receives a fully
        // built presenter.
        this.mView.setPresenter(this);
    }

    @Override
    public void getCultureUnderTakingCost(String khxxId, String taxOfficeType) {
        // A fresh RequestValues is built for each call while the same use case object is reused;
        // neither argument is checked here.
        GetCultureUnderTakingCost.RequestValues requestValues = new GetCultureUnderTakingCost.RequestValues(khxxId,
                taxOfficeType);
        mView.setLoadingIndicator(true);
        UseCaseHandler.getInstance().execute(mGetCultureUnderTakingCost, requestValues, new UseCase.UseCaseCallback
                <GetCultureUnderTakingCost.ResponseValue, UseCase.DefaultError>() {
            @Override
            public void onSuccess(GetCultureUnderTakingCost.ResponseValue response) {
                // In both callbacks the indicator is cleared before the result or error reaches
                // the view.
                mView.setLoadingIndicator(false);
                mView.onGetCultureUnderTakingCostResult(response.getCultureUnderTakingCost());
            }

            @Override
            public void onError(UseCase.DefaultError error) {
                mView.setLoadingIndicator(false);
                mView.toastMessage(error.getMessage());
            }
        });
    }

    @Override
    public void start() {

    }
}
