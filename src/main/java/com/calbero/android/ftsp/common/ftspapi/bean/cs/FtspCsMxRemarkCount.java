/*
 * Parcelable list item for the remark counts that adds no fields; FtspObject does all of the
 * parcelling, and CREATOR brings back this type.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.cs;

import android.os.Parcel;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

/**
 * 财税状况明细按备注的提示数（/sap/cszk/zkxx/counttssxbyremak 的列表项）
 */
public class FtspCsMxRemarkCount extends FtspObject {

    /**
     * Lets Parcel rebuild this class rather than its superclass, for single items and arrays.
     */
    public static final Creator<FtspCsMxRemarkCount> CREATOR = new Creator<FtspCsMxRemarkCount>() {
        @Override
        public FtspCsMxRemarkCount createFromParcel(Parcel source) {
            return new FtspCsMxRemarkCount(source);
        }

        @Override
        public FtspCsMxRemarkCount[] newArray(int size) {
            return new FtspCsMxRemarkCount[size];
        }
    };

    public FtspCsMxRemarkCount() {
    }

    /**
     * Reads only the superclass state. Any field added here must be read here and written in
     * writeToParcel in the same order.
     */
    protected FtspCsMxRemarkCount(Parcel in) {
        super(in);
    }
}
