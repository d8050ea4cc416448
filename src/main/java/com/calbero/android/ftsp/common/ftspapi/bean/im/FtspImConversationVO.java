/*
 * Holds one IM conversation entry: its participant list (mtNos), title and group subject, sender,
 * content, logTime and ms values, plus a count, message type and error flag. It can be passed
 * between Android components as a Parcelable, which works only because writeToParcel and the
 * Parcel constructor handle the fields in the same order. The static helpers build a display
 * title. Both public room-title methods route into getRoomTitle, which uses the subject first,
 * then the title reshaped by oldTitleFormat and getConversationTitle, and finally a fixed default.
 * mtNos is treated as a comma-separated list, and its entry count drives both the old-style title
 * and the appended member count.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.im;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;
import com.calbero.android.ftsp.utils.StringUtils;

public class FtspImConversationVO extends FtspObject implements Parcelable {

    public long getMs() {
        return ms;
    }

    public void setMs(long ms) {
        this.ms = ms;
    }

    /**
     * These are values compared against type. Of the three, only TYPE_GROUP_CHAT is checked in
     * this class, by getRoomTitle, to decide whether to append a member count.
     */
    public static final String TYPE_CHAT = "chat";
    public static final String TYPE_GROUP_CHAT = "groupchat";
    public static final String TYPE_YWXX = "ywxx";

    /**
     * This class only stores ms and passes it through the parcel, between logTime and content.
     * Nothing here interprets its value.
     */
    private long ms;
    private String conversationId;
    private String sender;
    private String senderName;
    private String logTime;
    private String content;
    private String channel;
    /**
     * mtNos is a comma-separated list, and its entry count picks the old-style title in
     * oldTitleFormat and supplies the member count in getRoomTitle. String.split drops trailing
     * empty entries, so "a,b," counts as 2.
     */
    private String mtNos;
    private String title;
    private int count;
    private String type;

    /** 群主题 */
    private String subject;

    /******** 消息类型 *********/
    private  int messageType = MESSAGE_TYPE_MESSAGE;
    public final static int  MESSAGE_TYPE_MESSAGE = 0;

    /**
     * This flag travels through the parcel as an int, written as 1 for true and 0 for false.
     */
    private boolean isError = false;

    public FtspImConversationVO() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: ms sits between logTime and
     * content, and isError comes last as an int. Reordering either side alone shifts every later
     * field.
     */
    protected FtspImConversationVO(Parcel input) {
        conversationId = input.readString();
        sender = input.readString();
        senderName = input.readString();
        logTime = input.readString();
        ms = input.readLong();
        content = input.readString();
        channel = input.readString();
        mtNos = input.readString();
        title = input.readString();
        count = input.readInt();
        messageType = input.readInt();
        type = input.readString();
        subject = input.readString();
        // Any positive int reads as true, which matches the 1 that writeToParcel writes for true.
        isError = input.readInt() > 0;
    }

    /**
     * Lets Android rebuild instances from a Parcel through the protected constructor and allocate
     * typed arrays of them.
     */
    public static final Creator<FtspImConversationVO> CREATOR = new Creator<FtspImConversationVO>() {
        @Override
        public FtspImConversationVO createFromParcel(Parcel in) {
            return new FtspImConversationVO(in);
        }

        @Override
        public FtspImConversationVO[] newArray(int size) {
            return new FtspImConversationVO[size];
        }
    };

    /**
     * Gives the same title as getRoomTitleWithoutMemberCount, but group chats with a non-empty
     * mtNos also get "(n)" appended.
     */
    public static String getRoomTitleWithMemberCount(FtspImConversationVO info, String currentKgId) {
        return getRoomTitle(info, currentKgId, true);
    }

    public static String getRoomTitleWithoutMemberCount(FtspImConversationVO info, String currentKgId) {
        return getRoomTitle(info, currentKgId, false);
    }

    /**
     * Picks the title in priority order: a non-empty subject as is, else a non-empty title
     * reshaped by oldTitleFormat, else the default. A null info also yields the default. For
     * example, subject "Team", type "groupchat", mtNos "a,b,c" and isMemberCount true give
     * "Team(3)".
     */
    private static String getRoomTitle(FtspImConversationVO info, String currentKgId, boolean isMemberCount) {
        //默认标题
        String roomTitle = "群聊";
        if (info != null) {
            String subject = info.getSubject();
            String title = info.getTitle();
            if (StringUtils.isNotEmpty(subject)) {
                roomTitle = subject;
            } else if (StringUtils.isNotEmpty(title)) {
                roomTitle = oldTitleFormat(title, currentKgId, info.getMtNos());
            }

            // The count is appended only when it is requested, type is the group-chat value and
            // mtNos is non-empty. Any other type, or a false flag, keeps the bare title.
            if (isMemberCount && StringUtils.equals(FtspImConversationVO.TYPE_GROUP_CHAT, info.getType())) {
                String mtNos = info.getMtNos();
                if (StringUtils.isNotEmpty(mtNos)) {
                    String[] split = mtNos.split(",");
                    roomTitle += "(" + split.length + ")";
                }
            }
        }
        return roomTitle;
    }

    /**
     * 老群聊显示标题的处理逻辑
     */
    private static String oldTitleFormat(String title, String currentKgId, String mtNos) {
        // Starts from the two-person formatting. It then replaces that result with the fixed
        // prefix plus the entry count whenever mtNos lists anything other than exactly two
        // entries. For example, mtNos "a,b,c" yields the prefix followed by "(3)", while "a,b" or
        // an empty mtNos keeps the getConversationTitle result.
        String formattedTitle = getConversationTitle(title, currentKgId);
        if (StringUtils.isNotEmpty(mtNos)) {
            String[] split = mtNos.split(",");
            if (split.length != 2) {
                formattedTitle = "沟通(" + split.length + ")";
            }
        }
        return formattedTitle;
    }

    /**
     * 两人会话的标题去掉当前用户，只留对方；其他情况原样返回
     */
    public static String getConversationTitle(String title, String currentKgId) {
        // Only a title that contains currentKgId and splits into exactly two comma-separated parts
        // is changed: every occurrence of currentKgId is removed, then every comma. For example,
        // "u1,u2" with currentKgId "u1" becomes ",u2" and then "u2", while "u1,u2,u3" is returned
        // unchanged. currentKgId must be non-null whenever title is non-empty, because
        // String.contains throws on null.
        String displayName = title;
        if (StringUtils.isNotEmpty(title)) {
            if (title.contains(currentKgId)) {
                if (title.split(",").length == 2) {
                    String subName = title.replace(currentKgId, "");
                    displayName = subName.replace(",", "");
                }
            }
        }
        return displayName;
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
        // No special objects such as file descriptors go into the parcel, so the bitmask is 0.
        return 0;
    }

    /**
     * The write order must stay in step with the Parcel constructor. A new field has to be added
     * at the same position on both sides.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(conversationId);
        parcel.writeString(sender);
        parcel.writeString(senderName);
        parcel.writeString(logTime);
        parcel.writeLong(ms);
        parcel.writeString(content);
        parcel.writeString(channel);
        parcel.writeString(mtNos);
        parcel.writeString(title);
        parcel.writeInt(count);
        parcel.writeInt(messageType);
        parcel.writeString(type);
        parcel.writeString(subject);
        parcel.writeInt(isError? 1: 0);
    }


    @Override
    public String toString() {
        // Includes all fourteen instance fields, though in a different order from the parcel
        // layout.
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

}
