/*
 * Payment document that adds jsfsBm, ztYhzhId, zbPjxxId and ztKjkmId to the base fields.
 * Parcelling chains through FtspDjBase, so the base values come first and these four strings
 * follow; FtspDjFkVO extends the same chain by calling this class's writeToParcel and Parcel
 * constructor first.
 */
package com.calbero.android.ftsp.common.bean.danju;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 付款
 *
 */
public class FtspDjFk extends FtspDjBase {

    private String jsfsBm;
    private String ztYhzhId;
    private String zbPjxxId;

    /**
     * 科目 Id
     */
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

    /**
     * The write order is the parent's fields, then jsfsBm, zbPjxxId, ztYhzhId, ztKjkmId, which is
     * not the order the fields are declared. The Parcel constructor follows this write order, not
     * the declarations.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Goes first to match the super(in) call that opens the Parcel constructor.
        super.writeToParcel(out, flags);

        out.writeString(jsfsBm);
        out.writeString(zbPjxxId);
        out.writeString(ztYhzhId);
        out.writeString(ztKjkmId);

    }

    /**
     * To add a field, insert its write and its read at the same position in both methods, or every
     * later value is read into the wrong field.
     */
    public FtspDjFk(Parcel in) {
        super(in);

        jsfsBm = in.readString();
        zbPjxxId = in.readString();
        ztYhzhId = in.readString();
        ztKjkmId = in.readString();
    }

    /**
     * Android uses this static field to rebuild parcelled FtspDjFk objects through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<FtspDjFk> CREATOR = new Parcelable.Creator<FtspDjFk>() {

        @Override
        public FtspDjFk[] newArray(int size) {
            return new FtspDjFk[size];
        }

        @Override
        public FtspDjFk createFromParcel(Parcel in) {
            return new FtspDjFk(in);
        }

    };

    /**
     * No-argument constructor for building an instance directly.
     */
    public FtspDjFk() {
        super();

    }
}
