/*
 * Pairs an orderSfId with one month string and makes the pair Parcelable: writeToParcel writes
 * orderSfId then month, and the Parcel constructor, reached through CREATOR, reads them in that
 * order.
 */
package com.calbero.android.ftsp.common.bean.zj;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

public class FtspZjFwOrderSfMonth extends FtspObject implements Parcelable {

    private String orderSfId;
    private String month;

    public String getOrderSfId() {
        return orderSfId;
    }

    public void setOrderSfId(String orderSfId) {
        this.orderSfId = orderSfId;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderSfId);
        dest.writeString(this.month);
    }

    public FtspZjFwOrderSfMonth() {
    }

    /**
     * Reads orderSfId before month to mirror writeToParcel; a null written for either field reads
     * back as null.
     */
    protected FtspZjFwOrderSfMonth(Parcel in) {
        this.orderSfId = in.readString();
        this.month = in.readString();
    }

    /**
     * FtspZjFwOrderSfVO passes this CREATOR to createTypedArrayList to rebuild its monthList, so
     * this constructor is what reads each element of that list.
     */
    public static final Parcelable.Creator<FtspZjFwOrderSfMonth> CREATOR = new Parcelable.Creator<FtspZjFwOrderSfMonth>() {
        @Override
        public FtspZjFwOrderSfMonth createFromParcel(Parcel source) {
            return new FtspZjFwOrderSfMonth(source);
        }

        @Override
        public FtspZjFwOrderSfMonth[] newArray(int size) {
            return new FtspZjFwOrderSfMonth[size];
        }
    };
}
