/*
 * Fetches the lists a social-insurance application needs (insurance types and areas) and submits
 * the application. Each reply goes back to a caller's Handler as a Message with its own what code.
 * Each method obtains the Message first, posts form parameters, and fills and sends the Message
 * from the success callback. The list calls put the decoded list in obj with arg1 1, or set arg1 0
 * and leave obj empty. The submit call instead puts the server's errCode and message into the
 * Message's Bundle. The one shared instance is created when the class loads.
 */
package com.calbero.android.ftsp.common.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.bean.FtspInfraCodeValue;
import com.calbero.android.ftsp.common.ftspapi.bean.qyfw.FtspQyfwAreaVO;
import com.calbero.android.ftsp.common.ftspapi.bean.qyfw.FtspQyfwSbApplyVO;
import com.calbero.android.ftsp.utils.JsonUtil;
import com.calbero.android.ftsp.utils.base.FtspLog;
import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;
import com.calbero.android.ftsp.common.ftspapi.bean.SapApiBean4List;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FtspSheBaoService extends AbstractBaseAppService {

    /**
     * Each of the three replies has its own what code, so one Handler can serve all of them.
     */
    public static final int REQ_CODE_LIST_SBLE = 0x41;
    public static final int REQ_CODE_LIST_AREA = 0x42;
    public static final int REQ_CODE_INSERT_SHEBAO = 0x43;

    private static final FtspLog log = FtspLog.getFtspLogInstance(FtspSheBaoService.class);

    private static FtspSheBaoService instance = new FtspSheBaoService();

    private FtspSheBaoService() {
    }

    public static FtspSheBaoService getInstance() {
        if (instance == null) {
            instance = new FtspSheBaoService();
        }
        return instance;
    }

    /**
     * 查询所有的社保类型
     */
    public void findAllsblx(final Handler handler) {
        String url = getResourcesURL(R.string.sdp_sblx_listavailablesblx);
        Map<String, String> paramsMap = new HashMap<>();
        final Message msg = handler.obtainMessage();
        msg.what = REQ_CODE_LIST_SBLE;
        post(url, paramsMap, new AbstractFtspCallback<FtspObject>() {
            @Override
            public FtspObject initObjectBean() {
                return new FtspObject();
            }

            @Override
            public void onSuccess(String response, FtspObject objectBean) {
                SapApiBean4List<FtspInfraCodeValue> sapApiBean4List = JsonUtil.toObject(
                        response, SapApiBean4List.class, FtspInfraCodeValue.class);
                if (sapApiBean4List.isSuccess()) {
                    msg.arg1 = 1;
                    msg.obj = sapApiBean4List.getData();
                } else {
                    // On failure obj stays empty and the server's message is not passed on, so
                    // arg1 0 is the only signal the caller gets.
                    msg.arg1 = 0;
                }
                handler.sendMessage(msg);
            }
        });
    }


    /**
     * 查询祖级的区域信息
     */

    public void findAreaByParent(final Handler handler) {
        String url = getResourcesURL(R.string.sdp_dqwh_listareabyparent);
        Map<String, String> paramsMap = new HashMap<>();
        // Both values are fixed, so every call asks for the same set of areas; callers cannot
        // choose another parent.
        paramsMap.put("parentCode", "110000");
        paramsMap.put("type", "1");
        final Message msg = handler.obtainMessage();
        msg.what = REQ_CODE_LIST_AREA;
        post(url, paramsMap, new AbstractFtspCallback<FtspObject>() {
            @Override
            public FtspObject initObjectBean() {
                return new FtspObject();
            }

            @Override
            public void onSuccess(String response, FtspObject objectBean) {
                SapApiBean4List<FtspQyfwAreaVO> sapApiBean4List = JsonUtil.toObject(
                        response, SapApiBean4List.class, FtspQyfwAreaVO.class);
                if (sapApiBean4List.isSuccess()) {
                    msg.arg1 = 1;
                    msg.obj = sapApiBean4List.getData();
                } else {
                    msg.arg1 = 0;
                }
                handler.sendMessage(msg);
            }
        });
    }


    /**
     * 开通社保申请
     *
     * @param ztZtxxId
     * @param ftspQyfwSbApplyVo
     * @param handler
     */

    public void insertSbApply(String ztZtxxId, FtspQyfwSbApplyVO ftspQyfwSbApplyVo, final Handler handler) {
        String url = getResourcesURL(R.string.sdp_apply_insertsbapply);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("ztZtxxId", ztZtxxId);
        // The whole application object travels as one JSON string in a single form field, sent
        // next to ztZtxxId.
        paramsMap.put("ftspQyfwSbApply", new Gson().toJson(ftspQyfwSbApplyVo));
        final Message msg = handler.obtainMessage();
        msg.what = REQ_CODE_INSERT_SHEBAO;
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
                    // getString throws JSONException when errCode or message is missing. Such a
                    // reply goes to the catch even when success is true, and it arrives with arg1
                    // 0 and the fixed error text in obj.
                    String errCode = jsonObj.getString("errCode");
                    String message = jsonObj.getString("message");
                    // getData() creates and attaches the Bundle if the Message has none yet, so
                    // errCode and message reach the handler on both branches.
                    Bundle bundle = msg.getData();
                    bundle.putString("errCode", errCode);
                    bundle.putString("message", message);
                    if (success) {
                        msg.arg1 = 1;
                        msg.setData(bundle);
                    } else {
                        msg.arg1 = 0;
                        msg.setData(bundle);
                    }
                } catch (JSONException e) {
                    // A parse error leaves the Bundle without errCode and message. The caller gets
                    // arg1 0 and a fixed error text in obj instead.
                    log.error("Json转换异常", e);
                    msg.arg1 = 0;
                    msg.obj = "Json转换异常";
                }
                handler.sendMessage(msg);
            }
        });
    }
}
