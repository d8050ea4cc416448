/*
 * Holds one record tied to an order id: twelve String fields, including amount and date values
 * kept as text, plus a list of month strings. It is Parcelable through the FtspObject base.
 * writeToParcel appends the base data, the twelve strings and then the list, and the protected
 * Parcel constructor reads them back in that order. The month list is the last item on the wire,
 * which lets the FtspZjFwOrderSfVO subclass append its own list after it.
 */
package com.calbero.android.ftsp.common.bean.zj;

import android.os.Parcel;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

import java.util.List;

public class FtspZjFwOrderSf extends FtspObject {

    private String zjfwOrderId;
    private String sfxm;
    private String sjNo;
    /**
     * zdje, yhje and ysje are Strings rather than numbers, so they stay null when unset and any
     * arithmetic must parse them first.
     */
    private String zdje;
    private String yhje;
    private String ysje;
    private String zdrq;
    private String skrq;
    private String sfCount;
    private String remark;
    private String jbr;
    private String status;
    /**
     * The list is kept by reference: the setter stores the caller's list and the getter returns
     * it, so a change made through either side is visible in this object.
     */
    private List<String> sfMonths;

    public String getZjfwOrderId() {
        return zjfwOrderId;
    }

    public void setZjfwOrderId(String zjfwOrderId) {
        this.zjfwOrderId = zjfwOrderId;
    }

    public String getSfxm() {
        return sfxm;
    }

    public void setSfxm(String sfxm) {
        this.sfxm = sfxm;
    }

    public String getSjNo() {
        return sjNo;
    }

    public void setSjNo(String sjNo) {
        this.sjNo = sjNo;
    }

    public String getZdje() {
        return zdje;
    }

    public void setZdje(String zdje) {
        this.zdje = zdje;
    }

    public String getYhje() {
        return yhje;
    }

    public void setYhje(String yhje) {
        this.yhje = yhje;
    }

    public String getYsje() {
        return ysje;
    }

    public void setYsje(String ysje) {
        this.ysje = ysje;
    }

    public String getZdrq() {
        return zdrq;
    }

    public void setZdrq(String zdrq) {
        this.zdrq = zdrq;
    }

    public String getSkrq() {
        return skrq;
    }

    public void setSkrq(String skrq) {
        this.skrq = skrq;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSfCount() {
        return sfCount;
    }

    public void setSfCount(String sfCount) {
        this.sfCount = sfCount;
    }

    public String getJbr() {
        return jbr;
    }

    public void setJbr(String jbr) {
        this.jbr = jbr;
    }

    public List<String> getSfMonths() {
        return sfMonths;
    }

    public void setSfMonths(List<String> sfMonths) {
        this.sfMonths = sfMonths;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The thirteen writes after super form the layout the Parcel constructor expects; a
        // subclass that writes more data must call this method before it adds its own.
        super.writeToParcel(dest, flags);
        dest.writeString(this.zjfwOrderId);
        dest.writeString(this.sfxm);
        dest.writeString(this.sjNo);
        dest.writeString(this.zdje);
        dest.writeString(this.yhje);
        dest.writeString(this.ysje);
        dest.writeString(this.zdrq);
        dest.writeString(this.skrq);
        dest.writeString(this.sfCount);
        dest.writeString(this.remark);
        dest.writeString(this.jbr);
        dest.writeString(this.status);
        // writeStringList records the list size before the elements and marks a null list
        // separately, so createStringArrayList can rebuild null, empty and filled lists.
        dest.writeStringList(this.sfMonths);
    }

    public FtspZjFwOrderSf() {
    }

    protected FtspZjFwOrderSf(Parcel in) {
        super(in);
        this.zjfwOrderId = in.readString();
        this.sfxm = in.readString();
        this.sjNo = in.readString();
        this.zdje = in.readString();
        this.yhje = in.readString();
        this.ysje = in.readString();
        this.zdrq = in.readString();
        this.skrq = in.readString();
        this.sfCount = in.readString();
        this.remark = in.readString();
        this.jbr = in.readString();
        this.status = in.readString();
        // createStringArrayList builds a new ArrayList, so the restored object never shares the
        // sender's list instance.
        this.sfMonths = in.createStringArrayList();
    }
}
