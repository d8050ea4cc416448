/*
 * Carries one record of eleven string fields, among them dates, ids, content and status text,
 * together with its FtspObject part across Android Parcels. The class declares only the protected
 * Parcel constructor. Outside its package and subclasses, new instances therefore come from
 * CREATOR, which reads a Parcel filled by writeToParcel. Setters then overwrite single fields with
 * no checks.
 */
package com.calbero.android.ftsp.common.bean.cs;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

public class FtspFprzVo extends FtspObject implements Parcelable {

    /**
     * All fields are plain strings, the two dates included, so no date parsing or format check
     * happens here.
     */
    private String createDate;
    private String khName;
    private String kjQj;
    private String khxxId;
    private String nr;
    private String zt;
    private String type;
    private String userId;
    private String zjZjxxId;
    private String khly;
    private String hfDate;

    /**
     * Reads hfDate, khly, userId and zjZjxxId first, and only then createDate through type. This
     * follows writeToParcel, not the field declaration order, and both lists must stay in step or
     * every later string lands in the wrong field.
     */
    protected FtspFprzVo(Parcel in) {
        super(in);
        this.hfDate = in.readString();
        this.khly = in.readString();
        this.userId = in.readString();
        this.zjZjxxId = in.readString();
        this.createDate = in.readString();
        this.khName = in.readString();
        this.kjQj = in.readString();
        this.khxxId = in.readString();
        this.nr = in.readString();
        this.zt = in.readString();
        this.type = in.readString();
    }

    /**
     * Rebuilds instances from a Parcel through the protected constructor; newArray gives an array
     * of nulls.
     */
    public static final Creator<FtspFprzVo> CREATOR = new Creator<FtspFprzVo>() {
        @Override
        public FtspFprzVo createFromParcel(Parcel in) {
            return new FtspFprzVo(in);
        }

        @Override
        public FtspFprzVo[] newArray(int size) {
            return new FtspFprzVo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The FtspObject part goes first here and in the constructor, so both sides agree on where
        // the eleven own strings begin.
        super.writeToParcel(dest, flags);
        dest.writeString(hfDate);
        dest.writeString(khly);
        dest.writeString(userId);
        dest.writeString(zjZjxxId);
        dest.writeString(createDate);
        dest.writeString(khName);
        dest.writeString(kjQj);
        dest.writeString(khxxId);
        dest.writeString(nr);
        dest.writeString(zt);
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getKhName() {
        return khName;
    }

    public void setKhName(String khName) {
        this.khName = khName;
    }

    public String getKhxxId() {
        return khxxId;
    }

    public void setKhxxId(String khxxId) {
        this.khxxId = khxxId;
    }

    public String getKjQj() {
        return kjQj;
    }

    public void setKjQj(String kjQj) {
        this.kjQj = kjQj;
    }

    public String getNr() {
        return nr;
    }

    public void setNr(String nr) {
        this.nr = nr;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getZjZjxxId() {
        return zjZjxxId;
    }

    public void setZjZjxxId(String zjZjxxId) {
        this.zjZjxxId = zjZjxxId;
    }

    public String getZt() {
        return zt;
    }

    public void setZt(String zt) {
        this.zt = zt;
    }

    public String getKhly() {
        return khly;
    }

    public void setKhly(String khly) {
        this.khly = khly;
    }

    public String getHfDate() {
        return hfDate;
    }

    public void setHfDate(String hfDate) {
        this.hfDate = hfDate;
    }
}
