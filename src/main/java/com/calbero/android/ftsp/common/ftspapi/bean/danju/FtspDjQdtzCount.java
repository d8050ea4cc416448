/*
 * Holds one count for a named group of ledger entries, as a group name and an integer value, and
 * can be passed through a parcel.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.danju;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

/**
 * 清单台帐数量统计
 */

public class FtspDjQdtzCount extends FtspObject implements Parcelable {
    private String groupName;
    /**
     * Stays 0 when never set or when the parcel carried 0.
     */
    private int value;

    public FtspDjQdtzCount() {
    }

    /**
     * Reads only groupName and then value, the same two in the same order writeToParcel writes
     * them. Unlike FtspDjQdtz and FtspDjQsDj, neither side reads or writes any superclass state
     * through the parcel.
     */
    protected FtspDjQdtzCount(Parcel in) {
        groupName = in.readString();
        value = in.readInt();
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public static final Creator<FtspDjQdtzCount> CREATOR = new Creator<FtspDjQdtzCount>() {
        @Override
        public FtspDjQdtzCount createFromParcel(Parcel in) {
            return new FtspDjQdtzCount(in);
        }

        @Override
        public FtspDjQdtzCount[] newArray(int size) {
            return new FtspDjQdtzCount[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupName);
        dest.writeInt(value);
    }
}
