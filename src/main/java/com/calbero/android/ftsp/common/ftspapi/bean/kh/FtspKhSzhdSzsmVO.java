/*
 * A read-only tax item of a customer's combined filing: item number and name, sub-item name,
 * filing cycle and rate. The class exposes only getters.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.kh;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

/**
 * 客户综合申报税种税目.
 */
public class FtspKhSzhdSzsmVO extends FtspObject {
    /**
     * 税目编号.
     */
    private String smBh;
    /**
     * 税目名称.
     */
    private String smMc;
    /**
     * 子目名称.
     */
    private String zmMc;
    /**
     * 申报周期.
     */
    private String sbzqCode;
    /**
     * 税率.
     */
    private double sl;

    public String getSmBh() {
        return smBh;
    }

    public String getSmMc() {
        return smMc;
    }

    public String getZmMc() {
        return zmMc;
    }

    public String getSbzqCode() {
        return sbzqCode;
    }

    /**
     * A primitive, so an absent rate reads as 0.0.
     */
    public double getSl() {
        return sl;
    }
}
