/*
 * Extends the tax-type record FtspZtSklx with three more strings and keeps it Parcelable. The
 * parent's writeToParcel and Parcel constructor handle its fields first, and this class then
 * appends kmDm, kmMc and wldwLx. A parcel is therefore the parent's layout followed by these three
 * values.
 */
package com.calbero.android.ftsp.utils.bean.ztxx;

import android.os.Parcel;
import android.os.Parcelable;

public class FtspZtSklxVO extends FtspZtSklx {
    private String kmDm;//科目代码
    private String kmMc;//科目名称
    private String wldwLx;//往来单位类型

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
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);

        // Must stay in the order the Parcel constructor reads: the parent's fields, kmDm, kmMc,
        // wldwLx.
        out.writeString(kmDm);
        out.writeString(kmMc);
        out.writeString(wldwLx);


    }


    /**
     * Parcel uses this CREATOR to rebuild the object. It must build an FtspZtSklxVO, not the
     * parent class, or the three extra strings would stay unread.
     */
    public static final Parcelable.Creator<FtspZtSklxVO> CREATOR = new Parcelable.Creator<FtspZtSklxVO>() {
        public FtspZtSklxVO[] newArray(int size) {
            return new FtspZtSklxVO[size];
        }

        public FtspZtSklxVO createFromParcel(Parcel in) {
            return new FtspZtSklxVO(in);
        }
    };


    /**
     * super(in) first consumes every field the parent wrote, which leaves the read position at
     * kmDm. Reordering the three reads below would shift each value into the wrong field.
     */
    public FtspZtSklxVO(Parcel in) {
        super(in);

        kmDm = in.readString();
        kmMc = in.readString();
        wldwLx = in.readString();
    }

    public FtspZtSklxVO() {
    }
}
