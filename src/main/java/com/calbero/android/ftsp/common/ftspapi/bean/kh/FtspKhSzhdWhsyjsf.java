/*
 * Carries a customer's tax classification record, four nullable strings keyed by khKhxxId, and
 * parcels it for passing between Android components. writeToParcel and the Parcel constructor must
 * stay in step: base fields first, then khKhxxId, swjgLx, sbzqCode, whsyjsfnsrlbCode.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.kh;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

public class FtspKhSzhdWhsyjsf extends FtspObject {
    /**
     * 客户信息ID.
     */
    private String khKhxxId;
    /**
     * 申报周期.
     */
    private String sbzqCode;
    /**
     * 纳税人类别.
     */
    private String whsyjsfnsrlbCode;
    /**
     * 税务局级次.
     */
    private String swjgLx;


    /**
     * Leaves all four fields null until they are set.
     */
    public FtspKhSzhdWhsyjsf() {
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

    public String getWhsyjsfnsrlbCode() {
        return whsyjsfnsrlbCode;
    }

    public void setWhsyjsfnsrlbCode(String whsyjsfnsrlbCode) {
        this.whsyjsfnsrlbCode = whsyjsfnsrlbCode;
    }

    public String getSwjgLx() {
        return swjgLx;
    }

    public void setSwjgLx(String swjgLx) {
        this.swjgLx = swjgLx;
    }

    /**
     * The read sequence follows writeToParcel, not the declaration order, so swjgLx comes second
     * here even though it is declared last; keep both methods matched when editing either.
     */
    protected FtspKhSzhdWhsyjsf(Parcel in) {
        super(in);
        this.khKhxxId = in.readString();
        this.swjgLx = in.readString();
        this.sbzqCode = in.readString();
        this.whsyjsfnsrlbCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.khKhxxId);
        dest.writeString(this.swjgLx);
        dest.writeString(this.sbzqCode);
        dest.writeString(this.whsyjsfnsrlbCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds an instance through the protected Parcel constructor; newArray returns an array of
     * nulls of the given size.
     */
    public static final Parcelable.Creator<FtspKhSzhdWhsyjsf> CREATOR = new Parcelable.Creator<FtspKhSzhdWhsyjsf>() {
        @Override
        public FtspKhSzhdWhsyjsf createFromParcel(Parcel source) {
            return new FtspKhSzhdWhsyjsf(source);
        }

        @Override
        public FtspKhSzhdWhsyjsf[] newArray(int size) {
            return new FtspKhSzhdWhsyjsf[size];
        }
    };
}
