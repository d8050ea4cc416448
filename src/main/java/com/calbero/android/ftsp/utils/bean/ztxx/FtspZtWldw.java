/*
 * Holds a counterparty unit record in six String fields: an account-set id, a unit number, a unit
 * name, wldwPyAll, wldwPySzm and an identification number. All six travel through a parcel by
 * writeToParcel and by the Parcel constructor that CREATOR calls. No FtspObject field is written
 * or read in this class's parcel code.
 */
package com.calbero.android.ftsp.utils.bean.ztxx;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

public class FtspZtWldw extends FtspObject {

    //关联字体账套信息Id
    private String ztZtxxId;

    //单位编号
    private String dwBh;

    //单位名称
    private String dwMc;

    private String wldwPyAll;
    private String wldwPySzm;
    private String dwSbh;//单位识别号

    public String getZtZtxxId() {
        return ztZtxxId;
    }

    public void setZtZtxxId(String ztZtxxId) {
        this.ztZtxxId = ztZtxxId;
    }

    public String getDwBh() {
        return dwBh;
    }

    public void setDwBh(String dwBh) {
        this.dwBh = dwBh;
    }

    public String getDwMc() {
        return dwMc;
    }

    public void setDwMc(String dwMc) {
        this.dwMc = dwMc;
    }

    public String getDwSbh() {
        return dwSbh;
    }

    public void setDwSbh(String dwSbh) {
        this.dwSbh = dwSbh;
    }

    public String getWldwPyAll() {
        return wldwPyAll;
    }

    public void setWldwPyAll(String wldwPyAll) {
        this.wldwPyAll = wldwPyAll;
    }

    public String getWldwPySzm() {
        return wldwPySzm;
    }

    public void setWldwPySzm(String wldwPySzm) {
        this.wldwPySzm = wldwPySzm;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {

        // Six strings in the order ztZtxxId, dwBh, dwMc, wldwPyAll, wldwPySzm, dwSbh. The Parcel
        // constructor reads exactly this sequence.
        out.writeString(ztZtxxId);
        out.writeString(dwBh);
        out.writeString(dwMc);
        out.writeString(wldwPyAll);
        out.writeString(wldwPySzm);
        out.writeString(dwSbh);
    }

    public static final Parcelable.Creator<FtspZtWldw> CREATOR = new Parcelable.Creator<FtspZtWldw>() {
        public FtspZtWldw[] newArray(int size) {
            return new FtspZtWldw[size];
        }

        public FtspZtWldw createFromParcel(Parcel in) {
            return new FtspZtWldw(in);
        }
    };

    /**
     * Reads the six strings in the order they were written. Every value is a String, so a
     * mismatched order raises no error. For example, reading dwMc one step early would put the
     * unit name into dwBh.
     */
    public FtspZtWldw(Parcel in) {
        ztZtxxId = in.readString();
        dwBh = in.readString();
        dwMc = in.readString();
        wldwPyAll = in.readString();
        wldwPySzm = in.readString();
        dwSbh = in.readString();

    }


    /**
     * All six fields stay null until the setters are called. writeString accepts null, so an
     * unfilled object still parcels and comes back with the same nulls.
     */
    public FtspZtWldw() {
    }
}
