/*
 * Carries one notification record as a plain Parcelable so it can be passed between Android
 * components. The record holds a template id, scene type, title, message, time, file-list summary,
 * status, type, a long timemillis and a ywId. Serialization works only because writeToParcel and
 * the Parcel constructor handle these ten fields in the same order.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.im;

import android.os.Parcel;
import android.os.Parcelable;

public class ImNotificationBean implements Parcelable {

    private String id; //消息模板id
    private String sceneType; //模板场景
    private String title;  //消息标题
    private String message; //消息内容
    private String time; //消息发送时间
    /**
     * The file list is held as a single string rather than a list, so it passes through the parcel
     * with writeString.
     */
    private String fileInfoList;//[]文件列表概要数据
    private int status;//消息状态
    private int type;  //消息类型
    private long timemillis;
    private String ywId;

    public ImNotificationBean() {
    }

    /**
     * Reads the ten fields in the same order writeToParcel writes them: six strings, two ints, a
     * long, then ywId. Moving a field on one side only misassigns every field after it.
     */
    protected ImNotificationBean(Parcel in) {
        id = in.readString();
        sceneType = in.readString();
        title = in.readString();
        message = in.readString();
        time = in.readString();
        fileInfoList = in.readString();
        status = in.readInt();
        type = in.readInt();
        timemillis = in.readLong();
        ywId = in.readString();
    }


    public String getFileInfoList() {
        return fileInfoList;
    }

    public void setFileInfoList(String fileInfoList) {
        this.fileInfoList = fileInfoList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSceneType() {
        return sceneType;
    }

    public void setSceneType(String sceneType) {
        this.sceneType = sceneType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTimemillis() {
        return timemillis;
    }

    public void setTimemillis(long timemillis) {
        this.timemillis = timemillis;
    }

    public String getYwId() {
        return ywId;
    }

    public void setYwId(String ywId) {
        this.ywId = ywId;
    }

    /**
     * The write order mirrors the Parcel constructor field for field. Any field added here must be
     * read back at the same position there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(sceneType);
        dest.writeString(title);
        dest.writeString(message);
        dest.writeString(time);
        dest.writeString(fileInfoList);
        dest.writeInt(status);
        dest.writeInt(type);
        dest.writeLong(timemillis);
        dest.writeString(ywId);
    }

    /**
     * No file descriptors or other special objects are written, so the bitmask is 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds instances through the protected Parcel constructor and allocates typed arrays for
     * Android.
     */
    public static final Creator<ImNotificationBean> CREATOR = new Creator<ImNotificationBean>() {
        @Override
        public ImNotificationBean createFromParcel(Parcel in) {
            return new ImNotificationBean(in);
        }

        @Override
        public ImNotificationBean[] newArray(int size) {
            return new ImNotificationBean[size];
        }
    };
}
