/*
 * Holds string codes for declaration periods and report template types; CwbbNavigator puts a
 * period code and a template code into each report screen's bundle.
 */
package com.calbero.android.ftsp.common.business.cwbb;

/**
 * 常量配置
 */

public class CwbbConfig {

    //申报周期代码
    public static final String CODE_SBZQ_MONTH = "1"; //月
    public static final String CODE_SBZQ_QUARTER = "2";//季
    public static final String CODE_SBZQ_YEAR = "3";//年
    public static final String CODE_SBZQ_OTHER = "4";//不定期
    public static final String CODE_SBZQ_MONANDQUA = "5";//月季

    //报表模板类型代码
    public static final String CODE_BBMB_ZCFZB = "zcfzb";
    public static final String CODE_BBMB_LRB_JIBAO = "lrb_jibao";
    public static final String CODE_BBMB_LRB = "lrb";

}
