/*
 * Queries account-set records for the current user, for a customer or for an account-set id, and
 * also the trading-partner list of an account set. Single lookups map the reply into FtspZtZtxx,
 * and list calls map each element into their bean type. All calls go through inherited post
 * helpers using string-keyed maps.
 */
package com.calbero.android.ftsp.common.ftspapi.apis;

import com.calbero.android.ftsp.common.ftspapi.BaseFtspApiHelper;
import com.calbero.android.ftsp.common.ftspapi.bean.fp.FtspFpWlf;
import com.calbero.android.ftsp.common.ftspapi.bean.ztxx.FtspZtZtxx;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SdpZtxxApi extends BaseFtspApiHelper{
    /**
     * 当前用户尚未使用的账套信息，优先筛选个人账套
     */
    public List<FtspZtZtxx> listNotUseByQyzUserId() throws FtspApiException {
        // No parameters are sent, so the user is never passed explicitly.
        return postSapBean4List("/sap/ztxx/ztgl/listnotusebyqyzuserid", null, FtspZtZtxx.class);
    }

    /**
     * 根据客户信息ID查询账套信息
     *
     * @param khId 客户信息Id
     * @return 账套信息
     * @throws FtspApiException 接口调用异常
     */
    public FtspZtZtxx findByKhid(String khId) throws FtspApiException {
        Map<String, String> param = new HashMap<>();
        param.put("khId", khId);
        return postForSapBean("/sap/ztxx/ztgl/findbykhid", param, FtspZtZtxx.class);
    }

    /**
     * 根据账套ID查询账套信息
     *
     * @param ztZtxxId 　账套Id
     * @return 账套信息
     * @throws FtspApiException 接口调用异常
     */
    public FtspZtZtxx findByid(String ztZtxxId) throws FtspApiException {
        // The id is sent under ztZtxxId to the findztbyid path, not to findbyid.
        Map<String, String> param = new HashMap<>();
        param.put("ztZtxxId", ztZtxxId);
        return postForSapBean("/sap/ztxx/ztgl/findztbyid", param, FtspZtZtxx.class);
    }

    /**
     * 查询客户的往来单位名称
     * @param ztZtxxId 账套id
     * @return 往来单位列表
     * @throws FtspApiException 接口调用异常
     */
    public List<FtspFpWlf> getWlfNameByAccount(String ztZtxxId) throws FtspApiException {
        // This uses the same ztZtxxId key, but the path lies under ztjc/wldw, and the result is a
        // list of FtspFpWlf items.
        Map<String, String> param = new HashMap<>();
        param.put("ztZtxxId", ztZtxxId);
        return postSapBean4List("/sap/ztjc/wldw/listbyztidall", param, FtspFpWlf.class);
    }
}
