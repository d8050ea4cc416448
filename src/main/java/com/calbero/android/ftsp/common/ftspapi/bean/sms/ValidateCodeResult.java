/*
 * Holds the vcodeId that results from checking a picture verification code and passes it through a
 * Parcel. vcodeId is written and read right after the parent's data.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.sms;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

/**
 * 验证图片验证码的结果
 */

public class ValidateCodeResult extends FtspObject {

    private String vcodeId;

    public ValidateCodeResult() {
    }

    /**
     * Reached through CREATOR. super(in) has to consume the parent's part before vcodeId is read,
     * matching the order in writeToParcel.
     */
    protected ValidateCodeResult(Parcel in) {
        super(in);
        vcodeId = in.readString();
    }

    public static final Parcelable.Creator<ValidateCodeResult> CREATOR = new Parcelable.Creator<ValidateCodeResult>() {
        @Override
        public ValidateCodeResult createFromParcel(Parcel in) {
            return new ValidateCodeResult(in);
        }

        @Override
        public ValidateCodeResult[] newArray(int size) {
            return new ValidateCodeResult[size];
        }
    };

    public String getVcodeId() {
        return vcodeId;
    }

    public void setVcodeId(String vcodeId) {
        this.vcodeId = vcodeId;
    }

    @Override
    public String toString() {
        // Prints only vcodeId and leaves the inherited id out.
        return "ValidateCodeResult{" +
                "vcodeId='" + vcodeId + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(vcodeId);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
