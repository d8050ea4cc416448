/*
 * Holds a conversation summary: its id, last sender, time and sort millis, raw content,
 * comma-separated member list, title or subject, and unread count. It is Parcelable. Static
 * helpers derive a display title. A non-empty subject wins; otherwise a non-empty title is passed
 * through oldTitleFormat; otherwise the fallback "群聊" is used. For "groupchat" conversations a
 * member-count suffix can be appended. writeToParcel and the Parcel constructor use the same field
 * order, and the boolean travels as an int.
 */
package com.calbero.android.ftsp.common.bean.im;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.utils.StringUtils;
import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;
import com.calbero.android.ftsp.utils.im.FtspImUtil;

/**
 * ftsp-ws 对会话对象 实体类
 */
public class FtspImConversationVO extends FtspObject implements Parcelable {
    /**原始对象字段*/
    private long ms;    // logMs 毫秒值，用来排序，升序
    /**
     * Identifies the conversation and is the first value written to and read from a Parcel.
     */
    private String conversationId;
    private String sender;
    private String senderName;
    private String logTime;     //消息的时间
    private String content;     //原始消息 消息JSON
    private String channel;
    //自定义字段
    private String mtNos;       //所有人名单
    private String title;       //对话的标题
    private String subject;
    private int count;          //未读消息数
    private int messageType;
    private String type;
    /**
     * Defaults to false and is parcelled as int 1 or 0.
     */
    private boolean isError = false;

    /**
     * Reads fields in the same order writeToParcel writes them; ms comes after logTime, not in
     * declaration order.
     */
    protected FtspImConversationVO(Parcel in) {
        conversationId = in.readString();
        sender = in.readString();
        senderName = in.readString();
        logTime = in.readString();
        ms = in.readLong();
        content = in.readString();
        channel = in.readString();
        mtNos = in.readString();
        title = in.readString();
        count = in.readInt();
        messageType = in.readInt();
        type = in.readString();
        subject = in.readString();
        // Any positive int becomes true, which matches the 1 or 0 written by writeToParcel.
        isError = (in.readInt()>0)?true:false;
    }

    public FtspImConversationVO() {
    }

    /**
     * 计算Title
     */
    public static String getRoomTitleWithMemberCount(FtspImConversationVO conversationVO, String userName) {
        // Delegates with appendSize true, so group chats get the "(n)" member suffix.
        return getRoomTitle(conversationVO, userName, true);
    }

    /**
     * Same title logic with appendSize false, so no member count is ever appended.
     */
    public static String getRoomTitleWithoutMemberCount(FtspImConversationVO conversationVO, String userName) {
        return getRoomTitle(conversationVO, userName, false);
    }

    /**
     * Example: subject "Team", type "groupchat", mtNos "a,b,c" and appendSize true give "Team(3)".
     * With an empty subject and an empty title the result is "群聊", plus any suffix.
     */
    private static String getRoomTitle(FtspImConversationVO conversationVO, String userName, boolean appendSize) {
        // This is also the result when conversationVO is null, because the whole block below is
        // skipped.
        String roomTitle = "群聊";
        if (conversationVO != null) {
            String subject = conversationVO.getSubject();
            String title = conversationVO.getTitle();
            if (StringUtils.isNotEmpty(subject)) {
                roomTitle = subject;
            } else if (StringUtils.isNotEmpty(title)) {
                //判断是否是旧数据类型
                roomTitle = oldTitleFormat(title, userName, conversationVO.getMtNos());
            } else {
                roomTitle = "群聊";
            }

            // The suffix is added only when requested and the type matches TYPE_GROUPCHAT; "chat"
            // conversations never get it.
            if (appendSize
                    && StringUtils.equals(TYPE_GROUPCHAT, conversationVO.getType())) {
                //群聊
                String mtNos = conversationVO.getMtNos();
                // With an empty or missing member list, no suffix is added even for a group chat.
                if (StringUtils.isNotEmpty(mtNos)) {

                    // The count is the number of comma-separated pieces; String.split drops
                    // trailing empty pieces, so "a,b," counts 2, while "a,,b" counts 3.
                    String[] split = mtNos.split(",");
                    int size = split.length;
                    roomTitle += ("(" + size + ")");
                }
            }
        }
        return roomTitle;
    }

    /**
     * Starts from FtspImUtil.getConversationTitle's result. That result is replaced by "沟通(n)"
     * only when the member list is non-empty and does not have exactly two entries. Example:
     * "a,b,c" gives "沟通(3)", while "a,b" keeps the computed title.
     */
    private static String oldTitleFormat(String title, String userName, String mtNos) {
        String conversationTitle = FtspImUtil.getConversationTitle(title, userName);
        //判断是否是旧数据类型
        if (StringUtils.isNotEmpty(mtNos)) {
            String[] split = mtNos.split(",");
            if (split.length != 2) {
                //旧数据类型群聊
                conversationTitle = "沟通(" + split.length + ")";
            }
        }
        return conversationTitle;
    }

    public long getMs() {
        return ms;
    }

    public void setMs(long ms) {
        this.ms = ms;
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

    public String getLogTime() {
        return logTime;
    }

    public void setLogTime(String logTime) {
        this.logTime = logTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public boolean isError() {
        return isError;
    }

    public void setError(boolean error) {
        isError = error;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor field by field.
        dest.writeString(conversationId);
        dest.writeString(sender);
        dest.writeString(senderName);
        dest.writeString(logTime);
        dest.writeLong(ms);
        dest.writeString(content);
        dest.writeString(channel);
        dest.writeString(mtNos);
        dest.writeString(title);
        dest.writeInt(count);
        dest.writeInt(messageType);
        dest.writeString(type);
        dest.writeString(subject);
        // The boolean is encoded as 1 or 0 because it is read back with readInt.
        dest.writeInt(isError?1:0);
    }

    /**
     * Rebuilds instances through the protected Parcel constructor.
     */
    public static final Creator<FtspImConversationVO> CREATOR = new Creator<FtspImConversationVO>() {
        @Override
        public FtspImConversationVO createFromParcel(Parcel source) {
            return new FtspImConversationVO(source);
        }

        @Override
        public FtspImConversationVO[] newArray(int size) {
            return new FtspImConversationVO[size];
        }
    };

    @Override
    public String toString() {
        // Lists every field, including the raw content JSON, for logging.
        return "FtspImConversationVO{" +
                "conversationId='" + conversationId + '\'' +
                ", mtNos='" + mtNos + '\'' +
                ", title='" + title + '\'' +
                ", subject='" + subject + '\'' +
                ", sender='" + sender + '\'' +
                ", senderName='" + senderName + '\'' +
                ", logTime='" + logTime + '\'' +
                ", ms=" + ms +
                ", content='" + content + '\'' +
                ", channel='" + channel + '\'' +
                ", count=" + count +
                ", messageType=" + messageType +
                ", type='" + type + '\'' +
                ", isError=" + isError +
                '}';
    }

    /**
     * 消息类型
     */
    public static final int MESSAGE_TYPE_MESSAGE = 0;
    /**
     * Alternative value for messageType; MESSAGE_TYPE_MESSAGE above is 0.
     */
    public static final int MESSAGE_TYPE_NOTIFICATION = 1;
    /**
     * getRoomTitle compares the conversation type against this value to decide whether to append
     * the member count.
     */
    public final static String TYPE_GROUPCHAT = "groupchat"; //群聊
    /**
     * Type value for one-to-one conversations; getRoomTitle never adds a count for it.
     */
    public final static String TYPE_CHAT = "chat"; //点对点


}
