/*
 * Holds eleven String and nine double values as a plain bean with a getter and setter for each,
 * and carries them across Android component or process boundaries in a Parcel. writeToParcel emits
 * the fields in one fixed order, and the Parcel constructor, reached through CREATOR, reads them
 * back in that same order, so the two lists must always be edited together. Neither side calls
 * into FtspObject's parcel handling, which keeps the written and read layouts symmetric.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.ztxx;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

/**
 * 总账科目
 */
public class FtspZbKmyeVO extends FtspObject {
    private String ztZtxxId;
    private String ztKjkmId;
    /**
     * The nine double fields start at 0.0 on an instance built with the no-arg constructor, so an
     * amount that was never set cannot be told apart from a real zero.
     */
    private double qcYe;
    private double qmYe;
    private double jfLj;
    private double dfLj;
    private double syFse;
    private String kjQj;
    private String yeFx;
    private double currentYe;
    private String kmMc;
    private String kmDm;
    private String wldwLx;
    private String kmlbCode;
    private double priorSyFse;
    private double yearJfLj;
    private double yearDfLj;
    private String PzNo;
    private String zy;
    private String cszkCode;

    /**
     * Leaves every String null and every double at 0.0; callers fill the instance through the
     * setters.
     */
    public FtspZbKmyeVO() {
        super();
    }


    /**
     * Parcel stores no field tags, so this must read strings and doubles in exactly the sequence
     * writeToParcel wrote them. Reading a double where a string was written shifts every later
     * value. A null passed to writeString comes back as null from readString.
     */
    protected FtspZbKmyeVO(Parcel in) {
        ztZtxxId = in.readString();
        ztKjkmId = in.readString();
        qcYe = in.readDouble();
        qmYe = in.readDouble();
        jfLj = in.readDouble();
        dfLj = in.readDouble();
        syFse = in.readDouble();
        kjQj = in.readString();
        yeFx = in.readString();
        currentYe = in.readDouble();
        kmMc = in.readString();
        kmDm = in.readString();
        wldwLx = in.readString();
        kmlbCode = in.readString();
        priorSyFse = in.readDouble();
        yearJfLj = in.readDouble();
        yearDfLj = in.readDouble();
        PzNo = in.readString();
        zy = in.readString();
        cszkCode = in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR when unparcelling, so it must stay
     * public static final under this name. createFromParcel delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<FtspZbKmyeVO> CREATOR = new Parcelable.Creator<FtspZbKmyeVO>() {
        @Override
        public FtspZbKmyeVO createFromParcel(Parcel in) {
            return new FtspZbKmyeVO(in);
        }

        @Override
        public FtspZbKmyeVO[] newArray(int size) {
            // Returns an array of the requested length with every slot null; Parcel uses it when
            // reading typed arrays of this class.
            return new FtspZbKmyeVO[size];
        }
    };

    public String getZtZtxxId() {
        return ztZtxxId;
    }

    public void setZtZtxxId(String ztZtxxId) {
        this.ztZtxxId = ztZtxxId;
    }

    public String getZtKjkmId() {
        return ztKjkmId;
    }

    public void setZtKjkmId(String ztKjkmId) {
        this.ztKjkmId = ztKjkmId;
    }

    public double getQcYe() {
        return qcYe;
    }

    public void setQcYe(double qcYe) {
        this.qcYe = qcYe;
    }

    public double getQmYe() {
        return qmYe;
    }

    public void setQmYe(double qmYe) {
        this.qmYe = qmYe;
    }

    public double getJfLj() {
        return jfLj;
    }

    public void setJfLj(double jfLj) {
        this.jfLj = jfLj;
    }

    public double getDfLj() {
        return dfLj;
    }

    public void setDfLj(double dfLj) {
        this.dfLj = dfLj;
    }

    public double getSyFse() {
        return syFse;
    }

    public void setSyFse(double syFse) {
        this.syFse = syFse;
    }

    public String getKjQj() {
        return kjQj;
    }

    public void setKjQj(String kjQj) {
        this.kjQj = kjQj;
    }

    public String getYeFx() {
        return yeFx;
    }

    public void setYeFx(String yeFx) {
        this.yeFx = yeFx;
    }

    public double getCurrentYe() {
        return currentYe;
    }

    public void setCurrentYe(double currentYe) {
        this.currentYe = currentYe;
    }

    public String getKmMc() {
        return kmMc;
    }

    public void setKmMc(String kmMc) {
        this.kmMc = kmMc;
    }

    public String getKmDm() {
        return kmDm;
    }

    public void setKmDm(String kmDm) {
        this.kmDm = kmDm;
    }

    public String getWldwLx() {
        return wldwLx;
    }

    public void setWldwLx(String wldwLx) {
        this.wldwLx = wldwLx;
    }

    public String getKmlbCode() {
        return kmlbCode;
    }

    public void setKmlbCode(String kmlbCode) {
        this.kmlbCode = kmlbCode;
    }

    public double getPriorSyFse() {
        return priorSyFse;
    }

    public void setPriorSyFse(double priorSyFse) {
        this.priorSyFse = priorSyFse;
    }

    public double getYearJfLj() {
        return yearJfLj;
    }

    public void setYearJfLj(double yearJfLj) {
        this.yearJfLj = yearJfLj;
    }

    public double getYearDfLj() {
        return yearDfLj;
    }

    public void setYearDfLj(double yearDfLj) {
        this.yearDfLj = yearDfLj;
    }

    public String getPzNo() {
        return PzNo;
    }

    public void setPzNo(String pzNo) {
        PzNo = pzNo;
    }

    public String getZy() {
        return zy;
    }

    public void setZy(String zy) {
        this.zy = zy;
    }

    public String getCszkCode() {
        return cszkCode;
    }

    public void setCszkCode(String cszkCode) {
        this.cszkCode = cszkCode;
    }

    @Override
    public int describeContents() {
        // Zero tells Android the parcel carries no file descriptors, which holds because every
        // field is a String or a double.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these twenty writes is the wire format. Any field that is added, removed or
        // reordered here needs the identical change in the Parcel constructor, or every value
        // after the first mismatch is read into the wrong field.
        dest.writeString(ztZtxxId);
        dest.writeString(ztKjkmId);
        dest.writeDouble(qcYe);
        dest.writeDouble(qmYe);
        dest.writeDouble(jfLj);
        dest.writeDouble(dfLj);
        dest.writeDouble(syFse);
        dest.writeString(kjQj);
        dest.writeString(yeFx);
        dest.writeDouble(currentYe);
        dest.writeString(kmMc);
        dest.writeString(kmDm);
        dest.writeString(wldwLx);
        dest.writeString(kmlbCode);
        dest.writeDouble(priorSyFse);
        dest.writeDouble(yearJfLj);
        dest.writeDouble(yearDfLj);
        dest.writeString(PzNo);
        dest.writeString(zy);
        dest.writeString(cszkCode);
    }
}
