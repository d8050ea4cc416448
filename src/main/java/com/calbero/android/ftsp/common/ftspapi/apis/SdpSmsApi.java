package com.calbero.android.ftsp.common.ftspapi.apis;

import com.calbero.android.ftsp.common.ftspapi.BaseFtspApiHelper;
import com.calbero.android.ftsp.common.ftspapi.bean.sms.PictureCodeResult;
import com.calbero.android.ftsp.common.ftspapi.bean.sms.ValidateCodeResult;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;

import java.util.HashMap;
import java.util.Map;

/**
 * 短信接口
 */
public class SdpSmsApi extends BaseFtspApiHelper {
    /**
     * 获取短信验证码信息
     *
     * @param mobilePhone 手机号
     * @param id id
     * @param code code
     * @return 验证码数据
     * @throws FtspApiException 接口调用异常
     */
    public ValidateCodeResult vcodeGetVcode(String mobilePhone, String id, String code) throws FtspApiException {

        // All three keys are put unconditionally. A null argument stays in the map as a null value
        // rather than being left out.
        Map<String, String> param = new HashMap<>();
        param.put("mobilePhone", mobilePhone);
        param.put("id", id);
        param.put("code", code);
        return postForSapBean("/sdp/sms/vcode/getvcode", param, ValidateCodeResult.class);
    }

    /**
     * 获取图形验证码
     *
     * @return 验证码图片信息
     * @throws FtspApiException 接口调用异常
     */
    public PictureCodeResult pcodeGetPcode() throws FtspApiException {
        // Takes no parameters and returns the picture code data as a bean.
        return postForSapBean("/sdp/sms/pcode/getpcode", null, PictureCodeResult.class);
    }

    /**
     * 校验短信码
     *
     * @param vcodeId vcodeId
     * @param vcode vcode
     * @return 是否成功
     * @throws FtspApiException 接口调用异常
     */
    public boolean vcodeCheckVcode(String vcodeId, String vcode) throws FtspApiException {
        // Only a success flag comes back. A failed check and a failed call both surface as false
        // or an exception, not as data.
        Map<String, String> param = new HashMap<>();
        param.put("vcodeId", vcodeId);
        param.put("vcode", vcode);
        return postForSapBeanIsSuccess("/sdp/sms/vcode/checkvcode", param);
    }

    /**
     * 通过短信码重置密码
     *
     * @param vcodeId vcodeId
     * @param password 新密码
     * @return 是否成功
     * @throws FtspApiException 接口调用异常
     */
    public boolean vcodeResetPassword(String vcodeId, String password) throws FtspApiException {
        // The reset is keyed by vcodeId, not by phone number. The new password is put into the map
        // exactly as given.
        Map<String, String> param = new HashMap<>();
        param.put("vcodeId", vcodeId);
        param.put("password", password);
        return postForSapBeanIsSuccess("/sdp/sms/vcode/resetpassword", param);
    }

    /**
     * 获取初始登录密码的验证码信息
     *
     * @return 验证码信息
     * @throws FtspApiException 接口调用异常
     */
    public ValidateCodeResult vcodeGetInitPwdVcode() throws FtspApiException {
        // Unlike vcodeGetVcode, no phone number or other parameter is sent.
        return postForSapBean("/sdp/sms/vcode/getinitpwdvcode", null, ValidateCodeResult.class);
    }


}
