/*
 * Describes the logged-in user by adding personal, department and customer details, a role string,
 * a user type and a nested list of further FtspInfraUserVO entries to what FtspInfraUser holds,
 * and makes the whole object Parcelable. writeToParcel first lets the parent write its part, then
 * appends this class's strings, the userType int and the list. The Parcel constructor calls the
 * parent constructor and then reads the same items in the same order. Each list element is
 * parceled through this class's own CREATOR, so it comes back as an FtspInfraUserVO, and nested
 * entries may carry lists of their own.
 */
package com.calbero.android.ftsp.utils.bean.infra;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 描述：登录用户 bean
 */
public class FtspInfraUserVO extends FtspInfraUser {
    /**
     * user_1_name
     * 用户姓名
     **/
    private String name;
    /**
     * user_1_birthday
     * 生日
     **/
    private String birthday;
    /**
     * user_1_contact
     * 联系人
     **/
    private String contact;
    /**
     * user_1_email
     * 邮箱
     **/
    private String email;
    /**
     * user_1_gender
     *  性别
     **/
    private  String gender;
    /**
     * user_1_mobilePhone
     * 手机号码
     **/
    private String mobilePhone;
    /**
     * user_1_qq
     * qq号
     **/
    private String qq;
    /**
     * user_1_userNo
     * 用户账号
     **/
    private String userNo;
    /**
     *user_1_weixinNo
     * 微信号
     **/
    private String weixinNo;
    /**
     * user_1_userPyAll
     * 全拼
     **/
    private String userPyAll;
    /**
     * user_1_userPySzm
     *首字母
     **/
    private String userPySzm;
    /**
     * user_1_bmId
     * 部门id
     **/
    private String bmId;
    /**
     * user_1_bmName
     * 部门名称
     **/
    private String bmName;
    /**
     * user_1_zjZjxxId
     * 直接主管
     **/
    private String zjZjxxId;
    /**
     * user_1_khName
     * 客户名称
     **/
    private String khName;

    /**
     * user_1_khNameXx
     * 客户名称(显示）
     **/
    private String khNameXx;

    /**
     *user_1_khPyAll
     * PY_ALL
     **/
    private  String khPyAll;
    /**
     * user_1_khPySzm
     * PY_SZM
     **/
    private String khPySzm;

    /**
     * user_1_qynslx
     * 企业纳税类型 0预估低 1预估高
     **/
    private  String qynslx;
    /**
     * user_1_zzsnslx
     * 增值税纳税类型 0核定  1查账
     **/
    private  String zzsnslx;

    /**
     * roleNames is a single string, not a list, and is parceled with writeString like the other
     * text fields.
     */
    private  String roleNames;
    /**
     * A primitive int, so it reads 0 when never set. It is written with writeInt and read with
     * readInt, and changing either call alone would shift every item read after it.
     */
    private  int userType;
    /**
     * 是客户则包含此属性
     */
    private ArrayList<FtspInfraUserVO> khxxList;

    /**
     * The list is written in writeToParcel and read in the Parcel constructor, so a copy
     * rebuilt from a Parcel keeps its entries.
     */
    public ArrayList<FtspInfraUserVO> getKhxxList() {
        return khxxList;
    }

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

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }


    /**
     * Returns 0 because the fields declared here are strings, an int and a list of this same type,
     * none of which hold file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is passed unchanged to the parent and is not otherwise used here.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields must come first, because the Parcel constructor calls super(in)
        // before it reads anything of its own; writing them later would misalign every read.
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
        dest.writeInt(this.userType);
        // writeTypedList writes the element count followed by each element through its own
        // writeToParcel, or -1 when khxxList is null, which createTypedArrayList turns back into
        // null rather than an empty list. Example: a two-entry list is written as 2 followed by
        // both users, each with its parent fields, its own fields and its own list.
        dest.writeTypedList(this.khxxList);
    }

    /**
     * Leaves every field declared here null and userType at 0; the parent's no-argument
     * constructor runs first.
     */
    public FtspInfraUserVO() {
    }

    protected FtspInfraUserVO(Parcel in) {
        // Must stay first: the parent consumes its part of the stream, which leaves the read
        // position at name.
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
        // Passes this class's CREATOR, so each element is built as an FtspInfraUserVO through this
        // constructor, and reading recurses into that element's own khxxList.
        this.khxxList = in.createTypedArrayList(FtspInfraUserVO.CREATOR);
    }

    /**
     * Declared on this class, so creating an object from a Parcel produces this subclass and runs
     * the constructor above, which reads both the parent's fields and this class's fields.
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
     * Shows only the fields declared in this class: inherited fields and khxxList are left out.
     * userType is printed inside quotes even though it is an int, for example userType='0', and
     * null fields print as the word null.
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
}
