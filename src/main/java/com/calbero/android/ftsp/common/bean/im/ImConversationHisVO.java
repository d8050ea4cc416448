/*
 * Holds one page of conversation history: the conversation id, a page size, an earlierTime marker
 * and the list of FtspImMessage entries. It is Parcelable. The parent writes its part first, then
 * the three scalars, then the message list as a typed list. The Parcel constructor reads them back
 * in the same order.
 */
package com.calbero.android.ftsp.common.bean.im;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

import java.util.ArrayList;

public class ImConversationHisVO extends FtspObject {

    private String conversationId;

    private int pageSize;

    private String earlierTime;

    /**
     * Starts as an empty list, so getList on a fresh instance is not null; setList can still
     * replace it with null.
     */
    private ArrayList<FtspImMessage> list = new ArrayList<>();

    public ImConversationHisVO() {
    }

    /**
     * Sets only earlierTime; the id stays null and pageSize stays 0 until set.
     */
    public ImConversationHisVO(String earlierTime) {
        this.earlierTime = earlierTime;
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

    public ArrayList<FtspImMessage> getList() {
        return list;
    }

    public void setList(ArrayList<FtspImMessage> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.conversationId);
        dest.writeInt(this.pageSize);
        dest.writeString(this.earlierTime);
        // writeTypedList writes a -1 length for a null list, which createTypedArrayList turns back
        // into null.
        dest.writeTypedList(this.list);
    }

    protected ImConversationHisVO(Parcel in) {
        super(in);
        this.conversationId = in.readString();
        this.pageSize = in.readInt();
        this.earlierTime = in.readString();
        // Builds a new ArrayList through FtspImMessage.CREATOR, so the order must stay last to
        // match writeToParcel.
        this.list = in.createTypedArrayList(FtspImMessage.CREATOR);
    }

    public static final Parcelable.Creator<ImConversationHisVO> CREATOR = new Parcelable.Creator<ImConversationHisVO>() {
        @Override
        public ImConversationHisVO createFromParcel(Parcel source) {
            return new ImConversationHisVO(source);
        }

        @Override
        public ImConversationHisVO[] newArray(int size) {
            return new ImConversationHisVO[size];
        }
    };

    @Override
    public String toString() {
        // The label text differs from the class name, and the message list is left out of the
        // output.
        return "FtspImConversationHisVO{" +
                "conversationId='" + conversationId + '\'' +
                ", pageSize=" + pageSize +
                ", earlierTime=" + earlierTime +
                '}';
    }

}
