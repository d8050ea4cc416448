/*
 * Extends the income type FtspZtSrlx with account code and name, counterparty type, a VAT
 * classification name and rate, an excise item number and rate, and a list of FtspZtSrlxSm tax
 * items. A parcel holds the six FtspZtSrlx strings written by the parent, then the seven values
 * declared here, then the typed list. The protected Parcel constructor, reached through CREATOR,
 * reads this same sequence.
 */
package com.calbero.android.ftsp.utils.bean.ztxx;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FtspZtSrlxVO extends FtspZtSrlx {
    private String kmDm;//科目代码
    private String kmMc;//科目名称
    private String wldwLx;//往来单位类型
    private String zzsSsflPm;//增值税税收分类名称
    private double zzsSl;//增值税税率
    private String xfsSmbh;//消费税税目编号
    private double xfsSl;//消费税税率
    private ArrayList<FtspZtSrlxSm> szmsList;//子目列表

    public String getKmDm() {
        return kmDm;
    }

    public void setKmDm(String kmDm) {
        this.kmDm = kmDm;
    }

    public String getKmMc() {
        return kmMc;
    }

    public void setKmMc(String kmMc) {
        this.kmMc = kmMc;
    }

    public String getWldwLx() {
        return wldwLx;
    }

    public void setWldwLx(String wldwLx) {
        this.wldwLx = wldwLx;
    }

    public String getXfsSmbh() {
        return xfsSmbh;
    }

    public void setXfsSmbh(String xfsSmbh) {
        this.xfsSmbh = xfsSmbh;
    }

    public double getZzsSl() {
        return zzsSl;
    }

    public void setZzsSl(double zzsSl) {
        this.zzsSl = zzsSl;
    }

    public double getXfsSl() {
        return xfsSl;
    }

    public void setXfsSl(double xfsSl) {
        this.xfsSl = xfsSl;
    }

    public String getZzsSsflPm() {
        return zzsSsflPm;
    }

    public void setZzsSsflPm(String zzsSsflPm) {
        this.zzsSsflPm = zzsSsflPm;
    }

    public ArrayList<FtspZtSrlxSm> getSzmsList() {
        return szmsList;
    }

    /**
     * Stores the list reference itself, not a copy. Later changes to that list show in this object
     * and in the next parcel written from it.
     */
    public void setSzmsList(ArrayList<FtspZtSrlxSm> szmsList) {
        this.szmsList = szmsList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent writes its six strings first, so the values below start at the seventh
        // position. The constructor's super(in) call consumes exactly those six before it reads
        // kmDm.
        super.writeToParcel(dest, flags);
        dest.writeString(this.kmDm);
        dest.writeString(this.kmMc);
        dest.writeString(this.wldwLx);
        dest.writeString(this.zzsSsflPm);
        dest.writeDouble( this.zzsSl);
        dest.writeString(this.xfsSmbh);
        dest.writeDouble(this.xfsSl);
        // writeTypedList writes the list size and then each element's own writeToParcel output,
        // without class names. The reader therefore has to supply the element type, here
        // FtspZtSrlxSm.CREATOR.
        dest.writeTypedList(this.szmsList);
    }

    public FtspZtSrlxVO() {
    }

    protected FtspZtSrlxVO(Parcel in) {
        super(in);
        this.kmDm = in.readString();
        this.kmMc = in.readString();
        this.wldwLx = in.readString();
        this.zzsSsflPm = in.readString();
        // The two doubles sit between the string reads. The sequence string, string, string,
        // string, double, string, double must match the writes exactly.
        this.zzsSl = in.readDouble();
        this.xfsSmbh = in.readString();
        this.xfsSl = in.readDouble();
        // Builds a new ArrayList from the parcel. A list written as null comes back as null, and
        // an empty list comes back empty.
        this.szmsList = in.createTypedArrayList(FtspZtSrlxSm.CREATOR);
    }

    public static final Parcelable.Creator<FtspZtSrlxVO> CREATOR = new Parcelable.Creator<FtspZtSrlxVO>() {
        @Override
        public FtspZtSrlxVO createFromParcel(Parcel source) {
            return new FtspZtSrlxVO(source);
        }

        @Override
        public FtspZtSrlxVO[] newArray(int size) {
            return new FtspZtSrlxVO[size];
        }
    };
}
