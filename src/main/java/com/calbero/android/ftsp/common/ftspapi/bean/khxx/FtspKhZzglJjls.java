/*
 * Records one handover entry for a customer record, linked to it by khZzId, holding its state,
 * time, person, remark and prior state as strings. FtspKhZzglVO carries a list of these entries.
 * It parcels them with writeTypedList and createTypedArrayList, which call this class's
 * writeToParcel and CREATOR for each element. Reads and writes follow the same order: base fields,
 * then khZzId, handoverState, handoverDate, handoverPerson, remark, historyState.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.khxx;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

public class FtspKhZzglJjls extends FtspObject {
    /**
     * khzzid.
     */
    private String khZzId;

    /**
     * 交接状态.
     */
    private String handoverState;

    /**
     * 交接时间.
     */
    private String handoverDate;

    /**
     * 交接人.
     */
    private String handoverPerson;

    /**
     * 备注.
     */
    private String remark;

    /**
     * 历史状态.
     */
    private String historyState;

    public FtspKhZzglJjls() {
    }

    public String getKhZzId() {
        return khZzId;
    }

    public void setKhZzId(String khZzId) {
        this.khZzId = khZzId;
    }

    public String getHandoverState() {
        return handoverState;
    }

    public void setHandoverState(String handoverState) {
        this.handoverState = handoverState;
    }

    /**
     * handoverDate is a plain string with no parsing or format check here, so it is returned
     * exactly as set.
     */
    public String getHandoverDate() {
        return handoverDate;
    }

    public void setHandoverDate(String handoverDate) {
        this.handoverDate = handoverDate;
    }

    public String getHandoverPerson() {
        return handoverPerson;
    }

    public void setHandoverPerson(String handoverPerson) {
        this.handoverPerson = handoverPerson;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getHistoryState() {
        return historyState;
    }

    public void setHistoryState(String historyState) {
        this.historyState = historyState;
    }

    /**
     * Any change to the read order here must be matched in writeToParcel. FtspKhZzglVO reads these
     * entries from the middle of its own parcel, so a mismatch also corrupts the VO fields that
     * follow the list.
     */
    protected FtspKhZzglJjls(Parcel in) {
        super(in);
        this.khZzId = in.readString();
        this.handoverState = in.readString();
        this.handoverDate = in.readString();
        this.handoverPerson = in.readString();
        this.remark = in.readString();
        this.historyState = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.khZzId);
        dest.writeString(this.handoverState);
        dest.writeString(this.handoverDate);
        dest.writeString(this.handoverPerson);
        dest.writeString(this.remark);
        dest.writeString(this.historyState);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * FtspKhZzglVO passes this CREATOR to createTypedArrayList to rebuild each list element.
     */
    public static final Parcelable.Creator<FtspKhZzglJjls> CREATOR = new Parcelable.Creator<FtspKhZzglJjls>() {
        @Override
        public FtspKhZzglJjls createFromParcel(Parcel source) {
            return new FtspKhZzglJjls(source);
        }

        @Override
        public FtspKhZzglJjls[] newArray(int size) {
            return new FtspKhZzglJjls[size];
        }
    };
}
