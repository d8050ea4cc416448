/*
 * Loads a subtask's detail with SapWqApi.findsubtask by wqTaskId and wqTaskFwsxId. It maps the
 * result to an OutWorkTaskBean through OutWorkBeansMapper. It also works out whether the task now
 * belongs to another user by comparing the detail's wqUserId with the requesting userId. Both
 * results go to onSuccess, and an FtspApiException goes to onError.
 */
package com.calbero.android.ftsp.proxy.outwork.domain;

import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.business.serviceorder.OutWorkBeansMapper;
import com.calbero.android.ftsp.common.business.serviceorder.OutWorkTaskBean;
import com.calbero.android.ftsp.common.ftspapi.apis.SapWqApi;
import com.calbero.android.ftsp.common.ftspapi.bean.outwork.ServiceOrderDetailVo;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;
import com.calbero.android.ftsp.utils.StringUtils;

public class GetTaskDetail extends UseCase<GetTaskDetail.RequestValues, GetTaskDetail.ResponseValue , UseCase.DefaultError> {

    private SapWqApi mSapWqApi = new SapWqApi();

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        try {
            ServiceOrderDetailVo serviceOrderDetailVo = mSapWqApi.findsubtask(
                    requestValues.mWqTaskId, requestValues.mWqTaskFwsxId);
            OutWorkTaskBean outWorkTaskBean = OutWorkBeansMapper.mapperToTaskDetail(serviceOrderDetailVo);
            // A task counts as transferred when its wqUserId differs from the caller's id. For
            // example, wqUserId "u2" with userId "u1" gives true, and "u1" with "u1" gives false.
            // The userId is used only here and is not sent to the API.
            boolean hasTransferred = !StringUtils.equals(serviceOrderDetailVo.getWqUserId(), requestValues.mUserId);
            getUseCaseCallback().onSuccess(new ResponseValue(outWorkTaskBean, hasTransferred));
        } catch (FtspApiException e) {
            // Mapping happens before the transfer check, so anything the mapper throws skips both
            // callbacks unless it is an FtspApiException.
            getUseCaseCallback().onError(DefaultError.newInstance(e));
        }
    }

    public static final class RequestValues implements UseCase.RequestValues {
        private String mWqTaskId;
        private String mWqTaskFwsxId;
        private String mUserId;

        public RequestValues(String wqTaskId, String wqTaskFwsxId, String userId) {
            mWqTaskId = wqTaskId;
            mWqTaskFwsxId = wqTaskFwsxId;
            mUserId = userId;
        }
    }

    /**
     * Holds the mapped bean together with the transfer flag, so a single success callback can
     * deliver both.
     */
    public static final class ResponseValue implements UseCase.ResponseValue {
        private OutWorkTaskBean mTaskBean;
        private boolean mTaskHasTransferred;

        public ResponseValue(OutWorkTaskBean taskBean, boolean taskHasTransferred) {
            mTaskBean = taskBean;
            mTaskHasTransferred = taskHasTransferred;
        }

        public OutWorkTaskBean getTaskBean() {
            return mTaskBean;
        }

        public boolean isTaskHasTransferred() {
            return mTaskHasTransferred;
        }
    }
}
