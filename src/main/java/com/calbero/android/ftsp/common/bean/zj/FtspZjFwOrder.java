/*
 * Models an order as an FtspObject with twenty String fields, which hold ids, codes, dates and
 * text, and six double amounts, exposed through plain getters and setters that do no validation.
 * Parcel support is split between writeToParcel, which appends the base data and then all
 * twenty-six fields, and the protected Parcel constructor. That constructor reads the fields back
 * in the identical order and with the identical types, so the two methods must always be edited
 * together.
 */
package com.calbero.android.ftsp.common.bean.zj;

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
     * ddje, dlf, zbf, qtfy, jfdj and zkje are primitive doubles, so an unset value is 0.0 and
     * cannot be told apart from a real zero, unlike the String fields, which stay null until set.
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

    /**
     * Leaves every String null and every double 0.0 until the setters run; it is used when an
     * order is built in code rather than from a Parcel.
     */
    public FtspZjFwOrder() {
    }

    /**
     * Returning 0 reports no file descriptors or other special contents in the parcelled data.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the base data and then 26 fields that mix writeString and writeDouble. Each
        // write's type must match the read at the same position, since each read consumes exactly
        // what its paired write produced and a mismatch misaligns everything after it.
        super.writeToParcel(dest, flags);
        dest.writeString(this.code);
        dest.writeString(this.khKhxxId);
        dest.writeString(this.zjFwlxId);
        dest.writeString(this.zjFwxmId);
        dest.writeString(this.khHtId);
        dest.writeString(this.fwqxq);
        dest.writeString(this.fwqxz);
        dest.writeString(this.fwCount);
        // Six doubles are written in total: four here, and jfdj and zkje after jffs. The
        // constructor reads doubles at those same positions.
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
        dest.writeString(this.orderDate);
    }

    protected FtspZjFwOrder(Parcel in) {
        // super(in) must run first to consume the base-class data; otherwise the first readString
        // below would start inside that data.
        super(in);
        this.code = in.readString();
        this.khKhxxId = in.readString();
        this.zjFwlxId = in.readString();
        this.zjFwxmId = in.readString();
        this.khHtId = in.readString();
        this.fwqxq = in.readString();
        this.fwqxz = in.readString();
        // fwCount is transported as a String, so it is read with readString even though it sits
        // just before the double amounts.
        this.fwCount = in.readString();
        // readDouble pairs with writeDouble for ddje; reading a double where a string was written,
        // or the reverse, would misalign every later field.
        this.ddje = in.readDouble();
        this.dlf = in.readDouble();
        this.zbf = in.readDouble();
        this.qtfy = in.readDouble();
        this.fkfs = in.readString();
        this.fwzq = in.readString();
        this.jffs = in.readString();
        this.jfdj = in.readDouble();
        this.zkje = in.readDouble();
        this.zksm = in.readString();
        this.fwqy = in.readString();
        this.khly = in.readString();
        this.shly = in.readString();
        this.jbr = in.readString();
        this.fromType = in.readString();
        this.lxrUserId = in.readString();
        this.status = in.readString();
        // orderDate is the last field on the wire, so a field appended after it in writeToParcel
        // needs its read added after this line.
        this.orderDate = in.readString();
    }
}
