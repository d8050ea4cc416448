/*
 * Carries the parameters of an invoice query as a plain object with public fields and matching
 * getters and setters; unlike the other beans here it does not extend FtspObject or implement
 * Parcelable.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.fp;

/**
 * 发票查询用对象
 */
public class FtspFpXxVO {

    /**租户id*/
    public String ztZtxxId;
    /**发票号码*/
    public String fpHm;
    /**发票类型*/
    public String fplxCode;
    /**录入类型*/
    public String lrLx;
    /**申报期*/
    public String ssQj;
    /**发票数量*/
    public int fpCnt;
    /**购方往来单位id*/
    public String gfWldwId;
    /**
     * glch has no bean doc; it defaults to false and its getter follows the boolean isGlch naming.
     */
    public boolean glch;
    /**当前这页参数*/
    public int pageIndex;
    /**
     * Like pageIndex, pageSize stays 0 until set, since the constructor does not touch it.
     */
    public int pageSize;

    /**
     * Sets only ztZtxxId and ssQj; fpHm, fplxCode and the other String fields stay null, and the
     * int and boolean fields stay 0 and false.
     */
    public FtspFpXxVO(String ztZtxxId, String ssQj) {
        this.ztZtxxId = ztZtxxId;
        this.ssQj = ssQj;
    }

    public String getZtZtxxId() {
        return ztZtxxId;
    }

    public void setZtZtxxId(String ztZtxxId) {
        this.ztZtxxId = ztZtxxId;
    }

    public String getFpHm() {
        return fpHm;
    }

    public void setFpHm(String fpHm) {
        this.fpHm = fpHm;
    }

    public String getFplxCode() {
        return fplxCode;
    }

    public void setFplxCode(String fplxCode) {
        this.fplxCode = fplxCode;
    }

    public String getLrLx() {
        return lrLx;
    }

    public void setLrLx(String lrLx) {
        this.lrLx = lrLx;
    }

    public String getSsQj() {
        return ssQj;
    }

    public void setSsQj(String ssQj) {
        this.ssQj = ssQj;
    }

    public int getFpCnt() {
        return fpCnt;
    }

    public void setFpCnt(int fpCnt) {
        this.fpCnt = fpCnt;
    }

    public String getGfWldwId() {
        return gfWldwId;
    }

    public void setGfWldwId(String gfWldwId) {
        this.gfWldwId = gfWldwId;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public boolean isGlch() {
        return glch;
    }

    public void setGlch(boolean glch) {
        this.glch = glch;
    }
}
