/*
 * Describes one service item: identifiers, region codes, billing amounts, display texts and three
 * nested lists of materials, flow steps and service areas. Its Parcel constructor and
 * writeToParcel handle the same twenty-two fields in the same order, strings and doubles first and
 * the three typed lists last, and CREATOR builds instances through that constructor. Only the
 * fields declared in this class are written and read there. The remaining methods are plain
 * accessors that store or return values without checks.
 */
package com.calbero.android.ftsp.common.bean.zj;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

import java.util.List;

public class FtspZjFwxmVO extends FtspObject implements Parcelable {

    /**
     * 服务类型id
     */
    private String zjFwlxId;
    /**
     * 服务项code
     */
    private String code;
    /**
     * 套餐code
     */
    private String tcCode;
    /**
     * 服务项名称
     */
    private String name;
    /**
     * 省编码
     */
    private String provinceAreaCode;
    /**
     * 市编码
     */
    private String cityAreaCode;
    /**
     * 计费方式：1.自定义  2.标准数  3.其他费用
     */
    private String jffs;
    /**
     * 计费单价：00.00 ，单位：元，可以为空
     */
    private double jfdj;
    /**
     * 增补费：00.00 ，单位：元，可以为空
     */
    private double zbf;
    /**
     * 其他费用：00.00 ，单位：元，可以为空
     */
    private double qtfy;
    /**
     * 类型属性
     */
    private String fwsx;
    /**
     * 前端界面需要属性的描述
     */
    private String jyms;
    /**
     * 服务介绍
     */
    private String fwjs;
    /**
     * 核心价值与优势
     */
    private String hxxgyw;
    /**
     * 状态：1，草稿，2 正常，3停用，4 删除
     */
    private String status;

    /**
     * 服务名称
     */
    private String fwlxName;
    /**
     * 省名称
     */
    private String provinceName;
    /**
     * 市名称
     */
    private String cityName;
    /**
     * 图标
     */
    private String icon;
    /*
     * 商机服务项资料
     */
    private List<FtspZjFwzl> zjFwzlVOList;

    /*
     * 商机服务流程
     */
    private List<FtspZjFwlcVO> zjFwlcVOList;

    /*
     * 服务区域
     */
    private List<FtspZjFwAreaVO> zjFwAreaVOList;

    public FtspZjFwxmVO() {
    }


    /**
     * Rebuilds an instance from a Parcel written by writeToParcel; a Parcel keeps no field names
     * or types, so each read must sit at the same position and use the same type as its write, or
     * every later value shifts.
     */
    protected FtspZjFwxmVO(Parcel in) {
        zjFwlxId = in.readString();
        code = in.readString();
        tcCode = in.readString();
        name = in.readString();
        provinceAreaCode = in.readString();
        cityAreaCode = in.readString();
        jffs = in.readString();
        // The three amounts are read as raw doubles; as primitives they cannot be null, so an
        // amount never set is written and read back as 0.0.
        jfdj = in.readDouble();
        zbf = in.readDouble();
        qtfy = in.readDouble();
        fwsx = in.readString();
        jyms = in.readString();
        fwjs = in.readString();
        hxxgyw = in.readString();
        status = in.readString();
        fwlxName = in.readString();
        provinceName = in.readString();
        cityName = in.readString();
        icon = in.readString();
        // Each list is rebuilt with its element type's CREATOR; a list written as null comes back
        // null, and an empty list comes back empty.
        zjFwzlVOList = in.createTypedArrayList(FtspZjFwzl.CREATOR);
        // Flow steps come back as FtspZjFwlcVO trees, each step carrying its own nested children.
        zjFwlcVOList = in.createTypedArrayList(FtspZjFwlcVO.CREATOR);
        zjFwAreaVOList = in.createTypedArrayList(FtspZjFwAreaVO.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order mirrors the Parcel constructor: nineteen scalar fields, then materials, flow
        // steps and areas.
        dest.writeString(zjFwlxId);
        dest.writeString(code);
        dest.writeString(tcCode);
        dest.writeString(name);
        dest.writeString(provinceAreaCode);
        dest.writeString(cityAreaCode);
        dest.writeString(jffs);
        // Amounts are written as binary doubles, so yuan values keep floating-point rounding, for
        // example 0.1 + 0.2 gives 0.30000000000000004.
        dest.writeDouble(jfdj);
        dest.writeDouble(zbf);
        dest.writeDouble(qtfy);
        dest.writeString(fwsx);
        dest.writeString(jyms);
        dest.writeString(fwjs);
        dest.writeString(hxxgyw);
        dest.writeString(status);
        dest.writeString(fwlxName);
        dest.writeString(provinceName);
        dest.writeString(cityName);
        dest.writeString(icon);
        // writeTypedList calls writeToParcel on each element, so the FtspZjFwlcVO steps in the
        // next line serialize their whole subtree of children.
        dest.writeTypedList(zjFwzlVOList);
        dest.writeTypedList(zjFwlcVOList);
        dest.writeTypedList(zjFwAreaVOList);
    }

    /**
     * Returns 0, as no written value is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by Parcel readers of this type, such as createTypedArrayList; newArray only allocates
     * an empty typed array of the given size.
     */
    public static final Creator<FtspZjFwxmVO> CREATOR = new Creator<FtspZjFwxmVO>() {
        @Override
        public FtspZjFwxmVO createFromParcel(Parcel in) {
            return new FtspZjFwxmVO(in);
        }

        @Override
        public FtspZjFwxmVO[] newArray(int size) {
            return new FtspZjFwxmVO[size];
        }
    };

    /**
     * Returns the stored list itself, and the setter stores the given list without copying, so
     * changes made by a caller are seen by this object.
     */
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

    /**
     * Unit price in yuan exactly as set; no rounding or range check is applied here.
     */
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

    public String getZjFwlxId() {
        return zjFwlxId;
    }

    public void setZjFwlxId(String zjFwlxId) {
        this.zjFwlxId = zjFwlxId;
    }

    public void setJyms(String jyms) {
        this.jyms = jyms;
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
}
