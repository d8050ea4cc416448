/*
 * Holds one customer record: name, zzsnslx, code, two pinyin forms, vipLevel, and a contact's
 * phone and name. It can be built empty, from an FtspInfraCustomers instance, or from a Parcel.
 * The Parcel constructor and writeToParcel both let FtspObject handle its part first and then deal
 * with the eight fields declared here.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.infra;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

/**
 * 客户
 */

public class FtspInfraCustomer extends FtspObject {

    private String name;        //客户名称
    private String zzsnslx;     //增值税纳税类型
    private String code;        //编码
    private String khPySzm;     //首字母
    private String khPyAll;     //拼音全拼
    private String vipLevel;    //VIP等级
    private String lxrdh;       //联系人电话
    private String lxrxm;       //联系人姓名

    public FtspInfraCustomer(){
    }

    /**
     * Copies the inherited id, name, code, both pinyin fields, zzsnslx and vipLevel from the
     * source. lxrdh and lxrxm are not copied and stay null. The source must be non-null, since its
     * getters are called directly.
     */
    public FtspInfraCustomer(FtspInfraCustomers ftspInfraCustomers){
        this.id = ftspInfraCustomers.getId();
        this.name = ftspInfraCustomers.getName();
        this.code = ftspInfraCustomers.getCode();
        this.khPyAll = ftspInfraCustomers.getKhPyAll();
        this.khPySzm = ftspInfraCustomers.getKhPySzm();
        this.zzsnslx = ftspInfraCustomers.getZzsnslx();
        this.vipLevel = ftspInfraCustomers.getVipLevel();
    }

    /**
     * The parent's fields and then eight strings are read in exactly the order writeToParcel
     * writes them. Changing one side without the other misassigns every field after the change.
     */
    protected FtspInfraCustomer(Parcel in) {
        super(in);
        this.name = in.readString();
        this.zzsnslx = in.readString();
        this.code = in.readString();
        this.khPySzm = in.readString();
        this.khPyAll = in.readString();
        this.vipLevel = in.readString();
        this.lxrdh = in.readString();
        this.lxrxm = in.readString();
    }

    /**
     * The write order must stay aligned with the Parcel constructor: the parent's fields, then name,
     * zzsnslx, code, khPySzm, khPyAll, vipLevel, lxrdh, lxrxm.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.name);
        dest.writeString(this.zzsnslx);
        dest.writeString(this.code);
        dest.writeString(this.khPySzm);
        dest.writeString(this.khPyAll);
        dest.writeString(this.vipLevel);
        dest.writeString(this.lxrdh);
        dest.writeString(this.lxrxm);
    }

    /**
     * No file descriptors or other special objects are written, so the bitmask is 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Declared on this class so that unparceling yields an FtspInfraCustomer, built through its
     * own Parcel constructor, rather than going through the parent's creator.
     */
    public static final Parcelable.Creator<FtspInfraCustomer> CREATOR = new Parcelable.Creator<FtspInfraCustomer>() {
        @Override
        public FtspInfraCustomer createFromParcel(Parcel in) {
            return new FtspInfraCustomer(in);
        }

        @Override
        public FtspInfraCustomer[] newArray(int size) {
            return new FtspInfraCustomer[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getKhPySzm() {
        return khPySzm;
    }

    public void setKhPySzm(String khPySzm) {
        this.khPySzm = khPySzm;
    }

    public String getKhPyAll() {
        return khPyAll;
    }

    public void setKhPyAll(String khPyAll) {
        this.khPyAll = khPyAll;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    /**
     * This value is set only through setLxrdh or the Parcel constructor. An instance built from
     * FtspInfraCustomers has it null.
     */
    public String getLxrdh() {
        return lxrdh;
    }

    public void setLxrdh(String lxrdh) {
        this.lxrdh = lxrdh;
    }

    /**
     * Like lxrdh, this is null on instances built from FtspInfraCustomers until it is set
     * explicitly.
     */
    public String getLxrxm() {
        return lxrxm;
    }

    public void setLxrxm(String lxrxm) {
        this.lxrxm = lxrxm;
    }
}
