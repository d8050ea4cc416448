/*
 * Extends the base document with ztCplxId, cplxMc, a VAT amount zzsSe and an isRefundable flag,
 * and makes it Parcelable through CREATOR. Its writeToParcel and Parcel constructor are a matched
 * pair over these four fields, written and read in the order ztCplxId, cplxMc, zzsSe,
 * isRefundable.
 */
package com.calbero.android.ftsp.common.bean.danju;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 采购
 *
 */
public class FtspDjCg extends FtspDjBase {

    private String ztCplxId;

    private String cplxMc;

    /**
     * 增值税
     */
    private double zzsSe;

    /**
     * 是否可退款
     */
    private String isRefundable;

    public FtspDjCg() {
    }

    public String getIsRefundable() {
        return isRefundable;
    }

    public void setIsRefundable(String isRefundable) {
        this.isRefundable = isRefundable;
    }

    public String getZtCplxId() {
        return ztCplxId;
    }

    public void setZtCplxId(String ztCplxId) {
        this.ztCplxId = ztCplxId;
    }

    public String getCplxMc() {
        return cplxMc;
    }

    public void setCplxMc(String cplxMc) {
        this.cplxMc = cplxMc;
    }

    public double getZzsSe() {
        return zzsSe;
    }

    public void setZzsSe(double zzsSe) {
        this.zzsSe = zzsSe;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // A Parcel carries no field names, so the constructor below must read these four values in
        // exactly this order.
        out.writeString(ztCplxId);
        out.writeString(cplxMc);
        out.writeDouble(zzsSe);
        out.writeString(isRefundable);

    }

    public FtspDjCg(Parcel in) {

        ztCplxId = in.readString();
        cplxMc = in.readString();
        zzsSe = in.readDouble();
        isRefundable = in.readString();
    }

    /**
     * Android looks up this static field to rebuild parcelled FtspDjCg objects; createFromParcel
     * hands the Parcel to the Parcel constructor and newArray only allocates an empty typed array.
     */
    public static final Parcelable.Creator<FtspDjCg> CREATOR = new Parcelable.Creator<FtspDjCg>() {

        @Override
        public FtspDjCg[] newArray(int size) {
            return new FtspDjCg[size];
        }

        @Override
        public FtspDjCg createFromParcel(Parcel in) {
            return new FtspDjCg(in);
        }

    };
}
