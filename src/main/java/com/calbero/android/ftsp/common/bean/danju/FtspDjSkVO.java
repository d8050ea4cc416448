/*
 * Adds voucher fields, a type code, a number, an int and a list of FtspDjSkMx rows to FtspDjSk.
 * Parcelling extends the FtspDjSk chain: the parent's values, then five strings and the int, then
 * a Bundle holding mxList under the key "mxList". The Parcel constructor reads them back in that
 * order and takes the list out of the Bundle.
 */
package com.calbero.android.ftsp.common.bean.danju;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 收款单据对象，主要存储和前端交互的数据
 */
public class FtspDjSkVO extends FtspDjSk {
    private String pzNo; // 编号
    private String pzPzxxId;
    private String pzShZt; // 状态
    private String mxSklx; // 借方收款类型编码
    private String pjNo; // 票据号
    private int rjzLx; // 记账类型
    /**
     * An ArrayList rather than a List because Bundle.putParcelableArrayList requires an ArrayList.
     */
    private ArrayList<FtspDjSkMx> mxList;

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

    public String getMxSklx() {
        return mxSklx;
    }

    public void setMxSklx(String mxSklx) {
        this.mxSklx = mxSklx;
    }

    public ArrayList<FtspDjSkMx> getMxList() {
        return mxList;
    }

    public void setMxList(ArrayList<FtspDjSkMx> mxList) {
        this.mxList = mxList;
    }

    public String getPjNo() {
        return pjNo;
    }

    public void setPjNo(String pjNo) {
        this.pjNo = pjNo;
    }

    public int getRjzLx() {
        return rjzLx;
    }

    public void setRjzLx(int rjzLx) {
        this.rjzLx = rjzLx;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(mxSklx);
        out.writeString(pjNo);
        out.writeString(pzNo);
        out.writeString(pzPzxxId);
        out.writeString(pzShZt);
        out.writeInt(rjzLx);
        // The list is wrapped in a Bundle, which records each row's class name; a null mxList is
        // stored as null and comes back null from getParcelableArrayList.
        Bundle mxListBundle = new Bundle();
        mxListBundle.putParcelableArrayList("mxList", mxList);
        out.writeBundle(mxListBundle);
    }

    public FtspDjSkVO() {
    }

    public FtspDjSkVO(Parcel in) {
        super(in);
        mxSklx = in.readString();
        pjNo = in.readString();
        pzNo = in.readString();
        pzPzxxId = in.readString();
        pzShZt = in.readString();
        rjzLx = in.readInt();
        // The class loader that can load FtspDjSkMx is needed to unmarshal the rows, and the key
        // must match the one used in writeToParcel.
        mxList = in.readBundle(FtspDjSkMx.class.getClassLoader()).getParcelableArrayList("mxList");
    }

    public static final Creator<FtspDjSkVO> CREATOR = new Creator<FtspDjSkVO>() {

        @Override
        public FtspDjSkVO[] newArray(int size) {
            return new FtspDjSkVO[size];
        }

        @Override
        public FtspDjSkVO createFromParcel(Parcel in) {
            // Goes through the Parcel constructor, which first reads the FtspDjSk values through
            // super(in).
            return new FtspDjSkVO(in);
        }
    };
}
