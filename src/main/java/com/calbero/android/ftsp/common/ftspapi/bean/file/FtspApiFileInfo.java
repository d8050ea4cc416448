/*
 * Describes a file together with the ids and flags that go with it, and carries a java.io.File.
 * Instances cross Android component boundaries through Parcel. writeToParcel writes the superclass
 * part and then each field in a fixed order. The Parcel constructor reads them back in that same
 * order, and CREATOR calls that constructor. The other members are plain getters and setters with
 * no checks.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.file;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

import java.io.File;

/**
 * 文件实体
 */

public class FtspApiFileInfo extends FtspObject {

    public static final String MODULE_PATH_IMP = "IMP";
    public static final String MODULE_PATH_QYHY = "QYHY";
    /**
     * 客户信息
     */
    public static final String MODULE_PATH_KHXX = "KHXX";

    // 模块路径
    private String mkPath;

    // 主体id
    private String ztZtxxId;

    // 客户Id
    private String khKhxxId;

    // 文件后缀
    private String suffix;

    // 资金流水ID
    private String zjZjxxId;

    // 请求流程类型，默认为 1
    private int stlx = 1;

    // 缩略图地址Id
    private String thumbnailId;

    // 外键
    private String foreignId;

    // 文件
    private File file;

    /**
     * 1:缩略图 0：不是缩略图
     */
    private int isSlt;

    // 名称
    private String name;

    // 文件大小
    private int size;

    private String fileId;

    /**
     * Leaves stlx at its initializer value 1 and every other field null or 0 until setters run.
     */
    public FtspApiFileInfo() {
    }

    /**
     * Must read exactly what writeToParcel writes, in the same order: superclass part first, then
     * the fields. Moving, adding or removing one read without the matching write shifts every
     * later value onto the wrong field.
     */
    protected FtspApiFileInfo(Parcel in) {
        super(in);
        name = in.readString();
        mkPath = in.readString();
        ztZtxxId = in.readString();
        khKhxxId = in.readString();
        zjZjxxId = in.readString();
        suffix = in.readString();
        stlx = in.readInt();
        isSlt = in.readInt();
        size = in.readInt();
        fileId = in.readString();
        thumbnailId = in.readString();
        foreignId = in.readString();
        // The File goes through Java serialization, so it is read last with readSerializable and
        // cast back to File.
        file = (File) in.readSerializable();
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getForeignId()
    {
        return foreignId;
    }

    public void setForeignId(String foreignId)
    {
        this.foreignId = foreignId;
    }

    public int getIsSlt() {
        return isSlt;
    }

    /**
     * Any int is stored; nothing here limits it to the two values the field comment names.
     */
    public void setIsSlt(int isSlt) {
        this.isSlt = isSlt;
    }

    public int getStlx() {
        return stlx;
    }

    public void setStlx(int stlx) {
        this.stlx = stlx;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMkPath() {
        return mkPath;
    }

    public void setMkPath(String mkPath) {
        this.mkPath = mkPath;
    }

    public String getZtZtxxId() {
        return ztZtxxId;
    }

    public void setZtZtxxId(String ztZtxxId) {
        this.ztZtxxId = ztZtxxId;
    }

    public String getKhKhxxId() {
        return khKhxxId;
    }

    public void setKhKhxxId(String khKhxxId) {
        this.khKhxxId = khKhxxId;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getZjZjxxId() {
        return zjZjxxId;
    }

    public void setZjZjxxId(String zjZjxxId) {
        this.zjZjxxId = zjZjxxId;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getThumbnailId() {
        return thumbnailId;
    }

    public void setThumbnailId(String thumbnailId) {
        this.thumbnailId = thumbnailId;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    /**
     * 0 means no file descriptors are flagged in the parcelled content; the File travels as a
     * serialized object, not as a descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass fields go first because the Parcel constructor calls super(in) before reading
        // its own fields.
        super.writeToParcel(dest, flags);
        dest.writeString(name);
        dest.writeString(mkPath);
        dest.writeString(ztZtxxId);
        dest.writeString(khKhxxId);
        dest.writeString(zjZjxxId);
        dest.writeString(suffix);
        dest.writeInt(stlx);
        dest.writeInt(isSlt);
        dest.writeInt(size);
        dest.writeString(fileId);
        dest.writeString(thumbnailId);
        dest.writeString(foreignId);
        // Written last to match the final readSerializable in the Parcel constructor.
        dest.writeSerializable(file);
    }

    /**
     * Android looks up this static field by name when unparcelling. createFromParcel delegates to
     * the Parcel constructor, and newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<FtspApiFileInfo> CREATOR = new Parcelable.Creator<FtspApiFileInfo>() {
        @Override
        public FtspApiFileInfo createFromParcel(Parcel in) {
            return new FtspApiFileInfo(in);
        }

        @Override
        public FtspApiFileInfo[] newArray(int size) {
            return new FtspApiFileInfo[size];
        }
    };
}
