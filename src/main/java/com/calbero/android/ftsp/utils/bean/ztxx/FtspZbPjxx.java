/*
 * Holds a bill record: account-set id, bill number, direction code and amount. It becomes
 * Parcelable by appending these four fields after whatever FtspObject writes.
 */
package com.calbero.android.ftsp.utils.bean.ztxx;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

/**
 * Ftsp体系中票据信息
 */
public class FtspZbPjxx extends FtspObject {

    private String ztZtxxId; // 关联账套信息Id
    private String pjNo; // 票据号
    private String pjFx; // 票据方向: 1 收到, 2 开出
    private Double je; // 金额

    public String getZtZtxxId() {
        return ztZtxxId;
    }

    public void setZtZtxxId(String ztZtxxId) {
        this.ztZtxxId = ztZtxxId;
    }

    public String getPjNo() {
        return pjNo;
    }

    public void setPjNo(String pjNo) {
        this.pjNo = pjNo;
    }

    public String getPjFx() {
        return pjFx;
    }

    public void setPjFx(String pjFx) {
        this.pjFx = pjFx;
    }

    public Double getJe() {
        return je;
    }

    public void setJe(Double je) {
        this.je = je;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields go first, and the constructor reads them first. Both sequences must list
        // the same fields in the same order, or every later read is shifted.
        super.writeToParcel(dest, flags);
        dest.writeString(this.ztZtxxId);
        dest.writeString(this.pjNo);
        dest.writeString(this.pjFx);
        // writeValue writes a type tag, so a null amount survives the round trip, which
        // writeDouble could not carry.
        dest.writeValue(this.je);
    }

    public FtspZbPjxx() {
    }

    protected FtspZbPjxx(Parcel in) {
        super(in);
        this.ztZtxxId = in.readString();
        this.pjNo = in.readString();
        this.pjFx = in.readString();
        // readValue needs a class loader to rebuild the tagged value; the amount comes back as a
        // Double or null.
        this.je = (Double) in.readValue(Double.class.getClassLoader());
    }

    /**
     * The Parcelable machinery looks this field up by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<FtspZbPjxx> CREATOR = new Parcelable.Creator<FtspZbPjxx>() {
        @Override
        public FtspZbPjxx createFromParcel(Parcel source) {
            return new FtspZbPjxx(source);
        }

        @Override
        public FtspZbPjxx[] newArray(int size) {
            return new FtspZbPjxx[size];
        }
    };
}
