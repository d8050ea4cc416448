/*
 * Wraps two contract endpoints for a customer. One returns the service-term text as a bare string;
 * the other returns a list of ContractBean filtered by status. Both build a string map and
 * delegate to BaseFtspApiHelper.
 */
package com.calbero.android.ftsp.common.ftspapi.apis;

import com.calbero.android.ftsp.common.ftspapi.BaseFtspApiHelper;
import com.calbero.android.ftsp.common.ftspapi.bean.contract.ContractBean;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ftsp 合同
 */
public class SapHtxxApi extends BaseFtspApiHelper {

    /**
     * 合同信息-根据客户和账套信息id 获取合同的服务期限字符串 /sap/ht/htxx/findhtfwqxz
     *
     * @param khxxId khxxId
     * @param ztxxId ztxxId 非必传
     * @return String
     */
    public String findhtfwqxz(String khxxId, String ztxxId) throws FtspApiException {
        Map<String, String> params = new HashMap<>();
        params.put("khxxId", khxxId);
        // ztxxId is put even when null, since HashMap allows null values; what happens to a null
        // entry depends on the helper.
        params.put("ztxxId", ztxxId);
        return postSapApiRawDataBean("/sap/ht/htxx/findhtfwqxz", params, String.class,"");
    }

    /**
     * 合同信息列表
     *
     * @param khKhxxId iD
     * @param status   status
     * @return 合同列表
     */

    public List<ContractBean> getContractList(String khKhxxId, String status) throws FtspApiException {
        Map<String, String> params = new HashMap<>();
        params.put("khKhxxId", khKhxxId);
        params.put("status", status);
        // status is forwarded exactly as given; no value is checked here.
        return postSapBean4List("/sap/ht/htxx/selectbykhxxid", params, ContractBean.class);
    }
}
