/*
 * Retrieves one FtspKhSzhdGrsds record through SdpKhxxApi.findGrsdsCjYsd, keyed by both a khxxId
 * and a taxOfficeType string, and hands it to the use case callback. The two values travel
 * together in RequestValues, and executeUseCase makes the call. The result returns as a
 * ResponseValue, or as a DefaultError when the API throws FtspApiException.
 */
package com.calbero.android.ftsp.proxy.customerinfo.domain.usecase;

import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.ftspapi.apis.SdpKhxxApi;
import com.calbero.android.ftsp.common.ftspapi.bean.kh.FtspKhSzhdGrsds;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;

public class GetPersonalProductionIncomeTaxConfig
        extends UseCase<GetPersonalProductionIncomeTaxConfig.RequestValues, GetPersonalProductionIncomeTaxConfig
        .ResponseValue, UseCase.DefaultError> {

    private SdpKhxxApi mSdpKhxxApi;

    public GetPersonalProductionIncomeTaxConfig() {
        this.mSdpKhxxApi = new SdpKhxxApi();
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        try {
            // Both request fields are passed in this order without null or empty checks, so any
            // validation of them is left to findGrsdsCjYsd.
            FtspKhSzhdGrsds personalProductionIncomeTaxConfig = mSdpKhxxApi.findGrsdsCjYsd(requestValues.khxxId,
                    requestValues.taxOfficeType);
            // The record is wrapped unchanged, so a null result is still reported through
            // onSuccess.
            getUseCaseCallback().onSuccess(new ResponseValue(personalProductionIncomeTaxConfig));
        } catch (FtspApiException e) {
            getUseCaseCallback().onError(DefaultError.newInstance(e));
        }
    }

    public static final class RequestValues implements UseCase.RequestValues {
        private String khxxId;
        /**
         * Set only through the constructor and has no getter, so executeUseCase is its only
         * reader.
         */
        private String taxOfficeType;

        public RequestValues(String khxxId, String taxOfficeType) {
            this.khxxId = khxxId;
            this.taxOfficeType = taxOfficeType;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue {
        private FtspKhSzhdGrsds personalProductionIncomeTaxConfig;

        public ResponseValue(FtspKhSzhdGrsds personalProductionIncomeTaxConfig) {
            this.personalProductionIncomeTaxConfig = personalProductionIncomeTaxConfig;
        }

        public FtspKhSzhdGrsds getPersonalProductionIncomeTaxConfig() {
            return personalProductionIncomeTaxConfig;
        }
    }
}
