/*
 * Wraps two task-center lookups keyed by customer id: audit-trail data for one accounting period,
 * and the customer's FtspCsgwInfo record. Each returns a single bean through the inherited
 * postForSapBean helper.
 */
package com.calbero.android.ftsp.common.ftspapi.apis;

import com.calbero.android.ftsp.common.ftspapi.BaseFtspApiHelper;
import com.calbero.android.ftsp.common.ftspapi.bean.cs.FtspCsgwInfo;
import com.calbero.android.ftsp.common.ftspapi.bean.kh.FtspKhGzjdBf;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;

import java.util.HashMap;
import java.util.Map;

/**
 * 任务中心rwzx
 */
public class SapRwzxApi extends BaseFtspApiHelper {

    /**
     * 根据客户Id查询稽核轨迹数据
     *
     * @param khKhxxId khKhxxId
     * @param kjQj kjQj
     * @return FtspKhGzjdBf
     */
    public FtspKhGzjdBf jdxxListJdxxGxjlByKhxxIdAndKjqj(String khKhxxId, String kjQj) throws FtspApiException {
        // A raw Map holds the customer id under khKhxxId and the period under kjQj.
        Map params = new HashMap<>();
        params.put("khKhxxId", khKhxxId);
        params.put("kjQj", kjQj);
        return postForSapBean("/sap/rwzx/jdxx/listjdxxgxjlbykhxxidandkjqj", params, FtspKhGzjdBf.class);
    }

    /**
     * 根据客户ID查询客户负责的稽核信息中的五人制的成员
     *
     * @param khkhxxId khKhxxId
     */
    public FtspCsgwInfo findCsgwHasSobotKfIdByKhKhxxId(String khkhxxId) throws FtspApiException {
        Map params = new HashMap<>();
        // The argument named khkhxxId is sent under the key khKhxxId, the same key the previous
        // method uses.
        params.put("khKhxxId", khkhxxId);
        return postForSapBean("/sap/rwzx/rwxx/findCsgwHasSobotKfIdByKhKhxxId", params, FtspCsgwInfo.class);
    }
}
