/*
 * Holds courier data as eight strings plus a list of KdPjListBean items, and can be passed through
 * a parcel without any superclass state. writeToParcel and the parcel constructor use the same
 * order: the eight strings in declaration order, then the list. The list items are Serializable
 * rather than Parcelable, so Parcel.writeList stores each one through Java serialization, and
 * readList restores them into a new list.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.danju;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 快递信息参数
 */

public class FtspKdXx implements Parcelable {

    private String createDate;
    private String id;
    private String kdbz;
    private String kddh;
    private String kdzt;
    private String kjQj;
    private String qdtzId;
    private String wlgs;
    private List<KdPjListBean> kdPjList;

    /**
     * Stores the given list reference directly, without copying, so later changes the caller makes
     * to that list are seen here.
     */
    public FtspKdXx(String createDate, String id, String kdbz, String kddh, String kdzt, String kjQj, String qdtzId, String wlgs, List<KdPjListBean> kdPjList) {
        this.createDate = createDate;
        this.id = id;
        this.kdbz = kdbz;
        this.kddh = kddh;
        this.kdzt = kdzt;
        this.kjQj = kjQj;
        this.qdtzId = qdtzId;
        this.wlgs = wlgs;
        this.kdPjList = kdPjList;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKdbz() {
        return kdbz;
    }

    public void setKdbz(String kdbz) {
        this.kdbz = kdbz;
    }

    public String getKddh() {
        return kddh;
    }

    public void setKddh(String kddh) {
        this.kddh = kddh;
    }

    public String getKdzt() {
        return kdzt;
    }

    public void setKdzt(String kdzt) {
        this.kdzt = kdzt;
    }

    public String getKjQj() {
        return kjQj;
    }

    public void setKjQj(String kjQj) {
        this.kjQj = kjQj;
    }

    public String getQdtzId() {
        return qdtzId;
    }

    public void setQdtzId(String qdtzId) {
        this.qdtzId = qdtzId;
    }

    public String getWlgs() {
        return wlgs;
    }

    public void setWlgs(String wlgs) {
        this.wlgs = wlgs;
    }

    public List<KdPjListBean> getKdPjList() {
        return kdPjList;
    }

    public void setKdPjList(List<KdPjListBean> kdPjList) {
        this.kdPjList = kdPjList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(createDate);
        dest.writeString(id);
        dest.writeString(kdbz);
        dest.writeString(kddh);
        dest.writeString(kdzt);
        dest.writeString(kjQj);
        dest.writeString(qdtzId);
        dest.writeString(wlgs);
        // writeList sends each element through Parcel.writeValue. KdPjListBean is accepted there
        // because it is Serializable, and a non-serializable field added to it would make writing
        // fail.
        dest.writeList(kdPjList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Leaves every field null, including kdPjList.
     */
    public FtspKdXx() {
    }


    protected FtspKdXx(Parcel in) {
        createDate = in.readString();
        id = in.readString();
        kdbz = in.readString();
        kddh = in.readString();
        kdzt = in.readString();
        kjQj = in.readString();
        qdtzId = in.readString();
        wlgs = in.readString();
        // A fresh list is created before readList fills it, so after reading, kdPjList is a new
        // ArrayList even when the sender used another List type.
        kdPjList = new ArrayList<>();
        // Passes the class loader of KdPjListBean to readList so the item classes can be resolved.
        in.readList(kdPjList, KdPjListBean.class.getClassLoader());
    }

    public static final Creator<FtspKdXx> CREATOR = new Creator<FtspKdXx>() {
        @Override
        public FtspKdXx createFromParcel(Parcel in) {
            return new FtspKdXx(in);
        }

        @Override
        public FtspKdXx[] newArray(int size) {
            return new FtspKdXx[size];
        }
    };

    /**
     * One entry of kdPjList, with three string fields. It implements Serializable so the outer
     * class can parcel the list with writeList.
     */
    public static class KdPjListBean implements Serializable {

        private String fs;
        /**
         * Held as a String here, while FtspDjQsDj keeps its je as a double, so callers doing
         * arithmetic must parse it first.
         */
        private String je;
        private String pjLx;

        public KdPjListBean(String fs, String je, String pjLx) {
            this.fs = fs;
            this.je = je;
            this.pjLx = pjLx;
        }

        public String getFs() {
            return fs;
        }

        public void setFs(String fs) {
            this.fs = fs;
        }

        public String getJe() {
            return je;
        }

        public void setJe(String je) {
            this.je = je;
        }

        public String getPjLx() {
            return pjLx;
        }

        public void setPjLx(String pjLx) {
            this.pjLx = pjLx;
        }
    }
}
