/*
 * Defines the operation strings, protocol version and attribute names used to build IQ requests
 * for conversation operations. The values are exact wire strings, so changing one changes what is
 * sent.
 */
package com.calbero.android.ftsp.common.im.bean;

public final class ImIqConstant {
    /**
     * 获取会话历史。
     */
    public static final String IQ_OPERATION_GET_CONVERSATION_LOG = "getconversationlog";
    /**
     * 获取最新会话。
     */
    public static final String IQ_OPERATION_GET_LAST_CONVERSATION = "getlastconversation";
    /**
     * 获取会话。
     */
    public static final String IQ_OPERATION_GET_CONVERSATION = "getconversation";
    /**
     * 更新会话。
     */
    public static final String IQ_OPERATION_UPDATE_CONVERSATION = "updateconversation";
    /**
     * 获取所有会话。
     */
    public static final String IQ_OPERATION_GET_CONVERSATION_LIST = "getconversationlist";
    /**
     * 创建会话。
     */
    public static final String IQ_OPERATION_CREATE_CONVERSATION = "createconversation";
    /**
     * Has no doc comment, unlike the other operation values, but it is the same kind of lowercase
     * operation string.
     */
    public static final String IQ_OPERATION_SET_TIME_STAMP = "settimestamp";
    /**
     * 更新语音状态。
     */
    public static final String IQ_OPERATION_UPDATE_VOICE_STATUS = "updatevoicestatus";

    /**
     * This has the same value as the private IQ_VERSION_1_5 and is the version constant that code
     * outside the class can reach.
     */
    public static final String IQ_VERSION = "1.5";

    /**
     * These attribute names are paired with the values above when a request element is built.
     */
    public static final String IQ_ATTR_VERSION = "version";
    public static final String IQ_ATTR_OPERATION = "operation";
    public static final String IQ_ATTR_CHANNEL = "channel";


    /**
     * The annotation only silences the IDE spell check on the field below it.
     */
    @SuppressWarnings("SpellCheckingInspection")
    private static final String IQ_VERSION_1_3 = "1.3";
    private static final String IQ_VERSION_1_4 = "1.4";
    private static final String IQ_VERSION_1_5 = "1.5";

    /**
     * The private constructor keeps this class a constant holder only.
     */
    private ImIqConstant() {
        // Can not be instantiate.
    }
}
