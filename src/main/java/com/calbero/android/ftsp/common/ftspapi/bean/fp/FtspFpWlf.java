/*
 * Holds one record of string fields plus an int page index and carries it across an Android
 * Parcel. writeToParcel first lets the FtspObject superclass write its state, then writes each
 * field in one fixed order. The protected Parcel constructor calls super(in) and reads the values
 * back in that same order, and CREATOR hands the framework that constructor plus a typed array
 * factory. The two sequences must stay in step: adding, removing or reordering a field on one side
 * alone shifts every later read onto the wrong value. The getters and setters only read and assign
 * fields.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.fp;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

/**
 * 往来方对象
 */
public class FtspFpWlf extends FtspObject {

    /**备注*/
    private String bz;
    /**删除标识*/
    private String canDelete;
    /**创建时间*/
    private String createDate;
    /**单位代码*/
    private String dwBh;
    /**单位地址*/
    private String dwDz;
    /**单位简称 */
    private String dwJc;
    /**单位名称 */
    private String dwMc;
    /**单位纳税人识别号 */
    private String dwSbh;
    /**关键字 */
    private String keyWord;
    /**联系人 */
    private String lxr;
    /**手机号 */
    private String mobilePhone;
    /**内部编码 */
    private String nbbm;
    /**页码 */
    private int pageIndex;
    /**电话 */
    private String phone;
    /**预设状态 */
    private String presetStatus;
    /**用户id */
    private String userId;
    /**往来单位拼音全称 */
    private String wldwPyAll;
    /**往来单位拼音首字母 */
    private String wldwPySzm;
    /**组建组件信息id */
    private String zjZjxxId;
    /**状态 */
    private String zt;
    /**租户租户信息id */
    private String ztZtxxId;

    /**
     * Leaves every String field null and pageIndex at 0; callers fill values through the setters.
     */
    public FtspFpWlf() {

    }

    /**
     * Reads in the exact order writeToParcel writes: superclass state first, then bz through
     * ztZtxxId. Parcel values carry no field names, so each read simply takes the next value in
     * the stream.
     */
    protected FtspFpWlf(Parcel in) {
        super(in);
        this.bz = in.readString();
        this.canDelete = in.readString();
        this.createDate = in.readString();
        this.dwBh = in.readString();
        this.dwDz = in.readString();
        this.dwJc = in.readString();
        this.dwMc = in.readString();
        this.dwSbh = in.readString();
        this.keyWord = in.readString();
        this.lxr = in.readString();
        this.mobilePhone = in.readString();
        this.nbbm = in.readString();
        // pageIndex is the one int in the sequence, read with readInt between nbbm and phone to
        // match writeInt on the writing side; a readString here would desynchronize all later
        // fields.
        this.pageIndex = in.readInt();
        this.phone = in.readString();
        this.presetStatus = in.readString();
        this.userId = in.readString();
        this.wldwPyAll = in.readString();
        this.wldwPySzm = in.readString();
        this.zjZjxxId = in.readString();
        this.zt = in.readString();
        this.ztZtxxId = in.readString();
    }

    /**
     * The Android framework looks up this static CREATOR field to rebuild instances from a Parcel
     * and to allocate typed arrays, so it must keep this name and stay public static final.
     */
    public static final Parcelable.Creator<FtspFpWlf> CREATOR = new Parcelable.Creator<FtspFpWlf>() {
        @Override
        public FtspFpWlf createFromParcel(Parcel in) {
            // Delegates to the protected constructor, which is reachable here because the
            // anonymous class is nested in FtspFpWlf.
            return new FtspFpWlf(in);
        }

        @Override
        public FtspFpWlf[] newArray(int size) {
            return new FtspFpWlf[size];
        }
    };

    /**
     * 0 means no special contents such as file descriptors are flagged; every field written is a
     * String or an int.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getCanDelete() {
        return canDelete;
    }

    public void setCanDelete(String canDelete) {
        this.canDelete = canDelete;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getDwBh() {
        return dwBh;
    }

    public void setDwBh(String dwBh) {
        this.dwBh = dwBh;
    }

    public String getDwDz() {
        return dwDz;
    }

    public void setDwDz(String dwDz) {
        this.dwDz = dwDz;
    }

    public String getDwJc() {
        return dwJc;
    }

    public void setDwJc(String dwJc) {
        this.dwJc = dwJc;
    }

    public String getDwMc() {
        return dwMc;
    }

    public void setDwMc(String dwMc) {
        this.dwMc = dwMc;
    }

    public String getDwSbh() {
        return dwSbh;
    }

    public void setDwSbh(String dwSbh) {
        this.dwSbh = dwSbh;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getLxr() {
        return lxr;
    }

    public void setLxr(String lxr) {
        this.lxr = lxr;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getNbbm() {
        return nbbm;
    }

    public void setNbbm(String nbbm) {
        this.nbbm = nbbm;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPresetStatus() {
        return presetStatus;
    }

    public void setPresetStatus(String presetStatus) {
        this.presetStatus = presetStatus;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getWldwPyAll() {
        return wldwPyAll;
    }

    public void setWldwPyAll(String wldwPyAll) {
        this.wldwPyAll = wldwPyAll;
    }

    public String getWldwPySzm() {
        return wldwPySzm;
    }

    public void setWldwPySzm(String wldwPySzm) {
        this.wldwPySzm = wldwPySzm;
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

    public String getZtZtxxId() {
        return ztZtxxId;
    }

    public void setZtZtxxId(String ztZtxxId) {
        this.ztZtxxId = ztZtxxId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass state goes first because the Parcel constructor consumes it first through
        // super(in).
        super.writeToParcel(dest, flags);
        dest.writeString(this.bz);
        dest.writeString(this.canDelete);
        dest.writeString(this.createDate);
        dest.writeString(this.dwBh);
        dest.writeString(this.dwDz);
        dest.writeString(this.dwJc);
        dest.writeString(this.dwMc);
        dest.writeString(this.dwSbh);
        dest.writeString(this.keyWord);
        dest.writeString(this.lxr);
        dest.writeString(this.mobilePhone);
        dest.writeString(this.nbbm);
        // Written with writeInt at this position to line up with the readInt in the Parcel
        // constructor.
        dest.writeInt(this.pageIndex);
        dest.writeString(this.phone);
        dest.writeString(this.presetStatus);
        dest.writeString(this.userId);
        dest.writeString(this.wldwPyAll);
        dest.writeString(this.wldwPySzm);
        dest.writeString(this.zjZjxxId);
        dest.writeString(this.zt);
        dest.writeString(this.ztZtxxId);
    }
}
