/*
 * Holds a customer's value-added tax settings as eight nullable string codes and passes them
 * between Android components as a Parcelable. Instances are filled through setters. writeToParcel
 * emits the FtspObject base fields and then the eight strings in one fixed order, which the Parcel
 * constructor reads back in the same order via CREATOR. No field is validated or converted here,
 * so any code string, including null, round-trips unchanged.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.kh;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

/**
 * 客户增值税相关信息.
 */
public class FtspKhSzhdZzs extends FtspObject {
    /**
     * 客户id.
     */
    private String khKhxxId;

    /**
     * 申报周期.
     */
    private String sbzqCode;

    /**
     * 业务范围.
     */
    private String ywfwCode;

    /**
     * 企业规模.
     */
    private String yylxCode;

    /**
     * 税务机关级次.
     */
    private String swjgLx;

    /**
     * Stored and parcelled like the other codes; nothing here constrains its values.
     */
    private String kprjLx;

    /**
     * 是否报送附列资料.
     */
    private String isSffxcsmxb;

    /**
     * 出口企业标识.
     */
    private String ckqyLx;

    public FtspKhSzhdZzs() {
    }

    public String getKhKhxxId() {
        return khKhxxId;
    }

    public void setKhKhxxId(String khKhxxId) {
        this.khKhxxId = khKhxxId;
    }

    public String getSbzqCode() {
        return sbzqCode;
    }

    public void setSbzqCode(String sbzqCode) {
        this.sbzqCode = sbzqCode;
    }

    public String getYwfwCode() {
        return ywfwCode;
    }

    public void setYwfwCode(String ywfwCode) {
        this.ywfwCode = ywfwCode;
    }

    public String getYylxCode() {
        return yylxCode;
    }

    public void setYylxCode(String yylxCode) {
        this.yylxCode = yylxCode;
    }

    public String getSwjgLx() {
        return swjgLx;
    }

    public void setSwjgLx(String swjgLx) {
        this.swjgLx = swjgLx;
    }

    public String getKprjLx() {
        return kprjLx;
    }

    public void setKprjLx(String kprjLx) {
        this.kprjLx = kprjLx;
    }

    public String getIsSffxcsmxb() {
        return isSffxcsmxb;
    }

    public void setIsSffxcsmxb(String isSffxcsmxb) {
        this.isSffxcsmxb = isSffxcsmxb;
    }

    public String getCkqyLx() {
        return ckqyLx;
    }

    public void setCkqyLx(String ckqyLx) {
        this.ckqyLx = ckqyLx;
    }

    /**
     * Reads khKhxxId, swjgLx, sbzqCode, ywfwCode, yylxCode, kprjLx, isSffxcsmxb and ckqyLx after
     * the base fields. This order differs from the declaration order and must match writeToParcel
     * exactly, or each value lands in a neighbouring field.
     */
    protected FtspKhSzhdZzs(Parcel in) {
        super(in);
        this.khKhxxId = in.readString();
        this.swjgLx = in.readString();
        this.sbzqCode = in.readString();
        this.ywfwCode = in.readString();
        this.yylxCode = in.readString();
        this.kprjLx = in.readString();
        this.isSffxcsmxb = in.readString();
        this.ckqyLx = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing the base fields first mirrors super(in) in the constructor above.
        super.writeToParcel(dest, flags);
        dest.writeString(this.khKhxxId);
        dest.writeString(this.swjgLx);
        dest.writeString(this.sbzqCode);
        dest.writeString(this.ywfwCode);
        dest.writeString(this.yylxCode);
        dest.writeString(this.kprjLx);
        dest.writeString(this.isSffxcsmxb);
        dest.writeString(this.ckqyLx);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android needs this to recreate objects, and arrays of them, on the receiving side.
     */
    public static final Parcelable.Creator<FtspKhSzhdZzs> CREATOR = new Parcelable.Creator<FtspKhSzhdZzs>() {
        @Override
        public FtspKhSzhdZzs createFromParcel(Parcel source) {
            return new FtspKhSzhdZzs(source);
        }

        @Override
        public FtspKhSzhdZzs[] newArray(int size) {
            return new FtspKhSzhdZzs[size];
        }
    };
}
