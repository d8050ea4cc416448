/*
 * Fetches the FtspKhSzhdQysds record for a khxxId and a tax office type through
 * SdpKhxxApi.findHdqysds and delivers it through the use case callback in a ResponseValue. When
 * the call throws, it delivers a DefaultError built from the FtspApiException instead.
 */
package com.calbero.android.ftsp.proxy.customerinfo.domain.usecase;

import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.ftspapi.apis.SdpKhxxApi;
import com.calbero.android.ftsp.common.ftspapi.bean.kh.FtspKhSzhdQysds;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;

public class GetEnterpriseIncomeTaxConfig extends UseCase<
        GetEnterpriseIncomeTaxConfig.RequestValues,
        GetEnterpriseIncomeTaxConfig.ResponseValue,
        UseCase.DefaultError> {
    private SdpKhxxApi mSdpKhxxApi = new SdpKhxxApi();

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        try {
            FtspKhSzhdQysds enterpriseIncomeTaxConfig = mSdpKhxxApi.findHdqysds(requestValues.mKhxxId,
                    requestValues.mTaxOfficeType);

            // The record is passed on without a null check, so the view receives exactly what
            // findHdqysds returned.
            getUseCaseCallback().onSuccess(new ResponseValue(enterpriseIncomeTaxConfig));
        } catch (FtspApiException e) {
            getUseCaseCallback().onError(DefaultError.newInstance(e));
        }
    }


    /**
     * The fields are read directly by executeUseCase and passed to findHdqysds in the order
     * khxxId, then tax office type, so swapping the constructor arguments would query with the
     * wrong values.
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
        private FtspKhSzhdQysds mEnterpriseIncomeTaxConfig;

        public ResponseValue(FtspKhSzhdQysds enterpriseIncomeTaxConfig) {
            mEnterpriseIncomeTaxConfig = enterpriseIncomeTaxConfig;
        }

        public FtspKhSzhdQysds getEnterpriseIncomeTaxConfig() {
            return mEnterpriseIncomeTaxConfig;
        }
    }
}
