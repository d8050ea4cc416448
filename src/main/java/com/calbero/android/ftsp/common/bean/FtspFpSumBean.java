/*
 * Plain mutable holder for one record. Each field has a getter and a setter that store and return
 * the value with no checks or conversion.
 */
package com.calbero.android.ftsp.common.bean;

public class FtspFpSumBean {
    private String id;
    private String ztZtxxId;
    private String kjQj;
    private String xfMc;
    private String xfSbh;
    private String status;
    /**
     * jshj is the only numeric field, held as a double, so an unset record reports 0.0 here while
     * every other field is null.
     */
    private double jshj;
    /**
     * kpRq and createTime are kept as strings, and no date parsing or formatting happens in this
     * class.
     */
    private String kpRq;
    private String createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getZtZtxxId() {
        return ztZtxxId;
    }

    public void setZtZtxxId(String ztZtxxId) {
        this.ztZtxxId = ztZtxxId;
    }

    public String getKjQj() {
        return kjQj;
    }

    public void setKjQj(String kjQj) {
        this.kjQj = kjQj;
    }

    public String getXfMc() {
        return xfMc;
    }

    public void setXfMc(String xfMc) {
        this.xfMc = xfMc;
    }

    public String getXfSbh() {
        return xfSbh;
    }

    public void setXfSbh(String xfSbh) {
        this.xfSbh = xfSbh;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public double getJshj() {
        return jshj;
    }

    public void setJshj(double jshj) {
        this.jshj = jshj;
    }

    public String getKpRq() {
        return kpRq;
    }

    public void setKpRq(String kpRq) {
        this.kpRq = kpRq;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
