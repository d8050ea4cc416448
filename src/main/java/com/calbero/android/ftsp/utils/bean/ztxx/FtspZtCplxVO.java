package com.calbero.android.ftsp.utils.bean.ztxx;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

/**
 * Ftsp体系中采购产品类型
 */
public class FtspZtCplxVO extends FtspObject {

    private String ztKjkmId; // 关联会计科目Id
    private String ztZtxxId; // 关联账套信息Id
    private String cpBm; // 产品编码
    private String cpMc; // 产品名称
    private String kmDm; // 科目代码
    private String kmMc; // 科目名称
    private String wldwLx; // 往来单位类型

    public String getZtKjkmId() {
        return ztKjkmId;
    }

    public void setZtKjkmId(String ztKjkmId) {
        this.ztKjkmId = ztKjkmId;
    }

    public String getZtZtxxId() {
        return ztZtxxId;
    }

    public void setZtZtxxId(String ztZtxxId) {
        this.ztZtxxId = ztZtxxId;
    }

    public String getCpBm() {
        return cpBm;
    }

    public void setCpBm(String cpBm) {
        this.cpBm = cpBm;
    }

    public String getCpMc() {
        return cpMc;
    }

    public void setCpMc(String cpMc) {
        this.cpMc = cpMc;
    }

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.ztKjkmId);
        dest.writeString(this.ztZtxxId);
        dest.writeString(this.cpBm);
        dest.writeString(this.cpMc);
        dest.writeString(this.kmDm);
        dest.writeString(this.kmMc);
        dest.writeString(this.wldwLx);
    }

    public FtspZtCplxVO() {
    }

    protected FtspZtCplxVO(Parcel in) {
        super(in);
        this.ztKjkmId = in.readString();
        this.ztZtxxId = in.readString();
        this.cpBm = in.readString();
        this.cpMc = in.readString();
        this.kmDm = in.readString();
        this.kmMc = in.readString();
        this.wldwLx = in.readString();
    }

    public static final Parcelable.Creator<FtspZtCplxVO> CREATOR = new Parcelable.Creator<FtspZtCplxVO>() {
        @Override
        public FtspZtCplxVO createFromParcel(Parcel source) {
            return new FtspZtCplxVO(source);
        }

        @Override
        public FtspZtCplxVO[] newArray(int size) {
            return new FtspZtCplxVO[size];
        }
    };
}
