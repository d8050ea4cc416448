/*
 * Holds one tax item for an income type: item and sub-item numbers and names, a parent item
 * number, a tax-kind code, two more strings, and the item and sub-item rates as doubles. The
 * fields move through a parcel by writeToParcel and by the Parcel constructor that CREATOR calls.
 * FtspZtSrlxVO keeps a list of these and rebuilds it with this CREATOR, so any change to the
 * layout here also changes that class's parcel.
 */
package com.calbero.android.ftsp.utils.bean.ztxx;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

/**
 * Describe:收入类型税目
 */
public class FtspZtSrlxSm extends FtspObject {

    private String ztSrlxId;//收入类型id
    private String szlxCode;//税种类型
    private String smbh;//税目编号
    private String parentSmbh;//父税目编号
    private String zmbh;//子目编号
    private String smmc;//税目名称
    /**
     * These are primitive doubles, so an unset rate is 0.0 rather than null. After a round trip, a
     * zero rate looks the same as one that was never set.
     */
    private double sl;//税目税率
    private double zsl;//子目税率
    private String zmmc;//子目名称
    private String smdm;
    private String hwlxCode;

    public String getSmmc() {

        return smmc;
    }
    public String getHwlxCode() {
        return hwlxCode;
    }

    public void setHwlxCode(String hwlxCode) {
        this.hwlxCode = hwlxCode;
    }
    public void setSmmc(String smmc) {
        this.smmc = smmc;
    }

    public double getSl() {
        return sl;
    }

    public void setSl(double sl) {
        this.sl = sl;
    }

    public double getZsl() {
        return zsl;
    }

    public void setZsl(double zsl) {
        this.zsl = zsl;
    }

    public String getZtSrlxId() {
        return ztSrlxId;
    }

    public void setZtSrlxId(String ztSrlxId) {
        this.ztSrlxId = ztSrlxId;
    }

    public String getSzlxCode() {
        return szlxCode;
    }

    public void setSzlxCode(String szlxCode) {
        this.szlxCode = szlxCode;
    }

    public String getSmbh() {
        return smbh;
    }

    public void setSmbh(String smbh) {
        this.smbh = smbh;
    }

    public String getParentSmbh() {
        return parentSmbh;
    }

    public void setParentSmbh(String parentSmbh) {
        this.parentSmbh = parentSmbh;
    }

    public String getZmbh() {
        return zmbh;
    }

    public void setZmbh(String zmbh) {
        this.zmbh = zmbh;
    }

    public String getZmmc() {
        return zmmc;
    }

    public void setZmmc(String zmmc) {
        this.zmmc = zmmc;
    }

    public String getSmdm() {
        return smdm;
    }

    public void setSmdm(String smdm) {
        this.smdm = smdm;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Eleven values in a fixed order: six strings, two doubles, three strings. A readString at a
        // position holding a double, or the reverse, corrupts every field after it.
        out.writeString(ztSrlxId);
        out.writeString(szlxCode);
        out.writeString(smbh);
        out.writeString(parentSmbh);
        out.writeString(zmbh);
        out.writeString(smmc);
        out.writeDouble(sl);
        out.writeDouble(zsl);
        out.writeString(zmmc);
        out.writeString(smdm);
        out.writeString(hwlxCode);
    }
    /**
     * Builds single objects. FtspZtSrlxVO also passes it to createTypedArrayList to rebuild each
     * element of its list.
     */
    public static final Parcelable.Creator<FtspZtSrlxSm> CREATOR = new Parcelable.Creator<FtspZtSrlxSm>() {
        public FtspZtSrlxSm[] newArray(int size) {
            return new FtspZtSrlxSm[size];
        }

        public FtspZtSrlxSm createFromParcel(Parcel in) {
            return new FtspZtSrlxSm(in);
        }
    };

    /**
     * Reads the eleven values in the order writeToParcel wrote them. hwlxCode is the last value on
     * both sides, so a new field appended at the end of both methods leaves the earlier positions
     * unchanged.
     */
    public FtspZtSrlxSm(Parcel in) {
        ztSrlxId = in.readString();
        szlxCode = in.readString();
        smbh = in.readString();
        parentSmbh = in.readString();
        zmbh = in.readString();
        smmc = in.readString();
        // The two doubles are told apart only by their position. Reading zsl before sl would
        // silently swap the item and sub-item rates, with no error raised.
        sl = in.readDouble();
        zsl = in.readDouble();
        zmmc = in.readString();
        smdm = in.readString();
        hwlxCode = in.readString();
    }
    /**
     * Every string stays null and both rates stay 0.0 until the setters are called.
     */
    public FtspZtSrlxSm() {
    }

}
