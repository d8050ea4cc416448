/*
 * Stores ids, a nullable amount, a name and an ordering number, parcels them after the FtspObject
 * state, and supports copies through clone. writeToParcel and the Parcel constructor move through
 * the same value sequence. FtspDjSkVO carries lists of these rows inside a Bundle, which rebuilds
 * each row through CREATOR.
 */
package com.calbero.android.ftsp.common.bean.danju;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

/**
 * 收款单据明细
 */
public class FtspDjSkMx extends FtspObject implements Cloneable {
    private String djSkId; // 单据收款id
    private String ztWldwId; // 转为往来单位id
    private String ztSklxId; // 转为收款类型id
    private String ztSklxMc; // 转为收款类型名称
    /**
     * Boxed Double, so it can be null in memory. writeToParcel writes it as a nullable value.
     */
    private Double je; // 金额
    /**
     * Primitive int, so it reads 0 until set.
     */
    private int orderNum; // 排序号
    private String ztKjkmId; // 转为科目id

    @Override
    public FtspDjSkMx clone() {
        FtspDjSkMx o = null;
        try {
            o = (FtspDjSkMx) super.clone();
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

    public String getDjSkId() {
        return djSkId;
    }

    public void setDjSkId(String djSkId) {
        this.djSkId = djSkId;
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

    public String getZtSklxId() {
        return ztSklxId;
    }

    public void setZtSklxId(String ztSklxId) {
        this.ztSklxId = ztSklxId;
    }

    public String getZtSklxMc() {
        return ztSklxMc;
    }

    public void setZtSklxMc(String ztSklxMc) {
        this.ztSklxMc = ztSklxMc;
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
        // Parent values go first, matching super(in) in the Parcel constructor.
        super.writeToParcel(out, flags);
        out.writeString(djSkId);
        out.writeString(ztWldwId);
        out.writeString(ztSklxId);
        out.writeString(ztSklxMc);
        // writeValue stores a type tag before the number, so a null amount and a set one can be
        // told apart; the constructor has to read it with readValue, not readDouble.
        out.writeValue(je);
        out.writeString(ztWldwId);
        out.writeInt(orderNum);
        out.writeString(ztKjkmId);
    }

    /**
     * Reads every value in the order writeToParcel wrote it, after the parent's values.
     */
    public FtspDjSkMx(Parcel in) {
        super(in);
        djSkId = in.readString();
        ztWldwId = in.readString();
        ztSklxId = in.readString();
        ztSklxMc = in.readString();
        // je is read as a nullable Double, so an amount that was never set stays null.
        je = (Double) in.readValue(Double.class.getClassLoader());
        // ztWldwId is read at both positions where writeToParcel wrote it, so the second read
        // replaces the first with the same value.
        ztWldwId = in.readString();
        orderNum = in.readInt();
        ztKjkmId = in.readString();
    }

    /**
     * Leaves the strings and je null and orderNum at 0.
     */
    public FtspDjSkMx() {
    }

    /**
     * Android locates this field by the name CREATOR, including when a Bundle unmarshals a list of
     * these rows.
     */
    public static final Parcelable.Creator<FtspDjSkMx> CREATOR = new Parcelable.Creator<FtspDjSkMx>() {

        @Override
        public FtspDjSkMx[] newArray(int size) {
            return new FtspDjSkMx[size];
        }

        @Override
        public FtspDjSkMx createFromParcel(Parcel in) {
            return new FtspDjSkMx(in);
        }
    };
}
