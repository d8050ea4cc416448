/*
 * Role bean with code, name and type strings, parcelled after the FtspObject state. The parcel
 * constructor and writeToParcel both handle the superclass part first and then the three strings
 * in one fixed order.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.infra;

import android.os.Parcel;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

/**
 * 用户角色
 */
public class FtspInfraRole extends FtspObject {

    public static final Creator<FtspInfraRole> CREATOR = new Creator<FtspInfraRole>() {
        @Override
        public FtspInfraRole createFromParcel(Parcel source) {
            return new FtspInfraRole(source);
        }

        @Override
        public FtspInfraRole[] newArray(int size) {
            return new FtspInfraRole[size];
        }
    };

    /**
     * 角色编码
     */
    private String code;
    /**
     * 角色名称
     */
    private String name;
    /**
     * 角色类型，3：代账版
     */
    private String type;

    public FtspInfraRole() {
    }

    /**
     * Reads the superclass state first, then code, name and type; this order must match
     * writeToParcel below.
     */
    protected FtspInfraRole(Parcel in) {
        super(in);
        this.code = in.readString();
        this.name = in.readString();
        this.type = in.readString();
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the superclass part first, in step with super(in) in the parcel constructor. A
        // new field must be added at the same position on both sides.
        super.writeToParcel(dest, flags);
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeString(this.type);
    }
}
