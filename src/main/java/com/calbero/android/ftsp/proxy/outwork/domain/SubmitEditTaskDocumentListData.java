/*
 * Submits a zlqd list for a task with SapWqApi.submitnewzlqd, using wqTaskId and wqTaskFwsxId, and
 * reports the boolean result through the use case callback. An FtspApiException becomes a
 * DefaultError for onError.
 */
package com.calbero.android.ftsp.proxy.outwork.domain;

import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.ftspapi.apis.SapWqApi;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;

import java.util.List;
import java.util.Map;

public class SubmitEditTaskDocumentListData extends
        UseCase<SubmitEditTaskDocumentListData.RequestValues, SubmitEditTaskDocumentListData.ResponseValue, UseCase.DefaultError> {

    private SapWqApi sapWqApi = new SapWqApi();

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        try {
            // The list is passed as given, without filtering or copying. A false result still goes
            // to onSuccess and has to be read from ResponseValue.success.
            boolean success = sapWqApi.submitnewzlqd(requestValues.wqTaskId,
                    requestValues.wqTaskFwsxId,
                    requestValues.zlqdList);
            getUseCaseCallback().onSuccess(new ResponseValue(success));
        } catch (FtspApiException e) {
            getUseCaseCallback().onError(DefaultError.newInstance(e));
        }
    }

    public static final class RequestValues implements UseCase.RequestValues {

        public String wqTaskId;

        public String wqTaskFwsxId;

        /**
         * Each entry is a string-to-string map. This class does not inspect the keys.
         */
        public List<Map<String, String>> zlqdList;

        public RequestValues(String wqTaskId, String wqTaskFwsxId, List<Map<String, String>> zlqdList) {
            this.wqTaskId = wqTaskId;
            this.wqTaskFwsxId = wqTaskFwsxId;
            this.zlqdList = zlqdList;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue {
        public boolean success;

        public ResponseValue(boolean success) {
            this.success = success;
        }
    }

}
