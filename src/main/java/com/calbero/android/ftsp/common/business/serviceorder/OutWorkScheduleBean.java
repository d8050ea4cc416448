/*
 * Holds one item of an out-worker's work plan: its ids, name, update time, status code, two int
 * values, remark, and five lists of picture URLs or file names. It can be passed between Android
 * components either by Java serialization or as a Parcel. Because a Parcel carries values without
 * names, the Parcel constructor and writeToParcel must keep the same field order. CREATOR is how
 * the platform reaches that constructor, and getStatusLabel turns a status code into display text.
 */
package com.calbero.android.ftsp.common.business.serviceorder;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * 功能描述： 描述用人员工作计划中的需要完成的任务
 */
public class OutWorkScheduleBean implements Serializable, Parcelable {
    /**
     * 未完成任务
     */
    public static final int STATUS_UNFINISHED = 0;
    public static final int STATUS_IN_PROGRESS = 1;
    public static final int STATUS_FINISHED = 2;
    /**
     * 被转派
     */
    public static final int STATUS_TRANSFERRED = 3;
    /**
     * 被终止
     */
    public static final int STATUS_TERMINATED = 4;

    public static final int STATUS_EXCEPTION = 5;
    /**
     * 待确认
     */
    public static final int STATUS_TOBE_CONFIRM = 6;
    /**
     * STATUS_TOBE_CONFIRM_UNCOMPLETED and STATUS_TOBE_CONFIRM have no case in getStatusLabel, so
     * their label comes back empty.
     */
    public static final int STATUS_TOBE_CONFIRM_UNCOMPLETED = 7;

    /**
     * 数据库id
     */
    private String mId;
    private String wqFwsxId;
    private String wqTaskId;
    private String wqFwsxBslcId;
    private String wqUserId;

    /**
     * Starts at STATUS_UNFINISHED (0), so a bean built with the no-argument constructor reads as
     * not started until setStatus is called; the Parcel constructor overwrites it with the sent
     * value.
     */
    private int mStatus = STATUS_UNFINISHED;
    private String mName;
    private String mUpdateTime;

    /**
     * yjzqq and yjzqz default to 0 and travel as ints right after mStatus in the Parcel.
     */
    private int yjzqq;
    private int yjzqz;




    /**
     * 任务结果备注（外勤用人输入）
     */
    private String mRemark;
    /**
     * 结果的所有图片（非服务器）
     */
    private List<String> mResultPicUrls;

    /**
     * The getters return the stored list objects themselves, not copies, so a caller that edits a
     * returned list edits this bean and what writeToParcel later sends.
     */
    private List<String> mObtainedFilesName;

    private List<String> mReturnToAdviserFilesName;

    private List<String> mReturnToCustomerFilesName;


    /**
     * 票据的图片
     */
    private List<String> mBillPicUrls;

    public OutWorkScheduleBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: seven strings, three ints, the remark, then
     * five string lists. mStatus comes after mName and mUpdateTime here rather than in declaration
     * order, and moving any read without the matching write shifts every later value into the
     * wrong field.
     */
    protected OutWorkScheduleBean(Parcel in) {
        mId = in.readString();
        wqFwsxId = in.readString();
        wqTaskId = in.readString();
        wqFwsxBslcId = in.readString();
        wqUserId = in.readString();
        mName = in.readString();
        mUpdateTime = in.readString();
        mStatus = in.readInt();
        yjzqq = in.readInt();
        yjzqz = in.readInt();
        mRemark = in.readString();
        // createStringArrayList pairs with writeStringList and builds a new ArrayList; a list
        // written as null comes back as null, so these five fields may be null after unparcelling.
        mResultPicUrls = in.createStringArrayList();
        mObtainedFilesName = in.createStringArrayList();
        mReturnToAdviserFilesName = in.createStringArrayList();
        mReturnToCustomerFilesName = in.createStringArrayList();
        mBillPicUrls = in.createStringArrayList();
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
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

    public String getWqFwsxBslcId() {
        return wqFwsxBslcId;
    }

    public void setWqFwsxBslcId(String wqFwsxBslcId) {
        this.wqFwsxBslcId = wqFwsxBslcId;
    }

    public String getWqUserId() {
        return wqUserId;
    }

    public void setWqUserId(String wqUserId) {
        this.wqUserId = wqUserId;
    }

    public String getUpdateTime() {
        return mUpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        mUpdateTime = updateTime;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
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

    public String getRemark() {
        return mRemark;
    }

    public void setRemark(String remark) {
        mRemark = remark;
    }

    public List<String> getResultPicUrls() {
        return mResultPicUrls;
    }

    public void setResultPicUrls(List<String> resultPicUrls) {
        mResultPicUrls = resultPicUrls;
    }

    public List<String> getObtainedFilesName() {
        return mObtainedFilesName;
    }

    public void setObtainedFilesName(List<String> obtainedFilesName) {
        mObtainedFilesName = obtainedFilesName;
    }

    public List<String> getReturnToAdviserFilesName() {
        return mReturnToAdviserFilesName;
    }

    public void setReturnToAdviserFilesName(List<String> returnToAdviserFilesName) {
        mReturnToAdviserFilesName = returnToAdviserFilesName;
    }

    public List<String> getReturnToCustomerFilesName() {
        return mReturnToCustomerFilesName;
    }

    public void setReturnToCustomerFilesName(List<String> returnToCustomerFilesName) {
        mReturnToCustomerFilesName = returnToCustomerFilesName;
    }

    public List<String> getBillPicUrls() {
        return mBillPicUrls;
    }

    public void setBillPicUrls(List<String> billPicUrls) {
        mBillPicUrls = billPicUrls;
    }

    @Override
    public int describeContents() {
        // 0 tells the platform the parcelled form carries no file descriptors; every field here is
        // a string, an int or a string list.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(wqFwsxId);
        dest.writeString(wqTaskId);
        dest.writeString(wqFwsxBslcId);
        dest.writeString(wqUserId);
        dest.writeString(mName);
        dest.writeString(mUpdateTime);
        dest.writeInt(mStatus);
        dest.writeInt(yjzqq);
        dest.writeInt(yjzqz);
        dest.writeString(mRemark);
        dest.writeStringList(mResultPicUrls);
        dest.writeStringList(mObtainedFilesName);
        dest.writeStringList(mReturnToAdviserFilesName);
        dest.writeStringList(mReturnToCustomerFilesName);
        dest.writeStringList(mBillPicUrls);
    }
    /**
     * The platform looks up this static field by name to rebuild beans from a Parcel; newArray
     * only allocates an array of nulls of the requested size.
     */
    public static final Creator<OutWorkScheduleBean> CREATOR = new Creator<OutWorkScheduleBean>() {
        @Override
        public OutWorkScheduleBean createFromParcel(Parcel in) {
            return new OutWorkScheduleBean(in);
        }

        @Override
        public OutWorkScheduleBean[] newArray(int size) {
            return new OutWorkScheduleBean[size];
        }
    };

    /**
     * Maps codes 0 to 5 to display text through the switch; for example STATUS_FINISHED (2) yields
     * 已完成. Codes 6, 7 or any other int match no case and leave res at its initial empty string.
     */
    public static String getStatusLabel(int status){
        String res = "";
        switch (status) {
            case OutWorkScheduleBean.STATUS_UNFINISHED:
                res = "待开始";
                break;
            case OutWorkScheduleBean.STATUS_IN_PROGRESS:
                res = "进行中";
                break;
            case OutWorkScheduleBean.STATUS_FINISHED:
                res = "已完成";
                break;
            case OutWorkScheduleBean.STATUS_TRANSFERRED:
                res = "被转派";
                break;
            case OutWorkScheduleBean.STATUS_TERMINATED:
                res = "被终止";
                break;
            case OutWorkScheduleBean.STATUS_EXCEPTION:
                res  = "异常";

            // The STATUS_EXCEPTION case has no break and runs on into default, which only breaks,
            // so res keeps 异常.
            default:
                break;
        }
        return res;
    }
}
