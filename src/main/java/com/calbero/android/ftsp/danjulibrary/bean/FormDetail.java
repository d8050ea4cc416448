/*
 * Holds five string values for one form entry and carries them across a Parcel so they can travel
 * between Android components. writeToParcel writes the fields in a fixed order, and CREATOR reads
 * them back in that same order through the no-argument constructor and setters.
 */
package com.calbero.android.ftsp.danjulibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FormDetail implements Parcelable {
    private String danju_number;    // 单据编号
    private String danju_type;         // 单据类型
    private String xiaoshou_tuhui;  // 金额
    private String danju_count;
    private String id;

    public FormDetail() {

    }

    /**
     * Arguments map to fields in declaration order; the parcel read path builds through setters
     * instead but yields the same state.
     */
    public FormDetail(String danju_number, String danju_type, String xiaoshou_tuhui, String danju_count, String id) {
        this.danju_number = danju_number;
        this.danju_type = danju_type;
        this.xiaoshou_tuhui = xiaoshou_tuhui;
        this.danju_count = danju_count;
        this.id = id;
    }

    public String getdanju_number() {
        return danju_number;
    }

    public void setdanju_number(String danju_number) {
        this.danju_number = danju_number;
    }

    public String getdanju_type() {
        return danju_type;
    }

    public void setdanju_type(String danju_type) {
        this.danju_type = danju_type;
    }

    public String getXiaoshou_tuhui() {
        return xiaoshou_tuhui;
    }

    public void setXiaoshou_tuhui(String xiaoshou_tuhui) {
        this.xiaoshou_tuhui = xiaoshou_tuhui;
    }

    public String getdanju_count() {
        return danju_count;
    }

    public void setdanju_count(String danju_count) {
        this.danju_count = danju_count;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in createFromParcel; because all five values
        // are strings, swapping either side silently moves values into the wrong fields.
        dest.writeString(this.danju_number);
        dest.writeString(this.danju_type);
        dest.writeString(this.xiaoshou_tuhui);
        dest.writeString(this.danju_count);
        dest.writeString(this.id);
    }

    public static final Parcelable.Creator<FormDetail> CREATOR = new Parcelable.Creator<FormDetail>() {
        @Override
        public FormDetail createFromParcel(Parcel source) {
            // Reads mirror the write order; null strings round-trip, since Parcel.writeString and
            // readString preserve null.
            String danju_number = source.readString();
            String danju_type = source.readString();
            String xiaoshou_tuhui = source.readString();
            String danju_count = source.readString();
            String id = source.readString();
            FormDetail formDetail = new FormDetail();
            formDetail.setdanju_number(danju_number);
            formDetail.setdanju_type(danju_type);
            formDetail.setXiaoshou_tuhui(xiaoshou_tuhui);
            formDetail.setdanju_count(danju_count);
            formDetail.setId(id);
            return formDetail;
        }

        @Override
        public FormDetail[] newArray(int size) {
            return new FormDetail[size];
        }
    };
}
