/*
 * Holds the fields shared by the document beans in this package (ztZtxxId, kjQj, jeHj, djDjxxId,
 * ztdh, bz and zt) and carries them through an Android Parcel after FtspObject's own data. A
 * subclass that calls super.writeToParcel and super(in) gets these seven values written and read
 * before its own, so its fields must come after them in both directions.
 */
package com.calbero.android.ftsp.common.bean.danju;

import android.os.Parcel;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

/**
 * 单据基本信息
 */
public class FtspDjBase extends FtspObject {

    private String ztZtxxId;

    /**
     * 会计期间
     */
    private String kjQj;

    /**
     * 金额合计
     */
    private double jeHj;

    /**
     * 单据抽象id
     */
    private String djDjxxId;

    private String ztdh;
    /**
     * 备注
     */
    private String bz;

    /**
     * 状态
     */
    private String zt;

    public FtspDjBase() {
    }

    public String getZt() {
        return zt;
    }

    public void setZt(String zt) {
        this.zt = zt;
    }

    public String getZtZtxxId() {
        return ztZtxxId;
    }

    public void setZtZtxxId(String ztZtxxId) {
        this.ztZtxxId = ztZtxxId;
    }

    public String getKjQj() {
        return kjQj;
    }

    public void setKjQj(String kjQj) {
        this.kjQj = kjQj;
    }

    public double getJeHj() {
        return jeHj;
    }

    public void setJeHj(double jeHj) {
        this.jeHj = jeHj;
    }

    public String getDjDjxxId() {
        return djDjxxId;
    }

    public void setDjDjxxId(String djDjxxId) {
        this.djDjxxId = djDjxxId;
    }

    public String getZtdh() {
        return ztdh;
    }

    public void setZtdh(String ztdh) {
        this.ztdh = ztdh;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The parent's data must go first because the Parcel constructor calls super(in) before
        // reading anything else; a Parcel is read strictly in write order, so swapping these steps
        // would shift every value.
        super.writeToParcel(out, flags);

        out.writeString(ztZtxxId);
        out.writeString(kjQj);
        out.writeString(djDjxxId);
        out.writeString(ztdh);
        // jeHj is written fifth, between ztdh and bz, not in declaration order, and the Parcel
        // constructor reads it at the same position.
        out.writeDouble(jeHj);
        out.writeString(bz);
        out.writeString(zt);
    }

    /**
     * Rebuilds an instance from a Parcel made by writeToParcel, reading the same seven values in
     * the same sequence after FtspObject's part.
     */
    public FtspDjBase(Parcel in) {
        super(in);

        ztZtxxId = in.readString();
        kjQj = in.readString();
        djDjxxId = in.readString();
        ztdh = in.readString();
        jeHj = in.readDouble();
        bz = in.readString();
        zt = in.readString();
    }
}
