/*
 * Calls three endpoints: a service item, service order creation and a dashboard count. Each method
 * builds a string map, posts it through an inherited helper and returns the parsed result.
 */
package com.calbero.android.ftsp.common.ftspapi.apis;

import com.google.gson.Gson;
import com.calbero.android.ftsp.common.ftspapi.BaseFtspApiHelper;
import com.calbero.android.ftsp.common.ftspapi.bean.outwork.TaskDashboardVo;
import com.calbero.android.ftsp.common.ftspapi.bean.zj.FtspZjFwOrder;
import com.calbero.android.ftsp.common.ftspapi.bean.zj.FtspZjFwxmVO;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;

import java.util.HashMap;
import java.util.Map;

public class SdpZjfwApi  extends BaseFtspApiHelper{
    /**
     * Looks up one service item by its id and maps the reply into FtspZjFwxmVO.
     */
    public FtspZjFwxmVO xmFindById(String id) throws FtspApiException {
        Map<String, String> param = new HashMap<>();
        param.put("id", id);
        return postForSapBean("/sap/zjfw/xm/findbyid", param, FtspZjFwxmVO.class);
    }
    public String insert(FtspZjFwOrder ftspZjFwOrder) throws FtspApiException {
        Map<String, String> param = new HashMap<>();
        // A new Gson instance is created on every call to turn the order into the JSON value sent
        // under zjFwOrder. The reply is returned as a raw String.
        Gson gson = new Gson();
        param.put("zjFwOrder", gson.toJson(ftspZjFwOrder));
        return postSapApiRawDataBean("/sap/zjfw/order/insert", param, String.class, "");
    }
    /**
     * 统计申请中的工单数量
     * @param khKhId 客户id
     * @return 统计的信息结果
     * @throws FtspApiException 接口调用异常
     */
    public TaskDashboardVo orderCountZjfwOrderByUserId(String khKhId) throws FtspApiException {
        Map<String, String> param = new HashMap<>();
        // The customer id is sent under the key khKhxxId, and the request goes to a stat endpoint
        // rather than an order path.
        param.put("khKhxxId", khKhId);
        return postForSapBean("/sap/wq/stat/stattaskztforqyz", param, TaskDashboardVo.class);
    }
}
