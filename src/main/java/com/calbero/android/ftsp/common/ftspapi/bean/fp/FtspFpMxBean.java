/*
 * Holds one invoice line item: two amounts as doubles and eight strings. It is the element type of
 * FtspFpListBean's mxList and travels inside that bean's parcel. writeToParcel writes the
 * superclass part and then the ten fields in a fixed order, and the Parcel constructor reads them
 * back in that order. CREATOR lets createTypedArrayList rebuild each item.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.fp;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

public class FtspFpMxBean extends FtspObject {

    private String chMc;
    private String fpJxId;
    //金额
    private double je;
    //商品单位
    private String jldw;
    //商品名称
    private String name;
    //数目
    private String num;
    //税额
    private double se;
    //税率
    private String sl;
    //商品行号
    private String sortNo;
    private String ztChxxId;


    public String getChMc() {
        return chMc;
    }

    public void setChMc(String chMc) {
        this.chMc = chMc;
    }

    public String getFpJxId() {
        return fpJxId;
    }

    public void setFpJxId(String fpJxId) {
        this.fpJxId = fpJxId;
    }

    public double getJe() {
        return je;
    }

    public void setJe(double je) {
        this.je = je;
    }

    public String getJldw() {
        return jldw;
    }

    public void setJldw(String jldw) {
        this.jldw = jldw;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public double getSe() {
        return se;
    }

    public void setSe(double se) {
        this.se = se;
    }

    public String getSl() {
        return sl;
    }

    public void setSl(String sl) {
        this.sl = sl;
    }

    public String getSortNo() {
        return sortNo;
    }

    public void setSortNo(String sortNo) {
        this.sortNo = sortNo;
    }

    public String getZtChxxId() {
        return ztChxxId;
    }

    public void setZtChxxId(String ztChxxId) {
        this.ztChxxId = ztChxxId;
    }



    /**
     * The order must match the Parcel constructor exactly; je and se use writeDouble and the rest
     * use writeString.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(chMc);
        dest.writeString(fpJxId);
        dest.writeDouble(je);
        dest.writeString(jldw);
        dest.writeString(name);
        dest.writeString(num);
        dest.writeDouble(se);
        dest.writeString(sl);
        dest.writeString(sortNo);
        dest.writeString(ztChxxId);
    }

    /**
     * FtspFpListBean passes this to createTypedArrayList to rebuild each item of its mxList;
     * newArray only allocates.
     */
    public static final Parcelable.Creator<FtspFpMxBean> CREATOR=new Parcelable.Creator<FtspFpMxBean>() {
        @Override public FtspFpMxBean createFromParcel(Parcel in) {
            return new FtspFpMxBean(in);
        }

        @Override public FtspFpMxBean[] newArray(int size) {
            return new FtspFpMxBean[size];
        }
    };

    /**
     * Leaves je and se at 0.0 and every string null.
     */
    public FtspFpMxBean() {
    }

    /**
     * Reads the superclass part through super(in), then the ten fields in writeToParcel's order. A
     * change on either side must be made on the other as well.
     */
    protected FtspFpMxBean(Parcel in) {
        super(in);
        chMc = in.readString();
        fpJxId = in.readString();
        je = in.readDouble();
        jldw = in.readString();
        name = in.readString();
        num = in.readString();
        se = in.readDouble();
        sl = in.readString();
        sortNo = in.readString();
        ztChxxId = in.readString();
    }

    /**
     * 0: no file descriptors are flagged in the parcelled content.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
