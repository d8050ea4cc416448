/*
 * Adds djLx and djJsfsId to FtspDjJsfs and makes the result Parcelable; writeToParcel and the
 * Parcel constructor write and read just these two strings, djLx first.
 */
package com.calbero.android.ftsp.common.bean.danju;

import android.os.Parcel;
import android.os.Parcelable;

public class FtspDjDjlxJsfs extends FtspDjJsfs {

    private String djLx;

    private String djJsfsId;

    public String getDjLx() {
        return djLx;
    }

    public void setDjLx(String djLx) {
        this.djLx = djLx;
    }

    public String getDjJsfsId() {
        return djJsfsId;
    }

    public void setDjJsfsId(String djJsfsId) {
        this.djJsfsId = djJsfsId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {

        // The Parcel constructor reads djLx and then djJsfsId, so this order must not change.
        out.writeString(djLx);
        out.writeString(djJsfsId);
    }

    public FtspDjDjlxJsfs(Parcel in) {

        djLx = in.readString();
        djJsfsId = in.readString();
    }

    /**
     * Android finds this static field to rebuild parcelled instances through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<FtspDjDjlxJsfs> CREATOR = new Parcelable.Creator<FtspDjDjlxJsfs>() {

        @Override
        public FtspDjDjlxJsfs[] newArray(int size) {
            return new FtspDjDjlxJsfs[size];
        }

        @Override
        public FtspDjDjlxJsfs createFromParcel(Parcel in) {
            return new FtspDjDjlxJsfs(in);
        }

    };

    /**
     * No-argument constructor for building an instance directly rather than from a Parcel.
     */
    public FtspDjDjlxJsfs() {
        super();
    }
}
