/*
 * Holds one row of eleven string fields on top of FtspObject and parcels it for transfer between
 * Android components. The value field is kept as text rather than a number. The protected Parcel
 * constructor sits above writeToParcel in this class. It reads the base part and then createDate
 * through zbGz in the order writeToParcel writes them. CREATOR turns a parcel into an instance
 * through that constructor. Every other method is a plain getter or setter without checks.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.cs;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

/**
 * 财务指标明细
 */
public class FtspCsCwZbMx extends FtspObject {
    /**
     * 创建日期
     */
    private String createDate;
    /**
     * This field is spelled with a lowercase second 's', unlike csCszkId in the sibling classes,
     * so its accessors are getCscszkId and setCscszkId.
     */
    private String cscszkId;
    /**
     * 指标名称
     */
    private String zbMc;
    /**
     * 值
     */
    private String value;
    /**
     * 指标类型
     */
    private String zbLx;
    private String zbTs;
    /**
     * 指标状态
     */
    private String zbZt;
    /**
     * 指标代码
     */
    private String zbDm;
    private String zbSx;
    private String zbXx;
    private String zbGz;


    /**
     * Leaves all eleven fields null.
     */
    public FtspCsCwZbMx() {
    }

    protected FtspCsCwZbMx(Parcel in) {
        // Reads the FtspObject part first, matching super.writeToParcel, then eleven strings. A
        // field added to one method without the other shifts every later read.
        super(in);
        createDate = in.readString();
        cscszkId = in.readString();
        zbMc = in.readString();
        value = in.readString();
        zbLx = in.readString();
        zbTs = in.readString();
        zbZt = in.readString();
        zbDm = in.readString();
        zbSx = in.readString();
        zbXx = in.readString();
        zbGz = in.readString();
    }

    /**
     * Declared before writeToParcel, but the framework only uses it by name. createFromParcel runs
     * the constructor above.
     */
    public static final Parcelable.Creator<FtspCsCwZbMx> CREATOR = new Parcelable.Creator<FtspCsCwZbMx>() {
        @Override
        public FtspCsCwZbMx createFromParcel(Parcel in) {
            return new FtspCsCwZbMx(in);
        }

        @Override
        public FtspCsCwZbMx[] newArray(int size) {
            return new FtspCsCwZbMx[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Must come before the field writes, so the constructor's super(in) finds the base data at
        // the start.
        super.writeToParcel(parcel, i);
        parcel.writeString(createDate);
        parcel.writeString(cscszkId);
        parcel.writeString(zbMc);
        // value goes out as a string, so its formatting is kept exactly as it was set.
        parcel.writeString(value);
        parcel.writeString(zbLx);
        parcel.writeString(zbTs);
        parcel.writeString(zbZt);
        parcel.writeString(zbDm);
        parcel.writeString(zbSx);
        parcel.writeString(zbXx);
        parcel.writeString(zbGz);
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCscszkId() {
        return cscszkId;
    }

    public void setCscszkId(String cscszkId) {
        this.cscszkId = cscszkId;
    }

    public String getZbMc() {
        return zbMc;
    }

    public void setZbMc(String zbMc) {
        this.zbMc = zbMc;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getZbLx() {
        return zbLx;
    }

    public void setZbLx(String zbLx) {
        this.zbLx = zbLx;
    }

    public String getZbTs() {
        return zbTs;
    }

    public void setZbTs(String zbTs) {
        this.zbTs = zbTs;
    }

    public String getZbZt() {
        return zbZt;
    }

    public void setZbZt(String zbZt) {
        this.zbZt = zbZt;
    }

    public String getZbDm() {
        return zbDm;
    }

    public void setZbDm(String zbDm) {
        this.zbDm = zbDm;
    }

    public String getZbSx() {
        return zbSx;
    }

    public void setZbSx(String zbSx) {
        this.zbSx = zbSx;
    }

    public String getZbXx() {
        return zbXx;
    }

    public void setZbXx(String zbXx) {
        this.zbXx = zbXx;
    }

    public String getZbGz() {
        return zbGz;
    }

    public void setZbGz(String zbGz) {
        this.zbGz = zbGz;
    }

    @Override
    public int describeContents() {
        // Zero means nothing in the parcel needs special handling such as file descriptors.
        return 0;
    }
}
