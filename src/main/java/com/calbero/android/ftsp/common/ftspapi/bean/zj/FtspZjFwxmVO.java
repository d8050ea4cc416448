/*
 * Holds one service item as a Parcelable bean: string codes and descriptions, three double
 * amounts, location codes and names, and three child lists of FtspZjFwzl, FtspZjFwlcVO and
 * FtspZjFwAreaVO objects. Apart from plain getters and setters, its only logic is parceling.
 * writeToParcel writes the FtspObject part first and then every field in a fixed order. The Parcel
 * constructor, reached through CREATOR, reads them back in that same order. Any field added to the
 * class must be written and read at the same position in both methods, or every later value lands
 * in the wrong field.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.zj;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

import java.util.List;

public class FtspZjFwxmVO extends FtspObject implements Parcelable {
    /**
     * The two billing-type codes are strings, so compare them with equals, not ==; nothing in this
     * class checks a value against them.
     */
    public static final String BILLING_TYPE_BY_MONTHS = "2";
    public static final String BILLING_TYPE_BY_ONES = "1";
    //交费方式；费用；指导费用
    private String jffs;
    /**
     * The three amounts are primitive doubles, so an unset value reads as 0.0 rather than null,
     * and a zero amount cannot be told apart from a missing one.
     */
    private double jfdj;
    private double zbf;
    private double qtfy;
    private String fwsx;
    private String jyms;
    //服务类型ID
    private String zjFwlxId;
    private String code;
    private String fwjs;
    private String hxxgyw;
    private String status;
    /**
     * The child lists may be null, and the getters hand back the stored list itself, so changes
     * made through a returned list show up in this object.
     */
    private List<FtspZjFwzl> zjFwzlVOList;
    private List<FtspZjFwlcVO> zjFwlcVOList;
    private List<FtspZjFwAreaVO> zjFwAreaVOList;
    private String name;
    private String fwlxName;
    private String icon;
    //服务类型
    private String fwlxType;
    private String provinceAreaCode;
    private String provinceName;
    private String cityAreaCode;
    private String cityName;
    private String tcCode;

    public FtspZjFwxmVO() {
    }

    public String getFwlxType() {
        return fwlxType;
    }

    public void setFwlxType(String fwlxType) {
        this.fwlxType = fwlxType;
    }

    public List<FtspZjFwzl> getZjFwzlVOList() {
        return zjFwzlVOList;
    }

    public void setZjFwzlVOList(List<FtspZjFwzl> zjFwzlVOList) {
        this.zjFwzlVOList = zjFwzlVOList;
    }

    public List<FtspZjFwlcVO> getZjFwlcVOList() {
        return zjFwlcVOList;
    }

    public void setZjFwlcVOList(List<FtspZjFwlcVO> zjFwlcVOList) {
        this.zjFwlcVOList = zjFwlcVOList;
    }

    public List<FtspZjFwAreaVO> getZjFwAreaVOList() {
        return zjFwAreaVOList;
    }

    public void setZjFwAreaVOList(List<FtspZjFwAreaVO> zjFwAreaVOList) {
        this.zjFwAreaVOList = zjFwAreaVOList;
    }

    public String getFwlxName() {
        return fwlxName;
    }

    public void setFwlxName(String fwlxName) {
        this.fwlxName = fwlxName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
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

    public double getJfdj() {
        return jfdj;
    }

    public void setJfdj(double jfdj) {
        this.jfdj = jfdj;
    }

    public String getFwsx() {
        return fwsx;
    }

    public void setFwsx(String fwsx) {
        this.fwsx = fwsx;
    }

    public String getJyms() {
        return jyms;
    }

    public void setJyms(String jyms) {
        this.jyms = jyms;
    }

    public String getZjFwlxId() {
        return zjFwlxId;
    }

    public void setZjFwlxId(String zjFwlxId) {
        this.zjFwlxId = zjFwlxId;
    }

    public String getFwjs() {
        return fwjs;
    }

    public void setFwjs(String fwjs) {
        this.fwjs = fwjs;
    }

    public String getHxxgyw() {
        return hxxgyw;
    }

    public void setHxxgyw(String hxxgyw) {
        this.hxxgyw = hxxgyw;
    }

    public String getProvinceAreaCode() {
        return provinceAreaCode;
    }

    public void setProvinceAreaCode(String provinceAreaCode) {
        this.provinceAreaCode = provinceAreaCode;
    }

    public String getCityAreaCode() {
        return cityAreaCode;
    }

    public void setCityAreaCode(String cityAreaCode) {
        this.cityAreaCode = cityAreaCode;
    }

    public String getTcCode() {
        return tcCode;
    }

    public void setTcCode(String tcCode) {
        this.tcCode = tcCode;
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass state comes first in the parcel, so the Parcel constructor must call
        // super(in) before it reads any field declared here.
        super.writeToParcel(dest, flags);
        dest.writeString(this.fwlxType);
        dest.writeString(this.zjFwlxId);
        dest.writeString(this.code);
        dest.writeString(this.tcCode);
        dest.writeString(this.name);
        dest.writeString(this.provinceAreaCode);
        dest.writeString(this.cityAreaCode);
        dest.writeString(this.jffs);
        // The three doubles sit between jffs and fwsx, and the readDouble calls in the constructor
        // must keep this same position and order.
        dest.writeDouble(this.jfdj);
        dest.writeDouble(this.zbf);
        dest.writeDouble(this.qtfy);
        dest.writeString(this.fwsx);
        dest.writeString(this.jyms);
        dest.writeString(this.fwjs);
        dest.writeString(this.hxxgyw);
        dest.writeString(this.status);
        dest.writeString(this.fwlxName);
        dest.writeString(this.provinceName);
        dest.writeString(this.cityName);
        dest.writeString(this.icon);
        // writeTypedList writes a count followed by each element's own writeToParcel output; a
        // null list is written as count -1, which createTypedArrayList reads back as null.
        dest.writeTypedList(this.zjFwzlVOList);
        dest.writeTypedList(this.zjFwlcVOList);
        dest.writeTypedList(this.zjFwAreaVOList);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Each read mirrors one write in writeToParcel; for example, the fourth string read is tcCode
     * because tcCode is the fourth string written after the superclass data.
     */
    protected FtspZjFwxmVO(Parcel in) {
        super(in);
        this.fwlxType = in.readString();
        this.zjFwlxId = in.readString();
        this.code = in.readString();
        this.tcCode = in.readString();
        this.name = in.readString();
        this.provinceAreaCode = in.readString();
        this.cityAreaCode = in.readString();
        this.jffs = in.readString();
        this.jfdj = in.readDouble();
        this.zbf = in.readDouble();
        this.qtfy = in.readDouble();
        this.fwsx = in.readString();
        this.jyms = in.readString();
        this.fwjs = in.readString();
        this.hxxgyw = in.readString();
        this.status = in.readString();
        this.fwlxName = in.readString();
        this.provinceName = in.readString();
        this.cityName = in.readString();
        this.icon = in.readString();
        // Each list is rebuilt with its element type's CREATOR, so the CREATOR used here must
        // belong to the type written at the matching position.
        this.zjFwzlVOList = in.createTypedArrayList(FtspZjFwzl.CREATOR);
        this.zjFwlcVOList = in.createTypedArrayList(FtspZjFwlcVO.CREATOR);
        this.zjFwAreaVOList = in.createTypedArrayList(FtspZjFwAreaVO.CREATOR);
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild the object from a Parcel.
     */
    public static final Creator<FtspZjFwxmVO> CREATOR = new Creator<FtspZjFwxmVO>() {
        @Override
        public FtspZjFwxmVO createFromParcel(Parcel source) {
            return new FtspZjFwxmVO(source);
        }

        @Override
        public FtspZjFwxmVO[] newArray(int size) {
            // Returns an array of the given size with every slot null, for the Parcel code to
            // fill.
            return new FtspZjFwxmVO[size];
        }
    };
}
