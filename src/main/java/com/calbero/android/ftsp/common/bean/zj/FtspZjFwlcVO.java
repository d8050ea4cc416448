/*
 * Extends a flow step with a handler name and a list of child steps, so one object can carry a
 * whole tree of steps through a Parcel. Writing and reading both start with the parent's fields,
 * then handle jbrName and the children in that order, and each child passes through the same
 * methods in turn.
 */
package com.calbero.android.ftsp.common.bean.zj;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FtspZjFwlcVO extends FtspZjFwlc {
    /**
     * 经办人名字
     */
    private String jbrName;
    /**
     * 流程子集
     */
    private List<FtspZjFwlcVO> zlcVOList;

    public String getJbrName() {
        return jbrName;
    }

    public void setJbrName(String jbrName) {
        this.jbrName = jbrName;
    }

    public List<FtspZjFwlcVO> getZlcVOList() {
        return zlcVOList;
    }

    public void setZlcVOList(List<FtspZjFwlcVO> zlcVOList) {
        this.zlcVOList = zlcVOList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.jbrName);
        dest.writeTypedList(this.zlcVOList);
    }

    public FtspZjFwlcVO() {
    }

    protected FtspZjFwlcVO(Parcel in) {
        super(in);
        this.jbrName = in.readString();
        // Uses this class's own CREATOR, so each nested child is rebuilt as FtspZjFwlcVO with its
        // own children; a list written as null by writeTypedList comes back as null, not as an
        // empty list.
        this.zlcVOList = in.createTypedArrayList(CREATOR);
    }

    public static final Parcelable.Creator<FtspZjFwlcVO> CREATOR = new Parcelable.Creator<FtspZjFwlcVO>() {
        @Override
        public FtspZjFwlcVO createFromParcel(Parcel source) {
            return new FtspZjFwlcVO(source);
        }

        @Override
        public FtspZjFwlcVO[] newArray(int size) {
            return new FtspZjFwlcVO[size];
        }
    };
}
