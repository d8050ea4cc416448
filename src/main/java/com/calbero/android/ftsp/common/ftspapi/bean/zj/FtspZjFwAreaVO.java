/*
 * Carries a name, an id and a county area code as strings and makes them Parcelable for transfer
 * between Android components. The parent's data is written and read first, then the three strings
 * in the same order on both sides.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.zj;

import android.os.Parcel;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

public class FtspZjFwAreaVO extends FtspObject {

    private String name;
    private String zjFwxmId;
    private String countyAreaCode;

    public FtspZjFwAreaVO() {
    }

    /**
     * The order here must match writeToParcel: name, zjFwxmId, countyAreaCode.
     */
    protected FtspZjFwAreaVO(Parcel in) {
        super(in);
        name = in.readString();
        zjFwxmId = in.readString();
        countyAreaCode = in.readString();
    }

    /**
     * Parcel uses CREATOR to rebuild single instances and to size arrays of this type.
     */
    public static final Creator<FtspZjFwAreaVO> CREATOR = new Creator<FtspZjFwAreaVO>() {
        @Override
        public FtspZjFwAreaVO createFromParcel(Parcel source) {
            return new FtspZjFwAreaVO(source);
        }

        @Override
        public FtspZjFwAreaVO[] newArray(int size) {
            return new FtspZjFwAreaVO[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getZjFwxmId() {
        return zjFwxmId;
    }

    public void setZjFwxmId(String zjFwxmId) {
        this.zjFwxmId = zjFwxmId;
    }

    public String getCountyAreaCode() {
        return countyAreaCode;
    }

    public void setCountyAreaCode(String countyAreaCode) {
        this.countyAreaCode = countyAreaCode;
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are among the written values.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.name);
        dest.writeString(this.zjFwxmId);
        dest.writeString(this.countyAreaCode);
    }
}
