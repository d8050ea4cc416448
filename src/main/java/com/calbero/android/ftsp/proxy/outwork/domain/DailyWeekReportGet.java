/*
 * Fetches a daily or weekly report from SdpSyglApi.find, passing the four request strings. It
 * hands the DailyWeekReportVo to the use case callback wrapped in a ResponseValue. An
 * FtspApiException is turned into a DefaultError and passed to onError, so every outcome of the
 * API call goes through the callback.
 */
package com.calbero.android.ftsp.proxy.outwork.domain;

import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.ftspapi.apis.SdpSyglApi;
import com.calbero.android.ftsp.common.ftspapi.bean.outwork.DailyWeekReportVo;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;

public class DailyWeekReportGet extends UseCase<DailyWeekReportGet.RequestValues,
        DailyWeekReportGet.ResponseValue, UseCase.DefaultError> {

    /**
     * A single client is created per use case instance and reused on every execution.
     */
    private SdpSyglApi mSdpSyglApi = new SdpSyglApi();

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        try {
            DailyWeekReportVo dailyWeekReportVo = mSdpSyglApi.find(requestValues.mUserId,
                    requestValues.mSsQj, requestValues.mBglx, requestValues.mQueryType);
            getUseCaseCallback().onSuccess(new ResponseValue(dailyWeekReportVo));
        } catch (FtspApiException e) {
            getUseCaseCallback().onError(DefaultError.newInstance(e));
        }
    }


    /**
     * Public fields that executeUseCase reads directly. They go to find in the same order the
     * constructor takes them.
     */
    public static final class RequestValues implements UseCase.RequestValues {

        public String mUserId;

        public String mSsQj;

        public String mBglx;

        public String mQueryType;


        public RequestValues(String userId, String ssQj, String bglx, String queryType) {
            this.mUserId = userId;
            this.mSsQj = ssQj;
            this.mBglx = bglx;
            this.mQueryType = queryType;
        }
    }


    public static final class ResponseValue implements UseCase.ResponseValue {

        private DailyWeekReportVo mDailyWeekReportVo;

        public ResponseValue(DailyWeekReportVo dailyWeekReportVo) {
            mDailyWeekReportVo = dailyWeekReportVo;
        }

        public DailyWeekReportVo getDailyWeekReportVo() {
            return mDailyWeekReportVo;
        }
    }
}
