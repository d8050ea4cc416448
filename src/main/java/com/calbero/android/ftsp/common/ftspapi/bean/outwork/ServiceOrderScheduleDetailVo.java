/*
 * Carries one task stage record, made of ids, a name, a status code, a remark, an update time, two
 * int progress bounds and three lists of documents and files, and passes it between Android
 * components as a Parcelable. The parcel constructor and writeToParcel form a pair. Each handles
 * the superclass part first, then seven strings, two ints and three typed lists in one fixed
 * order, and every read must match a write item by item. CREATOR is what Android uses to rebuild
 * an instance from a parcel.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.outwork;

import android.os.Parcel;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;
import com.calbero.android.ftsp.common.ftspapi.bean.file.FtspApiFileInfo;

import java.util.ArrayList;
import java.util.List;

public class ServiceOrderScheduleDetailVo extends FtspObject {

    /**
     * The status codes are Strings "0" to "8", not ints, so comparing one with getStatus() needs
     * equals rather than ==, and a null status matches none of them.
     */
    public static final String TASK_STATUS_INIT = "0";
    public static final String TASK_STATUS_TODO = "1";
    public static final String TASK_STATUS_DOING = "2";
    public static final String TASK_STATUS_ERROR = "3";
    public static final String TASK_STATUS_FINISH = "4";
    public static final String TASK_STATUS_WAIT = "5";
    public static final String TASK_STATUS_CONFIRM = "6";
    public static final String TASK_STATUS_STOP = "7";
    public static final String TASK_STATUS_FINISH_CONFIRM = "8";

    /**
     * 外勤服务事项id
     */
    private String wqFwsxId;
    /**
     * 外勤任务id
     */
    private String wqTaskId;
    /**
     * 外勤用户id
     */
    private String wqUserId;
    /**
     * 任务环节名称
     */
    private String name;
    /**
     * 任务环节状态(0不需处理,1待处理,2处理中,3处理异常(不允许撤回),4完成,5部分完成,6跟进中(部分完成,此环节外勤人员需在后续环节收到提示),7中止,8 已确认结束(异常完成),)
     */
    private String status;
    /**
     * 描述
     */
    private String remark;
    /**
     * 更新时间
     */
    private String updateDate;
    /**
     * 预计完成进度起
     */
    private int yjzqq;
    /**
     * 预计完成进度止
     */
    private int yjzqz;

    /**
     * 资料清单
     */
    private List<DocumentListVo> zlqdList;

    /**
     * 附件列表
     */
    private List<FtspApiFileInfo> fileInfoList = new ArrayList<>();
    /**
     * 工会评价
     */
    private List<FtspApiFileInfo> ghpjList = new ArrayList<>();


    /**
     * Leaves the strings and zlqdList null and both ints at 0, while fileInfoList and ghpjList
     * start as empty lists from their initializers.
     */
    public ServiceOrderScheduleDetailVo() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them, so any change in one must be
     * repeated at the same place in the other.
     */
    protected ServiceOrderScheduleDetailVo(Parcel in) {
        // The superclass part comes first because writeToParcel writes it first, and reading it
        // later would shift every field below.
        super(in);
        wqFwsxId = in.readString();
        wqTaskId = in.readString();
        wqUserId = in.readString();
        name = in.readString();
        status = in.readString();
        remark = in.readString();
        updateDate = in.readString();
        yjzqq = in.readInt();
        yjzqz = in.readInt();
        // createTypedArrayList gives null when a null list was written. After a round trip this
        // list, and the two below despite their empty-list initializers, can therefore be null.
        zlqdList = in.createTypedArrayList(DocumentListVo.CREATOR);
        fileInfoList = in.createTypedArrayList(FtspApiFileInfo.CREATOR);
        ghpjList = in.createTypedArrayList(FtspApiFileInfo.CREATOR);
    }

    /**
     * Android reads this public static field to recreate instances, and newArray returns an array
     * whose slots are all null.
     */
    public static final Creator<ServiceOrderScheduleDetailVo> CREATOR = new Creator<ServiceOrderScheduleDetailVo>() {
        @Override
        public ServiceOrderScheduleDetailVo createFromParcel(Parcel in) {
            return new ServiceOrderScheduleDetailVo(in);
        }

        @Override
        public ServiceOrderScheduleDetailVo[] newArray(int size) {
            return new ServiceOrderScheduleDetailVo[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getYjzqq() {
        return yjzqq;
    }

    public void setYjzqq(int yjzqq) {
        this.yjzqq = yjzqq;
    }

    public int getYjzqz() {
        return yjzqz;
    }

    public void setYjzqz(int yjzqz) {
        this.yjzqz = yjzqz;
    }

    public List<DocumentListVo> getZlqdList() {
        return zlqdList;
    }

    public void setZlqdList(List<DocumentListVo> zlqdList) {
        this.zlqdList = zlqdList;
    }

    public List<FtspApiFileInfo> getFileInfoList() {
        return fileInfoList;
    }

    public void setFileInfoList(List<FtspApiFileInfo> fileInfoList) {
        this.fileInfoList = fileInfoList;
    }

    public List<FtspApiFileInfo> getGhpjList() {
        return ghpjList;
    }

    public void setGhpjList(List<FtspApiFileInfo> ghpjList) {
        this.ghpjList = ghpjList;
    }

    public String getWqFwsxId() {
        return wqFwsxId;
    }

    public void setWqFwsxId(String wqFwsxId) {
        this.wqFwsxId = wqFwsxId;
    }

    public String getWqTaskId() {
        return wqTaskId;
    }

    public void setWqTaskId(String wqTaskId) {
        this.wqTaskId = wqTaskId;
    }

    public String getWqUserId() {
        return wqUserId;
    }

    public void setWqUserId(String wqUserId) {
        this.wqUserId = wqUserId;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    /**
     * Prints the strings and the three lists, with list contents shown through their elements' own
     * toString.
     */
    @Override
    public String toString() {
        return "ServiceOrderScheduleDetailVo{" +
                "wqFwsxId='" + wqFwsxId + '\'' +
                ", wqTaskId='" + wqTaskId + '\'' +
                ", wqUserId='" + wqUserId + '\'' +
                ", name='" + name + '\'' +
                ", status='" + status + '\'' +
                ", remark='" + remark + '\'' +
                ", updateDate='" + updateDate + '\'' +
                ", zlqdList=" + zlqdList +
                ", fileInfoList=" + fileInfoList +
                ", ghpjList=" + ghpjList +
                '}';
    }

    /**
     * writeTypedList records a null list as a marker, so the reader gets null back rather than an
     * empty list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(wqFwsxId);
        dest.writeString(wqTaskId);
        dest.writeString(wqUserId);
        dest.writeString(name);
        dest.writeString(status);
        dest.writeString(remark);
        dest.writeString(updateDate);
        dest.writeInt(yjzqq);
        dest.writeInt(yjzqz);
        dest.writeTypedList(zlqdList);
        dest.writeTypedList(fileInfoList);
        dest.writeTypedList(ghpjList);
    }

    /**
     * Returning 0 reports no file descriptors among the written contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
