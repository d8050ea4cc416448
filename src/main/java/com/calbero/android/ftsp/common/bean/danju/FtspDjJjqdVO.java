package com.calbero.android.ftsp.common.bean.danju;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.utils.bean.ztxx.FtspZbPjxx;

import java.util.ArrayList;

/**
 * Adds period sums, taxpayer type, customer name and the bill list on top of the parent summary.
 */
public class FtspDjJjqdVO extends FtspDjJjqd {

    private double yjsjHj;//自定义预计收金额合计
    private double jeHj;//收入金额合计
    private double seHj;//收入税额合计
    private String zzsnslx;//GSZLB:一般纳税人-7；小规模-6
    private String khName;//客户名称
    private String djDjxxId;//单据收款管理未交接的收款单据Id
    private ArrayList<FtspZbPjxx> piaoJulist;
    private double zzsSqldSe;//收入金额本月清零的税额


    public ArrayList<FtspZbPjxx> getPiaoJulist() {
        return piaoJulist;
    }

    public void setPiaoJulist(ArrayList<FtspZbPjxx> piaoJulist) {
        this.piaoJulist = piaoJulist;
    }

    public double getZzsSqldSe() {
        return zzsSqldSe;
    }

    public void setZzsSqldSe(double zzsSqldSe) {
        this.zzsSqldSe = zzsSqldSe;
    }

    public FtspDjJjqdVO() {
        super();
    }

    /**
     * Starts a summary for one subject and period with qdZt set to "0", which the parent's field
     * comment marks as not signed in. All other fields stay at their defaults.
     */
    public FtspDjJjqdVO(String ztId, String kjQj) {
        super();
        setZtZtxxId(ztId);
        setKjQj(kjQj);
        setQdZt("0");
    }

    public double getJeHj() {
        return jeHj;
    }

    public void setJeHj(double jeHj) {
        this.jeHj = jeHj;
    }

    public double getSeHj() {
        return seHj;
    }

    public void setSeHj(double seHj) {
        this.seHj = seHj;
    }

    public String getDjDjxxId() {
        return djDjxxId;
    }

    public void setDjDjxxId(String djDjxxId) {
        this.djDjxxId = djDjxxId;
    }

    public String getZzsnslx() {
        return zzsnslx;
    }

    public void setZzsnslx(String zzsnslx) {
        this.zzsnslx = zzsnslx;
    }

    public String getKhName() {
        return khName;
    }

    public void setKhName(String khName) {
        this.khName = khName;
    }

    public double getYjsjHj() {
        return yjsjHj;
    }

    public void setYjsjHj(double yjsjHj) {
        this.yjsjHj = yjsjHj;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the parent's fields, then the eight fields this class declares: one string, one
     * double, two strings, three doubles, then the list. The Parcel constructor reads them in this
     * order. piaoJulist goes last as a typed list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.khName);
        dest.writeDouble(this.yjsjHj);
        dest.writeString(this.zzsnslx);
        dest.writeString(this.djDjxxId);
        dest.writeDouble(this.jeHj);
        dest.writeDouble(this.seHj);
        dest.writeDouble(this.zzsSqldSe);
        dest.writeTypedList(this.piaoJulist);
    }

    /**
     * Reads the parent's fields and the eight values in write order. createTypedArrayList rebuilds
     * piaoJulist with FtspZbPjxx.CREATOR. A null list written by writeTypedList comes back as null, not as an
     * empty list.
     */
    protected FtspDjJjqdVO(Parcel in) {
        super(in);
        this.khName = in.readString();
        this.yjsjHj = in.readDouble();
        this.zzsnslx = in.readString();
        this.djDjxxId = in.readString();
        this.jeHj = in.readDouble();
        this.seHj = in.readDouble();
        this.zzsSqldSe = in.readDouble();
        this.piaoJulist = in.createTypedArrayList(FtspZbPjxx.CREATOR);
    }

    public static final Parcelable.Creator<FtspDjJjqdVO> CREATOR = new Parcelable.Creator<FtspDjJjqdVO>() {
        @Override
        public FtspDjJjqdVO createFromParcel(Parcel source) {
            return new FtspDjJjqdVO(source);
        }

        @Override
        public FtspDjJjqdVO[] newArray(int size) {
            return new FtspDjJjqdVO[size];
        }
    };
}
