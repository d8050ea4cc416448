/*
 * Holds one customer attachment entry, made of bytearrayId, name and userName, and makes it
 * Parcelable. The parcel layout is these three strings, read by the Parcel constructor in the same
 * order writeToParcel writes them.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.infra;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

/**
 * 客户附件信息
 */
public class FtspInfraCustomerAttachment extends FtspObject {

    private String bytearrayId;
    private String name;
    private String userName;

    public FtspInfraCustomerAttachment() {
    }

    /**
     * bytearrayId, name and userName must be read in the same order writeToParcel writes them.
     * Swapping two reads on one side only swaps those values on arrival.
     */
    protected FtspInfraCustomerAttachment(Parcel in) {
        bytearrayId = in.readString();
        name = in.readString();
        userName = in.readString();
    }

    public String getBytearrayId() {
        return bytearrayId;
    }

    public void setBytearrayId(String bytearrayId) {
        this.bytearrayId = bytearrayId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bytearrayId);
        dest.writeString(name);
        dest.writeString(userName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds attachments through the protected Parcel constructor and allocates typed arrays for
     * Android.
     */
    public static final Parcelable.Creator<FtspInfraCustomerAttachment> CREATOR = new Parcelable.Creator<FtspInfraCustomerAttachment>() {
        @Override
        public FtspInfraCustomerAttachment createFromParcel(Parcel in) {
            return new FtspInfraCustomerAttachment(in);
        }

        @Override
        public FtspInfraCustomerAttachment[] newArray(int size) {
            return new FtspInfraCustomerAttachment[size];
        }
    };
}
