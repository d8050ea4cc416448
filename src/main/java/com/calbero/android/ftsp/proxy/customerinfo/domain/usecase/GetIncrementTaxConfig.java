/*
 * Loads one FtspKhSzhdZzs record for a khxxId through SdpKhxxApi.findHdzzs and reports it to the
 * use case callback. The khxxId arrives in RequestValues and executeUseCase makes the API call.
 * The outcome goes back either as a ResponseValue or as a DefaultError.
 */
package com.calbero.android.ftsp.proxy.customerinfo.domain.usecase;

import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.ftspapi.apis.SdpKhxxApi;
import com.calbero.android.ftsp.common.ftspapi.bean.kh.FtspKhSzhdZzs;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;

public class GetIncrementTaxConfig extends
        UseCase<GetIncrementTaxConfig.RequestValues, GetIncrementTaxConfig.ResponseValue, UseCase.DefaultError> {

    /**
     * Created once in the constructor, so every execution of this use case instance reuses the
     * same API object.
     */
    private SdpKhxxApi mSdpKhxxApi;

    public GetIncrementTaxConfig() {
        this.mSdpKhxxApi = new SdpKhxxApi();
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        try {
            // Whatever findHdzzs returns, including null, is wrapped without a check, so
            // getIncrementTaxConfig can yield null on the success path.
            FtspKhSzhdZzs incrementTaxConfig = mSdpKhxxApi.findHdzzs(requestValues.khxxId);
            getUseCaseCallback().onSuccess(new ResponseValue(incrementTaxConfig));
        } catch (FtspApiException e) {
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
        private FtspKhSzhdZzs incrementTaxConfig;

        public ResponseValue(FtspKhSzhdZzs incrementTaxConfig) {
            this.incrementTaxConfig = incrementTaxConfig;
        }

        public FtspKhSzhdZzs getIncrementTaxConfig() {
            return incrementTaxConfig;
        }
    }
}
