/*
 * Connects the app's ImMessage model to Smack XMPP one-to-one chats and multi-user rooms. On each
 * new connection it wires chat and room listeners. It builds outgoing text, service-info, image
 * and audio messages, uploading media on the service looper before the stanza goes out, and turns
 * incoming stanzas back into ImMessage objects. An in-flight map keyed by a generated "MSG" id
 * links a sent message to the stanza the server echoes back, which re-keys the local row by the
 * server timestamp. Every state change goes through notifyImMessageChanged, which upserts the DAO
 * row, posts to main-thread callbacks and posts an EventBus notice.
 */
package com.calbero.android.ftsp.common.im.xmpp;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.application.SysApplication;
import com.calbero.android.ftsp.common.business.repository.dao.DaoManager;
import com.calbero.android.ftsp.common.business.repository.dao.ImMessageDAO;
import com.calbero.android.ftsp.common.business.repository.service.FtspImConversationService;
import com.calbero.android.ftsp.common.business.repository.service.FtspInfraUserService;
import com.calbero.android.ftsp.common.ftspapi.apis.SdpWjxxApi;
import com.calbero.android.ftsp.common.ftspapi.bean.file.FtspApiFileInfo;
import com.calbero.android.ftsp.common.ftspapi.bean.fp.FileUploadResult;
import com.calbero.android.ftsp.common.ftspapi.bean.im.FtspImConversationVO;
import com.calbero.android.ftsp.common.ftspapi.bean.im.ImChatUserSelectedBean;
import com.calbero.android.ftsp.common.ftspapi.bean.im.ImMessage;
import com.calbero.android.ftsp.common.ftspapi.bean.im.ImServiceInfo;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;
import com.calbero.android.ftsp.common.im.ImpService;
import com.calbero.android.ftsp.common.im.client.ImpXMPPClientImpl;
import com.calbero.android.ftsp.common.im.client.ImpXmppClient;
import com.calbero.android.ftsp.common.im.imeventmsg.ImEventMessage;
import com.calbero.android.ftsp.common.im.xmpp.databases.MUCHelper;
import com.calbero.android.ftsp.common.im.xmpp.packet.IDExtensionElement;
import com.calbero.android.ftsp.common.im.xmpp.packet.ImgExtensionElement;
import com.calbero.android.ftsp.common.im.xmpp.packet.ImpExtensionElement;
import com.calbero.android.ftsp.common.im.xmpp.packet.VoiceExtensionElement;
import com.calbero.android.ftsp.common.library.storage.FileManager;
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.FtspToast;
import com.calbero.android.ftsp.utils.StringUtils;
import com.calbero.android.ftsp.utils.FileUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.chat.ChatManagerListener;
import org.jivesoftware.smack.chat.ChatMessageListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.muc.InvitationListener;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;

/**
 * Acts both as the connection-change hook and as the room invitation listener. newConnection must
 * run before any room call, because it is what assigns mMultiUserChatManager.
 */
public class XmppMuc extends XmppConnectionChangeListener implements
        InvitationListener {

    /**
     * Produces the logTime text of each outgoing message from the send millis, using a 24-hour
     * clock with second precision.
     */
    private final SimpleDateFormat mDateFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    /**
     * Maps a conversation id to its room object for the current connection only; newConnection
     * clears it.
     */
    private final Map<String, MultiUserChat> mRooms = new HashMap<String, MultiUserChat>();

    private MultiUserChatManager mMultiUserChatManager;

    private XmppManager mXmppManager;

    private ImSettingsManager mSettings;

    private MUCHelper mMucHelper;

    /**
     * 会话业务处理
     */
    private FtspImConversationService mFtspImConversationService;

    /**
     * 基础账户服务
     */
    private FtspInfraUserService mFtspInfraUserService;

    /**
     * Key is conversationId + "_" + mtNo (e.g. "c1_1001" maps to "1001"). A present key makes
     * inviteRoom skip a repeat invite to that member of that room while this instance lives.
     */
    private final Map<String, String> mRoomJidContactMapper = new HashMap<String, String>();

    private ImMessageDAO mImMessageDAO;

    /**
     * IM_MESSAGE_CALLBACK_MSG and TOAST_MSG are the handler's what codes. MODE_SMS is only passed
     * to MUCHelper.addMUC, so its sharing the value 1 with TOAST_MSG never reaches the handler.
     */
    private static final int IM_MESSAGE_CALLBACK_MSG = 0;
    private static final int MODE_SMS = 1;
    private static final int TOAST_MSG = 1;

    private ImpXmppClient mImpXmppClient;

    /**
     * Holds messages awaiting the server echo, keyed by their generated id. Slots are emptied by
     * storing null rather than removing the key, so a later lookup of that id yields null.
     */
    private Map<String, ImMessage> mCacheImMessageMap = new HashMap<String, ImMessage>();

    private SdpWjxxApi mSdpWjxxApi;

    /**
     * Bound to the main looper, so listener callbacks and toasts run on the UI thread even when
     * sends finish on the service looper.
     */
    private final MainUiHandler mMainUiHandler;

    /**
     * One shared listener instance; registerRoom attaches it to every room, so all group stanzas
     * take the same parse path as chat stanzas.
     */
    private MessageListener mMultiChatMessageListener = new MessageListener() {

        @Override
        public void processMessage(Message message) {
            newHandleXMPPMessage(message);
        }
    };

    /**
     * The three resource strings are handed to ImpXMPPClientImpl, which builds outgoing stanzas
     * and parses incoming ones for this class.
     */
    private XmppMuc(Context context, XmppManager xmppManager) {
        this.mXmppManager = xmppManager;
        FtspLog.warning("mXmppManager = " + (mXmppManager != null ? mXmppManager : "null"));
        mSettings = ImSettingsManager.getSettingsManager(context);
        mMucHelper = MUCHelper.getMUCHelper(context);
        mFtspImConversationService = FtspImConversationService.getInstance();
        mFtspInfraUserService = FtspInfraUserService.getInstance(SysApplication.getInstance());
        mImMessageDAO = DaoManager.getImMessageDAO(context);
        mSdpWjxxApi = new SdpWjxxApi();

        mMainUiHandler = new MainUiHandler(Looper.getMainLooper());

        String nonSupportImMessageType = context.getString(R.string.im_chat_non_support_message_type);
        String remindSelfInConversation = context.getString(R.string.im_chat_you_are_consulting);
        String remindCustomerInConversation = context.getString(R.string.im_chat_customer_is_consulting);
        mImpXmppClient = new ImpXMPPClientImpl(mXmppManager,
                mFtspImConversationService,
                mFtspInfraUserService,
                nonSupportImMessageType,
                remindSelfInConversation,
                remindCustomerInConversation);
    }

    /**
     * Returns a new instance on every call, so rooms, invite records and the in-flight map are not
     * shared between callers.
     */
    public static XmppMuc getInstance(Context context, XmppManager xmppManager) {
        return new XmppMuc(context, xmppManager);
    }

    /**
     * Runs for each fresh TCP connection and rebinds both managers to it.
     */
    @Override
    public void newConnection(XMPPTCPConnection xmppTCPConnection) {
        FtspLog.warning("XmppMuc - newConnection = " + (xmppTCPConnection != null ? xmppTCPConnection : "null"));
        final ChatManager chatManager = ChatManager
                .getInstanceFor(xmppTCPConnection);
        mMultiUserChatManager = MultiUserChatManager
                .getInstanceFor(xmppTCPConnection);
        // Rooms from an earlier connection belong to its manager, so they are dropped and must be
        // created or joined again through createRoom.
        mRooms.clear();
        mMultiUserChatManager.addInvitationListener(this);
        Set<ChatManagerListener> chatListeners = chatManager
                .getChatListeners();
        // The chat listener is added only when the manager has none yet, so repeated calls for one
        // connection do not stack listeners. A null listener set adds nothing.
        if (chatListeners != null && chatListeners.size() == 0) {
            chatManager.addChatListener(new ChatManagerListener() {
                @Override
                public void chatCreated(Chat createdChat, boolean createdLocally) {
                    createdChat.addMessageListener(new ChatMessageListener() {
                        @Override
                        public void processMessage(Chat chat,
                                Message xmppMessage) {
                            FtspLog.info("Chat Message:"
                                    + xmppMessage.toString());
                            // Only stanzas of type chat are handled here; group stanzas arrive
                            // through mMultiChatMessageListener.
                            if (xmppMessage.getType() == Message.Type.chat) {
                                newHandleXMPPMessage(xmppMessage);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Does not join the room itself. For a room id with no stored conversation it asks XmppManager
     * to fetch the conversation as a "groupchat"; known conversations are left alone.
     */
    @Override
    public void invitationReceived(XMPPConnection conn, MultiUserChat room,
            String inviter, String reason, String password, Message message) {
        FtspLog.debug("受邀加入房间："+room.getRoom()+", 邀请人："+inviter+", 邀请原因："+reason);
        FtspImConversationVO conversation = mFtspImConversationService.findConversationById(room.getRoom());
        if (conversation == null) {
            Intent intent = new Intent();
            intent.putExtra("type", "groupchat");
            intent.putExtra("conversationId", room.getRoom());
            mXmppManager.getConversationAPI(intent);
        }
    }

    /**
     * If no room is cached, createRoom joins with mtNo as the nickname and registers the room. If
     * a room is cached, mtNo is invited once per conversationId_mtNo key. A cached null room is
     * returned as null without inviting.
     */
    MultiUserChat inviteRoom(String conversationId, String mtNo)
            throws Exception {
        MultiUserChat multiUserChat;
        if (!mRooms.containsKey(conversationId)) {
            FtspLog.info("No existing chat room with " + mtNo
                    + ". Creating a new one...");
            multiUserChat = createRoom(conversationId, mtNo);
            mRooms.put(conversationId, multiUserChat);
        } else {
            multiUserChat = mRooms.get(conversationId);
            if (multiUserChat != null) {
                String key = conversationId + "_" + mtNo;
                String existingUser = mRoomJidContactMapper.get(key);
                if (StringUtils.isEmpty(existingUser)) {
                    // The invitee JID is mtNo + "@" + impServiceName, e.g. "1001@" followed by the
                    // configured service name.
                    multiUserChat.invite(mtNo + "@"+ ImSettingsManager.getSettingsManager(SysApplication.getInstance().getApplicationContext()).impServiceName, "邀请加入群聊");
                    mRoomJidContactMapper.put(key, mtNo);
                }
            }
        }
        return multiUserChat;
    }

    /**
     * Only builds and starts an ImpService command; the conversation work itself happens in that
     * service. The member list starts with the current login mtNo, followed by each selected
     * member.
     */
    public void createConversation(String conversationId, String subject,
            String currentLoginMtNo, ImChatUserSelectedBean imChatUserSelectedBean) {
        List<String> mtNos = new ArrayList<>();
        mtNos.add(currentLoginMtNo);
        if (imChatUserSelectedBean != null) {
            for (String selectedChatMember : imChatUserSelectedBean.getSelectedChatMembers()) {
                mtNos.add(selectedChatMember);
            }
        }
        Context context = SysApplication.getInstance().getApplicationContext();

        String command;
        // An empty id means create. For an existing id, a "chat" conversation also gets the create
        // command, and any other type gets update. A non-empty id must match a stored
        // conversation, because its type is read without a null check.
        if (StringUtils.isEmpty(conversationId)) {
            command = "com.calbero.android.common.imp.command.createconversation";
        } else {
            FtspImConversationVO conversation = mFtspImConversationService.findConversationById(conversationId);
            boolean isChatType = StringUtils.equals(conversation.getType(), "chat");
            command = isChatType ? "com.calbero.android.common.imp.command.createconversation"
                    : "com.calbero.android.common.imp.command.updateconversation";
        }
        Intent imServiceIntent = new Intent(context, ImpService.class);
        imServiceIntent.setAction("com.calbero.android.common.imp.action.COMMAND");
        // Members travel as one comma string, e.g. ["1001","1002","1003"] becomes
        // "1001,1002,1003".
        imServiceIntent.putExtra("mtNos", getMtNosAsString(mtNos.toArray(new String[mtNos.size()])));
        imServiceIntent.putExtra("conversationId", conversationId);
        imServiceIntent.putExtra("subject", subject);
        imServiceIntent.putExtra("cmd", command);
        context.startService(imServiceIntent);
    }

    /**
     * Returns "" for a null or empty array and the single value for one element. Otherwise it
     * appends each value plus a comma and then deletes the trailing comma, e.g. ["a","b"] gives
     * "a,b," and then "a,b".
     */
    private String getMtNosAsString(String... mtNos) {
        if (mtNos == null || mtNos.length == 0) {
            return "";
        }
        if (mtNos.length == 1) {
            return mtNos[0];
        }
        StringBuilder builder = new StringBuilder();
        for (String mtNo : mtNos) {
            builder.append(mtNo).append(",");
        }
        builder.deleteCharAt(builder.length() - 1);
        return builder.toString();
    }

    /**
     * Searches by each room's own getRoom() value rather than by map key, and returns null when no
     * room matches.
     */
    MultiUserChat getRoomViaRoomName(String conversationId) {
        for (MultiUserChat chatter : mRooms.values()) {
            if (chatter.getRoom().equals(conversationId)) {
                return chatter;
            }
        }
        return null;
    }

    /**
     * Two stages, each rethrowing with context. A failure getting the room names the
     * conversationId, and a failure joining names the mtNo.
     */
    @SuppressWarnings("deprecation")
    MultiUserChat createRoom(String conversationId, String mtNo) throws Exception {
        MultiUserChat multiUserChat;
        try {
            multiUserChat = mMultiUserChatManager.getMultiUserChat(conversationId);
        } catch (Exception e) {
            FtspLog.error("MUC creation failed: ", e);
            throw new Exception("MUC creation failed for " + conversationId
                    + ": " + e.getLocalizedMessage(), e);
        }

        // createOrJoin runs only when the room is not joined yet, using mtNo as the nickname, so a
        // room joined earlier is reused as is.
        try {
            if (!multiUserChat.isJoined()) {
                multiUserChat.createOrJoin(mtNo);
            }
        } catch (Exception e) {
            FtspLog.error("MUC creation failed: ", e);
            throw new Exception("MUC creation failed for " + mtNo + ": "
                    + e.getLocalizedMessage(), e);
        }
        registerRoom(multiUserChat, conversationId);
        return multiUserChat;
    }

    /**
     * Attaches the shared group listener, caches the room, and records it in MUCHelper with
     * MODE_SMS.
     */
    private void registerRoom(MultiUserChat multiUserChat,
            String conversationId) {
        multiUserChat.addMessageListener(mMultiChatMessageListener);
        mRooms.put(conversationId, multiUserChat);
        mMucHelper.addMUC(multiUserChat.getRoom(), conversationId, MODE_SMS);
    }

    /**
     * 发送语音消息到服务器
     * @param context 上下文
     * @param imConversationVO 会话对象
     * @param voiceLength 语音长度
     * @param voiceFile 语音文件
     */
    void sendAudioMessage(Context context, FtspImConversationVO imConversationVO, float voiceLength, File voiceFile){

        // Built by hand rather than through newInstance, so no sendType or id is set here. It
        // later goes straight to sendAudioImMessage, skipping sendImMessage's id generation, cache
        // entry and first SENDING notification.
        ImMessage imMessage = new ImMessage();
        imMessage.setConversationId(imConversationVO.getConversationId());
        imMessage.setConversationType(imConversationVO.getType());
        imMessage.setMtNos(imConversationVO.getMtNos());
        imMessage.setTitle(imConversationVO.getTitle());
        imMessage.setSubject(imConversationVO.getSubject());
        imMessage.setMessageType(ImMessage.AUDIO_MESSAGE_TYPE);

        imMessage.setSender(mSettings.getMtNo());
        imMessage.setSenderName(mFtspInfraUserService.getCacheUserName());

        long time = System.currentTimeMillis();
        imMessage.setLogTime(mDateFormat.format(time));
        imMessage.setMs(time);
        // msgId is the send millis as text, e.g. 12345 gives "12345". With the conversationId it
        // keys the DAO row until the server echo re-keys it.
        imMessage.setMsgId(String.valueOf(time));

        ImMessage.MessageAttribute messageAttribute = new ImMessage.MessageAttribute();
        // The float length is truncated, e.g. 3.8f is stored as 3.
        messageAttribute.setLength((int) voiceLength);
        messageAttribute.setStatus(false);
        imMessage.setMessageAttr(messageAttribute);

        imMessage.setOutgoing(true);

        String timestamp = String.valueOf(time);
        FileManager.Module.IM.createAudioTargetFile(context, timestamp);

        imMessage.setLocalFilePath(voiceFile.getAbsolutePath());
        // The recorded file's path is what the upload reads; on success it is replaced by the path
        // of the copy.
        sendAudioImMessage(context, imMessage);
    }

    /**
     * 发送图片给对方
     * @param imConversationVO 会话对象
     * @param originalLocalFilePath 原始图片路径
     */
    void sendImageMessage(Context context,
                          FtspImConversationVO imConversationVO, String originalLocalFilePath) {
        // Built by hand with an empty attribute and a local path. sendImMessage then routes it to
        // sendImageImMessage by its message type.
        ImMessage imMessage = new ImMessage();
        imMessage.setConversationId(imConversationVO.getConversationId());
        imMessage.setConversationType(imConversationVO.getType());
        imMessage.setTitle(imConversationVO.getTitle());
        imMessage.setSubject(imConversationVO.getSubject());
        imMessage.setMtNos(imConversationVO.getMtNos());
        imMessage.setMessageType(ImMessage.IMAGE_MESSAGE_TYPE);
        imMessage.setSender(mSettings.getMtNo());
        imMessage.setSenderName(mFtspInfraUserService.getCacheUserName());
        long time = System.currentTimeMillis();
        imMessage.setLogTime(mDateFormat.format(time));
        imMessage.setMs(time);

        imMessage.setMsgId(String.valueOf(time));
        ImMessage.MessageAttribute messageAttribute = new ImMessage.MessageAttribute();
        imMessage.setMessageAttr(messageAttribute);

        imMessage.setOutgoing(true);
        String timestamp = String.valueOf(time);

        FileManager.Module.IM.createImageOriginalTargetFile(context, timestamp);

        imMessage.setLocalFilePath(originalLocalFilePath);
        sendImMessage(context, imMessage);
    }

    /**
     * 发起会话
     *
     * @param imConversationVO
     *            会话对象
     * @param imServiceInfo
     *            会话发起信息
     */
    void sendServiceInfoMessage(Context context,
            FtspImConversationVO imConversationVO, ImServiceInfo imServiceInfo) {
        // A null service info fails fast before anything is stored or sent.
        if (imServiceInfo == null) {
            throw new RuntimeException("ImServiceInfo cannot be null");
        }

        ImMessage imMessage = newInstance(imConversationVO.getConversationId());
        // The type is forced to "chat" whatever the conversation's own type is.
        imMessage.setConversationType("chat");
        imMessage.setMtNos(imConversationVO.getMtNos());
        imMessage.setTitle(imConversationVO.getTitle());
        imMessage.setSubject(imConversationVO.getSubject());
        imMessage.setMessageType(ImMessage.SERVICE_INFO_MESSAGE_TYPE);
        imMessage.setSvcInfo(imServiceInfo);

        imMessage.setOutgoing(true);
        sendImMessage(context, imMessage);
    }

    /**
     * 发送群聊消息
     *
     * @param imConversationVO
     *            会话对象
     * @param textContent
     *            发送的消息文本
     */
    void sendMultiTextMessage(Context context,
            FtspImConversationVO imConversationVO, String textContent) {
        ImMessage imMessage = newInstance(imConversationVO.getConversationId());
        imMessage.setMtNos(imConversationVO.getMtNos());
        imMessage.setTitle(imConversationVO.getTitle());
        imMessage.setSubject(imConversationVO.getSubject());
        // The type is forced to "groupchat" here, as opposed to "chat" in sendChatTextMessage.
        imMessage.setConversationType("groupchat");
        imMessage.setMessageType(ImMessage.TEXT_MESSAGE_TYPE);

        imMessage.setContent(textContent);

        imMessage.setOutgoing(true);
        sendImMessage(context, imMessage);
    }

    /**
     * 发送文字消息
     *
     * @param context 上下文
     * @param imConversationVO 会话对象
     * @param textContent 发送的消息文本
     */
    void sendChatTextMessage(Context context,
            FtspImConversationVO imConversationVO, String textContent) {
        ImMessage imMessage = newInstance(imConversationVO.getConversationId());
        imMessage.setMtNos(imConversationVO.getMtNos());
        imMessage.setTitle(imConversationVO.getTitle());
        imMessage.setSubject(imConversationVO.getSubject());
        imMessage.setConversationType("chat");
        imMessage.setMessageType(ImMessage.TEXT_MESSAGE_TYPE);
        imMessage.setContent(textContent);
        imMessage.setOutgoing(true);
        sendImMessage(context, imMessage);
    }

    /**
     * 构造发送对象
     *
     * @param imConversationId
     *            conversation id
     * @return 实例
     */
    private ImMessage newInstance(String imConversationId) {
        // Shared base for the text and service-info sends. It stamps the time fields, the SENDING
        // state and the sender from settings and the cached user name.
        ImMessage imMessage = new ImMessage();
        long time = System.currentTimeMillis();
        imMessage.setLogTime(mDateFormat.format(time));
        imMessage.setMsgId("" + time);
        imMessage.setMs(time);
        imMessage.setConversationId(imConversationId);
        imMessage.setSendType(ImMessage.TYPE_SENDING);
        imMessage.setSender(mSettings.getMtNo());
        imMessage.setSenderName(mFtspInfraUserService.getCacheUserName());
        return imMessage;
    }

    /**
     * 发送消息到服务器
     *
     * @param context
     *            上下文
     * @param imMessage
     *            发送对象
     */
    void sendImMessage(Context context, ImMessage imMessage) {
        FtspLog.debug(" ================== Begin sendImMessage ==================");
        // An id already present marks a resend of an existing message; an empty id marks a new
        // one.
        String tempId = imMessage.getId();
        if (StringUtils.isNotEmpty(tempId)) {
            ImMessage cacheImMessage = mCacheImMessageMap.get(tempId);
            if (cacheImMessage != null
                    && StringUtils.equals(tempId, cacheImMessage.getId())) {
                // Takes the cached object so later updates hit the instance the UI already holds,
                // and empties the slot so a late echo for the old attempt is not matched.
                mCacheImMessageMap.put(tempId, null);
                imMessage = cacheImMessage;
            }
            // Deleting the old row makes the next notifyImMessageChanged insert a fresh row
            // instead of updating it.
            mImMessageDAO.deleteByKey(imMessage.getMsgId(), imMessage.getConversationId());
        } else {
            // A new message gets a generated "MSG" id and is cached before anything is sent, so
            // the echo can find it.
            tempId = StringUtils.generateUUID("MSG");
            imMessage.setId(tempId);
            mCacheImMessageMap.put(tempId, imMessage);
        }

        // The check that follows holds right after this assignment, so SENDING is always stored
        // and shown before the send starts.
        imMessage.setSendType(ImMessage.TYPE_SENDING);
        FtspLog.debug("1.notify Sending status ImMessage to UI | sendType = "+imMessage.getSendType());
        if (imMessage.getSendType() == ImMessage.TYPE_SENDING) {
            notifyImMessageChanged(imMessage);
        }
        // 判断信息是否为语音类型
        if (StringUtils.equals(ImMessage.AUDIO_MESSAGE_TYPE, imMessage.getMessageType())) {
            sendAudioImMessage(context, imMessage);
        }
        // 判断信息是否为图片类型
        else if (StringUtils.equals(ImMessage.IMAGE_MESSAGE_TYPE,
                imMessage.getMessageType())) {
            sendImageImMessage(context, imMessage);
        } else {
            sendXMPPMessage(imMessage);
        }
        FtspLog.debug(" ================== End sendImMessage ==================");
    }

    /**
     * Serializes and sends one message, then either caches it for echo matching or marks it
     * failed.
     */
    private void sendXMPPMessage(ImMessage imMessage) {
        FtspLog.debug(" ================== Begin sendXMPPMessage ==================");
        String id = imMessage.getId();
        // Covers the audio path, which reaches here without passing through sendImMessage.
        if (StringUtils.isEmpty(id)) {
            id = StringUtils.generateUUID("MSG");
            imMessage.setId(id);
        }

        FtspLog.debug("1.prepare to XMPP Message");
        Message xmppMessage = mImpXmppClient.prepareXMPPMessage(imMessage);
        // When the client cannot build a stanza the method returns with no failure notice, so the
        // message keeps its last stored state.
        if (xmppMessage == null) {
            return;
        }
        FtspLog.debug("1.1. XMPP Message = " + xmppMessage.toString());
        mImpXmppClient.prepareImMessageFromServer(xmppMessage);
        try {
            // note:发送消息
            FtspLog.debug("2. send XMPP Message");
            // An exception from sendStanza falls to the catch, which marks the message failed.
            mXmppManager.sendStanza(xmppMessage);

            FtspLog.debug("2.1 发送中，把ImMessage放缓存池 id = " + id + ", imMessage = " + imMessage.toString());
            // Cached under its id only after the send succeeded, so newHandleXMPPMessage can mark
            // it sent when the server echoes the id extension.
            mCacheImMessageMap.put(id, imMessage);
        } catch (Exception e) {
            FtspLog.error("3. 发送过程失败", e);
            imMessage.setError(true);
            imMessage.setOutgoing(false);
            imMessage.setSendType(ImMessage.TYPE_FAILURE);
            FtspLog.debug("3.1 notify Failure status ImMessage to UI if send failed.");
            notifyImMessageChanged(imMessage);
        }
        FtspLog.debug(" ================== End sendXMPPMessage ==================");
    }

    /**
     * Posts the upload to ImpService's looper and returns at once; the stanza is sent from that
     * thread after the upload succeeds.
     */
    private void sendAudioImMessage(Context context, final ImMessage imMessage) {
        FtspLog.debug(" ================== Begin sendAudioImMessage ==================");
        FtspLog.debug(" imMessage = "+imMessage.toString());
        final Context ctx = context;
        // Needs ImpService to have a running looper; the handler posts the Runnable to it.
        Handler handler = new Handler(ImpService.getServiceLooper());
        handler.post(new Runnable() {

            @Override
            public void run() {
                ImMessage.MessageAttribute messageAttribute = imMessage
                        .getMessageAttr();
                try {
                    String localFilePath = imMessage.getLocalFilePath();
                    FtspLog.debug("localFilePath = "+localFilePath);
                    File file = new File(localFilePath);
                    FtspLog.debug("1.upload voice file");
                    FtspApiFileInfo fileInfo = new FtspApiFileInfo();

                    // Each upload gets a fresh "voice"-prefixed UUID name with an mp3 suffix and
                    // isSlt 0.
                    fileInfo.setName(StringUtils.generateUUID("voice"));
                    fileInfo.setMkPath("IMP");
                    fileInfo.setSuffix("mp3");
                    fileInfo.setIsSlt(0);
                    fileInfo.setStlx(2);
                    fileInfo.setKhKhxxId("");
                    fileInfo.setZtZtxxId("");
                    fileInfo.setZjZjxxId("");
                    fileInfo.setFile(file);
                    FtspLog.debug("encapsulate FileInfo = "+fileInfo.toString());
                    FtspLog.debug("voice file path = " + file.getAbsolutePath());
                    //上传语音
                    FileUploadResult fileUploadResult = mSdpWjxxApi.upload(fileInfo);
                    FtspLog.debug("2.1.HTTP_REQUEST_SUCCESS");

                    // The server file name keys the local copy and the voice extension; the file
                    // info id becomes the message content.
                    String fileId = fileUploadResult.getFileName();
                    String fileIndexId = fileUploadResult.getFileInfoId();

                    int length = Math.round(messageAttribute
                            .getLength());
                    FtspLog.debug("FileUploadResult = "+fileUploadResult.toString());
                    // The recording is copied to a file named after the server file name, and the
                    // message's local path then points at that copy.
                    File targetFile = FileManager.Module.IM.createAudioTargetFile(ctx, fileId);
                    FileUtils.copyFile(file, targetFile);
                    VoiceExtensionElement voiceExtension = VoiceExtensionElement
                            .newInstance(fileId, fileIndexId, length);
                    messageAttribute.setLength(length);
                    messageAttribute.setStatus(false);
                    messageAttribute.setPath(voiceExtension.getPath());
                    imMessage.setContent(fileIndexId);
                    imMessage.setMessageAttr(messageAttribute);
                    imMessage.setLocalFilePath(targetFile.getAbsolutePath());
                    // Runs on the service looper, so the sending and failure handling inside it
                    // happen on that thread.
                    sendXMPPMessage(imMessage);

                } catch (FtspApiException e) {
                    FtspLog.debug("2.2.HTTP_REQUEST_ERROR, "+e.toString());
                    String errorMsg = e.getMessage();
                    // A toast appears only when the exception has a message, but the failure state
                    // is stored and shown either way.
                    if (StringUtils.isNotEmpty(errorMsg)) {
                        FtspLog.error(errorMsg);
                        mMainUiHandler.sendError("发送语音失败");
                    }
                    // The attribute is kept on failure, so a resend still has the voice length.
                    imMessage.setMessageAttr(messageAttribute);
                    imMessage.setOutgoing(false);
                    imMessage.setSendType(ImMessage.TYPE_FAILURE);
                    notifyImMessageChanged(imMessage);
                }
            }
        });


    }

    /**
     * 发送图片
     */
    private void sendImageImMessage(Context context, final ImMessage imMessage) {
        FtspLog.debug(" ================== Begin sendImageImMessage ==================");
        FtspLog.debug(" imMessage = "+imMessage.toString());
        final Context ctx = context;
        Handler handler = new Handler(ImpService.getServiceLooper());
        handler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    String localFilePath = imMessage.getLocalFilePath();
                    File file = new File(localFilePath);
                    FtspLog.debug("1.upload image file");
                    FtspApiFileInfo fileInfo = new FtspApiFileInfo();
                    // The upload result supplies three ids: the file name, the original's info id
                    // and the thumbnail id.
                    fileInfo.setName(StringUtils.generateUUID("img"));
                    fileInfo.setMkPath("IMP");
                    fileInfo.setSuffix("jpg");
                    fileInfo.setIsSlt(1);
                    fileInfo.setStlx(2);
                    fileInfo.setKhKhxxId("");
                    fileInfo.setZtZtxxId("");
                    fileInfo.setZjZjxxId("");
                    fileInfo.setFile(file);
                    FtspLog.debug("encapsulate FileInfo = "+fileInfo);
                    FtspLog.debug("image file path = " + file.getAbsolutePath());
                    FileUploadResult fileUploadResult = mSdpWjxxApi.upload(fileInfo);
                    FtspLog.debug("FileUploadResult = " + fileUploadResult.toString());
                    // 服务器上的id
                    String fileId = fileUploadResult.getFileName();
                    String fileIndexId = fileUploadResult.getFileInfoId();
                    String smallFileIndexId = fileUploadResult.getThumbnailId();

                    File targetFile = FileManager.Module.IM.createImageOriginalTargetFile(ctx, fileId);
                    FileUtils.copyFile(file, targetFile);
                    ImgExtensionElement imgExtensionElement = ImgExtensionElement
                            .newInstance(fileId, smallFileIndexId,
                                    fileIndexId);
                    ImMessage.MessageAttribute messageAttribute = imMessage.getMessageAttr();
                    // Creates an attribute when none is present, since a failed earlier attempt
                    // clears it to null.
                    if (messageAttribute == null) {
                        messageAttribute = new ImMessage.MessageAttribute();
                    }
                    messageAttribute.setOriginal(imgExtensionElement.getOriginal());
                    messageAttribute.setThumbnail(imgExtensionElement.getThumbnail());
                    // Content becomes the original's file info id, and the attribute carries the
                    // original and thumbnail values from the image extension.
                    imMessage.setContent(fileIndexId);
                    imMessage.setMessageAttr(messageAttribute);
                    imMessage.setLocalFilePath(targetFile.getAbsolutePath());
                    FtspLog.debug("imMessage to be sent = "+imMessage.toString());
                    // 发送消息到服务器
                    sendXMPPMessage(imMessage);
                } catch (FtspApiException e) {
                    FtspLog.debug("2.2.HTTP_REQUEST_ERROR, "+e.toString());
                    String errorMsg = e.getMessage();
                    if (StringUtils.isNotEmpty(errorMsg)) {
                        mMainUiHandler.sendError("发送图片失败");
                    }
                    // Unlike the audio path, a failed image upload drops the attribute.
                    imMessage.setMessageAttr(null);
                    imMessage.setOutgoing(false);
                    imMessage.setSendType(ImMessage.TYPE_FAILURE);
                    notifyImMessageChanged(imMessage);
                }
            }

        });

    }

    /**
     * Single place every state change goes through. It upserts the row keyed by (msgId,
     * conversationId), then notifies the main-thread listeners and EventBus subscribers with the
     * same instance.
     */
    private void notifyImMessageChanged(ImMessage imMessage) {
        FtspLog.info("=============== Begin notifyImMessageChanged =================");
        String msgId = imMessage.getMsgId(); // key1
        String conversationId = imMessage.getConversationId(); // key2
        FtspLog.info("1. SAVE ImMessage to local DB || msgId = "+msgId+", conversationId = "+conversationId);
        // The lookup decides between insert and update. A row deleted just before, by
        // sendImMessage or by the echo handler, leads here to an insert.
        ImMessage existedImMessage = mImMessageDAO.findByMsgIdAndConversationId(msgId, conversationId);
        if (existedImMessage == null) {
            FtspLog.info("1.1. INSERT");
            mImMessageDAO.insert(imMessage);
        } else {
            FtspLog.info("1.2. UPDATE");
            mImMessageDAO.update(imMessage);
        }
        // Listeners get the same object reference through the handler, not a copy, and receive it
        // later on the main thread.
        mMainUiHandler.sendImMessage(imMessage);

        ImEventMessage.MessageNotice messageNotice = new ImEventMessage.MessageNotice();
        messageNotice.mImMessage = imMessage;
        FtspLog.debug("发送广播 by EventBus：action = android.intent.action.MessageNoticeBroadcastReceiver, message = " + imMessage.toString());
        // EventBus subscribers receive the notice on the thread that posts it, as set by their own
        // thread mode.
        EventBus.getDefault().post(messageNotice);
        FtspLog.info("=============== End notifyImMessageChanged =================");
    }


    /**
     * Handles every incoming chat or group stanza, including the server's echo of messages this
     * client sent.
     */
    private void newHandleXMPPMessage(@NonNull Message xmppMessage) {
        FtspLog.info(" ================== Begin newHandleXMPPMessage ==================");
        FtspLog.info("1. Message: "+xmppMessage);
        // The parsed message may be null. It is still the fallback when the stanza matches no
        // in-flight message.
        ImMessage imMessage = mImpXmppClient.prepareImMessageFromServer(xmppMessage);
        // The id extension carries the id generated by sendImMessage or sendXMPPMessage, which is
        // how an echo is matched to its cached message.
        IDExtensionElement idExtensionElement = (IDExtensionElement) xmppMessage.getExtension("id", "jabber:client");
        FtspLog.info("2. GET IDExtensionElement = "+(idExtensionElement != null));
        if (idExtensionElement != null) {
            String xmppMessageId = idExtensionElement.getId();
            FtspLog.info("2.1 id = "+xmppMessageId);
            ImMessage cacheImMessage = mCacheImMessageMap.get(xmppMessageId);
            FtspLog.info("2.2 cacheImMessage = "+(cacheImMessage != null));
            if (cacheImMessage != null) {
                FtspLog.info("2.2.1 CLEAR CACHE of  "+xmppMessageId);
                // The slot is emptied on any match, even when the steps below leave the cached
                // message unchanged.
                mCacheImMessageMap.put(xmppMessageId, null);
                // Only a cached message still marked SENDING is promoted to SUCCESS.
                int sendType = cacheImMessage.getSendType();
                // 更新本地消息sendType
                if (sendType == ImMessage.TYPE_SENDING) {
                    FtspLog.info("2.2.2 Cache ImMessage SendType = SENDING ");
                    ImpExtensionElement impExtensionElement = (ImpExtensionElement) xmppMessage
                            .getExtension("imp", "http://imp.calbero.com/protocol");
                    // A missing imp extension, or a timestamp of zero or less, leaves the row
                    // untouched, and the parsed message is notified instead.
                    if (impExtensionElement != null) {
                        final long time = impExtensionElement.getTimestamp();
                        FtspLog.info("2.2.3 gain TIMESTAMP of XMPP Message that return from SERVER = " + time);
                        if (time > 0) {
                            FtspLog.info("2.2.4 REMOVE cache ImMessage " + cacheImMessage.getMsgId());
                            // Re-keys the row: e.g. a local msgId "12345" with server timestamp
                            // 67890 loses its old row, and a new row keyed "67890" is inserted.
                            mImMessageDAO.deleteByKey(cacheImMessage.getMsgId(), cacheImMessage.getConversationId());
                            // 修改ImMessage SendType
                            cacheImMessage.setSendType(ImMessage.TYPE_SUCCESS);
                            cacheImMessage.setMs(time);
                            cacheImMessage.setMsgId(String.valueOf(time));
                            mImMessageDAO.insert(cacheImMessage);
                            FtspLog.info("2.2.5 INSERT NEW ImMessage "+cacheImMessage.getMsgId());
                            // The UI then receives the cached instance it already shows, rather
                            // than a second parsed copy.
                            imMessage = cacheImMessage;
                        }
                    }
                }
            }
        }
        // Returns when parsing gave null and no cached message replaced it.
        if (imMessage == null) {
            return;
        }
        // After a re-key this finds the just-inserted row and updates it.
        notifyImMessageChanged(imMessage);
        FtspLog.debug(" ================== END newHandleXMPPMessage ==================");
    }

    /**
     * Added through the handler, so the same listener is registered once however often it is
     * added.
     */
    void addMessageCallbackListener(MessageCallbackListener imMessageListener) {
        mMainUiHandler.addMessageCallbackListener(imMessageListener);
    }

    void removeMessageCallbackListener(MessageCallbackListener imMessageListener) {
        mMainUiHandler.removeMessageCallbackListener(imMessageListener);
    }

    /**
     * Called on the main thread with every message that passes through notifyImMessageChanged,
     * both sent and received.
     */
    public interface MessageCallbackListener {
        void onImMessageCallback(ImMessage imMessage);
    }

    void addSendImMessageCallbackListener(
            SendImMessageCallbackListener listener) {
        mMainUiHandler.addSendImMessageCallbackListener(listener);
    }

    void removeSendImMessageCallbackListener(
            SendImMessageCallbackListener listener) {
        mMainUiHandler.removeSendImMessageCallbackListener(listener);
    }

    /**
     * Called on the main thread with the text of every error posted through sendError, after the
     * toast is shown.
     */
    public interface SendImMessageCallbackListener {
        void onNoConnectionCallback(String tip);
    }

    /**
     * Static, so it holds no reference to the outer instance. Listeners must not add or remove
     * themselves inside a callback, because the loop over an ArrayList would then throw
     * ConcurrentModificationException.
     */
    private static class MainUiHandler extends android.os.Handler {

        private List<MessageCallbackListener> mMessageCallbackListeners = new ArrayList<MessageCallbackListener>();

        private List<SendImMessageCallbackListener> mSendImMessageCallbackListeners = new ArrayList<SendImMessageCallbackListener>();

        MainUiHandler(Looper looper) {
            super(looper);
        }

        /**
         * Membership is checked with contains, i.e. equals, so duplicates are ignored.
         */
        void addMessageCallbackListener(MessageCallbackListener listener) {
            if (!mMessageCallbackListeners.contains(listener)) {
                mMessageCallbackListeners.add(listener);
            }
        }

        void removeMessageCallbackListener(MessageCallbackListener listener) {
            mMessageCallbackListeners.remove(listener);
        }

        void addSendImMessageCallbackListener(
                SendImMessageCallbackListener listener) {
            if (!mSendImMessageCallbackListeners.contains(listener)) {
                mSendImMessageCallbackListeners.add(listener);
            }
        }

        void removeSendImMessageCallbackListener(
                SendImMessageCallbackListener listener) {
            mSendImMessageCallbackListeners.remove(listener);
        }

        /**
         * Queues the message on the main looper instead of calling listeners directly, because
         * callers may run on the service looper.
         */
        void sendImMessage(ImMessage imMessage) {
            android.os.Message msg = obtainMessage(IM_MESSAGE_CALLBACK_MSG, imMessage);
            sendMessage(msg);
        }

        /**
         * Posted from the upload threads on failure. It ends in a long toast and the
         * SendImMessageCallbackListener calls.
         */
        void sendError(String tip) {

            android.os.Message msg = obtainMessage(TOAST_MSG, tip);
            sendMessage(msg);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            // Dispatches on the what code; any other code is ignored.
            switch (msg.what) {
                case IM_MESSAGE_CALLBACK_MSG:
                    ImMessage imMessage = (ImMessage) msg.obj;
                    for (MessageCallbackListener listener : mMessageCallbackListeners) {
                        listener.onImMessageCallback(imMessage);
                    }
                    break;
                // The toast is shown first, and then each send listener gets the same text.
                case TOAST_MSG:
                    String tip = (String) msg.obj;
                    FtspToast.show(SysApplication.getInstance(), tip, Toast.LENGTH_LONG);
                    for (SendImMessageCallbackListener listener : mSendImMessageCallbackListeners) {
                        listener.onNoConnectionCallback(tip);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
