/*
 * Fetches a picture code from SdpSmsApi.pcodeGetPcode and wraps the PictureCodeResult for
 * onSuccess. An FtspApiException is sent to onError through DefaultError.newInstance.
 */
package com.calbero.android.ftsp.common.business.me.domain.usecase;

import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.ftspapi.apis.SdpSmsApi;
import com.calbero.android.ftsp.common.ftspapi.bean.sms.PictureCodeResult;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;

/**
 * 获取图片验证码
 */
public class GetPictureValidateCode extends UseCase<GetPictureValidateCode.RequestValues, GetPictureValidateCode.ResponseValue, UseCase.DefaultError> {

    private SdpSmsApi sdpSmsApi = new SdpSmsApi();

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        try {
            PictureCodeResult pictureCodeResult = sdpSmsApi.pcodeGetPcode();
            getUseCaseCallback().onSuccess(new ResponseValue(pictureCodeResult));
        } catch (FtspApiException e) {
            getUseCaseCallback().onError(DefaultError.newInstance(e));
        }
    }

    /**
     * Holds no data because the call takes no input; it exists only to fill the request type
     * parameter of UseCase.
     */
    public static final class RequestValues implements UseCase.RequestValues {
    }

    public static final class ResponseValue implements UseCase.ResponseValue {
        private PictureCodeResult result;

        public ResponseValue(PictureCodeResult result) {
            this.result = result;
        }

        public PictureCodeResult getResult() {
            return result;
        }
    }
}
