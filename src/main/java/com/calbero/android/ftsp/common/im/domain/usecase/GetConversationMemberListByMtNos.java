/*
 * Fetches the user records for a conversation's members from the remote API in one call and hands
 * the list to the callback. A FtspApiException is wrapped in a DefaultError and sent to the error
 * callback instead. Nothing is read from or written to local storage.
 */
package com.calbero.android.ftsp.common.im.domain.usecase;

import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.ftspapi.apis.SdpYhxxApi;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraUserVO;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;

import java.util.List;

public class GetConversationMemberListByMtNos
        extends UseCase<GetConversationMemberListByMtNos.RequestValues, GetConversationMemberListByMtNos.ResponseValue,
        UseCase.DefaultError> {
    private SdpYhxxApi mSdpYhxxApi = new SdpYhxxApi();

    @Override
    protected void executeUseCase(RequestValues values) {
        try {
            // The member-number string goes to the API unchanged, and the returned list is
            // delivered as is, with no filtering or local save.
            List<FtspInfraUserVO> members = mSdpYhxxApi.yhglGetBizUserInfo(values.mMtNos);
            getUseCaseCallback().onSuccess(new ResponseValue(members));
        } catch (FtspApiException e) {
            getUseCaseCallback().onError(DefaultError.newInstance(e));
        }
    }

    /**
     * Holds the single member-number string for one request.
     */
    public static final class RequestValues implements UseCase.RequestValues {
        private String mMtNos;

        public RequestValues (String mtNos) {
            mMtNos = mtNos;
        }
    }

    /**
     * Carries the member list exactly as the API returned it.
     */
    public static final class ResponseValue implements UseCase.ResponseValue {
        private List<FtspInfraUserVO> mMembers;

        public ResponseValue (List<FtspInfraUserVO> members) {
            this.mMembers = members;
        }

        public List<FtspInfraUserVO> getMembers() {
            return mMembers;
        }
    }
}
