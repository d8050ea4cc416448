/*
 * Stores a parent id, a nullable amount, several ids, a code and an ordering number, and supports
 * copies through clone. writeToParcel writes seven values in an order that differs from the field
 * declarations, and the Parcel constructor follows that write order rather than the declarations.
 * When adding a field, place it at the same position in both methods.
 */
package com.calbero.android.ftsp.common.bean.danju;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

/**
 * 销售单据明细
 */
public class FtspDjXsMx extends FtspObject implements Cloneable {
    private String djXsId; // 销售对象id
    /**
     * Boxed so it may be null in memory. writeToParcel writes it as a nullable value.
     */
    private Double je; // 金额
    private String ztKjkmId; // 转为科目id
    private String ztWldwId; // 转为往来单位id
    private String ztYhzhId;
    private int orderNum; // 排序号
    private String jsfsBm; // 借方结算方式编码

    @Override
    public FtspDjXsMx clone() {
        FtspDjXsMx o = null;
        try {
            o = (FtspDjXsMx) super.clone();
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

    public String getDjXsId() {
        return djXsId;
    }

    public void setDjXsId(String djXsId) {
        this.djXsId = djXsId;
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
        out.writeString(djXsId);
        // writeValue stores a type tag with the number, so null survives the round trip; it must
        // be read back with readValue.
        out.writeValue(je);
        out.writeString(ztWldwId);
        out.writeInt(orderNum);
        out.writeString(jsfsBm);
        out.writeString(ztYhzhId);
        out.writeString(ztKjkmId);
    }

    public FtspDjXsMx(Parcel in) {
        djXsId = in.readString();
        // je is read as a nullable Double, so an amount that was never set stays null.
        je = (Double) in.readValue(Double.class.getClassLoader());
        ztWldwId = in.readString();
        // Must line up with writeInt(orderNum), the fourth value written; reading it earlier or
        // later would misread the strings around it.
        orderNum = in.readInt();
        jsfsBm = in.readString();
        ztYhzhId = in.readString();
        ztKjkmId = in.readString();
    }

    /**
     * Leaves the strings and je null and orderNum at 0.
     */
    public FtspDjXsMx() {
    }

    /**
     * Named CREATOR so Android can find it when rebuilding rows from a Parcel.
     */
    public static final Parcelable.Creator<FtspDjXsMx> CREATOR = new Parcelable.Creator<FtspDjXsMx>() {

        @Override
        public FtspDjXsMx[] newArray(int size) {
            return new FtspDjXsMx[size];
        }

        @Override
        public FtspDjXsMx createFromParcel(Parcel in) {
            return new FtspDjXsMx(in);
        }
    };
}
