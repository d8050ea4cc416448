package com.calbero.android.ftsp.utils.bean.ztxx;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

/**
 * Ftsp体系中应交税金类型
 */
public class FtspZtSklx extends FtspObject {


    // 税种名称
    private String skMc;

    // 关联字体科目类型Id
    private String ztKjkmId;

    // 关联字体账套信息Id
    private String ztZtxxId;

    // 内部编码
    private String nbbm;


    /**
     * Tax code. It is written to the parcel first of this class's fields even though it is
     * declared last.
     */
    private String skBm;

    public String getSkBm() {
        return skBm;
    }

    public void setSkBm(String skBm) {
        this.skBm = skBm;
    }

    public String getSkMc() {
        return skMc;
    }

    public void setSkMc(String skMc) {
        this.skMc = skMc;
    }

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
    public void writeToParcel(Parcel out, int flags) {
        // The layout is the FtspObject fields, skBm, skMc, ztKjkmId, ztZtxxId, nbbm, and
        // FtspZtSklx(Parcel) reads exactly that sequence. A new field must go in at the same
        // position on both sides.
        super.writeToParcel(out, flags);
        out.writeString(skBm);
        out.writeString(skMc);
        out.writeString(ztKjkmId);
        out.writeString(ztZtxxId);
        out.writeString(nbbm);
    }


    public static final Parcelable.Creator<FtspZtSklx> CREATOR = new Parcelable.Creator<FtspZtSklx>() {
        public FtspZtSklx[] newArray(int size) {
            return new FtspZtSklx[size];
        }

        public FtspZtSklx createFromParcel(Parcel in) {
            return new FtspZtSklx(in);
        }
    };

    /**
     * A Parcel carries no field names, only positions, so this must mirror writeToParcel one read
     * per write.
     */
    public FtspZtSklx(Parcel in) {
        super(in);
        skBm = in.readString();
        skMc = in.readString();
        ztKjkmId = in.readString();
        ztZtxxId = in.readString();
        nbbm = in.readString();
    }
    public FtspZtSklx(){}
}
