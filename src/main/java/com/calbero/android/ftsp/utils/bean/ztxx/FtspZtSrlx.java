/*
 * Holds an income type: its code, name, status and internal code, plus two ids for an account
 * subject and an account set. writeToParcel puts six strings into a parcel, and the Parcel
 * constructor reads the same six in the same order. The class declares no CREATOR of its own.
 * FtspZtSrlxVO reuses this constructor through super(in).
 */
package com.calbero.android.ftsp.utils.bean.ztxx;

import android.os.Parcel;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

/**
 * Ftsp体系中收入类型
 */
public class FtspZtSrlx extends FtspObject {

    // 关联字体科目类型Id
    private String ztKjkmId;

    // 关联字体账套信息Id
    private String ztZtxxId;

    /********** 原型资料 ************/
    private String srBm;// 收入编码
    private String srMc;// 收入名称
    private String zt;// 状态
    private String nbbm;// 内部编码

    public String getZtKjkmId() {
        return ztKjkmId;
    }

    public void setZtKjkmId(String ztKjkmId) {
        this.ztKjkmId = ztKjkmId;
    }

    public String getZtZtxxId() {
        return ztZtxxId;
    }

    public void setZtZtxxId(String ztZtxxId) {
        this.ztZtxxId = ztZtxxId;
    }

    public String getSrBm() {
        return srBm;
    }

    public void setSrBm(String srBm) {
        this.srBm = srBm;
    }

    public String getSrMc() {
        return srMc;
    }

    public void setSrMc(String srMc) {
        this.srMc = srMc;
    }

    public String getZt() {
        return zt;
    }

    public void setZt(String zt) {
        this.zt = zt;
    }

    public String getNbbm() {
        return nbbm;
    }

    public void setNbbm(String nbbm) {
        this.nbbm = nbbm;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {

        // The write order differs from the order the fields are declared in. The Parcel
        // constructor follows this write order. A subclass's own values come right after nbbm.
        out.writeString(srBm);
        out.writeString(srMc);
        out.writeString(ztKjkmId);
        out.writeString(ztZtxxId);
        out.writeString(zt);
        out.writeString(nbbm);
    }

    public FtspZtSrlx(Parcel in) {
        srBm = in.readString();
        srMc = in.readString();
        ztKjkmId = in.readString();
        ztZtxxId = in.readString();
        zt = in.readString();
        nbbm = in.readString();
    }

    /**
     * Every field stays null until the setters are called. The parcel still round-trips those
     * nulls unchanged.
     */
    public FtspZtSrlx() {
    }

}
