/*
 * Collects an application form as Strings: a company name, an area id, a phone number, the
 * applicant's name, a requested number, a type id and remarks. It is carried across Android
 * components as a Parcelable, with the superclass part written and read before the seven strings.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.qyfw;

import android.os.Parcel;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

public class FtspQyfwSbApplyVO extends FtspObject {

    private String companyName; // 单位名称
    private String infraAreaId; // 业务区域id
    private String mobilePhone; // 联系电话
    private String name; // 申请人
    private String num; // 申请数量
    private String qyfwSblxId; // 申报类型
    private String remarks; // 备注

    public FtspQyfwSbApplyVO() {
    }

    /**
     * Reads the superclass part and then the seven strings in writeToParcel's order. num is kept
     * as a String, so a caller needing a number must parse it and handle null or non-numeric text.
     */
    protected FtspQyfwSbApplyVO(Parcel in) {
        super(in);
        companyName = in.readString();
        infraAreaId = in.readString();
        mobilePhone = in.readString();
        name = in.readString();
        num = in.readString();
        qyfwSblxId = in.readString();
        remarks = in.readString();
    }

    /**
     * Android uses this field to rebuild the form. createFromParcel delegates to the protected
     * constructor, and newArray returns an array of nulls.
     */
    public static final Creator<FtspQyfwSbApplyVO> CREATOR = new Creator<FtspQyfwSbApplyVO>() {
        @Override
        public FtspQyfwSbApplyVO createFromParcel(Parcel in) {
            return new FtspQyfwSbApplyVO(in);
        }

        @Override
        public FtspQyfwSbApplyVO[] newArray(int size) {
            return new FtspQyfwSbApplyVO[size];
        }
    };

    public String getQyfwSblxId() {
        return qyfwSblxId;
    }

    public void setQyfwSblxId(String qyfwSblxId) {
        this.qyfwSblxId = qyfwSblxId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getInfraAreaId() {
        return infraAreaId;
    }

    public void setInfraAreaId(String infraAreaId) {
        this.infraAreaId = infraAreaId;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * Writes the superclass part first, then the seven strings in the constructor's order. Null
     * fields are written as null and come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(companyName);
        dest.writeString(infraAreaId);
        dest.writeString(mobilePhone);
        dest.writeString(name);
        dest.writeString(num);
        dest.writeString(qyfwSblxId);
        dest.writeString(remarks);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
