/*
 * Fetches one user's base info from the remote API by a single number string and passes it to the
 * callback in a ResponseValue. When the API throws FtspApiException, a DefaultError is reported
 * instead. Nothing is cached or stored locally.
 */
package com.calbero.android.ftsp.common.im.domain.usecase;

import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.ftspapi.apis.SdpYhxxApi;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraUserInfo;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;

public class GetUserInfoByMtNo
        extends UseCase<GetUserInfoByMtNo.RequestValues, GetUserInfoByMtNo.ResponseValue,
        UseCase.DefaultError> {
    private SdpYhxxApi mSdpYhxxApi = new SdpYhxxApi();

    @Override
    protected void executeUseCase(RequestValues values) {
        try {
            // The API result is wrapped without any check, so whatever findBaseUserInfo returns,
            // null included, reaches onSuccess.
            FtspInfraUserInfo userInfo = mSdpYhxxApi.findBaseUserInfo(values.mMtNo);
            getUseCaseCallback().onSuccess(new ResponseValue(userInfo));
        } catch (FtspApiException e) {
            getUseCaseCallback().onError(DefaultError.newInstance(e));
        }
    }

    /**
     * Holds the single number string used for the lookup.
     */
    public static final class RequestValues implements UseCase.RequestValues {
        private String mMtNo;

        public RequestValues (String mtNo) {
            mMtNo = mtNo;
        }
    }

    /**
     * Carries the user info exactly as the API returned it.
     */
    public static final class ResponseValue implements UseCase.ResponseValue {
        private FtspInfraUserInfo mUserInfo;

        public ResponseValue (FtspInfraUserInfo userInfo) {
            mUserInfo = userInfo;
        }

        public FtspInfraUserInfo getUserInfo() {
            return mUserInfo;
        }
    }
}
