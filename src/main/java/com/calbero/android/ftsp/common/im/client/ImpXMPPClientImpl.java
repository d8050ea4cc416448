package com.calbero.android.ftsp.common.im.client;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.calbero.android.ftsp.common.business.repository.service.FtspImConversationService;
import com.calbero.android.ftsp.common.business.repository.service.FtspInfraUserService;
import com.calbero.android.ftsp.common.ftspapi.bean.im.FtspImConversationVO;
import com.calbero.android.ftsp.common.ftspapi.bean.im.ImMessage;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraUserVO;
import com.calbero.android.ftsp.common.im.xmpp.XmppManager;
import com.calbero.android.ftsp.common.im.xmpp.packet.IDExtensionElement;
import com.calbero.android.ftsp.common.im.xmpp.packet.ImpExtensionElement;
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Message.Type;

/**
 * Converts between ImMessage and Smack Message in both directions. It also keeps the stored
 * conversation's latest time, preview text and unread count current on send and on receive.
 */
public class ImpXMPPClientImpl implements ImpXmppClient {
    private static final String PATTERN_GROUP_CHAT_ROOM_ID_MTNO = "^([0-9,a-z]+)@([a-z]+\\.){3}[a-z]+/[0-9]+$";
    /**
     * Bare room id: lowercase letters, digits or commas, then @ and exactly four dot-separated
     * lowercase labels.
     */
    private static final String PATTERN_GROUP_CHAT_ROOM_ID = "^([0-9,a-z]+)@([a-z]+\\.){3}[a-z]+$";
    /**
     * Bare user address: digits, then @ and exactly three lowercase labels.
     */
    private static final String PATTERN_MTNO_SERVER_DOMAIN = "^([0-9]+)@(([a-z]+)\\.){2}([a-z]+)$";
    /**
     * Same as the bare user address, but with the fixed resource "/1".
     */
    private static final String PATTERN_MTNO_SERVER_HARD_CODE = "^([0-9]+)@(([a-z]+)\\.{1}){2}([a-z]+)/1$";
    /**
     * User address whose resource starts with CHANNEL_SAP_.
     */
    private static final String PATTERN_MTNO_SERVER_DOMAIN_CHANNEL = "^([0-9]+)@(([a-z]+)\\.{1}){2}([a-z]+)/CHANNEL_SAP_(\\S)*$";

    private final String unSupportMessageText;
    private final String youAreConsulting;
    private final String customerIsConsulting;

    private final XmppManager mXmppManager;
    private final FtspImConversationService ftspImConversationService;
    private final FtspInfraUserService ftspInfraUserService;

    /**
     * SimpleDateFormat is not thread-safe, so formatting through one client must stay on one
     * thread at a time.
     */
    private final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    public ImpXMPPClientImpl(XmppManager xmppManager,
                             FtspImConversationService ftspImConversationService,
                             FtspInfraUserService userService,
                             String unSupportMessageText,
                             String youAreConsulting,
                             String customerIsConsulting) {
        this.mXmppManager = xmppManager;
        this.ftspImConversationService = ftspImConversationService;
        this.ftspInfraUserService = userService;
        this.unSupportMessageText = unSupportMessageText;
        this.youAreConsulting = youAreConsulting;
        this.customerIsConsulting = customerIsConsulting;
    }

    /**
     * If the conversation is not stored yet, it is created first with isSend true, which leaves
     * the unread count alone. It is then read back, and it must be non-null before its type is
     * read.
     */
    @NonNull
    @Override
    public Message prepareXMPPMessage(ImMessage imMessage) {
        Message xmppMessage;
        String conversationId = imMessage.getConversationId();
        FtspImConversationVO conversation = ftspImConversationService.findConversationById(conversationId);
        if (conversation == null) {
            String conversationType = imMessage.getConversationType();
            String mtNos = imMessage.getMtNos();
            updateConversationStatus(conversationType, mtNos, imMessage, true);
            conversation = ftspImConversationService.findConversationById(conversationId);
        }
        // The conversation id is used as the recipient address.
        xmppMessage = new Message(conversationId);
        xmppMessage.setFrom(mXmppManager.getCurrentUser());
        // Only type "chat" gives a chat packet; every other type is sent as groupchat.
        xmppMessage.setType(StringUtils.equals(conversation.getType(), "chat") ? Message.Type.chat : Message.Type.groupchat);
        List<ExtensionElement> extensionElements = new ArrayList<>();

        //Add MessageID ExtensionElement.
        String id = imMessage.getId();
        // The ID extension is always first in the list, ahead of any type-specific extension.
        if (StringUtils.isEmpty(id)) {
            throw new RuntimeException("imMessage.id can not be empty.");
        }
        extensionElements.add(IDExtensionElement.newInstance(id));
        FtspLog.debug("2.1.2.id = " + id);
        String messageType = imMessage.getMessageType();
        // messageType must be registered in the factory. An empty type throws, and an unknown type
        // gives a null mapper.
        List<? extends ExtensionElement> ees = ImpMapperFactory.getMapper(messageType).produceEE(imMessage);
        extensionElements.addAll(ees);

        // Only text carries content in the body; the other kinds carry it in their extension.
        if (StringUtils.equals(messageType, ImMessage.TEXT_MESSAGE_TYPE)) {
            xmppMessage.setBody(imMessage.getContent());
        }

        xmppMessage.addExtensions(extensionElements);

        // msgId is the millisecond value as decimal text, e.g. ms 1500000000000 gives
        // "1500000000000".
        String msgId = "" + imMessage.getMs();
        FtspLog.debug("2.1.3.msgId = " + msgId);
        // sendType 0 marks an outgoing message; received ones get 2.
        imMessage.setSendType(ImMessage.TYPE_SENDING);
        imMessage.setMsgId(msgId);
        imMessage.setId(id);
        return xmppMessage;
    }


    /**
     * Returns null when no conversation id can be parsed from the addresses. The body sets text
     * type first, then every known extension may overwrite type and content.
     */
    @Nullable
    @Override
    public ImMessage prepareImMessageFromServer(Message message) {

        ImMessage imMessage = new ImMessage();
        boolean isFromNative = isMessageFromNative(message);
        String conversationId = parseConversationId(message);
        if (StringUtils.isEmpty(conversationId)) {
            return null;
        }
        imMessage.setConversationId(conversationId);
        imMessage.setConversationType(message.getType() == Type.groupchat ? "groupchat" : "chat");

        //如果消息是纯文本类型,那么内容即为消息内容
        if (StringUtils.isNotEmpty(message.getBody())) {
            imMessage.setMessageType(ImMessage.TEXT_MESSAGE_TYPE);
            imMessage.setContent(message.getBody());
        }

        Collection<ExtensionElement> extensions = message.getExtensions();
        // Unknown extensions are skipped. Each mapper reads its own extension from the whole
        // message, not from ee.
        for (ExtensionElement ee : extensions) {
            ImpMapper mapper = ImpMapperFactory.getMapper(ee.getElementName(), ee.getNamespace());
            if (mapper != null) {
                mapper.filledInImMessageByExtensionElement(message, imMessage);
            }
        }

        String msgContent = imMessage.getContent();
        String messageType = imMessage.getMessageType();
        //如果消息类型为空，消息内容为空,那么就将消息的内容设置为`暂不支持消息`
        if (StringUtils.isEmpty(messageType) && StringUtils.isEmpty(msgContent)) {
            msgContent = unSupportMessageText;
            messageType = ImMessage.TEXT_MESSAGE_TYPE;
        }
        imMessage.setContent(msgContent);
        imMessage.setMessageType(messageType);
        imMessage.setSendType(ImMessage.TYPE_SUCCESS);
        // The server timestamp in the imp extension wins. The local clock is used only when that
        // extension is missing.
        long timestamp = System.currentTimeMillis();
        ImpExtensionElement ee = (ImpExtensionElement) message.getExtension("imp", "http://imp.calbero.com/protocol");
        if (ee != null) {
            timestamp = ee.getTimestamp();
        }
        // One millisecond value fills logTime, msgId and ms, e.g. 1500000000000 also becomes msgId
        // "1500000000000".
        imMessage.setLogTime(DATE_FORMAT.format(timestamp));
        imMessage.setMsgId("" + timestamp);
        imMessage.setMs(timestamp);

        // The sender must be set before updateConversationStatus reads it from imMessage.
        // isFromNative is passed as isSend, so messages judged native do not raise the unread
        // count.
        fillInSenderMtNoAndName(message, imMessage, isFromNative);
        updateConversationStatus(message.getType().name(), parseReceiverMtNo(message), imMessage, isFromNative);
        return imMessage;
    }

    /**
     * Uses the same address checks, in the same order, as parseConversationId. Types other than
     * chat and groupchat give false.
     */
    private boolean isMessageFromNative(Message message) {
        String from = message.getFrom();
        String to = message.getTo();
        Type type = message.getType();
        if (type == Type.groupchat) {
            if (to.matches(PATTERN_GROUP_CHAT_ROOM_ID)) {
                return true;
            }
            if (from.matches(PATTERN_GROUP_CHAT_ROOM_ID_MTNO)) {
                return false;
            }
        } else if (type == Type.chat) {
            String currentMtNo = ftspInfraUserService.getCacheMtNo();
            if (to.matches(PATTERN_MTNO_SERVER_DOMAIN) && !to.startsWith(currentMtNo)) {
                return true;
            }
            if (from.matches(PATTERN_MTNO_SERVER_DOMAIN_CHANNEL)) {
                String[] split = from.split("/");
                if (split.length > 0) {
                    return false;
                }
            }
            if (from.matches(PATTERN_MTNO_SERVER_HARD_CODE)){
                return false;
            }
        }
        return false;
    }

    /**
     * Group chat: a bare room in "to" wins, otherwise the room part of "from". Chat: a bare "to"
     * that is not the current user wins, otherwise the bare part of a channel or "/1" sender. An
     * empty result means no conversation.
     */
    private String parseConversationId(Message message) {
        String from = message.getFrom();
        String to = message.getTo();
        Type type = message.getType();
        if (type == Type.groupchat) {
            if (to.matches(PATTERN_GROUP_CHAT_ROOM_ID)) {
                return to;
            }
            if (from.matches(PATTERN_GROUP_CHAT_ROOM_ID_MTNO)) {
                String[] split = from.split("/");
                if (split.length > 0) {
                    return split[0];
                }
            }
        } else if (type == Type.chat) {
            String currentMtNo = ftspInfraUserService.getCacheMtNo();
            if (to.matches(PATTERN_MTNO_SERVER_DOMAIN) && !to.startsWith(currentMtNo)) {
                return to;
            }
            if (from.matches(PATTERN_MTNO_SERVER_DOMAIN_CHANNEL)) {
                String[] split = from.split("/");
                if (split.length > 0) {
                    return split[0];
                }
            }
            if (from.matches(PATTERN_MTNO_SERVER_HARD_CODE)) {
                String[] split = from.split("/");
                if (split.length > 0) {
                    return split[0];
                }
            }
        }
        return "";
    }

    /**
     * Returns the part before the first @ of "to" for chat messages. It is empty for group chat,
     * or when "to" has no @ or starts with one.
     */
    private String parseReceiverMtNo(Message message) {
        String to = message.getTo();
        if (message.getType() == Type.chat) {
            if (to.indexOf("@") > 0) {
                String[] split = to.split("@");
                if (split.length > 0) {
                    return split[0];
                }
            }
        }
        return "";
    }

    /**
     * The sender is the number before @, or for group rooms the resource after the slash. It stays
     * empty when no pattern matches.
     */
    private void fillInSenderMtNoAndName(Message message, ImMessage imMessage, boolean isFromNative) {
        String from = message.getFrom();
        Type type = message.getType();
        String sender = "";
        if (type == Type.groupchat) {
            if (isFromNative && from.matches(PATTERN_MTNO_SERVER_DOMAIN_CHANNEL)) {
                sender = from.split("@")[0];
            }
            if (!isFromNative && from.matches(PATTERN_GROUP_CHAT_ROOM_ID_MTNO)) {
                sender = from.split("/")[1];
            }
        } else if (type == Type.chat) {
            if (isFromNative && from.matches(PATTERN_MTNO_SERVER_DOMAIN_CHANNEL)) {
                sender = from.split("@")[0];
            }
            if (!isFromNative && from.matches(PATTERN_MTNO_SERVER_DOMAIN_CHANNEL)) {
                sender = from.split("@")[0];
            }
        }
        imMessage.setSender(sender);
        FtspInfraUserVO userVo = ftspInfraUserService.findByMtNo(sender);
        String senderName = userVo != null ? userVo.getName() : null;
        imMessage.setSenderName(senderName);
    }

    /**
     * A new conversation is created on first sight. Time, error flag, sender and preview are then
     * always overwritten before saving. isSend false adds one to the unread count.
     */
    private void updateConversationStatus(String type, String mtNos, ImMessage imMessage, boolean isSend) {
        String conversationId = imMessage.getConversationId();
        String sender = imMessage.getSender();
        String senderName = imMessage.getSenderName();
        String messageType = imMessage.getMessageType();
        String content = imMessage.getContent();
        long ms = imMessage.getMs();
        FtspImConversationVO conversation = ftspImConversationService.findConversationById(conversationId);
        if (conversation == null) {
            conversation = new FtspImConversationVO();
            conversation.setConversationId(conversationId);
            conversation.setType(type);
            // mtNos is comma-separated, and the sender is put in front when missing, e.g. sender
            // "1001" with mtNos "1002" gives "1001,1002". contains is a substring test.
            if (mtNos.contains(sender)) {
                conversation.setMtNos(mtNos);
            } else {
                conversation.setMtNos(sender + "," + mtNos);
            }
            //会话的title为对方的名称
            String senderMtNo = !StringUtils.equals(ftspInfraUserService.getCacheMtNo(), sender) ? sender : mtNos;
            // Looks up the sender, unless the sender is the current user; then mtNos is looked up
            // as one number.
            FtspInfraUserVO titleUser = ftspInfraUserService.findByMtNo(senderMtNo);
            if (titleUser != null) {
                conversation.setTitle(titleUser.getName());
                conversation.setSubject(titleUser.getName());
            }

            // A non-empty message title overrides the name from the user lookup.
            if (StringUtils.isNotEmpty(imMessage.getTitle())) {
                conversation.setTitle(imMessage.getTitle());
            }
        }
        // These fields are refreshed for both new and existing conversations.
        conversation.setMs(ms);
        conversation.setLogTime(DATE_FORMAT.format(ms));
        conversation.setError(imMessage.isError());
        conversation.setSenderName(senderName);
        conversation.setSender(sender);

        //设置会话内容
        if (StringUtils.equals(messageType, ImMessage.SERVICE_INFO_MESSAGE_TYPE)) {
            conversation.setContent(isSend ? youAreConsulting : customerIsConsulting);
        } else if (StringUtils.equals(messageType, ImMessage.AUDIO_MESSAGE_TYPE)) {
            conversation.setContent("[语音]");
        } else if (StringUtils.equals(messageType, ImMessage.IMAGE_MESSAGE_TYPE)) {
            conversation.setContent("[图片]");
        } else {
            conversation.setContent(content);
        }
        //设置该会话的未读消息数量
        if (!isSend) {
            conversation.setCount(conversation.getCount() + 1);
        }
        ftspImConversationService.saveOrUpdate(conversation);
    }
}
