/*
 * Loads one page of out-work subtasks from SapWqApi.pagequerysubtask, filtered by zjZjxxId,
 * userId, zt and keyword. Each ServiceOrderVo becomes an OutWorkListBean. The rows are rewrapped
 * in a new PagedResult that keeps the server's total, page index and page size, and the result
 * goes to onSuccess. An FtspApiException goes to onError as a DefaultError.
 */
package com.calbero.android.ftsp.proxy.outwork.domain;

import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.business.serviceorder.OutWorkListBean;
import com.calbero.android.ftsp.common.ftspapi.apis.SapWqApi;
import com.calbero.android.ftsp.common.ftspapi.bean.outwork.ServiceOrderVo;
import com.calbero.android.ftsp.common.ftspapi.bean.zj.PagedResult;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;
import com.calbero.android.ftsp.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class GetOutWorkListUseCase extends UseCase<GetOutWorkListUseCase.RequestValues, GetOutWorkListUseCase.ResponseValue, UseCase.DefaultError> {

    private SapWqApi mSapWqApi = new SapWqApi();

    @Override
    protected void executeUseCase(RequestValues requestValues) {

        try {
            // The six request values are passed positionally, and pageIndex and pageSize go
            // through unchanged.
            PagedResult<ServiceOrderVo> pagedResult = mSapWqApi.pagequerysubtask(
                    requestValues.mZjZjxxId, requestValues.mUserId, requestValues.mZt,
                    requestValues.mKeyword, requestValues.mPageIndex, requestValues.mPageSize
            );

            // The list is sized to the server page, so it ends up with exactly one bean per
            // ServiceOrderVo, in server order.
            List<OutWorkListBean> outWorkListBeen = new ArrayList<>(pagedResult.getData().size());

            for (ServiceOrderVo orderVo : pagedResult.getData()) {
                // The constructor takes updateDate, and updateDate is also set again as a field
                // below, along with createDate and bslcName.
                OutWorkListBean bean = new OutWorkListBean(orderVo.getFwsxName(), orderVo.getUpdateDate(),
                        orderVo.getKhMc(), orderVo.getAreaName(), orderVo.getCsgwName());
                bean.setId(orderVo.getId());
                bean.wqTaskId = orderVo.getWqTaskId();
                bean.wqFwsxId = orderVo.getWqFwsxId();
                bean.khKhxxId = orderVo.getKhKhxxId();
                bean.level = orderVo.getLevel();
                bean.status = orderVo.getStatus();
                // A markUnfinished value of "1" overrides the server status. For example, status
                // "x" with markUnfinished "1" ends up as "confirmUnFinish", while markUnfinished
                // "0" keeps "x". This is the only place in this file where status differs from the
                // server value.
                if (StringUtils.equals(orderVo.getMarkUnfinished(), "1")) bean.status = "confirmUnFinish";

                bean.updateDate = orderVo.getUpdateDate();
                bean.createDate = orderVo.getCreateDate();
                bean.bslcName = orderVo.getBslcName();
                outWorkListBeen.add(bean);
            }

            // Total is copied as is, and the page index and page size are narrowed to int. A page
            // of 3 rows out of 25 with index 2 and size 10 becomes a PagedResult of 3 beans, total
            // 25, index 2, size 10.
            PagedResult<OutWorkListBean> beanPagedResult =
                    new PagedResult<>(outWorkListBeen, pagedResult.getTotal(),
                            (int) pagedResult.getPageIndex(), (int) pagedResult.getPageSize());
            getUseCaseCallback().onSuccess(new ResponseValue(beanPagedResult));
        } catch (FtspApiException e) {
            getUseCaseCallback().onError(DefaultError.newInstance(e));
        }
    }

    /**
     * Paging values are plain ints taken from the caller; this class does no range checks.
     */
    public static final class RequestValues implements UseCase.RequestValues {

        private String mZjZjxxId;
        private String mUserId;
        private String mZt;
        private String mKeyword;
        private int mPageIndex;
        private int mPageSize;

        public RequestValues(String zjZjxxId, String userId, String zt,String keyword, int pageIndex, int pageSize) {
            mZjZjxxId = zjZjxxId;
            mUserId = userId;
            mZt = zt;
            mKeyword = keyword;
            mPageIndex = pageIndex;
            mPageSize = pageSize;
        }
    }


    public static final class ResponseValue implements UseCase.ResponseValue {
        private PagedResult<OutWorkListBean> mTasks;

        public ResponseValue(PagedResult<OutWorkListBean> pagedResult) {
            mTasks = pagedResult;
        }

        public PagedResult<OutWorkListBean> getTasks() {
            return mTasks;
        }
    }
}
