/*
 * An enterprise cover list item that adds no fields. CREATOR restores it by handing the parcel to
 * FtspObject, which holds all of its parceled state.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.tjqy;

import android.os.Parcel;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

/**
 * 企业封面（/sdp/qyhy/qyfm/query 的列表项）
 */
public class CoverVO extends FtspObject {

    public static final Creator<CoverVO> CREATOR = new Creator<CoverVO>() {
        @Override
        public CoverVO createFromParcel(Parcel source) {
            return new CoverVO(source);
        }

        @Override
        public CoverVO[] newArray(int size) {
            return new CoverVO[size];
        }
    };

    public CoverVO() {
    }

    /**
     * Reads nothing itself; the superclass consumes the whole parcel.
     */
    protected CoverVO(Parcel in) {
        super(in);
    }
}
