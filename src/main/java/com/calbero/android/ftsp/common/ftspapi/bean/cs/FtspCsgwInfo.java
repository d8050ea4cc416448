/*
 * Carries sobotKfId alongside the inherited id and createUser, and parcels them for transfer
 * between Android components. CREATOR builds instances through the protected Parcel constructor.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.cs;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

public class FtspCsgwInfo extends FtspObject {

    /**
     * 客服ID
     */
    private String sobotKfId;

    public FtspCsgwInfo() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes id, createUser and sobotKfId as three strings, in that order.
        parcel.writeString(id);
        parcel.writeString(createUser);
        parcel.writeString(sobotKfId);
    }

    protected FtspCsgwInfo(Parcel in) {
        super(in);
        id = in.readString();
        createUser = in.readString();
        sobotKfId = in.readString();
    }

    public String getSobotKfId() {
        return sobotKfId;
    }

    public void setSobotKfId(String sobotKfId) {
        this.sobotKfId = sobotKfId;
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors or other special objects are in the parcel.
        return 0;
    }

    /**
     * createFromParcel hands the parcel to the protected constructor above.
     */
    public static final Parcelable.Creator<FtspCsgwInfo> CREATOR = new Parcelable.Creator<FtspCsgwInfo>() {
        @Override
        public FtspCsgwInfo createFromParcel(Parcel in) {
            return new FtspCsgwInfo(in);
        }

        @Override
        public FtspCsgwInfo[] newArray(int size) {
            return new FtspCsgwInfo[size];
        }
    };
}
