package com.calbero.android.ftsp.utils.bean.ztxx;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

/**
 * Ftsp体系中其他单据类型
 */
public class FtspZtQtlx extends FtspObject {

    private String ztKjkmId; // 关联会计科目Id
    private String ztZtxxId; // 关联账套信息Id
    private String djBm; // 单据编码
    private String djMc; // 单据名称
    private String zt; // 状态
    private String nbbm; // 内部编码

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

    public String getDjBm() {
        return djBm;
    }

    public void setDjBm(String djBm) {
        this.djBm = djBm;
    }

    public String getDjMc() {
        return djMc;
    }

    public void setDjMc(String djMc) {
        this.djMc = djMc;
    }

    public String getZt() {
        return zt;
    }

    public void setZt(String zt) {
        this.zt = zt;
    }

    public String getNbbm() {
        return nbbm;
    }

    public void setNbbm(String nbbm) {
        this.nbbm = nbbm;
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
        dest.writeString(this.djBm);
        dest.writeString(this.djMc);
        dest.writeString(this.zt);
        dest.writeString(this.nbbm);
    }

    public FtspZtQtlx() {
    }

    protected FtspZtQtlx(Parcel in) {
        super(in);
        this.ztKjkmId = in.readString();
        this.ztZtxxId = in.readString();
        this.djBm = in.readString();
        this.djMc = in.readString();
        this.zt = in.readString();
        this.nbbm = in.readString();
    }

    public static final Parcelable.Creator<FtspZtQtlx> CREATOR = new Parcelable.Creator<FtspZtQtlx>() {
        @Override
        public FtspZtQtlx createFromParcel(Parcel source) {
            return new FtspZtQtlx(source);
        }

        @Override
        public FtspZtQtlx[] newArray(int size) {
            return new FtspZtQtlx[size];
        }
    };
}
