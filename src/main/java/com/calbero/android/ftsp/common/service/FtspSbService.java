/*
 * Calls the server's social-insurance endpoints for data authorizations (sjqr) and
 * deferred-payment notices (hsqj), and reports each result to a caller's Handler as a Message.
 * Every method follows one pattern: obtain a Message from the handler and set its what code, post
 * form parameters, then in the callback decode the JSON wrapper, set arg1 to the outcome and obj
 * to the data or the server's message, and send it. Two lookups also store their lists in static
 * FtspCsZkCache fields, so other code can read the last result without a new request. The service
 * is one lazily created shared instance.
 */
package com.calbero.android.ftsp.common.service;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.bean.sb.FtspSbHsqjMsg;
import com.calbero.android.ftsp.common.ftspapi.bean.sb.FtspSbSjqr;
import com.calbero.android.ftsp.common.cache.cszk.FtspCsZkCache;
import com.calbero.android.ftsp.utils.JsonUtil;
import com.calbero.android.ftsp.utils.base.FtspLog;
import com.calbero.android.ftsp.utils.constant.danju.FormCommonConst;
import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;
import com.calbero.android.ftsp.common.ftspapi.bean.SapApiBean;
import com.calbero.android.ftsp.common.ftspapi.bean.SapApiBean4List;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 社保接口服务
 */

public class FtspSbService extends AbstractBaseAppService {

    private static FtspSbService instance;

    private static final FtspLog log = FtspLog.getFtspLogInstance(FtspKhxxService.class);
    /**
     * These are the msg.what values for selectFtspSbHsqjMsg and confirmFtspSbHsqjMsg, which the
     * handler uses to tell the replies apart.
     */
    public static final int REQ_CODE_SEL_HSQJ_MSG = 2;
    public static final int REQ_CODE_UPDATE_HSQJ_MSG = 3;
    /**
     * This is sent as msg.what by updateSjqrStatus. findSjqrByUserId sends
     * FormCommonConst.REQ_CODE_SJQR_LIST (0x73) instead, so handlers must match that value separately.
     */
    public static final int REQ_CODE_UPDATE_SJQR = 0xf3;

    private FtspSbService() {
    }

    public static FtspSbService getInstance() {
        if (instance == null) {
            synchronized (FtspKhxxService.class) {
                // This second check inside the lock lets only one of two threads that both saw
                // null create the instance.
                if (instance == null) {
                    instance = new FtspSbService();
                }
            }
        }
        return instance;
    }

    /**
     * 根据用户ID查询授权书信息
     *
     * @param userId
     */
    public void findSjqrByUserId(String userId, Handler handler) {
        String url = getResourcesURL(R.string.sjqr_listqyzbyuserid);
        log.info("url=" + url);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userId", userId);
        // The Message is taken before posting and filled in later. It is sent only from onSuccess,
        // so the handler hears back only when that callback runs.
        final Message msg = handler.obtainMessage();
        msg.what = FormCommonConst.REQ_CODE_SJQR_LIST;

        post(url, paramsMap, new AbstractFtspCallback<FtspObject>() {

            @Override
            public FtspObject initObjectBean() {
                return new FtspObject();
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(String response, FtspObject objectBean) {
                try {
                    // arg1 carries the outcome. It is 1 with the list in obj (also cached in
                    // FtspCsZkCache.SJQR_LIST), or 0 with the server's message when success is
                    // false.
                    SapApiBean4List<FtspSbSjqr> sapApiBean4List = JsonUtil.toObject(response, SapApiBean4List.class, FtspSbSjqr.class);
                    if (sapApiBean4List.isSuccess()) {
                        FtspCsZkCache.SJQR_LIST = sapApiBean4List.getData();
                        msg.arg1 = 1;
                        msg.obj = sapApiBean4List.getData();
                    } else {
                        msg.arg1 = 0;
                        msg.obj = sapApiBean4List.getMessage();
                    }
                } catch (JsonSyntaxException e) {
                    // If the body does not fit the list shape, it is decoded again as a
                    // single-object wrapper just to read its message. arg1 then becomes 2, so
                    // callers can tell this case apart from an ordinary failure (0).
                    SapApiBean<FtspSbSjqr> bean = JsonUtil.toObject(response, SapApiBean.class, FtspSbSjqr.class);
                    msg.arg1 = 2;
                    msg.obj = bean.getMessage();
                }
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 修改数据授权状态
     *
     * @param sjqrId
     * @param status
     */
    public void updateSjqrStatus(String sjqrId, String status, Handler handler) {
        String url = getResourcesURL(R.string.sjqr_updatestatus);
        log.info("http_url=" + url);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("sjqrId", sjqrId);
        paramsMap.put("status", status);

        // obtainMessage(what) sets the what code and the target handler in one step. Unlike the
        // list query, this reply is tagged with REQ_CODE_UPDATE_SJQR.
        final Message msg = handler.obtainMessage(REQ_CODE_UPDATE_SJQR);

        post(url, paramsMap, new AbstractFtspCallback<FtspObject>() {
            @Override
            public FtspObject initObjectBean() {
                return new FtspObject();
            }

            @Override
            public void onSuccess(String response, FtspObject ftspObject) {
                Gson gson = new Gson();
                // The Type returned by the inherited type() helper, given the wrapper and element
                // class, tells Gson how to decode the generic wrapper. With it, data is read as an
                // FtspObject.
                Type type = FtspSbService.this.type(SapApiBean.class, FtspObject.class);
                SapApiBean<FtspObject> sapApiBean = gson.fromJson(response, type);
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
     * 获取待确认社保缓缴通知书消息
     */
    public void selectFtspSbHsqjMsg(final Handler handler) {
        String url = getResourcesURL(R.string.ftsp_sb_hsqj_select);
        Map<String, String> paramsMap = new HashMap<>();
        final Message msg = handler.obtainMessage();
        msg.what = REQ_CODE_SEL_HSQJ_MSG;

        post(url, paramsMap, new AbstractFtspCallback<FtspObject>() {
            @Override
            public FtspObject initObjectBean() {
                return new FtspObject();
            }

            @Override
            public void onSuccess(String response, FtspObject objectBean) {
                Gson gson = new Gson();
                Type listType = FtspSbService.this.type(SapApiBean4List.class, FtspSbHsqjMsg.class);
                try {
                    // On success the list goes both to obj and to FtspCsZkCache.HSQJ_LIST,
                    // replacing any list cached earlier.
                    SapApiBean4List<FtspSbHsqjMsg> sapApiBean4List = gson.fromJson(response, listType);
                    if (sapApiBean4List.isSuccess()) {
                        msg.arg1 = 1;
                        msg.obj = sapApiBean4List.getData();
                        FtspCsZkCache.HSQJ_LIST = sapApiBean4List.getData();
                    } else {
                        msg.arg1 = 0;
                        msg.obj = sapApiBean4List.getMessage();
                    }
                } catch (JsonSyntaxException e) {
                    // Unlike findSjqrByUserId, this fallback reports arg1 0, so a body that is not
                    // a list looks like a plain failure. A body that is not JSON at all makes this
                    // second fromJson throw as well, and then no Message is sent.
                    Type type = FtspSbService.this.type(SapApiBean.class, FtspSbHsqjMsg.class);
                    SapApiBean<FtspSbHsqjMsg> sapApiBean = gson.fromJson(response, type);
                    msg.arg1 = 0;
                    msg.obj = sapApiBean.getMessage();
                }
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 确认缓缴
     *
     * @param id
     * @param handler
     */
    public void confirmFtspSbHsqjMsg(String id, final Handler handler) {
        String url = getResourcesURL(R.string.ftsp_sb_hsqj_update);
        Map<String, String> paramsMap = new HashMap<>();
        // The notice id is the only parameter. arg1 1 means the server accepted the confirmation,
        // and then obj holds the returned data.
        paramsMap.put("id", id);
        final Message msg = handler.obtainMessage();
        msg.what = REQ_CODE_UPDATE_HSQJ_MSG;
        post(url, paramsMap, new AbstractFtspCallback<FtspObject>() {
            @Override
            public FtspObject initObjectBean() {
                return new FtspObject();
            }

            @Override
            public void onSuccess(String response, FtspObject objectBean) {
                Gson gson = new Gson();
                Type type = FtspSbService.this.type(SapApiBean.class, FtspObject.class);
                SapApiBean<FtspObject> sapApiBean = gson.fromJson(response, type);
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
}
