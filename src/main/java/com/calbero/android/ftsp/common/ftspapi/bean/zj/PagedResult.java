/*
 * Wraps one page of Parcelable items with the total count, page index and page size, plus a
 * PageInfo built from those three numbers, and makes the whole page Parcelable. writeToParcel puts
 * the list inside a Bundle under the key "temp", followed by the three ints and the PageInfo. The
 * Parcel constructor, reached through the raw-typed CREATOR, reads them back in that order.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.zj;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PagedResult<T extends Parcelable> implements Parcelable{
    private ArrayList<T> list;
    private int total;
    private int pageIndex;
    private int pageSize;
    private PageInfo info;
    
    
    public PagedResult(List<T> list, int total, int pageIndex, int pageSize) {
        // The cast requires an ArrayList or null, and any other List type throws
        // ClassCastException here. info is built once from the constructor arguments, and the
        // setters below do not rebuild it.
        this.list = (ArrayList<T>) list;
        this.total = total;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        info = new PageInfo(pageIndex,pageSize,total);
    }

    protected PagedResult(Parcel in) {
        // The Bundle is read with this class's loader, which must also be able to load T, and the
        // key must match the one used in writeToParcel.
        list = in.readBundle(PagedResult.class.getClassLoader()).getParcelableArrayList("temp");
        total = in.readInt();
        pageIndex = in.readInt();
        pageSize = in.readInt();
        info = in.readParcelable(PageInfo.class.getClassLoader());
    }

    public static final Creator<PagedResult> CREATOR = new Creator<PagedResult>() {
        @Override
        public PagedResult createFromParcel(Parcel in) {
            return new PagedResult(in);
        }

        @Override
        public PagedResult[] newArray(int size) {
            return new PagedResult[size];
        }
    };

    public List<T> getData() {
        return list;
    }

    public void setData(ArrayList<T> data) {
        this.list = data;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public PageInfo getInfo() {
        return info;
    }

    /**
     * The int field is widened to long on return, so callers storing the result back through
     * setPageSize need a cast.
     */
    public long getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public long getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // the generic list is carried inside a Bundle
        Bundle b = new Bundle();
        b.putParcelableArrayList("temp",list);
        dest.writeBundle(b);
        dest.writeInt(total);
        dest.writeInt(pageIndex);
        dest.writeInt(pageSize);
        // A null info is written as a null class name, and readParcelable turns it back into null.
        dest.writeParcelable(info,flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("PagedResult{");
        sb.append("list=").append(list);
        sb.append(", total=").append(total);
        sb.append(", pageIndex=").append(pageIndex);
        sb.append(", pageSize=").append(pageSize);
        sb.append(", info=").append(info);
        sb.append('}');
        return sb.toString();
    }
}
