/*
 * Carries the data for one outgoing XMPP message: recipient, conversation id and type, text body,
 * service info, and an optional image path or voice file with its length. It is a Serializable
 * holder of getters and setters; getXMPPMessageType turns the stored conversation type string into
 * a Smack Message.Type.
 */
package com.calbero.android.ftsp.common.im.xmpp;

import com.calbero.android.ftsp.common.ftspapi.bean.im.ImServiceInfo;

import java.io.File;
import java.io.Serializable;

import org.jivesoftware.smack.packet.Message;

public class SendXMPPMsgParam implements Serializable {

    private String conversationId;
    private String conversationType;
    private String messageTo;
    private String body;
    private ImServiceInfo imServiceInfo;
    private String imagePath;
    private float voiceLength;
    private File voiceFile;
    private String messageType;

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getConversationType() {
        return conversationType;
    }

    public void setConversationType(String conversationType) {
        this.conversationType = conversationType;
    }

    /**
     * conversationType must be set first, because a switch on a null String throws
     * NullPointerException. "groupchat" yields groupchat, while "chat" and any other text, such as
     * "group", fall back to chat.
     */
    public Message.Type getXMPPMessageType() {
        switch (this.conversationType) {
            case "chat":
                return Message.Type.chat;
            case "groupchat":
                return Message.Type.groupchat;
        }
        return Message.Type.chat;
    }

    public String getMessageTo() {
        return messageTo;
    }

    public void setMessageTo(String messageTo) {
        this.messageTo = messageTo;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public ImServiceInfo getImServiceInfo() {
        return imServiceInfo;
    }

    public void setImServiceInfo(ImServiceInfo imServiceInfo) {
        this.imServiceInfo = imServiceInfo;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public float getVoiceLength() {
        return voiceLength;
    }

    public void setVoiceLength(float voiceLength) {
        this.voiceLength = voiceLength;
    }

    public File getVoiceFile() {
        return voiceFile;
    }

    public void setVoiceFile(File voiceFile) {
        this.voiceFile = voiceFile;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }
}
