/*
 * Subclass that only gives the common.bean code/value type its own CREATOR, so values taken from a
 * Parcel come back as this api type.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.infra;

import android.os.Parcel;

/**
 * 代码值：the code/value bean of common.bean under the name the api classes use.
 */
public class FtspInfraCodeValue extends com.calbero.android.ftsp.common.bean.FtspInfraCodeValue {

    /**
     * Without this field, Parcel would use the parent's CREATOR and return the common.bean class
     * instead of this one.
     */
    public static final Creator<FtspInfraCodeValue> CREATOR = new Creator<FtspInfraCodeValue>() {
        @Override
        public FtspInfraCodeValue createFromParcel(Parcel source) {
            return new FtspInfraCodeValue(source);
        }

        @Override
        public FtspInfraCodeValue[] newArray(int size) {
            return new FtspInfraCodeValue[size];
        }
    };

    public FtspInfraCodeValue() {
    }

    /**
     * Delegates all reading to the parent; there are no fields of its own to restore.
     */
    protected FtspInfraCodeValue(Parcel in) {
        super(in);
    }
}
