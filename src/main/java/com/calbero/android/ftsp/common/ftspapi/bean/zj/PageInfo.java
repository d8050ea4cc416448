/*
 * Carries a page index, page size and total count across a Parcel as three ints. The parcel
 * constructor reads them in the same order writeToParcel writes them.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.zj;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分页信息: the page index, page size and total of a PagedResult.
 */
public class PageInfo implements Parcelable {
    private int pageIndex;
    private int pageSize;
    private int total;

    public PageInfo(int pageIndex, int pageSize, int total) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.total = total;
    }

    /**
     * Reads pageIndex, pageSize, then total. Changing this order without changing writeToParcel
     * swaps the values; for example, index 2 and size 20 would come back as index 20 and size 2.
     */
    protected PageInfo(Parcel in) {
        pageIndex = in.readInt();
        pageSize = in.readInt();
        total = in.readInt();
    }

    public static final Creator<PageInfo> CREATOR = new Creator<PageInfo>() {
        @Override
        public PageInfo createFromParcel(Parcel in) {
            return new PageInfo(in);
        }

        @Override
        public PageInfo[] newArray(int size) {
            return new PageInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pageIndex);
        dest.writeInt(pageSize);
        dest.writeInt(total);
    }

    /**
     * Returns 0 because only ints are written and no file descriptor is parceled.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used for logging; it prints all three ints, for example PageInfo{pageIndex=1, pageSize=20,
     * total=57}.
     */
    @Override
    public String toString() {
        return "PageInfo{pageIndex=" + pageIndex + ", pageSize=" + pageSize + ", total=" + total + '}';
    }
}
