/*
 * Holds one customer record as string properties, plus the Double zcZb, and lets Android pass it
 * between components through a Parcel. writeToParcel puts every field into the Parcel in one fixed
 * sequence. The protected Parcel constructor reads them back in that same sequence, and CREATOR is
 * the entry point the framework calls to rebuild single instances and arrays. Values are stored
 * and returned exactly as given, with no checks or conversions. The stream carries no field names,
 * so the write order and the read order must stay identical, and any field that is added, removed
 * or moved must change both methods at the same position.
 */
package com.calbero.android.ftsp.utils.bean.infra;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Every field is a reference type and starts as null, so a getter returns null until its setter
 * has been called or a Parcel has filled the field.
 */
public class FtspInfraCustomers implements Parcelable {
    /**
     * The order of these declarations does not affect the Parcel format; only the order of the
     * statements in writeToParcel and in the Parcel constructor does.
     */
    private String areaName;//地区
    private String name;//企业名称
    private String registerAddress;//注册地址
    private String code;//客户编码
    private String infraAreaCode;//地区编码
    private String qylxr;//企业联系人
    private String email;//电子邮箱
    private String mobilePhone;//手机号码（联系人）
    private String weixinNo;//微信
    private String qylxCode;//企业类型
    private String industry;//所属行业
    private String registerAreaCode;//注册地地区编码
    private String zyyw;//主营业务
    private String tyshxyDm;//统一社会信用代码
    private String legalPerson;//法人
    private String yyzzNo;//营业执照编号
    private String identificationNo;//纳税识别号
    private String zzjgDm;//组织机构代码
    private String registerDate;//注册日期
    private String jgxyDm;//机构信用代码
    /**
     * A boxed Double rather than a primitive double, so an unknown amount can stay null. For the
     * same reason it is parceled with writeValue and readValue instead of writeDouble, which
     * cannot carry null.
     */
    private Double zcZb;//注册资本
    private String bank;//开户银行
    private String bankCardNo;//银行卡号
    private String phoneNo;//固定电话
    private String address;//地址
    private String gszgswj;//国税主管税务局
    private String gszgSwfj;//国税主管税务分局
    private String gsSgy;//国税税管员
    private String gsSgyLxfs;//税管员联系电话
    private String gsSjDz;//国税税局地址
    private String gsswdjNo;//国税税务登记号
    private String gswbPsd;//国税网报密码
    private String gsComputerNo;//国税电脑编号
    private String dszgswj;//地税主管税务局
    private String dszgSwfj;//地税主管税务分局
    private String dsSgy;//地税税管员
    private String dsSgyLxfs;//税管员联系电话
    private String dsSjDz;//地税税局地址
    private String dsswdjNo;//地税税务登记号
    private String dswbPsd;//地税网报密码
    private String dsComputerNo;//地税电脑编号
    private String nsrDjxh;//纳税人登记序号
    private String htFwzt;//合同服务状态
    private String qyzUserId;//企业主记录该客户的帐号ID
    private String zjZjxxId;//总监ID
    private String fwStatus;//服务状态
    private String tyDate;//停用日期
    private String isDelete;//是否删除
    private String fwzysx;//服务专员/顾问
    /**
     * Still written and read by the Parcel methods, so it travels with every copy. Removing it
     * means taking it out of both methods at the same position.
     */
    @Deprecated
    private String kjzdCode;//点征
    private String nameShort;//客户简称
    @Deprecated
    private String startAccountDate;//启用账套日期
    private String faxNo;//传真号码
    private String contact;//联系人
    private String qq;//qq号码
    private String taxRate;// 申报税率
    private String areaCode;//地区编码
    private String ywfw;//业务范围
    private String yylxCode;//运营类型
    private String qynslx;//企业纳税类型
    private String zzsnslx;//增值税纳税类型
    private String khPyAll;//客户名称全拼
    private String khPySzm;//客户名称首字母
    private String qyLd;//负责人
    /**
     * orderBy and defultPwd are the last two strings written and read, so a field appended after
     * them must go at the end of both Parcel methods.
     */
    private String orderBy;
    private String defultPwd;

    public String getAreaName() {
        return areaName;
    }

    /**
     * Setters accept any value, including null and empty strings. Nothing is trimmed or validated,
     * so callers are responsible for the format of what they store.
     */
    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    /**
     * areaCode is a separate field from infraAreaCode and registerAreaCode. Each has its own
     * Parcel slot, and setting one never changes the others.
     */
    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getDefultPwd() {
        return defultPwd;
    }

    public void setDefultPwd(String defultPwd) {
        this.defultPwd = defultPwd;
    }

    public String getNsrDjxh() {
        return nsrDjxh;
    }

    public void setNsrDjxh(String nsrDjxh) {
        this.nsrDjxh = nsrDjxh;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNameShort() {
        return nameShort;
    }

    public void setNameShort(String nameShort) {
        this.nameShort = nameShort;
    }

    public String getYylxCode() {
        return yylxCode;
    }

    public void setYylxCode(String yylxCode) {
        this.yylxCode = yylxCode;
    }

    public String getIndustry() {
        return industry;
    }

    public String getYwfw() {
        return ywfw;
    }

    public void setYwfw(String ywfw) {
        this.ywfw = ywfw;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getLegalPerson() {
        return legalPerson;
    }

    public String getGszgswj() {
        return gszgswj;
    }

    public void setGszgswj(String gszgswj) {
        this.gszgswj = gszgswj;
    }

    public String getDszgswj() {
        return dszgswj;
    }

    public void setDszgswj(String dszgswj) {
        this.dszgswj = dszgswj;
    }

    public void setLegalPerson(String legalPerson) {
        this.legalPerson = legalPerson;
    }

    public String getIdentificationNo() {
        return identificationNo;
    }

    public void setIdentificationNo(String identificationNo) {
        this.identificationNo = identificationNo;
    }

    public String getYyzzNo() {
        return yyzzNo;
    }

    public void setYyzzNo(String yyzzNo) {
        this.yyzzNo = yyzzNo;
    }

    public String getZzjgDm() {
        return zzjgDm;
    }

    public void setZzjgDm(String zzjgDm) {
        this.zzjgDm = zzjgDm;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public void setRegisterDate(String registerDate) {
        this.registerDate = registerDate;
    }

    /**
     * The deprecated accessors still read and write their fields normally; the annotation only
     * makes the compiler warn the code that calls them.
     */
    @Deprecated
    public String getStartAccountDate() {
        return startAccountDate;
    }

    public String getGsSgy() {
        return gsSgy;
    }

    public void setGsSgy(String gsSgy) {
        this.gsSgy = gsSgy;
    }

    public String getDsSgy() {
        return dsSgy;
    }

    public void setDsSgy(String dsSgy) {
        this.dsSgy = dsSgy;
    }

    @Deprecated
    public void setStartAccountDate(String startAccountDate) {
        this.startAccountDate = startAccountDate;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getFaxNo() {
        return faxNo;
    }

    public void setFaxNo(String faxNo) {
        this.faxNo = faxNo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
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

    public String getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(String taxRate) {
        this.taxRate = taxRate;
    }

    public String getGsswdjNo() {
        return gsswdjNo;
    }

    public void setGsswdjNo(String gsswdjNo) {
        this.gsswdjNo = gsswdjNo;
    }

    public String getGswbPsd() {
        return gswbPsd;
    }

    public void setGswbPsd(String gswbPsd) {
        this.gswbPsd = gswbPsd;
    }

    public String getGszgSwfj() {
        return gszgSwfj;
    }

    public void setGszgSwfj(String gszgSwfj) {
        this.gszgSwfj = gszgSwfj;
    }

    public String getGsComputerNo() {
        return gsComputerNo;
    }

    public void setGsComputerNo(String gsComputerNo) {
        this.gsComputerNo = gsComputerNo;
    }

    public String getDsswdjNo() {
        return dsswdjNo;
    }

    public void setDsswdjNo(String dsswdjNo) {
        this.dsswdjNo = dsswdjNo;
    }

    public String getDswbPsd() {
        return dswbPsd;
    }

    public void setDswbPsd(String dswbPsd) {
        this.dswbPsd = dswbPsd;
    }

    public String getDszgSwfj() {
        return dszgSwfj;
    }

    public void setDszgSwfj(String dszgSwfj) {
        this.dszgSwfj = dszgSwfj;
    }

    public String getDsComputerNo() {
        return dsComputerNo;
    }

    public void setDsComputerNo(String dsComputerNo) {
        this.dsComputerNo = dsComputerNo;
    }

    @Deprecated
    public String getKjzdCode() {
        return kjzdCode;
    }

    @Deprecated
    public void setKjzdCode(String kjzdCode) {
        this.kjzdCode = kjzdCode;
    }

    public String getQyzUserId() {
        return qyzUserId;
    }

    public void setQyzUserId(String qyzUserId) {
        this.qyzUserId = qyzUserId;
    }

    public String getQynslx() {
        return qynslx;
    }

    public void setQynslx(String qynslx) {
        this.qynslx = qynslx;
    }

    public String getQylxCode() {
        return qylxCode;
    }

    public void setQylxCode(String qylxCode) {
        this.qylxCode = qylxCode;
    }

    public String getZzsnslx() {
        return zzsnslx;
    }

    public void setZzsnslx(String zzsnslx) {
        this.zzsnslx = zzsnslx;
    }

    public String getZjZjxxId() {
        return zjZjxxId;
    }

    public void setZjZjxxId(String zjZjxxId) {
        this.zjZjxxId = zjZjxxId;
    }

    public String getInfraAreaCode() {
        return infraAreaCode;
    }

    public void setInfraAreaCode(String infraAreaCode) {
        this.infraAreaCode = infraAreaCode;
    }

    public String getFwzysx() {
        return fwzysx;
    }

    public void setFwzysx(String fwzysx) {
        this.fwzysx = fwzysx;
    }

    public String getFwStatus() {
        return fwStatus;
    }

    public void setFwStatus(String fwStatus) {
        this.fwStatus = fwStatus;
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

    public String getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public String getQyLd() {
        return qyLd;
    }

    public void setQyLd(String qyLd) {
        this.qyLd = qyLd;
    }

    public String getQylxr() {
        return qylxr;
    }

    public void setQylxr(String qylxr) {
        this.qylxr = qylxr;
    }

    public String getHtFwzt() {
        return htFwzt;
    }

    public void setHtFwzt(String htFwzt) {
        this.htFwzt = htFwzt;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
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

    public String getTyDate() {
        return tyDate;
    }

    public void setTyDate(String tyDate) {
        this.tyDate = tyDate;
    }

    public String getZyyw() {
        return zyyw;
    }

    public void setZyyw(String zyyw) {
        this.zyyw = zyyw;
    }

    public String getTyshxyDm() {
        return tyshxyDm;
    }

    public void setTyshxyDm(String tyshxyDm) {
        this.tyshxyDm = tyshxyDm;
    }

    public String getJgxyDm() {
        return jgxyDm;
    }

    public void setJgxyDm(String jgxyDm) {
        this.jgxyDm = jgxyDm;
    }

    /**
     * Returns null when no capital was set or when the Parcel held null. A caller that unboxes the
     * result into a double must check for null first, or it gets a NullPointerException.
     */
    public Double getZcZb() {
        return zcZb;
    }

    /**
     * Accepts null, and writeToParcel keeps a null value as null through writeValue.
     */
    public void setZcZb(Double zcZb) {
        this.zcZb = zcZb;
    }

    public String getGsSgyLxfs() {
        return gsSgyLxfs;
    }

    public String getRegisterAreaCode() {
        return registerAreaCode;
    }

    public void setRegisterAreaCode(String registerAreaCode) {
        this.registerAreaCode = registerAreaCode;
    }

    public String getRegisterAddress() {
        return registerAddress;
    }

    public void setRegisterAddress(String registerAddress) {
        this.registerAddress = registerAddress;
    }

    public String getGsSjDz() {
        return gsSjDz;
    }

    public void setGsSjDz(String gsSjDz) {
        this.gsSjDz = gsSjDz;
    }

    public String getDsSgyLxfs() {
        return dsSgyLxfs;
    }

    public void setDsSgyLxfs(String dsSgyLxfs) {
        this.dsSgyLxfs = dsSgyLxfs;
    }

    public String getDsSjDz() {
        return dsSjDz;
    }

    public void setDsSjDz(String dsSjDz) {
        this.dsSjDz = dsSjDz;
    }

    public void setGsSgyLxfs(String gsSgyLxfs) {
        this.gsSgyLxfs = gsSgyLxfs;
    }

    /**
     * The public no-argument constructor leaves every field null. It is separate from the Parcel
     * constructor, which CREATOR uses.
     */
    public FtspInfraCustomers() {}

    /**
     * Returns 0 because the object holds only strings and a Double, with no file descriptors that
     * would call for the CONTENTS_FILE_DESCRIPTOR flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes each field exactly once, in a sequence that the Parcel constructor mirrors line for
     * line. flags is not used. Null strings are allowed: writeString records a null marker, and
     * readString turns that marker back into null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.areaName);
        dest.writeString(this.name);
        dest.writeString(this.registerAddress);
        dest.writeString(this.code);
        dest.writeString(this.infraAreaCode);
        dest.writeString(this.qylxr);
        dest.writeString(this.email);
        dest.writeString(this.mobilePhone);
        dest.writeString(this.weixinNo);
        dest.writeString(this.qylxCode);
        dest.writeString(this.industry);
        dest.writeString(this.registerAreaCode);
        dest.writeString(this.zyyw);
        dest.writeString(this.tyshxyDm);
        dest.writeString(this.legalPerson);
        dest.writeString(this.yyzzNo);
        dest.writeString(this.identificationNo);
        dest.writeString(this.zzjgDm);
        dest.writeString(this.registerDate);
        dest.writeString(this.jgxyDm);
        // writeValue writes a type tag before the number, or only a null tag, so this slot can
        // hold null, and readValue in the constructor relies on that tag. Example: a null zcZb is
        // written as the null tag alone and read back as null, while 100000.0 is written as the
        // Double tag followed by the value.
        dest.writeValue(this.zcZb);
        dest.writeString(this.bank);
        dest.writeString(this.bankCardNo);
        dest.writeString(this.phoneNo);
        dest.writeString(this.address);
        dest.writeString(this.gszgswj);
        dest.writeString(this.gszgSwfj);
        dest.writeString(this.gsSgy);
        dest.writeString(this.gsSgyLxfs);
        dest.writeString(this.gsSjDz);
        dest.writeString(this.gsswdjNo);
        dest.writeString(this.gswbPsd);
        dest.writeString(this.gsComputerNo);
        dest.writeString(this.dszgswj);
        dest.writeString(this.dszgSwfj);
        dest.writeString(this.dsSgy);
        dest.writeString(this.dsSgyLxfs);
        dest.writeString(this.dsSjDz);
        dest.writeString(this.dsswdjNo);
        dest.writeString(this.dswbPsd);
        dest.writeString(this.dsComputerNo);
        dest.writeString(this.nsrDjxh);
        dest.writeString(this.htFwzt);
        dest.writeString(this.qyzUserId);
        dest.writeString(this.zjZjxxId);
        dest.writeString(this.fwStatus);
        dest.writeString(this.tyDate);
        dest.writeString(this.isDelete);
        dest.writeString(this.fwzysx);
        // Deprecated fields keep their slots here. If this write were removed but the matching
        // read kept, the constructor would put nameShort's value into kjzdCode and
        // startAccountDate's value into nameShort, and every later field would be off by one in
        // the same way.
        dest.writeString(this.kjzdCode);
        dest.writeString(this.nameShort);
        dest.writeString(this.startAccountDate);
        dest.writeString(this.faxNo);
        dest.writeString(this.contact);
        dest.writeString(this.qq);
        dest.writeString(this.taxRate);
        dest.writeString(this.areaCode);
        dest.writeString(this.ywfw);
        dest.writeString(this.yylxCode);
        dest.writeString(this.qynslx);
        dest.writeString(this.zzsnslx);
        dest.writeString(this.khPyAll);
        dest.writeString(this.khPySzm);
        dest.writeString(this.qyLd);
        dest.writeString(this.orderBy);
        dest.writeString(this.defultPwd);
    }

    /**
     * Rebuilds an instance by reading the fields in exactly the order writeToParcel wrote them.
     * readString knows nothing of field names, so a value's position in the stream is the only
     * thing that ties it to its field.
     */
    protected FtspInfraCustomers(Parcel in) {
        this.areaName = in.readString();
        this.name = in.readString();
        this.registerAddress = in.readString();
        this.code = in.readString();
        this.infraAreaCode = in.readString();
        this.qylxr = in.readString();
        this.email = in.readString();
        this.mobilePhone = in.readString();
        this.weixinNo = in.readString();
        this.qylxCode = in.readString();
        this.industry = in.readString();
        this.registerAreaCode = in.readString();
        this.zyyw = in.readString();
        this.tyshxyDm = in.readString();
        this.legalPerson = in.readString();
        this.yyzzNo = in.readString();
        this.identificationNo = in.readString();
        this.zzjgDm = in.readString();
        this.registerDate = in.readString();
        this.jgxyDm = in.readString();
        // readValue returns Object, so the result is cast. A null tag written for a null zcZb
        // comes back as null rather than 0.0.
        this.zcZb = (Double) in.readValue(Double.class.getClassLoader());
        this.bank = in.readString();
        this.bankCardNo = in.readString();
        this.phoneNo = in.readString();
        this.address = in.readString();
        this.gszgswj = in.readString();
        this.gszgSwfj = in.readString();
        this.gsSgy = in.readString();
        this.gsSgyLxfs = in.readString();
        this.gsSjDz = in.readString();
        this.gsswdjNo = in.readString();
        this.gswbPsd = in.readString();
        this.gsComputerNo = in.readString();
        this.dszgswj = in.readString();
        this.dszgSwfj = in.readString();
        this.dsSgy = in.readString();
        this.dsSgyLxfs = in.readString();
        this.dsSjDz = in.readString();
        this.dsswdjNo = in.readString();
        this.dswbPsd = in.readString();
        this.dsComputerNo = in.readString();
        this.nsrDjxh = in.readString();
        this.htFwzt = in.readString();
        this.qyzUserId = in.readString();
        this.zjZjxxId = in.readString();
        this.fwStatus = in.readString();
        this.tyDate = in.readString();
        this.isDelete = in.readString();
        this.fwzysx = in.readString();
        this.kjzdCode = in.readString();
        this.nameShort = in.readString();
        this.startAccountDate = in.readString();
        this.faxNo = in.readString();
        this.contact = in.readString();
        this.qq = in.readString();
        this.taxRate = in.readString();
        this.areaCode = in.readString();
        this.ywfw = in.readString();
        this.yylxCode = in.readString();
        this.qynslx = in.readString();
        this.zzsnslx = in.readString();
        this.khPyAll = in.readString();
        this.khPySzm = in.readString();
        this.qyLd = in.readString();
        this.orderBy = in.readString();
        // Reading ends with defultPwd, matching the final writeString, so when this object sits
        // inside a larger Parcel the next item starts right after it.
        this.defultPwd = in.readString();
    }

    public static final Creator<FtspInfraCustomers> CREATOR = new Creator<FtspInfraCustomers>() {
        // The framework finds this field by the name CREATOR. createFromParcel passes the Parcel
        // to the protected constructor, which starts at the Parcel's current read position.
        @Override
        public FtspInfraCustomers createFromParcel(Parcel source) {
            return new FtspInfraCustomers(source);
        }
        // Supplies a correctly typed array of nulls when an array of these objects is read from a
        // Parcel; size is the element count already read from the stream.
        @Override
        public FtspInfraCustomers[] newArray(int size) {
            return new FtspInfraCustomers[size];
        }
    };
}
