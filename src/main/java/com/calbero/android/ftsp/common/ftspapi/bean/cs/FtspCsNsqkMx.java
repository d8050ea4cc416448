/*
 * Holds szMc, remark, the double je, ly, the int sortNo, createDate and csCszkId on top of
 * FtspObject. The sole constructor is private and takes a Parcel, so CREATOR is the only way to
 * obtain an instance. Other code receives objects that are already unparcelled and may change them
 * through the setters. writeToParcel and that constructor walk one shared sequence of nine values
 * after the base part.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.cs;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

/**
 * 税收状况明细
 */
public class FtspCsNsqkMx extends FtspObject {
    /**
     * 创建日期
     */
    private String createDate;
    private String csCszkId;
    /**
     * 税种名称
     */
    private String szMc;
    /**
     * 备注
     */
    private String remark;
    /**
     * 金额
     */
    private double je;
    /**
     * 来源
     */
    private String ly;
    /**
     * 排序号
     */
    private int sortNo;

    /**
     * This is the only constructor and it is private, so no code outside this class can create an
     * instance directly. Values are read in exactly the sequence writeToParcel emits. Reading je
     * with readString, or skipping any slot, would misalign every value after it.
     */
    private FtspCsNsqkMx(Parcel in) {
        super(in);
        csCszkId = in.readString();
        remark = in.readString();
        sortNo = in.readInt();
        createDate = in.readString();
        csCszkId = in.readString();
        szMc = in.readString();
        remark = in.readString();
        je = in.readDouble();
        ly = in.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The base part goes first, because the constructor's super(in) reads it before any field
        // here.
        super.writeToParcel(parcel, i);
        parcel.writeString(csCszkId);
        parcel.writeString(remark);
        parcel.writeInt(sortNo);
        parcel.writeString(createDate);
        parcel.writeString(csCszkId);
        parcel.writeString(szMc);
        parcel.writeString(remark);
        // je is the only double in the sequence, placed between remark and ly.
        parcel.writeDouble(je);
        parcel.writeString(ly);
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCsCszkId() {
        return csCszkId;
    }

    public void setCsCszkId(String csCszkId) {
        this.csCszkId = csCszkId;
    }

    public String getSzMc() {
        return szMc;
    }

    public void setSzMc(String szMc) {
        this.szMc = szMc;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public double getJe() {
        return je;
    }

    public void setJe(double je) {
        this.je = je;
    }

    public String getLy() {
        return ly;
    }

    public void setLy(String ly) {
        this.ly = ly;
    }

    public int getSortNo() {
        return sortNo;
    }

    public void setSortNo(int sortNo) {
        this.sortNo = sortNo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * createFromParcel is the one path into the private constructor. newArray returns null slots
     * for typed-array reads.
     */
    public static final Parcelable.Creator<FtspCsNsqkMx> CREATOR = new Parcelable.Creator<FtspCsNsqkMx>() {
        @Override
        public FtspCsNsqkMx createFromParcel(Parcel in) {
            return new FtspCsNsqkMx(in);
        }

        @Override
        public FtspCsNsqkMx[] newArray(int size) {
            return new FtspCsNsqkMx[size];
        }
    };
}
