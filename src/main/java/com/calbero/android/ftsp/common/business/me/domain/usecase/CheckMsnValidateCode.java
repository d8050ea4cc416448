/*
 * Checks an SMS code against its id through SdpSmsApi.vcodeCheckVcode and hands the API's boolean
 * to onSuccess. An FtspApiException is wrapped by DefaultError.newInstance and sent to onError, so
 * a false answer and an API failure reach different callbacks.
 */
package com.calbero.android.ftsp.common.business.me.domain.usecase;

import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.ftspapi.apis.SdpSmsApi;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;

/**
 * 校验短信验证码
 */
public class CheckMsnValidateCode extends UseCase<CheckMsnValidateCode.RequestValues, CheckMsnValidateCode.ResponseValue, UseCase.DefaultError> {

    private SdpSmsApi sdpSmsApi = new SdpSmsApi();

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        try {
            boolean success = sdpSmsApi.vcodeCheckVcode(requestValues.msnValidateCodeId, requestValues.msnValidateCode);
            getUseCaseCallback().onSuccess(new ResponseValue(success));
        } catch (FtspApiException e) {
            getUseCaseCallback().onError(DefaultError.newInstance(e));
        }
    }

    /**
     * executeUseCase reads these private fields directly, because a nested class shares access
     * with its outer class; no getters are needed.
     */
    public static final class RequestValues implements UseCase.RequestValues {
        private String msnValidateCodeId;
        private String msnValidateCode;

        public RequestValues(String msnValidateCodeId, String msnValidateCode) {
            this.msnValidateCodeId = msnValidateCodeId;
            this.msnValidateCode = msnValidateCode;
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
