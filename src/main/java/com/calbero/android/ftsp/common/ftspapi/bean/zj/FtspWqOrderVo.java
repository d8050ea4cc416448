/*
 * Holds one order record as plain string fields, lets it pass between Android components as a
 * Parcelable, and maps a status code to a display label. writeToParcel and the Parcel constructor
 * must stay in lockstep: the parent's data goes first, then the eight strings in one fixed order,
 * and CREATOR rebuilds instances through that constructor. The label lookup works on its argument,
 * not on the stored status field.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.zj;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

public class FtspWqOrderVo extends FtspObject {
    private String updateDate;
    private String name;
    private String wqTaskId;
    private String wqFwsxId;
    private String status;
    private String je;
    private String htBh;
    private String khMc;

    /**
     * Static accessor for the same CREATOR instance declared further down, for callers that fetch
     * it through a method rather than the field.
     */
    public static Parcelable.Creator<FtspWqOrderVo> getCREATOR() {
        return CREATOR;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWqTaskId() {
        return wqTaskId;
    }

    public void setWqTaskId(String wqTaskId) {
        this.wqTaskId = wqTaskId;
    }

    public String getWqFwsxId() {
        return wqFwsxId;
    }

    public void setWqFwsxId(String wqFwsxId) {
        this.wqFwsxId = wqFwsxId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getJe() {
        return je;
    }

    public void setJe(String je) {
        this.je = je;
    }

    public String getHtBh() {
        return htBh;
    }

    public void setHtBh(String htBh) {
        this.htBh = htBh;
    }

    public String getKhMc() {
        return khMc;
    }

    public void setKhMc(String khMc) {
        this.khMc = khMc;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent writes its share first so that the Parcel constructor can hand the stream to
        // super(in) before reading the strings; null strings survive the round trip as null.
        super.writeToParcel(dest, flags);
        dest.writeString(this.updateDate);
        dest.writeString(this.name);
        dest.writeString(this.wqTaskId);
        dest.writeString(this.wqFwsxId);
        dest.writeString(this.status);
        dest.writeString(this.je);
        dest.writeString(this.htBh);
        dest.writeString(this.khMc);
    }

    /**
     * Maps a status code to a label: 0 or 1 gives 待开始 (not started), 2 to 4 give 进行中 (in
     * progress), 8 gives 已完成 (completed), and any other code, such as 5 or 9, gives an empty
     * string. A null argument throws NullPointerException, because a switch on a String
     * dereferences it.
     */
    public String getStatusTextForEnterprise(String status) {
        String statusText;
        switch (status) {
            case "0":
            case "1":
                statusText = "待开始";
                break;
            case "2":
            case "3":
            case "4":
                statusText = "进行中";
                break;
            case "8":
                statusText = "已完成";
                break;
            default:
                statusText = "";
        }
        return statusText;
    }

    public FtspWqOrderVo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; reordering either side makes
     * each field receive another field's value.
     */
    protected FtspWqOrderVo(Parcel in) {
        super(in);
        this.updateDate = in.readString();
        this.name = in.readString();
        this.wqTaskId = in.readString();
        this.wqFwsxId = in.readString();
        this.status = in.readString();
        this.je = in.readString();
        this.htBh = in.readString();
        this.khMc = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FtspWqOrderVo> CREATOR = new Creator<FtspWqOrderVo>() {
        @Override
        public FtspWqOrderVo createFromParcel(Parcel source) {
            return new FtspWqOrderVo(source);
        }

        @Override
        public FtspWqOrderVo[] newArray(int size) {
            return new FtspWqOrderVo[size];
        }
    };

}
