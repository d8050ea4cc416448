/*
 * A user menu result that adds no fields of its own. It is parceled only through FtspObject:
 * CREATOR hands the parcel to a constructor that passes it straight to the superclass.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.infra;

import android.os.Parcel;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

/**
 * 用户菜单
 */
public class UserMenuResult extends FtspObject {

    public static final Creator<UserMenuResult> CREATOR = new Creator<UserMenuResult>() {
        @Override
        public UserMenuResult createFromParcel(Parcel source) {
            return new UserMenuResult(source);
        }

        @Override
        public UserMenuResult[] newArray(int size) {
            return new UserMenuResult[size];
        }
    };

    public UserMenuResult() {
    }

    /**
     * Reads nothing itself, so any field added here must be read after super(in) and written in a
     * matching writeToParcel override.
     */
    protected UserMenuResult(Parcel in) {
        super(in);
    }
}
