/*
 * Presenter for the user detail view that loads a user's info by member number. getUserInfoByMtNo
 * turns on the loading indicator and executes GetUserInfoByMtNo through UseCaseHandler. Each
 * callback turns the indicator off first, then passes the user info to onGetUserInfoResult or
 * toasts the error message. start is empty, so loading begins only when getUserInfoByMtNo is
 * called.
 */
package com.calbero.android.ftsp.common.im.presenters;

import android.support.annotation.NonNull;

import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.architecture.mvp.UseCaseHandler;
import com.calbero.android.ftsp.common.im.contracts.ImUserDetailContracts;
import com.calbero.android.ftsp.common.im.domain.usecase.GetUserInfoByMtNo;

public class ImUserDetailPresenter implements ImUserDetailContracts.Presenter {

    private ImUserDetailContracts.View mView;

    private GetUserInfoByMtNo mGetUserInfoByMtNo;

    public ImUserDetailPresenter(ImUserDetailContracts.View view){
        // Unlike ImNotificationPresenter, this constructor does not call setPresenter on the view.
        mView = view;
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
