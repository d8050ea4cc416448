/*
 * Holds one line linked to a header by csCszkId and carries it across Android Parcels. The line
 * has pjFx, pjNo, kpQj, an amount je, a ztWldwId and wldwMc pair and a sort position. The
 * FtspObject part travels first, then the eight own fields, and CREATOR feeds a Parcel to the
 * protected constructor to rebuild the line. Values are stored as given, with no checks on the
 * amount or the ids.
 */
package com.calbero.android.ftsp.common.bean.cs;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

public class FtspCsCszkPj extends FtspObject {

    /**
     * ID参照临时报表表头
     */
    private String csCszkId;
    private String pjFx;
    private String pjNo;
    private String kpQj;
    /**
     * A primitive double, so an unset amount reads as 0.0, and it is parcelled at full double
     * precision with no rounding.
     */
    private double je;
    private String ztWldwId;
    private String wldwMc;
    private int sortNo;

    public String getCsCszkId() {
        return csCszkId;
    }

    public void setCsCszkId(String csCszkId) {
        this.csCszkId = csCszkId;
    }

    public String getPjFx() {
        return pjFx;
    }

    public void setPjFx(String pjFx) {
        this.pjFx = pjFx;
    }

    public String getPjNo() {
        return pjNo;
    }

    public void setPjNo(String pjNo) {
        this.pjNo = pjNo;
    }

    public String getKpQj() {
        return kpQj;
    }

    public void setKpQj(String kpQj) {
        this.kpQj = kpQj;
    }

    public double getJe() {
        return je;
    }

    public void setJe(double je) {
        this.je = je;
    }

    public String getZtWldwId() {
        return ztWldwId;
    }

    public void setZtWldwId(String ztWldwId) {
        this.ztWldwId = ztWldwId;
    }

    public int getSortNo() {
        return sortNo;
    }

    public void setSortNo(int sortNo) {
        this.sortNo = sortNo;
    }

    public String getWldwMc() {
        return wldwMc;
    }

    public void setWldwMc(String wldwMc) {
        this.wldwMc = wldwMc;
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so this returns 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This method and the Parcel constructor both go through FtspObject first. A super call on
        // one side only would misalign every read on the other.
        super.writeToParcel(dest, flags);
        dest.writeString(this.csCszkId);
        dest.writeString(this.pjFx);
        dest.writeString(this.pjNo);
        dest.writeString(this.kpQj);
        // je sits between the fourth and fifth strings; moving it in only one of the two methods
        // would make readDouble consume string data.
        dest.writeDouble(this.je);
        dest.writeString(this.ztWldwId);
        dest.writeString(this.wldwMc);
        dest.writeInt(this.sortNo);
    }

    /**
     * Leaves strings null, je at 0.0 and sortNo at 0 until the setters run.
     */
    public FtspCsCszkPj() {
    }

    /**
     * Reads in writeToParcel order: the FtspObject fields, four strings, je as a double, two
     * strings, then sortNo as an int.
     */
    protected FtspCsCszkPj(Parcel in) {
        super(in);
        this.csCszkId = in.readString();
        this.pjFx = in.readString();
        this.pjNo = in.readString();
        this.kpQj = in.readString();
        this.je = in.readDouble();
        this.ztWldwId = in.readString();
        this.wldwMc = in.readString();
        this.sortNo = in.readInt();
    }

    /**
     * The framework calls createFromParcel to rebuild each line; newArray returns an array of
     * nulls of the given size.
     */
    public static final Parcelable.Creator<FtspCsCszkPj> CREATOR = new Parcelable.Creator<FtspCsCszkPj>() {
        @Override
        public FtspCsCszkPj createFromParcel(Parcel source) {
            return new FtspCsCszkPj(source);
        }

        @Override
        public FtspCsCszkPj[] newArray(int size) {
            return new FtspCsCszkPj[size];
        }
    };
}
