/*
 * Models a tree: each node has szMc, je, remark, parentId and a list of child nodes of the same
 * type. The whole tree is parcelled in one call. writeToParcel appends childList with
 * writeTypedList, which writes each child through its own writeToParcel. The Parcel constructor
 * rebuilds the list with createTypedArrayList and this class's CREATOR, recursing to any depth.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.cs;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

import java.util.ArrayList;
import java.util.List;

public class FtspCszk extends FtspObject {


    /**
     * 上一级id
     */
    private String parentId;
    /**
     * 税种名称
     */
    private String szMc;
    /**
     * 金额
     */
    private double je;
    /**
     * 备注
     */
    private String remark;

    /**
     * May be null until getChildList is first called. Parcelling keeps a null list null, because
     * writeTypedList writes it as -1 and createTypedArrayList turns that back into null.
     */
    private List<FtspCszk> childList;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<FtspCszk> getChildList() {
        // Creates and keeps an empty list on first use, so callers can add children directly and
        // never get null from this getter.
        if (childList == null) {
            childList = new ArrayList<>();
        }
        return childList;
    }

    public void setChildList(List<FtspCszk> childList) {
        this.childList = childList;
    }

    public double getJe() {
        return je;
    }

    public void setJe(double je) {
        this.je = je;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getSzMc() {
        return szMc;
    }

    public void setSzMc(String szMc) {
        this.szMc = szMc;
    }

    public FtspCszk() {
    }

    /**
     * Sets only szMc; je stays 0 and the other fields stay null.
     */
    public FtspCszk(String szMc) {
        this.szMc = szMc;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeString(parentId);
        parcel.writeString(szMc);
        parcel.writeDouble(je);
        parcel.writeString(remark);
        // Written last, so each child's full record, including its own children, follows this
        // node's remark in the parcel.
        parcel.writeTypedList(childList);
    }

    protected FtspCszk(Parcel in) {
        super(in);
        parentId = in.readString();
        szMc = in.readString();
        je = in.readDouble();
        remark = in.readString();
        // CREATOR belongs to this class, so each nested FtspCszk is read by recursing into this
        // same constructor.
        childList = in.createTypedArrayList(CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<FtspCszk> CREATOR = new Parcelable.Creator<FtspCszk>() {
        @Override
        public FtspCszk createFromParcel(Parcel in) {
            return new FtspCszk(in);
        }

        @Override
        public FtspCszk[] newArray(int size) {
            return new FtspCszk[size];
        }
    };
}
