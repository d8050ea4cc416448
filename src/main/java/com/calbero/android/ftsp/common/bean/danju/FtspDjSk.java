/*
 * Adds four string ids and codes to FtspDjBase and chains parcelling onto the parent.
 * writeToParcel lets the superclass write first and then appends jsfsBm, zbPjxxId, ztYhzhId and
 * ztKjkmId. The Parcel constructor calls super(in) before reading those four strings in the same
 * order. FtspDjSkVO extends this chain, so the order here fixes where its own data starts.
 */
package com.calbero.android.ftsp.common.bean.danju;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收款单据主表
 */
public class FtspDjSk extends FtspDjBase {
    private String jsfsBm; // 结算方式
    private String zbPjxxId;
    private String ztYhzhId;
    private String ztKjkmId;

    public String getZtYhzhId() {
        return ztYhzhId;
    }

    public void setZtYhzhId(String ztYhzhId) {
        this.ztYhzhId = ztYhzhId;
    }

    public String getZtKjkmId() {
        return ztKjkmId;
    }

    public void setZtKjkmId(String ztKjkmId) {
        this.ztKjkmId = ztKjkmId;
    }

    public String getZbPjxxId() {
        return zbPjxxId;
    }

    public void setZbPjxxId(String zbPjxxId) {
        this.zbPjxxId = zbPjxxId;
    }

    public String getJsfsBm() {
        return jsfsBm;
    }

    public void setJsfsBm(String jsfsBm) {
        this.jsfsBm = jsfsBm;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Must stay first, because the Parcel constructor reads the parent's values through
        // super(in) before these strings.
        super.writeToParcel(out, flags);
        out.writeString(jsfsBm);
        out.writeString(zbPjxxId);
        out.writeString(ztYhzhId);
        out.writeString(ztKjkmId);
    }

    /**
     * Reads the values in the same order that writeToParcel writes them, the parent's first.
     */
    public FtspDjSk(Parcel in) {
        super(in);
        jsfsBm = in.readString();
        zbPjxxId = in.readString();
        ztYhzhId = in.readString();
        ztKjkmId = in.readString();
    }

    /**
     * Leaves all four strings null.
     */
    public FtspDjSk() {
    }

    /**
     * Named CREATOR so Android can find it when rebuilding instances from a Parcel.
     */
    public static final Parcelable.Creator<FtspDjSk> CREATOR = new Parcelable.Creator<FtspDjSk>() {

        @Override
        public FtspDjSk[] newArray(int size) {
            return new FtspDjSk[size];
        }

        @Override
        public FtspDjSk createFromParcel(Parcel in) {
            return new FtspDjSk(in);
        }
    };
}
