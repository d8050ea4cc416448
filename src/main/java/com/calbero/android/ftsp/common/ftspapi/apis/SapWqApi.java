/*
 * Client calls for the task (wq) endpoints under /sap/wq/task. Each method copies its arguments
 * into a map under the server's field names and posts it through the inherited BaseFtspApiHelper
 * calls, which return a bean, a PagedResult or a success flag, as the return types show. Each
 * method builds its request on its own. Two of the write calls, submitnewzlqd and
 * taskflowForSingleOrAll, do not send flat fields: they put a nested object into a single "vo"
 * form field as a JSON string.
 */
package com.calbero.android.ftsp.common.ftspapi.apis;

import com.calbero.android.ftsp.common.ftspapi.BaseFtspApiHelper;
import com.calbero.android.ftsp.common.ftspapi.bean.file.FtspApiFileInfo;
import com.calbero.android.ftsp.common.ftspapi.bean.outwork.DocumentListVo;
import com.calbero.android.ftsp.common.ftspapi.bean.outwork.ServiceOrderDetailVo;
import com.calbero.android.ftsp.common.ftspapi.bean.outwork.ServiceOrderScheduleDetailVo;
import com.calbero.android.ftsp.common.ftspapi.bean.outwork.ServiceOrderVo;
import com.calbero.android.ftsp.common.ftspapi.bean.outwork.TaskDashboardVo;
import com.calbero.android.ftsp.common.ftspapi.bean.zj.FtspWqOrderVo;
import com.calbero.android.ftsp.common.ftspapi.bean.zj.PagedResult;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;
import com.calbero.android.ftsp.utils.JsonUtil;
import com.calbero.android.ftsp.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务相关接口
 */

public class SapWqApi extends BaseFtspApiHelper {

    /**
     * 查询任务数量
     *
     * @param qyzId 企业主Id
     * @return 任务数量
     */
    public TaskDashboardVo countztbyuserid(String qyzId) throws FtspApiException {
        Map<String, String> params = new HashMap<>();
        params.put("userId", qyzId);
        return postForSapBean("/sap/wq/task/countztbyuserid", params, TaskDashboardVo.class);
    }

    /**
     * 任务列表查询
     *
     * @param outerqyzid    企业主Id
     * @param qyusertype    类型
     * @param taskState     任务状态
     * @param keyword       关键字
     * @param pageIndex     页码
     * @param pageSize      大小
     * @return              任务列表
     */
    public PagedResult<ServiceOrderVo> pagequerysubtask(String outerqyzid, String qyusertype, String taskState, String keyword, int pageIndex, int pageSize) throws FtspApiException {
        Map<String, String> params = new HashMap<>();
        params.put("zjZjxxId", outerqyzid);
        params.put("userId", qyusertype);
        params.put("zt", taskState);
        params.put("keyword", keyword);
        // Paging values go out as decimal strings, so pageIndex 2 becomes "2". There is no
        // clamping here, unlike orderQuery, so 0 or negative values are sent unchanged.
        params.put("pageIndex", "" + pageIndex);
        params.put("pageSize", "" + pageSize);
        // PagedResult is passed raw together with ServiceOrderVo, which matches the item type in
        // this method's return type. A class literal cannot carry a type argument, so the item
        // class has to be passed separately.
        return postForSapBean("/sap/wq/task/pagequerysubtask", params, PagedResult.class, ServiceOrderVo.class);
    }

    /**
     * 任务详情
     *
     * @param id   任务id
     * @param type 附属任务id
     * @return 服务订单详情
     */
    public ServiceOrderDetailVo findsubtask(String id, String type) throws FtspApiException {
        Map<String, String> params = new HashMap<>();
        // id is sent as the task id and type as the subsidiary-task id (wqTaskFwsxId), as the
        // javadoc describes, whatever the parameter name suggests.
        params.put("wqTaskId", id);
        params.put("wqTaskFwsxId", type);
        return postForSapBean("/sap/wq/task/findsubtask", params, ServiceOrderDetailVo.class);
    }


    /**
     * 完善资料清单提交
     */
    public boolean submitnewzlqd(String wqTaskId, String zlbh, List<Map<String, String>> zlqdList) throws FtspApiException {
        Map<String, String> params = new HashMap<>();
        // The record id and the list share one Object-valued map so they serialize together. The
        // form body itself holds only string values, so the whole map travels as one JSON string
        // under "vo".
        Map<String, Object> map = new HashMap<>();
        map.put("id", zlbh);
        map.put("zlqdList", zlqdList);
        params.put("vo", JsonUtil.toJson(map));
        return postForSapBeanIsSuccess("/sap/wq/task/submitnewzlqd", params);
    }


    /**
     * 审核
     */
    public boolean taskflowForSingleOrAll(String wqTaskId, String fwsxId, String actionBy, String id, String status, String remark, List<FtspApiFileInfo> filesDocList, List<DocumentListVo> documentListVoArrayList, List<FtspApiFileInfo> ghplistList, boolean isDoAll) throws FtspApiException {

        // isDoAll chooses the endpoint: true posts to autoTaskflow and false posts to taskflow.
        // The payload built below is the same for both.
        String url;
        if (isDoAll) {
            url = "/sap/wq/task/autoTaskflow";
        } else {
            url = "/sap/wq/task/taskflow";
        }

        // The map is Object-valued because the optional entries added below are lists. JsonUtil
        // writes these as nested arrays inside the vo JSON.
        Map<String, Object> paramM = new HashMap<>();
        paramM.put("wqTaskId", wqTaskId);
        paramM.put("wqFwsxId", fwsxId);
        paramM.put("wqUserId", actionBy);
        paramM.put("wqTaskFwsxId", id);

        // Each optional field is added only when it has content. An empty status or remark, or a
        // null or empty list, is left out of the JSON rather than sent as an empty value.
        if (StringUtils.isNotEmpty(status)) {
            paramM.put("status", status);
        }
        if (StringUtils.isNotEmpty(remark)) {
            paramM.put("remark", remark);
        }

        if (filesDocList != null && filesDocList.size() > 0) {
            paramM.put("fileInfoList", filesDocList);
        }

        if (documentListVoArrayList != null && documentListVoArrayList.size() > 0) {
            paramM.put("zlqdList", documentListVoArrayList);
        }

        if (ghplistList != null && ghplistList.size() > 0) {
            paramM.put("ghpjList",ghplistList);
        }

        Map<String,String> params = new HashMap<>();
        params.put("vo",JsonUtil.toJson(paramM));

        // The vo JSON is posted and the reply is read as a raw String, with "" passed as the last
        // helper argument.
        String reply = postSapApiRawDataBean2(url, params, String.class, "");

        // Success here means only that the reply text is non-empty. A null or empty reply gives
        // false, and the text itself is never inspected.
        return StringUtils.isNotEmpty(reply);
    }

    /**
     * 标记附属任务为完成状态
     *
     * @param taskFwsxId taskFwsxId
     * @param remark     remark
     */
    public boolean markFwsxFinished(String taskFwsxId, String remark) throws FtspApiException {
        Map<String, String> params = new HashMap<>();
        params.put("taskFwsxId", taskFwsxId);
        params.put("remark", remark);
        // Unlike the other write calls, this one gets a response object from
        // postForSapBeanInSuccess and reads its isSuccess flag.
        return postForSapBeanInSuccess("/sap/wq/task/markFwsxFinished", params).isSuccess();
    }

    /**
     * 任务办理流程查询
     *
     * @param id       任务id
     * @param wqTaskId wqTaskId
     * @return 任务办理流程详情
     * @throws FtspApiException FtspApiException
     */
    public ServiceOrderScheduleDetailVo findtaskbslc(String id, String wqTaskId) throws FtspApiException {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("wqTaskId", wqTaskId);

        return postForSapBean("/sap/wq/task/findtaskbslc", params, ServiceOrderScheduleDetailVo.class);
    }

    /**
     * 订单查询
     *
     * @param khId      客户id
     * @param orderState 订单状态
     * @param pageIndex 页码
     * @param pageSize  页面大小
     * @return 订单列表
     * @throws FtspApiException FtspApiException
     */
    public PagedResult<FtspWqOrderVo> orderQuery(String khId, String orderState, int pageIndex, int pageSize) throws FtspApiException {
        Map<String, String> params = new HashMap<>();
        params.put("khKhxxId", khId);
        params.put("zt", orderState);
        // Paging is clamped before sending: a pageSize below 10 becomes 10 and a pageIndex below 1
        // becomes 1. For example, orderQuery(k, s, 0, 5) requests page 1 with size 10, while
        // larger values pass unchanged.
        pageSize = 10 > pageSize ? 10 : pageSize;
        pageIndex = 1 > pageIndex ? 1 : pageIndex;
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(pageSize));
        // The endpoint is pagequerywqkhdd, and the server path does not follow the method name.
        return postForSapBean("/sap/wq/task/pagequerywqkhdd", params, PagedResult.class, FtspWqOrderVo.class);
    }

    /**
     * 查询任务详情
     *
     * @param wqTaskId     老用户任务id
     * @param wqTaskFwsxId 老用户附属任务id
     * @return 订单详情
     * @throws FtspApiException FtspApiException
     */
    public ServiceOrderDetailVo getOrderDetail(String wqTaskId, String wqTaskFwsxId) throws FtspApiException {
        Map<String, String> params = new HashMap<>();
        params.put("wqTaskId", wqTaskId);
        params.put("wqTaskFwsxId", wqTaskFwsxId);
        // This sends the same parameter pair and returns the same type as findsubtask, but posts
        // to findsubtaskforqyz.
        return postForSapBean("/sap/wq/task/findsubtaskforqyz", params, ServiceOrderDetailVo.class);
    }
}
