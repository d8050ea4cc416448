/*
 * Fetches the FtspKhSzhdConfig list for a khxxId through SdpKhxxApi.selectKhszHdConfig and reports
 * it through the use case callback. Input comes in through RequestValues, and executeUseCase calls
 * the API and turns a null result into an empty list. ResponseValue carries the list back, while
 * an FtspApiException comes back as a DefaultError instead.
 */
package com.calbero.android.ftsp.proxy.customerinfo.domain.usecase;

import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.ftspapi.apis.SdpKhxxApi;
import com.calbero.android.ftsp.common.ftspapi.bean.kh.FtspKhSzhdConfig;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;

import java.util.ArrayList;
import java.util.List;

public class GetTaxConfigList extends
        UseCase<GetTaxConfigList.RequestValues, GetTaxConfigList.ResponseValue, UseCase
                .DefaultError> {

    private SdpKhxxApi mSdpKhxxApi;

    public GetTaxConfigList() {
        this.mSdpKhxxApi = new SdpKhxxApi();
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        try {
            List<FtspKhSzhdConfig> taxConfigList = mSdpKhxxApi.selectKhszHdConfig(requestValues.khxxId);
            // A null list from the API is replaced by an empty ArrayList, so on success
            // getTaxConfigList returns a non-null list and callers can iterate without checking.
            if (taxConfigList == null) {
                taxConfigList = new ArrayList<>();
            }
            getUseCaseCallback().onSuccess(new ResponseValue(taxConfigList));
        } catch (FtspApiException e) {
            // Wrapping the exception means the caller's onError always receives a DefaultError for
            // API failures.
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
        private List<FtspKhSzhdConfig> taxConfigList;

        public ResponseValue(List<FtspKhSzhdConfig> taxConfigList) {
            this.taxConfigList = taxConfigList;
        }

        public List<FtspKhSzhdConfig> getTaxConfigList() {
            return taxConfigList;
        }
    }
}
