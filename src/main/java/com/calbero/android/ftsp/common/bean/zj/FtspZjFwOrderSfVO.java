/*
 * Extends FtspZjFwOrderSf with a typed list of FtspZjFwOrderSfMonth records and keeps it
 * Parcelable. The parent's fields go first, then the list, and CREATOR rebuilds the whole object
 * in the same order.
 */
package com.calbero.android.ftsp.common.bean.zj;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FtspZjFwOrderSfVO extends FtspZjFwOrderSf {

    private List<FtspZjFwOrderSfMonth> monthList;

    public List<FtspZjFwOrderSfMonth> getMonthList() {
        return monthList;
    }

    public void setMonthList(List<FtspZjFwOrderSfMonth> monthList) {
        this.monthList = monthList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeTypedList writes the list length and then each element through its own
        // writeToParcel, which is why the read side must name FtspZjFwOrderSfMonth.CREATOR.
        dest.writeTypedList(this.monthList);
    }

    public FtspZjFwOrderSfVO() {
    }

    protected FtspZjFwOrderSfVO(Parcel in) {
        super(in);
        this.monthList = in.createTypedArrayList(FtspZjFwOrderSfMonth.CREATOR);
    }

    public static final Parcelable.Creator<FtspZjFwOrderSfVO> CREATOR = new Parcelable.Creator<FtspZjFwOrderSfVO>() {
        @Override
        public FtspZjFwOrderSfVO createFromParcel(Parcel source) {
            return new FtspZjFwOrderSfVO(source);
        }

        @Override
        public FtspZjFwOrderSfVO[] newArray(int size) {
            return new FtspZjFwOrderSfVO[size];
        }
    };
}
