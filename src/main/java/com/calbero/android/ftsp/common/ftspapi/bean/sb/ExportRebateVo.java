/*
 * Carries one set of string, nullable Double and int fields through Android Parcels, on top of
 * whatever FtspObject itself stores. Both the Parcel constructor and writeToParcel hand the Parcel
 * to FtspObject first and then handle this class's fields in one shared order, so the superclass
 * data always sits at the front. The three STATUS_ constants give callers named string codes to
 * compare against; nothing in this class reads them. The getters and setters give direct access to
 * each field.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.sb;

import android.os.Parcel;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

public class ExportRebateVo extends FtspObject {

    /**
     * These codes are strings, so comparisons against them need equals rather than ==.
     */
    public static final String STATUS_WXSB = "7";
    public static final String STATUS_YSCG = "3";
    public static final String STATUS_ZSCG = "6";

    private String ssQj;
    private String bgdSl;
    private String fpSl;

    /**
     * These four amounts are boxed, so each can be null, which a primitive double could not be.
     */
    private Double cke;
    private Double tse;
    private Double ztsce;
    private Double mdse;

    private String sbZt;
    private String sbfkZt;

    private String wzhqy;
    /**
     * num and zzsnslx are primitives and stay 0 when never set.
     */
    private int num;
    private int zzsnslx;

    /**
     * super(in) must run first because FtspObject's writeToParcel writes its data before this
     * class's fields. Reading in any other order would misplace every value.
     */
    protected ExportRebateVo(Parcel in) {
        super(in);
        ssQj = in.readString();
        bgdSl = in.readString();
        fpSl = in.readString();
        // readValue keeps a null cke, tse, ztsce or mdse from the sending side as null.
        cke = (Double) in.readValue(Double.class.getClassLoader());
        tse = (Double) in.readValue(Double.class.getClassLoader());
        ztsce = (Double) in.readValue(Double.class.getClassLoader());
        mdse = (Double) in.readValue(Double.class.getClassLoader());
        sbZt = in.readString();
        sbfkZt = in.readString();
        wzhqy = in.readString();
        num = in.readInt();
        zzsnslx = in.readInt();
    }

    /**
     * createFromParcel rebuilds through the protected constructor, so the superclass part is
     * restored as well; newArray returns a sized array of null slots.
     */
    public static final Creator<ExportRebateVo> CREATOR = new Creator<ExportRebateVo>() {
        @Override
        public ExportRebateVo createFromParcel(Parcel in) {
            return new ExportRebateVo(in);
        }

        @Override
        public ExportRebateVo[] newArray(int size) {
            return new ExportRebateVo[size];
        }
    };

    public String getSsQj() {
        return ssQj;
    }

    public void setSsQj(String ssQj) {
        this.ssQj = ssQj;
    }

    public String getBgdSl() {
        return bgdSl;
    }

    public void setBgdSl(String bgdSl) {
        this.bgdSl = bgdSl;
    }

    public String getFpSl() {
        return fpSl;
    }

    public void setFpSl(String fpSl) {
        this.fpSl = fpSl;
    }

    public Double getCke() {
        return cke;
    }

    public void setCke(Double cke) {
        this.cke = cke;
    }

    public Double getTse() {
        return tse;
    }

    public void setTse(Double tse) {
        this.tse = tse;
    }

    public Double getZtsce() {
        return ztsce;
    }

    public void setZtsce(Double ztsce) {
        this.ztsce = ztsce;
    }

    public Double getMdse() {
        return mdse;
    }

    public void setMdse(Double mdse) {
        this.mdse = mdse;
    }

    public String getSbZt() {
        return sbZt;
    }

    public void setSbZt(String sbZt) {
        this.sbZt = sbZt;
    }

    public String getSbfkZt() {
        return sbfkZt;
    }

    public void setSbfkZt(String sbfkZt) {
        this.sbfkZt = sbfkZt;
    }

    public String getWzhqy() {
        return wzhqy;
    }

    public void setWzhqy(String wzhqy) {
        this.wzhqy = wzhqy;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getZzsnslx() {
        return zzsnslx;
    }

    public void setZzsnslx(int zzsnslx) {
        this.zzsnslx = zzsnslx;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Calling the superclass first keeps its data at the front, matching super(in) in the
        // constructor. A new field goes after it, both here and at the same place in the
        // constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(ssQj);
        dest.writeString(bgdSl);
        dest.writeString(fpSl);
        // writeValue accepts a boxed Double, so cke, tse, ztsce and mdse may be null here.
        dest.writeValue(cke);
        dest.writeValue(tse);
        dest.writeValue(ztsce);
        dest.writeValue(mdse);
        dest.writeString(sbZt);
        dest.writeString(sbfkZt);
        dest.writeString(wzhqy);
        dest.writeInt(num);
        dest.writeInt(zzsnslx);
    }
}
