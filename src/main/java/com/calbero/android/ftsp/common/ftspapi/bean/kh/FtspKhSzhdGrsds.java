/*
 * A read-only record of a customer's individual business income-tax assessment: filing cycle,
 * start date, taxpayer class, collection and assessment methods, and the assessed income and
 * income rate. It has only getters, so none of its fields is set from within the class.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.kh;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

/**
 * 客户个人生产经营所得税.
 */
public class FtspKhSzhdGrsds extends FtspObject {
    /**
     * 申报周期.
     */
    private String sbzqCode;
    /**
     * 开始生产经营日期.
     */
    private String ksscjyDate;
    /**
     * 纳税人身份类别.
     */
    private String nsrsflbCode;
    /**
     * 征收方式.
     */
    private String zsfsCode;
    /**
     * 核定征收方式.
     */
    private String hdzsfsCode;
    /**
     * 核定应纳税所得额.
     */
    private Double hdynssde;
    /**
     * 应纳所得额计算方式.
     */
    private String ynssdejsfsCode;
    /**
     * 核定应税所得率.
     */
    private Double hdyssdl;

    public String getSbzqCode() {
        return sbzqCode;
    }

    public String getKsscjyDate() {
        return ksscjyDate;
    }

    public String getNsrsflbCode() {
        return nsrsflbCode;
    }

    public String getZsfsCode() {
        return zsfsCode;
    }

    public String getHdzsfsCode() {
        return hdzsfsCode;
    }

    /**
     * Both amounts in this class are Double, not double, so each can be null when absent.
     * Assigning one to a double unboxes it and throws NullPointerException on null.
     */
    public Double getHdynssde() {
        return hdynssde;
    }

    public String getYnssdejsfsCode() {
        return ynssdejsfsCode;
    }

    public Double getHdyssdl() {
        return hdyssdl;
    }
}
