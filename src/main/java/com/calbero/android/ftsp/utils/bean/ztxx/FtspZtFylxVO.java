package com.calbero.android.ftsp.utils.bean.ztxx;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

/**
 * Ftsp体系中费用类型
 */
public class FtspZtFylxVO extends FtspObject {

    private String ztKjkmId; // 关联会计科目Id
    private String ztZtxxId; // 关联账套信息Id
    private String fyBm; // 费用编码
    private String fyMc; // 费用名称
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

    public String getFyBm() {
        return fyBm;
    }

    public void setFyBm(String fyBm) {
        this.fyBm = fyBm;
    }

    public String getFyMc() {
        return fyMc;
    }

    public void setFyMc(String fyMc) {
        this.fyMc = fyMc;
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
        dest.writeString(this.fyBm);
        dest.writeString(this.fyMc);
        dest.writeString(this.kmDm);
        dest.writeString(this.kmMc);
        dest.writeString(this.wldwLx);
    }

    public FtspZtFylxVO() {
    }

    protected FtspZtFylxVO(Parcel in) {
        super(in);
        this.ztKjkmId = in.readString();
        this.ztZtxxId = in.readString();
        this.fyBm = in.readString();
        this.fyMc = in.readString();
        this.kmDm = in.readString();
        this.kmMc = in.readString();
        this.wldwLx = in.readString();
    }

    public static final Parcelable.Creator<FtspZtFylxVO> CREATOR = new Parcelable.Creator<FtspZtFylxVO>() {
        @Override
        public FtspZtFylxVO createFromParcel(Parcel source) {
            return new FtspZtFylxVO(source);
        }

        @Override
        public FtspZtFylxVO[] newArray(int size) {
            return new FtspZtFylxVO[size];
        }
    };
}
