/*
 * Holds a conversation id, a page size, an earlier-time string and a list of ImMessage objects,
 * and moves them across Android Parcels. It writes FtspObject's state first, then its own fields,
 * then the messages as a typed list through ImMessage.CREATOR, and the Parcel constructor reads
 * them back in that exact order.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.im;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

import java.util.ArrayList;
import java.util.List;

public class ImConversationHisVO extends FtspObject {

    /**
     * Reads super's data first, then conversationId, pageSize, earlierTime and the typed message
     * list, in writeToParcel's order.
     */
    protected ImConversationHisVO(Parcel in) {
        super(in);
        this.conversationId = in.readString();
        this.pageSize = in.readInt();
        this.earlierTime = in.readString();

        // If the written list was null, createTypedArrayList returns null, which replaces the
        // empty default list.
        this.list = in.createTypedArrayList(ImMessage.CREATOR);
    }

    public static final Parcelable.Creator<ImConversationHisVO> CREATOR = new Parcelable.Creator<ImConversationHisVO>() {
        @Override
        public ImConversationHisVO createFromParcel(Parcel in) {
            return new ImConversationHisVO(in);
        }

        @Override
        public ImConversationHisVO[] newArray(int size) {
            return new ImConversationHisVO[size];
        }
    };

    private String conversationId;
    private int pageSize;
    private String earlierTime;
    /**
     * Starts empty so getList on a new object is non-null; setList or unparcelling can still make
     * it null.
     */
    private ArrayList<ImMessage> list = new ArrayList<>();

    public ImConversationHisVO() {
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getEarlierTime() {
        return earlierTime;
    }

    public void setEarlierTime(String earlierTime) {
        this.earlierTime = earlierTime;
    }

    /**
     * Sets only earlierTime; pageSize stays 0 and conversationId stays null.
     */
    public ImConversationHisVO(String earlierTime) {
        this.earlierTime = earlierTime;
    }

    /**
     * Returns the stored list itself, so changes made by the caller alter this object.
     */
    public List<ImMessage> getList() {
        return list;
    }

    public void setList(ArrayList<ImMessage> list) {
        this.list = list;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(conversationId);
        dest.writeInt(pageSize);
        dest.writeString(earlierTime);

        dest.writeTypedList(list);
    }

    @Override
    public String toString() {
        // Leaves out the message list and FtspObject's fields.
        return "FtspImConversationHisVO{" +
                "conversationId='" + conversationId + '\'' +
                ", pageSize=" + pageSize +
                ", earlierTime=" + earlierTime +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
