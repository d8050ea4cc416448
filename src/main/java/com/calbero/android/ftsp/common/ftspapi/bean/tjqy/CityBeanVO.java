/*
 * A city list item with no fields of its own. It is parceled entirely through FtspObject, and
 * CREATOR rebuilds it by passing the parcel to the superclass constructor.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.tjqy;

import android.os.Parcel;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

/**
 * 城市（/sdp/qyhy/qyjj/listcs 的列表项）
 */
public class CityBeanVO extends FtspObject {

    public static final Creator<CityBeanVO> CREATOR = new Creator<CityBeanVO>() {
        @Override
        public CityBeanVO createFromParcel(Parcel source) {
            return new CityBeanVO(source);
        }

        @Override
        public CityBeanVO[] newArray(int size) {
            return new CityBeanVO[size];
        }
    };

    public CityBeanVO() {
    }

    /**
     * New fields must be read here after super(in), in the order a writeToParcel override writes
     * them.
     */
    protected CityBeanVO(Parcel in) {
        super(in);
    }
}
