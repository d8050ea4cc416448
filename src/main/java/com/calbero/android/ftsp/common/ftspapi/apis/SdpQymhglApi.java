/*
 * Wraps three endpoints: a declaration-type lookup, a region lookup by parent code and the
 * creation of a filing application. Each method builds a string-keyed map and hands it to a post
 * helper inherited from BaseFtspApiHelper, which raises FtspApiException when a call fails.
 */
package com.calbero.android.ftsp.common.ftspapi.apis;

import com.calbero.android.ftsp.common.ftspapi.BaseFtspApiHelper;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraCodeValue;
import com.calbero.android.ftsp.common.ftspapi.bean.qyfw.FtspQyfwAreaVO;
import com.calbero.android.ftsp.common.ftspapi.bean.qyfw.FtspQyfwSbApplyVO;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;
import com.calbero.android.ftsp.utils.JsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 企业美化管理相关接口
 */

public class SdpQymhglApi extends BaseFtspApiHelper{

    /**
     * 获取当前可用的申报类型
     *
     * @return 申报类型VO信息列表
     * @throws FtspApiException 接口调用异常
     */
    public List<FtspInfraCodeValue> listAvailableBlx() throws FtspApiException {
        // No request parameters are needed, so null is passed instead of a map.
        return postSapBean4List("/sdp/qymhgl/sblx/listavailablesblx", null, FtspInfraCodeValue.class);
    }

    /**
     * 根据上级编码查询地区信息列表
     *
     * @param parentCode 父级编码
     * @param type 区域类型
     * @return 子地区信息列表
     * @throws FtspApiException 接口调用异常
     */
    public List<FtspQyfwAreaVO> listAreaByParent(String parentCode, String type) throws FtspApiException {
        // Both keys are put even when an argument is null, because HashMap accepts null values.
        Map<String, String> param = new HashMap<>();
        param.put("parentCode", parentCode);
        param.put("type", type);
        return postSapBean4List("/sdp/qymhgl/dqwh/listareabyparent", param, FtspQyfwAreaVO.class);
    }

    /**
     * 创建代申报申请
     *
     * @param ztZtxxId 账套id
     * @param ftspQyfwSbApply 申报申请数据
     * @return 是否成功
     * @throws FtspApiException 接口调用异常
     */
    public boolean insertSbApply(String ztZtxxId, FtspQyfwSbApplyVO ftspQyfwSbApply) throws FtspApiException {
        Map<String, String> param = new HashMap<>();
        param.put("ztZtxxId", ztZtxxId);
        // The whole application bean is serialized into one JSON string and sent as a single form
        // value next to the account id. The result is only whether the post succeeded.
        param.put("ftspQyfwSbApply", JsonUtil.toJson(ftspQyfwSbApply));
        return postForSapBeanIsSuccess("/sdp/qymhgl/apply/insertsbapply", param);
    }
}
