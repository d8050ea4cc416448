/*
 * Saves a wldw record to the server and reports the result to a Handler, using the same
 * post-and-callback pattern as the other services. The singleton is created when the class loads.
 * On success the Message carries the returned id in obj with arg1 1; otherwise it carries the
 * server message with arg1 0.
 */
package com.calbero.android.ftsp.common.service;

import android.os.Handler;
import android.os.Message;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.utils.base.FtspLog;
import com.calbero.android.ftsp.utils.constant.ztxx.FtspZtxxConst;
import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主体信息 Service
 */
public class FtspZtxxService extends AbstractBaseAppService {

    private static final FtspLog log = FtspLog.getFtspLogInstance(FtspZtxxService.class);

    private static FtspZtxxService instance = new FtspZtxxService();

    private FtspZtxxService() {
    }

    /**
     * 获取单例对象
     *
     * @return 实例
     */
    public static FtspZtxxService getInstance() {
        if (instance == null) instance = new FtspZtxxService();
        return instance;
    }

    /**
     * 保存单位信息
     */
    public void saveWldw(String wldw, final Handler handler) {
        String url = getResourcesURL(R.string.wldw_save);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("wldw", wldw);
        // Built with new Message() rather than obtainMessage; handler.sendMessage attaches the
        // handler as the target.
        final Message msg = new Message();
        msg.what = FtspZtxxConst.REQ_CODE_SAVE_WLDW;
        post(url, paramsMap, new AbstractFtspCallback<FtspObject>() {
            @Override
            public FtspObject initObjectBean() {
                return new FtspObject();
            }

            @Override
            public void onSuccess(String response, FtspObject objectBean) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    boolean success = jsonObj.getBoolean("success");
                    String message = jsonObj.getString("message");
                    // success, message and data are all read before the branch. If any one is
                    // missing, the JSONException is logged and the finally block still sends msg
                    // with arg1 0 and obj null.
                    String ztWldwId = jsonObj.getString("data");
                    if (success) {
                        msg.arg1 = 1;
                        msg.obj = ztWldwId;
                    } else {
                        msg.arg1 = 0;
                        msg.obj = message;
                    }
                } catch (JSONException e) {
                    log.error("Json转换异常", e);
                } finally {
                    handler.sendMessage(msg);
                }
            }
        });
    }
}
