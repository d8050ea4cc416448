/*
 * Parcelable customer contract record holding 24 String fields behind plain getters and setters.
 * writeToParcel first lets FtspObject write id and createUser, then writes the 24 fields one after
 * another in declaration order from khKhxxId to channel. The protected Parcel constructor calls
 * super(in) and reads them back in that identical order. Parcel strings carry no field names, so
 * the two lists are matched only by position and must be edited together. Setters store values
 * unchanged with no checks, and a null field survives a round trip as null.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.contract;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

/**
 * The only constructor is the protected Parcel one, so code outside this package and its
 * subclasses gets instances through CREATOR.
 */
public class CustomerContractVo extends FtspObject {

    /**
     * Each field is a String that is stored and returned exactly as given; nothing in this class
     * parses or checks its format.
     */
    private String khKhxxId;
    private String belongDeptId;
    private String createDate;
    private String updateUser;
    private String updateDate;
    private String htMc;
    private String htlx;
    private String qdRq;
    private String qdUser;
    private String fwqxQ; // 服务期限Q
    private String fwqxZ; // 服务期限Z
    private String yjyf;
    private String je;
    private String lrRq;
    private String lrUser;
    private String status;
    private String qdSc;
    private String bz;
    private String qylx;
    private String htNo;
    private String tjDate;
    private String zzsnslx;
    private String xyzt;
    private String channel;

    public String getKhKhxxId() {
        return khKhxxId;
    }

    /**
     * Like every setter here, this assigns without checks; null is allowed and is parceled and
     * restored as null.
     */
    public void setKhKhxxId(String khKhxxId) {
        this.khKhxxId = khKhxxId;
    }

    public String getBelongDeptId() {
        return belongDeptId;
    }

    public void setBelongDeptId(String belongDeptId) {
        this.belongDeptId = belongDeptId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getHtMc() {
        return htMc;
    }

    public void setHtMc(String htMc) {
        this.htMc = htMc;
    }

    public String getHtlx() {
        return htlx;
    }

    public void setHtlx(String htlx) {
        this.htlx = htlx;
    }

    public String getQdRq() {
        return qdRq;
    }

    public void setQdRq(String qdRq) {
        this.qdRq = qdRq;
    }

    public String getQdUser() {
        return qdUser;
    }

    public void setQdUser(String qdUser) {
        this.qdUser = qdUser;
    }

    public String getFwqxQ() {
        return fwqxQ;
    }

    public void setFwqxQ(String fwqxQ) {
        this.fwqxQ = fwqxQ;
    }

    public String getFwqxZ() {
        return fwqxZ;
    }

    public void setFwqxZ(String fwqxZ) {
        this.fwqxZ = fwqxZ;
    }

    public String getYjyf() {
        return yjyf;
    }

    public void setYjyf(String yjyf) {
        this.yjyf = yjyf;
    }

    public String getJe() {
        return je;
    }

    public void setJe(String je) {
        this.je = je;
    }

    public String getLrRq() {
        return lrRq;
    }

    public void setLrRq(String lrRq) {
        this.lrRq = lrRq;
    }

    public String getLrUser() {
        return lrUser;
    }

    public void setLrUser(String lrUser) {
        this.lrUser = lrUser;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Stored as given; no check against any set of codes is made here.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getQdSc() {
        return qdSc;
    }

    public void setQdSc(String qdSc) {
        this.qdSc = qdSc;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getQylx() {
        return qylx;
    }

    public void setQylx(String qylx) {
        this.qylx = qylx;
    }

    public String getHtNo() {
        return htNo;
    }

    public void setHtNo(String htNo) {
        this.htNo = htNo;
    }

    public String getTjDate() {
        return tjDate;
    }

    public void setTjDate(String tjDate) {
        this.tjDate = tjDate;
    }

    public String getZzsnslx() {
        return zzsnslx;
    }

    public void setZzsnslx(String zzsnslx) {
        this.zzsnslx = zzsnslx;
    }

    public String getXyzt() {
        return xyzt;
    }

    public void setXyzt(String xyzt) {
        this.xyzt = xyzt;
    }

    public String getChannel() {
        return channel;
    }

    /**
     * The last field in both parcel sequences.
     */
    public void setChannel(String channel) {
        this.channel = channel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads base id and createUser via super, then the 24 fields in the order writeToParcel writes
     * them. Since every entry is a String, swapping two reads raises no error and silently puts
     * one field's text into another.
     */
    protected CustomerContractVo(Parcel in) {
        super(in);
        this.khKhxxId = in.readString();
        this.belongDeptId = in.readString();
        this.createDate = in.readString();
        this.updateUser = in.readString();
        this.updateDate = in.readString();
        this.htMc = in.readString();
        this.htlx = in.readString();
        this.qdRq = in.readString();
        this.qdUser = in.readString();
        // fwqxQ and fwqxZ are the 10th and 11th entries after the base fields, on both sides.
        this.fwqxQ = in.readString();
        this.fwqxZ = in.readString();
        this.yjyf = in.readString();
        this.je = in.readString();
        this.lrRq = in.readString();
        this.lrUser = in.readString();
        this.status = in.readString();
        this.qdSc = in.readString();
        this.bz = in.readString();
        this.qylx = in.readString();
        this.htNo = in.readString();
        this.tjDate = in.readString();
        this.zzsnslx = in.readString();
        this.xyzt = in.readString();
        // channel is read last; a new field must be read here at the same position where
        // writeToParcel writes it.
        this.channel = in.readString();
    }

    /**
     * Android uses this Creator to rebuild the type from a Parcel; newArray only allocates an
     * array filled with nulls.
     */
    public static final Creator<CustomerContractVo> CREATOR = new Creator<CustomerContractVo>() {
        @Override
        public CustomerContractVo createFromParcel(Parcel source) {
            return new CustomerContractVo(source);
        }

        @Override
        public CustomerContractVo[] newArray(int size) {
            return new CustomerContractVo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must come first to match super(in) in the constructor; otherwise id and createUser would
        // be read from this class's first strings.
        super.writeToParcel(dest, flags);
        dest.writeString(this.khKhxxId);
        dest.writeString(this.belongDeptId);
        dest.writeString(this.createDate);
        dest.writeString(this.updateUser);
        dest.writeString(this.updateDate);
        dest.writeString(this.htMc);
        dest.writeString(this.htlx);
        dest.writeString(this.qdRq);
        dest.writeString(this.qdUser);
        dest.writeString(this.fwqxQ);
        dest.writeString(this.fwqxZ);
        dest.writeString(this.yjyf);
        dest.writeString(this.je);
        dest.writeString(this.lrRq);
        dest.writeString(this.lrUser);
        dest.writeString(this.status);
        dest.writeString(this.qdSc);
        dest.writeString(this.bz);
        dest.writeString(this.qylx);
        dest.writeString(this.htNo);
        dest.writeString(this.tjDate);
        dest.writeString(this.zzsnslx);
        dest.writeString(this.xyzt);
        // channel is written last; a new field added after it must also be read last in the Parcel
        // constructor.
        dest.writeString(this.channel);
    }

}
