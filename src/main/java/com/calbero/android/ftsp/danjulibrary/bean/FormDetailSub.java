/*
 * Pairs an id with a display name for pick lists, built from bank account or unit lists by its two
 * factories. It carries both strings through a Parcel with matching write and read order.
 */
package com.calbero.android.ftsp.danjulibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.utils.bean.ztxx.FtspZtWldw;
import com.calbero.android.ftsp.utils.bean.ztxx.FtspZtYhzh;

import java.util.ArrayList;
import java.util.List;

public class FormDetailSub implements Parcelable {

    private String id;

    private String displayName;

    /**
     * The argument order, display name first and id second, is the reverse of the field order.
     */
    public FormDetailSub(String displayName, String id) {
        this.displayName = displayName;
        this.id = id;
    }

    /**
     * 根据账套银行账号列表构造单据详情摘要列表
     *
     * @param yhzhs
     * @return
     */
    public static List<FormDetailSub> fromYhzhs(List<FtspZtYhzh> yhzhs) {
        // A null input yields an empty list; each account becomes one entry with its id and bank
        // name.
        List<FormDetailSub> formDetails = new ArrayList<>();
        if (yhzhs != null) {
            for (FtspZtYhzh yhzh : yhzhs) {
                FormDetailSub formDetail = new FormDetailSub();
                formDetail.setId(yhzh.getId());
                formDetail.setDisplayName(yhzh.getYhMc());
                formDetails.add(formDetail);
            }
        }
        return formDetails;
    }

    /**
     * 根据账套往来单位列表构造单据详情摘要列表
     *
     * @param wldws
     * @return
     */
    public static List<FormDetailSub> fromWldws(List<FtspZtWldw> wldws) {
        // Same mapping for units, using each unit's name as the display name.
        List<FormDetailSub> formDetails = new ArrayList<>();
        if (wldws != null) {
            for (FtspZtWldw wldw : wldws) {
                FormDetailSub formDetail = new FormDetailSub();
                formDetail.setId(wldw.getId());
                formDetail.setDisplayName(wldw.getDwMc());
                formDetails.add(formDetail);
            }
        }
        return formDetails;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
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
        // The write order, id then displayName, must match the Parcel constructor below.
        dest.writeString(this.id);
        dest.writeString(this.displayName);
    }

    public FormDetailSub() {
    }

    /**
     * Reads in the same order writeToParcel wrote; because this constructor is protected, CREATOR
     * is the normal way to rebuild from a Parcel.
     */
    protected FormDetailSub(Parcel in) {
        this.id = in.readString();
        this.displayName = in.readString();
    }

    public static final Parcelable.Creator<FormDetailSub> CREATOR = new Parcelable.Creator<FormDetailSub>() {
        @Override
        public FormDetailSub createFromParcel(Parcel source) {
            return new FormDetailSub(source);
        }

        @Override
        public FormDetailSub[] newArray(int size) {
            return new FormDetailSub[size];
        }
    };
}
