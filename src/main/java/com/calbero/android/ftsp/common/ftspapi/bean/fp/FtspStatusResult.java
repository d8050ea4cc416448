/*
 * Carries four strings (task, info, status and remark) on top of the FtspObject base and lets them
 * travel as a Parcelable. An instance is either built empty and filled through the setters, or
 * rebuilt by CREATOR through the protected Parcel constructor. writeToParcel and that constructor
 * both let the base class handle its part first, so the Parcel holds the base data followed by the
 * four strings in a fixed order.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.fp;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

public class FtspStatusResult extends FtspObject {
    private String mTask;

    private String mInfo;

    private String mStatus;

    private String mRemark;

    public FtspStatusResult() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, so reordering only one side shifts every
     * later value into the wrong field.
     */
    protected FtspStatusResult(Parcel in) {
        super(in);
        mTask = in.readString();
        mInfo = in.readString();
        mStatus = in.readString();
        mRemark = in.readString();
    }

    public String getTask() {
        return mTask;
    }

    public void setTask(String task) {
        mTask = task;
    }

    public String getInfo() {
        return mInfo;
    }

    public void setInfo(String info) {
        mInfo = info;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public String getRemark() {
        return mRemark;
    }

    public void setRemark(String remark) {
        mRemark = remark;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay first so the base class's data sits ahead of this class's four strings in the
        // Parcel.
        super.writeToParcel(dest, flags);
        dest.writeString(mTask);
        dest.writeString(mInfo);
        dest.writeString(mStatus);
        dest.writeString(mRemark);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<FtspStatusResult> CREATOR = new Parcelable.Creator<FtspStatusResult>() {
        @Override
        public FtspStatusResult createFromParcel(Parcel in) {
            return new FtspStatusResult(in);
        }

        @Override
        public FtspStatusResult[] newArray(int size) {
            return new FtspStatusResult[size];
        }
    };
}
