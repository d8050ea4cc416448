/*
 * Holds one document entry: the id of the 登记流转单 it belongs to, the document type, an amount, a
 * remark, a period, a deleted marker, and the hdZt and fs strings. It extends FtspObject and
 * implements Parcelable. The only constructor is private and reads a parcel, so code outside the
 * class gets instances through CREATOR and then adjusts them with the setters. The parcel
 * constructor and writeToParcel both handle the superclass part first and then follow the same
 * field order.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.danju;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

public class FtspDjQsDj extends FtspObject implements Parcelable {
    private String djLzdId;         //登记流转单id
    private String djLx;            //单据类型
    /**
     * Kept as a double and parceled with writeDouble/readDouble, so the exact value round-trips;
     * any rounding comes from how it was set, not from the parcel.
     */
    private double je;              //金额
    private String bz;              //备注
    private String hdZt;
    private String fs;
    private String ssqj;            //所属期间
    private boolean isDelete;       //是否删除状态

    private FtspDjQsDj(Parcel in) {
        super(in);
        djLzdId = in.readString();
        djLx = in.readString();
        je = in.readDouble();
        bz = in.readString();
        hdZt = in.readString();
        fs = in.readString();
        ssqj = in.readString();
        // The boolean travels as an int. writeToParcel emits 1 for true and 0 for false, and any
        // positive value reads back as true.
        isDelete = in.readInt() > 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(djLzdId);
        dest.writeString(djLx);
        dest.writeDouble(je);
        dest.writeString(bz);
        dest.writeString(hdZt);
        dest.writeString(fs);
        dest.writeString(ssqj);
        dest.writeInt(isDelete ? 1 : 0);
    }


    public String getDjLzdId() {
        return djLzdId;
    }

    public void setDjLzdId(String djLzdId) {
        this.djLzdId = djLzdId;
    }

    public String getDjLx() {
        return djLx;
    }

    public void setDjLx(String djLx) {
        this.djLx = djLx;
    }

    public double getJe() {
        return je;
    }

    public void setJe(double je) {
        this.je = je;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getHdZt() {
        return hdZt;
    }

    public void setHdZt(String hdZt) {
        this.hdZt = hdZt;
    }

    public String getFs() {
        return fs;
    }

    public void setFs(String fs) {
        this.fs = fs;
    }

    public String getSsqj() {
        return ssqj;
    }

    public void setSsqj(String ssqj) {
        this.ssqj = ssqj;
    }

    public boolean getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(boolean delete) {
        isDelete = delete;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<FtspDjQsDj> CREATOR = new Parcelable.Creator<FtspDjQsDj>() {
        @Override
        public FtspDjQsDj createFromParcel(Parcel in) {
            return new FtspDjQsDj(in);
        }

        @Override
        public FtspDjQsDj[] newArray(int size) {
            return new FtspDjQsDj[size];
        }
    };
}
