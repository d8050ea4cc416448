/*
 * Changes a user's password through SdpJcglApi.yhglResetPwd and passes the API's boolean to
 * onSuccess. An FtspApiException goes to onError through DefaultError.newInstance.
 */
package com.calbero.android.ftsp.common.business.me.domain.usecase;

import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.ftspapi.apis.SdpJcglApi;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;

/**
 * 重置密码
 */
public class ResetPassword extends UseCase<ResetPassword.RequestValues, ResetPassword.ResponseValue, UseCase.DefaultError> {

    private SdpJcglApi sdpJcglApi = new SdpJcglApi();

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        try {
            // The arguments go in the order new password, old password, user id, matching the
            // RequestValues constructor; swapping the first two would send the passwords reversed.
            boolean success = sdpJcglApi.yhglResetPwd(requestValues.newPwd, requestValues.oldPwd, requestValues.userId);
            getUseCaseCallback().onSuccess(new ResponseValue(success));
        } catch (FtspApiException e) {
            getUseCaseCallback().onError(DefaultError.newInstance(e));
        }
    }

    public static final class RequestValues implements UseCase.RequestValues {
        private String newPwd;
        private String oldPwd;
        private String userId;

        public RequestValues(String newPwd, String oldPwd, String userId) {
            this.newPwd = newPwd;
            this.oldPwd = oldPwd;
            this.userId = userId;
        }
    }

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
