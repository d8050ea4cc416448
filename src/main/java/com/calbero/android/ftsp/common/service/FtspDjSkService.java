/*
 * Looks up a single "sk" document by id and passes the outcome to a Handler as a Message. The
 * single instance is built eagerly, and getInstance returns it. findFtspDjSkById POSTs the id to a
 * URL taken from a string resource. The callback decodes the body as a SapApiBean wrapping
 * FtspDjSkVO. It then sets arg1 to 1 with the data, 0 with the server's message, or 2 with a fixed
 * text if decoding throws.
 */
package com.calbero.android.ftsp.common.service;

import android.os.Handler;
import android.os.Message;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.bean.danju.FtspDjSkVO;
import com.calbero.android.ftsp.utils.JsonUtil;
import com.calbero.android.ftsp.utils.base.FtspLog;
import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;
import com.calbero.android.ftsp.common.ftspapi.bean.SapApiBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 收款单据SapApiService
 */
public class FtspDjSkService extends AbstractBaseAppService {
    private static final FtspLog log = FtspLog.getFtspLogInstance(FtspDjCgService.class);
    /**
     * Created at class load, so getInstance's lazy branch is only a fallback for a null field.
     */
    private static FtspDjSkService instance = new FtspDjSkService();

    private FtspDjSkService() {
    }

    public static FtspDjSkService getInstance() {
        if (instance == null) {
            instance = new FtspDjSkService();
        }
        return instance;
    }

    public void findFtspDjSkById(String ftspDjSkId, final Handler handler) {
        String url = getResourcesURL(R.string.skdj_findbyid);
        Map<String, String> paramsMap = new HashMap<String, String>();
        // The caller's id is sent under the key skId, not under the parameter's own name.
        paramsMap.put("skId", ftspDjSkId);
        // Obtained from the handler's pool up front and captured by the callback, which fills in
        // and sends this one object.
        final Message msg = handler.obtainMessage();

        this.post(url, paramsMap, new AbstractFtspCallback<FtspObject>() {
            @Override
            public FtspObject initObjectBean() {
                return null;
            }

            @Override
            public void onSuccess(String responseStr, FtspObject ftspObjectBean) {
                // FIND_DJ_SK, shared through FtspDjxxService, tells this reply apart from other
                // document lookups on the same handler.
                msg.what = FtspDjxxService.FIND_DJ_SK;
                log.debug(responseStr);
                try {
                    SapApiBean<FtspDjSkVO> sapApiBean = JsonUtil.toObject(responseStr, SapApiBean.class, FtspDjSkVO.class);
                    if (sapApiBean.isSuccess()) {
                        msg.arg1 = 1;
                        msg.obj = sapApiBean.getData();
                    } else {
                        msg.arg1 = 0;
                        msg.obj = sapApiBean.getMessage();
                    }
                } catch (Exception e) {
                    String resultMsg =  "JSON转换异常";
                    log.error(resultMsg, e);
                    msg.arg1 = 2;
                    msg.obj = resultMsg;
                }
                // Runs after the try/catch, so a handler gets a reply even when the response
                // cannot be decoded.
                handler.sendMessage(msg);
            }
        });
    }
}
