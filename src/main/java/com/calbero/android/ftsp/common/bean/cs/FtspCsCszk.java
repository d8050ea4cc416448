/*
 * Holds one header record as strings: an id link, a period, a status, notes, two document text
 * fields and a submit state. It also carries that record across Android Parcels. The Parcel
 * constructor and writeToParcel move the FtspObject part first, then the eight own fields in one
 * fixed order. CREATOR calls that constructor so the framework can rebuild instances and arrays.
 * The setters only store values and check nothing.
 */
package com.calbero.android.ftsp.common.bean.cs;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

// 临时报表主表
public class FtspCsCszk extends FtspObject {
    /**
     * @see FtspCsZtZtxx#id
     */
    private String ztZtxxId;
    private String kjQj;//会计期
    private String status;//状态，01期末草稿，02期末稿待审核，03期末稿待归档，04期末稿已审核
    private String attention;//注意事项
    private String wrzDoc;//未认证发票内容
    private String cbDoc;//差别报表内容
    private String submitStatus;//提交小蜜状态
    private String submitDate;//提交小蜜时间

    /**
     * Leaves every field null; callers fill it through the setters.
     */
    public FtspCsCszk() {
    }

    /**
     * Must read in exactly the order writeToParcel writes: super first, then ztZtxxId through
     * submitDate. Reordering or adding a field on only one side shifts every later string onto the
     * wrong field.
     */
    protected FtspCsCszk(Parcel in) {
        super(in);
        ztZtxxId = in.readString();
        kjQj = in.readString();
        status = in.readString();
        attention = in.readString();
        wrzDoc = in.readString();
        cbDoc = in.readString();
        submitStatus = in.readString();
        submitDate = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(ztZtxxId);
        dest.writeString(kjQj);
        dest.writeString(status);
        dest.writeString(attention);
        dest.writeString(wrzDoc);
        dest.writeString(cbDoc);
        dest.writeString(submitStatus);
        dest.writeString(submitDate);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Parcel uses this to rebuild an instance through the protected constructor; newArray only
     * allocates an array of nulls of the given size.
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
}
