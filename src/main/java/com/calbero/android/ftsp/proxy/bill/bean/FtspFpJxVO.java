/*
 * Wraps one string value, set in the constructor and readable or replaceable through a getter and
 * setter.
 */
package com.calbero.android.ftsp.proxy.bill.bean;

public class FtspFpJxVO {
    /*
    所属期季
     */
    public FtspFpJxVO(String ssQj){
        mSsQj = ssQj;

    }
    private String mSsQj;

    public String getSsQj() {
        return mSsQj;
    }

    public void setSsQj(String ssQj) {
        mSsQj = ssQj;
    }
}
