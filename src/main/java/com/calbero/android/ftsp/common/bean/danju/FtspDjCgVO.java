/*
 * Purchase document view that adds its own ztKjkmId, pzNo, pzPzxxId, fpHm, fpId, pzShZt and a list
 * of FtspDjCgMx lines. When parcelled it writes the six strings and then wraps mxList in a Bundle
 * under the key "mxList". The Parcel constructor reads the strings in the same order and unwraps
 * the list with FtspDjCgMx's class loader so the line class can be resolved.
 */
package com.calbero.android.ftsp.common.bean.danju;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 采购
 *
 */
public class FtspDjCgVO extends FtspDjCg {

    /**
     * Used only by Java serialization; Parcel writing and reading does not look at it.
     */
    private static final long serialVersionUID = -3479433898988395962L;

    /**
     * 科目 Id
     */
    private String ztKjkmId;

    /**
     * 凭证 No
     */
    private String pzNo;

    /**
     * 凭证 Id
     */
    private String pzPzxxId;

    /**
     * 发票号码
     */
    private String fpHm;

    /**
     * 发票 id
     */
    private String fpId;

    /**
     * 凭证状态
     */
    private String pzShZt;

    /**
     * 明细列表
     */
    private ArrayList<FtspDjCgMx> mxList;

    public String getPzShZt() {
        return pzShZt;
    }

    public void setPzShZt(String pzShZt) {
        this.pzShZt = pzShZt;
    }

    public String getFpId() {
        return fpId;
    }

    public void setFpId(String fpId) {
        this.fpId = fpId;
    }

    public String getFpHm() {
        return fpHm;
    }

    public void setFpHm(String fpHm) {
        this.fpHm = fpHm;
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

    public ArrayList<FtspDjCgMx> getMxList() {
        return mxList;
    }

    public void setMxList(ArrayList<FtspDjCgMx> mxList) {
        this.mxList = mxList;
    }

    public String getZtKjkmId() {
        return ztKjkmId;
    }

    public void setZtKjkmId(String ztKjkmId) {
        this.ztKjkmId = ztKjkmId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {

        out.writeString(ztKjkmId);
        out.writeString(pzNo);
        out.writeString(pzPzxxId);
        out.writeString(fpHm);
        out.writeString(fpId);
        out.writeString(pzShZt);

        // The Bundle records each element's class, so the reader needs only a class loader; the
        // key "mxList" must match the one read in the Parcel constructor.
        Bundle mxListBundle = new Bundle();
        mxListBundle.putParcelableArrayList("mxList", mxList);
        out.writeBundle(mxListBundle);
    }

    public FtspDjCgVO() {

    }

    public FtspDjCgVO(Parcel in) {

        ztKjkmId = in.readString();
        pzNo = in.readString();
        pzPzxxId = in.readString();
        fpHm = in.readString();
        fpId = in.readString();
        pzShZt = in.readString();

        // The class loader passed here must be able to load FtspDjCgMx, or the list elements
        // cannot be rebuilt; the list is then taken out under the same "mxList" key.
        Bundle mxListBundle = in.readBundle(FtspDjCgMx.class.getClassLoader());
        mxList = mxListBundle.getParcelableArrayList("mxList");
    }

    /**
     * Lets Android rebuild a parcelled FtspDjCgVO through the Parcel constructor.
     */
    public static final Parcelable.Creator<FtspDjCgVO> CREATOR = new Parcelable.Creator<FtspDjCgVO>() {

        @Override
        public FtspDjCgVO[] newArray(int size) {
            return new FtspDjCgVO[size];
        }

        @Override
        public FtspDjCgVO createFromParcel(Parcel in) {
            return new FtspDjCgVO(in);
        }

    };
}
