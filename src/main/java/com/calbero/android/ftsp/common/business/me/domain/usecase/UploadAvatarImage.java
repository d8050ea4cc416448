/*
 * Uploads a file through SdpWjxxApi.uploadAvatar and reports the API's boolean through onSuccess.
 * An FtspApiException goes to onError through DefaultError.newInstance.
 */
package com.calbero.android.ftsp.common.business.me.domain.usecase;

import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.ftspapi.apis.SdpWjxxApi;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;

import java.io.File;

/**
 * 上传头像
 */
public class UploadAvatarImage extends UseCase<UploadAvatarImage.RequestValues, UploadAvatarImage.ResponseValue, UseCase.DefaultError> {

    private SdpWjxxApi mSdpWjxxApi = new SdpWjxxApi();

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        try {
            boolean success = mSdpWjxxApi.uploadAvatar(requestValues.mFile);
            getUseCaseCallback().onSuccess(new ResponseValue(success));
        } catch (FtspApiException e) {
            getUseCaseCallback().onError(DefaultError.newInstance(e));
        }
    }

    public static final class RequestValues implements UseCase.RequestValues {
        /**
         * The field is public and not final, so callers can read or replace the file after
         * construction; executeUseCase reads it when it runs.
         */
        public File mFile;

        public RequestValues(File file) {
            mFile = file;
        }
    }

    /**
     * isSuccess holds the API's answer; a false result still arrives through onSuccess, not
     * onError.
     */
    public static final class ResponseValue implements UseCase.ResponseValue {
        private boolean success;

        public ResponseValue(boolean success) {
            this.success = success;
        }

        public boolean isSuccess() {
            return success;
        }
    }
}
