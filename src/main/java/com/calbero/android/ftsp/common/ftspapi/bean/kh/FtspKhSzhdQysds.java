/*
 * A read-only record of a customer's enterprise income-tax assessment: filing cycle, collection
 * and assessment methods, assessed amount and rate, and the small low-profit enterprise flag.
 * Every field is read through a getter only.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.kh;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

/**
 * 客户企业所得税.
 */
public class FtspKhSzhdQysds extends FtspObject {
    /**
     * 申报周期.
     */
    private String sbzqCode;
    /**
     * 征收方式.
     */
    private String zsfsCode;
    /**
     * 核定征收方法.
     */
    private String hdzsffCode;
    /**
     * 核定税额.
     */
    private double hde;
    /**
     * 应纳所得额计算方式.
     */
    private String ynssdejsfsCode;
    /**
     * 核定应税所得率.
     */
    private double hdl;
    /**
     * 是否小型微利企业.
     */
    private String isxxwlqy;

    public String getSbzqCode() {
        return sbzqCode;
    }

    public String getZsfsCode() {
        return zsfsCode;
    }

    public String getHdzsffCode() {
        return hdzsffCode;
    }

    /**
     * A primitive double, so a missing amount comes back as 0.0 with no null to signal absence;
     * getHdl behaves the same.
     */
    public double getHde() {
        return hde;
    }

    public String getYnssdejsfsCode() {
        return ynssdejsfsCode;
    }

    public double getHdl() {
        return hdl;
    }

    /**
     * A String flag, not a boolean, so callers compare its text.
     */
    public String getIsxxwlqy() {
        return isxxwlqy;
    }
}
