/*
 * Retrieves a single FtspKhSzhdWhsyjsf record for a khxxId and a tax office type through
 * SdpKhxxApi.findHdWhSyJsf and passes it to the use case callback as a ResponseValue. An
 * FtspApiException is turned into a DefaultError and sent through onError instead.
 */
package com.calbero.android.ftsp.proxy.customerinfo.domain.usecase;

import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.ftspapi.apis.SdpKhxxApi;
import com.calbero.android.ftsp.common.ftspapi.bean.kh.FtspKhSzhdWhsyjsf;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;

public class GetCultureUnderTakingCost extends UseCase<
        GetCultureUnderTakingCost.RequestValues,
        GetCultureUnderTakingCost.ResponseValue,
        UseCase.DefaultError> {
    private SdpKhxxApi mSdpKhxxApi = new SdpKhxxApi();

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        try {
            FtspKhSzhdWhsyjsf cultureUnderTakingCost = mSdpKhxxApi.findHdWhSyJsf(
                    requestValues.mKhxxId,
                    requestValues.mTaxOfficeType);

            // No null check is made here; whatever findHdWhSyJsf returns, null included, goes
            // straight into the ResponseValue and on to onSuccess.
            getUseCaseCallback().onSuccess(new ResponseValue(cultureUnderTakingCost));
        } catch (FtspApiException e) {
            getUseCaseCallback().onError(DefaultError.newInstance(e));
        }
    }

    /**
     * Both fields are read directly by executeUseCase and passed to findHdWhSyJsf in the order
     * khxxId, then tax office type. Swapping the constructor arguments would therefore query with
     * the values in the wrong places.
     */
    public static final class RequestValues implements UseCase.RequestValues {
        private String mKhxxId;
        private String mTaxOfficeType;

        public RequestValues(String khxxId, String taxOfficeType) {
            mKhxxId = khxxId;
            mTaxOfficeType = taxOfficeType;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue {
        private FtspKhSzhdWhsyjsf mCultureUnderTakingCost;


        public ResponseValue(FtspKhSzhdWhsyjsf cultureUnderTakingCost) {
            mCultureUnderTakingCost = cultureUnderTakingCost;
        }

        public FtspKhSzhdWhsyjsf getCultureUnderTakingCost() {
            return mCultureUnderTakingCost;
        }
    }
}
