/*
 * Describes a person as twenty-one string fields, an int userType and a nested list of further
 * FtspInfraUserVO entries, on top of what FtspInfraUser holds. Data crosses components as a
 * Parcel. writeToParcel lets the parent write first and then appends this class's values. The
 * Parcel constructor, reached through CREATOR, calls super(in) before reading the same values
 * back. Because khxxList holds this same type, writing and reading recurse into every nested
 * entry. toString reports only this class's own scalar fields.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.infra;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 人员信息
 */
public class FtspInfraUserVO extends FtspInfraUser {

    /**
     * 姓名
     */
    private String name;
    /**
     * 生日
     */
    private String birthday;
    /**
     * 其他联系人
     */
    private String contact;
    private String email;

    /**
     * 性别
     */
    private String gender;

    /**
     * 手机号码
     */
    private String mobilePhone;

    private String qq;

    private String userNo;

    private String weixinNo;

    /**
     * 用户拼音全拼
     */
    private String userPyAll;

    /**
     * 用户拼音首字母
     */
    private String userPySzm;

    /**
     * 部门id
     */
    private String bmId;

    /**
     * 部门名称
     */
    private String bmName;

    /**
     * 职级信息id
     */
    private String zjZjxxId;
    /**
     * 客户名称
     */
    private String khName;
    private String khNameXx;
    /**
     * 客户名称拼音
     */
    private String khPyAll;

    /**
     * 客户名称拼音首字母
     */
    private String khPySzm;

    private String qynslx;

    private String zzsnslx;

    private String roleNames;
    /**人员类型*/
    private int userType;

    /**
     * 客户信息
     */
    private ArrayList<FtspInfraUserVO> khxxList;


    /**
     * Leaves every string and khxxList null, and userType at 0, until setters or the Parcel
     * constructor assign them.
     */
    public FtspInfraUserVO() {
    }

    /**
     * Returns the stored list itself, not a copy. Changes the caller makes show up in this object
     * and in anything parceled from it later.
     */
    public ArrayList<FtspInfraUserVO> getKhxxList() {
        return khxxList;
    }

    /**
     * Keeps the given reference as it is. A null list is accepted and is parceled and read back as
     * null.
     */
    public void setKhxxList(ArrayList<FtspInfraUserVO> khxxList) {
        this.khxxList = khxxList;
    }

    public String getUserPySzm() {
        return userPySzm;
    }

    public void setUserPySzm(String userPySzm) {
        this.userPySzm = userPySzm;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getWeixinNo() {
        return weixinNo;
    }

    public void setWeixinNo(String weixinNo) {
        this.weixinNo = weixinNo;
    }

    public String getUserPyAll() {
        return userPyAll;
    }

    public void setUserPyAll(String userPyAll) {
        this.userPyAll = userPyAll;
    }

    public String getBmId() {
        return bmId;
    }

    public void setBmId(String bmId) {
        this.bmId = bmId;
    }

    public String getBmName() {
        return bmName;
    }

    public void setBmName(String bmName) {
        this.bmName = bmName;
    }

    public String getZjZjxxId() {
        return zjZjxxId;
    }

    public void setZjZjxxId(String zjZjxxId) {
        this.zjZjxxId = zjZjxxId;
    }

    public String getKhName() {
        return khName;
    }

    public void setKhName(String khName) {
        this.khName = khName;
    }

    public String getKhNameXx() {
        return khNameXx;
    }

    public void setKhNameXx(String khNameXx) {
        this.khNameXx = khNameXx;
    }

    public String getKhPyAll() {
        return khPyAll;
    }

    public void setKhPyAll(String khPyAll) {
        this.khPyAll = khPyAll;
    }

    public String getKhPySzm() {
        return khPySzm;
    }

    public void setKhPySzm(String khPySzm) {
        this.khPySzm = khPySzm;
    }

    public String getQynslx() {
        return qynslx;
    }

    public void setQynslx(String qynslx) {
        this.qynslx = qynslx;
    }

    public String getZzsnslx() {
        return zzsnslx;
    }

    public void setZzsnslx(String zzsnslx) {
        this.zzsnslx = zzsnslx;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRoleNames() {
        return roleNames;
    }

    public void setRoleNames(String roleNames) {
        this.roleNames = roleNames;
    }

    /**
     * Returns 0 for an object whose type was never set, since an int field starts at 0.
     */
    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * The parent's fields are written first through super. Then come the twenty-one strings in
     * field declaration order, userType as an int, and khxxList last. The Parcel constructor reads in
     * the same sequence, so moving the super call or reordering any line shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.name);
        dest.writeString(this.birthday);
        dest.writeString(this.contact);
        dest.writeString(this.email);
        dest.writeString(this.gender);
        dest.writeString(this.mobilePhone);
        dest.writeString(this.qq);
        dest.writeString(this.userNo);
        dest.writeString(this.weixinNo);
        dest.writeString(this.userPyAll);
        dest.writeString(this.userPySzm);
        dest.writeString(this.bmId);
        dest.writeString(this.bmName);
        dest.writeString(this.zjZjxxId);
        dest.writeString(this.khName);
        dest.writeString(this.khNameXx);
        dest.writeString(this.khPyAll);
        dest.writeString(this.khPySzm);
        dest.writeString(this.qynslx);
        dest.writeString(this.zzsnslx);
        dest.writeString(this.roleNames);
        // userType must be read with readInt at this same position; reading that slot as a
        // string would misread the data.
        dest.writeInt(this.userType);
        // writeTypedList writes the element count and then each element through its own
        // writeToParcel. That covers each element's parent data and its own khxxList, so nesting
        // is written to any depth. A null list is written as the count -1. No class names are
        // written, so the reader must supply the element type's CREATOR.
        dest.writeTypedList(this.khxxList);
    }

    /**
     * Mirrors writeToParcel. super(in) consumes the parent's part of the Parcel, leaving the read
     * position at name.
     */
    protected FtspInfraUserVO(Parcel in) {
        super(in);
        this.name = in.readString();
        this.birthday = in.readString();
        this.contact = in.readString();
        this.email = in.readString();
        this.gender = in.readString();
        this.mobilePhone = in.readString();
        this.qq = in.readString();
        this.userNo = in.readString();
        this.weixinNo = in.readString();
        this.userPyAll = in.readString();
        this.userPySzm = in.readString();
        this.bmId = in.readString();
        this.bmName = in.readString();
        this.zjZjxxId = in.readString();
        this.khName = in.readString();
        this.khNameXx = in.readString();
        this.khPyAll = in.readString();
        this.khPySzm = in.readString();
        this.qynslx = in.readString();
        this.zzsnslx = in.readString();
        this.roleNames = in.readString();
        this.userType = in.readInt();
        // Reads the count written by writeTypedList and rebuilds each element through
        // FtspInfraUserVO.CREATOR, which re-enters this constructor. A -1 count gives null; any
        // other count gives an ArrayList of that size.
        this.khxxList = in.createTypedArrayList(FtspInfraUserVO.CREATOR);
    }

    /**
     * createTypedArrayList also uses this CREATOR for khxxList elements, so it has to build
     * FtspInfraUserVO instances for both the outer object and the nested ones.
     */
    public static final Parcelable.Creator<FtspInfraUserVO> CREATOR = new Parcelable.Creator<FtspInfraUserVO>() {
        @Override
        public FtspInfraUserVO createFromParcel(Parcel source) {
            return new FtspInfraUserVO(source);
        }

        @Override
        public FtspInfraUserVO[] newArray(int size) {
            return new FtspInfraUserVO[size];
        }
    };

    /**
     * Leaves out khxxList and the parent's fields. userType is printed inside quotes even though
     * it is an int, for example userType='0'.
     */
    @Override
    public String toString() {
        return "FtspInfraUserVO{" +
                "name='" + name + '\'' +
                ", birthday='" + birthday + '\'' +
                ", contact='" + contact + '\'' +
                ", email='" + email + '\'' +
                ", gender='" + gender + '\'' +
                ", mobilePhone='" + mobilePhone + '\'' +
                ", qq='" + qq + '\'' +
                ", userNo='" + userNo + '\'' +
                ", weixinNo='" + weixinNo + '\'' +
                ", userPyAll='" + userPyAll + '\'' +
                ", userPySzm='" + userPySzm + '\'' +
                ", bmId='" + bmId + '\'' +
                ", bmName='" + bmName + '\'' +
                ", zjZjxxId='" + zjZjxxId + '\'' +
                ", khName='" + khName + '\'' +
                ", khNameXx='" + khNameXx + '\'' +
                ", khPyAll='" + khPyAll + '\'' +
                ", khPySzm='" + khPySzm + '\'' +
                ", qynslx='" + qynslx + '\'' +
                ", zzsnslx='" + zzsnslx + '\'' +
                ", roleNames='" + roleNames + '\'' +
                ", userType='" + userType + '\'' +
                '}';
    }

    /**
     * Returns 0 because no value written here is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
