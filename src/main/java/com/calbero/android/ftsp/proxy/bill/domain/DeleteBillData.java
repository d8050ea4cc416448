/*
 * Deletes bills on the server for one account in a single call, chooses the API method by fplx and
 * reports the outcome through the use-case callback.
 */
package com.calbero.android.ftsp.proxy.bill.domain;

import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.ftspapi.apis.SapFpxxApi;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;

public class DeleteBillData extends UseCase<DeleteBillData.RequestValues, DeleteBillData.ResponseValue, UseCase.DefaultError> {

    private SapFpxxApi mSapFpApi = new SapFpxxApi();

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        try {
            // fplx 1 calls deleteXxfpJx and 2 calls deleteCgfpJx; any other value calls neither
            // and still reaches onSuccess.
            if (requestValues.mFplx == 1) {
                mSapFpApi.deleteXxfpJx(requestValues.mZtZtxxId,requestValues.mFpjxIds);
            } else if (requestValues.mFplx == 2) {
                mSapFpApi.deleteCgfpJx(requestValues.mZtZtxxId,requestValues.mFpjxIds);
            }

            // The flag is always true here; a failed delete arrives through onError with the API
            // exception instead.
            ResponseValue responseValue = new ResponseValue(true);
            getUseCaseCallback().onSuccess(responseValue);
        } catch (FtspApiException e) {
            getUseCaseCallback().onError(UseCase.DefaultError.newInstance(e));
        }
    }

    public static final class RequestValues implements UseCase.RequestValues{
        private String mZtZtxxId;
        /**
         * Passed to the API exactly as given, as one string.
         */
        private String mFpjxIds;
        private int mFplx;

        public RequestValues(String ztZtxxId, String fpjxIds,int fplx) {
            this.mZtZtxxId = ztZtxxId;
            this.mFpjxIds = fpjxIds;
            this.mFplx = fplx;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue{

        private boolean mIsSuccess;

        public ResponseValue(boolean isSuccess) {
            this.mIsSuccess = isSuccess;
        }

        public boolean ismIsSuccess() {
            return mIsSuccess;
        }
    }
}
