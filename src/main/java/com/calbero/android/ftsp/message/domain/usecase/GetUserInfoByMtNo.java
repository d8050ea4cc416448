/*
 * Looks up one user's base info by mtNo through the remote API and returns it through the use case
 * callback, or a DefaultError when the API throws FtspApiException.
 */
package com.calbero.android.ftsp.message.domain.usecase;

import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.ftspapi.apis.SdpYhxxApi;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraUserInfo;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;

public class GetUserInfoByMtNo extends UseCase<GetUserInfoByMtNo.RequestValues, GetUserInfoByMtNo.ResponseValue,
        UseCase.DefaultError> {

    /**
     * Each instance creates its own API client.
     */
    private SdpYhxxApi mSdpYhxxApi = new SdpYhxxApi();

    @Override
    protected void executeUseCase(RequestValues values) {
        try {
            FtspInfraUserInfo userInfo = mSdpYhxxApi.findBaseUserInfo(values.mMtNo);
            // The API result is wrapped as returned; no checks happen here.
            getUseCaseCallback().onSuccess(new ResponseValue(userInfo));
        } catch (FtspApiException e) {
            getUseCaseCallback().onError(DefaultError.newInstance(e));
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue {

        private FtspInfraUserInfo mUserInfo;

        public ResponseValue(FtspInfraUserInfo userInfo) {
            mUserInfo = userInfo;
        }

        public FtspInfraUserInfo getUserInfo() {
            return mUserInfo;
        }
    }

    public static final class RequestValues implements UseCase.RequestValues {

        /**
         * The only input, set through the constructor and read directly by executeUseCase.
         */
        private String mMtNo;

        public RequestValues(String mtNo) {
            mMtNo = mtNo;
        }
    }
}
