/*
 * Holds one row of the pending-task list as public string fields and makes it Parcelable so it can
 * be passed between Android components. writeToParcel writes the thirteen fields and the Parcel
 * constructor reads them back in the same fixed order, which differs from the order of the
 * declarations.
 */
package com.calbero.android.ftsp.common.business.serviceorder;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

/**
 * 外勤待处理任务列表
 */
public class OutWorkListBean extends FtspObject {
    /**
     * 标题
     */
    public String title;
    /**
     * 要求完成日期
     */
    public String date;
    /**
     * 客户名
     */
    public String company;
    /**
     * 所在区域
     */
    public String area;
    /**
     * 客户经理/客户顾问
     */
    public String counselor;
    /**
     * 外勤任务关联id
     */
    public String wqTaskId;
    /**
     * 外勤服务事项id
     */
    public String wqFwsxId;
    /**
     * 客户id
     */
    public String khKhxxId;
    /**
     * 客户等级
     */
    public String level;
    /**
     * 更新时间
     */
    public String updateDate;
    /**
     * 创建时间
     */
    public String createDate;
    /**
     * 运行状态
     */
    public String status;
    /**
     * 当前流程名称
     */

    public String bslcName;

    /**
     * Sets only the five display fields; the ids, level, dates, status and bslcName stay null
     * until they are assigned directly.
     */
    public OutWorkListBean(String title, String date, String company, String area, String counselor) {
        this.title = title;
        this.date = date;
        this.company = company;
        this.area = area;
        this.counselor = counselor;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Parcel strings carry no names,
     * so adding, removing or reordering a field in one method without the other shifts every later
     * value.
     */
    protected OutWorkListBean(Parcel in) {
        title = in.readString();
        date = in.readString();
        company = in.readString();
        area = in.readString();
        counselor = in.readString();
        khKhxxId = in.readString();
        wqFwsxId = in.readString();
        level = in.readString();
        updateDate = in.readString();
        createDate = in.readString();
        status = in.readString();
        bslcName = in.readString();
        wqTaskId = in.readString();
    }

    /**
     * Used by Android to rebuild instances from a Parcel and to allocate typed arrays of this
     * class.
     */
    public static final Parcelable.Creator<OutWorkListBean> CREATOR = new Parcelable.Creator<OutWorkListBean>() {
        @Override
        public OutWorkListBean createFromParcel(Parcel in) {
            return new OutWorkListBean(in);
        }

        @Override
        public OutWorkListBean[] newArray(int size) {
            return new OutWorkListBean[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(date);
        dest.writeString(company);
        dest.writeString(area);
        dest.writeString(counselor);
        dest.writeString(khKhxxId);
        dest.writeString(wqFwsxId);
        dest.writeString(level);
        dest.writeString(updateDate);
        dest.writeString(createDate);
        dest.writeString(status);
        dest.writeString(bslcName);
        dest.writeString(wqTaskId);
    }
}
