/*
 * Fetches the building tax entries for one khxxId from SdpKhxxApi. It hands them to the use case
 * callback wrapped in a ResponseValue, or reports a DefaultError built from the FtspApiException
 * when the call throws.
 */
package com.calbero.android.ftsp.proxy.customerinfo.domain.usecase;

import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.ftspapi.apis.SdpKhxxApi;
import com.calbero.android.ftsp.common.ftspapi.bean.kh.FtspKhSzhdFcs;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;

import java.util.ArrayList;
import java.util.List;

public class GetBuildingTaxConfigList extends UseCase<
        GetBuildingTaxConfigList.RequestValues,
        GetBuildingTaxConfigList.ResponseValue,
        UseCase.DefaultError> {
    private SdpKhxxApi mSdpKhxxApi = new SdpKhxxApi();

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        try {
            List<FtspKhSzhdFcs> buildingTaxList = mSdpKhxxApi.findHdFcsByKhId(
                    requestValues.mKhxxId);

            // A null result from the API is replaced by an empty list, so onSuccess never receives
            // a null list and a view can loop over getBuildingTaxes without a null check; an API
            // error still goes to onError instead.
            if (buildingTaxList == null) {
                buildingTaxList = new ArrayList<>();
            }

            getUseCaseCallback().onSuccess(new ResponseValue(buildingTaxList));
        } catch (FtspApiException e) {
            getUseCaseCallback().onError(DefaultError.newInstance(e));
        }
    }


    public static final class RequestValues implements UseCase.RequestValues {
        /**
         * The id has no getter; executeUseCase in the enclosing class reads the field directly and
         * passes it as the only argument to findHdFcsByKhId.
         */
        private String mKhxxId;

        public RequestValues(String khxxId) {
            this.mKhxxId = khxxId;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue {
        private List<FtspKhSzhdFcs> mBuildingTaxes;

        public ResponseValue(List<FtspKhSzhdFcs> buildingTaxes) {
            mBuildingTaxes = buildingTaxes;
        }

        public List<FtspKhSzhdFcs> getBuildingTaxes() {
            return mBuildingTaxes;
        }
    }
}
