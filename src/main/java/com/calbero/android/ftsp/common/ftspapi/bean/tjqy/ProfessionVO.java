/*
 * Holds one record of five string fields with getters and setters, and sends it through an Android
 * Parcel. The fields are written after the parent's data and read back in the same order.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.tjqy;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

public class ProfessionVO extends FtspObject{
    private String hydm;
    private String hymc;
    private String zyhy;
    private String level;
    private String parentId;

    public String getHydm() {
        return hydm;
    }

    public void setHydm(String hydm) {
        this.hydm = hydm;
    }

    public String getHymc() {
        return hymc;
    }

    public void setHymc(String hymc) {
        this.hymc = hymc;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getZyhy() {
        return zyhy;
    }

    public void setZyhy(String zyhy) {
        this.zyhy = zyhy;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(hydm);
        dest.writeString(hymc);
        dest.writeString(zyhy);
        dest.writeString(level);
        dest.writeString(parentId);
    }

    public static final Parcelable.Creator<ProfessionVO> CREATOR = new Parcelable.Creator<ProfessionVO>() {
        @Override
        public ProfessionVO createFromParcel(Parcel in) {
            return new ProfessionVO(in);
        }

        @Override
        public ProfessionVO[] newArray(int size) {
            return new ProfessionVO[size];
        }
    };

    /**
     * Leaves all five fields null until the setters run.
     */
    public ProfessionVO() {

    }

    /**
     * Reached through CREATOR. super(in) consumes the parent's part before the five strings are
     * read.
     */
    protected ProfessionVO(Parcel in) {
        super(in);
        hydm = in.readString();
        hymc = in.readString();
        zyhy = in.readString();
        level = in.readString();
        parentId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
