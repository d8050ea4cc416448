/*
 * Expense document that adds jsfsBm, je, ztWldwId, a VAT amount zzsSe, ztYhzhId and ztKjkmId to
 * the base fields, with Parcel support chained through FtspDjBase. Here je is a String, unlike the
 * Double amounts on the detail lines and the double jeHj on the base, so callers handle any
 * conversion.
 */
package com.calbero.android.ftsp.common.bean.danju;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 费用
 *
 */
public class FtspDjFy extends FtspDjBase {

    /**
     * 结算方式
     */
    private String jsfsBm;

    /**
     * 费用金额
     */
    private String je;

    /**
     * 往来单位 Id
     */
    private String ztWldwId;

    /**
     * 增值税
     */
    private double zzsSe;

    private String ztYhzhId;

    private String ztKjkmId;

    public String getZtKjkmId() {
        return ztKjkmId;
    }

    public void setZtKjkmId(String ztKjkmId) {
        this.ztKjkmId = ztKjkmId;
    }

    public String getZtYhzhId() {
        return ztYhzhId;
    }

    public void setZtYhzhId(String ztYhzhId) {
        this.ztYhzhId = ztYhzhId;
    }

    public String getJsfsBm() {
        return jsfsBm;
    }

    public void setJsfsBm(String jsfsBm) {
        this.jsfsBm = jsfsBm;
    }

    public String getJe() {
        return je;
    }

    /**
     * Stores the string as given, with no check that it holds a number.
     */
    public void setJe(String je) {
        this.je = je;
    }

    public String getZtWldwId() {
        return ztWldwId;
    }

    public void setZtWldwId(String ztWldwId) {
        this.ztWldwId = ztWldwId;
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

    /**
     * Writes the parent's fields, then jsfsBm, je, zzsSe, ztWldwId, ztYhzhId and ztKjkmId. The
     * Parcel constructor reads them in this exact order.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);

        out.writeString(jsfsBm);
        out.writeString(je);
        out.writeDouble(zzsSe);
        out.writeString(ztWldwId);
        out.writeString(ztYhzhId);
        out.writeString(ztKjkmId);
    }

    /**
     * Mirrors writeToParcel, the parent's fields first. zzsSe is this class's only double, read
     * between its second and third strings.
     */
    public FtspDjFy(Parcel in) {
        super(in);

        jsfsBm = in.readString();
        je = in.readString();
        zzsSe = in.readDouble();
        ztWldwId = in.readString();
        ztYhzhId = in.readString();
        ztKjkmId = in.readString();
    }

    /**
     * Android uses this static field to rebuild parcelled FtspDjFy objects through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<FtspDjFy> CREATOR = new Parcelable.Creator<FtspDjFy>() {

        @Override
        public FtspDjFy[] newArray(int size) {
            return new FtspDjFy[size];
        }

        @Override
        public FtspDjFy createFromParcel(Parcel in) {
            return new FtspDjFy(in);
        }

    };

    /**
     * No-argument constructor for building an instance directly rather than from a Parcel.
     */
    public FtspDjFy() {
        super();

    }
}
