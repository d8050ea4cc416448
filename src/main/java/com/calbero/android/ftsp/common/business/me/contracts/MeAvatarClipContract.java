/*
 * Defines the view and presenter pair for uploading an avatar file. The presenter receives the
 * file to upload. The view receives toasts, no-network and loading states, and either an upload
 * success carrying the file or a failure.
 */
package com.calbero.android.ftsp.common.business.me.contracts;

import com.calbero.android.ftsp.common.architecture.mvp.BasePresenter;
import com.calbero.android.ftsp.common.architecture.mvp.BaseView;

import java.io.File;

public interface MeAvatarClipContract {
    interface View extends BaseView<MeAvatarClipContract.Presenter>{

        void toastMessage(CharSequence e);

        void showViewStateNoNetwork();

        void setLoadingIndicator(boolean value);

        void onUploadSuccess(File file);

        void onUploadFailed();
    }

    interface Presenter extends BasePresenter{

        void uploadFile(File file);
    }
}
