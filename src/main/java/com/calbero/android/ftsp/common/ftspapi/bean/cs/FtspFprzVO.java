/*
 * Carries eleven string fields and three status constants, and moves the fields across Android
 * Parcels after the FtspObject data. The Parcel constructor, reached through CREATOR, reads the
 * strings in exactly the order writeToParcel writes them, from hfDate through to type. Adding or
 * moving a field therefore means changing both methods together. Every value, dates included, is
 * kept as an unparsed string, and the getters and setters do no checking or conversion, so null is
 * stored and parcelled as is.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.cs;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

/**
 * 发票认证
 */

public class FtspFprzVO extends FtspObject implements Parcelable {

    /**
     * The status codes are strings rather than ints, so any comparison with them must use equals,
     * not ==.
     */
    public static final String STATUS_NOT_REPLED = "1";
    public static final String STATUS_AGREE = "2";
    public static final String STATUS_NOT_AGREE = "3";
    /** 答复日期 */
    private String hfDate;
    /** 客户来源 */
    private String khly;
    /** 用户id */
    private String userId;
    private String zjZjxxId;
    /** 创建日期 */
    private String createDate;
    /** 客户名称 */
    private String khName;
    /** 会计区间 */
    private String kjQj;
    /** 客户信息id */
    private String khxxId;
    /** 内容 */
    private String nr;
    /** 状态 */
    private String zt;
    private String type;

    /**
     * Reads the superclass state first through super(in), then the eleven strings; reordering
     * these reads without the same change in writeToParcel makes each field pick up its
     * neighbour's value.
     */
    protected FtspFprzVO(Parcel in) {
        super(in);
        this.hfDate = in.readString();
        this.khly = in.readString();
        this.userId = in.readString();
        this.zjZjxxId = in.readString();
        this.createDate = in.readString();
        this.khName = in.readString();
        this.kjQj = in.readString();
        this.khxxId = in.readString();
        this.nr = in.readString();
        this.zt = in.readString();
        this.type = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This must stay first, to match super(in) in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(this.hfDate);
        dest.writeString(this.khly);
        dest.writeString(this.userId);
        dest.writeString(this.zjZjxxId);
        dest.writeString(this.createDate);
        dest.writeString(this.khName);
        dest.writeString(this.kjQj);
        dest.writeString(this.khxxId);
        dest.writeString(this.nr);
        dest.writeString(this.zt);
        dest.writeString(this.type);
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getKhName() {
        return khName;
    }

    public void setKhName(String khName) {
        this.khName = khName;
    }

    public String getKhxxId() {
        return khxxId;
    }

    public void setKhxxId(String khxxId) {
        this.khxxId = khxxId;
    }

    public String getKjQj() {
        return kjQj;
    }

    public void setKjQj(String kjQj) {
        this.kjQj = kjQj;
    }

    public String getNr() {
        return nr;
    }

    public void setNr(String nr) {
        this.nr = nr;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getZjZjxxId() {
        return zjZjxxId;
    }

    public void setZjZjxxId(String zjZjxxId) {
        this.zjZjxxId = zjZjxxId;
    }

    public String getZt() {
        return zt;
    }

    public void setZt(String zt) {
        this.zt = zt;
    }

    public String getKhly() {
        return khly;
    }

    public void setKhly(String khly) {
        this.khly = khly;
    }

    public String getHfDate() {
        return hfDate;
    }

    public void setHfDate(String hfDate) {
        this.hfDate = hfDate;
    }

    @Override
    public int describeContents() {
        // Zero: the parcelled fields are plain strings with no file descriptors.
        return 0;
    }

    /**
     * This is the framework's entry point for unparcelling: createFromParcel delegates to the
     * protected constructor, and newArray returns an array of nulls.
     */
    public static final Creator<FtspFprzVO> CREATOR = new Creator<FtspFprzVO>() {
        @Override
        public FtspFprzVO createFromParcel(Parcel source) {
            return new FtspFprzVO(source);
        }

        @Override
        public FtspFprzVO[] newArray(int size) {
            return new FtspFprzVO[size];
        }
    };


}
