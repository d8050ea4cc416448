/*
 * Describes one out-work order, with its ids, title and schedule name, customer and contact
 * details, tax and sales advisers, address, remarks, times, priority and status. It also carries
 * nested lists of schedule items, reference items for originals, copies, digital documents and
 * deliveries, file attachments and extension records. It can be passed between Android components
 * as Serializable or as a Parcel. The Parcel constructor and writeToParcel share one field order,
 * and each list is read with the call matching how it was written: writeList with readList, and
 * writeTypedList with createTypedArrayList.
 */
package com.calbero.android.ftsp.common.business.serviceorder;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.file.FtspApiFileInfo;
import com.calbero.android.ftsp.common.ftspapi.bean.outwork.ServiceOrderExtVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述： 外勤的任务，相当于外勤工单
 */
public class OutWorkTaskBean implements Serializable, Parcelable {
    /**
     * STATUS_WAITING_TO_START_UP (0) is the starting value of mStatus; mPriority has no
     * initializer and starts at the int default 0, which equals LEVEL_NORMAL.
     */
    private static final int LEVEL_NORMAL = 0;
    private static final int STATUS_WAITING_TO_START_UP = 0;

    private String mId;

    private String wqUserId;

    /**
     * 外勤任务id/地址id
     */
    private String mWqTaskId;

    /**
     * 服务项目id
     */
    private String wqFwsxId;
    private String wqTaskBslcId;
    /**
     * 任务主标题
     */
    private String mTaskName;
    /**
     * 轨迹名称
     */
    private String mScheduleName;

    private String mCustomerName;

    /**
     * 联系人姓名
     */
    private String mContractPeopleName;

    /**
     * 联系人电话号码
     */
    private String mContractPhoneNumber;

    /**
     * 所属顾问 财税
     */
    private String mTaxAdviserName;
    private String mTaxAdviserPhone;
    /**
     * 所属顾问 销售
     */
    private String mSaleAdviserName;
    private String mSaleAdviserPhone;

    /**
     * 包含任务 也有业务轨迹
     */
    private List<OutWorkScheduleBean> mTaskSchedule;

    /**
     * 任务的状态
     */
    private int mStatus = STATUS_WAITING_TO_START_UP;

    /**
     * 地址信息
     */
    private String mSiteName;

    /**
     * 备注
     */
    private String mRemarks;

    private String mAppointmentTime;

    /**
     * 任务优先级
     */
    private int mPriority;

    private String mCreateTime;

    private String mUpdatedTime;
    /**
     * 原始单
     */
    private List<ReferItemBean> mOriginalDocs;
    /**
     * 复印件
     */
    private List<ReferItemBean> mCopyDocs;
    /**
     * 数字文档
     */
    private List<ReferItemBean> mDigitalDocs;
    /**
     * 需要注意的单据
     */
    private String mMatterAttentionsDocuments;
    /**
     * 需要特别注意的单据
     */
    private String mSpecialAttentionsDocuments;
    /**
     * 派发的物品
     */
    private List<ReferItemBean> mDeliveries;

    /**
     * 任务的附件
     */
    private List<FtspApiFileInfo> mAttachments;

    /**
     * 任务类型
     */
    private String mWqLx;

    /**
     * 扩展业务轨迹数据
     */
    private List<ServiceOrderExtVo> mBslcExtList;

    public OutWorkTaskBean() {
    }

    /**
     * Reads in the same sequence writeToParcel writes. First come sixteen strings from mId to
     * mSiteName, then the schedule list, the status and priority ints, and the create, update and
     * appointment times. After those come the three document lists, the two attention strings, the
     * delivery list, the attachments, mWqLx and the extension list.
     */
    protected OutWorkTaskBean(Parcel in) {
        mId = in.readString();
        wqUserId = in.readString();
        mWqTaskId = in.readString();
        wqFwsxId = in.readString();
        wqTaskBslcId = in.readString();
        mTaskName = in.readString();
        mScheduleName = in.readString();
        mCustomerName = in.readString();
        mContractPeopleName = in.readString();
        mContractPhoneNumber = in.readString();
        mTaxAdviserName = in.readString();
        mTaxAdviserPhone = in.readString();
        mSaleAdviserName = in.readString();
        mSaleAdviserPhone = in.readString();
        mRemarks = in.readString();
        mSiteName = in.readString();
        // A fresh ArrayList is created before readList fills it, so mTaskSchedule holds a list
        // object after unparcelling rather than null. The class loader lets readList resolve the
        // class name written with each element.
        mTaskSchedule = new ArrayList<>();
        in.readList(mTaskSchedule, OutWorkScheduleBean.class.getClassLoader());

        mStatus = in.readInt();
        mPriority = in.readInt();
        mCreateTime = in.readString();
        mUpdatedTime = in.readString();

        mAppointmentTime = in.readString();
        mOriginalDocs = new ArrayList<>();
        // Each document list gets a new ArrayList before readList in the same way, so these lists
        // and mDeliveries are never null right after unparcelling.
        in.readList(mOriginalDocs, ReferItemBean.class.getClassLoader());

        mCopyDocs =  new ArrayList<>();
        in.readList(mCopyDocs, ReferItemBean.class.getClassLoader());

        mDigitalDocs = new ArrayList<>();
        in.readList(mDigitalDocs, ReferItemBean.class.getClassLoader());

        mMatterAttentionsDocuments = in.readString();
        mSpecialAttentionsDocuments = in.readString();
        mDeliveries = new ArrayList<>();
        in.readList(mDeliveries, ReferItemBean.class.getClassLoader());

        // createTypedArrayList rebuilds each element through FtspApiFileInfo.CREATOR. Unlike the
        // readList fields above, it returns null when a null list was written, so mAttachments,
        // and mBslcExtList below, may be null.
        mAttachments = in.createTypedArrayList(FtspApiFileInfo.CREATOR);

        mWqLx = in.readString();

        mBslcExtList = in.createTypedArrayList(ServiceOrderExtVo.CREATOR);
    }

    /**
     * Static field the platform looks up by name when rebuilding this bean; createFromParcel
     * delegates to the Parcel constructor.
     */
    public static final Creator<OutWorkTaskBean> CREATOR = new Creator<OutWorkTaskBean>() {
        @Override
        public OutWorkTaskBean createFromParcel(Parcel in) {
            return new OutWorkTaskBean(in);
        }

        @Override
        public OutWorkTaskBean[] newArray(int size) {
            return new OutWorkTaskBean[size];
        }
    };

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getWqUserId() {
        return wqUserId;
    }

    public void setWqUserId(String wqUserId) {
        this.wqUserId = wqUserId;
    }

    public String getWqTaskId() {
        return mWqTaskId;
    }

    public void setWqTaskId(String wqTaskId) {
        mWqTaskId = wqTaskId;
    }

    public String getWqFwsxId() {
        return wqFwsxId;
    }

    public void setWqFwsxId(String wqFwsxId) {
        this.wqFwsxId = wqFwsxId;
    }

    public String getWqTaskBslcId() {
        return wqTaskBslcId;
    }

    public void setWqTaskBslcId(String wqTaskBslcId) {
        this.wqTaskBslcId = wqTaskBslcId;
    }

    public String getTaskName() {
        return mTaskName;
    }

    public void setTaskName(String taskTitle) {
        mTaskName = taskTitle;
    }

    public String getScheduleName() {
        return mScheduleName;
    }

    public void setScheduleName(String goalName) {
        mScheduleName = goalName;
    }

    public String getSiteName() {
        return mSiteName;
    }

    public void setSiteName(String siteName) {
        mSiteName = siteName;
    }

    public int getPriority() {
        return mPriority;
    }

    public void setPriority(int priority) {
        mPriority = priority;
    }

    public String getCreateTime() {
        return mCreateTime;
    }

    public void setCreateTime(String createTime) {
        mCreateTime = createTime;
    }

    public String getUpdatedTime() {
        return mUpdatedTime;
    }

    public void setUpdatedTime(String updatedTime) {
        mUpdatedTime = updatedTime;
    }

    public String getAppointmentTime() {
        return mAppointmentTime;
    }

    public void setAppointmentTime(String appointmentTime) {
        mAppointmentTime = appointmentTime;
    }

    public String getCustomerName() {
        return mCustomerName;
    }

    public void setCustomerName(String customerName) {
        mCustomerName = customerName;
    }

    public String getContractPhoneNumber() {
        return mContractPhoneNumber;
    }

    public void setContractPhoneNumber(String contractPhoneNumber) {
        mContractPhoneNumber = contractPhoneNumber;
    }

    public String getContractPeopleName() {
        return mContractPeopleName;
    }

    public void setContractPeopleName(String contractPeopleName) {
        mContractPeopleName = contractPeopleName;
    }

    public String getTaxAdviserName() {
        return mTaxAdviserName;
    }

    public void setTaxAdviserName(String taxAdviserName) {
        mTaxAdviserName = taxAdviserName;
    }

    public String getTaxAdviserPhone() {
        return mTaxAdviserPhone;
    }

    public void setTaxAdviserPhone(String taxAdviserPhone) {
        mTaxAdviserPhone = taxAdviserPhone;
    }

    public String getSaleAdviserName() {
        return mSaleAdviserName;
    }

    public void setSaleAdviserName(String saleAdviserName) {
        mSaleAdviserName = saleAdviserName;
    }

    public String getSaleAdviserPhone() {
        return mSaleAdviserPhone;
    }

    public void setSaleAdviserPhone(String saleAdviserPhone) {
        mSaleAdviserPhone = saleAdviserPhone;
    }

    public String getRemarks() {
        return mRemarks;
    }

    public void setRemarks(String remarks) {
        mRemarks = remarks;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * bean and in what writeToParcel later sends.
     */
    public List<OutWorkScheduleBean> getTaskSchedule() {
        return mTaskSchedule;
    }

    public void setTaskSchedule(List<OutWorkScheduleBean> taskSchedule) {
        mTaskSchedule = taskSchedule;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public List<ReferItemBean> getOriginalDocs() {
        return mOriginalDocs;
    }

    public void setOriginalDocs(List<ReferItemBean> originalDocs) {
        mOriginalDocs = originalDocs;
    }

    public List<ReferItemBean> getCopyDocs() {
        return mCopyDocs;
    }

    public void setCopyDocs(List<ReferItemBean> copyDocs) {
        mCopyDocs = copyDocs;
    }

    public List<ReferItemBean> getDigitalDocs() {
        return mDigitalDocs;
    }

    public void setDigitalDocs(List<ReferItemBean> digitalDocs) {
        mDigitalDocs = digitalDocs;
    }

    public String getMatterAttentionsDocuments() {
        return mMatterAttentionsDocuments;
    }

    public void setMatterAttentionsDocuments(String matterAttentionsDocuments) {
        mMatterAttentionsDocuments = matterAttentionsDocuments;
    }

    public String getSpecialAttentionsDocuments() {
        return mSpecialAttentionsDocuments;
    }

    public void setSpecialAttentionsDocuments(String specialAttentionsDocuments) {
        mSpecialAttentionsDocuments = specialAttentionsDocuments;
    }

    /**
     * getDeliveryItems and setDeliveryItems read and write mDeliveries; the Parcel code refers to
     * the field, not these method names.
     */
    public List<ReferItemBean> getDeliveryItems() {
        return mDeliveries;
    }

    public void setDeliveryItems(List<ReferItemBean> deliveryItems) {
        mDeliveries = deliveryItems;
    }

    public List<FtspApiFileInfo> getAttachments() {
        return mAttachments;
    }

    public void setAttachments(List<FtspApiFileInfo> attachments) {
        mAttachments = attachments;
    }

    public String getWqLx() {
        return mWqLx;
    }

    public List<ServiceOrderExtVo> getBslcExtList() {
        return mBslcExtList;
    }

    public void setBslcExtList(List<ServiceOrderExtVo> bslcExtList) {
        mBslcExtList = bslcExtList;
    }

    public void setWqLx(String wqLx) {
        mWqLx = wqLx;
    }

    @Override
    public int describeContents() {
        // 0: the parcelled form holds no file descriptors of its own.
        return 0;
    }

    /**
     * Writes fields in the order the Parcel constructor reads them; any field added must go in at
     * the same position on both sides, or every later read is shifted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(wqUserId);
        dest.writeString(mWqTaskId);
        dest.writeString(wqFwsxId);
        dest.writeString(wqTaskBslcId);
        dest.writeString(mTaskName);
        dest.writeString(mScheduleName);
        dest.writeString(mCustomerName);
        dest.writeString(mContractPeopleName);
        dest.writeString(mContractPhoneNumber);
        dest.writeString(mTaxAdviserName);
        dest.writeString(mTaxAdviserPhone);
        dest.writeString(mSaleAdviserName);
        dest.writeString(mSaleAdviserPhone);
        dest.writeString(mRemarks);
        dest.writeString(mSiteName);

        // writeList writes each OutWorkScheduleBean through its own writeToParcel, tagged with its
        // class name, which the reading side resolves with the class loader it passes.
        dest.writeList(mTaskSchedule);

        dest.writeInt(mStatus);
        dest.writeInt(mPriority);
        dest.writeString(mCreateTime);
        dest.writeString(mUpdatedTime);

        dest.writeString(mAppointmentTime);
        // ReferItemBean is Serializable but not Parcelable, so writeList stores each of these
        // elements through Java serialization, and all of that bean's fields travel with it.
        dest.writeList(mOriginalDocs);
        dest.writeList(mCopyDocs);
        dest.writeList(mDigitalDocs);
        dest.writeString(mMatterAttentionsDocuments);
        dest.writeString(mSpecialAttentionsDocuments);
        dest.writeList(mDeliveries);

        // writeTypedList writes only each element's contents without a class name, so the reader
        // must know the element type; that is why the constructor reads with
        // FtspApiFileInfo.CREATOR directly.
        dest.writeTypedList(mAttachments);
        dest.writeString(mWqLx);

        dest.writeTypedList(mBslcExtList);
    }
}
