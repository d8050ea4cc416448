/*
 * Holds a customer's name, registration date, status flag and one further string in public fields.
 * It parcels them after the FtspObject base fields and defines the natural order used when sorting
 * customers.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.khxx;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

public final class FtspKhxx extends FtspObject implements Comparable<FtspKhxx> {

    public static final String SZYH_STATUS_OPEN = "1";
    private static final String SZYH_STATUS_CLOSE = "0";

    public String name;
    public String registerDate;
    public String szyhStatus;

    public String yhzjf;

    public FtspKhxx() {
    }

    private FtspKhxx(Parcel in) {
        super(in);
        this.name = in.readString();
        this.registerDate = in.readString();
        this.szyhStatus = in.readString();
        this.yhzjf = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.name);
        dest.writeString(this.registerDate);
        dest.writeString(this.szyhStatus);
        dest.writeString(this.yhzjf);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<FtspKhxx> CREATOR = new Parcelable.Creator<FtspKhxx>() {
        @Override
        public FtspKhxx createFromParcel(Parcel parcel) {
            return new FtspKhxx(parcel);
        }

        @Override
        public FtspKhxx[] newArray(int i) {
            return new FtspKhxx[i];
        }
    };

    /**
     * 客户排序：szyhStatus 为开通的排在前面，其余按注册日期升序，注册日期为空的排在前面.
     *
     * @param khxx 其它的客户
     * @return 排序的下标
     */
    @Override
    public int compareTo(FtspKhxx khxx) {
        // Null or any value other than "1" counts as not open, so an open customer precedes every
        // non-open one; khxx must not be null, since its field is read directly.
        if (SZYH_STATUS_OPEN.equals(szyhStatus) && !SZYH_STATUS_OPEN.equals(khxx.szyhStatus)) {
            return -1;
        }
        if (!SZYH_STATUS_OPEN.equals(szyhStatus) && SZYH_STATUS_OPEN.equals(khxx.szyhStatus)) {
            return 1;
        }

        // With equal status, a null registerDate sorts before any non-null one, two nulls compare
        // equal, and otherwise String.compareTo decides character by character. For example, among
        // non-open customers, registerDate null comes before "a", which comes before "b".
        return khxx.registerDate == null ? (this.registerDate == null ? 0 : 1) : this.registerDate == null ? -1 : this.registerDate.compareTo(khxx.registerDate);
    }
}
