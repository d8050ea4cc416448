/*
 * Parcelable result with an int count and a task id on top of the FtspObject base. As with the
 * other result beans, the base data comes first in the Parcel, then the count, then the id.
 */
package com.calbero.android.ftsp.proxy.bill.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

public class FtspQueryResult extends FtspObject {
    /**
     * Stays 0 when an instance is built with the no-argument constructor.
     */
    private int mFpCnt;

    private String mTaskId;

    public FtspQueryResult() {
    }

    /**
     * Reads the int before the string, matching the order in writeToParcel.
     */
    protected FtspQueryResult(Parcel in) {
        super(in);
        mFpCnt = in.readInt();
        mTaskId = in.readString();
    }

    public int getFpCnt() {
        return mFpCnt;
    }

    public void setFpCnt(int fpCnt) {
        mFpCnt = fpCnt;
    }

    public String getTaskId() {
        return mTaskId;
    }

    public void setTaskId(String taskId) {
        mTaskId = taskId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(mFpCnt);
        dest.writeString(mTaskId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<FtspQueryResult> CREATOR = new Parcelable.Creator<FtspQueryResult>() {
        @Override
        public FtspQueryResult createFromParcel(Parcel in) {
            return new FtspQueryResult(in);
        }

        @Override
        public FtspQueryResult[] newArray(int size) {
            return new FtspQueryResult[size];
        }
    };
}
