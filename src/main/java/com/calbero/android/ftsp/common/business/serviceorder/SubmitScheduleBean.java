/*
 * Serializable parameter holder for the submit-progress request. It has plain getters and setters
 * over task, service item, user and status ids, a remark, file paths, a document checklist and a
 * finish-all flag. It also holds two ReferItemBean lists marked @Expose(serialize = false,
 * deserialize = false). A Gson built with excludeFieldsWithoutExposeAnnotation leaves those two
 * lists out of JSON in both directions; without that builder option the annotation has no effect.
 */
package com.calbero.android.ftsp.common.business.serviceorder;

import com.google.gson.annotations.Expose;
import com.calbero.android.ftsp.common.ftspapi.bean.outwork.DocumentListVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 提交进度接口需要的参数
 */
public class SubmitScheduleBean implements Serializable {
    /**
     * 任务ID
     */
    private String wqTaskId;
    /**
     * 服务事项ID
     */
    private String wqFwsxId;
    /**
     * 执行人ID
     */
    private String wqUserId;
    /**
     * 工作实务ID
     */
    private String wqTaskFwsxId;
    /**
     * 备注
     */
    private String remark;
    /**
     * 任务状态
     */
    private String status;
    /**
     * 参考文件路径
     */
    private String ghpjListPath;

    /**
     * 已获取可用事项
     */
    @Expose(serialize = false, deserialize = false)
    private List<ReferItemBean> newObtainedAvailableItems = new ArrayList<>();

    /**
     * 需要移回可用列表的事项
     */
    @Expose(serialize = false, deserialize = false)
    private List<ReferItemBean> returnToAvailableItems = new ArrayList<>();

    /**
     * 多个资料图片地址
     */
    private List<String> fileInfoListPath;

    /**
     * 要收集的资料清单
     */
    private List<DocumentListVo> zlqdList = new ArrayList<>();

    /**
     * 是否全部完成
     */
    private boolean finishAll;

    public String getWqTaskId() {
        return wqTaskId;
    }

    public void setWqTaskId(String wqTaskId) {
        this.wqTaskId = wqTaskId;
    }

    public String getWqFwsxId() {
        return wqFwsxId;
    }

    public void setWqFwsxId(String wqFwsxId) {
        this.wqFwsxId = wqFwsxId;
    }

    public String getWqUserId() {
        return wqUserId;
    }

    public void setWqUserId(String wqUserId) {
        this.wqUserId = wqUserId;
    }

    public String getWqTaskFwsxId() {
        return wqTaskFwsxId;
    }

    public void setWqTaskFwsxId(String wqTaskFwsxId) {
        this.wqTaskFwsxId = wqTaskFwsxId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getGhpjListPath() {
        return ghpjListPath;
    }

    public void setGhpjListPath(String ghpjListPath) {
        this.ghpjListPath = ghpjListPath;
    }

    /**
     * Returns the field itself rather than a copy, so items a caller adds go straight into this
     * bean. The list starts empty, not null, unless the setter replaces it.
     */
    public List<ReferItemBean> getNewObtainedAvailableItems() {
        return newObtainedAvailableItems;
    }

    /**
     * Replaces the list reference outright, so passing null makes the getter return null instead
     * of the initial empty list.
     */
    public void setNewObtainedAvailableItems(List<ReferItemBean> newObtainedAvailableItems) {
        this.newObtainedAvailableItems = newObtainedAvailableItems;
    }

    /**
     * Same live-list rule as the obtained items: it starts as an empty ArrayList, and changes a
     * caller makes to the returned list change this bean.
     */
    public List<ReferItemBean> getReturnToAvailableItems() {
        return returnToAvailableItems;
    }

    public void setReturnToAvailableItems(List<ReferItemBean> returnToAvailableItems) {
        this.returnToAvailableItems = returnToAvailableItems;
    }

    /**
     * Unlike the other lists, this field has no initializer, so it returns null until
     * setFileInfoListPath is called.
     */
    public List<String> getFileInfoListPath() {
        return fileInfoListPath;
    }

    public void setFileInfoListPath(List<String> fileInfoListPath) {
        this.fileInfoListPath = fileInfoListPath;
    }

    /**
     * Starts as an empty ArrayList; the returned list is the bean's own instance, not a copy.
     */
    public List<DocumentListVo> getZlqdList() {
        return zlqdList;
    }

    public void setZlqdList(List<DocumentListVo> zlqdList) {
        this.zlqdList = zlqdList;
    }

    /**
     * A primitive, so it reads false until set.
     */
    public boolean isFinishAll() {
        return finishAll;
    }

    public void setFinishAll(boolean finishAll) {
        this.finishAll = finishAll;
    }
}
