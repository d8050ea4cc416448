/*
 * Fetches a list of FtspKhSzhdSzsmVO entries for one khxxId through SdpKhxxApi.findHdszsm and
 * delivers them to the use case callback. The khxxId arrives in RequestValues, and executeUseCase
 * performs the call and turns a null result into an empty list. The list returns in ResponseValue,
 * while an FtspApiException is reported as a DefaultError instead.
 */
package com.calbero.android.ftsp.proxy.customerinfo.domain.usecase;

import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.ftspapi.apis.SdpKhxxApi;
import com.calbero.android.ftsp.common.ftspapi.bean.kh.FtspKhSzhdSzsmVO;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;

import java.util.ArrayList;
import java.util.List;

public class GetUniversalComprehensiveReportData
        extends UseCase<GetUniversalComprehensiveReportData.RequestValues, GetUniversalComprehensiveReportData
        .ResponseValue, UseCase.DefaultError> {
    private SdpKhxxApi mSdpKhxxApi;

    public GetUniversalComprehensiveReportData() {
        this.mSdpKhxxApi = new SdpKhxxApi();
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        try {
            List<FtspKhSzhdSzsmVO> universalComprehensiveReportData = mSdpKhxxApi.findHdszsm(requestValues.khxxId);
            // Turning null into an empty ArrayList means onSuccess always carries a non-null list,
            // so to the caller an empty result and a null one look the same.
            if (universalComprehensiveReportData == null) {
                universalComprehensiveReportData = new ArrayList<>();
            }
            getUseCaseCallback().onSuccess(new ResponseValue(universalComprehensiveReportData));
        } catch (FtspApiException e) {
            // On this path no ResponseValue is built; the caller only gets the wrapped exception
            // through onError.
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
         * Set once in the constructor and read through getUniversalComprehensiveReportData; it is
         * the same list reference built in executeUseCase.
         */
        private List<FtspKhSzhdSzsmVO> universalComprehensiveReportData;

        public ResponseValue(List<FtspKhSzhdSzsmVO> universalComprehensiveReportData) {
            this.universalComprehensiveReportData = universalComprehensiveReportData;
        }

        public List<FtspKhSzhdSzsmVO> getUniversalComprehensiveReportData() {
            return universalComprehensiveReportData;
        }
    }
}
