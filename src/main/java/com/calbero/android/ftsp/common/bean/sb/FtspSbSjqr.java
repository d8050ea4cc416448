/*
 * Carries a record of seven nullable String fields on the FtspObject base and makes it Parcelable
 * so it can be passed between Android components. Serialization is a mirrored pair: writeToParcel
 * appends the base data and then the fields, and the protected Parcel constructor, reached through
 * CREATOR, consumes them in that exact order.
 */
package com.calbero.android.ftsp.common.bean.sb;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

public class FtspSbSjqr extends FtspObject implements Parcelable {

    private String kjQj;
    private String khxxId;
    private String nr;
    private String zt;
    private String khName;
    private String hfDate;
    private String createDate;

    public String getHfDate() {
        return hfDate;
    }

    public void setHfDate(String hfDate) {
        this.hfDate = hfDate;
    }

    public FtspSbSjqr() {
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the wire format: kjQj, khxxId, nr, zt, khName, hfDate,
        // createDate. The constructor below must read the same sequence, because swapping two
        // writes silently swaps the values on the receiving side.
        super.writeToParcel(dest, flags);
        dest.writeString(this.kjQj);
        dest.writeString(this.khxxId);
        dest.writeString(this.nr);
        dest.writeString(this.zt);
        dest.writeString(this.khName);
        dest.writeString(this.hfDate);
        dest.writeString(this.createDate);
    }

    protected FtspSbSjqr(Parcel in) {
        super(in);
        this.kjQj = in.readString();
        this.khxxId = in.readString();
        this.nr = in.readString();
        this.zt = in.readString();
        this.khName = in.readString();
        this.hfDate = in.readString();
        this.createDate = in.readString();
    }

    /**
     * newArray lets the platform allocate a typed array when it unparcels arrays of this class;
     * its entries start as null.
     */
    public static final Creator<FtspSbSjqr> CREATOR = new Creator<FtspSbSjqr>() {
        @Override
        public FtspSbSjqr createFromParcel(Parcel source) {
            return new FtspSbSjqr(source);
        }

        @Override
        public FtspSbSjqr[] newArray(int size) {
            return new FtspSbSjqr[size];
        }
    };
}
