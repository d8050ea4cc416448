/*
 * Sends a ticket and cipher text to SdpYhxxApi.qrCodeAuthentication and reports the outcome
 * through the use-case callback. A boolean result becomes a success with no expiry flag. One
 * specific raw error code is reported as a success flagged expired, and any other FtspApiException
 * goes to onError through DefaultError.newInstance.
 */
package com.calbero.android.ftsp.common.business.me.domain.usecase;

import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.ftspapi.apis.SdpYhxxApi;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;
import com.calbero.android.ftsp.utils.StringUtils;

public class AuthenticateQRCode extends UseCase<AuthenticateQRCode.RequestValues, AuthenticateQRCode.ResponseValue, UseCase.DefaultError> {

    private SdpYhxxApi mSdpYhxxApi = new SdpYhxxApi();

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        try {
            boolean success = mSdpYhxxApi.qrCodeAuthentication(requestValues.mTicket, requestValues.mCipherText);
            getUseCaseCallback().onSuccess(new ResponseValue(success, false));
        } catch (FtspApiException e) {
            // Appending "" turns the raw code into a string so any type compares by text; a null
            // code becomes "null" and falls through to onError.
            if (StringUtils.equals("00020000013",
                    e.getRawErrorCode() + "")) {
                getUseCaseCallback().onSuccess(new ResponseValue(false, true));
            } else {
                getUseCaseCallback().onError(DefaultError.newInstance(e));
            }
        }
    }

    public static final class RequestValues implements UseCase.RequestValues {
        private String mTicket;
        private String mCipherText;

        public RequestValues(String ticket, String cipherText) {
            this.mTicket = ticket;
            this.mCipherText = cipherText;
        }
    }

    /**
     * isQrCodeExpired is true only for the mapped error code, and in that case isSuccess is false.
     * Callers need to check both flags, because reaching onSuccess alone does not mean the code
     * was authenticated.
     */
    public static final class ResponseValue implements UseCase.ResponseValue {
        private boolean mSuccess;
        private boolean mQrCodeExpired;

        public ResponseValue(boolean success, boolean qrCodeExpired) {
            this.mSuccess = success;
            this.mQrCodeExpired = qrCodeExpired;
        }

        public boolean isSuccess() {
            return mSuccess;
        }

        public boolean isQrCodeExpired() {
            return mQrCodeExpired;
        }
    }
}
