/*
 * Requests an SMS verification code from SdpSmsApi and returns the ValidateCodeResult;
 * MeVerCodeActivity stores its vcode id for the next check. A flag in the request chooses the
 * endpoint, and an FtspApiException becomes onError through DefaultError.newInstance.
 */
package com.calbero.android.ftsp.common.business.me.domain.usecase;

import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.ftspapi.apis.SdpSmsApi;
import com.calbero.android.ftsp.common.ftspapi.bean.sms.ValidateCodeResult;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;

/**
 * 获取短信验证码
 */
public class GetMsnValidateCode extends UseCase<GetMsnValidateCode.RequestValues, GetMsnValidateCode.ResponseValue, UseCase.DefaultError> {

    private SdpSmsApi sdpSmsApi = new SdpSmsApi();

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        try {
            ValidateCodeResult result;
            // When true, vcodeGetInitPwdVcode is called with no arguments and the phone and
            // picture code are ignored; when false, all three are sent to vcodeGetVcode.
            if (requestValues.isInitPassword){
                result = sdpSmsApi.vcodeGetInitPwdVcode();
            }else {
                result = sdpSmsApi.vcodeGetVcode(requestValues.mobilePhone, requestValues.pictureCodeId, requestValues.pictureCode);
            }
            getUseCaseCallback().onSuccess(new ResponseValue(result));
        } catch (FtspApiException e) {
            getUseCaseCallback().onError(DefaultError.newInstance(e));
        }
    }

    public static final class RequestValues implements UseCase.RequestValues {
        /**
         * The false initialiser is always replaced, since the only constructor assigns the flag.
         */
        private boolean isInitPassword = false;
        private String mobilePhone;
        private String pictureCodeId;
        private String pictureCode;


        public RequestValues(String mobilePhone, String pictureCodeId, String pictureCode, boolean isInitPassword) {
            this.mobilePhone = mobilePhone;
            this.pictureCodeId = pictureCodeId;
            this.pictureCode = pictureCode;
            this.isInitPassword = isInitPassword;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue {
        private ValidateCodeResult result;

        public ResponseValue(ValidateCodeResult result) {
            this.result = result;
        }

        public ValidateCodeResult getResult() {
            return result;
        }
    }
}
