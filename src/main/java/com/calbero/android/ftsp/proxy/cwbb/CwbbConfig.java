/*
 * Holds the string codes for declaration period and report template. CwbbNavigator passes these
 * codes into the report screens' bundle. The period codes run from "1" to "5", and the template
 * codes are short lowercase strings.
 */
package com.calbero.android.ftsp.proxy.cwbb;

public class CwbbConfig {
    /**
     * 申报周期，月度
     */
    public static final String CODE_SBZQ_MONTH = "1";
    /**
     * 申报周期，季度
     */
    public static final String CODE_SBZQ_QUARTER = "2";
    /**
     * 申报周期，年度
     */
    public static final String CODE_SBZQ_YEAR = "3";
    /**
     * 申报周期，其他
     */
    public static final String CODE_SBZQ_OTHER = "4";
    /**
     * 申报周期，月季
     */
    public static final String CODE_SBZQ_MONANDQUA = "5";


    /**
     * 报表模板，资产负债表
     */
    public static final String CODE_BBMB_ZCFZB = "zcfzb";
    /**
     * 报表模板，利润表
     */
    public static final String CODE_BBMB_LRB = "lrb";
    /**
     * 报表模板，利润表（季报）
     */
    public static final String CODE_BBMB_LRB_JIBAO = "lrb_jibao";

}
