/*
 * Holds the fields of one system notification: detail, send time, scene type, title, status, type,
 * file-info list and ywId. It offers plain getters and setters and adds no parcel handling of its
 * own. Unlike ImNotificationBean, status and type are strings here, and the file list is an Object
 * array rather than a string.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.im;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

/**
 * 系统通知的消息bean
 */
public class SystemMessage extends FtspObject {

    //消息内容:
    private String msgDetail;
    //发送时间:
    private String sendTime;
    //消息模板场景:
    private String sceneType;
    //消息标题:
    private String msgTitle;
    //消息状态:
    private String status;
    //类型:
    private String type;
    //文件列表概要数据:
    private Object[] fileInfoList;
    //业务ID信息:
    private String ywId;

    public String getMsgDetail() {
        return msgDetail;
    }

    public void setMsgDetail(String msgDetail) {
        this.msgDetail = msgDetail;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getSceneType() {
        return sceneType;
    }

    public void setSceneType(String sceneType) {
        this.sceneType = sceneType;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns the stored array itself rather than a copy, so changes the caller makes to its
     * elements show up in this object.
     */
    public Object[] getFileInfoList() {
        return fileInfoList;
    }

    /**
     * Stores the given array reference as is, so later changes by the caller to that array are
     * visible here.
     */
    public void setFileInfoList(Object[] fileInfoList) {
        this.fileInfoList = fileInfoList;
    }

    public String getYwId() {
        return ywId;
    }

    public void setYwId(String ywId) {
        this.ywId = ywId;
    }
}
