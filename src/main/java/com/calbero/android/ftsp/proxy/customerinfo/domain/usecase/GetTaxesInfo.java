/*
 * Looks up an FtspInfraCustomers object for one khxxId through SdpKhxxApi.findByIdGetAddress and
 * reports it through the use case callback, wrapping API failures in DefaultError.
 */
package com.calbero.android.ftsp.proxy.customerinfo.domain.usecase;

import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.ftspapi.apis.SdpKhxxApi;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraCustomers;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;

public class GetTaxesInfo extends
        UseCase<GetTaxesInfo.RequestValues, GetTaxesInfo.ResponseValue, UseCase.DefaultError> {
    private SdpKhxxApi mSdpKhxxApi;

    public GetTaxesInfo() {
        this.mSdpKhxxApi = new SdpKhxxApi();
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        try {
            // The returned object is stored in ResponseValue as taxInfo without a null check, so a
            // null result still goes to onSuccess.
            FtspInfraCustomers taxInfo = mSdpKhxxApi.findByIdGetAddress(requestValues.khxxId);
            getUseCaseCallback().onSuccess(new ResponseValue(taxInfo));
        } catch (FtspApiException e) {
            // Only FtspApiException reaches onError; other exceptions leave executeUseCase
            // uncaught.
            getUseCaseCallback().onError(DefaultError.newInstance(e));
        }
    }

    public static final class RequestValues implements UseCase.RequestValues {
        private String khxxId;

        public RequestValues(String khxxId) {
            this.khxxId = khxxId;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue {
        /**
         * Set once in the constructor and exposed only through getTaxInfo.
         */
        private FtspInfraCustomers taxInfo;
        public ResponseValue(FtspInfraCustomers taxInfo) {
            this.taxInfo = taxInfo;
        }

        public FtspInfraCustomers getTaxInfo() {
            return taxInfo;
        }
    }
}
