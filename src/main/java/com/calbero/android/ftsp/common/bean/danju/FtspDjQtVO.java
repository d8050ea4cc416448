/*
 * Extends FtspDjQt with names, account ids, voucher fields and an int type, and supports copies
 * through clone. Parcelling covers seven strings followed by one int, and the Parcel constructor
 * reads them in that same order. CREATOR turns a Parcel into an instance through that constructor.
 * Because it is a FtspDjQt, an instance can be passed wherever the parent type is expected.
 */
package com.calbero.android.ftsp.common.bean.danju;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 其他单据对象，主要存储和前端交互的数据
 */
public class FtspDjQtVO extends FtspDjQt implements Cloneable {
    private String qtdjMc;
    private String qtdjBm;
    private String ztKjkmId;
    private String zcKjkmId;
    private String pzNo; // 编号
    private String pzPzxxId;
    private String pzShZt; // 状态
    /**
     * Primitive int, so it is 0 until set; it is parcelled last with writeInt.
     */
    private int rjzLx; // 记账类型

    @Override
	public FtspDjQtVO clone() {
        FtspDjQtVO o = null;
        try {
            o = (FtspDjQtVO) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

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

    public String getZtKjkmId() {
        return ztKjkmId;
    }

    /**
     * The setters for the two account ids sit swapped relative to their getters, but each writes
     * its own field.
     */
    public void setZcKjkmId(String zcKjkmId) {
        this.zcKjkmId = zcKjkmId;
    }

    public String getZcKjkmId() {
        return zcKjkmId;
    }

    public void setZtKjkmId(String ztKjkmId) {
        this.ztKjkmId = ztKjkmId;
    }

    public String getQtdjMc() {
        return qtdjMc;
    }

    public void setQtdjMc(String qtdjMc) {
        this.qtdjMc = qtdjMc;
    }

    public String getQtdjBm() {
        return qtdjBm;
    }

    public void setQtdjBm(String qtdjBm) {
        this.qtdjBm = qtdjBm;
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
        out.writeString(qtdjMc);
        out.writeString(qtdjBm);
        out.writeString(ztKjkmId);
        out.writeString(zcKjkmId);
        out.writeString(pzNo);
        out.writeString(pzPzxxId);
        out.writeString(pzShZt);
        out.writeInt(rjzLx);
    }

    public FtspDjQtVO() {
    }

    /**
     * Reads the values in writeToParcel order, ending with readInt for rjzLx.
     */
    public FtspDjQtVO(Parcel in) {
        qtdjMc = in.readString();
        qtdjBm = in.readString();
        ztKjkmId = in.readString();
        zcKjkmId = in.readString();
        pzNo = in.readString();
        pzPzxxId = in.readString();
        pzShZt = in.readString();
        rjzLx = in.readInt();
    }

    /**
     * Android finds this field by the name CREATOR, so the name and the public static final
     * modifiers must stay.
     */
    public static final Creator<FtspDjQtVO> CREATOR = new Creator<FtspDjQtVO>() {
        @Override
        public FtspDjQtVO[] newArray(int size) {
            return new FtspDjQtVO[size];
        }

        @Override
        public FtspDjQtVO createFromParcel(Parcel in) {
            return new FtspDjQtVO(in);
        }
    };
}
