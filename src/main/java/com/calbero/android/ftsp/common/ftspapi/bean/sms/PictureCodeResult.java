/*
 * Carries the picture verification code string from a returned result, on top of the parent's
 * data, and lets it travel as a Parcelable. The Parcel constructor and writeToParcel both keep
 * pCode right after the parent's part.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.sms;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

/**
 * 图片验证码返回结果
 */
public class PictureCodeResult extends  FtspObject {
    private String pCode;


    /**
     * Reached through CREATOR. super(in) must read the parent's part first so that pCode is taken
     * from the right position in the Parcel.
     */
    protected PictureCodeResult(Parcel in) {
        super(in);
        pCode= in.readString();

    }

    public static final Parcelable.Creator<PictureCodeResult> CREATOR = new Parcelable.Creator<PictureCodeResult>() {
        @Override
        public PictureCodeResult createFromParcel(Parcel in) {
            return new PictureCodeResult(in);
        }

        @Override
        public PictureCodeResult[] newArray(int size) {
            return new PictureCodeResult[size];
        }
    };

    public String getPCode() {
        return pCode;
    }

    public void setPCode(String pCode) {
        this.pCode= pCode;
    }

    public PictureCodeResult() {
    }

    @Override
    public String toString() {
        // Includes the inherited id alongside pCode.
        return "PictureCodeResult{" +
                "id='" + id + '\'' +
                ", pCode='" + pCode + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(pCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
