/*
 * Links a zjFwxmId to a county area code as a two-string FtspObject; writeToParcel appends both
 * after the base data, and the Parcel constructor reads them back in the same order.
 */
package com.calbero.android.ftsp.common.bean.zj;

import android.os.Parcel;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

public class FtspZjFwArea extends FtspObject {

    private String zjFwxmId;
    private String countyAreaCode;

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

    public FtspZjFwArea() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.zjFwxmId);
        dest.writeString(this.countyAreaCode);
    }

    /**
     * Reads zjFwxmId before countyAreaCode to match the write order; reversing either side would
     * swap the two values.
     */
    protected FtspZjFwArea(Parcel in) {
        super(in);
        this.zjFwxmId = in.readString();
        this.countyAreaCode = in.readString();
    }
}
