/*
 * Fetches announcements of one type from the gggl query endpoint. Every call fixes status at "1"
 * and pageSize at "100", and sends no pageIndex, so only one page of at most 100 rows is
 * requested.
 */
package com.calbero.android.ftsp.common.ftspapi.apis;

import com.calbero.android.ftsp.common.ftspapi.BaseFtspApiHelper;
import com.calbero.android.ftsp.common.ftspapi.bean.advertising.AdvertisingVO;
import com.calbero.android.ftsp.common.ftspapi.bean.zj.PagedResult;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;

import java.util.HashMap;
import java.util.Map;

/**
 * 服务相关接口
 */

public class SdpGgglApi extends BaseFtspApiHelper {

    /**
     * 公告管理
     */
    public PagedResult<AdvertisingVO> query(String type) throws FtspApiException {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("status", "1");
        params.put("pageSize", "100");
        return postForSapBean("/sdp/qymhgl/gggl/query", params, PagedResult.class, AdvertisingVO.class);
    }

}
