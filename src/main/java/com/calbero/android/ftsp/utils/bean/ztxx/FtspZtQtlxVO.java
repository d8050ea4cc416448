/*
 * Adds three more strings, kmDm, kmMc and wldwLx, to FtspZtQtlx and makes the object Parcelable.
 * writeToParcel writes these three strings. The Parcel constructor, which CREATOR calls, reads
 * them back in the same order, so the two methods must change together.
 */
package com.calbero.android.ftsp.utils.bean.ztxx;

import android.os.Parcel;
import android.os.Parcelable;

public class FtspZtQtlxVO extends FtspZtQtlx{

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

            // Only the three fields declared in this class go into the parcel, in the order kmDm,
            // kmMc, wldwLx.
            out.writeString(kmDm);
            out.writeString(kmMc);
            out.writeString(wldwLx);
        }

        public static final Parcelable.Creator<FtspZtQtlxVO> CREATOR = new Parcelable.Creator<FtspZtQtlxVO>() {
            public FtspZtQtlxVO[] newArray(int size) {
                return new FtspZtQtlxVO[size];
            }

            public FtspZtQtlxVO createFromParcel(Parcel in) {
                return new FtspZtQtlxVO(in);
            }
        };


        /**
         * The parent's no-argument constructor runs first. The three fields are then filled from
         * the parcel in the order they were written.
         */
        public FtspZtQtlxVO(Parcel in) {

            kmDm = in.readString();
            kmMc = in.readString();
            wldwLx = in.readString();
        }
        /**
         * All three fields start null until the setters are called. writeString accepts null, so
         * such an object still parcels.
         */
        public FtspZtQtlxVO(){}
}
