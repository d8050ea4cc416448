/*
 * One detail line of a payment document, tied by djFkId, carrying je, ztWldwId, the payment type
 * id and name ztFklxId and ztFklxMc, orderNum and ztKjkmId. Like the purchase line it supports
 * clone and Parcel, but its parcel form begins with FtspObject's data through super. writeToParcel
 * and the Parcel constructor walk the same sequence of values.
 */
package com.calbero.android.ftsp.common.bean.danju;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

/**
 * 付款明细
 */
public class FtspDjFkMx extends FtspObject implements Cloneable {

    /**
     * 单据付款 Id
     */
    private String djFkId;

    /**
     * 金额
     */
    private Double je;

    /**
     * 往来单位 Id
     */
    private String ztWldwId;

    /**
     * 付款类型ID
     */
    private String ztFklxId;

    /**
     * 付款类型名称
     */
    private String ztFklxMc;

    /**
     * Primitive int, 0 until set.
     */
    private int orderNum;

    /**
     * 科目 Id
     */
    private String ztKjkmId;

    /**
     * Returns super.clone's result cast to this type; if CloneNotSupportedException is thrown, it
     * prints the trace and returns null.
     */
    @Override
    public FtspDjFkMx clone() {
        FtspDjFkMx o = null;
        try {
            o = (FtspDjFkMx) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    public String getZtKjkmId() {
        return ztKjkmId;
    }

    public void setZtKjkmId(String ztKjkmId) {
        this.ztKjkmId = ztKjkmId;
    }

    public String getDjFkId() {
        return djFkId;
    }

    public void setDjFkId(String djFkId) {
        this.djFkId = djFkId;
    }

    public Double getJe() {
        return je;
    }

    public void setJe(Double je) {
        this.je = je;
    }

    public String getZtWldwId() {
        return ztWldwId;
    }

    public void setZtWldwId(String ztWldwId) {
        this.ztWldwId = ztWldwId;
    }

    public String getZtFklxId() {
        return ztFklxId;
    }

    public void setZtFklxId(String ztFklxId) {
        this.ztFklxId = ztFklxId;
    }

    public String getZtFklxMc() {
        return ztFklxMc;
    }

    public void setZtFklxMc(String ztFklxMc) {
        this.ztFklxMc = ztFklxMc;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Written first because the Parcel constructor calls super(in) before reading any field of
        // this class.
        super.writeToParcel(out, flags);
        out.writeString(djFkId);
        out.writeString(ztWldwId);
        out.writeString(ztFklxId);
        out.writeString(ztFklxMc);
        // writeValue adds a type tag ahead of the value so that readValue can tell a null from a
        // number.
        out.writeValue(je);
        out.writeString(ztWldwId);
        out.writeInt(orderNum);
        out.writeString(ztKjkmId);
    }

    public FtspDjFkMx(Parcel in) {
        super(in);

        djFkId = in.readString();
        ztWldwId = in.readString();
        ztFklxId = in.readString();
        ztFklxMc = in.readString();
        // je is read back as it was written, so after unparcelling it is null only if it was null before.
        je = (Double) in.readValue(null);
        ztWldwId = in.readString();
        orderNum = in.readInt();
        ztKjkmId = in.readString();
    }

    /**
     * getParcelableArrayList in FtspDjFkVO relies on this CREATOR to rebuild each detail line.
     */
    public static final Parcelable.Creator<FtspDjFkMx> CREATOR = new Parcelable.Creator<FtspDjFkMx>() {

        @Override
        public FtspDjFkMx[] newArray(int size) {
            return new FtspDjFkMx[size];
        }

        @Override
        public FtspDjFkMx createFromParcel(Parcel in) {
            return new FtspDjFkMx(in);
        }

    };

    /**
     * No-argument constructor for building a line directly rather than from a Parcel.
     */
    public FtspDjFkMx() {
        super();
    }
}
