/*
 * Sets a new password tied to an SMS code id through SdpSmsApi.vcodeResetPassword. The boolean
 * result is reported through onSuccess, and an FtspApiException through onError.
 */
package com.calbero.android.ftsp.common.business.me.domain.usecase;

import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.ftspapi.apis.SdpSmsApi;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;

/**
 * 通过短信验证码重置密码
 */
public class ResetPasswordByVCode extends UseCase<ResetPasswordByVCode.RequestValues, ResetPasswordByVCode.ResponseValue, UseCase.DefaultError> {

    private SdpSmsApi sdpSmsApi = new SdpSmsApi();

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        try {
            boolean success = sdpSmsApi.vcodeResetPassword(requestValues.vCodeId, requestValues.password);
            getUseCaseCallback().onSuccess(new ResponseValue(success));
        } catch (FtspApiException e) {
            getUseCaseCallback().onError(DefaultError.newInstance(e));
        }
    }

    /**
     * Only the code id and the new password are sent; the SMS code the user typed is not part of
     * this request.
     */
    public static final class RequestValues implements UseCase.RequestValues {
        private String vCodeId;
        private String password;

        public RequestValues(String vCodeId, String password) {
            this.vCodeId = vCodeId;
            this.password = password;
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
