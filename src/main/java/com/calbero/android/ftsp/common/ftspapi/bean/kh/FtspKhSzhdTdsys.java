/*
 * Holds one customer's land-use tax record as a set of nullable fields and passes it between
 * Android components as a Parcelable. Callers build it with the no-arg constructor and setters.
 * writeToParcel writes the fields inherited from FtspObject first, then this class's fifteen
 * fields in a fixed sequence. The Parcel constructor, reached through CREATOR, reads them back in
 * that same sequence. The three area and amount values are boxed Doubles, so an absent value can
 * stay null both in memory and across a parcel round trip.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.kh;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

/**
 * 客户土地使用税.
 */
public class FtspKhSzhdTdsys extends FtspObject {
    /**
     * 客户id.
     */
    private String khKhxxId;
    /**
     * 状态.
     */
    private String status;
    /**
     * 是否删除.
     */
    private String isDelete;
    /**
     * 土地使用证编号.
     */
    private String tdsybh;
    /**
     * 土地等级.
     */
    private String tddj;
    /**
     * 土地总面积.
     */
    private Double tdzmj;
    /**
     * 免税土地面积.
     */
    private Double mstdmj;
    /**
     * 定为税额/（年）.
     */
    private Double dwse;
    /**
     * 使用登记时间.
     */
    private String sydjsj;
    /**
     * 土地证件登记.
     */
    private String tdzjdh;
    /**
     * 申报周期.
     */
    private String sbzqCode;
    /**
     * 申报月份1.
     */
    private String sbyf1;
    /**
     * 申报月份2.
     */
    private String sbyf2;
    /**
     * 申报月份3.
     */
    private String sbyf3;
    /**
     * 申报月份4.
     */
    private String sbyf4;


    /**
     * Leaves every field null until the matching setter is called.
     */
    public FtspKhSzhdTdsys() {
    }


    public String getKhKhxxId() {
        return khKhxxId;
    }

    public void setKhKhxxId(String khKhxxId) {
        this.khKhxxId = khKhxxId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTdsybh() {
        return tdsybh;
    }

    public void setTdsybh(String tdsybh) {
        this.tdsybh = tdsybh;
    }

    public String getTddj() {
        return tddj;
    }

    public void setTddj(String tddj) {
        this.tddj = tddj;
    }

    public String getSydjsj() {
        return sydjsj;
    }

    public void setSydjsj(String sydjsj) {
        this.sydjsj = sydjsj;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public String getSbzqCode() {
        return sbzqCode;
    }

    public void setSbzqCode(String sbzqCode) {
        this.sbzqCode = sbzqCode;
    }

    public String getSbyf1() {
        return sbyf1;
    }

    public void setSbyf1(String sbyf1) {
        this.sbyf1 = sbyf1;
    }

    public String getSbyf2() {
        return sbyf2;
    }

    public void setSbyf2(String sbyf2) {
        this.sbyf2 = sbyf2;
    }

    public String getSbyf3() {
        return sbyf3;
    }

    public void setSbyf3(String sbyf3) {
        this.sbyf3 = sbyf3;
    }

    public String getSbyf4() {
        return sbyf4;
    }

    public void setSbyf4(String sbyf4) {
        this.sbyf4 = sbyf4;
    }

    public String getTdzjdh() {
        return tdzjdh;
    }

    public void setTdzjdh(String tdzjdh) {
        this.tdzjdh = tdzjdh;
    }

    /**
     * Returns the boxed value as stored, so it is null when never set; unboxing it into a
     * primitive double in that case throws NullPointerException.
     */
    public Double getDwse() {
        return dwse;
    }

    public void setDwse(Double dwse) {
        this.dwse = dwse;
    }

    public Double getMstdmj() {
        return mstdmj;
    }

    public void setMstdmj(Double mstdmj) {
        this.mstdmj = mstdmj;
    }

    public Double getTdzmj() {
        return tdzmj;
    }

    public void setTdzmj(Double tdzmj) {
        this.tdzmj = tdzmj;
    }

    /**
     * Reads in exactly the order writeToParcel writes: base fields through super(in), then
     * khKhxxId through sbyf4. Adding, removing or reordering a field on only one side shifts every
     * later read onto the wrong value.
     */
    protected FtspKhSzhdTdsys(Parcel in) {
        super(in);
        this.khKhxxId = in.readString();
        this.status = in.readString();
        this.isDelete = in.readString();
        this.tdsybh = in.readString();
        this.tddj = in.readString();
        // readValue returns whatever type-tagged value writeValue stored, including null, which is
        // why these Doubles use it instead of readDouble, which can only yield a primitive.
        this.tdzmj = (Double) in.readValue(Double.class.getClassLoader());
        this.mstdmj = (Double) in.readValue(Double.class.getClassLoader());
        this.dwse = (Double) in.readValue(Double.class.getClassLoader());
        this.sydjsj = in.readString();
        this.tdzjdh = in.readString();
        this.sbzqCode = in.readString();
        this.sbyf1 = in.readString();
        this.sbyf2 = in.readString();
        this.sbyf3 = in.readString();
        this.sbyf4 = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must come first, because the Parcel constructor calls super(in) before reading this
        // class's own fields.
        super.writeToParcel(dest, flags);
        dest.writeString(this.khKhxxId);
        dest.writeString(this.status);
        dest.writeString(this.isDelete);
        dest.writeString(this.tdsybh);
        dest.writeString(this.tddj);
        // writeValue records a type tag with each Double, so a null area or amount survives the
        // round trip, whereas writeDouble would throw on null while unboxing.
        dest.writeValue(this.tdzmj);
        dest.writeValue(this.mstdmj);
        dest.writeValue(this.dwse);
        dest.writeString(this.sydjsj);
        dest.writeString(this.tdzjdh);
        dest.writeString(this.sbzqCode);
        dest.writeString(this.sbyf1);
        dest.writeString(this.sbyf2);
        dest.writeString(this.sbyf3);
        dest.writeString(this.sbyf4);
    }

    /**
     * Zero means the flattened form holds no file descriptors; every field is a string or a boxed
     * number.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field to rebuild instances from a Parcel; newArray only
     * allocates an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<FtspKhSzhdTdsys> CREATOR = new Parcelable.Creator<FtspKhSzhdTdsys>() {
        @Override
        public FtspKhSzhdTdsys createFromParcel(Parcel source) {
            return new FtspKhSzhdTdsys(source);
        }

        @Override
        public FtspKhSzhdTdsys[] newArray(int size) {
            return new FtspKhSzhdTdsys[size];
        }
    };
}
