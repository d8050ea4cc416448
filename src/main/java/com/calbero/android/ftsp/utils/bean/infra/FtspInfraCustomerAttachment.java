/*
 * Holds one customer attachment as three strings and passes it through a Parcel, either on its own
 * or as an element of FtspInfraCustomer's attachment list. writeToParcel and the Parcel
 * constructor handle bytearrayId, name and userName in that same order, and CREATOR rebuilds
 * instances through that constructor.
 */
package com.calbero.android.ftsp.utils.bean.infra;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

public class FtspInfraCustomerAttachment extends FtspObject {

    // 二进制文件id
    private String bytearrayId;

    // 附件名称
    private String name;

    private String userName;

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
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the reads in the Parcel constructor; swapping two writes would
        // swap those fields on the receiving side, so name could arrive in bytearrayId.
        dest.writeString(this.bytearrayId);
        dest.writeString(this.name);
        dest.writeString(this.userName);
    }

    public FtspInfraCustomerAttachment() {
    }

    /**
     * Reads the three strings back in the order writeToParcel wrote them; a null field written
     * there comes back as null.
     */
    protected FtspInfraCustomerAttachment(Parcel in) {
        this.bytearrayId = in.readString();
        this.name = in.readString();
        this.userName = in.readString();
    }

    /**
     * Public static field named CREATOR, found by Android and passed to createTypedArrayList by
     * FtspInfraCustomer to rebuild each list element.
     */
    public static final Parcelable.Creator<FtspInfraCustomerAttachment> CREATOR = new Parcelable.Creator<FtspInfraCustomerAttachment>() {
        @Override
        public FtspInfraCustomerAttachment createFromParcel(Parcel source) {
            return new FtspInfraCustomerAttachment(source);
        }

        @Override
        public FtspInfraCustomerAttachment[] newArray(int size) {
            return new FtspInfraCustomerAttachment[size];
        }
    };
}
