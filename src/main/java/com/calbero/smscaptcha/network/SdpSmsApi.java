/*
 * Wraps the SMS helper's keep-alive endpoint, using BaseFtspApiHelper's post helper.
 */
package com.calbero.smscaptcha.network;

import com.calbero.android.ftsp.common.ftspapi.BaseFtspApiHelper;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;

import java.util.HashMap;
import java.util.Map;

/**
 * 申报助手的短信接口
 */
public class SdpSmsApi extends BaseFtspApiHelper {

    /**
     * Tells the server that the helper on this SIM number is alive.
     *
     * @param mobilePhone SIM number of the device
     * @param userId      logged-in user
     * @return whether the server stored it
     * @throws FtspApiException 接口调用异常
     */
    public boolean saveAppKeepAlive(String mobilePhone, String userId) throws FtspApiException {
        // The keys must match the names the server reads; a HashMap accepts null values, so a null
        // argument is still put in.
        Map<String, String> param = new HashMap<>();
        param.put("mobilePhone", mobilePhone);
        param.put("userId", userId);
        // The boolean is whatever postForSapBeanIsSuccess reports for this path, and
        // FtspApiException is passed on to the caller.
        return postForSapBeanIsSuccess("/sdp/sms/appkeepalive/save", param);
    }
}
