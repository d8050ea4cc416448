/*
 * Fetches the field-work conversation list with no request parameters and maps each element to
 * FtspImConversationVO. Any ordering comes from the response as received, because this code does
 * no sorting.
 */
package com.calbero.android.ftsp.common.ftspapi.apis;

import com.calbero.android.ftsp.common.ftspapi.BaseFtspApiHelper;
import com.calbero.android.ftsp.common.ftspapi.bean.im.FtspImConversationVO;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;

import java.util.List;

public class SdpXxglApi extends BaseFtspApiHelper {
    /**
     * 获取外勤会话列表按照最新会话时间先后排序
     * @return 外勤会话列表
     * @throws FtspApiException 接口调用异常
     */
    public List<FtspImConversationVO> listLastConversation() throws FtspApiException{
        return postSapBean4List("/sdp/xxgl/imp/listLastConversation", null, FtspImConversationVO.class);
    }
}
