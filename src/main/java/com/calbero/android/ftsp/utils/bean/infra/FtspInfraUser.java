package com.calbero.android.ftsp.utils.bean.infra;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The logged-in user as the old login service keeps it: the server's user (mtNo, token) plus the
 * user name and password typed in.
 */
public class FtspInfraUser extends com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraUser {

    private String username;
    private String password;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(username);
        dest.writeString(password);
    }

    public FtspInfraUser() {
    }

    protected FtspInfraUser(Parcel in) {
        super(in);
        username = in.readString();
        password = in.readString();
    }

    public static final Parcelable.Creator<FtspInfraUser> CREATOR = new Parcelable.Creator<FtspInfraUser>() {
        @Override
        public FtspInfraUser createFromParcel(Parcel source) {
            return new FtspInfraUser(source);
        }

        @Override
        public FtspInfraUser[] newArray(int size) {
            return new FtspInfraUser[size];
        }
    };
}
