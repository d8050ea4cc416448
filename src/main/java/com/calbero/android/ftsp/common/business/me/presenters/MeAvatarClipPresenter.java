/*
 * Runs the avatar upload for the clip screen: uploadFile shows the loading indicator, runs
 * UploadAvatarImage through the shared UseCaseHandler, and each callback hides the indicator
 * before telling the view the outcome. The constructor registers the presenter with its view via
 * setPresenter, so the two reference each other from construction on.
 */
package com.calbero.android.ftsp.common.business.me.presenters;

import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.architecture.mvp.UseCaseHandler;
import com.calbero.android.ftsp.common.business.me.contracts.MeAvatarClipContract;
import com.calbero.android.ftsp.common.business.me.domain.usecase.UploadAvatarImage;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;
import com.calbero.android.ftsp.utils.StringUtils;

import java.io.File;

public class MeAvatarClipPresenter implements MeAvatarClipContract.Presenter {
    private MeAvatarClipContract.View mView;
    private UploadAvatarImage mUploadAvatarImage = new UploadAvatarImage();

    public MeAvatarClipPresenter(MeAvatarClipContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void uploadFile(File file) {
        mView.setLoadingIndicator(true);
        UseCaseHandler.getInstance().execute(mUploadAvatarImage,
                new UploadAvatarImage.RequestValues(file), new UseCase.UseCaseCallback<UploadAvatarImage.ResponseValue,
                        UseCase.DefaultError>() {

                    @Override
                    public void onSuccess(UploadAvatarImage.ResponseValue response) {
                        mView.setLoadingIndicator(false);
                        // Reaching onSuccess only means the use case completed; the response's
                        // isSuccess flag chooses between the success and failure views.
                        if (response.isSuccess()) {
                            // The view gets back the same File it passed in, not data from the
                            // response.
                            mView.onUploadSuccess(file);
                        } else {
                            mView.onUploadFailed();
                        }
                    }

                    @Override
                    public void onError(UseCase.DefaultError defaultError) {
                        mView.setLoadingIndicator(false);
                        // 错误码 1 表示无网络
                        if (StringUtils.equals(defaultError.getErrorCode(), String.valueOf(FtspApiException.REQUEST_TIMEOUT))) {
                            mView.showViewStateNoNetwork();
                        } else {
                            mView.onUploadFailed();
                        }
                    }
                });
    }

    @Override
    public void start() {

    }

}
