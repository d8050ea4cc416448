/*
 * Carries one set of string fields through Android Parcels after the part handled by FtspObject.
 * It also offers an empty constructor for building an instance in code and then filling it through
 * the setters. The Parcel order is kjQj, khxxId, nr, zt, khName, hfDate, createDate, which differs
 * from the field declaration order; only the constructor and writeToParcel have to agree on it.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.sb;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

public class FtspSbSjqr extends FtspObject implements Parcelable {
    private String hfDate;
    private String kjQj;
    private String khxxId;
    private String nr;
    private String zt;
    private String createDate;
    private String khName;

    public FtspSbSjqr() {
    }

    /**
     * Reads the fields in writeToParcel's order, not in declaration order, after FtspObject has
     * consumed its own share of the Parcel through super(in).
     */
    protected FtspSbSjqr(Parcel in) {
        super(in);
        kjQj = in.readString();
        khxxId = in.readString();
        nr = in.readString();
        zt = in.readString();
        khName = in.readString();
        // hfDate is read after khName because writeToParcel writes it there; moving only one of
        // the two lines would swap the values between fields.
        hfDate = in.readString();
        createDate = in.readString();
    }

    public static final Creator<FtspSbSjqr> CREATOR = new Creator<FtspSbSjqr>() {
        @Override
        public FtspSbSjqr createFromParcel(Parcel in) {
            return new FtspSbSjqr(in);
        }

        @Override
        public FtspSbSjqr[] newArray(int size) {
            return new FtspSbSjqr[size];
        }
    };

    public String getHfDate() {
        return hfDate;
    }

    public void setHfDate(String hfDate) {
        this.hfDate = hfDate;
    }

    public String getKhName() {
        return khName;
    }

    public void setKhName(String khName) {
        this.khName = khName;
    }

    public String getKjQj() {
        return kjQj;
    }

    public void setKjQj(String kjQj) {
        this.kjQj = kjQj;
    }

    public String getKhxxId() {
        return khxxId;
    }

    public void setKhxxId(String khxxId) {
        this.khxxId = khxxId;
    }

    public String getNr() {
        return nr;
    }

    public void setNr(String nr) {
        this.nr = nr;
    }

    public String getZt() {
        return zt;
    }

    public void setZt(String zt) {
        this.zt = zt;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Mirrors the Parcel constructor, so any added field must go at the same position in both
     * methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(kjQj);
        dest.writeString(khxxId);
        dest.writeString(nr);
        dest.writeString(zt);
        dest.writeString(khName);
        dest.writeString(hfDate);
        dest.writeString(createDate);
    }
}
