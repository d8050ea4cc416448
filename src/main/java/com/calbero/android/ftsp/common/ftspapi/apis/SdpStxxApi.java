/*
 * Sends one log string to the backend under the key "log" and returns whether the post helper
 * reports success. A null or empty string is put into the map unchanged.
 */
package com.calbero.android.ftsp.common.ftspapi.apis;

import com.calbero.android.ftsp.common.ftspapi.BaseFtspApiHelper;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;

import java.util.HashMap;
import java.util.Map;

public class SdpStxxApi extends BaseFtspApiHelper{
    /**
     * 大神通APP前端带到后台的日志记录
     *
     * @param log log
     * @return 是否记录成功
     * @throws FtspApiException 接口调用异常
     */
    public boolean insertlog(String log) throws FtspApiException {
        Map<String, String> param = new HashMap<String, String>();
        param.put("log", log);
        return postForSapBeanIsSuccess("/sdp/stxx/jcxx/insertlog", param);
    }
}
