/*
 * Area record with address-style fields that can travel in a Parcel. It extends FtspObject, and
 * each of its twelve string fields has a plain getter and setter. writeToParcel writes the
 * superclass part and then the fields in a fixed sequence that differs from the declaration order.
 * The protected Parcel constructor reads back in the same sequence, and CREATOR is how Parcel code
 * reaches that constructor. Adding a field means writing and reading it at the same position in
 * both methods.
 */
package com.calbero.android.ftsp.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

/**
 * The fields are not tied to each other by any rule: code, parentCode, province, city and district
 * are stored independently, and none of them is derived from another.
 */
public class FtspQyfwAreaVO extends FtspObject {
    private String city;
    private String code;
    private String district;
    private String firstLevel;
    private String infraAreaId;
    private String name;
    private String nationCode;
    private String parentCode;
    private String province;
    private String qyfwZzfwId;
    private String secondLevel;
    private String zzfwMc;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getFirstLevel() {
        return firstLevel;
    }

    public void setFirstLevel(String firstLevel) {
        this.firstLevel = firstLevel;
    }

    public String getInfraAreaId() {
        return infraAreaId;
    }

    public void setInfraAreaId(String infraAreaId) {
        this.infraAreaId = infraAreaId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNationCode() {
        return nationCode;
    }

    public void setNationCode(String nationCode) {
        this.nationCode = nationCode;
    }

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getQyfwZzfwId() {
        return qyfwZzfwId;
    }

    public void setQyfwZzfwId(String qyfwZzfwId) {
        this.qyfwZzfwId = qyfwZzfwId;
    }

    public String getSecondLevel() {
        return secondLevel;
    }

    public void setSecondLevel(String secondLevel) {
        this.secondLevel = secondLevel;
    }

    public String getZzfwMc() {
        return zzfwMc;
    }

    public void setZzfwMc(String zzfwMc) {
        this.zzfwMc = zzfwMc;
    }

    /**
     * Returns 0 because only strings are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Strings are written in the order infraAreaId, qyfwZzfwId, name, code, nationCode, city,
     * province, district, parentCode, zzfwMc, firstLevel, secondLevel, after the superclass part.
     * A Parcel is read by position, not by name, so this list and the reads in the Parcel
     * constructor must match entry for entry.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.infraAreaId);
        dest.writeString(this.qyfwZzfwId);
        dest.writeString(this.name);
        dest.writeString(this.code);
        dest.writeString(this.nationCode);
        dest.writeString(this.city);
        dest.writeString(this.province);
        dest.writeString(this.district);
        dest.writeString(this.parentCode);
        dest.writeString(this.zzfwMc);
        dest.writeString(this.firstLevel);
        dest.writeString(this.secondLevel);
    }

    public FtspQyfwAreaVO() {
    }

    /**
     * The superclass part is read first, and then each readString matches the write at the same
     * position. For example, the sixth string read goes to city because city was the sixth string
     * written. Reordering only one side would silently swap values, such as city and province.
     */
    protected FtspQyfwAreaVO(Parcel in) {
        super(in);
        this.infraAreaId = in.readString();
        this.qyfwZzfwId = in.readString();
        this.name = in.readString();
        this.code = in.readString();
        this.nationCode = in.readString();
        this.city = in.readString();
        this.province = in.readString();
        this.district = in.readString();
        this.parentCode = in.readString();
        this.zzfwMc = in.readString();
        this.firstLevel = in.readString();
        this.secondLevel = in.readString();
    }

    /**
     * Parcel code uses this CREATOR to rebuild instances, and createFromParcel delegates to the
     * protected constructor so the read order is kept in one place.
     */
    public static final Parcelable.Creator<FtspQyfwAreaVO> CREATOR = new Parcelable.Creator<FtspQyfwAreaVO>() {
        @Override
        public FtspQyfwAreaVO createFromParcel(Parcel source) {
            return new FtspQyfwAreaVO(source);
        }

        @Override
        public FtspQyfwAreaVO[] newArray(int size) {
            return new FtspQyfwAreaVO[size];
        }
    };
}
