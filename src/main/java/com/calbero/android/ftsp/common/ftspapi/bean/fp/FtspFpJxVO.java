/*
 * Carries the two strings ssQj and ztZtxxId, set through the constructor or the setters.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.fp;

/**
 * 专票明细查询Req
 */

public class FtspFpJxVO {

    private String ssQj;
    private String ztZtxxId;

    /**
     * Argument order is ssQj then ztZtxxId; both are String, so a swapped call still compiles.
     */
    public FtspFpJxVO(String ssQj, String ztZtxxId) {
        this.ssQj = ssQj;
        this.ztZtxxId = ztZtxxId;
    }

    public String getZtZtxxId() {
        return ztZtxxId;
    }

    public void setZtZtxxId(String ztZtxxId) {
        this.ztZtxxId = ztZtxxId;
    }

    public String getSsQj() {
        return ssQj;
    }

    public void setSsQj(String ssQj) {
        this.ssQj = ssQj;
    }

}
