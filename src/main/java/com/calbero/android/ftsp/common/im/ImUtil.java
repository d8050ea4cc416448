/*
 * Static helpers for IM screens. They derive a one-to-one chat title and a user's subtitle from
 * plain strings, post connection-failure events on the default EventBus, and open a chat screen
 * for a user. The chat opener first looks up a stored conversation through
 * FtspImConversationService and falls back to a fresh chat for that user when none is found. Any
 * exception on that path becomes a long toast rather than reaching the caller.
 */
package com.calbero.android.ftsp.common.im;

import android.app.Activity;
import android.widget.Toast;

import com.calbero.android.ftsp.common.application.SysApplication;
import com.calbero.android.ftsp.common.business.repository.service.FtspImConversationService;
import com.calbero.android.ftsp.common.ftspapi.bean.im.FtspImConversationVO;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraUserVO;
import com.calbero.android.ftsp.common.im.imeventmsg.ImEventMessage;
import com.calbero.android.ftsp.common.util.ImUiHelper;
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.FtspToast;
import com.calbero.android.ftsp.utils.StringUtils;

import de.greenrobot.event.EventBus;

public final class ImUtil {
    private ImUtil() {
    }

    /**
     * Only a name that splits into exactly two comma-separated parts has the current user's name
     * and the comma stripped. For example, "Ann,Bob" with current user "Bob" gives "Ann", while
     * "Ann,Bob,Cy" comes back unchanged. A null or empty name is returned as it is.
     */
    public static String getConversationTitle(String name, String currentUserName) {
        String chatTitle = name;
        if (StringUtils.isNotEmpty(chatTitle) && chatTitle.contains(currentUserName)) {
            if (chatTitle.split(",").length == 2) {
                chatTitle = chatTitle.replace(currentUserName, "").replace(",", "");
            }
        }
        return chatTitle;
    }

    /**
     * Returns "" when bmName is empty, bmName alone when the role names are empty, and otherwise
     * "bmName(roles)", e.g. "A" and "B" give "A(B)".
     */
    public static String getUserTitle(FtspInfraUserVO imUser) {
        String result = "";
        String bmName = imUser.getBmName();
        String roleName = imUser.getRoleNames();
        if (StringUtils.isNotEmpty(bmName)) {
            if (StringUtils.isNotEmpty(roleName)) {
                result = bmName + "(" + roleName + ")";
            } else {
                result = bmName;
            }
        }
        return result;
    }

    /**
     * 认证不通过
     */
    public static void notifyIMAuthorizedFailed() {
        String preLog = "发送EventBus消息：";
        FtspLog.info(preLog + "action = android.intent.action.im.reconnect.not.authorized.receiver");
        // Only a log line and an EventBus post happen here; the logged action text is not sent as
        // an Android broadcast.
        EventBus.getDefault().post(new ImEventMessage.ReconnectNotAuthorized());
    }

    /**
     * IM 流冲突
     */
    public static void notifyIMStreamConflict() {
        String preLog = "发送EventBus消息：";
        FtspLog.info(preLog + "action = android.intent.action.im.reconnect.conflict.receiver");
        // Delivered only to subscribers of ImEventMessage.ReconnectConflict on the default
        // EventBus, like the authorization-failure notice above.
        EventBus.getDefault().post(new ImEventMessage.ReconnectConflict());
    }

    public static void openChatConversation(Activity activity, FtspInfraUserVO user) {
        try {
            // When a stored conversation exists for the user, the chat opens on it; otherwise a
            // new one-to-one chat is started from the user object.
            FtspImConversationVO dbChatConversation = FtspImConversationService.getInstance()
                    .findChatConversationByMtNo(user);
            if (dbChatConversation != null) {
                ImUiHelper.showChatActivityWithConversation(activity, dbChatConversation);
            } else {
                ImUiHelper.showChatActivityForChat(activity, user);
            }
        } catch (Exception e) {
            // Failures in the lookup or in navigation stop here and are shown only as a long toast
            // on the application context.
            FtspToast.show(SysApplication.getInstance(), "创建单聊失败", Toast.LENGTH_LONG);
        }
    }
}
