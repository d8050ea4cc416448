/*
 * Plain holder of seven values that are all set in the constructor and left in public, mutable
 * fields, with no checks on any of them.
 */
package com.calbero.android.ftsp.proxy.bill.bean;

public class FtspFpCommon {
    public String mSsQj;
    public String mZtZtxxId;
    public String mFpDm;
    public String mFpHm;
    public String mFpDate;
    public double mJeHj;//金额合计
    public String mJym;//校验码

    /**
     * Takes the values in field order.
     */
    public FtspFpCommon(String ssQj, String ztZtxxId, String fpDm, String fpHm, String fpDate, double jeHj, String jym) {
        mSsQj = ssQj;
        mZtZtxxId = ztZtxxId;
        mFpDm = fpDm;
        mFpHm = fpHm;
        mFpDate = fpDate;
        mJeHj = jeHj;
        mJym = jym;
    }
}
