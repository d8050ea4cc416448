/*
 * Carries one 清单台账 entry between the data layer and Android screens. It holds customer and period
 * data, several times, a status, delivery and courier details, message and reply texts with their
 * dates, a group of marker fields kept as strings, and a list of FtspDjQdtzFk feedback items. It
 * extends FtspObject and implements Parcelable. The parcel constructor and writeToParcel each hand
 * the FtspObject part to the superclass before this class's own fields, and both walk one fixed
 * field order, which is what keeps a round trip intact. Accessors store and return values as
 * given, with no parsing or checks.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.danju;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

import java.util.List;

/**
 * 清单台账 bean
 */

public class FtspDjQdtz extends FtspObject implements Parcelable {
    /**
     * Every value here, including dates, periods and the has/is markers, is a plain String, and
     * nothing in this class parses or validates them, so their format is whatever the caller or
     * the data source supplies.
     */
    private String khName;                              //客户名称
    private String kjQj;                                //会计期间
    private String ksSj;                                //开始时间
    private String jsSj;                                //结束时间
    private String tzSj;                                //台帐时间
    private String nr;                                  //内容
    private String tzZt;                                //台帐状态
    private String khSdFs;                              //客户送达方式
    private String hasGzbd;                             //是否有工资单
    private String hasKjfp;                             //会计发票
    private String lxrxx;                               //联系人信息
    private String zjLy;                                //助理留言
    private String hfDate;                              // 回复时间
    private String kjHfDate;                            //会计回复时间
    private String zjHf;                                //助理回复
    private String khLy;                                //客户留言
    private String zjName;                              //助理名称
    private String wlgs;                                //物流公司
    private String kddh;                                //快递单号
    private String hasDj;
    private String isCs;
    private String isQk;
    private String hasSbbd;                             //有申报表单
    private String zzsnslx;                             //增值税类型
    private String khKhxxId;                            //客户id
    /**
     * Parceled as a typed list through FtspDjQdtzFk.CREATOR, so every element must be an
     * FtspDjQdtzFk. A null list is written as a null marker and comes back as null rather than
     * empty.
     */
    private List<FtspDjQdtzFk> qdtzFkList;              //清单台账反馈列表
    private String hasZkfp;                             //抄税，增值税发票
    private String hasDkfp;                             //抄税，所得税发票
    private String hasGzsbbd;                           //有工作底稿

    /**
     * Leaves every field of this class null until the setters fill them.
     */
    public FtspDjQdtz() {
    }

    /**
     * Rebuilds an entry from a parcel written by writeToParcel. Each read takes the next value in
     * the stream, so the reads must match the writes exactly. Swapping two reads would silently
     * put one field's text into another, and adding a field on only one side shifts every later
     * value.
     */
    protected FtspDjQdtz(Parcel in) {
        // The superclass state sits first in the parcel, so it must be consumed before any field
        // of this class is read.
        super(in);
        khName = in.readString();
        kjQj = in.readString();
        ksSj = in.readString();
        jsSj = in.readString();
        tzSj = in.readString();
        nr = in.readString();
        tzZt = in.readString();
        khSdFs = in.readString();
        hasGzbd = in.readString();
        hasKjfp = in.readString();
        lxrxx = in.readString();
        zjLy = in.readString();
        hfDate = in.readString();
        kjHfDate = in.readString();
        zjHf = in.readString();
        khLy = in.readString();
        zjName = in.readString();
        wlgs = in.readString();
        kddh = in.readString();
        hasDj = in.readString();
        isCs = in.readString();
        isQk = in.readString();
        hasSbbd = in.readString();
        zzsnslx = in.readString();
        khKhxxId = in.readString();
        // The feedback list sits between khKhxxId and hasZkfp in the stream, not at the end, so
        // the three strings after it are read only once the whole list has been consumed.
        qdtzFkList = in.createTypedArrayList(FtspDjQdtzFk.CREATOR);
        hasZkfp = in.readString();
        hasDkfp = in.readString();
        hasGzsbbd = in.readString();
    }

    public String getHasZkfp() {
        return hasZkfp;
    }

    public void setHasZkfp(String hasZkfp) {
        this.hasZkfp = hasZkfp;
    }

    public String getHasDkfp() {
        return hasDkfp;
    }

    public void setHasDkfp(String hasDkfp) {
        this.hasDkfp = hasDkfp;
    }

    public String getHasGzsbbd() {
        return hasGzsbbd;
    }

    public void setHasGzsbbd(String hasGzsbbd) {
        this.hasGzsbbd = hasGzsbbd;
    }

    public String getKhName() {
        return khName;
    }

    public void setKhName(String khName) {
        this.khName = khName;
    }

    public String getKjQj() {
        return kjQj;
    }

    public void setKjQj(String kjQj) {
        this.kjQj = kjQj;
    }

    public String getKsSj() {
        return ksSj;
    }

    public void setKsSj(String ksSj) {
        this.ksSj = ksSj;
    }

    public String getJsSj() {
        return jsSj;
    }

    public void setJsSj(String jsSj) {
        this.jsSj = jsSj;
    }

    public String getTzSj() {
        return tzSj;
    }

    public void setTzSj(String tzSj) {
        this.tzSj = tzSj;
    }

    public String getNr() {
        return nr;
    }

    public void setNr(String nr) {
        this.nr = nr;
    }

    public String getTzZt() {
        return tzZt;
    }

    public void setTzZt(String tzZt) {
        this.tzZt = tzZt;
    }

    public String getKhSdFs() {
        return khSdFs;
    }

    public void setKhSdFs(String khSdFs) {
        this.khSdFs = khSdFs;
    }

    public String getHasGzbd() {
        return hasGzbd;
    }

    public void setHasGzbd(String hasGzbd) {
        this.hasGzbd = hasGzbd;
    }

    public String getHasKjfp() {
        return hasKjfp;
    }

    public void setHasKjfp(String hasKjfp) {
        this.hasKjfp = hasKjfp;
    }

    public String getLxrxx() {
        return lxrxx;
    }

    public void setLxrxx(String lxrxx) {
        this.lxrxx = lxrxx;
    }

    public String getZjLy() {
        return zjLy;
    }

    public void setZjLy(String zjLy) {
        this.zjLy = zjLy;
    }

    public String getHfDate() {
        return hfDate;
    }

    public void setHfDate(String hfDate) {
        this.hfDate = hfDate;
    }

    public String getKjHfDate() {
        return kjHfDate;
    }

    public void setKjHfDate(String kjHfDate) {
        this.kjHfDate = kjHfDate;
    }

    public String getZjHf() {
        return zjHf;
    }

    public void setZjHf(String zjHf) {
        this.zjHf = zjHf;
    }

    public String getKhLy() {
        return khLy;
    }

    public void setKhLy(String khLy) {
        this.khLy = khLy;
    }

    public String getZjName() {
        return zjName;
    }

    public void setZjName(String zjName) {
        this.zjName = zjName;
    }


    public String getHasSbbd() {
        return hasSbbd;
    }

    public void setHasSbbd(String hasSbbd) {
        this.hasSbbd = hasSbbd;
    }

    public String getWlgs() {
        return wlgs;
    }

    public void setWlgs(String wlgs) {
        this.wlgs = wlgs;
    }

    public String getKddh() {
        return kddh;
    }

    public void setKddh(String kddh) {
        this.kddh = kddh;
    }

    public String getKhKhxxId() {
        return khKhxxId;
    }

    public void setKhKhxxId(String khKhxxId) {
        this.khKhxxId = khKhxxId;
    }

    public String getZzsnslx() {
        return zzsnslx;
    }

    public void setZzsnslx(String zzsnslx) {
        this.zzsnslx = zzsnslx;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen by this entry and
     * by a later writeToParcel.
     */
    public List<FtspDjQdtzFk> getQdtzFkList() {
        return qdtzFkList;
    }

    /**
     * Keeps the caller's list reference as given; null is allowed and survives a parcel round trip
     * as null.
     */
    public void setQdtzFkList(List<FtspDjQdtzFk> qdtzFkList) {
        this.qdtzFkList = qdtzFkList;
    }

    public String getIsQk() {
        return isQk;
    }

    public void setIsQk(String isQk) {
        this.isQk = isQk;
    }

    public String getIsCs() {
        return isCs;
    }

    public void setIsCs(String isCs) {
        this.isCs = isCs;
    }

    public String getHasDj() {
        return hasDj;
    }

    public void setHasDj(String hasDj) {
        this.hasDj = hasDj;
    }

    /**
     * Lets Android rebuild entries and arrays of entries from a parcel; createFromParcel delegates
     * to the protected parcel constructor.
     */
    public static final Creator<FtspDjQdtz> CREATOR = new Creator<FtspDjQdtz>() {
        @Override
        public FtspDjQdtz createFromParcel(Parcel in) {
            return new FtspDjQdtz(in);
        }

        @Override
        public FtspDjQdtz[] newArray(int size) {
            return new FtspDjQdtz[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the superclass part and then this class's fields in the exact order the parcel
     * constructor reads them. The feedback list goes out as a typed list so that
     * FtspDjQdtzFk.CREATOR can rebuild it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must come first, mirroring super(in) at the start of the parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(khName);
        dest.writeString(kjQj);
        dest.writeString(ksSj);
        dest.writeString(jsSj);
        dest.writeString(tzSj);
        dest.writeString(nr);
        dest.writeString(tzZt);
        dest.writeString(khSdFs);
        dest.writeString(hasGzbd);
        dest.writeString(hasKjfp);
        dest.writeString(lxrxx);
        dest.writeString(zjLy);
        dest.writeString(hfDate);
        dest.writeString(kjHfDate);
        dest.writeString(zjHf);
        dest.writeString(khLy);
        dest.writeString(zjName);
        dest.writeString(wlgs);
        dest.writeString(kddh);
        dest.writeString(hasDj);
        dest.writeString(isCs);
        dest.writeString(isQk);
        dest.writeString(hasSbbd);
        dest.writeString(zzsnslx);
        dest.writeString(khKhxxId);
        dest.writeTypedList(qdtzFkList);
        dest.writeString(hasZkfp);
        dest.writeString(hasDkfp);
        dest.writeString(hasGzsbbd);
    }
}
