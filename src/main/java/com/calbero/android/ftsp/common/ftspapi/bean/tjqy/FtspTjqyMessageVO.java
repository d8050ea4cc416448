/*
 * An enterprise message list item with no fields of its own. Parceling goes wholly through
 * FtspObject: CREATOR calls a constructor that only passes the parcel to super(in).
 */
package com.calbero.android.ftsp.common.ftspapi.bean.tjqy;

import android.os.Parcel;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

/**
 * 企业留言（/sdp/qyhy/qyly/query 的列表项）
 */
public class FtspTjqyMessageVO extends FtspObject {

    public static final Creator<FtspTjqyMessageVO> CREATOR = new Creator<FtspTjqyMessageVO>() {
        @Override
        public FtspTjqyMessageVO createFromParcel(Parcel source) {
            return new FtspTjqyMessageVO(source);
        }

        @Override
        public FtspTjqyMessageVO[] newArray(int size) {
            return new FtspTjqyMessageVO[size];
        }
    };

    public FtspTjqyMessageVO() {
    }

    /**
     * Any field added here must be read after super(in), matching the write order.
     */
    protected FtspTjqyMessageVO(Parcel in) {
        super(in);
    }
}
