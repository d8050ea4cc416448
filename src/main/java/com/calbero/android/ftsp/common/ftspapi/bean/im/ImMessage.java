/*
 * Models one chat message and moves it across Android Parcels, with a nested MessageAttribute for
 * file details and an optional ImServiceInfo. Two pairs of fields mirror each other: content and
 * svcInfo, where setContent parses JSON into svcInfo for service-info messages and setSvcInfo
 * writes JSON back into content; and messageAttr and messageAttrJsonStr, where each getter fills
 * in whichever side is missing. Only the JSON string of the attributes is parcelled, so
 * writeToParcel serializes the object first when the string is empty. The Parcel constructor reads
 * FtspObject's state, then every field in writeToParcel's exact order.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.im;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonParseException;
import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.JsonUtil;
import com.calbero.android.ftsp.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * IM消息
 */
public class ImMessage extends FtspObject {

    // 消息类型
    public static final String TEXT_MESSAGE_TYPE = "0"; // 文本消息
    /**
     * Messages of this type carry an ImServiceInfo as JSON in content; setContent parses it and
     * setSvcInfo writes it.
     */
    public static final String SERVICE_INFO_MESSAGE_TYPE = "1";
    public static final String IMAGE_MESSAGE_TYPE = "2"; // 图片消息
    public static final String AUDIO_MESSAGE_TYPE = "3"; // 音频消息

    /**
     * Codes held in sendType; nothing in this class checks a value against them.
     */
    public static final int TYPE_SENDING = 0; // 消息发送中
    public static final int TYPE_FAILURE = 1; // 消息发送失败
    public static final int TYPE_SUCCESS = 2; // 消息发送成功

    private String msgId;
    private String conversationId;
    private String sender;
    private String senderName;
    private String content;
    private String logTime;
    /**
     * Parcelled with writeLong, separately from the logTime string.
     */
    private long ms;
    private String channel;
    private boolean isError;
    private String messageType;
    private String subject;
    private String localFilePath;
    /**
     * JSON form of messageAttr, and the only form of it that writeToParcel writes.
     */
    private String messageAttrJsonStr;
    private int sendType;

    // 是否是正在发往外部的消息
    private boolean isOutgoing;
    private String mtNos;
    /**
     * title and offlineCount, like isOutgoing above, are not written by writeToParcel, so after a
     * round trip they are back to null, 0 and false.
     */
    private String title;
    private int offlineCount;
    private MessageAttribute messageAttr;

    /**
     * Parcelled as a one-element typed list rather than directly.
     */
    private ImServiceInfo svcInfo;

    /**
     * Tags each direction with an int, 1 for RECEIVE and 2 for SEND, which valueOf(int) maps back.
     */
    public static enum Direction {
        RECEIVE(0x00000001),
        SEND(0x00000002);
        private int value = 0;

        private Direction(int value) {
            this.value = value;
        }

        /**
         * An int overload beside the enum's built-in valueOf(String); for example valueOf(2) gives
         * SEND and valueOf(0) gives null.
         */
        public static Direction valueOf(int value) {
            switch (value) {
                case 0x00000001:
                    return RECEIVE;
                case 0x00000002:
                    return SEND;
                default:
                    return null;
            }
        }

        public final int value() {
            return this.value;
        }
    }

    /**
     * Rebuilds messages through the Parcel constructor; ImConversationHisVO uses it to read its
     * typed message list.
     */
    public static final Creator<ImMessage> CREATOR = new Creator<ImMessage>() {
        @Override
        public ImMessage createFromParcel(Parcel in) {
            return new ImMessage(in);
        }

        @Override
        public ImMessage[] newArray(int size) {
            return new ImMessage[size];
        }
    };

    public String getConversationType() {
        return mConversationType;
    }

    public void setConversationType(String conversationType) {
        mConversationType = conversationType;
    }

    /**
     * Declared after its accessors, and parcelled between svcInfo and mtNos.
     */
    private String mConversationType;

    public ImMessage() {

    }

    /**
     * Reads FtspObject's state, then each field in writeToParcel's order; any change to one side
     * must be made on the other.
     */
    protected ImMessage(Parcel in) {
        super(in);
        this.msgId = in.readString();
        this.conversationId = in.readString();
        this.sender = in.readString();
        this.senderName = in.readString();
        this.content = in.readString();
        this.logTime = in.readString();
        this.ms = in.readLong();
        this.channel = in.readString();
        // Any nonzero byte reads as true; writeToParcel writes 1 or 0.
        this.isError = in.readByte() != 0;
        this.messageType = in.readString();
        this.subject = in.readString();
        this.localFilePath = in.readString();
        this.messageAttrJsonStr = in.readString();
        this.sendType = in.readInt();
        // This local list shadows the svcInfo field until its element is copied below.
        List<ImServiceInfo> svcInfo = new ArrayList<>();

        in.readTypedList(svcInfo, ImServiceInfo.CREATOR);
        // writeToParcel always writes one element, possibly null, so get(0) restores the written
        // object or null; the size check covers an empty list.
        if (svcInfo.size() > 0) {
            this.svcInfo = svcInfo.get(0);
        }
        mConversationType = in.readString();
        mtNos = in.readString();
    }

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
     * Set messageType before content, because content is parsed into svcInfo only when the type is
     * already SERVICE_INFO_MESSAGE_TYPE.
     */
    public void setContent(String content) {
        this.content = content;
        if (StringUtils.equals(messageType, SERVICE_INFO_MESSAGE_TYPE)) {
            try {
                this.svcInfo = JsonUtil.toObject(content, ImServiceInfo.class);
            } catch (JsonParseException e) {
                // On a JsonParseException the error is logged, content keeps the new text and
                // svcInfo keeps its earlier value.
                FtspLog.error("setContent: " + content, e);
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

    /**
     * 会话标题,预留字段
     */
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

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public ImServiceInfo getSvcInfo() {
        return svcInfo;
    }

    /**
     * Also replaces content with svcInfo's JSON, whatever messageType is; a null argument clears
     * svcInfo and leaves content unchanged.
     */
    public void setSvcInfo(ImServiceInfo svcInfo) {
        this.svcInfo = svcInfo;
        if (svcInfo != null) {
            this.content = JsonUtil.toJson(svcInfo);
        }
    }

    /**
     * Parses messageAttrJsonStr on the first call when both it and messageType are non-empty and
     * the type is one of the four constants, then caches the object; while messageAttr is
     * non-null, later calls return it without reading the string again. For example, type "2" with
     * a JSON string parses once, while type "5" leaves the result null.
     */
    public MessageAttribute getMessageAttr() {
        if (messageAttr == null && StringUtils.isNotEmpty(messageAttrJsonStr) && StringUtils.isNotEmpty(messageType)) {
            switch (messageType) {
                case TEXT_MESSAGE_TYPE:
                case SERVICE_INFO_MESSAGE_TYPE:
                case IMAGE_MESSAGE_TYPE:
                case AUDIO_MESSAGE_TYPE:
                    messageAttr = JsonUtil.toObject(messageAttrJsonStr, MessageAttribute.class);
                    break;
            }
        }
        return messageAttr;
    }

    /**
     * A non-null value also rewrites the JSON string; null clears only the object, so an old
     * string, if present, is parsed again by the next getMessageAttr.
     */
    public void setMessageAttr(MessageAttribute messageAttr) {
        if (messageAttr != null) {
            messageAttrJsonStr = JsonUtil.toJson(messageAttr);
        }
        this.messageAttr = messageAttr;
    }

    /**
     * Serializes messageAttr into the string when the string is empty and keeps the result, so
     * later calls return it directly.
     */
    public String getMessageAttrJsonStr() {
        if (StringUtils.isEmpty(messageAttrJsonStr) && messageAttr != null) {
            messageAttrJsonStr = JsonUtil.toJson(messageAttr);
        }
        return messageAttrJsonStr;
    }

    public void setMessageAttrJsonStr(String messageAttrJsonStr) {
        this.messageAttrJsonStr = messageAttrJsonStr;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.msgId);
        dest.writeString(this.conversationId);
        dest.writeString(this.sender);
        dest.writeString(this.senderName);
        dest.writeString(this.content);
        dest.writeString(this.logTime);
        dest.writeLong(this.ms);
        dest.writeString(this.channel);
        dest.writeByte(this.isError ? (byte) 1 : (byte) 0);
        dest.writeString(this.messageType);
        dest.writeString(this.subject);
        dest.writeString(this.localFilePath);
        // Fills the string from messageAttr first because only the string is parcelled; an
        // attribute object with an empty string would otherwise not travel.
        if (StringUtils.isEmpty(messageAttrJsonStr) && messageAttr != null) {
            messageAttrJsonStr = JsonUtil.toJson(messageAttr);
        }
        dest.writeString(this.messageAttrJsonStr);
        dest.writeInt(this.sendType);
        // Always writes one element, even when svcInfo is null, matching the single-element read
        // in the Parcel constructor.
        dest.writeTypedList(Collections.singletonList(svcInfo));
        dest.writeString(this.mConversationType);
        dest.writeString(this.mtNos);
    }

    @Override
    public String toString() {
        // Lists content, svcInfo and both attribute forms, but leaves out mConversationType and
        // FtspObject's fields.
        return "ImMessage{" +
                "msgId='" + msgId + '\'' +
                ", conversationId='" + conversationId + '\'' +
                ", sender='" + sender + '\'' +
                ", senderName='" + senderName + '\'' +
                ", content='" + content + '\'' +
                ", logTime='" + logTime + '\'' +
                ", ms=" + ms +
                ", channel='" + channel + '\'' +
                ", isError=" + isError +
                ", messageType='" + messageType + '\'' +
                ", sendType=" + sendType +
                ", isOutgoing=" + isOutgoing +
                ", localFilePath='" + localFilePath + '\'' +
                ", mtNos='" + mtNos + '\'' +
                ", title='" + title + '\'' +
                ", subject='" + subject + '\'' +
                ", offlineCount=" + offlineCount +
                ", messageAttrJsonStr='" + messageAttrJsonStr + '\'' +
                ", messageAttr=" + messageAttr +
                ", svcInfo=" + svcInfo +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Holds file details for a message, a length, a read status, a path, an original name and a
     * thumbnail name, parcelled in declaration order; ImMessage keeps it as JSON rather than
     * parcelling it directly.
     */
    public static class MessageAttribute implements Parcelable {
        public static final Creator<MessageAttribute> CREATOR = new Creator<MessageAttribute>() {
            @Override
            public MessageAttribute createFromParcel(Parcel in) {
                return new MessageAttribute(in);
            }

            @Override
            public MessageAttribute[] newArray(int size) {
                return new MessageAttribute[size];
            }
        };

        /**
         * 文件字节
         */
        private int length;
        /**
         * 读取状态
         */
        private boolean status;
        /**
         * 文件本地路径
         */
        private String path;
        /**
         * 源文件名称
         */
        private String original;
        /**
         * 缩略图名称
         */
        private String thumbnail;

        public MessageAttribute() {

        }

        /**
         * Reads the five fields in the same order writeToParcel writes them.
         */
        protected MessageAttribute(Parcel in) {
            this.length = in.readInt();
            // Any positive byte reads as true; writeToParcel writes 1 or 0.
            this.status = in.readByte() > 0;
            this.path = in.readString();
            this.original = in.readString();
            this.thumbnail = in.readString();
        }

        public int getLength() {
            return length;
        }

        public void setLength(int length) {
            this.length = length;
        }

        public boolean isStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getOriginal() {
            return original;
        }

        public void setOriginal(String original) {
            this.original = original;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.length);
            dest.writeByte(this.status ? (byte) 1 : (byte) 0);
            dest.writeString(this.path);
            dest.writeString(this.original);
            dest.writeString(this.thumbnail);
        }

        @Override
        public String toString() {
            return "MessageAttribute{" +
                    "length=" + length +
                    ", status=" + status +
                    ", path='" + path + '\'' +
                    ", original='" + original + '\'' +
                    ", thumbnail='" + thumbnail + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
