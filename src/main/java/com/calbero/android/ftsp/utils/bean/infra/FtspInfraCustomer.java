/*
 * Holds one enterprise customer record as eighteen string fields plus a list of attachments, and
 * lets Android pass it between components through a Parcel. writeToParcel writes the strings in a
 * fixed order and then the attachment list. The protected Parcel constructor reads them back in
 * exactly that order. CREATOR is the hook Android calls to rebuild an instance, and it delegates
 * to that constructor. Each attachment is in turn rebuilt through FtspInfraCustomerAttachment's
 * own CREATOR.
 */
package com.calbero.android.ftsp.utils.bean.infra;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

import java.util.List;

/**
 * 企业客户
 */
public class FtspInfraCustomer extends FtspObject {

    private String mtNo;

    // 企业名称
    private String name;

    // 联系电话
    private String mobilePhone;

    // 开始时间
    private String qdtzKssj;

    // 结束时间
    private String qdtzJssj;

    // 创建时间
    private String createDate;

    // 状态
    private String qdtzZt;

    // 纳税人类型
    private String zzsnslx;

    private String code;

    private String ztId;

    // 地址
    private String address;

    // 纳税人登记序号
    private String nsrDjxh;

    // 法定代表人
    private String legalPerson;

    // 电话号码
    private String phoneNo;

    // 开户银行
    private String bank;

    // 银行卡账号
    private String bankCardNo;

    private String zjZjxxId;

    // 国税税务登记号码
    private String gsswdjNo;

    /**
     * Written and read as a typed list, so a null list comes back as null and an empty list comes
     * back as an empty list.
     */
    private List<FtspInfraCustomerAttachment> ftspInfraCustomerAttachment;

    /**
     * Returns the stored list itself, so changes a caller makes show up in this customer and in
     * what it later writes to a Parcel.
     */
    public List<FtspInfraCustomerAttachment> getFtspInfraCustomerAttachment() {
        return ftspInfraCustomerAttachment;
    }

    /**
     * Keeps the caller's list rather than a copy, so later changes to that list are seen here.
     */
    public void setFtspInfraCustomerAttachment(List<FtspInfraCustomerAttachment> ftspInfraCustomerAttachment) {
        this.ftspInfraCustomerAttachment = ftspInfraCustomerAttachment;
    }

    public String getGsswdjNo() {
        return gsswdjNo;
    }

    public void setGsswdjNo(String gsswdjNo) {
        this.gsswdjNo = gsswdjNo;
    }

    public String getZjZjxxId() {
        return zjZjxxId;
    }

    public void setZjZjxxId(String zjZjxxId) {
        this.zjZjxxId = zjZjxxId;
    }

    public String getMtNo() {
        return mtNo;
    }

    public void setMtNo(String mtNo) {
        this.mtNo = mtNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getQdtzKssj() {
        return qdtzKssj;
    }

    public void setQdtzKssj(String qdtzKssj) {
        this.qdtzKssj = qdtzKssj;
    }

    public String getQdtzJssj() {
        return qdtzJssj;
    }

    public void setQdtzJssj(String qdtzJssj) {
        this.qdtzJssj = qdtzJssj;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getQdtzZt() {
        return qdtzZt;
    }

    public void setQdtzZt(String qdtzZt) {
        this.qdtzZt = qdtzZt;
    }

    public String getZzsnslx() {
        return zzsnslx;
    }

    public void setZzsnslx(String zzsnslx) {
        this.zzsnslx = zzsnslx;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getZtId() {
        return ztId;
    }

    public void setZtId(String ztId) {
        this.ztId = ztId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getNsrDjxh() {
        return nsrDjxh;
    }

    public void setNsrDjxh(String nsrDjxh) {
        this.nsrDjxh = nsrDjxh;
    }

    public String getLegalPerson() {
        return legalPerson;
    }

    public void setLegalPerson(String legalPerson) {
        this.legalPerson = legalPerson;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    /**
     * Zero means the written data holds no file descriptors; every field here is a string or a
     * list of string-only attachments.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mtNo);
        dest.writeString(this.name);
        dest.writeString(this.mobilePhone);
        dest.writeString(this.qdtzKssj);
        dest.writeString(this.qdtzJssj);
        dest.writeString(this.createDate);
        dest.writeString(this.qdtzZt);
        dest.writeString(this.zzsnslx);
        dest.writeString(this.code);
        dest.writeString(this.ztId);
        dest.writeString(this.address);
        dest.writeString(this.nsrDjxh);
        dest.writeString(this.legalPerson);
        dest.writeString(this.phoneNo);
        dest.writeString(this.bank);
        dest.writeString(this.bankCardNo);
        dest.writeString(this.zjZjxxId);
        dest.writeString(this.gsswdjNo);
        // Writes the list size and then each attachment through its own writeToParcel.
        dest.writeTypedList(ftspInfraCustomerAttachment);
    }

    /**
     * Leaves every field null until the setters fill them.
     */
    public FtspInfraCustomer() {
    }

    /**
     * Mirror of writeToParcel: each readString takes the next string in the order written there,
     * so the two must change together.
     */
    protected FtspInfraCustomer(Parcel in) {
        this.mtNo = in.readString();
        this.name = in.readString();
        this.mobilePhone = in.readString();
        this.qdtzKssj = in.readString();
        this.qdtzJssj = in.readString();
        this.createDate = in.readString();
        this.qdtzZt = in.readString();
        this.zzsnslx = in.readString();
        this.code = in.readString();
        this.ztId = in.readString();
        this.address = in.readString();
        this.nsrDjxh = in.readString();
        this.legalPerson = in.readString();
        this.phoneNo = in.readString();
        this.bank = in.readString();
        this.bankCardNo = in.readString();
        this.zjZjxxId = in.readString();
        this.gsswdjNo = in.readString();
        // Uses the attachment class's CREATOR, so each element goes through that class's Parcel
        // constructor.
        this.ftspInfraCustomerAttachment = in.createTypedArrayList(FtspInfraCustomerAttachment.CREATOR);
    }

    /**
     * Android looks up this public static field by the name CREATOR when unparceling, so it must
     * keep that name and type.
     */
    public static final Parcelable.Creator<FtspInfraCustomer> CREATOR = new Parcelable.Creator<FtspInfraCustomer>() {
        @Override
        public FtspInfraCustomer createFromParcel(Parcel source) {
            return new FtspInfraCustomer(source);
        }

        @Override
        public FtspInfraCustomer[] newArray(int size) {
            // Returns an array of the given size with every slot null, for Android to fill when
            // reading arrays of customers.
            return new FtspInfraCustomer[size];
        }
    };
}
