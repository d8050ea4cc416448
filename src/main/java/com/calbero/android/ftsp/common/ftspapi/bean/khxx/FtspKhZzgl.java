/*
 * Describes one record for a customer as six nullable strings: a name, retention period, start
 * time, remark and two further values. It writes the FtspObject base fields into a Parcel, then
 * khKhxxId, zzMc, isCq, yxqz, nssj and remark in that order, and reads them back in the same
 * order. FtspKhZzglVO calls the protected Parcel constructor through super(in) before reading its
 * own extra fields.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.khxx;

import android.os.Parcel;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

public class FtspKhZzgl extends FtspObject {
    /**
     * 客户id.
     */
    private String khKhxxId;

    /**
     * 账证名称.
     */
    private String zzMc;

    /**
     * Stored and parcelled as an opaque string; nothing here interprets it.
     */
    private String isCq;

    /**
     * 保存期限.
     */
    private String yxqz;

    /**
     * 保存期限起算时间.
     */
    private String nssj;

    /**
     * 备注.
     */
    private String remark;

    public FtspKhZzgl(){}

    public String getKhKhxxId() {
        return khKhxxId;
    }

    public void setKhKhxxId(String khKhxxId) {
        this.khKhxxId = khKhxxId;
    }

    public String getZzMc() {
        return zzMc;
    }

    public void setZzMc(String zzMc) {
        this.zzMc = zzMc;
    }

    public String getIsCq() {
        return isCq;
    }

    public void setIsCq(String isCq) {
        this.isCq = isCq;
    }

    public String getYxqz() {
        return yxqz;
    }

    public void setYxqz(String yxqz) {
        this.yxqz = yxqz;
    }

    public String getNssj() {
        return nssj;
    }

    public void setNssj(String nssj) {
        this.nssj = nssj;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    protected FtspKhZzgl(Parcel in) {
        super(in);
        this.khKhxxId = in.readString();
        this.zzMc = in.readString();
        this.isCq = in.readString();
        this.yxqz = in.readString();
        this.nssj = in.readString();
        this.remark = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Subclasses append their own fields after this method returns, so changing the set or
        // order of fields here changes the layout every subclass reads.
        super.writeToParcel(dest, flags);
        dest.writeString(this.khKhxxId);
        dest.writeString(this.zzMc);
        dest.writeString(this.isCq);
        dest.writeString(this.yxqz);
        dest.writeString(this.nssj);
        dest.writeString(this.remark);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
