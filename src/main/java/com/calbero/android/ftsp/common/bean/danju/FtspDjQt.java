/*
 * Adds two ids, a number, two account ids and an amount to FtspDjBase and makes them parcelable.
 * writeToParcel walks the five strings and then the double in one order, and the Parcel
 * constructor, reached through CREATOR, reads that same order back.
 */
package com.calbero.android.ftsp.common.bean.danju;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 其他单据主表
 */
public class FtspDjQt extends FtspDjBase {
    private String ztQtdjId;
    private String zbPjxxId;
    private String pjNo; // 票据号
    private String ztYhzhId;
    private String zcYhzhId; // 转出银行账户id
    /**
     * A primitive double, so it is 0.0 until set and can never be null; it is the last value
     * written.
     */
    private double je; // 金额

    public String getPjNo() {
        return pjNo;
    }

    public void setPjNo(String pjNo) {
        this.pjNo = pjNo;
    }

    public String getZtYhzhId() {
        return ztYhzhId;
    }

    public void setZtYhzhId(String ztYhzhId) {
        this.ztYhzhId = ztYhzhId;
    }

    public String getZcYhzhId() {
        return zcYhzhId;
    }

    public void setZcYhzhId(String zcYhzhId) {
        this.zcYhzhId = zcYhzhId;
    }

    public double getJe() {
        return je;
    }

    public void setJe(double je) {
        this.je = je;
    }

    public String getZtQtdjId() {
        return ztQtdjId;
    }

    public void setZtQtdjId(String ztQtdjId) {
        this.ztQtdjId = ztQtdjId;
    }

    public String getZbPjxxId() {
        return zbPjxxId;
    }

    public void setZbPjxxId(String zbPjxxId) {
        this.zbPjxxId = zbPjxxId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(ztQtdjId);
        out.writeString(zbPjxxId);
        out.writeString(pjNo);
        out.writeString(ztYhzhId);
        out.writeString(zcYhzhId);
        out.writeDouble(je);
    }

    /**
     * readDouble works only because je is the final value written; moving it on one side alone
     * would make a readString consume the double's bytes.
     */
    public FtspDjQt(Parcel in) {
        ztQtdjId = in.readString();
        zbPjxxId = in.readString();
        pjNo = in.readString();
        ztYhzhId = in.readString();
        zcYhzhId = in.readString();
        je = in.readDouble();
    }

    /**
     * Leaves the strings null and je at 0.0.
     */
    public FtspDjQt() {
    }

    /**
     * Android looks up this public static final CREATOR field by name to rebuild instances from a
     * Parcel.
     */
    public static final Parcelable.Creator<FtspDjQt> CREATOR = new Parcelable.Creator<FtspDjQt>() {

        @Override
        public FtspDjQt[] newArray(int size) {
            return new FtspDjQt[size];
        }

        @Override
        public FtspDjQt createFromParcel(Parcel in) {
            return new FtspDjQt(in);
        }
    };
}
