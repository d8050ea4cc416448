/*
 * Enterprise-client menu permissions. Each constant pairs a menu level (1 main tab, 2 sub menu, 3
 * popup, per MenuPermission) with a menu code, and MenuController looks that code up in the login
 * repository to decide whether the current account may see the menu. Constants are declared in
 * groups: a level-1 entry followed by the level-2 and level-3 items that come after it. Several
 * codes, such as "message", "gtzx" and "settings", also appear in ProxyPermission, so a check by
 * code treats those pairs alike while an identity comparison tells them apart.
 */
package com.calbero.android.ftsp.common.business.global.permission;

public enum EnterprisePermission implements MenuPermission {

    /**
     * 首页
     */
    INDEX_PAGE(1, "home"),
    /**
     * 老板智库(增值服务)
     */
    INCREMENT_SERVICE(2, "wyzzzfw"),
    /**
     * Declared at level 2 with its own code, so it is granted or denied independently of
     * INCREMENT_SERVICE above it.
     */
    BOSS_KNOWLEDGE(2, "lbzsk"),
    /**
     * 企业名录
     */
    ENTERPRISE_CATEGORY(2, "qyml"),
    /**
     * 财税状况
     */
    FINANCE_TAXATION_STATUS(1, "cszk"),
    /**
     * 利润情况
     */
    PROFIT_SITUATION(2, "lrqk"),
    /**
     * 纳税情况
     */
    PAY_TAXES_SITUATION(2, "nsqk"),
    /**
     * 资金情况
     */
    BANKROLL_SITUATION(2, "zjqk"),
    /**
     * 应收项目
     */
    RECEIVABLE_ITEM(2, "ysxm"),
    /**
     * 应付项目
     */
    PAYABLE_ITEM(2, "yfxm"),
    /**
     * 特殊事项
     */
    SPECIAL_ITEM(2, "tssx"),
    /**
     * 补充单据
     */
    SUPPLEMENTARY_BILL(2, "cbdj"),
    /**
     * 票据余额
     */
    BILL_BALANCE(2, "pjye"),
    /**
     * 财务分析
     */
    FINANCIAL_ANALYSIS(2, "cwfx"),

    /**
     * 推送消息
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
     * 服务
     */
    SERVICE(1, "service"),
    /**
     * 取单通知
     */
    TAKE_BILL_ALERT(2, "qdtz"),
    /**
     * 单据交接清单
     */
    BILL_HANDOVER_LIST(2, "djjjqd"),
    /**
     * 税金确认
     */
    PAY_TAXES_CONFIRMATION(2, "sjqr"),
    /**
     * 认证税额和账户余额确认
     */
    CERTIFIED_TAX_AND_ACCOUNT_BALANCE_CONFIRMATION(2, "rzseqr"),
    /**
     * 企业及个人所得税汇算清缴方案确认
     */
    ENTERPRISE_AND_INDIVIDUALS_TAX_SETTLEMENT_CONFIRMATION(2, "hsqjqr"),
    /**
     * 服务动态
     */
    SERVICE_PROGRESS(2, "fwdt"),
    /**
     * 企业服务
     */
    ENTERPRISE_SERVICE(2, "qyfw"),

    /**
     * 我的
     */
    MYSELF(1, "myself"),
    /**
     * 个人信息
     */
    PERSONAL_INFO(2, "grxx"),
    /**
     * 企业信息
     */
    ENTERPRISE_INFO(2, "qyxx"),
    /**
     * 扫一扫登录
     */
    SCAN_QRCODE_LOGIN(2, "smewmdlwyb"),
    /**
     * 小会客服
     */
    XIAO_HUI_CUSTOMER_SERVICE(2, "xhkf"),
    /**
     * 我的商机
     */
    MY_BUSINESS_OPPORTUNITIES(2, "wdsj"),
    /**
     * 报告列表
     */
    REPORT_TO_BOSS(2, "bglb"),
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
     * Level as passed by the constants above, which use only 1, 2 and 3.
     */
    private int level;
    /**
     * Key handed to LoginRepository.hasPermission by MenuController; the permission check depends
     * only on this string.
     */
    private String ftspMenuCode;

    EnterprisePermission(int level, String ftspMenuCode) {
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
