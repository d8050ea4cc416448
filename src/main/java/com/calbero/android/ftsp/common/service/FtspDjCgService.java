/*
 * Loads one FtspDjCgVO by id and delivers it to a Handler. findFtspDjCgById posts the id as cgId,
 * and its callback tags the Message with FtspDjxxService.FIND_DJ_CG. It then sets arg1 to 1 with
 * the document in obj, to 0 with the server's message, or to 2 with a fixed parse-error text.
 */
package com.calbero.android.ftsp.common.service;

import android.os.Handler;
import android.os.Message;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.bean.danju.FtspDjCgVO;
import com.calbero.android.ftsp.utils.JsonUtil;
import com.calbero.android.ftsp.utils.base.FtspLog;
import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;
import com.calbero.android.ftsp.common.ftspapi.bean.SapApiBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 采购单据相关service
 *
 */
public class FtspDjCgService extends AbstractBaseAppService {
    private static final FtspLog log = FtspLog.getFtspLogInstance(FtspDjCgService.class);
	/**
	 * Created eagerly when the class loads, so the null check in getInstance does not normally run
	 * its branch.
	 */
	private static FtspDjCgService instance = new FtspDjCgService();
    private FtspDjCgService() {

	}

	public static FtspDjCgService getInstance() {
		if (instance == null) {
			instance = new FtspDjCgService();
		}
		return instance;
	}

    /**
     * 根据id获取采购单据
     */
    public void findFtspDjCgById(String id, final Handler handler) {
        String url = getResourcesURL(R.string.cgdj_findbyid);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("cgId", id);
        // The Message is obtained before posting, and the callback fills it in.
        final Message msg = handler.obtainMessage();

        post(url, paramsMap, new AbstractFtspCallback<FtspObject>() {
            @Override
            public FtspObject initObjectBean() {
                // Returns null; onSuccess never reads objectBean and parses the raw response
                // string itself.
                return null;
            }

            @Override
            public void onSuccess(String response, FtspObject objectBean) {
                // The code comes from FtspDjxxService, which also holds FIND_DJ_FK and FIND_DJ_FY,
                // so one receiver can tell the document lookups apart.
                msg.what = FtspDjxxService.FIND_DJ_CG;
                // The full response body is written to the debug log.
                log.debug(response);
                try {
                    SapApiBean<FtspDjCgVO> sapApiBean = JsonUtil.toObject(response, SapApiBean.class, FtspDjCgVO.class);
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
                    msg.arg1 = 2;
                    msg.obj = message;
                }
                handler.sendMessage(msg);
            }
        });
    }
}
