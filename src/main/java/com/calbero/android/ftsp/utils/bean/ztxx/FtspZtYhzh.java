/*
 * Carries a bank name and a bank code, both Strings, and moves them through a parcel.
 * writeToParcel writes yhBm before yhMc, the reverse of their declaration order. The Parcel
 * constructor that CREATOR calls reads them in that same write order.
 */
package com.calbero.android.ftsp.utils.bean.ztxx;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

/**
 * 字体银行账户
 */
public class FtspZtYhzh extends FtspObject implements Parcelable {

    //银行名称
    private String yhMc;

    //银行编码
    private String yhBm;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {

        out.writeString(yhBm);
        out.writeString(yhMc);
    }

    public static final Parcelable.Creator<FtspZtYhzh> CREATOR = new Parcelable.Creator<FtspZtYhzh>() {
        public FtspZtYhzh[] newArray(int size) {
            return new FtspZtYhzh[size];
        }

        public FtspZtYhzh createFromParcel(Parcel in) {
            return new FtspZtYhzh(in);
        }
    };

    public FtspZtYhzh(Parcel in) {

        // Both values are plain strings, so reading yhMc first would swap the code and the name.
        // No check would catch it.
        yhBm = in.readString();
        yhMc = in.readString();
    }

    public FtspZtYhzh() {

    }

    public String getYhMc() {
        return yhMc;
    }

    public void setYhMc(String yhMc) {
        this.yhMc = yhMc;
    }

    public String getYhBm() {
        return yhBm;
    }

    public void setYhBm(String yhBm) {
        this.yhBm = yhBm;
    }
}
