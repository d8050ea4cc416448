/*
 * Holds one document entry for a service item, with string attributes, a link in url and an int
 * status, and makes it Parcelable so it can travel inside FtspZjFwxmVO's typed list. writeToParcel
 * writes seven strings and then the int, and the Parcel constructor reads them back in exactly
 * that order.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.zj;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

public class FtspZjFwzl extends FtspObject {
    /**
     * Unlike the string status fields in the other beans here, this one is an int, so a missing
     * value reads as 0.
     */
    private int status;
    private String type;
    private String zjFwxmId;
    private String name;
    private String url;
    private String canDelete;
    private String zlId;
    private String zlfs;

    public FtspZjFwzl() {
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getZjFwxmId() {
        return zjFwxmId;
    }

    public void setZjFwxmId(String zjFwxmId) {
        this.zjFwxmId = zjFwxmId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCanDelete() {
        return canDelete;
    }

    public void setCanDelete(String canDelete) {
        this.canDelete = canDelete;
    }

    public String getZlId() {
        return zlId;
    }

    public void setZlId(String zlId) {
        this.zlId = zlId;
    }

    public String getZlfs() {
        return zlfs;
    }

    public void setZlfs(String zlfs) {
        this.zlfs = zlfs;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order zjFwxmId, zlId, name, type, url, zlfs, canDelete, status must stay
        // identical to the read order in the Parcel constructor.
        dest.writeString(this.zjFwxmId);
        dest.writeString(this.zlId);
        dest.writeString(this.name);
        dest.writeString(this.type);
        dest.writeString(this.url);
        dest.writeString(this.zlfs);
        dest.writeString(this.canDelete);
        dest.writeInt(this.status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the fields in the write order; reading status with readString, or moving it earlier,
     * would shift every later value.
     */
    protected FtspZjFwzl(Parcel in) {
        this.zjFwxmId = in.readString();
        this.zlId = in.readString();
        this.name = in.readString();
        this.type = in.readString();
        this.url = in.readString();
        this.zlfs = in.readString();
        this.canDelete = in.readString();
        this.status = in.readInt();
    }

    /**
     * FtspZjFwxmVO passes this CREATOR to createTypedArrayList to rebuild its list of these
     * entries.
     */
    public static final Parcelable.Creator<FtspZjFwzl> CREATOR = new Creator<FtspZjFwzl>() {
        @Override
        public FtspZjFwzl createFromParcel(Parcel source) {
            return new FtspZjFwzl(source);
        }

        @Override
        public FtspZjFwzl[] newArray(int size) {
            return new FtspZjFwzl[size];
        }
    };
}
