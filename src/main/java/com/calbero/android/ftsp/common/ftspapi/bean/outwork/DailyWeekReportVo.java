/*
 * Holds a report header and its list of cell entries, passed between components as a Parcelable.
 * writeToParcel emits the FtspObject part, then the nine header strings, then dataList as a typed
 * list. The Parcel constructor reads them back in that order, using the DailyWeekReportDataVo
 * CREATOR for the list. clone builds a detached copy with its own list and entry objects.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.outwork;

import android.os.Parcel;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

import java.util.ArrayList;
import java.util.List;

public class DailyWeekReportVo extends FtspObject {
    public String userId;
    /**
     * 汇报人
     */
    public String hbr;
    /**
     * 直属领导Id
     */
    public String zsld;
    /**
     * 时间上
     */
    public String sjsj;
    /**
     * 所在区域
     */
    public String ssQj;
    /**
     * 所在岗位
     */
    public String ssgw;
    /**
     * 角色类型rolecode
     */
    public String roleType;
    /**
     * 报告类型，日报：D，周报：W
     */
    public String bglx;
    /**
     * 所在区域部门id
     */
    public String ssqybm;
    /**
     * The constructor leaves this null; writeTypedList records a null list as such, and
     * createTypedArrayList then returns null rather than an empty list.
     */
    public List<DailyWeekReportDataVo> dataList;

    public DailyWeekReportVo(String userId, String hbr, String zsld, String sjsj, String ssQj, String ssgw, String roleType, String bglx, String ssqybm) {
        this.userId = userId;
        this.hbr = hbr;
        this.zsld = zsld;
        this.sjsj = sjsj;
        this.ssQj = ssQj;
        this.ssgw = ssgw;
        this.roleType = roleType;
        this.bglx = bglx;
        this.ssqybm = ssqybm;
    }

    protected DailyWeekReportVo(Parcel in) {
        super(in);
        userId = in.readString();
        hbr = in.readString();
        zsld = in.readString();
        sjsj = in.readString();
        ssQj = in.readString();
        ssgw = in.readString();
        roleType = in.readString();
        bglx = in.readString();
        ssqybm = in.readString();
        dataList = in.createTypedArrayList(DailyWeekReportDataVo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(userId);
        dest.writeString(hbr);
        dest.writeString(zsld);
        dest.writeString(sjsj);
        dest.writeString(ssQj);
        dest.writeString(ssgw);
        dest.writeString(roleType);
        dest.writeString(bglx);
        dest.writeString(ssqybm);
        // dataList is the last item on both sides, so a new header field has to go into the same
        // slot in writeToParcel and in the Parcel constructor.
        dest.writeTypedList(dataList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DailyWeekReportVo> CREATOR = new Creator<DailyWeekReportVo>() {
        @Override
        public DailyWeekReportVo createFromParcel(Parcel in) {
            return new DailyWeekReportVo(in);
        }

        @Override
        public DailyWeekReportVo[] newArray(int size) {
            return new DailyWeekReportVo[size];
        }
    };

    @Override
    public DailyWeekReportVo clone() {
        // Rebuilds through the public constructor rather than super.clone, so only the nine header
        // strings and, for each entry, cellValue and bbMbCellId reach the copy; FtspObject state
        // and the entries' hc, bbMbId, bbType and key are not carried over, and a null dataList
        // stays null. Example: a source with two entries yields a new list holding two new entry
        // objects with the same two values each.
        DailyWeekReportVo copy = new DailyWeekReportVo(userId, hbr, zsld,
                sjsj, ssQj, ssgw, roleType,
                bglx, ssqybm);
        if (this.dataList != null) {
            copy.dataList = new ArrayList<>();
            for (DailyWeekReportDataVo vo : this.dataList) {
                DailyWeekReportDataVo newVo = new DailyWeekReportDataVo(vo.cellValue, vo.bbMbCellId);
                copy.dataList.add(newVo);
            }
        }

        return copy;
    }
}
