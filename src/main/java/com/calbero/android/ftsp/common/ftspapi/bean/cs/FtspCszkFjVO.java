/*
 * Carries seven string fields and moves them across Android Parcels on top of the FtspObject data.
 * writeToParcel writes the superclass state first and then khxxId, type, swjgLx, kjQj, url,
 * fileName and fileId. The Parcel constructor, reached through CREATOR, calls super(in) and reads
 * the strings back in that same order, so the two lists must stay aligned field for field. The
 * getters and setters store values unchanged, null included.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.cs;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

public class FtspCszkFjVO extends FtspObject {
    private String khxxId;

    private String type;

    private String swjgLx;

    private String kjQj;

    private String url;

    private String fileName;

    private String fileId;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getKhxxId() {
        return khxxId;
    }

    public void setKhxxId(String khxxId) {
        this.khxxId = khxxId;
    }

    public String getKjQj() {
        return kjQj;
    }

    public void setKjQj(String kjQj) {
        this.kjQj = kjQj;
    }

    public String getSwjgLx() {
        return swjgLx;
    }

    public void setSwjgLx(String swjgLx) {
        this.swjgLx = swjgLx;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public FtspCszkFjVO() {
    }
    /**
     * The Android framework uses this to rebuild instances from a Parcel; newArray only allocates
     * an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<FtspCszkFjVO> CREATOR = new Parcelable.Creator<FtspCszkFjVO>() {
        @Override
        public FtspCszkFjVO createFromParcel(Parcel source) {
            return new FtspCszkFjVO(source);
        }

        @Override
        public FtspCszkFjVO[] newArray(int size) {
            return new FtspCszkFjVO[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass data goes first because the Parcel constructor calls super(in) before reading
        // its own fields; swapping either order shifts every later read.
        super.writeToParcel(dest, flags);
        dest.writeString(this.khxxId);
        dest.writeString(this.type);
        dest.writeString(this.swjgLx);
        dest.writeString(this.kjQj);
        dest.writeString(this.url);
        dest.writeString(this.fileName);
        dest.writeString(this.fileId);
    }

    protected FtspCszkFjVO(Parcel in) {
        super(in);
        this.khxxId = in.readString();
        this.type = in.readString();
        this.swjgLx = in.readString();
        this.kjQj = in.readString();
        this.url = in.readString();
        this.fileName = in.readString();
        this.fileId = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means the parcelled data carries no file descriptors.
        return 0;
    }
}
