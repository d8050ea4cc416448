/*
 * Holds an account-set record: name, number, customer-info id, and the current and start year and
 * month, all as Strings. It is Parcelable: writeToParcel and the Parcel constructor that CREATOR
 * calls write and read the seven strings in one fixed order. It is also Comparable, and orders
 * records by khBh alone.
 */
package com.calbero.android.ftsp.utils.bean.ztxx;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

/**
 * Describe: 字体客户类
 */
public class FtspZtZtxx extends FtspObject implements Parcelable, Comparable {

    //账套名称
    private String khMc;

    //账套号
    private String khBh;

    //客户信息Id
    private String khxxId;

    /**
     * Years and months are kept as Strings, so no range check applies. Any text, including null,
     * is stored and parceled exactly as given.
     */
    private String currYear;
    private String currMonth;
    private String startYear;
    private String startMonth;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(khMc);
        out.writeString(khBh);
        out.writeString(khxxId);
        out.writeString(currYear);
        out.writeString(currMonth);
        out.writeString(startYear);
        out.writeString(startMonth);
    }

    public static final Parcelable.Creator<FtspZtZtxx> CREATOR = new Parcelable.Creator<FtspZtZtxx>() {
        public FtspZtZtxx[] newArray(int size) {
            return new FtspZtZtxx[size];
        }

        public FtspZtZtxx createFromParcel(Parcel in) {
            return new FtspZtZtxx(in);
        }
    };

    /**
     * Reads the seven strings in write order, from khMc to startMonth. A new field needs one write
     * and one read at the same position.
     */
    public FtspZtZtxx(Parcel in) {
        khMc = in.readString();
        khBh = in.readString();
        khxxId = in.readString();
        currYear = in.readString();
        currMonth = in.readString();
        startYear = in.readString();
        startMonth = in.readString();
    }

    public String getCurrYear() {
        return currYear;
    }

    public void setCurrYear(String currYear) {
        this.currYear = currYear;
    }

    public String getCurrMonth() {
        return currMonth;
    }

    public void setCurrMonth(String currMonth) {
        this.currMonth = currMonth;
    }

    public String getStartYear() {
        return startYear;
    }

    public void setStartYear(String startYear) {
        this.startYear = startYear;
    }

    public String getStartMonth() {
        return startMonth;
    }

    public void setStartMonth(String startMonth) {
        this.startMonth = startMonth;
    }

    public String getKhxxId() {
        return khxxId;
    }

    public void setKhxxId(String khxxId) {
        this.khxxId = khxxId;
    }

    public String getKhMc() {
        return khMc;
    }

    public void setKhMc(String khMc) {
        this.khMc = khMc;
    }

    public String getKhBh() {
        return khBh;
    }

    public void setKhBh(String khBh) {
        this.khBh = khBh;
    }

    /**
     * Orders by khBh with String.compareTo, which compares character by character. So "10" sorts
     * before "9", and "A2" sorts after "A10". The argument must be an FtspZtZtxx or the cast
     * throws ClassCastException. A null khBh on either side throws NullPointerException. Two
     * records with the same khBh compare as 0, whatever their other fields hold.
     */
    @Override
    public int compareTo(@NonNull Object another) {
        FtspZtZtxx ftspZtZtxx = (FtspZtZtxx) another;
        String anotherKhbh = ftspZtZtxx.getKhBh();
        return this.khBh.compareTo(anotherKhbh);
    }
}
