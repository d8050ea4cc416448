/*
 * Holds one credit-side detail line of a document's expense: expense type id, name and internal
 * code, amount, VAT, counterparty, an order number and the credit account id. It can be cloned as
 * a shallow copy and sent between Android components as a Parcelable, and writeToParcel and the
 * Parcel constructor must keep the same field order.
 */
package com.calbero.android.ftsp.common.bean.danju;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

/**
 * 单据管理-费用贷方明细
 */
public class FtspDjFyMx extends FtspObject implements Cloneable{

    /**
     * 其余属性见父类
     * @see FtspObject
     */
    private String djFyId;	// 单据费用ID
    private String ztFylxId;	// 费用类型ID
    private String ztFylxMc;	// 费用类型名称
    private String ztFyNbBm;	// 费用类型内部编码
    private double je;	// 金额
    private double zzsSe;	// 增值税
    private String ztWldwId;	// 往来单位ID
    private int orderNum;    // 序号
    private String ztKjkmId; // 贷方会计科目id

    /**
     * Uses Object.clone, so each field is copied as is; every field is a string or a primitive, so
     * changing a field on the copy leaves the original unchanged. If CloneNotSupportedException is
     * thrown, the stack trace is printed and null is returned.
     */
    @Override
    public FtspDjFyMx clone() {
        FtspDjFyMx o = null;
        try {
            o = (FtspDjFyMx) super.clone();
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

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public String getDjFyId() {
        return djFyId;
    }

    public void setDjFyId(String djFyId) {
        this.djFyId = djFyId;
    }

    public double getJe() {
        return je;
    }

    public void setJe(double je) {
        this.je = je;
    }

    public String getZtWldwId() {
        return ztWldwId;
    }

    public void setZtWldwId(String ztWldwId) {
        this.ztWldwId = ztWldwId;
    }

    public String getZtFylxId() {
        return ztFylxId;
    }

    public void setZtFylxId(String ztFylxId) {
        this.ztFylxId = ztFylxId;
    }

    public String getZtFylxMc() {
        return ztFylxMc;
    }

    public void setZtFylxMc(String ztFylxMc) {
        this.ztFylxMc = ztFylxMc;
    }

    public double getZzsSe() {
        return zzsSe;
    }

    public void setZzsSe(double zzsSe) {
        this.zzsSe = zzsSe;
    }

    public String getZtFyNbBm() {
        return ztFyNbBm;
    }

    public void setZtFyNbBm(String ztFyNbBm) {
        this.ztFyNbBm = ztFyNbBm;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only the nine fields this class declares, none from FtspObject: four strings, the je
     * and zzsSe doubles, ztWldwId, the orderNum int, then ztKjkmId.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.djFyId);
        out.writeString(this.ztFylxId);
        out.writeString(this.ztFylxMc);
        out.writeString(this.ztFyNbBm);
        out.writeDouble(this.je);
        out.writeDouble(this.zzsSe);
        out.writeString(this.ztWldwId);
        out.writeInt(this.orderNum);
        out.writeString(this.ztKjkmId);
    }

    /**
     * Reads the nine values back in exactly the order writeToParcel wrote them; swapping two reads
     * would put values into the wrong fields or misread the rest of the parcel.
     */
    public FtspDjFyMx(Parcel in) {
        this.djFyId = in.readString();
        this.ztFylxId = in.readString();
        this.ztFylxMc = in.readString();
        this.ztFyNbBm = in.readString();
        this.je = in.readDouble();
        this.zzsSe = in.readDouble();
        this.ztWldwId = in.readString();
        this.orderNum = in.readInt();
        this.ztKjkmId = in.readString();
    }

    public FtspDjFyMx() {
    }

    /**
     * Android looks up this public static final CREATOR field to rebuild instances from a Parcel;
     * createFromParcel hands the parcel to the Parcel constructor.
     */
    public static final Parcelable.Creator<FtspDjFyMx> CREATOR = new Parcelable.Creator<FtspDjFyMx>() {
        public FtspDjFyMx[] newArray(int size) {
            return new FtspDjFyMx[size];
        }

        public FtspDjFyMx createFromParcel(Parcel in) {
            return new FtspDjFyMx(in);
        }
    };
}
