/*
 * Submits one bill through queryFpxx. When the server answers with a task id, it polls that task
 * until the status leaves "0" or the time limit is reached. The sleeps block the thread running
 * the use case, so it must not run on the main thread. Success carries the query result only when
 * no task id came back; after polling it carries null.
 */
package com.calbero.android.ftsp.proxy.bill.domain;

import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.ftspapi.apis.SapFpxxApi;
import com.calbero.android.ftsp.common.ftspapi.bean.fp.FtspFpCommon;
import com.calbero.android.ftsp.common.ftspapi.bean.fp.FtspQueryResult;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.StringUtils;

public class PostBillData extends UseCase<PostBillData.RequestValues, PostBillData.ResponseValue, UseCase.DefaultError> {

    private SapFpxxApi mSapFpApi = new SapFpxxApi();

    @Override
    protected void executeUseCase(final RequestValues requestValues) {
        try {
            FtspQueryResult queryResult = mSapFpApi.queryFpxx(requestValues.fpCommon, requestValues.fplx);

            String taskId = queryResult.getTaskId();
            if (StringUtils.isNotEmpty(taskId)) {
                //等待上传结果
                Thread.sleep(5000);
                // A first check comes after 5 seconds; if the status is already something other
                // than "0", the task is treated as done without polling.
                if (StringUtils.equals("0", mSapFpApi.queryTaskStatus(taskId).getStatus())) {
                        // Up to 1000 further checks one second apart, so roughly 1005 seconds at
                        // most before the timeout.
                        for (int i = 0; i < 1000; i++) {
                            Thread.sleep(1000);
                            String status = mSapFpApi.queryTaskStatus(taskId).getStatus();
                            if (!StringUtils.equals("0", status)) {
                                FtspLog.debug("轮询取得上传成功的结果-->polling(taskId)次数" + i);
                                getUseCaseCallback().onSuccess(new ResponseValue(null));
                                return;
                            }
                        }
                        // Thrown inside the try, so the catch below turns the timeout into an
                        // onError call.
                        throw FtspApiException.REQUEST_TIMEOUT("上传发票超时");
                    } else {
                        getUseCaseCallback().onSuccess(new ResponseValue(null));
                        FtspLog.debug("轮询取得上传成功的结果-->polling(taskId)");
                    }
            } else {
                getUseCaseCallback().onSuccess(new ResponseValue(queryResult));
            }
        } catch (FtspApiException e) {
            getUseCaseCallback().onError(UseCase.DefaultError.newInstance(e));
            e.printStackTrace();
            FtspLog.debug("上传发票失败");
        } catch (InterruptedException e) {
            // An interrupt only prints the trace; neither onSuccess nor onError is called.
            e.printStackTrace();
        }

    }

    public static final class RequestValues implements UseCase.RequestValues {
        private FtspFpCommon fpCommon;
        private int fplx;

        public RequestValues(FtspFpCommon fpCommon, int fplx) {
            this.fpCommon = fpCommon;
            this.fplx = fplx;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue {

        private FtspQueryResult queryResult;

        public ResponseValue(FtspQueryResult queryResult) {
            this.queryResult = queryResult;
        }

        public FtspQueryResult getQueryResult() {
            return queryResult;
        }
    }
}
