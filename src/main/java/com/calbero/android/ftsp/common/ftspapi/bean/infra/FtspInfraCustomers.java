/*
 * Holds one customer record as mutable String fields plus a nested FtspZtZtxx, a boxed Double and
 * a list of CkzhVo rows, read and changed through plain getters and setters. Parcelable support
 * lets the record move between Android components. writeToParcel flattens the fields in a fixed
 * sequence, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * sequence. A Parcel stores no field names, so the two sequences are the whole contract: adding,
 * removing or reordering a field in only one of them shifts every later value. The ckzhList rows
 * are not part of that sequence.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.infra;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.ztxx.FtspZtZtxx;

import java.util.List;

/**
 * Fields are declared in two places, above and below the accessors. Java lets methods use a field
 * wherever it is declared, so a new field may go in either spot as long as both parcel methods get
 * it.
 */
public class FtspInfraCustomers implements Parcelable {

    private String id;

    /**
     * The only nested Parcelable field. It is flattened with writeParcelable, so its type must
     * itself be Parcelable, and a null value round-trips as null.
     */
    private FtspZtZtxx ztxx;

    private String areaName;

    private String code;

    private String name;

    private String email;

    private String nameShort;

    private String yylxCode;

    private String industry;

    private String ywfw;

    private String legalPerson;

    private String gszgswj;

    private String dszgswj;

    private String identificationNo;

    private String yyzzNo;

    private String zzjgDm;

    private String registerDate;

    private String phoneNo;

    private String faxNo;

    private String address;

    private String contact;

    private String mobilePhone;

    private String weixinNo;

    private String qq;

    private String taxRate;

    private String gsswdjNo;

    private String gswbPsd;

    private String gszgSwfj;

    private String gsComputerNo;

    private String dsswdjNo;

    private String dswbPsd;

    private String dszgSwfj;

    private String dsComputerNo;

    /**
     * Still written and read in the parcel despite the deprecation, between fwzysx and nameShort.
     * Dropping the field means removing both calls together, or every value after it lands in the
     * wrong field.
     */
    @Deprecated
    private String kjzdCode;

    private String qyzUserId;

    /**
     * 代帐合同状态
     */
    private String htFwzt;

    private String bank;

    private String bankCardNo;

    private String zyyw;

    private String infraAreaCode;

    private String fwzysx;

    private String qyLd;

    private String tyDate;

    /**
     * Leaves every field null, including zcZb, which is null rather than 0.0; callers fill the
     * object through the setters.
     */
    public FtspInfraCustomers() {
    }

    /**
     * Reads values strictly in the order writeToParcel wrote them, because position is the only
     * thing tying a value to its field. For example, if a read were inserted between name and
     * registerAddress, registerAddress would receive the code value and each later field would be
     * off by one.
     */
    protected FtspInfraCustomers(Parcel in) {
        id = in.readString();
        // Passes the class loader of FtspZtZtxx so the framework can find that type's CREATOR
        // while unmarshalling the nested object.
        ztxx = in.readParcelable(FtspZtZtxx.class.getClassLoader());
        areaName = in.readString();
        name = in.readString();
        registerAddress = in.readString();
        code = in.readString();
        infraAreaCode = in.readString();
        qylxr = in.readString();
        email = in.readString();
        mobilePhone = in.readString();
        weixinNo = in.readString();
        qylxCode = in.readString();
        industry = in.readString();
        registerAreaCode = in.readString();
        zyyw = in.readString();
        tyshxyDm = in.readString();
        legalPerson = in.readString();
        yyzzNo = in.readString();
        identificationNo = in.readString();
        zzjgDm = in.readString();
        registerDate = in.readString();
        jgxyDm = in.readString();
        // zcZb is a nullable Double, so it goes through readValue, which reads the type tag left
        // by writeValue and returns null when null was written. The cast holds only if that slot
        // contains a Double or null.
        zcZb = (Double) in.readValue(Double.class.getClassLoader());
        bank = in.readString();
        bankCardNo = in.readString();
        phoneNo = in.readString();
        address = in.readString();
        gszgswj = in.readString();
        gszgSwfj = in.readString();
        gsSgy = in.readString();
        gsSgyLxfs = in.readString();
        gsSjDz = in.readString();
        gsswdjNo = in.readString();
        gswbPsd = in.readString();
        gsComputerNo = in.readString();
        dszgswj = in.readString();
        dszgSwfj = in.readString();
        dsSgy = in.readString();
        dsSgyLxfs = in.readString();
        dsSjDz = in.readString();
        dsswdjNo = in.readString();
        dswbPsd = in.readString();
        dsComputerNo = in.readString();
        nsrDjxh = in.readString();
        htFwzt = in.readString();
        qyzUserId = in.readString();
        zjZjxxId = in.readString();
        fwStatus = in.readString();
        tyDate = in.readString();
        isDelete = in.readString();
        fwzysx = in.readString();
        kjzdCode = in.readString();
        nameShort = in.readString();
        startAccountDate = in.readString();
        faxNo = in.readString();
        contact = in.readString();
        qq = in.readString();
        taxRate = in.readString();
        areaCode = in.readString();
        ywfw = in.readString();
        yylxCode = in.readString();
        qynslx = in.readString();
        zzsnslx = in.readString();
        ckqyLx = in.readString();
        khPyAll = in.readString();
        khPySzm = in.readString();
        qyLd = in.readString();
        orderBy = in.readString();
        defultPwd = in.readString();
        gsAreaCode = in.readString();
        dsAreaCode = in.readString();
        // vipLevel is read last; a new field appended here must also be appended at the end of
        // writeToParcel.
        vipLevel = in.readString();
    }

    /**
     * Writes each field in the order the Parcel constructor reads it. writeString accepts null, so
     * unset fields come back as null, not as empty strings. ckzhList is not written, so a copy
     * rebuilt from the parcel has a null list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        // Forwards the same flags so the nested object is written under the same write mode as
        // this one.
        dest.writeParcelable(ztxx, flags);
        dest.writeString(areaName);
        dest.writeString(name);
        dest.writeString(registerAddress);
        dest.writeString(code);
        dest.writeString(infraAreaCode);
        dest.writeString(qylxr);
        dest.writeString(email);
        dest.writeString(mobilePhone);
        dest.writeString(weixinNo);
        dest.writeString(qylxCode);
        dest.writeString(industry);
        dest.writeString(registerAreaCode);
        dest.writeString(zyyw);
        dest.writeString(tyshxyDm);
        dest.writeString(legalPerson);
        dest.writeString(yyzzNo);
        dest.writeString(identificationNo);
        dest.writeString(zzjgDm);
        dest.writeString(registerDate);
        dest.writeString(jgxyDm);
        // writeValue stores a type tag ahead of the number, and that tag is how a null zcZb
        // survives the round trip; a raw writeDouble has no slot for null.
        dest.writeValue(zcZb);
        dest.writeString(bank);
        dest.writeString(bankCardNo);
        dest.writeString(phoneNo);
        dest.writeString(address);
        dest.writeString(gszgswj);
        dest.writeString(gszgSwfj);
        dest.writeString(gsSgy);
        dest.writeString(gsSgyLxfs);
        dest.writeString(gsSjDz);
        dest.writeString(gsswdjNo);
        dest.writeString(gswbPsd);
        dest.writeString(gsComputerNo);
        dest.writeString(dszgswj);
        dest.writeString(dszgSwfj);
        dest.writeString(dsSgy);
        dest.writeString(dsSgyLxfs);
        dest.writeString(dsSjDz);
        dest.writeString(dsswdjNo);
        dest.writeString(dswbPsd);
        dest.writeString(dsComputerNo);
        dest.writeString(nsrDjxh);
        dest.writeString(htFwzt);
        dest.writeString(qyzUserId);
        dest.writeString(zjZjxxId);
        dest.writeString(fwStatus);
        dest.writeString(tyDate);
        dest.writeString(isDelete);
        dest.writeString(fwzysx);
        dest.writeString(kjzdCode);
        dest.writeString(nameShort);
        dest.writeString(startAccountDate);
        dest.writeString(faxNo);
        dest.writeString(contact);
        dest.writeString(qq);
        dest.writeString(taxRate);
        dest.writeString(areaCode);
        dest.writeString(ywfw);
        dest.writeString(yylxCode);
        dest.writeString(qynslx);
        dest.writeString(zzsnslx);
        dest.writeString(ckqyLx);
        dest.writeString(khPyAll);
        dest.writeString(khPySzm);
        dest.writeString(qyLd);
        dest.writeString(orderBy);
        dest.writeString(defultPwd);
        dest.writeString(gsAreaCode);
        dest.writeString(dsAreaCode);
        dest.writeString(vipLevel);
    }

    /**
     * Returns 0 because no field holds a file descriptor, so the parcel needs no special handling.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field by name to rebuild instances; createFromParcel
     * hands the Parcel to the protected constructor.
     */
    public static final Creator<FtspInfraCustomers> CREATOR = new Creator<FtspInfraCustomers>() {
        @Override
        public FtspInfraCustomers createFromParcel(Parcel in) {
            return new FtspInfraCustomers(in);
        }

        @Override
        public FtspInfraCustomers[] newArray(int size) {
            return new FtspInfraCustomers[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    /**
     * Returns the held reference, so changes made through it are seen by this customer too.
     */
    public FtspZtZtxx getZtxx() {
        return ztxx;
    }

    public void setZtxx(FtspZtZtxx ztxx) {
        this.ztxx = ztxx;
    }

    /**
     * One of several independent area code fields: areaCode, infraAreaCode, registerAreaCode,
     * gsAreaCode and dsAreaCode. No code here keeps them in step, and each setter changes only its
     * own field.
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

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getYwfw() {
        return ywfw;
    }

    public void setYwfw(String ywfw) {
        this.ywfw = ywfw;
    }

    public String getLegalPerson() {
        return legalPerson;
    }

    public void setLegalPerson(String legalPerson) {
        this.legalPerson = legalPerson;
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
     * These accessors are deprecated together with the field, but the value is still carried
     * through the parcel.
     */
    @Deprecated
    public String getStartAccountDate() {
        return startAccountDate;
    }

    @Deprecated
    public void setStartAccountDate(String startAccountDate) {
        this.startAccountDate = startAccountDate;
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

    public String getCkqyLx() {
        return ckqyLx;
    }

    public void setCkqyLx(String ckqyLx) {
        this.ckqyLx = ckqyLx;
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
     * May return null, both when the value was never set and after a round trip of a null.
     * Unboxing it to double without a check throws NullPointerException.
     */
    public Double getZcZb() {
        return zcZb;
    }

    public void setZcZb(Double zcZb) {
        this.zcZb = zcZb;
    }

    public String getGsSgyLxfs() {
        return gsSgyLxfs;
    }

    public void setGsSgyLxfs(String gsSgyLxfs) {
        this.gsSgyLxfs = gsSgyLxfs;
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

    public String getGsAreaCode() {
        return gsAreaCode;
    }

    public void setGsAreaCode(String gsAreaCode) {
        this.gsAreaCode = gsAreaCode;
    }

    public String getDsAreaCode() {
        return dsAreaCode;
    }

    public void setDsAreaCode(String dsAreaCode) {
        this.dsAreaCode = dsAreaCode;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    /**
     * Returns the stored list itself, not a copy, so callers that modify it change this customer's
     * list. The result is null when the list was never set and after the object is rebuilt from a
     * Parcel.
     */
    public List<CkzhVo> getCkzhList() {
        return ckzhList;
    }

    /**
     * Stores the caller's reference as given, with no copy; null is accepted.
     */
    public void setCkzhList(List<CkzhVo> ckzhList) {
        this.ckzhList = ckzhList;
    }

    /**
     * String codes meant for the zzsnslx field. Compare them with equals from the constant side,
     * as in ZZSNSRLX_SMALL.equals(getZzsnslx()), which returns false instead of throwing when
     * zzsnslx is null.
     */
    public static final String ZZSNSRLX_SMALL = "1";
    public static final String ZZSNSRLX_GENERAL = "2";
    /**
     * These fields are used by the parcel methods and accessors above them. Field position in the
     * class body has no effect at runtime.
     */
    private String areaCode;    // 客户区域
    private String qynslx;      // 企业纳税类型
    private String qylxCode;    // 企业类型编码
    private String zzsnslx;     // 增值税纳税人类型 1 小规模, 2 一般人
    private String ckqyLx;      // 存量企业标识
    private String zjZjxxId;    // 归属战略合作伙伴id
    private String fwStatus;    // 服务状态

    private String khPyAll;
    private String khPySzm;
    private String isDelete;
    private String qylxr;
    /**
     * This is the only field left out of both parcel methods. Its element type CkzhVo is not
     * Parcelable, so the list is set and read only through its accessors.
     */
    private List<CkzhVo> ckzhList;
    private String registerAddress;

    /**
     * The gs and ds fields form two parallel groups with matching suffixes. The parcel methods
     * write each group as one contiguous run, gs before ds, except the AreaCode pair, which sits
     * near the end of the sequence.
     */
    private String gsSgy;           // 国税事管员
    private String gsSgyLxfs;
    private String gsSjDz;          // 收件地址
    private String gsAreaCode;
    private String dsSgy;           // 地税事管员
    private String dsSgyLxfs;
    private String dsSjDz;          // 收件地址
    private String dsAreaCode;
    private String orderBy;
    /**
     * 登录密码
     */
    private String defultPwd;

    //历史遗留字段
    @Deprecated
    private String startAccountDate;
    /**
     * 纳税人登记序号
     */
    private String nsrDjxh;
    /**
     * 统一社会信用代码
     */
    private String tyshxyDm;
    /**
     * 组织机构代码
     */
    private String jgxyDm;
    /**
     * 注册资本
     */
    private Double zcZb;

    /**
     * 登记注册地区编码
     */
    private String registerAreaCode;
    /**
     * 企业vip级别
     */
    private String vipLevel;

    /**
     * Plain row holder with public String fields that default to null, and no accessors or parcel
     * support. Because it is static, rows can be created without a customer instance.
     */
    public static final class CkzhVo {
        public String createDate;
        public String createUser;
        /**
         * This is the row's own id, separate from the outer customer's id. Likewise, zjZjxxId here
         * is a per-row value distinct from the outer field of the same name.
         */
        public String id;
        public String khxxId;
        public String khyh;
        public String tableKey;
        public String updateDate;
        public String updateUser;
        public String userId;
        public String yhkhdjzh;
        public String zgswjg;
        public String zh;
        public String zhxz;
        public String zjZjxxId;
    }
}
