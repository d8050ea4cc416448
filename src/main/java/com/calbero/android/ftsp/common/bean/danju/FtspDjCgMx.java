/*
 * One detail line of a purchase document, linked by djCgId, with amount je, ztWldwId, orderNum,
 * jsfsBm, ztYhzhId and ztKjkmId. It can be copied with clone and sent through a Parcel:
 * writeToParcel and the Parcel constructor form a matched pair over these seven fields, and
 * CREATOR lets lists of lines be rebuilt from FtspDjCgVO's Bundle.
 */
package com.calbero.android.ftsp.common.bean.danju;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

/**
 * 采购明细
 *
 */
public class FtspDjCgMx extends FtspObject implements Cloneable {

    /**
     * 单据采购 Id
     */
    private String djCgId;

    /**
     * 金额
     */
    private Double je;

    /**
     * 往来单位 Id
     */
    private String ztWldwId;

    /**
     * Primitive int, so 0 when never set.
     */
    private int orderNum;

    /**
     * 结算方式
     */
    private String jsfsBm;

    private String ztYhzhId;

    /**
     * 科目 Id
     */
    private String ztKjkmId;

    /**
     * Returns whatever super.clone yields, cast to this type; if CloneNotSupportedException is
     * thrown, the trace is printed and null is returned, so a caller can get null back.
     */
    @Override
    public FtspDjCgMx clone() {
        FtspDjCgMx o = null;
        try {
            o = (FtspDjCgMx) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    public String getZtYhzhId() {
        return ztYhzhId;
    }

    public void setZtYhzhId(String ztYhzhId) {
        this.ztYhzhId = ztYhzhId;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public String getDjCgId() {
        return djCgId;
    }

    public void setDjCgId(String djCgId) {
        this.djCgId = djCgId;
    }

    public Double getJe() {
        return je;
    }

    public void setJe(Double je) {
        this.je = je;
    }

    public String getZtKjkmId() {
        return ztKjkmId;
    }

    public void setZtKjkmId(String ztKjkmId) {
        this.ztKjkmId = ztKjkmId;
    }

    public String getZtWldwId() {
        return ztWldwId;
    }

    public void setZtWldwId(String ztWldwId) {
        this.ztWldwId = ztWldwId;
    }

    public String getJsfsBm() {
        return jsfsBm;
    }

    public void setJsfsBm(String jsfsBm) {
        this.jsfsBm = jsfsBm;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {

        out.writeString(djCgId);
        // writeValue rather than writeDouble lets a null je be written; it adds a type tag that
        // readValue uses when reading the value back.
        out.writeValue(je);
        out.writeString(ztWldwId);
        // The full order is djCgId, je, ztWldwId, orderNum, jsfsBm, ztYhzhId, ztKjkmId, and the
        // Parcel constructor must keep it.
        out.writeInt(orderNum);
        out.writeString(jsfsBm);
        out.writeString(ztYhzhId);
        out.writeString(ztKjkmId);
    }

    public FtspDjCgMx() {
    }

    public FtspDjCgMx(Parcel in) {

        djCgId = in.readString();
        // je is read as a nullable Double, so an amount that was never set stays null.
        je = (Double) in.readValue(Double.class.getClassLoader());
        ztWldwId = in.readString();
        orderNum = in.readInt();
        jsfsBm = in.readString();
        ztYhzhId = in.readString();
        ztKjkmId = in.readString();
    }

    /**
     * getParcelableArrayList in FtspDjCgVO uses this CREATOR to rebuild each line of its mxList.
     */
    public static final Parcelable.Creator<FtspDjCgMx> CREATOR = new Parcelable.Creator<FtspDjCgMx>() {

        @Override
        public FtspDjCgMx[] newArray(int size) {
            return new FtspDjCgMx[size];
        }

        @Override
        public FtspDjCgMx createFromParcel(Parcel in) {
            return new FtspDjCgMx(in);
        }

    };
}
