/*
 * Lists the fixed conversation ids that mark special system conversations. Each constant carries
 * its id string, which getId returns for comparison with ids received from the server.
 */
package com.calbero.android.ftsp.common.im.bean;

/**
 * 特殊会话id
 */
public enum  SpecialConversationId {
    /**
     * 系统消息
     */
    SYSTEM_NOTIFICATION("xxtz"),
    /**
     * 账单通知
     */
    BILL_NOTIFICATION("qdtz"),
    /**
     * 申报确认
     */
    TAXES_CONFIRMATION("sfqr"),
    /**
     * 融资授信确认
     */
    ACCOUNT_BALANCE_CONFIRMATION("rzseqr"),
    /**
     * 汇算清缴确认
     */
    TAX_SETTLEMENT_CONFIRMATION("hsqjqr"),
    /**
     * 服务动态
     */
    SERVICE_DYNAMIC("fwdt");

    private String mId;
    SpecialConversationId(String id) {
        this.mId = id;
    }
    /**
     * Compare against this string, not against name(), because the enum name and the id differ.
     */
    public String getId() {
        return mId;
    }
}
