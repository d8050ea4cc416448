/*
 * Provides static helpers for IM screens. They trim the current user's name from a two-person
 * conversation title, build a department-and-roles label for a user, and send the two IM
 * broadcasts whose actions come from ImConstant.
 */
package com.calbero.android.ftsp.utils.im;

import android.content.Context;
import android.content.Intent;

import com.calbero.android.ftsp.utils.StringUtils;
import com.calbero.android.ftsp.utils.application.SysApplication;
import com.calbero.android.ftsp.utils.base.FtspLog;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraUserVO;
import com.calbero.android.ftsp.utils.constant.im.ImConstant;

/**
 * 消息相关工具类
 */
public final class FtspImUtil {

    private static final FtspLog log = FtspLog.getFtspLogInstance(FtspImUtil.class);

    private FtspImUtil() {
    }

    /**
     * 剔除会话名称中自己的名字
     *
     * @param title 带自己名字的会话名称
     * @return 不带自己名字的会话名称
     */
    public static String getConversationTitle(String title, String userName) {
        // Only titles that split into exactly two comma-separated parts are changed; for example,
        // Wang,Li with userName Li becomes Wang. A null title or userName throws
        // NullPointerException.
        if (title.indexOf(userName) != -1 && title.split(",").length == 2) {
            // 只剔除二人会话中自己的名字
            title = title.replace(userName, "");
            title = title.replace(",", "");
        }
        return title;
    }

    /**
     * 生成人员抬头
     *
     * @param userBean 人员信息
     * @return 人员信息抬头：部门名称(职位1，职位)，职位为空则不显示括号。[如：xx部门(财务经理)]
     */
    public static String getUserTitle(FtspInfraUserVO userBean) {
        // Returns an empty string when the department name is empty, even if roles exist;
        // department Finance with role Manager gives Finance(Manager).
        String title = "";
        String bmName = userBean.getBmName();
        String roleName = userBean.getRoleNames();
        if (StringUtils.isNotEmpty(bmName)) {
            title = bmName;
            if (StringUtils.isNotEmpty(roleName)) {
                title = title + "(" + roleName + ")";
            }
        }
        return title;
    }

    public static void notifyMainActivityMessageCount(Context context) {
        // 将获取到的消息发送到MainActivity中，使tab标签页显示消息条数
        Intent intent = new Intent();
        intent.setAction(ImConstant.ACTION_MESSAGE_NOTICE_BROADCAST_RECEIVER);
        // Sends through the context that is passed in, unlike notifyIMSASLErrorException, which
        // uses the application instance, so the caller must supply a non-null context.
        context.sendBroadcast(intent);
    }

    /**
     * 发送IM认证失败广播
     */
    public static void notifyIMSASLErrorException() {
        Intent intent = new Intent();
        intent.setAction(ImConstant.ACTION_IM_RECONNECT_NOT_AUTHORIZED_RECEIVER);
        SysApplication.getInstance().sendBroadcast(intent);
    }


}
