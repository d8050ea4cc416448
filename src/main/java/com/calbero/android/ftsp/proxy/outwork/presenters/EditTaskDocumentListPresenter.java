/*
 * Submits a task's list of document codes through a single use case and reports the outcome to the
 * view. Each code string is wrapped in a one-entry map before the request is built, and the
 * loading indicator is cleared in both callbacks.
 */
package com.calbero.android.ftsp.proxy.outwork.presenters;

import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.architecture.mvp.UseCaseHandler;
import com.calbero.android.ftsp.proxy.outwork.contracts.EditTaskDocumentListContract;
import com.calbero.android.ftsp.proxy.outwork.domain.SubmitEditTaskDocumentListData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditTaskDocumentListPresenter implements EditTaskDocumentListContract.Presenter {

    private SubmitEditTaskDocumentListData mSubmitEditTaskDocumentListData;

    private EditTaskDocumentListContract.View mView;

    public EditTaskDocumentListPresenter(EditTaskDocumentListContract.View view) {
        mView = view;
        mView.setPresenter(this);

        mSubmitEditTaskDocumentListData = new SubmitEditTaskDocumentListData();
    }

    @Override
    public void submit(String wqTaskId, String wqTaskFwsxId, List<String> items) {
        // The list is presized to the input size, because exactly one map is added per item.
        List<Map<String, String>> itemList = new ArrayList<>(items.size());

        for (String item : items) {
            Map<String, String> v = new HashMap<>();
            v.put("zzdm", item);

            itemList.add(v);
        }

        SubmitEditTaskDocumentListData.RequestValues requestValues = new SubmitEditTaskDocumentListData.RequestValues(wqTaskId,
                wqTaskFwsxId, itemList);

        mView.setLoadingIndicator(true);
        UseCaseHandler.getInstance().execute(mSubmitEditTaskDocumentListData, requestValues, new UseCase.UseCaseCallback<SubmitEditTaskDocumentListData.ResponseValue, UseCase.DefaultError>() {
            @Override
            public void onSuccess(SubmitEditTaskDocumentListData.ResponseValue response) {
                mView.setLoadingIndicator(false);
                // On success the view is notified without a message; on error only the error's
                // message is shown.
                mView.onSubmitSuccess();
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
