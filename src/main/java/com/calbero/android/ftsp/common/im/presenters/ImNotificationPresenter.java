/*
 * Presenter for the system notification list, combining a locally saved copy with paged remote
 * loads. The constructor registers itself with the view and reads the saved messages, which start
 * then shows. refreshData resets to page 1 and empties the list, and loadMoreData advances the
 * page. Both fetch through getSystemMessagesData, which saves each non-empty page and appends it
 * to systemMessages.
 */
package com.calbero.android.ftsp.common.im.presenters;

import android.support.annotation.NonNull;

import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.architecture.mvp.UseCaseHandler;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.ServiceRepository;
import com.calbero.android.ftsp.common.ftspapi.bean.im.ImNotificationBean;
import com.calbero.android.ftsp.common.im.contracts.ImNotificationContracts;
import com.calbero.android.ftsp.common.im.domain.usecase.GetSystemMessagesData;

import java.util.ArrayList;
import java.util.List;

public class ImNotificationPresenter implements ImNotificationContracts.Presenter {

    private ImNotificationContracts.View mView;
    private ServiceRepository serviceRepository;
    private List<ImNotificationBean> systemMessages;
    private GetSystemMessagesData getSystemMessagesData;
    private int pageIndex = 1;

    public ImNotificationPresenter(@NonNull ImNotificationContracts.View view,
                                   @NonNull ServiceRepository repository){
        mView = view;
        getSystemMessagesData = new GetSystemMessagesData();
        serviceRepository = repository;
        mView.setPresenter(this);

        systemMessages = serviceRepository.getSavedSystemMessages();
    }

    @Override
    public void start() {
        // Fewer than 10 saved messages are reported as complete: 7 gives true, 12 gives false. A
        // null or empty list shows the no-data view.
        if (systemMessages != null && systemMessages.size() >0){

            mView.onRefreshDataResult(systemMessages, systemMessages.size() < 10);

        }else {
            mView.showViewNoData();
        }
    }

    public void getSystemMessagesData(){
        GetSystemMessagesData.RequestValues requestValues
                = new GetSystemMessagesData.RequestValues("", 10,pageIndex);

        UseCaseHandler.getInstance().execute(getSystemMessagesData, requestValues,
                new UseCase.UseCaseCallback<GetSystemMessagesData.ResponseValue, UseCase.DefaultError>() {
                    @Override
                    public void onSuccess(GetSystemMessagesData.ResponseValue response) {
                        List<ImNotificationBean> remoteMessages
                                = response.getSystemMessages();
                        if (remoteMessages.size() >0){
                             //保存数据
                             serviceRepository.saveSystemMessage(remoteMessages);

                             ImNotificationPresenter.this.systemMessages.addAll(remoteMessages);

                           // Completeness is reported only for a short first page: page 1 with 4
                           // messages gives true, page 3 with 4 gives false. An empty page calls
                           // noMoreDataLoaded instead.
                           boolean isLoadComplete = (pageIndex == 1 && remoteMessages.size() < 10) ;
                           mView.onRefreshDataResult(ImNotificationPresenter.this.systemMessages,isLoadComplete);
                    }else {
                            mView.noMoreDataLoaded();
                        }

                    }

                    @Override
                    public void onError(UseCase.DefaultError error) {
                        // Undoes loadMoreData's increment, so a failed load from page 2 returns
                        // pageIndex to 1 and the next load requests page 2 again.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        mView.setLoadingIndicator(false);
                        mView.toastMessage(error.getMessage());
                    }
                });
    }

    @Override
    public void refreshData() {
        pageIndex = 1;
        // The saved list may be null, and the success path appends to it, so the list must exist
        // before fetching.
        if (systemMessages == null) {
            systemMessages = new ArrayList<>();
        } else {
            systemMessages.clear();
        }
        getSystemMessagesData();
    }

    @Override
    public void loadMoreData() {
        pageIndex++;
        getSystemMessagesData();
    }
}
