/*
 * Runs the SMS verification steps that end in a password reset: fetch a P code, request a
 * verification code for a phone number, check that code, and set a new password. Each method
 * obtains a Message tagged with one of the byte request codes, posts form parameters, and sends
 * the Message from the success callback. arg1 is 1 for success and 0 otherwise. The vcodeId that
 * getVCode returns is the value that checkVCode and resetPwd take as input. The shared instance is
 * created lazily on the first getInstance call, without locking.
 */
package com.calbero.android.ftsp.common.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.utils.JsonUtil;
import com.calbero.android.ftsp.utils.base.FtspLog;
import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;
import com.calbero.android.ftsp.common.ftspapi.bean.SapApiBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FtspSmsService extends AbstractBaseAppService
{
    /** 请求的标识:获取验证码 */
    public static final byte REQ_CODE_GETVCODE = 0x06;
    /** 请求的标识:校验验证码 */
    public static final byte REQ_CODE_CHECKVCODE = 0x07;
    /** 请求的标识:重置密码 */
    public static final byte REQ_CODE_RESETPWD = 0x08;
    /** 请求的标识:获取P码 */
    public static final byte REQ_CODE_GETPCODE = 0x09;

    private static FtspSmsService instance;

    private static final FtspLog log = FtspLog.getFtspLogInstance(FtspSmsService.class);

    private FtspSmsService()
    {
    }

    public static FtspSmsService getInstance()
    {
        if (instance == null)
        {
            instance = new FtspSmsService();
        }
        return instance;
    }

    /**
     * 获取P码
     *
     */

    public void getPCode(final Handler handler)
    {
        String url = getResourcesURL(R.string.sdp_vcode_getpcode);
        final Message msg = handler.obtainMessage();
        Map<String, String> paramsMap = new HashMap<>();
        // The byte request code widens to int when assigned to msg.what.
        msg.what = REQ_CODE_GETPCODE;
        // The callback is raw-typed, so onSuccess receives the bean as an Object; the bean is
        // never used.
        post(url, paramsMap, new AbstractFtspCallback()
        {
            @Override
            public FtspObject initObjectBean()
            {
                return new FtspObject();
            }

            @Override
            public void onSuccess(String response, Object objectBean)
            {
                try
                {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean success = jsonObject.getBoolean("success");
                    // When success is false, arg1 stays 0 (as obtainMessage leaves it) and the
                    // Bundle stays empty, so the caller sees a failure with no server message.
                    if (success)
                    {
                        msg.arg1 = 1;
                        // Both values come from the data object. If data, id or pCode is missing,
                        // a JSONException is thrown and the catch resets arg1 to 0, even though it
                        // was set to 1 just above.
                        String id = jsonObject.getJSONObject("data").getString("id");
                        String code = jsonObject.getJSONObject("data").getString("pCode");
                        Bundle bundle = msg.getData();
                        bundle.putString("id", id);
                        bundle.putString("code", code);
                        msg.setData(bundle);
                    }
                }
                catch (JSONException e)
                {
                    log.error("Json转换异常", e);
                    msg.arg1 = 0;
                    msg.obj = "Json转换异常";
                }
                finally
                {
                    // finally sends the Message on every path through the try, including after a
                    // parse error.
                    handler.sendMessage(msg);
                }
            }
        });
    }


    public void getVCode(String mobilePhone, String codeId, String encryptcode, final Handler handler)
    {
        String url = getResourcesURL(R.string.sdp_vcode_getvcode);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("mobilePhone", mobilePhone);
        paramsMap.put("id", codeId);
        // encryptcode is sent under the key "code", and codeId under "id".
        paramsMap.put("code", encryptcode);
        final Message msg = handler.obtainMessage();
        msg.what = REQ_CODE_GETVCODE;
        post(url, paramsMap, new AbstractFtspCallback<FtspObject>()
        {
            @Override
            public FtspObject initObjectBean()
            {
                return new FtspObject();
            }

            @Override
            public void onSuccess(String response, FtspObject objectBean)
            {
                try
                {
                    JSONObject jsonObj = new JSONObject(response);
                    boolean success = jsonObj.getBoolean("success");
                    // errCode and message are read before success is checked, so a reply missing
                    // either one fails to parse and ends with arg1 0.
                    String errCode = jsonObj.getString("errCode");
                    String message = jsonObj.getString("message");
                    // getData() attaches the Bundle to the Message when it creates it. errCode and
                    // message therefore reach the handler on success too, not only in the branch
                    // that calls setData.
                    Bundle bundle = msg.getData();
                    bundle.putString("errCode", errCode);
                    bundle.putString("message", message);
                    if (success)
                    {
                        msg.arg1 = 1;
                        // The vcodeId put in obj is the id that checkVCode and resetPwd take
                        // later.
                        String vcodeId = jsonObj.getJSONObject("data").getString("vcodeId");
                        msg.obj = vcodeId;
                    }
                    else
                    {
                        msg.arg1 = 0;
                        msg.setData(bundle);
                    }
                }
                catch (JSONException e)
                {
                    log.error("Json转换异常", e);
                    msg.arg1 = 0;
                    msg.obj = "Json转换异常";
                }
                finally
                {
                    handler.sendMessage(msg);
                }
            }
        });
    }

    public void checkVCode(String vcodeId, String vcode, final Handler handler)
    {
        String url = getResourcesURL(R.string.sdp_vcode_checkvcode);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("vcodeId", vcodeId);
        paramsMap.put("vcode", vcode);
        final Message msg = handler.obtainMessage();
        msg.what = REQ_CODE_CHECKVCODE;
        post(url,  paramsMap, new AbstractFtspCallback<FtspObject>()
        {
            @Override
            public FtspObject initObjectBean()
            {
                return new FtspObject();
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(String response, FtspObject objectBean)
            {
                // Only the success flag matters here. On success obj stays empty; on failure obj
                // holds the server's message.
                SapApiBean<FtspObject> sapApiBean = JsonUtil.toObject(response, SapApiBean.class, FtspObject.class);
                if (sapApiBean.isSuccess())
                {
                    msg.arg1 = 1;
                }
                else
                {
                    msg.arg1 = 0;
                    msg.obj = sapApiBean.getMessage();
                }
                handler.sendMessage(msg);
            }
        });
    }

    public void resetPwd(String vcodeId, String password, final Handler handler)
    {
        String url = getResourcesURL(R.string.sdp_vcode_resetpwd);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("vcodeId", vcodeId);
        // The new password is posted next to the vcodeId, and the reply is decoded the same way as
        // in checkVCode.
        paramsMap.put("password", password);
        final Message msg = handler.obtainMessage();
        msg.what = REQ_CODE_RESETPWD;
        post(url, paramsMap, new AbstractFtspCallback<FtspObject>()
        {
            @Override
            public FtspObject initObjectBean()
            {
                return new FtspObject();
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(String response, FtspObject objectBean)
            {
                SapApiBean<FtspObject> sapApiBean = JsonUtil.toObject(response, SapApiBean.class, FtspObject.class);
                if (sapApiBean.isSuccess())
                {
                    msg.arg1 = 1;
                }
                else
                {
                    msg.arg1 = 0;
                    msg.obj = sapApiBean.getMessage();
                }
                handler.sendMessage(msg);
            }
        });
    }

}
