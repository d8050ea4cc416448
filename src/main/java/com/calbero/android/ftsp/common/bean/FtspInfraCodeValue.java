/*
 * Code-value record that can travel in a Parcel. It extends FtspObject and adds seven fields with
 * plain accessors. writeToParcel writes the superclass part first and then the fields in a fixed
 * order. The Parcel constructor reads in that same order, and CREATOR passes incoming Parcel data
 * to that constructor.
 */
package com.calbero.android.ftsp.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

public class FtspInfraCodeValue extends FtspObject {

    private String codeTypeName;
    private String createDate;
    private String infraCodeTypeId;
    private String name;
    private String value1;
    private String value2;
    /**
     * version is the only int field, so a record built with the no-argument constructor has
     * version 0 and null strings.
     */
    private int version;

    public String getCodeTypeName() {
        return codeTypeName;
    }

    public void setCodeTypeName(String codeTypeName) {
        this.codeTypeName = codeTypeName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getInfraCodeTypeId() {
        return infraCodeTypeId;
    }

    public void setInfraCodeTypeId(String infraCodeTypeId) {
        this.infraCodeTypeId = infraCodeTypeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue1() {
        return value1;
    }

    public void setValue1(String value1) {
        this.value1 = value1;
    }

    public String getValue2() {
        return value2;
    }

    public void setValue2(String value2) {
        this.value2 = value2;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Returns 0 because the parcel holds only strings and an int, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order differs from the declaration order, with infraCodeTypeId first and name
     * sixth. The Parcel constructor must read in exactly this sequence, or values land in the
     * wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.infraCodeTypeId);
        dest.writeString(this.codeTypeName);
        dest.writeString(this.value1);
        dest.writeString(this.value2);
        dest.writeString(this.createDate);
        dest.writeString(this.name);
        dest.writeInt(this.version);
    }

    public FtspInfraCodeValue() {
    }

    /**
     * super(in) has to run first because the superclass part was written before this class's
     * fields. For example, the fourth string read is value2 because value2 was the fourth string
     * written.
     */
    protected FtspInfraCodeValue(Parcel in) {
        super(in);
        this.infraCodeTypeId = in.readString();
        this.codeTypeName = in.readString();
        this.value1 = in.readString();
        this.value2 = in.readString();
        this.createDate = in.readString();
        this.name = in.readString();
        this.version = in.readInt();
    }

    public static final Parcelable.Creator<FtspInfraCodeValue> CREATOR = new Parcelable.Creator<FtspInfraCodeValue>() {
        @Override
        public FtspInfraCodeValue createFromParcel(Parcel source) {
            return new FtspInfraCodeValue(source);
        }

        @Override
        public FtspInfraCodeValue[] newArray(int size) {
            // The array comes back filled with nulls, and Parcel code fills in the elements
            // afterwards.
            return new FtspInfraCodeValue[size];
        }
    };
}
