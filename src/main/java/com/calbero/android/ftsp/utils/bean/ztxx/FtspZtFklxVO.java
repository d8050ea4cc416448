package com.calbero.android.ftsp.utils.bean.ztxx;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

/**
 * Ftsp体系中付款类型
 */
public class FtspZtFklxVO extends FtspObject {

    private String ztKjkmId; // 关联会计科目Id
    private String ztZtxxId; // 关联账套信息Id
    private String fkBm; // 付款编码
    private String fkMc; // 付款名称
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

    public String getFkBm() {
        return fkBm;
    }

    public void setFkBm(String fkBm) {
        this.fkBm = fkBm;
    }

    public String getFkMc() {
        return fkMc;
    }

    public void setFkMc(String fkMc) {
        this.fkMc = fkMc;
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
        dest.writeString(this.fkBm);
        dest.writeString(this.fkMc);
        dest.writeString(this.kmDm);
        dest.writeString(this.kmMc);
        dest.writeString(this.wldwLx);
    }

    public FtspZtFklxVO() {
    }

    protected FtspZtFklxVO(Parcel in) {
        super(in);
        this.ztKjkmId = in.readString();
        this.ztZtxxId = in.readString();
        this.fkBm = in.readString();
        this.fkMc = in.readString();
        this.kmDm = in.readString();
        this.kmMc = in.readString();
        this.wldwLx = in.readString();
    }

    public static final Parcelable.Creator<FtspZtFklxVO> CREATOR = new Parcelable.Creator<FtspZtFklxVO>() {
        @Override
        public FtspZtFklxVO createFromParcel(Parcel source) {
            return new FtspZtFklxVO(source);
        }

        @Override
        public FtspZtFklxVO[] newArray(int size) {
            return new FtspZtFklxVO[size];
        }
    };
}
