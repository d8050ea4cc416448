/*
 * Carries one code/value pair between components as a Parcelable: the parcel constructor and
 * writeToParcel read and write the two strings in the same order.
 */
package com.calbero.android.ftsp.common.business.serviceorder;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 服务工单参数: one code/value pair of a work order's paramList (the special items shown on the
 * task detail).
 */
public class ServiceOrderParam implements Parcelable {
    private String code;
    private String value;

    /**
     * Reads code, then value; this must match the order in writeToParcel, or the two swap.
     */
    protected ServiceOrderParam(Parcel in) {
        code = in.readString();
        value = in.readString();
    }

    /**
     * Parcel uses CREATOR to rebuild single instances and arrays of them.
     */
    public static final Creator<ServiceOrderParam> CREATOR = new Creator<ServiceOrderParam>() {
        @Override
        public ServiceOrderParam createFromParcel(Parcel in) {
            return new ServiceOrderParam(in);
        }

        @Override
        public ServiceOrderParam[] newArray(int size) {
            return new ServiceOrderParam[size];
        }
    };

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
