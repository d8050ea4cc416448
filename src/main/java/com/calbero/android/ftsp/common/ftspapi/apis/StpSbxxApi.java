package com.calbero.android.ftsp.common.ftspapi.apis;

import com.calbero.android.ftsp.common.ftspapi.BaseFtspApiHelper;
import com.calbero.android.ftsp.common.ftspapi.bean.sb.ExportRebateVo;
import com.calbero.android.ftsp.common.ftspapi.bean.sb.SbxxCollectionVo;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Declaration reminder messages and export rebate queries, on /stp/ paths.
 */
public class StpSbxxApi extends BaseFtspApiHelper{
    /**
     * 查询申报信息清单
     * @param kjQj 会计期间
     * @param msgLx 信息类型
     * @throws FtspApiException 接口调用异常
     */
    public List<SbxxCollectionVo> list(String kjQj, int msgLx) throws FtspApiException {
        Map<String, String> param = new HashMap<>();
        param.put("kjQj", kjQj);
        // Map values are strings, so the int is concatenated into text: msgLx 2 becomes "2", and
        // -1 becomes "-1".
        param.put("msgLx", "" + msgLx);
        return postSapBean4List("/stp/sbxx/msg/listbyqyz", param, SbxxCollectionVo.class);
    }

    /**
     * 通过申报提醒id，更新申报提醒状态
     *
     * @param msgId 申报提醒id
     * @param status 状态
     * @param realTime 作为khly提交的值
     * @throws FtspApiException 接口调用异常
     */
    public String update(String msgId, String status, String realTime) throws FtspApiException {
        Map<String, String> param = new HashMap<>();
        // Server field names differ from the parameter names: msgId is sent as id and status as
        // zt.
        param.put("id", msgId);
        param.put("zt", status);
        param.put("khly", realTime);
        // Returns the raw response as a String, not as a success flag.
        return postSapApiRawDataBean("/stp/sbxx/msg/update", param, String.class, "");
    }

    /**
     * 查询出口退税信息
     * @param khId 客户信息id
     * @param kjQj 所属期间
     * @return List<ExportRebateVo> 查询结果数据
     * @throws FtspApiException 接口调用异常
     */
    public List<ExportRebateVo> ckslistsbcks(String khId, String kjQj) throws FtspApiException {
        Map<String, String> param = new HashMap<>();
        // khId is sent as khxxId and kjQj as ssQj.
        param.put("khxxId", khId);
        param.put("ssQj", kjQj);
        return postSapBean4List("/stp/sbxx/cks/listsbcks", param, ExportRebateVo.class);
    }
}
