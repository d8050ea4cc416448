package com.calbero.android.ftsp.proxy.home.router;

import android.app.Activity;

import com.calbero.android.ftsp.common.ftspapi.bean.im.ImNotificationBean;
import com.calbero.android.ftsp.proxy.outwork.activities.OutWorkTaskInfoDetailActivity;
import com.calbero.android.ftsp.utils.StringUtils;

public class SystemNotificationWithSceneTypeEventHandler {
    private Activity mActivity;

    public SystemNotificationWithSceneTypeEventHandler(Activity activity) {
        mActivity = activity;
    }

    public void handlerSceneType(String sceneType, ImNotificationBean imNotificationBean) {
        if(imNotificationBean!=null) {
            // Only scene types 42, 44 and 122 open a screen; any other type, or a null bean, does
            // nothing.
            switch (sceneType) {
                case "42":
                case "44":
                case "122":
                    String ywId = imNotificationBean.getYwId();
                    if (StringUtils.isNotEmpty(ywId)) {
                        // ywId must hold 2 or 3 comma-separated parts: the first goes in as rwId,
                        // the second as rwdzId, and a third is ignored. For example, "a,b,c"
                        // opens a with b, while "a" opens nothing.
                        int size = ywId.split(",").length;
                        if (size >= 2 && size <= 3) {
                            String[] split = ywId.split(",");
                            String rwId = split[0];
                            String rwdzId = split[1];
                            OutWorkTaskInfoDetailActivity.start(mActivity, rwId, rwdzId);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
