/*
 * Retrieves one "xs" document by id and delivers it to a Handler. As in the sibling lookups, the
 * instance is eager and the request is a POST of the id to a resource URL. This reply differs from
 * the others in two ways. It is decoded into a SapApiBean of the FtspDjXsTemp wrapper. On success
 * it passes on only the inner object returned by getXsxx rather than the whole data. The reply
 * codes are the same: arg1 1 for data, 0 for the server message, 2 for a decode error.
 */
package com.calbero.android.ftsp.common.service;

import android.os.Handler;
import android.os.Message;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.bean.danju.FtspDjXsTemp;
import com.calbero.android.ftsp.utils.JsonUtil;
import com.calbero.android.ftsp.utils.base.FtspLog;
import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;
import com.calbero.android.ftsp.common.ftspapi.bean.SapApiBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 销售单据SapApiService
 */
public class FtspDjXsService extends AbstractBaseAppService {
    private static final FtspLog log = FtspLog.getFtspLogInstance(FtspDjXsService.class);
    private static FtspDjXsService instance = new FtspDjXsService();

    private FtspDjXsService() {
    }

    public static FtspDjXsService getInstance() {
        if (instance == null) {
            instance = new FtspDjXsService();
        }
        return instance;
    }

    public void findFtspDjXsById(String ftspDjXsId, final Handler handler) {
        String url = getResourcesURL(R.string.xsdj_findbyid);
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("xsId", ftspDjXsId);
        // Built with the constructor instead of handler.obtainMessage; handler.sendMessage still
        // delivers it to this handler.
        final Message msg = new Message();
        this.post(url, paramsMap, new AbstractFtspCallback<FtspObject>() {
            @Override
            public FtspObject initObjectBean() {
                return null;
            }

            @Override
            public void onSuccess(String responseStr, FtspObject ftspObjectBean) {
                // FIND_DJ_XS from FtspDjxxService marks this reply as the "xs" lookup.
                msg.what = FtspDjxxService.FIND_DJ_XS;
                log.debug(responseStr);
                try {
                    SapApiBean<FtspDjXsTemp> sapApiBean = JsonUtil.toObject(responseStr, SapApiBean.class,
                            FtspDjXsTemp.class);
                    if (sapApiBean.isSuccess()) {
                        msg.arg1 = 1;
                        // If getData() returns null, calling getXsxx throws a
                        // NullPointerException. The catch below turns it into arg1 2 with the
                        // fixed error text.
                        msg.obj = sapApiBean.getData().getXsxx();
                    } else {
                        msg.arg1 = 0;
                        msg.obj = sapApiBean.getMessage();
                    }
                } catch (Exception e) {
                    String resultMsg ="JSON转换异常";
                    log.error(resultMsg, e);
                    msg.arg1 = 2;
                    msg.obj = resultMsg;
                }
                // Sent once per onSuccess call, after whichever branch filled the message.
                handler.sendMessage(msg);
            }
        });
    }
}
