/*
 * Route paths built from a module prefix plus a page name; for example, SYSTEM_MESSAGE is
 * "/message/systemMessage".
 */
package com.calbero.android.ftsp.common.arouter;

public final class RouterURI {

    private final static String MODULE_MESSAGE = "/message";
    private final static String MODULE_SMS = "/sms";

    /** 系统消息 */
    public final static String SYSTEM_MESSAGE = MODULE_MESSAGE + "/systemMessage";

    /** 短信提醒设置 */
    public final static String SYSTEM_SMS_PREFERENCE = MODULE_SMS + "/preference";

    private RouterURI() { }

}
