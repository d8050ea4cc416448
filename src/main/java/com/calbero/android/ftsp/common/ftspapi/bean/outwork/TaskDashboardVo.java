/*
 * Holds three task counts, for to be started, in progress and done, as Strings. Gson's
 * SerializedName maps them from the JSON keys wks, jxz and ywc. The object passes between
 * components as a Parcelable, with the parcel constructor and writeToParcel moving the three
 * strings in the same order.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.outwork;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

public class TaskDashboardVo extends FtspObject {

    /**
     * 待处理数量
     */
    @SerializedName("wks")
    private String countOfToBeStart;

    /**
     * 处理中数量
     */
    @SerializedName("jxz")
    private String countOfInProgress;

    /**
     * 已处理数量
     */
    @SerializedName("ywc")
    private String countOfDone;

    /**
     * Reads the three counts in the order writeToParcel writes them. The counts stay Strings, so a
     * caller wanting a number must parse them and allow for null.
     */
    public TaskDashboardVo(Parcel in) {
        countOfToBeStart = in.readString();
        countOfInProgress = in.readString();
        countOfDone = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(countOfToBeStart);
        dest.writeString(countOfInProgress);
        dest.writeString(countOfDone);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this field to rebuild instances, and createFromParcel delegates to the parcel
     * constructor.
     */
    public static final Creator<TaskDashboardVo> CREATOR = new Creator<TaskDashboardVo>() {
        @Override
        public TaskDashboardVo[] newArray(int size) {
            return new TaskDashboardVo[size];
        }

        @Override
        public TaskDashboardVo createFromParcel(Parcel source) {
            return new TaskDashboardVo(source);
        }
    };

    public String getCountOfToBeStart() {
        return countOfToBeStart;
    }

    public void setCountOfToBeStart(String countOfToBeStart) {
        this.countOfToBeStart = countOfToBeStart;
    }

    public String getCountOfInProgress() {
        return countOfInProgress;
    }

    public void setCountOfInProgress(String countOfInProgress) {
        this.countOfInProgress = countOfInProgress;
    }

    public String getCountOfDone() {
        return countOfDone;
    }

    public void setCountOfDone(String countOfDone) {
        this.countOfDone = countOfDone;
    }

    @Override
    public String toString() {
        return "TaskDashboardVo{" +
                "countOfToBeStart='" + countOfToBeStart + '\'' +
                ", countOfInProgress='" + countOfInProgress + '\'' +
                ", countOfDone='" + countOfDone + '\'' +
                '}';
    }

}
