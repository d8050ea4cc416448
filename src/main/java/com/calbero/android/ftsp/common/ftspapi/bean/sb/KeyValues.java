/*
 * One entry of the filing summary that adds no fields. CREATOR restores it by giving the parcel to
 * FtspObject's constructor, which reads all of its state.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.sb;

import android.os.Parcel;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

/**
 * 申报信息汇总的一项
 */
public class KeyValues extends FtspObject {

    public static final Creator<KeyValues> CREATOR = new Creator<KeyValues>() {
        @Override
        public KeyValues createFromParcel(Parcel source) {
            return new KeyValues(source);
        }

        @Override
        public KeyValues[] newArray(int size) {
            return new KeyValues[size];
        }
    };

    public KeyValues() {
    }

    /**
     * Reads nothing beyond the superclass, so the parcel layout is exactly FtspObject's.
     */
    protected KeyValues(Parcel in) {
        super(in);
    }
}
