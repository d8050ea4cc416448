/*
 * Holds one detail line and carries it across Android Parcels. The line has a parent id, a type
 * code, the kmDm/kmMc pair, current and prior amounts as doubles, a formula string, a sort
 * position, a remark and four further string fields. writeToParcel and the Parcel constructor
 * mirror each other: the FtspObject part comes first, then the thirteen own fields in one order
 * that mixes strings, doubles and an int. Accessors only store and return values, and no amount is
 * derived from the count formula here.
 */
package com.calbero.android.ftsp.common.bean.cs;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

public class FtspCsCszkMx extends FtspObject {
    private String csCszkId;
    /**
     * 类型 {@link BsgcAndBsxmTypeConstant}
     */
    //XWFL_ZF 政府类　XWFL_XXCY 信息创业 XWFL_CG传媒 XWFL_YL  医疗类
    private String type;
    private String kmDm;
    private String kmMc;
    private double bqJe;//本期金额
    private double sqJe;//上期金额
    private String remark;
    /**
     * Kept as raw text; nothing in this class parses or evaluates it.
     */
    private String count;//计算公式
    /**
     * A primitive int, so it is 0 rather than null when never set; bqJe and sqJe likewise default
     * to 0.0.
     */
    private int sortNo;
    private String kjQj;
    private String cszkCode;
    private String pjLx;
    private String yeFx;

    public String getYeFx() {
        return yeFx;
    }

    public void setYeFx(String yeFx) {
        this.yeFx = yeFx;
    }

    public String getPjLx() {
        return pjLx;
    }

    public void setPjLx(String pjLx) {
        this.pjLx = pjLx;
    }

    public String getKjQj() {
        return kjQj;
    }

    public void setKjQj(String kjQj) {
        this.kjQj = kjQj;
    }

    public String getCszkCode() {
        return cszkCode;
    }

    public void setCszkCode(String cszkCode) {
        this.cszkCode = cszkCode;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getCsCszkId() {
        return csCszkId;
    }

    public void setCsCszkId(String csCszkId) {
        this.csCszkId = csCszkId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getKmDm() {
        return kmDm;
    }

    public void setKmDm(String kmDm) {
        this.kmDm = kmDm;
    }

    public String getKmMc() {
        return kmMc;
    }

    public void setKmMc(String kmMc) {
        this.kmMc = kmMc;
    }

    public double getBqJe() {
        return bqJe;
    }

    public void setBqJe(double bqJe) {
        this.bqJe = bqJe;
    }

    public double getSqJe() {
        return sqJe;
    }

    public void setSqJe(double sqJe) {
        this.sqJe = sqJe;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the FtspObject part, four strings, bqJe and sqJe as doubles, remark and
        // count, sortNo as an int, then four strings. The constructor reads the same sequence, and
        // a type mismatch such as reading a double where a string was written corrupts every
        // following field.
        super.writeToParcel(dest, flags);
        dest.writeString(this.csCszkId);
        dest.writeString(this.type);
        dest.writeString(this.kmDm);
        dest.writeString(this.kmMc);
        dest.writeDouble(this.bqJe);
        dest.writeDouble(this.sqJe);
        dest.writeString(this.remark);
        dest.writeString(this.count);
        dest.writeInt(this.sortNo);
        dest.writeString(this.kjQj);
        dest.writeString(this.cszkCode);
        dest.writeString(this.pjLx);
        dest.writeString(this.yeFx);
    }

    /**
     * Leaves strings null and numbers at zero.
     */
    public FtspCsCszkMx() {
    }

    /**
     * Reads back exactly the sequence writeToParcel wrote; any field added must go to the same
     * position in both.
     */
    protected FtspCsCszkMx(Parcel in) {
        super(in);
        this.csCszkId = in.readString();
        this.type = in.readString();
        this.kmDm = in.readString();
        this.kmMc = in.readString();
        this.bqJe = in.readDouble();
        this.sqJe = in.readDouble();
        this.remark = in.readString();
        this.count = in.readString();
        this.sortNo = in.readInt();
        this.kjQj = in.readString();
        this.cszkCode = in.readString();
        this.pjLx = in.readString();
        this.yeFx = in.readString();
    }

    /**
     * Lets the framework rebuild rows from a Parcel through the protected constructor.
     */
    public static final Parcelable.Creator<FtspCsCszkMx> CREATOR = new Parcelable.Creator<FtspCsCszkMx>() {
        @Override
        public FtspCsCszkMx createFromParcel(Parcel source) {
            return new FtspCsCszkMx(source);
        }

        @Override
        public FtspCsCszkMx[] newArray(int size) {
            return new FtspCsCszkMx[size];
        }
    };
}
