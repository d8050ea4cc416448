/*
 * Holds one order as a flat record of string identifiers, text fields and double-valued amounts,
 * and makes it Parcelable. Every field is written by writeToParcel and read back by the Parcel
 * constructor in one shared order that mixes strings and doubles, after the parent's own data.
 * CREATOR wires that constructor into Android's unparceling. No field is computed or checked here,
 * so each value is whatever the setters or the parcel supply.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.zj;

import android.os.Parcel;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

public class FtspZjFwOrder extends FtspObject {

    private String code;
    private String khKhxxId;
    private String zjFwlxId;
    private String zjFwxmId;
    private String khHtId;
    private String fwqxq;
    private String fwqxz;
    private String fwCount;
    /**
     * Double fields default to 0.0 when never set, while the string fields default to null, so
     * after a round trip an unset amount cannot be told apart from a zero one.
     */
    private double ddje;
    private double dlf;
    private double zbf;
    private double qtfy;
    private String fkfs;
    private String fwzq;
    private String jffs;
    private double jfdj;
    private double zkje;
    private String zksm;
    private String fwqy;
    private String khly;
    private String shly;
    private String jbr;
    private String fromType;
    private String lxrUserId;
    private String status;
    private String orderDate;


    /**
     * Leaves the strings null and the doubles at 0.0 until the setters fill them.
     */
    public FtspZjFwOrder() {
    }

    /**
     * The sequence of readString and readDouble calls must mirror writeToParcel exactly, because a
     * Parcel stores values by position with no field names. For example, if the ddje read were
     * moved before fwCount, ddje would consume a string slot and every later field would be
     * misaligned.
     */
    protected FtspZjFwOrder(Parcel in) {
        super(in);
        code = in.readString();
        khKhxxId = in.readString();
        zjFwlxId = in.readString();
        zjFwxmId = in.readString();
        khHtId = in.readString();
        fwqxq = in.readString();
        fwqxz = in.readString();
        fwCount = in.readString();
        // Four doubles follow the eighth string, in the order ddje, dlf, zbf, qtfy.
        ddje = in.readDouble();
        dlf = in.readDouble();
        zbf = in.readDouble();
        qtfy = in.readDouble();
        fkfs = in.readString();
        fwzq = in.readString();
        jffs = in.readString();
        // Two more doubles, jfdj then zkje, sit between the strings jffs and zksm.
        jfdj = in.readDouble();
        zkje = in.readDouble();
        zksm = in.readString();
        fwqy = in.readString();
        khly = in.readString();
        shly = in.readString();
        jbr = in.readString();
        fromType = in.readString();
        lxrUserId = in.readString();
        status = in.readString();
        orderDate = in.readString();
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getKhKhxxId() {
        return khKhxxId;
    }

    public void setKhKhxxId(String khKhxxId) {
        this.khKhxxId = khKhxxId;
    }

    public String getZjFwlxId() {
        return zjFwlxId;
    }

    public void setZjFwlxId(String zjFwlxId) {
        this.zjFwlxId = zjFwlxId;
    }

    public String getZjFwxmId() {
        return zjFwxmId;
    }

    public void setZjFwxmId(String zjFwxmId) {
        this.zjFwxmId = zjFwxmId;
    }

    public String getKhHtId() {
        return khHtId;
    }

    public void setKhHtId(String khHtId) {
        this.khHtId = khHtId;
    }

    public String getFwqxq() {
        return fwqxq;
    }

    public void setFwqxq(String fwqxq) {
        this.fwqxq = fwqxq;
    }

    public String getFwqxz() {
        return fwqxz;
    }

    public void setFwqxz(String fwqxz) {
        this.fwqxz = fwqxz;
    }

    public String getFwCount() {
        return fwCount;
    }

    public void setFwCount(String fwCount) {
        this.fwCount = fwCount;
    }

    public double getDdje() {
        return ddje;
    }

    public void setDdje(double ddje) {
        this.ddje = ddje;
    }

    public double getDlf() {
        return dlf;
    }

    public void setDlf(double dlf) {
        this.dlf = dlf;
    }

    public double getZbf() {
        return zbf;
    }

    public void setZbf(double zbf) {
        this.zbf = zbf;
    }

    public double getQtfy() {
        return qtfy;
    }

    public void setQtfy(double qtfy) {
        this.qtfy = qtfy;
    }

    public String getFkfs() {
        return fkfs;
    }

    public void setFkfs(String fkfs) {
        this.fkfs = fkfs;
    }

    public String getFwzq() {
        return fwzq;
    }

    public void setFwzq(String fwzq) {
        this.fwzq = fwzq;
    }

    public double getJfdj() {
        return jfdj;
    }

    public void setJfdj(double jfdj) {
        this.jfdj = jfdj;
    }

    public double getZkje() {
        return zkje;
    }

    public void setZkje(double zkje) {
        this.zkje = zkje;
    }

    public String getZksm() {
        return zksm;
    }

    public void setZksm(String zksm) {
        this.zksm = zksm;
    }

    public String getFwqy() {
        return fwqy;
    }

    public void setFwqy(String fwqy) {
        this.fwqy = fwqy;
    }

    public String getKhly() {
        return khly;
    }

    public void setKhly(String khly) {
        this.khly = khly;
    }

    public String getFromType() {
        return fromType;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public String getLxrUserId() {
        return lxrUserId;
    }

    public void setLxrUserId(String lxrUserId) {
        this.lxrUserId = lxrUserId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getJffs() {
        return jffs;
    }

    public void setJffs(String jffs) {
        this.jffs = jffs;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getShly() {
        return shly;
    }

    public void setShly(String shly) {
        this.shly = shly;
    }

    public String getJbr() {
        return jbr;
    }

    public void setJbr(String jbr) {
        this.jbr = jbr;
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are among the written values.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // super.writeToParcel runs first because the constructor reads the parent's data through
        // super(in) before any field of this class.
        super.writeToParcel(dest, flags);
        dest.writeString(this.code);
        dest.writeString(this.khKhxxId);
        dest.writeString(this.zjFwlxId);
        dest.writeString(this.zjFwxmId);
        dest.writeString(this.khHtId);
        dest.writeString(this.fwqxq);
        dest.writeString(this.fwqxz);
        dest.writeString(this.fwCount);
        // Each writeDouble pairs with a readDouble at the same position in the constructor;
        // switching either side to a string call would break the round trip.
        dest.writeDouble(this.ddje);
        dest.writeDouble(this.dlf);
        dest.writeDouble(this.zbf);
        dest.writeDouble(this.qtfy);
        dest.writeString(this.fkfs);
        dest.writeString(this.fwzq);
        dest.writeString(this.jffs);
        dest.writeDouble(this.jfdj);
        dest.writeDouble(this.zkje);
        dest.writeString(this.zksm);
        dest.writeString(this.fwqy);
        dest.writeString(this.khly);
        dest.writeString(this.shly);
        dest.writeString(this.jbr);
        dest.writeString(this.fromType);
        dest.writeString(this.lxrUserId);
        dest.writeString(this.status);
        // orderDate is the last value, so a new field has to be added at the end both here and in
        // the constructor.
        dest.writeString(this.orderDate);
    }

    /**
     * Parcel calls createFromParcel to rebuild a single order and newArray to size arrays of them,
     * for example when an array of orders is unparceled.
     */
    public static final Creator<FtspZjFwOrder> CREATOR = new Creator<FtspZjFwOrder>() {
        @Override
        public FtspZjFwOrder createFromParcel(Parcel source) {
            return new FtspZjFwOrder(source);
        }

        @Override
        public FtspZjFwOrder[] newArray(int size) {
            return new FtspZjFwOrder[size];
        }
    };
}
