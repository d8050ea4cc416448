/*
 * A read-only record of one customer property-tax assessment: the property number, the tax type (1
 * or 2), original values, rates, registration date, filing cycle and up to four filing months. The
 * class has only getters, so nothing in it sets a field. Each getter returns the stored value
 * unchanged.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.kh;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

/**
 * 客户房产税.
 */
public class FtspKhSzhdFcs extends FtspObject {
    /**
     * 房源编号.
     */
    private String fybh;
    /**
     * 房产税类型: 1 从价, 2 从租.
     */
    private String fcsType;
    /**
     * 房产原值.
     */
    private Double fcyz;
    /**
     * 出租房产原值.
     */
    private Double czfcyz;
    /**
     * 税率.
     */
    private double sl;
    /**
     * 扣除率.
     */
    private double jcl;
    /**
     * 使用登记时间.
     */
    private String sydjsj;
    /**
     * 申报周期.
     */
    private String sbzqCode;
    /**
     * 申报月份1.
     */
    private String sbyf1;
    /**
     * 申报月份2.
     */
    private String sbyf2;
    /**
     * 申报月份3.
     */
    private String sbyf3;
    /**
     * 申报月份4.
     */
    private String sbyf4;

    public String getFybh() {
        return fybh;
    }

    public String getFcsType() {
        return fcsType;
    }

    /**
     * A Double, so this returns null rather than 0 when no value was set. Unboxing that null into
     * a double throws NullPointerException.
     */
    public Double getFcyz() {
        return fcyz;
    }

    public Double getCzfcyz() {
        return czfcyz;
    }

    /**
     * A primitive, so an unset rate reads as 0.0 and cannot be told apart from a real zero rate;
     * the same holds for getJcl.
     */
    public double getSl() {
        return sl;
    }

    public double getJcl() {
        return jcl;
    }

    public String getSydjsj() {
        return sydjsj;
    }

    public String getSbzqCode() {
        return sbzqCode;
    }

    /**
     * The four months are separate fields, and any of them can be null when the filing cycle uses
     * fewer months.
     */
    public String getSbyf1() {
        return sbyf1;
    }

    public String getSbyf2() {
        return sbyf2;
    }

    public String getSbyf3() {
        return sbyf3;
    }

    public String getSbyf4() {
        return sbyf4;
    }
}
