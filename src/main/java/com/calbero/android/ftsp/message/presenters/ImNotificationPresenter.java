/*
 * Loads system messages from a remote use case ten per page and gathers them in one list that is
 * also saved through the repository. The constructor registers with the view and seeds the list
 * from saved messages so start() can show them right away. refreshData resets to page 1 and clears
 * the list, while loadMoreData advances the page. Both go through getSystemMessagesData, whose
 * success callback appends each non-empty page and pushes the whole list to the view.
 */
package com.calbero.android.ftsp.message.presenters;

import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.architecture.mvp.UseCaseHandler;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.ServiceRepository;
import com.calbero.android.ftsp.common.ftspapi.bean.im.ImNotificationBean;
import com.calbero.android.ftsp.message.contracts.SystemMessageContracts;
import com.calbero.android.ftsp.message.domain.usecase.GetSystemMessagesData;

import java.util.ArrayList;
import java.util.List;

public class ImNotificationPresenter implements SystemMessageContracts.Presenter {

    private SystemMessageContracts.View mView;
    private GetSystemMessagesData getSystemMessagesData;
    /**
     * One-based page number; loadMoreData raises it before requesting, and a failed request lowers
     * it again.
     */
    private int pageIndex = 1;
    private List<ImNotificationBean> systemMessages;
    private ServiceRepository serviceRepository;

    public ImNotificationPresenter(SystemMessageContracts.View view, ServiceRepository serviceRepository) {
        mView = view;
        getSystemMessagesData = new GetSystemMessagesData();
        this.serviceRepository = serviceRepository;
        mView.setPresenter(this);
        // May be null; start() then shows the empty view, and refreshData creates a new list.
        systemMessages = this.serviceRepository.getSavedSystemMessages();
    }

    @Override
    public void start() {
        if (null != systemMessages && systemMessages.size() > 0) {
            // Fewer cached items than one page of 10 counts as complete; for example, 7 cached
            // messages pass true.
            mView.onRefreshDataResult(systemMessages, systemMessages.size() < 10);
        } else {
            mView.showViewNoData();
        }
    }

    public void getSystemMessagesData() {
        GetSystemMessagesData.RequestValues requestValues = new GetSystemMessagesData.RequestValues("", 10, pageIndex);
        UseCaseHandler.getInstance().execute(getSystemMessagesData, requestValues, new UseCase.UseCaseCallback<GetSystemMessagesData.ResponseValue, UseCase.DefaultError>() {
            @Override
            public void onSuccess(GetSystemMessagesData.ResponseValue response) {
                List<ImNotificationBean> remoteMessages = response.getSystemMessages();
                if (remoteMessages.size() > 0) {
                    serviceRepository.saveSystemMessage(remoteMessages);
                    systemMessages.addAll(remoteMessages);
                    // Only page 1 can report completion: 6 items on page 1 give true, but 6 items
                    // on page 3 give false.
                    boolean isLoadComplete = pageIndex == 1 && remoteMessages.size() < 10;
                    mView.onRefreshDataResult(systemMessages, isLoadComplete);
                } else {
                    // An empty page, on any page index, is how the end of the data is signalled to
                    // the view.
                    mView.noMoreDataLoaded();
                }
            }

            @Override
            public void onError(UseCase.DefaultError error) {
                // Undoes loadMoreData's increment so the next load asks for the same page again;
                // page 1 is never lowered.
                if (pageIndex > 1) {
                    pageIndex -= 1;
                }
                mView.setLoadingIndicator(false);
                mView.toastMessage(error.getMessage());
            }
        });
    }

    @Override
    public void refreshData() {
        pageIndex = 1;
        if (systemMessages == null) {
            systemMessages = new ArrayList<>();
        } else {
            // Clearing here makes page 1 results start a fresh list instead of being appended to
            // earlier ones.
            systemMessages.clear();
        }
        getSystemMessagesData();
    }

    @Override
    public void loadMoreData() {
        pageIndex += 1;
        getSystemMessagesData();

    }
}
