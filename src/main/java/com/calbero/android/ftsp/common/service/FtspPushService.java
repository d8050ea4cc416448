/*
 * Registers this device's push token with the server. One shared instance, built from the first
 * Context passed in, posts the token along with the device id and a type given by the caller. The
 * outcome is only logged, and nothing is returned to the caller.
 */
package com.calbero.android.ftsp.common.service;

import android.content.Context;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.utils.AppUtil;
import com.calbero.android.ftsp.utils.base.FtspLog;
import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FtspPushService extends AbstractBaseAppService {

    private static final FtspLog log = FtspLog.getFtspLogInstance(FtspPushService.class);

    /**
     * Kept from the first getInstance call and used for the device id on every upload; the Context
     * passed to later getInstance calls is ignored.
     */
    private Context mContext;

    private static FtspPushService instance;

    /* 构造方法 */
    private FtspPushService(Context context) {
        this.mContext = context;
    }

    /*double-lock 获取单例*/
    public static FtspPushService getInstance(Context context) {

        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (FtspPushService.class) {
                if (instance == null) {
                    instance = new FtspPushService(context);
                }
            }
        }
        return instance;
    }

    /*保存deviceToken*/
    public void saveDeviceToken(final String deviceToken, final String type) {
        String url = getResourcesURL(R.string.ftsp_save_device_token);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("deviceToken", deviceToken);
        paramsMap.put("deviceId",AppUtil.getDeviceID(mContext));
        paramsMap.put("type", type);
        log.debug(deviceToken);
        post(url, paramsMap, new AbstractFtspCallback<FtspObject>() {
            @Override
            public FtspObject initObjectBean() {
                return new FtspObject();
            }

            @Override
            public void onSuccess(String response, FtspObject objectBean) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getBoolean throws JSONException when "success" is missing or not a boolean,
                    // and the catch below logs it; a false value logs nothing.
                    boolean isSuccess = jsonObject.getBoolean("success");
                    if (isSuccess) {
                        log.info("上传deviceToken成功！");
                    }
                } catch (JSONException e) {
                    log.error(e.toString());
                }
            }
        });
    }


}
