/*
 * Connects a BuildingTaxConfigContract view to the GetBuildingTaxConfigList use case. The
 * constructor creates the use case and registers itself on the view. getLocalBuildingTaxConfigList
 * runs the use case through UseCaseHandler for a khxxId, switching the loading indicator on before
 * the request and off in both callbacks. The outcome reaches the view either as the building tax
 * list or as a toast with the error message.
 */
package com.calbero.android.ftsp.proxy.customerinfo.presenters;

import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.architecture.mvp.UseCaseHandler;
import com.calbero.android.ftsp.proxy.customerinfo.contracts.BuildingTaxConfigContract;
import com.calbero.android.ftsp.proxy.customerinfo.domain.usecase.GetBuildingTaxConfigList;

public class BuildingTaxConfigPresenter implements BuildingTaxConfigContract.Presenter {

    private GetBuildingTaxConfigList mGetBuildingTaxConfigList;
    private BuildingTaxConfigContract.View mView;

    public BuildingTaxConfigPresenter(BuildingTaxConfigContract.View view) {
        this.mView = view;
        this.mGetBuildingTaxConfigList = new GetBuildingTaxConfigList();
        // Registration runs after both fields are assigned, so the view receives a presenter that
        // is ready to use.
        this.mView.setPresenter(this);
    }

    @Override
    public void getLocalBuildingTaxConfigList(String khxxId) {
        GetBuildingTaxConfigList.RequestValues requestValues = new GetBuildingTaxConfigList
                .RequestValues(khxxId);
        // Turned on before execute is called; each callback turns it off before passing the result
        // or error on.
        mView.setLoadingIndicator(true);
        UseCaseHandler.getInstance().execute(mGetBuildingTaxConfigList, requestValues, new UseCase
                .UseCaseCallback<GetBuildingTaxConfigList.ResponseValue, UseCase.DefaultError>() {
            @Override
            public void onSuccess(GetBuildingTaxConfigList.ResponseValue response) {
                mView.setLoadingIndicator(false);
                mView.onGetLocalBuildingTaxConfigListResult(response.getBuildingTaxes());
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
