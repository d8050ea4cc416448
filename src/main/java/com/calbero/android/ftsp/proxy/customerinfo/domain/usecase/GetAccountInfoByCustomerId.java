/*
 * Looks up the FtspZtZtxx record for a customer id through SdpZtxxApi. Only when the request is
 * marked as operate-approved does it also ask SapHtxxApi for an end date and read a start date
 * from that record. The UseCase base runs executeUseCase, and the result returns through the use
 * case callback as a ResponseValue holding the record plus two date strings. A failure of the
 * first lookup is reported through onError, while a failure of the date lookup is only logged, so
 * the caller still receives the record with empty dates.
 */
package com.calbero.android.ftsp.proxy.customerinfo.domain.usecase;

import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.ftspapi.apis.SapHtxxApi;
import com.calbero.android.ftsp.common.ftspapi.apis.SdpZtxxApi;
import com.calbero.android.ftsp.common.ftspapi.bean.ztxx.FtspZtZtxx;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;
import com.calbero.android.ftsp.utils.FtspLog;

public class GetAccountInfoByCustomerId extends UseCase<GetAccountInfoByCustomerId.RequestValues,
        GetAccountInfoByCustomerId.ResponseValue, UseCase.DefaultError> {

    private SdpZtxxApi mSdpZtxxApi = new SdpZtxxApi();
    private SapHtxxApi mSapHtxxApi = new SapHtxxApi();

    public static final class RequestValues implements UseCase.RequestValues {
        private String mCustomerId;
        /**
         * The flag has no getter; executeUseCase reads it directly, which Java allows because the
         * nested class belongs to this outer class.
         */
        private boolean mHasOperateApproved;

        public RequestValues(String customerId, boolean hasOperateApproved) {
            mCustomerId = customerId;
            mHasOperateApproved = hasOperateApproved;
        }

        public String getCustomerId() {
            return mCustomerId;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue {
        private FtspZtZtxx mFtspZtZtxx;
        private String mContractStartDate, mContractEndDate;

        public ResponseValue(FtspZtZtxx ftspZtZtxx, String contractStartDate, String contractEndDate) {
            mFtspZtZtxx = ftspZtZtxx;
            mContractStartDate = contractStartDate;
            mContractEndDate = contractEndDate;
        }

        public FtspZtZtxx getFtspZtZtxx() {
            return mFtspZtZtxx;
        }

        public String getContractStartDate() {
            return mContractStartDate;
        }

        public String getContractEndDate() {
            return mContractEndDate;
        }
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {

        String customerId = requestValues.getCustomerId();

        try {
            FtspZtZtxx ftspZtZtxx = mSdpZtxxApi.findByKhid(customerId);

            // Both dates start as empty strings, so a request that is not approved, or a date
            // lookup that fails, still yields a ResponseValue with "" for each date rather than
            // null.
            String startDate = "";
            String endDate = "";

            if (requestValues.mHasOperateApproved) {
                try {
                    // The end date is fetched before the start date is read, so if this call
                    // throws, neither assignment happens and both dates stay empty even though the
                    // record itself is still delivered.
                    endDate = mSapHtxxApi.findhtfwqxz(customerId, ftspZtZtxx.getId());

                    startDate = ftspZtZtxx.getQyQj();
                } catch (FtspApiException e) {
                    FtspLog.error(e.getMessage());
                }
            }

            getUseCaseCallback().onSuccess(new ResponseValue(ftspZtZtxx, startDate, endDate));

        } catch (FtspApiException e) {
            getUseCaseCallback().onError(DefaultError.newInstance(e));
        }

    }
}
