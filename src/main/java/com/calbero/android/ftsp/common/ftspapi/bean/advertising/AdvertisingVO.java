/*
 * Parcelable advert list item that adds no fields, so FtspObject does all of the parcelling.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.advertising;

import android.os.Parcel;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

/**
 * 广告（企业门户广告管理 /sdp/qymhgl/gggl/query 的列表项）
 */
public class AdvertisingVO extends FtspObject {

    /**
     * Lets Parcel rebuild an AdvertisingVO instead of a plain FtspObject.
     */
    public static final Creator<AdvertisingVO> CREATOR = new Creator<AdvertisingVO>() {
        @Override
        public AdvertisingVO createFromParcel(Parcel source) {
            return new AdvertisingVO(source);
        }

        @Override
        public AdvertisingVO[] newArray(int size) {
            return new AdvertisingVO[size];
        }
    };

    public AdvertisingVO() {
    }

    /**
     * Reads only the superclass state. A field added here must also be read here and written in a
     * writeToParcel override, in the same order.
     */
    protected AdvertisingVO(Parcel in) {
        super(in);
    }
}
