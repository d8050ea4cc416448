/*
 * Message-centre (xxzx) client: it lists system messages, counts them by status, marks one message
 * read, and lists or updates notices. Each method posts a flat string map through the inherited
 * helper. The count and read-update calls read the reply as a bare Integer and pass 0 as the last
 * helper argument.
 */
package com.calbero.android.ftsp.common.ftspapi.apis;

import com.calbero.android.ftsp.common.ftspapi.BaseFtspApiHelper;
import com.calbero.android.ftsp.common.ftspapi.bean.im.SystemMessage;
import com.calbero.android.ftsp.common.ftspapi.bean.service.ServiceNoticeVO;
import com.calbero.android.ftsp.common.ftspapi.bean.zj.PagedResult;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;
import com.calbero.android.ftsp.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class SapXxzxApi extends BaseFtspApiHelper {

    /**
     * 消息列表
     */
    public PagedResult<SystemMessage> listMsg(String qyzId, int index, int pageSize) throws FtspApiException {
        Map<String, String> params = new HashMap<>();
        params.put("keyword", qyzId);
        params.put("pageSize", "" + index);
        params.put("pageIndex", "" + pageSize);
        return postForSapBean("/sap/xxzx/xxzx/listmsg", params, PagedResult.class, SystemMessage.class);
    }

    /**
     * 根据消息状态进行计数
     */
    public int countMsgByQyzId(String status) throws FtspApiException {
        Map<String, String> params = new HashMap<>();
        params.put("status", status);
        // status is the only field sent, and the reply is decoded straight into an Integer rather
        // than a wrapping bean.
        return postSapApiRawDataBean("/sap/xxzx/xxzx/countmsgbyqyzid", params, Integer.class, 0);
    }

    /**
     * 点击消息指定msgId 进行已读状态更新
     */
    public int updatemsgzt(String msgId) throws FtspApiException {
        // A null or empty msgId returns 0 without any network call, so callers see the same value
        // as a server reply of 0.
        if (StringUtils.isEmpty(msgId)) {
            return 0;
        }
        Map<String, String> params = new HashMap<>();
        params.put("msgId", msgId);
        return postSapApiRawDataBean("/sap/xxzx/xxzx/updatemsgzt", params, Integer.class, 0);
    }

    /**
     * 通知列表查询
     */
    public PagedResult<ServiceNoticeVO> queryxxnotice(String qyzId, int pageIndex, int noticePageSize, int noticePageIndex, String status) throws FtspApiException {
        Map<String, String> params = new HashMap<>();
        params.put("inMonth", qyzId);
        params.put("index", "" + pageIndex);
        params.put("pageSize", "" + noticePageSize);
        params.put("pageIndex", "" + noticePageIndex);

        params.put("status", status);
        return postForSapBean("/sap/xxzx/xxzx/queryxxnotice", params, PagedResult.class, ServiceNoticeVO.class);
    }

    /**
     * 通知点击更新通知信息状态
     */
    public boolean updateXxNotice(String id) throws FtspApiException {
        // The id is sent under the key noticeId, and the result is only a success flag.
        Map<String, String> params = new HashMap<>();
        params.put("noticeId", id);
        return postForSapBeanIsSuccess("/sap/xxzx/xxzx/updatexxnotice", params);
    }

}
