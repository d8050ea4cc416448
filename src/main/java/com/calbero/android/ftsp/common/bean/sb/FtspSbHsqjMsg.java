/*
 * Holds a record of eight nullable String fields on top of the FtspObject base and lets it travel
 * between Android components as a Parcelable. writeToParcel first lets the base class write its
 * own data, then appends the eight strings. The Parcel constructor reads them back in the same
 * sequence, and CREATOR is the hook the platform calls to run that constructor. A field added
 * later must be written and read at the same position in both methods, or every field after it is
 * read shifted.
 */
package com.calbero.android.ftsp.common.bean.sb;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

public class FtspSbHsqjMsg extends FtspObject {

    private String sbHsqjId;
    private String khKhxxId;
    private String content;
    private String name;
    private String createDate;
    private String type;
    private String zt;
    private String hfDate;

    public String getHfDate() {
        return hfDate;
    }

    public void setHfDate(String hfDate) {
        this.hfDate = hfDate;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSbHsqjId() {
        return sbHsqjId;
    }

    public void setSbHsqjId(String sbHsqjId) {
        this.sbHsqjId = sbHsqjId;
    }

    public String getKhKhxxId() {
        return khKhxxId;
    }

    public void setKhKhxxId(String khKhxxId) {
        this.khKhxxId = khKhxxId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getZt() {
        return zt;
    }

    public void setZt(String zt) {
        this.zt = zt;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public FtspSbHsqjMsg() {
    }

    /**
     * Returning 0 reports no special contents such as file descriptors; every field here is a
     * plain string.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class data must come first, because the Parcel constructor calls super(in)
        // before it reads any field of this class.
        super.writeToParcel(dest, flags);
        dest.writeString(this.sbHsqjId);
        dest.writeString(this.khKhxxId);
        dest.writeString(this.content);
        dest.writeString(this.name);
        dest.writeString(this.createDate);
        dest.writeString(this.type);
        dest.writeString(this.zt);
        dest.writeString(this.hfDate);
    }

    /**
     * A null field written with writeString comes back as null from readString, so unset values
     * survive the round trip unchanged.
     */
    protected FtspSbHsqjMsg(Parcel in) {
        super(in);
        this.sbHsqjId = in.readString();
        this.khKhxxId = in.readString();
        this.content = in.readString();
        this.name = in.readString();
        this.createDate = in.readString();
        this.type = in.readString();
        this.zt = in.readString();
        this.hfDate = in.readString();
    }

    /**
     * The platform calls createFromParcel to rebuild one object and newArray to allocate a typed
     * array, whose entries start as null.
     */
    public static final Parcelable.Creator<FtspSbHsqjMsg> CREATOR = new Parcelable.Creator<FtspSbHsqjMsg>() {
        @Override
        public FtspSbHsqjMsg createFromParcel(Parcel source) {
            return new FtspSbHsqjMsg(source);
        }

        @Override
        public FtspSbHsqjMsg[] newArray(int size) {
            return new FtspSbHsqjMsg[size];
        }
    };
}
