/*
 * Presenter that fetches dashboard data for one user id by running the GetOutWorkDashBoardData use
 * case through the shared UseCaseHandler, then hands the result or error message to its view. The
 * constructor registers itself with the view, so the view can call it as soon as the presenter
 * exists.
 */
package com.calbero.android.ftsp.proxy.home.presenters;

import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.architecture.mvp.UseCaseHandler;
import com.calbero.android.ftsp.proxy.home.contracts.HomeContract;
import com.calbero.android.ftsp.proxy.home.domain.GetOutWorkDashBoardData;

public class IndexPresenter implements HomeContract.Presenter {

    private HomeContract.View mView;
    private GetOutWorkDashBoardData mOutWorkDashBoardData;

    public IndexPresenter(HomeContract.View view) {
        this.mView = view;
        mView.setPresenter(this);
        mOutWorkDashBoardData = new GetOutWorkDashBoardData();
    }

    @Override
    public void start() {

    }

    /**
     * 请求外勤数据.
     */
    @Override
    public void requestOutWorkDashBroad(String userId) {
        GetOutWorkDashBoardData.RequestValues requestValues = new GetOutWorkDashBoardData.RequestValues(userId);
        // The loading indicator turns on before the call and is cleared in both callbacks, so it
        // never stays on after a response.
        mView.setLoadingIndicator(true);
        UseCaseHandler.getInstance().execute(mOutWorkDashBoardData, requestValues, new UseCase.UseCaseCallback<GetOutWorkDashBoardData.ResponseValue, UseCase.DefaultError>() {
            @Override
            public void onSuccess(GetOutWorkDashBoardData.ResponseValue response) {
                mView.setLoadingIndicator(false);
                // Passes the response's mVo straight to the view.
                mView.onRequestCallBack(response.mVo);
            }

            @Override
            public void onError(UseCase.DefaultError defaultError) {
                mView.setLoadingIndicator(false);
                mView.toastMessage(defaultError.getMessage());
            }
        });
    }


}
