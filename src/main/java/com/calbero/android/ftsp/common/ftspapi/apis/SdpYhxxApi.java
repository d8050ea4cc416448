package com.calbero.android.ftsp.common.ftspapi.apis;

import com.calbero.android.ftsp.common.ftspapi.BaseFtspApiHelper;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraRole;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraUser;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraUserInfo;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraUserVO;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;
import com.calbero.android.ftsp.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * User calls: authentication, user lookup, roles, account lists and device token registration.
 */
public class SdpYhxxApi extends BaseFtspApiHelper{
    /**
     * 身份验证后返回的用户信息
     *
     * @param ciphertext 秘钥
     * @return 用户信息
     * @throws FtspApiException 接口调用异常
     */
    public FtspInfraUser userAuthentication(String ciphertext) throws FtspApiException {
        // The ciphertext is put into the map as given. No encoding or decoding happens here.
        Map<String, String> param = new HashMap<>();
        param.put("ciphertext", ciphertext);
        return postForSapBean("/sdp/yhxx/yhgl/userauthentication", param, FtspInfraUser.class);
    }

    /**
     * 根据传入的用户Ids，如果不传，则查询当前账号下所有的用户
     *
     * @param userIds 用户Id，逗号分割
     * @return 用户VO信息列表
     * @throws FtspApiException 接口调用异常
     */
    public List<FtspInfraUserVO> yhglGetBizUserInfo(String userIds) throws FtspApiException {
        // When StringUtils.isNotEmpty rejects userIds, no mtNos key is sent at all. The doc above
        // says the server then returns every user of the current account. For example, "a,b" is
        // sent as mtNos=a,b.
        Map<String, String> param = new HashMap<>();
        if (StringUtils.isNotEmpty(userIds)) {
            param.put("mtNos", userIds);
        }

        return postSapBean4List("/sdp/yhxx/yhgl/getbizuserinfo", param, FtspInfraUserVO.class);
    }

    /**
     * 获取当前用户角色信息列表
     *
     * @return 角色信息列表
     * @throws FtspApiException 接口调用异常
     */
    public List<FtspInfraRole> getUserRole() throws FtspApiException {
        return postSapBean4List("/sdp/yhxx/yhgl/getuserrole", null, FtspInfraRole.class);
    }

    /**
     * 根据mtNo获取用户的基础信息
     * @param mtNo mtNo
     * @return 用户的基础信息
     * @throws FtspApiException 接口调用异常
     */
    public FtspInfraUserInfo findBaseUserInfo(String mtNo) throws FtspApiException {
        // The key is the single mtNo, unlike the comma-separated mtNos used by yhglGetBizUserInfo.
        Map<String, String> param = new HashMap<>();
        param.put("mtNo", mtNo);
        return postForSapBean("/sdp/yhxx/yhgl/findbaseuserinfo", param, FtspInfraUserInfo.class);
    }

    /**
     * 获取当前账套的员工列表
     *
     * @return 员工信息列表
     * @throws FtspApiException 接口调用异常
     */
    public List<FtspInfraUserVO> listByQyqb() throws FtspApiException {
        // This method and the two below take no parameters and all return FtspInfraUserVO. They
        // differ only by endpoint.
        return postSapBean4List("/sdp/yhxx/yhgl/listbyqyqb", null, FtspInfraUserVO.class);
    }

    /**
     * 根据用户所在组织账套获取所在账套信息列表
     *
     * @return 所在账套列表
     * @throws FtspApiException 接口调用异常
     */
    public List<FtspInfraUserVO> listByZjkh() throws FtspApiException {
        return postSapBean4List("/sdp/yhxx/yhgl/listbyzjkh", null, FtspInfraUserVO.class);
    }

    /**
     * 根据用户所在组织账套获取组织账套分配的团队
     *
     * @return 账套分配的团队
     * @throws FtspApiException 接口调用异常
     */
    public List<FtspInfraUserVO> listByZjts() throws FtspApiException {
        return postSapBean4List("/sdp/yhxx/yhgl/listbyzjts", null, FtspInfraUserVO.class);
    }

    /**
     * 创建用户设备唯一标记
     * @param token 设备token
     * @param type 类型
     * @param deviceId 设备id
     * @return 是否成功
     * @throws FtspApiException 接口调用异常
     */
    public boolean userDeviceToken(String token, String type, String deviceId) throws FtspApiException{
        Map<String, String> param = new HashMap<>();
        // The token is sent under deviceToken, while type and deviceId keep their names. All three
        // keys are always put.
        param.put("deviceToken", token);
        param.put("type", type);
        param.put("deviceId", deviceId);
        return postForSapBeanIsSuccess("/sdp/yhxx/yhgl/userdevicetoken", param);
    }

    /**
     * 二维码认证
     * @param ticket ticket
     * @param ciphertext 秘钥
     * @return 是否成功
     * @throws FtspApiException 接口调用异常
     */
    public boolean qrCodeAuthentication(String ticket, String ciphertext) throws FtspApiException{
        // Both values are always put, and only a success flag is returned.
        Map<String, String> param = new HashMap<>();
        param.put("ticket", ticket);
        param.put("ciphertext", ciphertext);
        return postForSapBeanIsSuccess("/sdp/yhxx/yhgl/qrcodeauthentication", param);
    }
}
