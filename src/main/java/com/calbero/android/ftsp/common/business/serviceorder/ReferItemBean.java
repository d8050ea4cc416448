/*
 * Describes one item gathered or handed over during a task, such as a document or an object. It
 * carries a type code, where the item is held, selection and obtained flags, a file-info id, sort
 * order, a license code and a returned flag. It travels only by Java serialization, and clone
 * gives a copy that can be edited separately. equals and hashCode both use every field, so two
 * beans match only when all of them agree.
 */
package com.calbero.android.ftsp.common.business.serviceorder;

import java.io.Serializable;

/**
 * 功能描述： 收集材料时用到 Bean, 本地
 */
public class ReferItemBean implements Serializable, Cloneable {
    public static final int TYPE_ORIGINAL_DOCUMENT = 0;
    public static final int TYPE_COPY_DOCUMENT = 1;
    public static final int TYPE_DIGITAL_DOCUMENT = 2;
    public static final int TYPE_DELIVERY = 3;
    public static final int TYPE_WRITE_OFF = 4;

    /**
     * 任务顾问处
     */
    public static final int BELONG_TO_TAX_ADVISER = 2;
    /**
     * 用人有
     */
    public static final int BELONG_TO_OUTWORKER = 0;
    /**
     * 客户处
     */
    public static final int BELONG_TO_CUSTOMER = 1;

    /**
     * BELONG_TO_NOBODY (-1) is the starting value of mBelongTo, which keeps a bean whose holder
     * was never set apart from the three holders 0, 1 and 2.
     */
    public static final int BELONG_TO_NOBODY = -1;

    /**
     * id 指任务的id/schedule的id
     */
    private String mId;
    private String mName;
    private int mType;
    private int mBelongTo = BELONG_TO_NOBODY;
    /**
     * 是否 选择了 作为类型
     */
    private boolean isSelected;
    private boolean mIsObtained;
    /**
     * fileInfo 对象的id
     */
    private String mFileInfoId;
    /**
     * 标明 资料的排列顺序
     */
    private int mSort;

    private String licenseCode;

    private boolean deliveryItemHasReturned;

    /**
     * Sets only id, name, type, holder and file-info id; isSelected, mIsObtained and
     * deliveryItemHasReturned stay false, mSort stays 0 and licenseCode stays null.
     */
    public static ReferItemBean newInstance(String id, String name, int type, int belongTo, String fileInfoId) {
        ReferItemBean referItemBean = new ReferItemBean();
        referItemBean.setId(id);
        referItemBean.setName(name);
        referItemBean.setType(type);
        referItemBean.setBelongTo(belongTo);
        referItemBean.setFileInfoId(fileInfoId);
        return referItemBean;
    }

    /**
     * super.clone copies every field one to one. Since all fields are primitives or immutable
     * Strings, the copy can be changed without affecting this bean. The class implements
     * Cloneable, so super.clone does not throw here and copy ends up as the cloned object.
     */
    @Override
    public ReferItemBean clone() {

        ReferItemBean copy = null;
        try{
            copy = (ReferItemBean)super.clone();
        }catch(CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return copy;
    }


    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    /**
     *  物品归属 0：用人有 1：客户处 2：任务顾问处
     */
    public int getBelongTo() {
        return mBelongTo;
    }

    public void setBelongTo(int belongTo) {
        mBelongTo = belongTo;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isIsObtained() {
        return mIsObtained;
    }

    public void setIsObtained(boolean isObtained) {
        mIsObtained = isObtained;
    }

    public String getFileInfoId() {
        return mFileInfoId;
    }

    public void setFileInfoId(String fileInfoId) {
        mFileInfoId = fileInfoId;
    }

    public int getSort() {
        return mSort;
    }

    public void setSort(int sort) {
        mSort = sort;
    }

    public String getLicenseCode() {
        return licenseCode;
    }

    public void setLicenseCode(String licenseCode) {
        this.licenseCode = licenseCode;
    }

    public boolean isDeliveryItemHasReturned() {
        return deliveryItemHasReturned;
    }

    public void setDeliveryItemHasReturned(boolean deliveryItemHasReturned) {
        this.deliveryItemHasReturned = deliveryItemHasReturned;
    }

    /**
     * Compares all ten fields, including isSelected and mIsObtained, so two beans with the same id
     * and name are not equal when only one is selected. Changing any field of a bean held in a
     * HashSet or used as a HashMap key therefore makes it unfindable there.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ReferItemBean that = (ReferItemBean) o;

        if (mType != that.mType) return false;
        if (mBelongTo != that.mBelongTo) return false;
        if (isSelected != that.isSelected) return false;
        if (mIsObtained != that.mIsObtained) return false;
        if (mSort != that.mSort) return false;
        if (mId != null ? !mId.equals(that.mId) : that.mId != null) return false;
        if (mName != null ? !mName.equals(that.mName) : that.mName != null) return false;
        if (licenseCode != null ? !licenseCode.equals(that.licenseCode) : that.licenseCode != null) return false;
        if (deliveryItemHasReturned != that.deliveryItemHasReturned) return false;
        return mFileInfoId != null ? mFileInfoId.equals(that.mFileInfoId) : that.mFileInfoId == null;
    }

    @Override
    public int hashCode() {
        // Combines the same ten fields as equals, multiplying by 31 before each addition. For
        // example, a null id and a null name give 0 for the first two steps, and the third step
        // then gives 31*0 + mType.
        int result = mId != null ? mId.hashCode() : 0;
        result = 31 * result + (mName != null ? mName.hashCode() : 0);
        result = 31 * result + mType;
        result = 31 * result + mBelongTo;
        result = 31 * result + (isSelected ? 1 : 0);
        result = 31 * result + (mIsObtained ? 1 : 0);
        result = 31 * result + (mFileInfoId != null ? mFileInfoId.hashCode() : 0);
        result = 31 * result + (licenseCode != null ? licenseCode.hashCode() : 0);
        result = 31 * result + (deliveryItemHasReturned ? 1 : 0);
        result = 31 * result + mSort;
        return result;
    }
}
