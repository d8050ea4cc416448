/*
 * Fetches tax information for a customer id and shows it in a view. getTaxInfoResult builds a
 * GetTaxesInfo request, turns the loading indicator on and runs the use case through
 * UseCaseHandler. The callback turns the indicator off, then either delivers getTaxInfo() to
 * onGetTaxInfoResult or shows the error message as a toast.
 */
package com.calbero.android.ftsp.proxy.customerinfo.presenters;

import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.architecture.mvp.UseCaseHandler;
import com.calbero.android.ftsp.proxy.customerinfo.contracts.TaxInfoContract;
import com.calbero.android.ftsp.proxy.customerinfo.domain.usecase.GetTaxesInfo;

public class TaxInfoPresenter implements TaxInfoContract.Presenter {

    private TaxInfoContract.View mView;
    /**
     * One use case instance, created in the constructor and reused for every request.
     */
    private GetTaxesInfo mGetTaxesInfo;

    public TaxInfoPresenter(TaxInfoContract.View view) {
        mView = view;
        mGetTaxesInfo = new GetTaxesInfo();
        mView.setPresenter(this);
    }

    @Override
    public void getTaxInfoResult(String customerId) {
        GetTaxesInfo.RequestValues requestValues = new GetTaxesInfo.RequestValues(customerId);
        mView.setLoadingIndicator(true);
        UseCaseHandler.getInstance().execute(mGetTaxesInfo, requestValues, new UseCase.UseCaseCallback<GetTaxesInfo.ResponseValue, UseCase.DefaultError>() {
            @Override
            public void onSuccess(GetTaxesInfo.ResponseValue responseValue) {
                mView.setLoadingIndicator(false);
                mView.onGetTaxInfoResult(responseValue.getTaxInfo());
            }

            @Override
            public void onError(UseCase.DefaultError errorResponse) {
                mView.setLoadingIndicator(false);
                mView.toastMessage(errorResponse.getMessage());
            }
        });
    }

    /**
     * Empty; loading starts only from getTaxInfoResult.
     */
    @Override
    public void start() {

    }

}
