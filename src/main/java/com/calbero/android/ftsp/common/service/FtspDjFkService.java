/*
 * Loads one FtspDjFkVO by id and passes it to a Handler. findFtspDjFkById posts the id under the
 * key fkId, and its callback sets what = FtspDjxxService.FIND_DJ_FK. arg1 then reports the
 * outcome: 1 with the document in obj, 0 with the server's message, or 2 with a fixed text when
 * parsing throws.
 */
package com.calbero.android.ftsp.common.service;

import android.os.Handler;
import android.os.Message;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.bean.danju.FtspDjFkVO;
import com.calbero.android.ftsp.utils.JsonUtil;
import com.calbero.android.ftsp.utils.base.FtspLog;
import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;
import com.calbero.android.ftsp.common.ftspapi.bean.SapApiBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 付款单据相关service
 *
 */
public class FtspDjFkService extends AbstractBaseAppService {

    private static final FtspLog log = FtspLog.getFtspLogInstance(FtspDjCgService.class);
    /**
     * Built when the class loads, so getInstance normally returns this object without constructing
     * another.
     */
    private static FtspDjFkService instance = new FtspDjFkService();

    private FtspDjFkService() {

    }

    public static FtspDjFkService getInstance() {
        if (instance == null) {
            instance = new FtspDjFkService();
        }
        return instance;
    }

    /**
     * 根据id获取付款单据
     */
    public void findFtspDjFkById(String id, final Handler handler) {
        String url = getResourcesURL(R.string.fkdj_findbyid);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("fkId", id);
        // Obtained up front and completed inside the callback, which sends it exactly once on
        // every path through onSuccess.
        final Message msg = handler.obtainMessage();

        post(url, paramsMap, new AbstractFtspCallback<FtspObject>() {
            @Override
            public FtspObject initObjectBean() {
                // The returned bean is unused, because onSuccess parses the response text
                // directly.
                return null;
            }

            @Override
            public void onSuccess(String response, FtspObject objectBean) {
                // This code shares its constant space with the other document lookups in
                // FtspDjxxService.
                msg.what = FtspDjxxService.FIND_DJ_FK;
                log.debug(response);
                try {
                    SapApiBean<FtspDjFkVO> sapApiBean = JsonUtil.toObject(response, SapApiBean.class, FtspDjFkVO.class);
                    if (sapApiBean.isSuccess()) {
                        msg.arg1 = 1;
                        msg.obj = sapApiBean.getData();
                    } else {
                        msg.arg1 = 0;
                        msg.obj = sapApiBean.getMessage();
                    }
                } catch (Exception e) {
                    String message = "JSON转换异常";
                    log.error(message, e);
                    // 2 separates a local parse exception from a server-reported failure, which
                    // uses 0.
                    msg.arg1 = 2;
                    msg.obj = message;
                }
                handler.sendMessage(msg);
            }
        });
    }

}
