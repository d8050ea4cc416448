/*
 * Represents one entry of the dataList in DailyWeekReportVo and carries it across Android Parcels.
 * writeToParcel writes the FtspObject part first and then the six strings in declaration order.
 * The Parcel constructor reads them back in that same order, and CREATOR gives Parcel's typed-list
 * calls a way to rebuild the entry.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.outwork;

import android.os.Parcel;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

public class DailyWeekReportDataVo extends FtspObject {
    public String cellValue;
    public String bbMbCellId;
    public String hc;
    public String bbMbId;
    public String bbType;
    public String key;

    /**
     * Sets only the two given fields, so hc, bbMbId, bbType and key stay null until assigned; null
     * strings survive the parcel round trip as null.
     */
    public DailyWeekReportDataVo(String cellValue, String bbMbCellId) {
        this.cellValue = cellValue;
        this.bbMbCellId = bbMbCellId;
    }

    /**
     * Must read in exactly the order writeToParcel writes, base part first; a swapped or added
     * read shifts every later value.
     */
    protected DailyWeekReportDataVo(Parcel in) {
        super(in);
        cellValue = in.readString();
        bbMbCellId = in.readString();
        hc = in.readString();
        bbMbId = in.readString();
        bbType = in.readString();
        key = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(cellValue);
        dest.writeString(bbMbCellId);
        dest.writeString(hc);
        dest.writeString(bbMbId);
        dest.writeString(bbType);
        dest.writeString(key);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DailyWeekReportDataVo> CREATOR = new Creator<DailyWeekReportDataVo>() {
        @Override
        public DailyWeekReportDataVo createFromParcel(Parcel in) {
            return new DailyWeekReportDataVo(in);
        }

        @Override
        public DailyWeekReportDataVo[] newArray(int size) {
            return new DailyWeekReportDataVo[size];
        }
    };
}
