/*
 * Proxy-client menu permissions, built like EnterprisePermission: each constant holds a level (1
 * main tab, 2 sub menu, 3 popup) and a code that MenuController checks against the login
 * repository. Some codes coincide with enterprise constants but with a different level; for
 * example, "qyxx" is level 3 here and level 2 in EnterprisePermission.
 */
package com.calbero.android.ftsp.common.business.global.permission;

public enum ProxyPermission implements MenuPermission {

    /**
     * 开票
     */
    BILL_PAGE(1, "bill"),
    /**
     * 发票识别
     */
    RECEIPT_DISTINGUISH(1, "fpsb"),

    /**
     * 消息
     */
    MESSAGE(1, "message"),
    /**
     * 沟通中心
     */
    COMMUNICATION_CENTER(2, "gtzx"),
    /**
     * 系统提醒
     */
    SYSTEM_ALERT(2, "xttx"),

    /**
     * 我的
     */
    MYSELF(1, "myself"),
    /**
     * 个人信息
     */
    PERSONAL_INFO(2, "grxx"),
    /**
     * 我的客户信息
     */
    MY_CUSTOMER_INFO(2, "wdkhxx"),
    /**
     * 企业信息
     */
    ENTERPRISE_INFO(3, "qyxx"),
    /**
     * 税务信息
     */
    TAXATION_INFO_REPORT(3, "swxx"),
    /**
     * 税费种核定
     */
    TAXES_AND_TYPE_CHECK_RATIFY(3, "sfzhd"),
    /**
     * 资产负债表
     */
    BALANCE_SHEET_REPORT(3, "zcfzb"),
    /**
     * 利润表
     */
    INCOME_PROFIT_REPORT(3, "lrb"),
    /**
     * 利润表季度
     */
    INCOME_PROFIT_FOR_QUARTER_REPORT(3, "lrbjb"),

    /**
     * 扫一扫登录
     */
    SCAN_QRCODE_LOGIN(2, "smewmdlwyb"),
    /**
     * 小会客服
     */
    XIAO_HUI_CUSTOMER_SERVICE(2, "xhkf"),
    /**
     * 设置
     */
    SETTINGS(2, "settings"),
    /**
     * 密码修改
     */
    CHANGE_PASSWORD(3, "mmxg"),
    /**
     * 关于会算账
     */
    ABOUT_HUI_SUAN_ZHANG(3, "about"),
    /**
     * 客户须知
     */
    CUSTOMER_NOTE(3, "khxz");

    /**
     * Level as given by the constants above, which use only 1, 2 and 3.
     */
    private int level;
    /**
     * Code checked by LoginRepository.hasPermission; equal codes in the two enums resolve to the
     * same permission entry.
     */
    private String ftspMenuCode;

    ProxyPermission(int level, String ftspMenuCode) {
        this.level = level;
        this.ftspMenuCode = ftspMenuCode;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public String getFtspMenuCode() {
        return ftspMenuCode;
    }
}
