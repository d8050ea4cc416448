/*
 * Bundles seven invoice values as public mutable fields that the single constructor fills at once;
 * jeHj is a double and the other six are strings.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.fp;

public class FtspFpCommon {
    //期间
    public String ssQj;
    //主体ID
    public String ztZtxxId;
    //发票代码
    public String fpDm;
    //发票号码
    public String fpHm;
    //发票日期
    public String fpDate;
    //金额合计
    public double jeHj;
    //查验码
    public String jYm;

    /**
     * The six string parameters share one type, so swapping two of them still compiles and
     * silently puts a value in the wrong field.
     */
    public FtspFpCommon(String ssQj, String ztZtxxId, String fpDm, String fpHm, String fpDate, double jeHj, String jYm) {
        this.ssQj = ssQj;
        this.ztZtxxId = ztZtxxId;
        this.fpDm = fpDm;
        this.fpHm = fpHm;
        this.fpDate = fpDate;
        this.jeHj = jeHj;
        this.jYm = jYm;
    }
}
