/*
 * Carries one settlement method, with its code and name and the linked account code and internal
 * code, as an Android Parcelable whose write order and read order must match.
 */
package com.calbero.android.ftsp.common.bean.danju;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

/**
 * 点击收款进入结算方式页面，此页面是选择结算方式，同时关联到相应的会计科目内部编码及名称
 */
public class FtspDjJsfs extends FtspObject {

    private String jsfsBm; //结算方式编码
    private String jsfsMc; //结算方式名称
    private String kjkmDm; //会计科目代码
    private String nbbm; //内部编码

    public String getJsfsBm() {
        return jsfsBm;
    }

    public void setJsfsBm(String jsfsBm) {
        this.jsfsBm = jsfsBm;
    }

    public String getJsfsMc() {
        return jsfsMc;
    }

    public void setJsfsMc(String jsfsMc) {
        this.jsfsMc = jsfsMc;
    }

    public String getKjkmDm() {
        return kjkmDm;
    }

    public void setKjkmDm(String kjkmDm) {
        this.kjkmDm = kjkmDm;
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

    /**
     * Writes only the four strings declared here, none from FtspObject, in the order the Parcel
     * constructor reads them back.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.jsfsBm);
        out.writeString(this.jsfsMc);
        out.writeString(this.kjkmDm);
        out.writeString(this.nbbm);
    }

    /**
     * Reading in a different order would swap values without any error, since all four entries are
     * strings and no type check would catch the mistake.
     */
    public FtspDjJsfs(Parcel in) {
        this.jsfsBm = in.readString();
        this.jsfsMc = in.readString();
        this.kjkmDm = in.readString();
        this.nbbm = in.readString();
    }

    public FtspDjJsfs() {

    }

    /**
     * Android uses this public static final CREATOR to unparcel instances; createFromParcel calls
     * the Parcel constructor.
     */
    public static final Parcelable.Creator<FtspDjJsfs> CREATOR = new Parcelable.Creator<FtspDjJsfs>() {
        public FtspDjJsfs[] newArray(int size) {
            return new FtspDjJsfs[size];
        }

        public FtspDjJsfs createFromParcel(Parcel in) {
            return new FtspDjJsfs(in);
        }
    };
}
