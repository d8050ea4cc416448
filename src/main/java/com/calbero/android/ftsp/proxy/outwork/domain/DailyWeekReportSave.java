/*
 * Saves a DailyWeekReportVo with SdpSyglApi.save and reports the boolean result through the use
 * case callback. An FtspApiException becomes a DefaultError for onError.
 */
package com.calbero.android.ftsp.proxy.outwork.domain;

import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.ftspapi.apis.SdpSyglApi;
import com.calbero.android.ftsp.common.ftspapi.bean.outwork.DailyWeekReportVo;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;

public class DailyWeekReportSave extends UseCase<DailyWeekReportSave.RequestValues,
        DailyWeekReportSave.ResponseValue, UseCase.DefaultError> {

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        try {
            // A new SdpSyglApi is built on each execution. A false result from save is still
            // delivered through onSuccess, so the caller must check isSuccess to tell a rejected
            // save from an accepted one.
            boolean isSuccess = new SdpSyglApi().save(requestValues.mDailyWeekReportVo);
            getUseCaseCallback().onSuccess(new ResponseValue(isSuccess));
        } catch (FtspApiException e) {
            getUseCaseCallback().onError(DefaultError.newInstance(e));
        }
    }


    /**
     * Carries only the report to save; executeUseCase reads the private field directly, which
     * works because it is a nested class.
     */
    public static final class RequestValues implements UseCase.RequestValues {

        private DailyWeekReportVo mDailyWeekReportVo;

        public RequestValues(DailyWeekReportVo dailyWeekReportVo) {
            mDailyWeekReportVo = dailyWeekReportVo;

        }

    }

    public static final class ResponseValue implements UseCase.ResponseValue {

        private boolean mSuccess;

        public ResponseValue(boolean success) {
            mSuccess = success;
        }

        public boolean isSuccess() {
            return mSuccess;
        }

    }

}
