/*
 * Represents one chat message. When the message is a service message, its content is also parsed
 * into an ImServiceInfo. setContent parses only if messageType already equals "1", so
 * setMessageType has to be called before setContent. A message parsed in the other order keeps a
 * stale or null imserviceInfo. The Parcel round trip carries the server fields and imserviceInfo,
 * wrapped in a one-element typed list. sendType, isOutgoing, msgId, mtNos, title and offlineCount
 * are not written, so they come back at their defaults.
 */
package com.calbero.android.ftsp.common.bean.im;

import com.calbero.android.ftsp.common.ftspapi.bean.im.ImServiceInfo;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.gson.JsonParseException;
import com.calbero.android.ftsp.utils.JsonUtil;
import com.calbero.android.ftsp.utils.StringUtils;
import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FtspImMessage extends FtspObject {

    /**
     * Log tag used when service-message JSON fails to parse.
     */
    private static final String TAG = "FtspImMessage";
    /**
     * Plain-text messageType; content is used as is.
     */
    public static final String TEXT_MESSAGE_TYPE = "0";
    /**
     * Service-message messageType; setContent parses content as ImServiceInfo JSON when
     * messageType has this value.
     */
    public static final String SERVICE_INFO_MESSAGE_TYPE = "1";

    private String conversationId;
    private String sender;
    private String senderName;
    private String content;
    private String logTime;     //消息的时间
    private long ms;    // logMs 毫秒值，用来排序，升序
    private String channel;
    private boolean isError;
    private String messageType;  //消息类型 0 文本(content 为文本内容) ,1 服务消息(content 为JSON)
    private String subject;     //群聊 名称
    /**
     * Set by setContent for service messages, by its setter, or from a Parcel; it stays null for
     * text messages.
     */
    private ImServiceInfo imserviceInfo;

    //自定义属性
    private int sendType;
    /**
     * Set through setOutgoing only and not parcelled.
     */
    private boolean isOutgoing;
    private String msgId;
    private String mtNos;
    private String title;
    private int offlineCount;

    public static final int TYPE_NOT_SEND = 0;
    public static final int TYPE_HAS_SENT = 1;

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getContent() {
        return content;
    }

    /**
     * The raw content is always stored, even if the parse below fails.
     */
    public void setContent(String content) {
        this.content = content;

        // This depends on messageType already being set; with messageType still null, the JSON is
        // not parsed.
        if (StringUtils.equals(messageType, SERVICE_INFO_MESSAGE_TYPE)){
            //服务消息
            try{
                ImServiceInfo imServiceInfo = JsonUtil.toObject(content, ImServiceInfo.class);
                this.imserviceInfo = imServiceInfo;
            }catch (JsonParseException e){
                Log.e(TAG, "setContent: " + content, e);
            }
        }
    }

    public String getLogTime() {
        return logTime;
    }

    public void setLogTime(String logTime) {
        this.logTime = logTime;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public long getMs() {
        return ms;
    }

    public void setMs(long ms) {
        this.ms = ms;
    }

    public boolean isError() {
        return isError;
    }

    public void setError(boolean error) {
        isError = error;
    }

    public String getMessageType() {
        return messageType;
    }

    /**
     * Changing the type does not re-parse content that is already stored.
     */
    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public int getSendType() {
        return sendType;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    public boolean isOutgoing() {
        return isOutgoing;
    }

    public void setOutgoing(boolean outgoing) {
        isOutgoing = outgoing;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getMtNos() {
        return mtNos;
    }

    public void setMtNos(String mtNos) {
        this.mtNos = mtNos;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getOfflineCount() {
        return offlineCount;
    }

    public void setOfflineCount(int offlineCount) {
        this.offlineCount = offlineCount;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public ImServiceInfo getImserviceInfo() {
        return imserviceInfo;
    }

    public void setImserviceInfo(ImServiceInfo imserviceInfo) {
        this.imserviceInfo = imserviceInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent writes first because the Parcel constructor calls super(in) first.
        super.writeToParcel(dest, flags);
        dest.writeString(this.conversationId);
        dest.writeString(this.sender);
        dest.writeString(this.senderName);
        dest.writeString(this.content);
        dest.writeString(this.logTime);
        dest.writeLong(this.ms);
        dest.writeString(this.channel);
        // The boolean is written as one byte; the constructor treats any nonzero byte as true.
        dest.writeByte(this.isError ? (byte) 1 : (byte) 0);
        dest.writeString(this.messageType);
        dest.writeString(this.subject);
        // Wrapping in a one-element list lets writeTypedList handle the nested Parcelable,
        // including a null one.
        List<ImServiceInfo> list = Collections.singletonList(imserviceInfo);
        dest.writeTypedList(list);
    }

    public FtspImMessage() {
    }

    /**
     * Reads in the same order writeToParcel writes, ending with the one-element typed list.
     */
    protected FtspImMessage(Parcel in) {
        super(in);
        this.conversationId = in.readString();
        this.sender = in.readString();
        this.senderName = in.readString();
        this.content = in.readString();
        this.logTime = in.readString();
        this.ms = in.readLong();
        this.channel = in.readString();
        this.isError = in.readByte() != 0;
        this.messageType = in.readString();
        this.subject = in.readString();
        // readTypedList appends into this empty list. A null ImServiceInfo comes back as a null
        // element, so the result is still null.
        List<ImServiceInfo> list = new ArrayList<>();
        in.readTypedList(list, ImServiceInfo.CREATOR);
        // The guard covers an empty list, which would leave imserviceInfo null.
        if (list.size() > 0){
            this.imserviceInfo = list.get(0);
        }
    }

    /**
     * Rebuilds messages from a Parcel; ImConversationHisVO also uses it to read its message list.
     */
    public static final Parcelable.Creator<FtspImMessage> CREATOR = new Parcelable.Creator<FtspImMessage>() {
        @Override
        public FtspImMessage createFromParcel(Parcel source) {
            return new FtspImMessage(source);
        }

        @Override
        public FtspImMessage[] newArray(int size) {
            return new FtspImMessage[size];
        }
    };

    /**
     * 消息方向：发送、接收
     */
    public enum Direction {
        RECEIVE(1),
        SEND(2);

        /**
         * Numeric code for each direction: 1 for receive, 2 for send.
         */
        private int value = 0;

        Direction(int value) {
            this.value = value;
        }

        public final int value() {
            return this.value;
        }

        /**
         * Maps the numeric code back to a constant; this int overload sits beside the enum's
         * built-in name-based valueOf.
         */
        public static Direction valueOf(int value) {
            switch (value) {
                case 1:
                    return RECEIVE;
                case 2:
                    return SEND;
                default:
                    // Any code other than 1 or 2 yields null, so callers must null-check the
                    // result.
                    return null;
            }
        }
    }
}
