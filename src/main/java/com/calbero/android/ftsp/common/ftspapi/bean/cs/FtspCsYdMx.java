/*
 * Holds kmMc, kmDm and a double value on top of FtspObject, and parcels them for transfer between
 * Android components. An instance can be built empty, from the three values directly, or from a
 * Parcel through CREATOR. The Parcel path reads the base part and then the three fields, in the
 * order writeToParcel writes them.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.cs;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

/**
 * 月度信息
 */
public class FtspCsYdMx extends FtspObject {
    /**
     * 科目名称
     */
    private String kmMc;
    /**
     * 科目代码
     */
    private String kmDm;
    /**
     * 科目余额
     */
    private double value;


    /**
     * Sets only the three fields here and leaves the inherited fields to the FtspObject
     * no-argument constructor.
     */
    public FtspCsYdMx(String kmMc, String kmDm, double value) {
        this.kmMc = kmMc;
        this.kmDm = kmDm;
        this.value = value;
    }


    public FtspCsYdMx() {
    }

    public String getKmMc() {
        return kmMc;
    }

    public void setKmMc(String kmMc) {
        this.kmMc = kmMc;
    }

    public String getKmDm() {
        return kmDm;
    }

    public void setKmDm(String kmDm) {
        this.kmDm = kmDm;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The base part goes first, then kmMc, kmDm and value, the order in which the protected
        // constructor reads them.
        super.writeToParcel(parcel, i);
        parcel.writeString(kmMc);
        parcel.writeString(kmDm);
        parcel.writeDouble(value);
    }

    protected FtspCsYdMx(Parcel in) {
        super(in);
        kmMc = in.readString();
        kmDm = in.readString();
        value = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * createFromParcel runs the protected constructor. newArray sizes an array of null slots.
     */
    public static final Parcelable.Creator<FtspCsYdMx> CREATOR = new Parcelable.Creator<FtspCsYdMx>() {
        @Override
        public FtspCsYdMx createFromParcel(Parcel in) {
            return new FtspCsYdMx(in);
        }

        @Override
        public FtspCsYdMx[] newArray(int size) {
            return new FtspCsYdMx[size];
        }
    };
}
