/*
 * Wraps one page of Parcelable items together with the overall total count and a PageInfo built
 * from the page position. The list goes through a Bundle when written to a Parcel and is read back
 * with this class's loader, followed by the total and the PageInfo in the same order.
 */
package com.calbero.android.ftsp.common.bean.zj;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PagedResult<T extends Parcelable> implements Parcelable {

    private ArrayList<T> list;

    private long total;

    private PageInfo info;

    public PagedResult(List<T> list, long total, int pageIndex, int pageSize) {
        // Copies the caller's list into a new ArrayList so later changes to the argument do not
        // reach this page; null stays null.
        this.list = list == null ? null : new ArrayList<T>(list);
        this.total = total;
        // PageInfo receives the total only here; setTotal later changes total but leaves info
        // unchanged.
        this.info = new PageInfo(pageIndex, pageSize, total);
    }

    public List<T> getData() {
        return list;
    }

    public void setData(ArrayList<T> list) {
        this.list = list;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public PageInfo getInfo() {
        return info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        // The key "temp" must match the one read in the Parcel constructor, or the list comes back
        // null.
        bundle.putParcelableArrayList("temp", list);
        dest.writeBundle(bundle);
        dest.writeLong(this.total);
        dest.writeParcelable(this.info, flags);
    }

    protected PagedResult(Parcel in) {
        // The class loader passed to readBundle is used to rebuild the items of type T.
        this.list = in.readBundle(getClass().getClassLoader()).getParcelableArrayList("temp");
        this.total = in.readLong();
        this.info = in.readParcelable(PageInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<PagedResult> CREATOR = new Parcelable.Creator<PagedResult>() {
        @Override
        public PagedResult createFromParcel(Parcel source) {
            return new PagedResult(source);
        }

        @Override
        public PagedResult[] newArray(int size) {
            return new PagedResult[size];
        }
    };
}
