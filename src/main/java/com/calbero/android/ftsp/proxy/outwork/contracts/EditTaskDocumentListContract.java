/*
 * Declares the contract for submitting an edited task document list: the presenter's submit takes
 * the wqTaskId, wqTaskFwsxId and a list of string ids, and the view shows loading, messages and
 * success.
 */
package com.calbero.android.ftsp.proxy.outwork.contracts;

import com.calbero.android.ftsp.common.architecture.mvp.BasePresenter;
import com.calbero.android.ftsp.common.architecture.mvp.BaseView;

import java.util.List;

public interface EditTaskDocumentListContract {

    public interface View extends BaseView<Presenter> {

        void toastMessage(CharSequence error);

        void setLoadingIndicator(boolean active);

        void onSubmitSuccess();
    }

    public interface Presenter extends BasePresenter {

        void submit(String wqTaskId, String wqTaskFwsxId, List<String> idWordsList);

    }

}
