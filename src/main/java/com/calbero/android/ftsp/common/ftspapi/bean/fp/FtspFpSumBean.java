/*
 * Holds one summary record as plain fields, each with a getter and setter, filled one by one after
 * the no-argument constructor.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.fp;

public class FtspFpSumBean {
    private String id;
    private String ztZtxxId;
    private String kjQj;
    private String xfMc;
    private String xfSbh;
    // -2删除(垃圾箱)，-1）失败  0、未认证，1、已认证
    private String status;
    /**
     * A primitive double, so an unset value reads as 0.0 rather than null, unlike every other
     * field here.
     */
    private double jshj;
    private String kpRq;
    private String createTime;

    /**
     * Leaves the eight String fields null and jshj at 0.0.
     */
    public FtspFpSumBean() {
    }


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
