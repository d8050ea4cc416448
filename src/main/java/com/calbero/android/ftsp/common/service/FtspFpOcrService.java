/*
 * Sends invoice OCR records to the server and reads them back, and also loads a list that is
 * written into a shared cache. There is one instance, created eagerly. Each method builds form
 * parameters, takes a Message from the caller's Handler, sets what, and POSTs to a URL read from a
 * string resource. The callback then sets arg1 to 1 for success or 0 for failure, puts a payload
 * in obj, and sends the message. getFprzList is the one call that also writes
 * FtspCsZkCache.FPRZ_LIST, and only when the reply reports success.
 */
package com.calbero.android.ftsp.common.service;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.bean.cs.FtspFprzVo;
import com.calbero.android.ftsp.common.bean.fp.FtspFpJxOcrVO;
import com.calbero.android.ftsp.common.cache.cszk.FtspCsZkCache;
import com.calbero.android.ftsp.utils.JsonUtil;
import com.calbero.android.ftsp.utils.base.FtspLog;
import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;
import com.calbero.android.ftsp.common.ftspapi.bean.SapApiBean;
import com.calbero.android.ftsp.common.ftspapi.bean.SapApiBean4List;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发票OCR数据Service
 */
public class FtspFpOcrService extends AbstractBaseAppService {
    private static final FtspLog log = FtspLog.getFtspLogInstance(FtspFpOcrService.class);
    private static FtspFpOcrService instance = new FtspFpOcrService();
    /**
     * Values for Message.what, so a handler can tell which request a reply belongs to. insertFpOcr
     * uses 65 and selectFpOcr uses 66. getFprzList and updatestatus both use 67.
     */
    public static final int REQ_CODE_INSERT_OCR = 65;
    public static final int REQ_CODE_SELECT_OCR = 66;
    public static final int REQ_CODE_FQRZ_LIST = 67;

    private FtspFpOcrService() {
    }

    public static FtspFpOcrService getInstance() {
        if (instance == null) {
            instance = new FtspFpOcrService();
        }
        return instance;
    }

    public void insertFpOcr(final FtspFpJxOcrVO fpOcr, final Handler handler) {
        String url = getResourcesURL(R.string.ftsp_ocr_insert);
        Map<String, String> paramsMap = new HashMap<String, String>();

        Gson gson = new Gson();
        // The whole VO goes to the server as one JSON string under the single key fpocr.
        paramsMap.put("fpocr", gson.toJson(fpOcr));
        final Message msg = handler.obtainMessage();
        // Unlike the document lookups, what is set before posting, so it is already in place when
        // the callback runs.
        msg.what = REQ_CODE_INSERT_OCR;
        this.post(url, paramsMap, new AbstractFtspCallback<FtspObject>() {
            @Override
            public FtspObject initObjectBean() {
                return new FtspObject();
            }

            @Override
            public void onSuccess(String responseStr, FtspObject ftspObjectBean) {
                try {
                    // Only the boolean success field is read; nothing else in the body is used.
                    JSONObject jsonRes = new JSONObject(responseStr);
                    boolean success = jsonRes.getBoolean("success");
                    if (success) {
                        msg.arg1 = 1;
                        // Both branches carry the record's own id, so the handler can match the
                        // reply to the record it sent and use arg1 to see the outcome.
                        msg.obj = fpOcr.getId();
                    } else {
                        msg.arg1 = 0;
                        msg.obj = fpOcr.getId();
                    }
                } catch (JSONException e) {
                    // If the body is not JSON or has no success flag, arg1 keeps the 0 that an
                    // obtained Message starts with, and obj stays null.
                    e.printStackTrace();
                } finally {
                    // The finally block makes sure the handler is notified even after a
                    // JSONException.
                    handler.sendMessage(msg);
                }

            }
        });
    }

    public void selectFpOcr(String orcId, final Handler handler) {
        String url = getResourcesURL(R.string.ftsp_ocr_select);
        Map<String, String> paramsMap = new HashMap<String, String>();

        paramsMap.put("ocrId", orcId);
        final Message msg = handler.obtainMessage();
        msg.what = REQ_CODE_SELECT_OCR;
        this.post(url, paramsMap, new AbstractFtspCallback<FtspObject>() {
            @Override
            public FtspObject initObjectBean() {
                return new FtspObject();
            }

            @Override
            public void onSuccess(String responseStr, FtspObject ftspObjectBean) {
                // The reply is decoded as a list wrapper, so on success obj holds the data list.
                // This method has no try/catch, so if decoding throws, the exception leaves
                // onSuccess and no message is sent.
                SapApiBean4List<FtspFpJxOcrVO> sapApiBean = JsonUtil.toObject(responseStr, SapApiBean4List.class,
                        FtspFpJxOcrVO.class);
                if (sapApiBean.isSuccess()) {
                    msg.arg1 = 1;
                    msg.obj = sapApiBean.getData();
                } else {
                    msg.arg1 = 0;
                    msg.obj = sapApiBean.getMessage();
                }
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 获取发票认证列表
     * 
     * @param handler
     */
    public void getFprzList(final Handler handler) {
        String url = getResourcesURL(R.string.ftsp_ocr_getfqrz);
        HashMap<String, String> parmsMap = new HashMap<String, String>();
        final Message msg = handler.obtainMessage();
        msg.what = REQ_CODE_FQRZ_LIST;
        // The raw callback type is why onSuccess takes an Object here rather than an FtspObject.
        this.post(url, parmsMap, new AbstractFtspCallback() {
            @Override
            public FtspObject initObjectBean() {
                return new FtspObject();
            }

            @Override
            public void onSuccess(String responseStr, Object obj) {
                SapApiBean4List<FtspFprzVo> sapApiBean4List = JsonUtil.toObject(responseStr, SapApiBean4List.class,
                        FtspFprzVo.class);
                if (sapApiBean4List.isSuccess()) {
                    // The cache is replaced only on success, so a failed call leaves the earlier
                    // FPRZ_LIST in place. The same list is also sent in obj.
                    FtspCsZkCache.FPRZ_LIST=sapApiBean4List.getData();
                    msg.arg1 = 1;
                    msg.obj = sapApiBean4List.getData();
                } else {
                    msg.arg1 = 0;
                    msg.obj = sapApiBean4List.getMessage();
                }
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 修改发票的数据源和标识
     * 
     * @param id
     * @param status
     * @param khly
     * @param handler
     */
    public void updatestatus(String id, String status, String khly, final Handler handler) {
        String url = getResourcesURL(R.string.ftsp_ocr_updatestatus);
        HashMap<String, String> parmsMap = new HashMap<String, String>();
        final Message msg = handler.obtainMessage();
        parmsMap.put("id", id);
        parmsMap.put("status", status);
        parmsMap.put("khly", khly);
        msg.what = REQ_CODE_FQRZ_LIST;
        this.post(url, parmsMap, new AbstractFtspCallback() {
            @Override
            public FtspObject initObjectBean() {
                return new FtspObject();
            }

            @Override
            public void onSuccess(String responseStr, Object obj) {
                SapApiBean<FtspObject> sapApiBean = JsonUtil.toObject(responseStr, SapApiBean.class, FtspObject.class);
                if (sapApiBean.isSuccess()) {
                    msg.arg1 = 1;
                    // Both outcomes send the server's message text, so only arg1 tells success
                    // from failure.
                    msg.obj = sapApiBean.getMessage();
                } else {
                    msg.arg1 = 0;
                    msg.obj = sapApiBean.getMessage();
                }
                handler.sendMessage(msg);
            }
        });
    }

}
