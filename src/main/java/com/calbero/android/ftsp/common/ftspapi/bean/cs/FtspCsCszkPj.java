/*
 * Holds eight fields on top of FtspObject: six strings, the double je and the int sortNo. It
 * parcels them for transfer between Android components. Data goes out through writeToParcel and
 * comes back through the protected Parcel constructor, which CREATOR calls. Apart from that pair,
 * every method is an unchecked getter or setter, so the string fields may be null, and je and
 * sortNo stay 0 on a fresh instance.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.cs;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

public class FtspCsCszkPj extends FtspObject {

    private String csCszkId;
    private String pjFx;
    private String pjNo;
    private String kpQj;
    /**
     * je is a double, so amounts carry binary rounding. writeDouble and readDouble keep its exact
     * bits across the parcel.
     */
    private double je;
    private String ztWldwId;
    private String wldwMc;
    /**
     * This is the only int in the parcel layout and it comes last, after wldwMc.
     */
    private int sortNo;

    public FtspCsCszkPj() {
    }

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

    /**
     * Writes the FtspObject fields, then the eight fields declared in this class. The Parcel
     * constructor reads exactly these in the same order, so the two must change together.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeString(csCszkId);
        parcel.writeString(pjFx);
        parcel.writeString(pjNo);
        parcel.writeString(kpQj);
        parcel.writeDouble(je);
        parcel.writeString(ztWldwId);
        parcel.writeString(wldwMc);
        parcel.writeInt(sortNo);
    }

    /**
     * Mirrors writeToParcel. Both go through the FtspObject part first, so csCszkId follows it in
     * the parcel layout.
     */
    protected FtspCsCszkPj(Parcel in) {
        super(in);
        csCszkId = in.readString();
        pjFx = in.readString();
        pjNo = in.readString();
        kpQj = in.readString();
        je = in.readDouble();
        ztWldwId = in.readString();
        wldwMc = in.readString();
        sortNo = in.readInt();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors or other special objects.
        return 0;
    }

    /**
     * createFromParcel delegates to the protected constructor. newArray gives an array of nulls
     * that Parcel fills when it reads typed arrays.
     */
    public static final Parcelable.Creator<FtspCsCszkPj> CREATOR = new Parcelable.Creator<FtspCsCszkPj>() {
        @Override
        public FtspCsCszkPj createFromParcel(Parcel in) {
            return new FtspCsCszkPj(in);
        }

        @Override
        public FtspCsCszkPj[] newArray(int size) {
            return new FtspCsCszkPj[size];
        }
    };
}
