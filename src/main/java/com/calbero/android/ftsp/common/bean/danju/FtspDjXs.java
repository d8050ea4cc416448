/*
 * Adds an id, two text flags and two double amounts to FtspDjBase and makes them parcelable.
 * writeToParcel writes the three strings and then se and srJe, and the Parcel constructor, reached
 * through CREATOR, reads them in that same order.
 */
package com.calbero.android.ftsp.common.bean.danju;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 销售单据主表
 */
public class FtspDjXs extends FtspDjBase {
    private String ztSrlxId; // 转为收入类型ID ： 此字段用作记录xs时最上面的收入类型下拉框数据保存
    /**
     * Kept as strings, so parcelling carries whatever text was set, including null.
     */
    private String isRefundable;
    private String isDkfp; // 是否是抵扣进项
    /**
     * Primitive doubles, so both are 0.0 until set and never null.
     */
    private double se; // 收入税额
    private double srJe; // 收入金额

    public String getIsRefundable() {
        return isRefundable;
    }

    public void setIsRefundable(String isRefundable) {
        this.isRefundable = isRefundable;
    }

    public double getSe() {
        return se;
    }

    public void setSe(double se) {
        this.se = se;
    }

    public double getSrJe() {
        return srJe;
    }

    public void setSrJe(double srJe) {
        this.srJe = srJe;
    }

    public String getZtSrlxId() {
        return ztSrlxId;
    }

    public void setZtSrlxId(String ztSrlxId) {
        this.ztSrlxId = ztSrlxId;
    }

    public String getIsDkfp() {
        return isDkfp;
    }

    public void setIsDkfp(String isDkfp) {
        this.isDkfp = isDkfp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(ztSrlxId);
        out.writeString(isRefundable);
        out.writeString(isDkfp);
        out.writeDouble(se);
        out.writeDouble(srJe);
    }

    /**
     * Mirrors writeToParcel; se is read before srJe because it was written first.
     */
    public FtspDjXs(Parcel in) {
        ztSrlxId = in.readString();
        isRefundable = in.readString();
        isDkfp = in.readString();
        se = in.readDouble();
        srJe = in.readDouble();
    }

    public FtspDjXs() {
    }

    /**
     * Android finds this field by the name CREATOR when rebuilding instances.
     */
    public static final Parcelable.Creator<FtspDjXs> CREATOR = new Parcelable.Creator<FtspDjXs>() {

        @Override
        public FtspDjXs[] newArray(int size) {
            return new FtspDjXs[size];
        }

        @Override
        public FtspDjXs createFromParcel(Parcel in) {
            return new FtspDjXs(in);
        }
    };
}
