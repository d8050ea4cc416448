package com.calbero.android.ftsp.common.bean.danju;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 单据管理-费用
 */
public class FtspDjFyVO extends FtspDjFy {

    /**
     * 其余属性见父类
     * @see FtspDjFy
     */
    private boolean hasZzs = false;                                            // 是否有增值税(借方明细的费用分录是否包含税)
    private String mxFylx;//字典DJQDHZ, DJQDILX-01-进项税费用；DJQDILX-02-非进项税费用
    private String pzNo;//凭证号
    private String pzPzxxId;//关联凭证id
    private String fpHm;//发票号码
    private String fpId;//关联发票id
    private String pzShZt;//0-其他;1-已审核;2-未审核（收运、成本传的）
    private int rjzLx;//类型：1-单笔记账；2-批量记账
    private ArrayList<FtspDjFyMx> mxList;//明细，多笔收时需要传


    public FtspDjFyVO() {

    }

    /**
     * Reads the values writeToParcel below writes, in the same order, the parent's first. hasZzs is
     * not in the parcel, so it keeps its default of false after unparcelling.
     */
    public FtspDjFyVO(Parcel in) {
        super(in);
        mxFylx = in.readString();
        pzNo = in.readString();
        pzPzxxId = in.readString();
        fpHm = in.readString();
        fpId = in.readString();
        pzShZt = in.readString();
        rjzLx = in.readInt();
        // The FtspDjFyMx class loader is passed so the Bundle can rebuild the detail items. The
        // key "mxList" must match the one used in writeToParcel.
        Bundle bundle = in.readBundle(FtspDjFyMx.class.getClassLoader());
        mxList = bundle.<FtspDjFyMx>getParcelableArrayList("mxList");
    }

    /**
     * Creator必须为 public static final 的
     */
    public static final Creator<FtspDjFyVO> CREATOR = new Creator<FtspDjFyVO>() {
        @Override
        public FtspDjFyVO[] newArray(int size) {
            return new FtspDjFyVO[size];
        }

        @Override
        public FtspDjFyVO createFromParcel(Parcel in) {
            return new FtspDjFyVO(in);
        }
    };

    public boolean isHasZzs() {
        return hasZzs;
    }

    public void setHasZzs(boolean hasZzs) {
        this.hasZzs = hasZzs;
    }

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

    public String getMxFylx() {
        return mxFylx;
    }

    public void setMxFylx(String mxFylx) {
        this.mxFylx = mxFylx;
    }

    public ArrayList<FtspDjFyMx> getMxList() {
        return mxList;
    }

    public void setMxList(ArrayList<FtspDjFyMx> mxList) {
        this.mxList = mxList;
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

    /**
     * Same order as the Parcel constructor: the parent's fields, six strings, the rjzLx int, then
     * the detail list. The list is wrapped in a Bundle under "mxList", so it must be read after
     * rjzLx.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(mxFylx);
        out.writeString(pzNo);
        out.writeString(pzPzxxId);
        out.writeString(fpHm);
        out.writeString(fpId);
        out.writeString(pzShZt);
        out.writeInt(rjzLx);

        // The Bundle carries the list in one block. The reader only has to call readBundle once,
        // whatever the list length.
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("mxList", mxList);
        out.writeBundle(bundle);

    }
}
