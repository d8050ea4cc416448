/*
 * Collects the IM module's broadcast actions, intent extra keys, request codes, handler message
 * codes, callback codes and screen function flags, all as static constants with no instances.
 */
package com.calbero.android.ftsp.utils.constant.im;

public final class ImConstant {

    /**
     * This is the action of the broadcast sent by FtspImUtil.notifyMainActivityMessageCount, which
     * puts no extras on the intent.
     */
    public static final String ACTION_MESSAGE_NOTICE_BROADCAST_RECEIVER = "android.intent.action.MessageNoticeBroadcastReceiver";
    public static final String INTENT_EXTRA_MESSAGE = "intent_extra_message";
    /**
     * This is the same string as VAR_STRING_CONVERSATION_ID below, so both constants name the same
     * extra.
     */
    public static final String INTENT_EXTRA_CONVERSATIONID = "conversationId";

    /**
     * This is the action that FtspImUtil.notifyIMSASLErrorException broadcasts through the
     * application instance.
     */
    public static final String ACTION_IM_RECONNECT_NOT_AUTHORIZED_RECEIVER = "android.intent.action.im.reconnect.not.authorized.receiver";

    public static final int WHAT_GET_BIZUSERINFO = 0x03;

    public static final int REQUEST_CODE_CONVERSATION_CREATE = 1;

    // 更新会话(群聊）成员
    public static final int REQUEST_CODE_CONVERSATION_UPDATE = 2;
    public static final int REQUEST_CODE_CONVERSATION_UPDATE_TITLE = 3;
    /**
     * Holds the string conversation, which differs from
     * FtspBundleVarConstant.TAG_VAR_CHAT_TYPE_CONVERSATION, so a sender and a receiver must use
     * the same constant to find the value.
     */
    public static final String VAR_VO_CONVERSATION = "conversation";
    public static final String TAG_VAR_CONVERSATION_SHOW = "VAR_CONVERSATION_SHOW";
    public static final String TAG_VAR_CONVERSATON_CREATE = "VAR`_CONVERSATON_CREATE";
    public static final String TAG_VAR_CONVERSATON_CREATE_SINGLE = "VAR_CONVERSATON_CREATE_SINGLE";
    public static final String VAR_STRING_MTNO = "VAR_STRING_MTNO";
    public static final String BTN_USER_DETAIL_SHOW = "BTN_USER_DETAIL_SHOW";
    public static final String BTN_USER_DETAIL_UPDATE = "BTN_USER_DETAIL_UPDATE";
    public static final String VAR_VO_SelectedChatUserBean = "selectedChatUserBean";

    /**
     * The request, message and callback code groups each restart at 1, so a value means something
     * only within the group it is checked against.
     */
    public static final int MSG_WHAT_QUERY_CONVERSATION_RECENT = 1;
    public static final int MSG_WHAT_QUERY_CONVERSATION_ALL = 2;

    public static final int CALLBACK_CONVERSATION_CHECK = 1;
    public static final int CALLBACK_CONVERSATION_CREATE = 2;
    public static final int CALLBACK_CONVERSATION_LOAD_HISTORY = 3;
    public static final int CALLBACK_NOTIFICATION_UPDATE = 4;
    public static final int CALLBACK_NOTIFICATION_UNREAD_COUNT = 5;

    /**
     * 会话界面标志
     */
    public static final String VAR_FUNC = "var_func";

    /**
     * 会话
     */
    public static final int FUNC_MESSAGE = 0x01;

    /**
     * 联系人
     */
    public static final int FUNC_CONTACT = 0x02;

    public static final String TAG_VAR_IS_FROM_CHAT = "TAG_VAR_IS_FROM_CHAT";

    public static final String VAR_STRING_CONVERSATION_ID = "conversationId";


    private ImConstant(){

    }
}
