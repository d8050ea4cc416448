/*
 * Describes one area entry as Strings: area and service ids, a name and a code, a national code,
 * the city, province and district, a parent code, a service name, and first- and second-level area
 * names. It is a Parcelable. The protected parcel constructor and writeToParcel each handle the
 * superclass part first and then these twelve strings in one fixed order, and CREATOR lets Android
 * rebuild it.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.qyfw;

import android.os.Parcel;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

public class FtspQyfwAreaVO extends FtspObject {

    private String infraAreaId;
    private String qyfwZzfwId;
    private String name; //名称
    private String code; //编码
    private String nationCode; //国家编码
    private String city; //市
    private String province; //省
    private String district; //区县
    private String parentCode; //上级编码
    private String zzfwMc; // 增值服务名称
    private String firstLevel; // 一级地区名称
    private String secondLevel; //  二级地区名称

    /**
     * Leaves every field of this class null until a setter runs.
     */
    public FtspQyfwAreaVO() {
    }

    /**
     * Protected, so code outside the package and subclasses gets parcelled instances through
     * CREATOR. Reads follow writeToParcel's order with the superclass part first, and a field
     * added to one method must go in at the same position in the other.
     */
    protected FtspQyfwAreaVO(Parcel in) {
        super(in);
        infraAreaId = in.readString();
        qyfwZzfwId = in.readString();
        name = in.readString();
        code = in.readString();
        nationCode = in.readString();
        city = in.readString();
        province = in.readString();
        district = in.readString();
        parentCode = in.readString();
        zzfwMc = in.readString();
        firstLevel = in.readString();
        secondLevel = in.readString();
    }

    /**
     * createFromParcel can call the protected constructor because CREATOR is declared inside the
     * class, and newArray returns an array of nulls.
     */
    public static final Creator<FtspQyfwAreaVO> CREATOR = new Creator<FtspQyfwAreaVO>() {
        @Override
        public FtspQyfwAreaVO createFromParcel(Parcel in) {
            return new FtspQyfwAreaVO(in);
        }

        @Override
        public FtspQyfwAreaVO[] newArray(int size) {
            return new FtspQyfwAreaVO[size];
        }
    };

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
     * Writes the superclass part, then the twelve strings in the constructor's read order. The
     * getters above are listed alphabetically, but this order, not theirs, is the parcel layout.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(infraAreaId);
        dest.writeString(qyfwZzfwId);
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(nationCode);
        dest.writeString(city);
        dest.writeString(province);
        dest.writeString(district);
        dest.writeString(parentCode);
        dest.writeString(zzfwMc);
        dest.writeString(firstLevel);
        dest.writeString(secondLevel);
    }

    /**
     * Returning 0 signals no file descriptors among the written values.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
