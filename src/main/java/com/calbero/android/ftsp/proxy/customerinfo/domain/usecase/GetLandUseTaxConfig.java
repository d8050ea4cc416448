/*
 * Fetches the list of FtspKhSzhdTdsys records for one khxxId through SdpKhxxApi.findHdTdSysByKhid
 * and passes it to the use case callback. RequestValues carries the khxxId in and executeUseCase
 * performs the call. ResponseValue or a DefaultError carries the outcome back.
 */
package com.calbero.android.ftsp.proxy.customerinfo.domain.usecase;

import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.ftspapi.apis.SdpKhxxApi;
import com.calbero.android.ftsp.common.ftspapi.bean.kh.FtspKhSzhdTdsys;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;

import java.util.List;

public class GetLandUseTaxConfig extends UseCase<GetLandUseTaxConfig.RequestValues, GetLandUseTaxConfig
        .ResponseValue, UseCase.DefaultError> {

    private SdpKhxxApi mSdpKhxxApi;

    public GetLandUseTaxConfig() {
        this.mSdpKhxxApi = new SdpKhxxApi();
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        try {
            // No null check is applied here, unlike GetTaxConfigList, so a null list from the API
            // reaches onSuccess as it is and readers of getLandUseTaxConfig see null.
            List<FtspKhSzhdTdsys> landUseTaxConfig = mSdpKhxxApi.findHdTdSysByKhid(requestValues.khxxId);
            getUseCaseCallback().onSuccess(new ResponseValue(landUseTaxConfig));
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
        /**
         * Holds the list reference passed to the constructor; this class makes no copy of it.
         */
        private List<FtspKhSzhdTdsys> landUseTaxConfig;

        public ResponseValue(List<FtspKhSzhdTdsys> landUseTaxConfig) {
            this.landUseTaxConfig = landUseTaxConfig;
        }

        public List<FtspKhSzhdTdsys> getLandUseTaxConfig() {
            return landUseTaxConfig;
        }
    }
}
