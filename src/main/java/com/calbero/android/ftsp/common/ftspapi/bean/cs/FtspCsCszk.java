/*
 * Holds one record of ten string fields on top of the FtspObject base and moves it between Android
 * components through a Parcel. writeToParcel lets FtspObject write its part first and then appends
 * the ten fields in declaration order. The protected Parcel constructor calls super(in) and reads
 * the fields back in that same order, and CREATOR wraps that constructor for the framework. A
 * Parcel stores no field names, so reader and writer share one positional layout, and adding,
 * removing or reordering a field means editing both. Every other method is a plain getter or
 * setter with no checks, so any field may hold null.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.cs;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

public class FtspCsCszk extends FtspObject {

    private String ztZtxxId;
    /**
     * 所属月份
     */
    private String kjQj;
    /**
     * 状态
     */
    private String status;
    /**
     * 需要关注事项
     */
    private String attention;

    private String wrzDoc;

    /**
     * 财务分析文档
     */
    private String cwFxDoc;

    private String cbDoc;
    /**
     * 提交状态
     */
    private String submitStatus;
    /**
     * 提交时间
     */
    private String submitDate;
    /**
     * 财务异常标志
     */
    private String cwYcbz;

    /**
     * Leaves every field null until a setter runs.
     */
    public FtspCsCszk() {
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAttention() {
        return attention;
    }

    public void setAttention(String attention) {
        this.attention = attention;
    }

    public String getWrzDoc() {
        return wrzDoc;
    }

    public String getCwFxDoc() {
        return cwFxDoc;
    }

    public void setCwFxDoc(String cwFxDoc) {
        this.cwFxDoc = cwFxDoc;
    }

    public void setWrzDoc(String wrzDoc) {
        this.wrzDoc = wrzDoc;
    }

    public String getCbDoc() {
        return cbDoc;
    }

    public void setCbDoc(String cbDoc) {
        this.cbDoc = cbDoc;
    }

    public String getSubmitStatus() {
        return submitStatus;
    }

    public void setSubmitStatus(String submitStatus) {
        this.submitStatus = submitStatus;
    }

    public String getSubmitDate() {
        return submitDate;
    }

    public void setSubmitDate(String submitDate) {
        this.submitDate = submitDate;
    }

    public String getCwYcbz() {
        return cwYcbz;
    }

    public void setCwYcbz(String cwYcbz) {
        this.cwYcbz = cwYcbz;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This call must stay first, because the constructor's super(in) reads the FtspObject part
        // before ztZtxxId. Moving it would shift every field read by the size of the base data.
        super.writeToParcel(parcel, i);
        parcel.writeString(ztZtxxId);
        parcel.writeString(kjQj);
        parcel.writeString(status);
        parcel.writeString(attention);
        parcel.writeString(wrzDoc);
        parcel.writeString(cwFxDoc);
        parcel.writeString(cbDoc);
        parcel.writeString(submitStatus);
        parcel.writeString(submitDate);
        parcel.writeString(cwYcbz);
    }

    /**
     * Protected so a subclass can chain to it. It reads the layout writeToParcel produces: the
     * base part, then ten strings from ztZtxxId to cwYcbz.
     */
    protected FtspCsCszk(Parcel in) {
        super(in);
        ztZtxxId = in.readString();
        kjQj = in.readString();
        status = in.readString();
        attention = in.readString();
        wrzDoc = in.readString();
        cwFxDoc = in.readString();
        cbDoc = in.readString();
        submitStatus = in.readString();
        submitDate = in.readString();
        cwYcbz = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no special objects such as file descriptors.
        return 0;
    }

    /**
     * Android finds this static field by name when it rebuilds instances. newArray only sizes an
     * array of null slots for typed-array reads.
     */
    public static final Parcelable.Creator<FtspCsCszk> CREATOR = new Parcelable.Creator<FtspCsCszk>() {
        @Override
        public FtspCsCszk createFromParcel(Parcel in) {
            return new FtspCsCszk(in);
        }

        @Override
        public FtspCsCszk[] newArray(int size) {
            return new FtspCsCszk[size];
        }
    };
}
