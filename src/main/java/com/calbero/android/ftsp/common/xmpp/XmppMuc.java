/*
 * Sends and receives XMPP one-to-one and multi-user-chat messages through Smack, and turns each
 * one into a local conversation record plus an in-app broadcast. registerListener hooks a
 * connection-change callback. For every new connection, that callback stores the connection,
 * clears the joined-room map, adds an invitation listener, and adds a chat listener that routes
 * incoming chat messages to handleMessage. Outgoing paths (writeRoom, sendChatMessage) also end in
 * handleMessage. It parses conversation id and sender from the JIDs, builds an FtspImMessage,
 * updates the stored conversation and broadcasts it. Joined rooms are tracked both in mRooms and
 * in the MUCHelper table, kept in step by registerRoom and leaveRoom.
 */
package com.calbero.android.ftsp.common.xmpp;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.bean.ImChatUserSelectedBean;
import com.calbero.android.ftsp.common.bean.im.FtspImConversationVO;
import com.calbero.android.ftsp.common.bean.im.FtspImMessage;
import com.calbero.android.ftsp.common.bean.im.ImServiceInfo;
import com.calbero.android.ftsp.common.cache.im.IMConversationCache;
import com.calbero.android.ftsp.common.config.ImConfig;
import com.calbero.android.ftsp.common.receivers.XmppManager;
import com.calbero.android.ftsp.common.service.FtspImConversationService;
import com.calbero.android.ftsp.common.service.FtspInfraUserService;
import com.calbero.android.ftsp.common.service.ImpService;
import com.calbero.android.ftsp.common.xmpp.databases.MUCHelper;
import com.calbero.android.ftsp.utils.IdUtil;
import com.calbero.android.ftsp.utils.StringUtils;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraUserVO;
import com.calbero.android.ftsp.utils.im.FtspImLogger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.chat.ChatManagerListener;
import org.jivesoftware.smack.chat.ChatMessageListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.muc.DiscussionHistory;
import org.jivesoftware.smackx.muc.InvitationListener;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;

/**
 * im多人对话与单人对话公共类
 * 主要用于收发消息
 */
public class XmppMuc {

    /**
     * Shared by every method and replaced on each newConnection callback; it is null until that
     * callback has run, so registerListener must be called and a connection established before
     * sending or creating rooms.
     */
    private static XMPPConnection mConnection;

    private static final String TAG = "XmppMuc";

    public static final int MODE_SMS = 1;

    /**
     * Outgoing chat messages keyed by the generated id that is also attached to the same message
     * as an IDExtensionElement.
     */
    private static final Map<String, Message> toBeComfireMessage = new HashMap<>();

    private final Context mContext;

    private final SettingsManager mSettings;

    private final MUCHelper mMucHelper;

    /**
     * Room JID as passed by callers mapped to its joined MultiUserChat; filled by registerRoom and
     * emptied on each new connection, because the rooms belong to the previous connection.
     */
    private final Map<String, MultiUserChat> mRooms = new HashMap<String, MultiUserChat>();

    private static final long REJOIN_ROOMS_SLEEP = 1000;

    private ChatManager mChatManager;

    private final DiscussionHistory mDiscussionHistory;

    private static final int JOIN_TIMEOUT = 5 * 1000;

    private List<MessageCallbackListener> messageCallbackListeners = new ArrayList<MessageCallbackListener>();

    private static XmppMuc mXmppMuc;

    private XmppMuc(Context context) {
        mContext = context;
        mSettings = SettingsManager.getSettingsManager(context);
        mMucHelper = MUCHelper.getMUCHelper(context);
        mDiscussionHistory = new DiscussionHistory();
        // A history limit of zero characters asks the server for no past room messages when this
        // history is used on join.
        mDiscussionHistory.setMaxChars(0);
    }

    /**
     * Lazily creates the single instance on the first call; the context of later calls is ignored,
     * so the first context is kept.
     */
    public static XmppMuc getInstance(Context ctx) {
        if (mXmppMuc == null) {
            mXmppMuc = new XmppMuc(ctx);
        }
        return mXmppMuc;
    }

    /**
     * 注册连接监听类
     * @param xmppMgr
     */
    public void registerListener(XmppManager xmppMgr) {
        // 当ftspConnection状态变化时，会去重新监听chatManager
        XmppConnectionChangeListener listener = new XmppConnectionChangeListener() {
            @Override
            public void newConnection(XMPPTCPConnection connection) {
                mConnection = connection;
                // XMPP连接发生变化时，清空已记录的房间
                mRooms.clear();

                // 收到群聊邀请时，若本地没有该会话记录，则向服务端获取会话
                // 房间ID可以通过 room.getRoom() 进行获取
                InvitationListener invitationListener = new InvitationListener() {
                    @Override
                    public void invitationReceived(XMPPConnection conn, MultiUserChat room, String inviter, String reason, String password, Message message) {

                        Log.d(TAG, "受邀加入房间：" + room.getRoom() + ", 邀请人：" + inviter + ", 邀请原因：" + reason);
                        // The room JID doubles as the conversation id; only a room without a local
                        // conversation triggers a fetch from the server.
                        FtspImConversationVO existedVO = FtspImConversationService.getInstance(mContext).findConversationById(room.getRoom());
                        if (existedVO == null) {
                            Intent intent = new Intent();
                            intent.putExtra("type", "groupchat");
                            intent.putExtra("conversationId", room.getRoom());
                            XmppManager.getInstance(mContext).getConversationAPI(intent);
                        }
                    }
                };
                MultiUserChatManager.getInstanceFor(connection).addInvitationListener(invitationListener);

                // Taken from the current connection so that sendChatMessage creates chats on the
                // live connection rather than on an old one.
                mChatManager = ChatManager.getInstanceFor(mConnection);
                Set<ChatManagerListener> chatListeners = mChatManager.getChatListeners();
                if (chatListeners != null && chatListeners.size() == 0 || !chatListeners.contains(chatListeners)) {
                    mChatManager.addChatListener(new ChatManagerListener() {
                        @Override
                        public void chatCreated(Chat chat, boolean createdLocally) {
                            boolean isAddListener = true;
                            Log.e(TAG, "chatCreated: " + chat.toString());
                            if (isAddListener) {
                                chat.addMessageListener(new ChatMessageListener() {
                                    @Override
                                    public void processMessage(Chat chat, Message message) {
                                        String xmlMsg = message.toString();
                                        Log.e(TAG, "Chat Message:" + xmlMsg);
                                        // Only chat-type messages are recorded, and they are
                                        // treated as online (not an error); other types are just
                                        // logged.
                                        if (message.getType() == Message.Type.chat) {
                                            handleMessage(message, true);
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            }
        };

        xmppMgr.registerConnectionChangeListener(listener);
    }

    public void writeRoom(String roomJID, String contact, String message) throws Exception {
        writeRoom(roomJID, contact, new XmppMsg(message));
    }

    /**
     * Sends the formatted text to the room when the room is usable. If there is no room object,
     * the connection is down, the room is not joined, or sending throws, nothing is sent. Instead
     * the plain text is recorded locally through handleMessage with isOnline false, which marks it
     * as a failed message.
     */
    public void writeRoom(String roomJID, String contact, XmppMsg xmppMsg) throws Exception {
        // Send message to the room
        MultiUserChat muc = MultiUserChatManager.getInstanceFor(mConnection).getMultiUserChat(roomJID);
        try {
            if (muc == null || !mConnection.isConnected() || !muc.isJoined()) {
                Message msg = new Message();
                msg.setType(Message.Type.groupchat);
                String to = roomJID + "@" + ImConfig.getImServerName(mContext);
                msg.setTo(to);
                // The from value roomJID/contact is what getConversationInfoByFromJID splits into
                // roomId and sender, e.g. "r1/1001" gives roomId r1 and sender 1001.
                msg.setFrom(roomJID + "/" + contact);
                msg.setBody(xmppMsg.generateTxt());
                handleMessage(msg, false);
                return;
            }
            // Addressed to the JID the MultiUserChat reports, with the formatted body rather than
            // the plain text used in the local fallback record.
            Message msg = new Message(muc.getRoom());
            msg.setBody(xmppMsg.generateFmtTxt());
            msg.setType(Message.Type.groupchat);
            muc.sendMessage(msg);

        } catch (SmackException.NotConnectedException e) {
            Message msg = new Message();
            msg.setType(Message.Type.groupchat);
            String to = roomJID + "@" + ImConfig.getImServerName(mContext);
            msg.setTo(to);
            msg.setFrom(roomJID + "/" + contact);
            msg.setBody(xmppMsg.generateTxt());
            handleMessage(msg, false);
        } catch (Exception e) {
            Message msg = new Message();
            msg.setType(Message.Type.groupchat);
            String to = roomJID + "@" + ImConfig.getImServerName(mContext);
            msg.setTo(to);
            msg.setFrom(roomJID + "/" + contact);
            msg.setBody(xmppMsg.generateTxt());
            handleMessage(msg, false);
        }
    }

    /**
     * The first call for a roomJID creates and joins the room through createRoom. Later calls
     * leave the room (also deleting its MUCHelper row), rejoin with contact as nickname and
     * register it again. In both cases contact@serverName is then invited.
     */
    public MultiUserChat inviteRoom(String roomJID, String contact) throws Exception {
        MultiUserChat muc;

        if (!mRooms.containsKey(roomJID)) {
            Log.i(TAG, "No existing chat room with " + contact + ". Creating a new one...");
            muc = createRoom(roomJID, contact);
            mRooms.put(roomJID, muc);
        } else {
            muc = mRooms.get(roomJID);
            leaveRoom(muc);
            muc.join(contact);
            registerRoom(muc, roomJID);
            Log.i(TAG, "Opening existing room for " + contact);
        }

        // E.g. contact 1001 becomes 1001@ followed by the configured IM server name.
        String userJID = contact + "@" + ImConfig.getImServerName(mContext);
        // 进行群组内发送邀请，邀请此用户进入群组

        muc.invite(userJID, "邀请加入群聊");
        return muc;
    }

    /**
     * 发送消息
     * 该操作属于单人操作，只需要知道自己的conversationId，然后获取到ftspConnection进行发送消息即可
     * @param roomId
     * @param message
     * @param imServiceInfo
     */
    public void sendChatMessage(String roomId, String message, ImServiceInfo imServiceInfo) {
        try {
            Chat chat = IMConversationCache.CHATS.get(roomId);
            if (chat == null) {
                chat = mChatManager.createChat(roomId);
                IMConversationCache.CHATS.put(roomId, chat);
            }

            boolean isOnline = XmppManager.getInstance(mContext).getConnectionStatus() == 3 ? true : false;

            Message msg = new Message();
            msg.setType(Message.Type.chat);
            msg.setTo(roomId);
            msg.setBody(message);
            if (imServiceInfo != null) {
                msg.addExtension(ServiceExtensionElement.newInstance(imServiceInfo));
                // With a service extension the body is emptied; handleMessage then takes the
                // extension's JSON as content, so the empty body does not cause the message to be
                // skipped.
                msg.setBody("");
            }
            String id = IdUtil.generateId("MSG");
            toBeComfireMessage.put(id, msg);
            msg.addExtension(new IDExtensionElement(id));
            if (isOnline) {
                chat.sendMessage(msg);
            }

            // Set after sending and only for the local record. When the local part of this JID
            // equals the stored mtNo, getConversationInfoByFromJID takes the conversation id from
            // the to field (roomId).
            String from = mConnection.getUser();
            msg.setFrom(from);
            handleMessage(msg, isOnline);
        } catch (SmackException.NotConnectedException e) {
            Log.e(TAG, "连接错误，信息发送失败", e);
            FtspImLogger.addLog("连接错误，信息发送失败: " + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "信息发送过程错误", e);
            FtspImLogger.addLog("信息发送过程错误: " + e.getMessage());
        }
    }

    /**
     * 用于创建群组或者修改群组成员
     * @param conversationId  会话ID
     * @param loginUserMtNo 当前登陆用户MTNO
     * @param chatMemberBean 被选择的联系人
     */
    public void createConversation(String conversationId, String loginUserMtNo, ImChatUserSelectedBean chatMemberBean) {
        List<String> mtNos = new ArrayList<String>();
        mtNos.add(loginUserMtNo);
        if (chatMemberBean != null) {
            List<FtspInfraUserVO> chatMemberList = chatMemberBean.getSelectedChatMembers();
            for (FtspInfraUserVO selectUser : chatMemberList) {
                mtNos.add(selectUser.getMtNo());
            }
        }

        String cmd;
        if (StringUtils.isEmpty(conversationId)) {
            cmd = "com.calbero.android.common.imp.command.createconversation";
        } else {
            FtspImConversationVO updateConversationVO = FtspImConversationService.getInstance(mContext).findConversationById(conversationId);
            if (StringUtils.equals(updateConversationVO.getType(), "chat")) {
                cmd = "com.calbero.android.common.imp.command.createconversation";
            } else {
                cmd = "com.calbero.android.common.imp.command.updateconversation";
            }
        }

        Intent intent = new Intent(mContext, ImpService.class);
        intent.setAction("com.calbero.android.common.imp.action.COMMAND");
        intent.putExtra("mtNos", getMtNosAsString(mtNos.toArray(new String[mtNos.size()])));
        intent.putExtra("conversationId", conversationId);
        intent.putExtra("cmd", cmd);
        mContext.startService(intent);
    }

    /**
     * Returns null for no values and the single value unchanged for one. Otherwise it joins with
     * commas and drops the trailing one, e.g. {"a","b","c"} builds "a,b,c," and returns "a,b,c".
     */
    private String getMtNosAsString(String... mtNos) {
        String s;
        if (mtNos == null || mtNos.length == 0) {
            s = null;
        } else if (mtNos.length == 1) {
            s = mtNos[0];
        } else {
            // 存在多组数据的情况
            StringBuilder sbuf = new StringBuilder();
            for (String tmpMtNo : mtNos) {
                sbuf.append(tmpMtNo).append(",");
            }
            sbuf.deleteCharAt(sbuf.length() - 1);
            s = sbuf.toString();
        }
        return s;
    }

    /**
     * 获取群组
     * @param roomName
     * @return
     */
    public MultiUserChat getRoomViaRoomName(String roomName) {
        Collection<MultiUserChat> mucSet = mRooms.values();
        Iterator<MultiUserChat> iterator = mucSet.iterator();
        while (iterator.hasNext()) {
            MultiUserChat muc = iterator.next();
            if (muc.getRoom().equals(roomName)) {
                return muc;
            }
        }
        return null;
    }

    /**
     * One instance is attached to every registered room, so all room messages are recorded as
     * online through handleMessage.
     */
    private final MessageListener multiChatMessageListener = new MessageListener() {
        @Override
        public void processMessage(Message message) {
            handleMessage(message, true);
        }
    };

    /**
     * 创建群组
     * @param roomJID
     * @param name
     * @return
     * @throws Exception
     */
    private MultiUserChat createRoom(String roomJID, String name) throws Exception {
        MultiUserChat muc;
        try {
            muc = MultiUserChatManager.getInstanceFor(mConnection).getMultiUserChat(roomJID);
        } catch (Exception e) {
            Log.e(TAG, "MUC creation failed: ", e);
            throw new Exception("MUC creation failed for " + name + ": " + e.getLocalizedMessage(), e);
        }

        try {
            if (muc.isJoined()) {
                muc.leave();
            }

            // After the leave above, isJoined is false, so the join always runs.
            if (!muc.isJoined()) {
                muc.join(name);
            }
        } catch (Exception e) {
            Log.e(TAG, "MUC creation failed: ", e);
            throw new Exception("MUC creation failed for " + name + ": " + e.getLocalizedMessage(), e);
        }

        registerRoom(muc, roomJID);
        return muc;
    }

    /**
     * 退出群组
     * @param muc
     * @throws SmackException.NotConnectedException
     */
    private void leaveRoom(MultiUserChat muc) throws SmackException.NotConnectedException {
        // 首先删除muc
        mMucHelper.deleteMUC(muc.getRoom());
        // 如果当前房间已经存在，则离开该房间
        if (muc.isJoined()) {
            muc.leave();
        }

        if (mRooms.size() > 0) {
            String number = mMucHelper.getNumber(muc.getRoom());
            mRooms.remove(number);
        }
    }

    /**
     * Attaches the shared message listener, records the room under roomJID and persists the
     * room-to-JID mapping with MODE_SMS.
     */
    private void registerRoom(MultiUserChat muc, String roomJID) {
        muc.addMessageListener(multiChatMessageListener);
        mRooms.put(roomJID, muc);
        mMucHelper.addMUC(muc.getRoom(), roomJID, MODE_SMS);
    }

    /**
     * 收到消息进行处理：更新会话并发送消息广播
     * @param message
     */
    private void handleMessage(Message message, boolean isOnline) {
        Log.e(TAG, "===================");
        Log.e(TAG, "Message:" + message.toString());
        Log.e(TAG, "===================");

        ServiceExtensionElement serviceInfoEE = (ServiceExtensionElement) message.getExtension("service", "jabber:client");

        String messageContent = message.getBody();
        if (serviceInfoEE != null) {
            String serviceInfoJson = serviceInfoEE.getImServiceInfoToJson();
            messageContent = serviceInfoJson;
        } else if (StringUtils.isEmpty(messageContent)) {
            return;
        }

        Map<String, String> chatInfoMap = getConversationInfoByFromJID(message);
        String conversationId = chatInfoMap.get("roomId");
        String sender = chatInfoMap.get("sender");
        String to = chatInfoMap.get("to");
        long currentTime = System.currentTimeMillis();

        long currentTimeMillis = currentTime;

        if (!StringUtils.isEmpty(conversationId)) {
            FtspImMessage imMessage = new FtspImMessage();

            imMessage.setConversationId(conversationId);

            // 设置发送者信息
            String senderName = null;
            if (StringUtils.equals(sender, mSettings.getMtNo())) {
                senderName = FtspInfraUserService.getInstance(mContext).getCacheUserName();
            } else {
                FtspInfraUserVO senderVO = FtspInfraUserService.getInstance(mContext).findByMtNo(sender);
                if (senderVO != null) {
                    senderName = senderVO.getName();
                }
            }
            // 服务单
            if (serviceInfoEE != null) {
                // "1" marks a service-order message and "0" plain text; updateConversationStatus
                // checks for "1".
                imMessage.setMessageType("1");
            } else {
                imMessage.setMessageType("0");
            }

            imMessage.setSender(sender);

            imMessage.setSenderName(senderName);

            imMessage.setContent(messageContent);

            imMessage.setLogTime(getCurrentChatTimeText(currentTimeMillis));

            imMessage.setMs(currentTimeMillis);

            imMessage.setError(!isOnline);
            imMessage.setSendType(isOnline ? 1 : 0);
            imMessage.setOutgoing(isOnline);

            // 更新最新消息
            updateConversationStatus(message, messageContent, conversationId, sender, to, currentTimeMillis, imMessage, senderName);

            Intent intent = new Intent();
            intent.setAction("android.intent.action.MessageNoticeBroadcastReceiver");
            // Restricting the broadcast to this app's package keeps other apps from receiving the
            // message.
            intent.setPackage(mContext.getPackageName());
            intent.putExtra("intent_extra_message", imMessage);
            mContext.sendBroadcast(intent);

        }
    }

    /**
     * 更新最新消息
     * @param message
     * @param messageContent
     * @param conversationId
     * @param sender
     * @param to
     * @param currentTime
     * @param imMessageVO
     * @param senderName
     */
    private void updateConversationStatus(Message message,
                                          String messageContent,
                                          String conversationId,
                                          String sender,
                                          String to,
                                          long currentTime,
                                          FtspImMessage imMessageVO,
                                          String senderName) {
        FtspImConversationVO fromCnvrVO = FtspImConversationService.getInstance(mContext).findConversationById(conversationId);
        if (fromCnvrVO == null) {
            fromCnvrVO = new FtspImConversationVO();
            fromCnvrVO.setConversationId(conversationId);
            fromCnvrVO.setType(message.getType() + "");
            // E.g. sender 1001 and to 1002 give "1001,1002".
            fromCnvrVO.setMtNos(sender + "," + to);
            // 根据对方用户设置会话标题
            String target = sender;
            if (StringUtils.equals(mSettings.getMtNo(), sender)) {
                target = to;
            }
            FtspInfraUserVO senderVO = FtspInfraUserService.getInstance(mContext).findByMtNo(target);
            if (senderVO != null) {
                fromCnvrVO.setTitle(senderVO.getName());
                // 如果会话没有保存，则updateTitle
                fromCnvrVO.setSubject(senderVO.getName());
            }
        }
        // 更新对话内容为服务单
        fromCnvrVO.setSender(sender);
        if (StringUtils.equals(imMessageVO.getMessageType(), "1")) {
            // 如果发送者不是自己，则显示“客户正在咨询"，如果发送者是自己，则显示”您正在咨询“
            if (!StringUtils.equals(mSettings.getMtNo(), sender)) {
                fromCnvrVO.setContent(mContext.getString(R.string.im_chat_customer_is_consulting));
            } else {
                fromCnvrVO.setContent(mContext.getString(R.string.im_chat_you_are_consulting));
            }
        } else {
            fromCnvrVO.setContent(messageContent);
        }

        fromCnvrVO.setMs(currentTime);

        fromCnvrVO.setLogTime(getCurrentChatTimeText(currentTime));

        fromCnvrVO.setSenderName(senderName);
        // 未读消息
        if (!StringUtils.equals(mSettings.getMtNo(), sender)) {
            int count = fromCnvrVO.getCount();
            count += 1;
            fromCnvrVO.setCount(count);
        }
        // 更新对话是否存在发送失败的消息
        fromCnvrVO.setError(imMessageVO.isError());
        FtspImConversationService.getInstance(mContext).saveOrUpdate(fromCnvrVO);
    }

    /**
     * Chat的From信息，Type进行解析
     * @param message
     * @return
     */
    private Map<String, String> getConversationInfoByFromJID(Message message) {
        Map<String, String> resultMap = new HashMap<String, String>();
        try {
            String fromJID = message.getFrom();
            String to = message.getTo();
            if (message.getType() == Message.Type.groupchat) {
                String[] tmpArray = fromJID.split("/");

                if (tmpArray.length == 1) {
                    resultMap.put("roomId", tmpArray[0]);
                } else if (tmpArray.length == 2) {
                    resultMap.put("roomId", tmpArray[0]);
                    resultMap.put("sender", tmpArray[1]);
                }
            } else if (message.getType() == Message.Type.chat) {
                String[] tmpArray = fromJID.split("/");
                if (tmpArray.length > 0) {
                    String roomId = tmpArray[0];
                    // Requires an '@' after at least one character, so a JID starting with '@'
                    // yields no roomId or sender.
                    if (roomId.indexOf("@") > 0) {
                        String sender = roomId.split("@")[0];
                        if (StringUtils.equals(mSettings.getMtNo(), sender)) {
                            resultMap.put("roomId", message.getTo());
                        } else {
                            resultMap.put("roomId", roomId);
                        }
                        resultMap.put("sender", sender);
                    }
                }

                if (to.indexOf("@") > 0) {
                    String[] toArray = to.split("@");
                    if (toArray.length > 0) {
                        to = toArray[0];
                        resultMap.put("to", to);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Chat信息解析错误", e);
        }

        return resultMap;
    }

    /**
     * 获取当前聊天时间
     *
     * @param timemillis
     * @return
     */
    private String getCurrentChatTimeText(long timemillis) {
        // Built per call since SimpleDateFormat keeps mutable state; it formats in the device's
        // default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = simpleDateFormat.format(timemillis);
        return time;
    }

    /**
     * 添加监听器
     *
     * @param listener
     */
    public void addMessageCallbackListener(MessageCallbackListener listener) {
        messageCallbackListeners.add(listener);
    }

    /**
     * 移除
     *
     * @param listener
     */
    public void removeMessageCallbackListener(MessageCallbackListener listener) {
        messageCallbackListeners.remove(listener);
    }

    /**
     * 服务器消息返回监听器
     */
    public interface MessageCallbackListener {

        void onChatMessageCallback(FtspImMessage imMessage);

        void onMultiChatMessageCallback(FtspImMessage imMessage);
    }
}
