/*
 * Fetches one schedule's detail with SapWqApi.findtaskbslc by id and wqTaskId. It logs the raw
 * result and three of its lists, maps the result to an OutWorkScheduleBean through
 * OutWorkBeansMapper, and passes the bean to onSuccess. An FtspApiException becomes a DefaultError
 * for onError.
 */
package com.calbero.android.ftsp.proxy.outwork.domain;

import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.business.serviceorder.OutWorkBeansMapper;
import com.calbero.android.ftsp.common.business.serviceorder.OutWorkScheduleBean;
import com.calbero.android.ftsp.common.ftspapi.apis.SapWqApi;
import com.calbero.android.ftsp.common.ftspapi.bean.outwork.ServiceOrderScheduleDetailVo;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.JsonUtil;

public class GetTaskScheduleDetail extends UseCase<GetTaskScheduleDetail.RequestValues, GetTaskScheduleDetail.ResponseValue, UseCase.DefaultError> {

    private SapWqApi mSapWqApi = new SapWqApi();

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        try {
            // The id and wqTaskId are sent in the order the request holds them.
            ServiceOrderScheduleDetailVo scheduleVo = mSapWqApi.findtaskbslc(
                    requestValues.mId, requestValues.mWqTaskId);

            // The logs run at warning level after the fetch and before mapping. The file info,
            // ghpj and zlqd lists are serialized to JSON with JsonUtil.
            FtspLog.warning("scheduleVo" + scheduleVo);
            FtspLog.warning("getFileInfoList" + JsonUtil.toJson(scheduleVo.getFileInfoList()));
            FtspLog.warning("getGhpjList" + JsonUtil.toJson(scheduleVo.getGhpjList()));
            FtspLog.warning("getZlqdList" + JsonUtil.toJson(scheduleVo.getZlqdList()));


            // The mapping is done entirely by OutWorkBeansMapper; this class adds no fields of its
            // own.
            OutWorkScheduleBean taskScheduleBean = OutWorkBeansMapper.mapperToScheduleDetail(scheduleVo);
            getUseCaseCallback().onSuccess(new ResponseValue(taskScheduleBean));
        } catch (FtspApiException e) {
            getUseCaseCallback().onError(DefaultError.newInstance(e));
        }
    }

    /**
     * Public fields that executeUseCase reads directly.
     */
    public static final class RequestValues implements UseCase.RequestValues {

        public String mId;

        public String mWqTaskId;

        public RequestValues(String id, String wqTaskId) {
            this.mId = id;
            this.mWqTaskId = wqTaskId;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue {
        private OutWorkScheduleBean taskScheduleBean;

        public ResponseValue(OutWorkScheduleBean taskScheduleBeans) {
            this.taskScheduleBean = taskScheduleBeans;
        }

        public OutWorkScheduleBean getTaskScheduleDetailBean() {
            return taskScheduleBean;
        }
    }

}
