/*
 * Payment document view that adds mxFklx, pzNo, pzPzxxId, pzShZt, pjNo, rjzLx and a list of
 * FtspDjFkMx lines. Parcelling runs FtspDjFk's chain first, then this class's strings and rjzLx,
 * then mxList wrapped in a Bundle under "mxList". The Parcel constructor reads them back in that
 * same sequence, so the three parts must stay in this order.
 */
package com.calbero.android.ftsp.common.bean.danju;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 付款
 *
 */
public class FtspDjFkVO extends FtspDjFk {

    /**
     * 分类标识
     */
    private String mxFklx;

    /**
     * 凭证编号
     */
    private String pzNo;

    /**
     * 凭证Id
     */
    private String pzPzxxId;

    /**
     * 分录凭证状态
     */
    private String pzShZt;


    /**
     * 明细
     */
    private ArrayList<FtspDjFkMx> mxList;

    /**
     * 票据no
     */
    private String pjNo;

    /**
     * 日记账类型
     */
    private Integer rjzLx;


    public String getPzShZt() {
        return pzShZt;
    }

    public void setPzShZt(String pzShZt) {
        this.pzShZt = pzShZt;
    }


    public String getPzNo() {
        return pzNo;
    }

    public void setPzNo(String pzNo) {
        this.pzNo = pzNo;
    }

    public String getPzPzxxId() {
        return pzPzxxId;
    }

    public void setPzPzxxId(String pzPzxxId) {
        this.pzPzxxId = pzPzxxId;
    }

    /**
     * Returns the stored list itself, not a copy, so edits through it change this object.
     */
    public ArrayList<FtspDjFkMx> getMxList() {
        return mxList;
    }

    public void setMxList(ArrayList<FtspDjFkMx> mxList) {
        this.mxList = mxList;
    }

    public String getMxFklx() {
        return mxFklx;
    }

    public void setMxFklx(String mxFklx) {
        this.mxFklx = mxFklx;
    }

    public String getPjNo() {
        return pjNo;
    }

    public void setPjNo(String pjNo) {
        this.pjNo = pjNo;
    }

    public Integer getRjzLx() {
        return rjzLx;
    }

    public void setRjzLx(Integer rjzLx) {
        this.rjzLx = rjzLx;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the parent's fields, five strings, one nullable Integer and then a Bundle with the detail list. The
     * Parcel constructor reads them in the same order.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);

        out.writeString(mxFklx);
        out.writeString(pjNo);
        out.writeString(pzNo);
        out.writeString(pzPzxxId);
        out.writeString(pzShZt);
        out.writeValue(rjzLx);

        // The key "mxList" must match the one used when reading in the Parcel constructor; a null
        // list is carried as null.
        Bundle mxListBundle = new Bundle();
        mxListBundle.putParcelableArrayList("mxList", mxList);
        out.writeBundle(mxListBundle);
    }

    /**
     * No-argument constructor for building a view directly rather than from a Parcel.
     */
    public FtspDjFkVO() {

    }

    public FtspDjFkVO(Parcel in) {
        super(in);

        mxFklx = in.readString();
        pjNo = in.readString();
        pzNo = in.readString();
        pzPzxxId = in.readString();
        pzShZt = in.readString();
        // rjzLx is read as a nullable Integer, so a null value survives unparcelling.
        rjzLx = (Integer) in.readValue(Integer.class.getClassLoader());

        // The loader passed here must be able to load FtspDjFkMx; the list elements are then
        // rebuilt by that class's CREATOR when the list is taken out under "mxList".
        Bundle mxListBundle = in.readBundle(FtspDjFkVO.class.getClassLoader());
        mxList = mxListBundle.getParcelableArrayList("mxList");
    }

    /**
     * Lets Android rebuild a parcelled FtspDjFkVO through the Parcel constructor.
     */
    public static final Parcelable.Creator<FtspDjFkVO> CREATOR = new Parcelable.Creator<FtspDjFkVO>() {

        @Override
        public FtspDjFkVO[] newArray(int size) {
            return new FtspDjFkVO[size];
        }

        @Override
        public FtspDjFkVO createFromParcel(Parcel in) {
            return new FtspDjFkVO(in);
        }

    };

}
