/*
 * A customer work-progress list item with no fields of its own. CREATOR rebuilds it from a Parcel
 * by passing the parcel to FtspObject's constructor, so its whole parceled state is the
 * superclass's.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.kh;

import android.os.Parcel;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

/**
 * 客户工作进度（/sap/home/khgzjd/listgzjdbykhxxidandssyf 的列表项）
 */
public class FtspKhGzjd extends FtspObject {

    public static final Creator<FtspKhGzjd> CREATOR = new Creator<FtspKhGzjd>() {
        @Override
        public FtspKhGzjd createFromParcel(Parcel source) {
            return new FtspKhGzjd(source);
        }

        @Override
        public FtspKhGzjd[] newArray(int size) {
            return new FtspKhGzjd[size];
        }
    };

    public FtspKhGzjd() {
    }

    /**
     * Adding a field means reading it here after super(in), and writing it in the same order in a
     * writeToParcel override.
     */
    protected FtspKhGzjd(Parcel in) {
        super(in);
    }
}
