/*
 * Sends a remark for a task fwsx with SapWqApi.markFwsxFinished. Unlike the other submit use cases
 * here, it sends a false result to onError rather than onSuccess, so onSuccess only ever receives
 * true. An FtspApiException also becomes a DefaultError for onError.
 */
package com.calbero.android.ftsp.proxy.outwork.domain;

import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.ftspapi.apis.SapWqApi;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;

public class SubmitScheduleUnfinishUseCase extends UseCase<SubmitScheduleUnfinishUseCase.RequestValues, SubmitScheduleUnfinishUseCase.ResponseValue, UseCase.DefaultError> {

    private SapWqApi mSapWqApi = new SapWqApi();

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        try {
            boolean success = mSapWqApi.markFwsxFinished(requestValues.mTaskFwsxId, requestValues.mRemark);
            // A false result is turned into a DefaultError with an empty code and a fixed message.
            // The caller's error path therefore covers both a rejected request and an API
            // exception.
            if (success) {
                getUseCaseCallback().onSuccess(new ResponseValue(success));
            } else {
                getUseCaseCallback().onError(DefaultError.newInstance("", "提交失败"));
            }
        } catch (FtspApiException e) {
            getUseCaseCallback().onError(DefaultError.newInstance(e));
        }
    }

    public static final class RequestValues implements UseCase.RequestValues {
        /**
         * These fields are package-private finals, read directly by executeUseCase.
         */
        final String mTaskFwsxId;
        final String mRemark;

        public RequestValues(String taskFwsxId, String remark) {
            this.mTaskFwsxId = taskFwsxId;
            this.mRemark = remark;
        }

    }

    public static final class ResponseValue implements UseCase.RequestValues, UseCase.ResponseValue {
        private boolean success;

        public ResponseValue(boolean success) {
            this.success = success;
        }

        public boolean isSuccess() {
            return success;
        }
    }
}
