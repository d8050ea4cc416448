/*
 * Holds one user's profile as thirteen string fields and moves it between Android components as a
 * Parcel. writeToParcel writes the fields in one fixed order. CREATOR hands the Parcel to the
 * protected constructor, which reads them back in that same order, so the two must be edited
 * together. toString prints every field, and an unset value shows as null.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.infra;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

public class FtspInfraUserInfo extends FtspObject implements Parcelable {
    private String userName;

    private String userId;

    private String mtNo;

    private String gender;

    private String email;
    private String mobilePhone;

    private String weixinNo;


    private String qq;

    private String avatar;
    private String birthday;
    //登录次数
    private String loginCount;
    /**
     * createDate and birthday are kept as plain strings; nothing in this class parses or checks
     * their format.
     */
    private String createDate;
    /**
     * 部门、岗位、职位
     */
    private String bmsx;

    /**
     * Leaves every field null; setters fill them in afterwards, and this constructor lets callers
     * build an instance without a Parcel.
     */
    public FtspInfraUserInfo() {
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getLoginCount() {
        return loginCount;
    }

    public void setLoginCount(String loginCount) {
        this.loginCount = loginCount;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMtNo() {
        return mtNo;
    }

    public void setMtNo(String mtNo) {
        this.mtNo = mtNo;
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

    public String getWeixinNo() {
        return weixinNo;
    }

    public void setWeixinNo(String weixinNo) {
        this.weixinNo = weixinNo;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getBmsx() {
        return bmsx;
    }

    public void setBmsx(String bmsx) {
        this.bmsx = bmsx;
    }

    /**
     * Writes the thirteen strings in field order from userName to bmsx. A null field is allowed
     * and comes back as null from readString. A new field must be added at the same position here
     * and in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userName);
        dest.writeString(this.userId);
        dest.writeString(this.mtNo);
        dest.writeString(this.gender);
        dest.writeString(this.email);
        dest.writeString(this.mobilePhone);
        dest.writeString(this.weixinNo);
        dest.writeString(this.qq);
        dest.writeString(this.avatar);
        dest.writeString(this.birthday);
        dest.writeString(this.loginCount);
        dest.writeString(this.createDate);
        dest.writeString(this.bmsx);
    }

    /**
     * Each readString pairs with one writeString above. Because every slot is a string, a mismatch
     * throws nothing and shifts values between fields. For example, swapping the email and
     * mobilePhone lines in only one method puts the phone number into email.
     */
    protected FtspInfraUserInfo(Parcel in) {
        this.userName = in.readString();
        this.userId = in.readString();
        this.mtNo = in.readString();
        this.gender = in.readString();
        this.email = in.readString();
        this.mobilePhone = in.readString();
        this.weixinNo = in.readString();
        this.qq = in.readString();
        this.avatar = in.readString();
        this.birthday = in.readString();
        this.loginCount = in.readString();
        this.createDate = in.readString();
        this.bmsx = in.readString();
    }

    /**
     * Android finds this field by name when unparceling, so it must stay public, static, final and
     * named CREATOR.
     */
    public static final Parcelable.Creator<FtspInfraUserInfo> CREATOR = new Parcelable.Creator<FtspInfraUserInfo>() {
        @Override
        public FtspInfraUserInfo createFromParcel(Parcel source) {
            return new FtspInfraUserInfo(source);
        }

        @Override
        public FtspInfraUserInfo[] newArray(int size) {
            return new FtspInfraUserInfo[size];
        }
    };

    @Override
    public String toString() {
        return "FtspInfraUserInfo{" +
                "userName='" + userName + '\'' +
                ", userId='" + userId + '\'' +
                ", mtNo='" + mtNo + '\'' +
                ", gender='" + gender + '\'' +
                ", email='" + email + '\'' +
                ", mobilePhone='" + mobilePhone + '\'' +
                ", weixinNo='" + weixinNo + '\'' +
                ", qq='" + qq + '\'' +
                ", avatar='" + avatar + '\'' +
                ", birthday='" + birthday + '\'' +
                ", loginCount='" + loginCount + '\'' +
                ", createDate='" + createDate + '\'' +
                ", bmsx='" + bmsx + '\'' +
                '}';
    }

    /**
     * Returns 0 because nothing written here is a file descriptor; every value is a string.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
