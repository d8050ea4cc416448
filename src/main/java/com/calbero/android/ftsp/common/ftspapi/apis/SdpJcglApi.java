/*
 * Calls under /sdp/jcgl for permission values, password reset, institution lookup and code-table
 * values. Each method posts a small string map and uses the inherited helper that fits its reply:
 * a string list, a success flag, a single bean, or a typed list.
 */
package com.calbero.android.ftsp.common.ftspapi.apis;

import com.calbero.android.ftsp.common.ftspapi.BaseFtspApiHelper;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraCodeValue;
import com.calbero.android.ftsp.common.ftspapi.bean.zj.FtspZjZjxxBean;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;
import com.calbero.android.ftsp.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SdpJcglApi extends BaseFtspApiHelper {

    public List<String> selectPermissionsValue(String userId, String source) throws FtspApiException {
        // An initial capacity of 0 is only a sizing hint; the HashMap still grows to hold the
        // entries put below.
        Map<String, String> params = new HashMap<>(0);
        params.put("userId", userId);
        params.put("source", source);
        return postSapBean4StringList("/sdp/jcgl/qxgl/selectpermissionsvalue", params);
    }

    public boolean yhglResetPwd(String pwd, String oldPwd, String resetpwduserId) throws FtspApiException {
        Map<String, String> params = new HashMap<>(0);
        params.put("newPwd", pwd);
        // oldPwd is optional. When it is null or empty it is left out, so the request carries only
        // newPwd and resetpwduserId.
        if (StringUtils.isNotEmpty(oldPwd)) {
            params.put("oldPwd", oldPwd);
        }
        params.put("resetpwduserId", resetpwduserId);
        return postForSapBeanIsSuccess("/sdp/jcgl/yhgl/resetpwd", params);
    }

    public FtspZjZjxxBean findByUserId() throws FtspApiException {
        // No arguments are taken and null is passed as params, so the request names no user
        // itself.
        return postForSapBean("/sdp/jcgl/zjjggl/findbyuserid", null, FtspZjZjxxBean.class);
    }

    public FtspZjZjxxBean findEnterpriseById(String qyzId) throws FtspApiException {
        Map<String, String> params = new HashMap<>(0);
        params.put("zjxxId", qyzId);
        return postForSapBean("/sdp/jcgl/zjjggl/findenterprisebyid", params, FtspZjZjxxBean.class);
    }

    public List<FtspInfraCodeValue> selectFtspInfraCodeAndValueByCode(String code) throws FtspApiException {
        Map<String, String> params = new HashMap<>(0);
        params.put("code", code);
        return postSapBean4List("/sdp/jcgl/dmgl/selectftspinfracodevaluebycode", params, FtspInfraCodeValue.class);
    }
}
