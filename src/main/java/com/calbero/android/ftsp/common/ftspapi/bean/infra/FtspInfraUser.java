/*
 * Holds the result of user authentication, a user number (mtNo) and an access token, and carries
 * both across a Parcel. The parcel constructor reads the FtspObject fields first, then mtNo, then
 * token. This is the same order writeToParcel writes them, so the two must change together.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.infra;

import android.os.Parcel;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

/**
 * 用户认证结果：用户编号与访问令牌
 */
public class FtspInfraUser extends FtspObject {

    /**
     * Rebuilds an instance through the protected parcel constructor; newArray only sizes an empty
     * array.
     */
    public static final Creator<FtspInfraUser> CREATOR = new Creator<FtspInfraUser>() {
        @Override
        public FtspInfraUser createFromParcel(Parcel source) {
            return new FtspInfraUser(source);
        }

        @Override
        public FtspInfraUser[] newArray(int size) {
            return new FtspInfraUser[size];
        }
    };

    /**
     * 用户编号
     */
    private String mtNo;
    /**
     * 访问令牌
     */
    private String token;

    public FtspInfraUser() {
    }

    protected FtspInfraUser(Parcel in) {
        super(in);
        this.mtNo = in.readString();
        this.token = in.readString();
    }

    public String getMtNo() {
        return mtNo;
    }

    public void setMtNo(String mtNo) {
        this.mtNo = mtNo;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass fields are written first because the constructor's super(in) consumes
        // them before reading mtNo and token. Swapping any two writes shifts every field read
        // after it.
        super.writeToParcel(dest, flags);
        dest.writeString(this.mtNo);
        dest.writeString(this.token);
    }
}
