/*
 * Fetches one user's information by number through a GetUserInfoByMtNo use case and passes the
 * result to the detail view. The loading indicator is turned on before each request and off in
 * both the success and error callbacks. Errors reach the user as a toast of the error's message,
 * and start() does nothing.
 */
package com.calbero.android.ftsp.message.presenters;

import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.architecture.mvp.UseCaseHandler;
import com.calbero.android.ftsp.message.contracts.ContactPeopleDetailContracts;
import com.calbero.android.ftsp.message.domain.usecase.GetUserInfoByMtNo;

public class ContactPeopleDetailPresenter implements ContactPeopleDetailContracts.Presenter {

    private ContactPeopleDetailContracts.View mView;
    private GetUserInfoByMtNo mGetUserInfoByMtNo;

    public ContactPeopleDetailPresenter(ContactPeopleDetailContracts.View view) {
        mView = view;
        // One use case instance is created per presenter and reused for every lookup.
        mGetUserInfoByMtNo = new GetUserInfoByMtNo();
    }

    @Override
    public void getUserInfoByMtNo(String mtNo) {
        mView.setLoadingIndicator(true);
        UseCaseHandler.getInstance().execute(mGetUserInfoByMtNo, new GetUserInfoByMtNo.RequestValues(mtNo), new UseCase.UseCaseCallback<GetUserInfoByMtNo.ResponseValue, UseCase.DefaultError>() {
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

    @Override
    public void start() {

    }
}
