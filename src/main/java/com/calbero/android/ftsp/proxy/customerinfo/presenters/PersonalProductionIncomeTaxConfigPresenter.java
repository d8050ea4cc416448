/*
 * Fetches the personal production income tax configuration for a khxxId and tax office type and
 * hands it to a view. The presenter keeps only the view and one
 * GetPersonalProductionIncomeTaxConfig, both set in the constructor. Each request goes through the
 * UseCaseHandler singleton and ends in one of two callbacks, and each callback clears the loading
 * indicator before updating the view.
 */
package com.calbero.android.ftsp.proxy.customerinfo.presenters;

import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.architecture.mvp.UseCaseHandler;
import com.calbero.android.ftsp.proxy.customerinfo.contracts.PersonalProductionIncomeTaxConfigContract;
import com.calbero.android.ftsp.proxy.customerinfo.domain.usecase.GetPersonalProductionIncomeTaxConfig;

public class PersonalProductionIncomeTaxConfigPresenter implements PersonalProductionIncomeTaxConfigContract.Presenter {

    private PersonalProductionIncomeTaxConfigContract.View mView;
    private GetPersonalProductionIncomeTaxConfig mGetPersonalProductionIncomeTaxConfig;

    public PersonalProductionIncomeTaxConfigPresenter(PersonalProductionIncomeTaxConfigContract.View view) {
        mView = view;
        mGetPersonalProductionIncomeTaxConfig = new GetPersonalProductionIncomeTaxConfig();
        // Called after both fields are assigned, since the view may call into the presenter as
        // soon as it receives it.
        mView.setPresenter(this);
    }

    @Override
    public void getPersonalProductionIncomeTaxConfig(String khxxId, String taxOfficeType) {
        // Both khxxId and taxOfficeType go to the use case unchanged, with a fresh RequestValues made
        // per call.
        GetPersonalProductionIncomeTaxConfig.RequestValues requestValues =
            new GetPersonalProductionIncomeTaxConfig.RequestValues(khxxId, taxOfficeType);
        mView.setLoadingIndicator(true);
        UseCaseHandler.getInstance().execute(mGetPersonalProductionIncomeTaxConfig,
            requestValues, new UseCase.UseCaseCallback<GetPersonalProductionIncomeTaxConfig.ResponseValue, UseCase.DefaultError>() {
            @Override
            public void onSuccess(GetPersonalProductionIncomeTaxConfig.ResponseValue responseValue) {
                mView.setLoadingIndicator(false);
                mView.onGetPersonalProductionIncomeTaxConfigResult(responseValue.getPersonalProductionIncomeTaxConfig());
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
     * Empty; the two request arguments arrive only through getPersonalProductionIncomeTaxConfig.
     */
    @Override
    public void start() {
    }

}
