/*
 * Reads and saves a report record. find posts four string filters and maps the reply into a
 * DailyWeekReportVo. save serializes the whole report to JSON and posts it under the single key
 * rzbXxVo, returning only a success flag.
 */
package com.calbero.android.ftsp.common.ftspapi.apis;

import com.calbero.android.ftsp.common.ftspapi.BaseFtspApiHelper;
import com.calbero.android.ftsp.common.ftspapi.bean.outwork.DailyWeekReportVo;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;
import com.calbero.android.ftsp.utils.JsonUtil;

import java.util.HashMap;
import java.util.Map;

public class SdpSyglApi extends BaseFtspApiHelper {
    /**
     * 获取日志填写内容
     */
    public DailyWeekReportVo find(String userId, String ssQj, String bglx, String queryType) throws FtspApiException {
        Map<String, String> param = new HashMap<>();
        param.put("userId", userId);
        param.put("ssQj", ssQj);
        param.put("bglx", bglx);
        param.put("queryType", queryType);
        return postForSapBean("/sdp/sygl/rzb/find", param, DailyWeekReportVo.class);
    }

    /**
     * 保存日志信息
     */
    public boolean save(DailyWeekReportVo report) throws FtspApiException {
        Map<String, String> param = new HashMap<>();
        // The bean travels as one JSON string, so every field set on it is included in the
        // request.
        param.put("rzbXxVo", JsonUtil.toJson(report));
        return postForSapBeanIsSuccess("/sdp/sygl/rzb/save", param);
    }
}
