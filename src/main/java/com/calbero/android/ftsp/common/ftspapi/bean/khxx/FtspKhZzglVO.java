/*
 * Extends the customer record with an attachment name and id, the state being queried, and a list
 * of FtspKhZzglJjls handover entries. Parcelling writes the parent's fields first through super,
 * then fjName, the list, currentState and fileInfoId, and the Parcel constructor reads them in
 * that order. CREATOR here is the entry point for rebuilding the whole object, list included.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.khxx;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 包含交接历史的账证管理对象.
 */
public class FtspKhZzglVO extends FtspKhZzgl {

    /**
     * 附件名称.
     */
    private String fjName;

    /**
     * 交接历史.
     */
    private List<FtspKhZzglJjls> khZzglJjlsList;

    /**
     * 查询的是为当前哪一个状态.
     */
    private String currentState;

    /**
     * 附件id.
     */
    private String fileInfoId;

    public String getFjName() {
        return fjName;
    }

    public void setFjName(String fjName) {
        this.fjName = fjName;
    }

    public List<FtspKhZzglJjls> getKhZzglJjlsList() {
        return khZzglJjlsList;
    }

    public void setKhZzglJjlsList(List<FtspKhZzglJjls> khZzglJjlsList) {
        this.khZzglJjlsList = khZzglJjlsList;
    }

    public String getCurrentState() {
        return currentState;
    }

    public void setCurrentState(String currentState) {
        this.currentState = currentState;
    }

    public String getFileInfoId() {
        return fileInfoId;
    }

    public void setFileInfoId(String fileInfoId) {
        this.fileInfoId = fileInfoId;
    }

    protected FtspKhZzglVO(Parcel in) {
        super(in);
        this.fjName = in.readString();
        // createTypedArrayList rebuilds each element with FtspKhZzglJjls.CREATOR; a list written
        // as null comes back as null, not as an empty list.
        this.khZzglJjlsList = in.createTypedArrayList(FtspKhZzglJjls.CREATOR);
        this.currentState = in.readString();
        this.fileInfoId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.fjName);
        // writeTypedList writes a size and then each element behind a presence marker, so a null
        // list or null entries are preserved rather than throwing.
        dest.writeTypedList(this.khZzglJjlsList);
        dest.writeString(this.currentState);
        dest.writeString(this.fileInfoId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<FtspKhZzglVO> CREATOR = new Parcelable.Creator<FtspKhZzglVO>() {
        @Override
        public FtspKhZzglVO createFromParcel(Parcel source) {
            return new FtspKhZzglVO(source);
        }

        @Override
        public FtspKhZzglVO[] newArray(int size) {
            return new FtspKhZzglVO[size];
        }
    };
}
