/*
 * Presenter that fetches one user's details by member number for the customer detail view.
 * getUserInfoByMtNo shows the loading indicator and runs GetUserInfoByMtNo through UseCaseHandler.
 * In both callbacks it hides the indicator before handing the user info, or the error message, to
 * the view. start does nothing, so nothing loads until getUserInfoByMtNo is called.
 */
package com.calbero.android.ftsp.common.im.presenters;

import android.support.annotation.NonNull;

import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.architecture.mvp.UseCaseHandler;
import com.calbero.android.ftsp.common.im.contracts.ImCustomerDetailContracts;
import com.calbero.android.ftsp.common.im.domain.usecase.GetUserInfoByMtNo;

public class ImCustomerDetailPresenter implements ImCustomerDetailContracts.Presenter {

    private ImCustomerDetailContracts.View mView;

    private GetUserInfoByMtNo mGetUserInfoByMtNo;

    public ImCustomerDetailPresenter(ImCustomerDetailContracts.View view){
        mView = view;
        // One use case instance is created per presenter and reused for every request.
        mGetUserInfoByMtNo = new GetUserInfoByMtNo();
    }

    @Override
    public void start() {

    }

    @Override
    public void getUserInfoByMtNo(@NonNull String mtNo) {
        GetUserInfoByMtNo.RequestValues requestValues = new GetUserInfoByMtNo.RequestValues(mtNo);
        mView.setLoadingIndicator(true);
        UseCaseHandler.getInstance().execute(mGetUserInfoByMtNo, requestValues,
                new UseCase.UseCaseCallback<GetUserInfoByMtNo.ResponseValue, UseCase.DefaultError>() {
                    @Override
                    public void onSuccess(GetUserInfoByMtNo.ResponseValue response) {
                        mView.setLoadingIndicator(false);
                        mView.onGetUserInfoResult(response.getUserInfo());
                    }

                    @Override
                    public void onError(UseCase.DefaultError error) {
                        mView.setLoadingIndicator(false);
                        mView.toastMessage(error.getMessage());
                    }
                });

    }
}
