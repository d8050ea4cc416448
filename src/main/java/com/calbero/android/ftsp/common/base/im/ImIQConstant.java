/*
 * String constants for the platform IQ protocol. They cover the fixed version and channel values,
 * and the attribute names version, channel and operation that ImpDataProvider reads from an
 * incoming IQ. They also cover the operation values for creating, fetching, listing and updating
 * conversations, fetching conversation logs and the last conversation, and setting a timestamp.
 * The chat and groupchat values are the two conversation-type parameters. The class cannot be
 * instantiated; every member is a static constant.
 */
package com.calbero.android.ftsp.common.base.im;

import com.calbero.android.ftsp.utils.base.FtspLog;

/**
 * IQ相关参数
 */
public class ImIQConstant {

    private final static FtspLog log = FtspLog.getFtspLogInstance(ImIQConstant.class);

    private ImIQConstant() {
    }

    /**
     * 版本号(固定)
     */
    public static final String IQ_VERSION = "1.3";
    /**
     * 频道号(固定)
     */
    public static final String IQ_CHANNEL = "CHANNEL_SAP_ANDROID_PROXY";

    /**
     * 创建会话
     */
    public static final String IQ_OPERATION_CREATECONVERSATION = "createconversation";

    /**
     * 单聊
     */
    public static final String IQ_PARAM_CONVERSATION_TYPE_CHAT = "chat";

    /**
     * 群聊
     */
    public static final String IQ_PARAM_CONVERSATION_TYPE_GROUPCHAT = "groupchat";

    /**
     * 取会话信息
     */
    public static final String IQ_OPERATION_GETCONVERSATION = "getconversation";

    /**
     * 取会话日志信息
     */
    public static final String IQ_OPERATION_GETCONVERSATIONLOG = "getconversationlog";

    /**
     * 取会话列表
     */
    public static final String IQ_OPERATION_GETCONVERSATIONLIST = "getconversationlist";

    /**
     * 更新会话信息
     */
    public static final String IQ_OPERATION_UPDATECONVERSATION = "updateconversation";

    /**
     * 获取最后一条会话
     */
    public static final String IQ_OPERATION_GETLASTCONVERSATION = "getlastconversation";

    /**
     * 设置时间戳
     */
    public static final String IQ_OPERATION_SETTIMESTAMP = "settimestamp";

    /**
     * IQ属性，版本
     */
    public static final String IQ_ATTR_VERSION = "version";

    /**
     * IQ属性，频道
     */
    public static final String IQ_ATTR_CHANNEL = "channel";

    /**
     * IQ服务类型
     */
    public static final String IQ_ATTR_OPERATION = "operation";
}
