/*
 * Parcelable bean with no fields of its own; FtspObject does the parcelling, and CREATOR restores
 * this type.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.danju;

import android.os.Parcel;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

/**
 * 清单台账反馈
 */
public class FtspDjQdtzFk extends FtspObject {

    /**
     * Lets Parcel rebuild FtspDjQdtzFk objects and arrays instead of plain FtspObject ones.
     */
    public static final Creator<FtspDjQdtzFk> CREATOR = new Creator<FtspDjQdtzFk>() {
        @Override
        public FtspDjQdtzFk createFromParcel(Parcel source) {
            return new FtspDjQdtzFk(source);
        }

        @Override
        public FtspDjQdtzFk[] newArray(int size) {
            return new FtspDjQdtzFk[size];
        }
    };

    public FtspDjQdtzFk() {
    }

    /**
     * Only the superclass state is read back from the parcel.
     */
    protected FtspDjQdtzFk(Parcel in) {
        super(in);
    }
}
