/*
 * Holds one detail line on top of FtspObject: fourteen fields, mostly strings, plus two doubles
 * and an int. It is parcelled for passing between Android components. writeToParcel and the
 * private Parcel constructor share one positional layout: the base part, then csCszkId through
 * yeFx, with bqJe, sqJe and sortNo at fixed slots. Their typed write and read calls must therefore
 * line up one for one. getOutputRemark is the only method with logic. It rewrites three known
 * remark texts into longer display wording and passes every other remark through, while getRemark
 * still returns the stored text. The remaining members are unchecked getters and setters.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.cs;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;
import com.calbero.android.ftsp.utils.StringUtils;

public class FtspCsCszkMx extends FtspObject {
    private String csCszkId;
    private String type;
    /**
     * 科目代码
     */
    private String kmDm;

    /**
     * 科目名称
     */
    private String kmMc;
    /**
     * Stored as text, while the two amounts below are doubles. Changing its type here also means
     * changing the writeString/readString pair at its slot.
     */
    private String bnJeStr;
    /**
     * 本期金额
     */
    private double bqJe;
    /**
     * 上期金额
     */
    private double sqJe;
    /**
     * 备注
     */
    private String remark;

    /**
     * 序号
     */
    private String count;
    /**
     * 排序号
     */
    private int sortNo;
    /**
     * 所属月份
     */
    private String kjQj;
    private String cszkCode;
    /**
     * 票据类型
     */
    private String pjLx;
    /**
     * 余额方向
     */
    private String yeFx;

    public FtspCsCszkMx() {
    }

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

    public String getBnJeStr() {
        return bnJeStr;
    }

    public void setBnJeStr(String bnJeStr) {
        this.bnJeStr = bnJeStr;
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

    /**
     * 区分‘往来款余额问题’和其他余额问题备注
     */
    public String getOutputRemark() {
        // Works on a local copy, so the stored remark is never changed and repeated calls give the
        // same output.
        String remark = this.remark;
        // Only an exact match of the whole text counts. For example, '余额偏高' becomes '往来项目余额偏高'.
        if (StringUtils.equals("余额偏高", remark)) {
            remark = "往来项目" + remark;
        } else if (StringUtils.equals("往来款负数", remark)) {
            remark = "往来项目余额为负数";
        } else if (StringUtils.equals("长期未发生变动", remark)) {
            remark = "往来项目余额" + remark;
        }
        return remark;
    }

    public int getSortNo() {
        return sortNo;
    }

    public void setSortNo(int sortNo) {
        this.sortNo = sortNo;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The base part goes first because the private constructor's super(in) reads it before
        // csCszkId.
        super.writeToParcel(parcel, i);
        parcel.writeString(csCszkId);
        parcel.writeString(type);
        parcel.writeString(kmDm);
        parcel.writeString(kmMc);
        parcel.writeString(bnJeStr);
        // These two slots use writeDouble and must meet readDouble in the constructor. Reading
        // them any other way would misalign every later field.
        parcel.writeDouble(bqJe);
        parcel.writeDouble(sqJe);
        parcel.writeString(remark);
        parcel.writeString(count);
        // sortNo is the only int in the layout and sits between count and kjQj.
        parcel.writeInt(sortNo);
        parcel.writeString(kjQj);
        parcel.writeString(cszkCode);
        parcel.writeString(pjLx);
        parcel.writeString(yeFx);
    }

    /**
     * Private, so only CREATOR in this class can rebuild an instance from a parcel, and subclasses
     * cannot chain to it.
     */
    private FtspCsCszkMx(Parcel in) {
        super(in);
        csCszkId = in.readString();
        type = in.readString();
        kmDm = in.readString();
        kmMc = in.readString();
        bnJeStr = in.readString();
        bqJe = in.readDouble();
        sqJe = in.readDouble();
        remark = in.readString();
        count = in.readString();
        sortNo = in.readInt();
        kjQj = in.readString();
        cszkCode = in.readString();
        pjLx = in.readString();
        yeFx = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors or other special objects are in the parcel.
        return 0;
    }

    /**
     * createFromParcel goes through the private constructor. newArray returns null slots for the
     * Parcel to fill.
     */
    public static final Parcelable.Creator<FtspCsCszkMx> CREATOR = new Parcelable.Creator<FtspCsCszkMx>() {
        @Override
        public FtspCsCszkMx createFromParcel(Parcel in) {
            return new FtspCsCszkMx(in);
        }

        @Override
        public FtspCsCszkMx[] newArray(int size) {
            return new FtspCsCszkMx[size];
        }
    };
}
