/*
 * Holds one log entry as six string fields with getters and setters, and makes it Parcelable.
 * writeToParcel and the Parcel constructor, reached via CREATOR, share one field order: mtNo
 * first, seq fifth, loginName last. That order differs from the declaration order, and the two
 * methods must be kept matched.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.infra;

import android.os.Parcel;
import android.os.Parcelable;

public class FtspInfraLogBean implements Parcelable {
    private String seq;
    private String logType;
    private String content;
    private String logTime;
    private String mtNo;
    private String loginName;

    public FtspInfraLogBean() {
    }

    /**
     * Reads in the exact order writeToParcel writes. Reordering only one side would, for example,
     * put the mtNo value into seq without any error.
     */
    protected FtspInfraLogBean(Parcel in) {
        mtNo = in.readString();
        logType = in.readString();
        content = in.readString();
        logTime = in.readString();
        seq = in.readString();
        loginName = in.readString();
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public String getLogType() {
        return logType;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLogTime() {
        return logTime;
    }

    public void setLogTime(String logTime) {
        this.logTime = logTime;
    }

    public String getMtNo() {
        return mtNo;
    }

    public void setMtNo(String mtNo) {
        this.mtNo = mtNo;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    /**
     * writeString accepts null, so unset fields come back as null after the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mtNo);
        dest.writeString(logType);
        dest.writeString(content);
        dest.writeString(logTime);
        dest.writeString(seq);
        dest.writeString(loginName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FtspInfraLogBean> CREATOR = new Creator<FtspInfraLogBean>() {
        @Override
        public FtspInfraLogBean createFromParcel(Parcel in) {
            return new FtspInfraLogBean(in);
        }

        @Override
        public FtspInfraLogBean[] newArray(int size) {
            return new FtspInfraLogBean[size];
        }
    };

    /**
     * Prints the fields in parcel order. A null field appears as the text null inside quotes,
     * because string concatenation turns null into that word.
     */
    @Override
    public String toString() {
        return "FtspInfraLogBean{" +
                "mtNo='" + mtNo + '\'' +
                ", logType='" + logType + '\'' +
                ", content='" + content + '\'' +
                ", logTime='" + logTime + '\'' +
                ", seq='" + seq + '\'' +
                ", loginName='" + loginName + '\'' +
                '}';
    }
}
