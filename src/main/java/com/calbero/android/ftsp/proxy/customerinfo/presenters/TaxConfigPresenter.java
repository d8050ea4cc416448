/*
 * Loads the tax configuration list for one customer id and gives it to a view.
 * getTaxConfigListData shows the loading indicator and runs the single GetTaxConfigList instance
 * through UseCaseHandler. On success the callback hides the indicator and passes
 * getTaxConfigList() to onGetTaxConfigListDataResult; on error it hides the indicator and toasts
 * the message.
 */
package com.calbero.android.ftsp.proxy.customerinfo.presenters;

import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.architecture.mvp.UseCaseHandler;
import com.calbero.android.ftsp.proxy.customerinfo.contracts.TaxConfigContract;
import com.calbero.android.ftsp.proxy.customerinfo.domain.usecase.GetTaxConfigList;

public class TaxConfigPresenter implements TaxConfigContract.Presenter {

    private TaxConfigContract.View mView;
    private GetTaxConfigList mGetTaxConfigList;

    public TaxConfigPresenter(TaxConfigContract.View view) {
        mView = view;
        mGetTaxConfigList = new GetTaxConfigList();
        mView.setPresenter(this);
    }

    @Override
    public void getTaxConfigListData(String customerId) {
        GetTaxConfigList.RequestValues requestValues = new GetTaxConfigList.RequestValues(customerId);
        mView.setLoadingIndicator(true);
        UseCaseHandler.getInstance().execute(mGetTaxConfigList, requestValues, new UseCase.UseCaseCallback<GetTaxConfigList.ResponseValue, UseCase.DefaultError>() {
            @Override
            public void onSuccess(GetTaxConfigList.ResponseValue responseValue) {
                mView.setLoadingIndicator(false);
                // Passed on as returned, so an empty or null list reaches the view unchanged.
                mView.onGetTaxConfigListDataResult(responseValue.getTaxConfigList());
            }

            @Override
            public void onError(UseCase.DefaultError errorResponse) {
                mView.setLoadingIndicator(false);
                mView.toastMessage(errorResponse.getMessage());
            }
        });
    }

    /**
     * Empty; nothing loads until getTaxConfigListData is called.
     */
    @Override
    public void start() {

    }

}
