/*
 * Keeps one XMPP TCP connection to the IM server open for the app and reports its state and the
 * results of IM commands to the rest of the app through EventBus. Callers ask for a state with
 * xmppRequestStateChange, which either tears down (stop, cleanupConnection) or goes through start,
 * initConnection and connectAndAuth to onConnectionEstablished; a failure at any step goes to
 * maybeStartReconnect, which posts a delayed intent back to ImpService. The connection, the status
 * value and the retry count are fields of the one shared instance and are read by every step.
 * Conversation commands go through handleCommandFromXMPP to methods that send a custom IQ with
 * punchIqGet; their response callbacks parse the JSON payload, store conversations and messages
 * through the conversation service and the message DAO, and post a finish event carrying the same
 * command string. The first getInstance call must happen once ImpService's looper exists, because
 * the constructor binds the reconnect Handler to it.
 */
package com.calbero.android.ftsp.common.im.xmpp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.LinkedTreeMap;
import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.application.SysApplication;
import com.calbero.android.ftsp.common.business.repository.dao.DaoManager;
import com.calbero.android.ftsp.common.business.repository.dao.ImMessageDAO;
import com.calbero.android.ftsp.common.business.repository.service.FtspImConversationService;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.impl.UserProfileDataReposImpl;
import com.calbero.android.ftsp.common.ftspapi.bean.SapApiBean;
import com.calbero.android.ftsp.common.ftspapi.bean.im.FtspImConversationVO;
import com.calbero.android.ftsp.common.ftspapi.bean.im.ImChatUserSelectedBean;
import com.calbero.android.ftsp.common.ftspapi.bean.im.ImConversationHisVO;
import com.calbero.android.ftsp.common.ftspapi.bean.im.ImMessage;
import com.calbero.android.ftsp.common.ftspapi.bean.im.ImServiceInfo;
import com.calbero.android.ftsp.common.im.ImUtil;
import com.calbero.android.ftsp.common.im.ImpService;
import com.calbero.android.ftsp.common.im.bean.ImIqResponse;
import com.calbero.android.ftsp.common.im.imeventmsg.ImEventMessage;
import com.calbero.android.ftsp.common.im.xmpp.packet.ImpDataIQ;
import com.calbero.android.ftsp.common.im.xmpp.provider.IDProvider;
import com.calbero.android.ftsp.common.im.xmpp.provider.ImgProvider;
import com.calbero.android.ftsp.common.im.xmpp.provider.ImpDataProvider;
import com.calbero.android.ftsp.common.im.xmpp.provider.ImpProvider;
import com.calbero.android.ftsp.common.im.xmpp.provider.ServiceProvider;
import com.calbero.android.ftsp.common.im.xmpp.provider.VoiceProvider;
import com.calbero.android.ftsp.common.im.xmpp.tools.Tools;
import com.calbero.android.ftsp.utils.AesEncryptUtil;
import com.calbero.android.ftsp.utils.AppUtil;
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.JsonUtil;
import com.calbero.android.ftsp.utils.MD5;
import com.calbero.android.ftsp.utils.StringUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.apache.http.conn.ssl.StrictHostnameVerifier;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.ExceptionCallback;
import org.jivesoftware.smack.SASLAuthentication;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.packet.StreamError;
import org.jivesoftware.smack.parsing.ParsingExceptionCallback;
import org.jivesoftware.smack.parsing.UnparsablePacket;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.sasl.provided.SASLDigestMD5Mechanism;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smack.util.dns.HostAddress;
import org.jivesoftware.smackx.disco.ServiceDiscoveryManager;
import org.jivesoftware.smackx.disco.packet.DiscoverInfo;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.ping.PingFailedListener;
import org.jivesoftware.smackx.ping.PingManager;

/**
 * 管理Xmpp连接的类，由{@link ImpService}维护，send the status to the UI of
 * <Connecting,Connection, and Disconnect>.
 *
 */
public class XmppManager
{
	// 服务关闭，连接关闭状态
	public final static int DISCONNECTED = 1;
	// 正在连接中
	public final static int CONNECTING = 2;
	// 已连接状态
	public final static int CONNECTED = 3;
	// 正在断开连接状态
	public final static int DISCONNECTING = 4;
	// 异常或者断线，等待再连接状态
	public final static int WAITING_TO_CONNECT = 5;
	// 正在联网或等待联网状态
	public final static int WAITING_FOR_NETWORK = 6;

	/**
	 * finishState value sent when the server replies with success false or when sending the IQ
	 * throws; the no-connection paths in punchIqGet use the literal "disconnected" instead.
	 */
	private final static String IQ_COMMAND_STATUS_ERROR = "command_error";
	public final static String IQ_COMMAND_STATUS_SUCCESS = "command_success";

	/**
	 * Default resource part of the JID; createNewConnection swaps it for a per-device value when
	 * the configured user is the test account.
	 */
	private static final String JID_RESOURCE = "CHANNEL_SAP_APP";

    /**
     * XmppMuc负责通信消息接收与发送
     */
    private XmppMuc mXmppMuc;

	static{
		// Runs once when the class loads, so every ServiceDiscoveryManager created afterwards
		// answers disco#info queries with this client identity.
		ServiceDiscoveryManager.setDefaultIdentity(new DiscoverInfo.Identity("client", "ftsp_android", "bot"));
	}

	    /**
	     * Holds the single instance once getInstance has run; broadcastStatus reads it to fill the
	     * security and compression flags of a CONNECTED event.
	     */
	    private static XmppManager sXMPPManager = null;

	/**
	 * Only the first call's context is used, because the constructor keeps it inside
	 * ReconnectRunnable and the settings; later calls return the existing instance and ignore
	 * their argument.
	 */
	public static XmppManager getInstance(Context context)
	{
		if (sXMPPManager == null) {
			sXMPPManager = new XmppManager(context);
		}
		return sXMPPManager;
	}

	/**
	 * 广播消息实体
	 * 
	 * @param oldStatus
	 * @param newStatus
	 * @param currentAction
	 */
	public static void broadcastStatus(int oldStatus, int newStatus, String currentAction)
	{
		// The event carries both the old and the new state so subscribers can tell transitions
		// apart, e.g. 2 to 3 (Connecting to Connected), and also same-state action updates where
		// both are equal.
		ImEventMessage.XmppConnectionChanged xmppConnectionChanged = new ImEventMessage.XmppConnectionChanged();
		xmppConnectionChanged.oldState = oldStatus;
		xmppConnectionChanged.newState = newStatus;
		xmppConnectionChanged.currentAction = currentAction;
		
		// The security and compression flags are read only for a CONNECTED event with a live
		// connection object; for every other state they keep the event's default values.
		if (newStatus == XmppManager.CONNECTED && sXMPPManager != null && sXMPPManager.mConnection != null)
		{
			xmppConnectionChanged.isSecureConnection = sXMPPManager.mConnection.isSecureConnection();
			xmppConnectionChanged.isUsingCompression = sXMPPManager.mConnection.isUsingCompression();
		}
		FtspLog.info("发送广播 by EventBus：action = com.calbero.android.common.imp.action.XMPP.CONNECTION_CHANGED, old_state = " + oldStatus + ", new_state = " + newStatus + ", current_action = " + currentAction);
		// Posted on the default EventBus, so any object registered there with a handler for
		// XmppConnectionChanged receives it, the status UI included.
		EventBus.getDefault().post(xmppConnectionChanged);
	}
	
	/**
	 * Used for log lines and statusString; a value outside 1 to 6 gives "??".
	 */
	public static String statusAsString(int status)
	{
		switch (status)
		{
			case DISCONNECTED:
				return "Disconnected";
			case CONNECTING:
				return "Connecting";
			case DISCONNECTING:
				return "Disconnecting";
			case WAITING_FOR_NETWORK:
				return "Waiting for network";
			case WAITING_TO_CONNECT:
				return "Waiting to connect";
			case CONNECTED:
				return "Connected";
			default:
				return "??";
		}
	}

	/**
	 * mConnection是和服务端的连接，mConnectionListener负责连接监听
	 * mStatus为程序当前的连接状态，mStatusAction保存当前连接状态下做的某个动作，便于记日志
	 * mLastPing记录上一次处理Ping失败的时间
	 * 
	 */
	private XMPPTCPConnectionConfiguration mConnectionConfiguration;
	/**
	 * The current connection object; cleanupConnection sets it to null only when it was still
	 * connected, so a dropped connection object stays here and initConnection can reuse it.
	 */
	private XMPPTCPConnection mConnection = null;
	private PingManager mPingManager = null;
	private ConnectionListener mConnectionListener = null;
    /**
     * Changed only through updateStatus, which also mirrors it into mXMPPStatus and broadcasts the
     * transition.
     */
    private int mStatus = DISCONNECTED;
    private String mStatusAction = "";
	/**
	 * Starts at construction time, so a ping failure reported less than half a ping interval after
	 * the manager was created is skipped too.
	 */
	private long mLastPing = (new Date()).getTime();

	/**
	 * Increased by one on each maybeStartReconnect call and reset to zero in
	 * onConnectionEstablished; it sets the delay before the next attempt.
	 */
	private int mCurrentRetryCount = 0;
	// 重新连接任务ReconnectRunnable
	private final ReconnectRunnable mReconnectRunnable;
	/**
	 * Not final because maybeStartReconnect replaces it with a fresh Handler on the same service
	 * looper; cleanupConnection removes pending runnables from whichever Handler is current.
	 */
	private Handler mReconnectHandler;
	/**
	 * 状态监听集合
	 */
	private volatile List<XmppConnectionChangeListener> mConnectionChangeListeners;
	// 连接IM服务器参数
	private final ImSettingsManager mSettings;

	/**
	 * IM连接状态显示
	 */
    private final XmppStatus mXMPPStatus;
	/**
	 * 您正在咨询
	 */
	private final String YOU_ARE_CONSULTING;
	/**
	 * 客户正在咨询
	 */
	private final String CUSTOMER_IS_CONSULTING;
	/**
	 * 渠道号
	 */
	private final String APP_CHANNEL;

	/**
	 * Order matters here: XmppMuc is built with this manager and registered as a change listener,
	 * so it later receives newConnection from onConnectionEstablished. The Smack settings made
	 * below are process-wide and apply to every connection created after this point.
	 */
	private XmppManager(Context context)
	{
		mReconnectRunnable = new ReconnectRunnable(context);
		// Binds the reconnect task to ImpService's looper, so a delayed reconnect runs on the
		// service's thread and not on the thread that scheduled it.
		mReconnectHandler = new Handler(ImpService.getServiceLooper());
		mConnectionChangeListeners = new ArrayList<XmppConnectionChangeListener>();
		mSettings = ImSettingsManager.getSettingsManager(context);
		mXmppMuc = XmppMuc.getInstance(context,this);
		mXMPPStatus = XmppStatus.getInstance(context);
		//设置状态监听
		registerConnectionChangeListener(mXmppMuc);
		// The two consulting texts are resolved once here and used by jsonToConversationList to
		// replace service-info JSON in a conversation preview.
		YOU_ARE_CONSULTING = context.getString(R.string.im_chat_you_are_consulting);
		CUSTOMER_IS_CONSULTING = context.getString(R.string.im_chat_customer_is_consulting);
		APP_CHANNEL = AppUtil.getChannel(context);
		//设置默认包回复超时
		SmackConfiguration.setDefaultPacketReplyTimeout(20000);
		// This callback only logs the parsing exception; it neither reconnects nor changes
		// mStatus.
		SmackConfiguration.setDefaultParsingExceptionCallback(new ParsingExceptionCallback() {
			@Override
			public void handleUnparsablePacket(UnparsablePacket unparsablePacket) throws Exception {
				FtspLog.error("Handling unparsable Packet. Reconnecting", unparsablePacket.getParsingException());
			}
		});
		// Applies to the TLS handshakes of connections built afterwards; since createNewConnection
		// makes security required, the server certificate must match the host name.
		SmackConfiguration.setDefaultHostnameVerifier(new StrictHostnameVerifier());
		// The service and DAO are used from the IQ response callbacks to store conversations and
		// message history.
		mFtspImConversationService = FtspImConversationService.getInstance();
		mImMessageDAO = DaoManager.getImMessageDAO(context);
	}

	/**
	 * 该线程经过等待时间后，通过Intent 的方式再次执行服务的onStart方法
	 * 
	 */
	private static class ReconnectRunnable implements Runnable
	{
		private Context mContext = null;

		/**
		 * Keeps the context passed to the first getInstance call, which run needs to start the
		 * service.
		 */
		ReconnectRunnable(Context context)
		{
			mContext = context;
		}

		/**
		 * Sends the CONNECT action intent explicitly to ImpService, so a reconnect goes through
		 * the service's normal start handling instead of calling initConnection here.
		 */
		@Override
		public void run()
		{
			FtspLog.debug("attempting reconnection by issuing intent com.calbero.android.common.imp.action.CONNECT");
			Intent intent = new Intent("com.calbero.android.common.imp.action.CONNECT", null, mContext, ImpService.class);
			mContext.startService(intent);
		}

	}

	/**
	 * 根据XMPP连接状态进行初始化操作
	 */
	private void start(int newStatus)
	{
		// Only the CONNECTED branch uses this context, passing it to initConnection.
		Context context = SysApplication.getInstance().getApplicationContext();
        String newAction = "";
		switch (newStatus)
		{
		// 若为连接状态，则进行初始化连接操作
			case CONNECTED:
				// initConnection sets CONNECTING itself and ends in CONNECTED or a scheduled
				// reconnect, so this branch returns without calling updateStatus.
				initConnection(context);
				return;
			// 重新连接状态
			case WAITING_TO_CONNECT:
				newAction = "Waiting to connect";
				break;
			// 等待网络状态
			case WAITING_FOR_NETWORK:
				newAction = "Waiting for network";
				break;
			default:
				// Any other value, e.g. DISCONNECTED (1) or DISCONNECTING (4), throws;
				// xmppRequestStateChange passes only 3, 5 or 6 here.
				throw new IllegalStateException("xmppMgr start() Invalid State: " + newStatus);
		}
		// For the two waiting states this only records the state and broadcasts it; no connection
		// attempt and no reconnect is scheduled from here.
		updateStatus(newStatus, newAction);
	}

	/**
	 * 结束服务，等待再连接
	 */
	private synchronized void stop()
	{
		// Broadcasts two transitions around the cleanup, first DISCONNECTING and then
		// DISCONNECTED, so listeners see the shutdown begin and end.
		Context context = SysApplication.getInstance().getApplicationContext();
		updateStatus(DISCONNECTING, "");
		cleanupConnection();
		updateStatus(DISCONNECTED, "");
	}

	/**
	 * 取消等待的重新连接任务，关闭监听connection、断开connection、置connection = null
	 */
	private synchronized void cleanupConnection()
	{
		// Removes a pending reconnect first, so a retry that is already scheduled cannot start a
		// connection again while this one is being torn down.
		mReconnectHandler.removeCallbacks(mReconnectRunnable);
		if (mConnection != null)
		{
			// The listener is removed before disconnect, so the connectionClosed callback does not
			// fire for this shutdown and re-enter xmppRequestStateChange.
			if (mConnectionListener != null)
				mConnection.removeConnectionListener(mConnectionListener);

			// A connection object that is no longer connected is left in mConnection;
			// initConnection then reuses it instead of building a new one.
			if (mConnection.isConnected())
			{
				mConnection.disconnect();
				mConnection = null;
				mPingManager = null;
			}
		}

		// Cleared so that onConnectionEstablished creates and registers a new listener for the
		// next connection.
		mConnectionListener = null;
	}

	/**
	 * Start或者Stop
	 * 
	 * @param newState
	 */
	public void xmppRequestStateChange(int newState)
	{
		// Maps the requested state to an action: CONNECTED rebuilds only when the socket is down,
		// the two waiting states clean up and record the state, DISCONNECTED runs stop, and any
		// other value is logged and ignored.
		FtspLog.debug("xmppRequestStateChange " + statusAsString(this.mStatus) + " => " + statusAsString(newState));

		int realNewState;
		switch (newState)
		{
			/*
			 * 1) stop 结束服务，等待再连接 2) cleanupConnection 取消等待的重新连接任务，关闭监听connection、断开connection、置connection = null 3) start 根据XMPP连接状态进行初始化操作
			 */
			case CONNECTED:
				// Checks the real socket and not mStatus, so when the status still says CONNECTED
				// but the socket has dropped, the connection is rebuilt.
				if (!isXMPPConnected()) {// Native XMPP Connection NOT connected
					realNewState = XmppManager.CONNECTED;
					cleanupConnection();
				} else // already connected, nothing to do
				{
					return;
				}
				break;
			case WAITING_TO_CONNECT:
				realNewState = XmppManager.WAITING_TO_CONNECT;
				cleanupConnection();
				break;
			case WAITING_FOR_NETWORK:
				realNewState = XmppManager.WAITING_FOR_NETWORK;
				cleanupConnection();
				break;
			case DISCONNECTED:
				// stop publishes its own status changes, so this case returns before start, which
				// would throw for DISCONNECTED.
				stop();
				return;
			default:
				FtspLog.warning("xmppRequestStateChange() invalid state to switch to: " + statusAsString(newState));
				return;
		}
		// Reached only for 3, 5 or 6, after cleanupConnection has already run in the matching
		// case.
		start(realNewState);
	}

	public int getConnectionStatus()
	{
		return mStatus;
	}

	public String getConnectionStatusAction()
	{
		return mStatusAction;
	}

	public String statusString()
	{
		return statusAsString(mStatus);
	}

	/**
	 * 描述：处理客户端对于IM会话管理的请求命令
	 * @param cmd:会话管理命令action
	 * @param intent:Intent
	 */
	public void handleCommandFromXMPP(String cmd,Intent intent)
	{
		// Each known command sends one IQ; its result comes back later as an
		// XmppCommandExecuteFinish event carrying the same command string. An unknown command is
		// ignored and produces no event.
		switch (cmd)
		{
			case "com.calbero.android.common.imp.command.getconversationlist":
				getConversationListAPI();
				break;
			case "com.calbero.android.common.imp.command.getlastconversation":
				getLastConversationAPI();
				break;
			case "com.calbero.android.common.imp.command.getconversation":
				getConversationAPI(intent);
				break;
			case "com.calbero.android.common.imp.command.getconversationlog":
				getConversationLogAPI(intent);
				break;
			case "com.calbero.android.common.imp.command.createconversation":
				createConversationAPI(intent);
				break;
			case "com.calbero.android.common.imp.command.updateconversation":
				updateConversationAPI(intent);
				break;
			case "com.calbero.android.common.imp.command.settimestamp":
				setTimestampAPI(intent);
				break;
			case "com.calbero.android.common.imp.command.updatevoicestatus":
				updateVoiceStatus(intent);
				break;
		}
	}

    /**
     * Delegates to XmppMuc, which does the group-chat work.
     */
    public void createConversation(String type, String subject, String conversationID,ImChatUserSelectedBean imChatUserInfo){
        mXmppMuc.createConversation( type,  subject,  conversationID,imChatUserInfo);
    }

    /**
     * Delegates to XmppMuc; exceptions from creating or joining the room reach the caller.
     */
    public MultiUserChat createRoom(String conversationID, String userAccountName) throws Exception {
        return mXmppMuc.createRoom(conversationID,userAccountName);
    }
	
	/**
	 * Package-private so XmppMuc can send over the current connection; it uses mConnection as it
	 * is, without a state check.
	 */
	void sendStanza(Message newMessage) throws SmackException.NotConnectedException
	{
		mConnection.sendStanza(newMessage);
	}



	//  =======================开放网关===============================================
    //  =======================开放网关===============================================
    //  =======================开放网关===============================================
    //  =======================开放网关===============================================

	public String getCurrentUser()
	{
		// Returns the user JID held by the connection; with no connection object it returns an
		// empty string.
		if (mConnection != null) {
			return mConnection.getUser();
		}
		return "";
	}

	/**
	 * The send and listener methods from here on pass straight through to XmppMuc, which builds,
	 * sends and tracks the chat messages.
	 */
	public void resendImMessage(Context context, ImMessage messsage)
	{
		mXmppMuc.sendImMessage(context, messsage);
	}

	public void sendMultiTextMessage(Context context,FtspImConversationVO conversation, String text){
		mXmppMuc.sendMultiTextMessage(context,conversation,text);
	}

	public void sendChatTextMessage(Context context,FtspImConversationVO conversation, String text){
		mXmppMuc.sendChatTextMessage(context,conversation,text);
	}

	public void sendServiceInfoMessage(Context context,FtspImConversationVO conversation, ImServiceInfo imServiceInfo){
		mXmppMuc.sendServiceInfoMessage(context,conversation,imServiceInfo);
	}

	public void sendAudioMessage(Context context,FtspImConversationVO conversation, float voiceDuration, File audioFile){
		mXmppMuc.sendAudioMessage(context, conversation,voiceDuration,audioFile);
	}

	public void sendImageMessage(Context context,FtspImConversationVO conversation, String imgPath){
		mXmppMuc.sendImageMessage(context, conversation,imgPath);
	}

	/**
	 * Listener lists live in XmppMuc, so registrations made here still apply after a reconnect
	 * creates a new connection.
	 */
	public void addMessageCallbackListener(XmppMuc.MessageCallbackListener listener)
	{
		mXmppMuc.addMessageCallbackListener(listener);
	}

	public void removeMessageCallbackListener(XmppMuc.MessageCallbackListener listener)
	{
		mXmppMuc.removeMessageCallbackListener(listener);
	}

	public void addSendImMessageCallbackListener(XmppMuc.SendImMessageCallbackListener listener)
	{
		mXmppMuc.addSendImMessageCallbackListener(listener);
	}

	public void removeSendImMessageCallbackListener(XmppMuc.SendImMessageCallbackListener listener)
	{
		mXmppMuc.removeSendImMessageCallbackListener(listener);
	}

	//  =======================开放网关===============================================
	//  =======================开放网关===============================================
	//  =======================开放网关===============================================
	//  =======================开放网关===============================================


	/**
	 * 接受状态来判断目前的连接状态, 既当前应用程序到服务器的连接状态
	 * 
	 * @param newStatus
	 * @param newAction
	 */
	private void updateStatus(int newStatus, String newAction)
	{
		// A call with the current status changes nothing, not even the action; action changes
		// within one status go through updateAction.
		if (newStatus != this.mStatus) {// 如果新状态和以前的状态不同才更新
			int oldStatus = this.mStatus;
			this.mStatus = newStatus;
			// Keeps the status display object in step before the broadcast goes out.
			this.mXMPPStatus.setState(newStatus);//修改IM状态显示
			this.mStatusAction = newAction;
			FtspLog.debug("broadcasting state transition from " + statusAsString(oldStatus) + " to " + statusAsString(newStatus)
					+ " via Intent com.calbero.android.common.imp.action.XMPP.CONNECTION_CHANGED");
			broadcastStatus(oldStatus, newStatus, newAction);
		}
	}

	/**
	 * 仅当前状态下的action发生了变迁
	 * 
	 * @param newAction
	 */
	private void updateAction(String newAction)
	{
		// newAction must not be null, because equals is called on it; an action equal to the
		// current one produces no broadcast.
		if (!newAction.equals(this.mStatusAction))
		{// 如果发现到一个新的action才发送广播
			this.mStatusAction = newAction;
			FtspLog.debug("broadcasting new action " + newAction + " for status " + statusAsString(mStatus) + " via Intent com.calbero.android.common.imp.action.XMPP.CONNECTION_CHANGED");
			broadcastStatus(mStatus, mStatus, newAction);
		}
	}

	/**
	 * 重新连接
	 */
	private synchronized void restartConnection()
	{
		// Called from the ping-failure listener; it tears down and reconnects at once on the
		// calling thread, with no delay and no change to the retry count.
		cleanupConnection();
        start(XmppManager.CONNECTED);
	}

	/**
	 * 尝试重连，无返回值
	 * 
	 */
	private void maybeStartReconnect()
	{
		// Used where there is no failure text to show; the waiting action then starts with an
		// empty reason.
		maybeStartReconnect("");
	}

	/**
	 * 尝试重连：1.取消等待任务；2.获得尝试第多少次尝试和毫秒数，如果达到20次则以300s为间隔，否则每次递增5s；
	 * 3.重新连接ImpService（触发其onStart）
	 * 
	 * @param reason
	 */
	private void maybeStartReconnect(String reason)
	{
		// Kill current connection first.
		cleanupConnection();

        // Delay grows by 5 s per attempt with a 100 ms base and is fixed at 5 minutes from the
        // 20th attempt: count 0 gives 100 ms, count 3 gives 15100 ms, count 20 or more gives
        // 300000 ms.
        int retryTimeout = mCurrentRetryCount >= 20 ? 300000 : mCurrentRetryCount * 5000 + 100;

		Context context = SysApplication.getInstance().getApplicationContext();
		// Update the UI
		updateStatus(WAITING_TO_CONNECT, reason + "\nAttempt #" + mCurrentRetryCount +
                " in " + retryTimeout / 1000 + "s");
		FtspLog.debug("maybeStartReconnect scheduling retry in " + retryTimeout + "ms. Retry #" + mCurrentRetryCount);

		// A new Handler on the service looper replaces the old one before posting, so
		// cleanupConnection later cancels through this new Handler.
		mReconnectHandler = new Handler(ImpService.getServiceLooper());
		// Schedule a delayed job to retry connection
		if (!mReconnectHandler.postDelayed(mReconnectRunnable, retryTimeout)) {
			FtspLog.warning("maybeStartReconnect fails to post delayed job, reconnecting in 5s.");
			try {
				Thread.sleep(5000);
			} catch (InterruptedException ignored) {
			}
            Tools.startSvcIntent(context, "com.calbero.android.common.imp.action.CONNECT");
		}
		// Increased after scheduling, so the first retry uses count 0 and waits 100 ms.
		mCurrentRetryCount++;
	}

	/**
	 * 初始化XmppTCPConnection：连接配置已过期或现有连接不可复用时新建连接并注册扩展，
	 * 然后连接并登录，成功后完成连接初始化
	 */

	private void initConnection(Context context)
	{
        // Published before any work, so the UI shows Connecting while the connection is built.
        updateStatus(CONNECTING, "");
		XMPPTCPConnection connection;
		// A new connection is built when settings are marked obsolete, when there is none, or when
		// the old one still reports connected; a disconnected leftover object goes to the else
		// branch and is connected again.
		if (ImSettingsManager.connectionSettingsObsolete || mConnection == null || mConnection.isConnected())
		{
			try
			{
				connection = createNewConnection(context, mSettings);
				connection.setFromMode(XMPPConnection.FromMode.USER);
				// Providers are registered before connect so the first custom IQs and extensions
				// from the server can be parsed.
				initProviderAndExtension();
			} catch (Exception e) {
				FtspLog.error("Exception creating new XMPP Connection", e);
				maybeStartReconnect();
				return;
			}
			// Cleared only after creation succeeded; if creating throws, the flag stays set and
			// the next attempt builds again from settings.
			ImSettingsManager.connectionSettingsObsolete = false;
			// Stored before connecting so that cleanupConnection can reach this connection if
			// connect or login fails.
			mConnection = connection;
			// On false, connectAndAuth has already scheduled a reconnect or handled the stream
			// error, so nothing else is done here.
			if (!connectAndAuth(connection))
				return;
		} else {
			connection = mConnection;
			if (!connectAndAuth(connection)) {
				return;
			}
		}
		// Reached only after connectAndAuth returned true for the chosen connection.
		onConnectionEstablished(connection);
	}

	private void initProviderAndExtension()
	{
        // Remove any IQProvider entities from previous runs before adding them again.
		ProviderManager.removeIQProvider("imp", "http://imp.calbero.com/protocol");
		// ProviderManager is static for the process, so the old IQ provider is removed before
		// registering a new one on each connection build.
		ProviderManager.addIQProvider("imp", "http://imp.calbero.com/protocol", new ImpDataProvider());

		// Four extension elements are registered under the jabber:client namespace and one under
		// the custom IM protocol namespace shared with the IQ provider.
		addExtension("service", "jabber:client", new ServiceProvider());
		addExtension("voice", "jabber:client", new VoiceProvider());
		addExtension("img", "jabber:client", new ImgProvider());
		addExtension("id", "jabber:client", new IDProvider());
		addExtension("imp", "http://imp.calbero.com/protocol", new ImpProvider());
	}

	private void addExtension(String elementName, String namespace, ExtensionElementProvider provider)
	{
		// Removing first means the entry for this element name and namespace is replaced, not left
		// over from an earlier connection build.
		ProviderManager.removeExtensionProvider(elementName, namespace);// remove any entries from previous runs
		ProviderManager.addExtensionProvider(elementName, namespace, provider);
	}

	/**
	 * Sequence after login: send the two conversation IQs, whose replies are handled later by
	 * their callbacks, register the connection listener, tell the change listeners (XmppMuc among
	 * them), reset the retry count, and only then publish CONNECTED.
	 */
	private synchronized void onConnectionEstablished(XMPPTCPConnection connection)
	{
		this.mConnection = connection;
		//1.获取其登录IM频道对应的会话vo集，并更新系统数据库
		getConversationListAPI();
		//2.获取最后的会话记录并创建会话
		getLastConversationAPI();
		// Handle a lot of listeners
		updateAction("Configuring listeners and retrieving offline messages");

        // connection listener
        if (mConnectionListener == null) {// Create the connection listener
            // Created only when cleanupConnection has cleared the field, then added to the current
            // connection below.
            mConnectionListener = new ConnectionListener()
            {
                @Override
                public void connected(XMPPConnection connection) {
                    FtspLog.debug("ConnectionListener: connected() called");
                }

                @Override
                public void authenticated(XMPPConnection connection, boolean resumed) {
                    FtspLog.debug("ConnectionListener: authenticated() called");
                }

                @Override
                public void connectionClosed() {
                    FtspLog.debug("ConnectionListener: connectionClosed() called - connection was shutdown by foreign host or by us");
                    // Re-requests the current status: with CONNECTED recorded and the socket
                    // closed this rebuilds the connection, with DISCONNECTED it runs stop again.
                    xmppRequestStateChange(getConnectionStatus());
                }

                @Override
                public void connectionClosedOnError(Exception e)
                {
                    // Stream errors go to handleStreamErrorException, which decides whether to
                    // retry; any other error schedules a reconnect with backoff.
                    if (e instanceof XMPPException.StreamErrorException) {
                        handleStreamErrorException((XMPPException.StreamErrorException) e);
                    } else {
                        FtspLog.error("xmpp disconnected due to error: " + e);
                        maybeStartReconnect();
                    }
                }

                @Override
                public void reconnectionSuccessful()
                {
                    // Each of the three automatic-reconnection callbacks throws
                    // IllegalStateException; reconnection here is driven through
                    // maybeStartReconnect and restartConnection instead.
                    throw new IllegalStateException("Reconnection Manager is running");
                }

                @Override
                public void reconnectingIn(int seconds) {
                    throw new IllegalStateException("Reconnection Manager is running");
                }

                @Override
                public void reconnectionFailed(Exception e) {
                    throw new IllegalStateException("Reconnection Manager is running");
                }
            };
        }
        // and register it
        this.mConnection.addConnectionListener(mConnectionListener);

		// The try wraps the whole loop, so an exception from one listener is logged and the
		// listeners after it are not notified.
		try
		{
			// 通知连接监听
			for (XmppConnectionChangeListener listener : mConnectionChangeListeners)
			{
				listener.newConnection(this.mConnection);
			}
		} catch (Exception e) {
			FtspLog.error("xmppMgr exception caught", e);
		}

		FtspLog.debug("connection established with parameters: con=" + connection.isConnected() + " auth=" + connection.isAuthenticated() + " enc=" + connection.isSecureConnection() + " comp=" + connection.isUsingCompression());
		// A successful connection resets the backoff, so a later failure starts again from the 100
		// ms delay.
		mCurrentRetryCount = 0;
		Date date = new Date();
		// The action becomes the connection time as the %tF date and %tT 24-hour time separated by
		// two spaces.
		updateStatus(XmppManager.CONNECTED, String.format(Locale.CHINESE,"%tF  %tT",date,date));
	}


	/**
	 * Returns true when the connection ends up authenticated; on every false return a reconnect
	 * has been scheduled or the stream error has been handled.
	 */
	private boolean connectAndAuth(XMPPTCPConnection connection)
	{
		try
		{
			// mConnectionConfiguration is set by createNewConnection, so the reuse path relies on
			// a connection built earlier in this process.
			updateAction("Connecting to " + mConnectionConfiguration.getServiceName());
			connection.connect();
		} catch (Exception e) {
            String errMsg = "";
            // Only a ConnectionException fills errMsg; e.g. two failed addresses give "Server
            // \thost1:port\n\thost2:port unreachable" as the reason shown with the retry.
            if (e instanceof XMPPException) {
                FtspLog.warning("XMPP connection failed because of stream error: " + e.getMessage());
            } else if (e instanceof SmackException.ConnectionException) {
                SmackException.ConnectionException ce = (SmackException.ConnectionException) e;
                List<String> errors = new ArrayList<>();
                for (HostAddress address: ce.getFailedAddresses()) {
                    errors.add("\t" + address.getFQDN() + ":" + address.getPort());
                }
                FtspLog.error("Server " + StringUtils.join(errors, ", ") + " unreachable");
                errMsg = String.format("Server %1$s unreachable",
                        StringUtils.join(errors, "\n"));
            } else {
                Log.w("XMPP connection failed", e);
            }
			maybeStartReconnect(errMsg);
			return false;
		}

		// A reused connection that is still authenticated skips ping setup and login.
		if (connection.isAuthenticated())
		{
			return true;
		} else {
			updateAction("Service discovery");
			// ping
            mPingManager = PingManager.getInstanceFor(connection);
            mPingManager.registerPingFailedListener(new PingFailedListener() {
                @Override
                public void pingFailed() {
                    long now = (new Date()).getTime();
                    // 距上次处理超过一定时间才重连，避免过早重复处理
                    if (now - mLastPing > mSettings.pingIntervalInSec * 500) {
                        FtspLog.warning("PingManager reported failed ping, calling maybeStartReconnect()");
                        restartConnection();
                        mLastPing = now;
                    } else {
                        FtspLog.debug("Ping failure reported too early. Skipping this occurrence.");
                    }
                }
            });

			try
			{
				updateAction("Login with " + mSettings.getMtNo());
				// Logs in with the user name and password set on the configuration in
				// createNewConnection.
				connection.login();
				return true;
			} catch (Exception e) {
                FtspLog.error("Xmpp login failed", e);
				// Stream errors on login go to handleStreamErrorException, which schedules no
				// retry for a bad password or a conflict. Every other login failure retries.
				if (e instanceof XMPPException.StreamErrorException) {
					handleStreamErrorException((XMPPException.StreamErrorException) e);
				} else {
					maybeStartReconnect();
				}
			}
		}
		return false;
	}

	private void handleStreamErrorException(XMPPException.StreamErrorException se) {
		// Only not_authorized and conflict are handled. Both stop the connection first, then wipe
		// the stored IM credentials and the login session. Any other stream condition schedules a
		// reconnect.
		if (StreamError.Condition.not_authorized == se.getStreamError().getCondition()) {
			// stop broadcasts DISCONNECTING and DISCONNECTED first; the updateAction call below
			// then sends one more event with DISCONNECTED as both states and the error text.
			xmppRequestStateChange(DISCONNECTED);
			updateAction("Invalid username or password.");
			// Stored IM credentials are cleared so the next connection attempt does not reuse the
			// rejected token.
			mSettings.initImpAuthenticated("", "", "");
			new UserProfileDataReposImpl(SysApplication.getInstance()).clearLoginSession();
			ImUtil.notifyIMAuthorizedFailed();
		} else if (StreamError.Condition.conflict == se.getStreamError().getCondition()) {
			FtspLog.error("已被挤掉线");
			// Same teardown as not_authorized but without an action update; the app is told of the
			// conflict through ImUtil.
			xmppRequestStateChange(DISCONNECTED);
			mSettings.initImpAuthenticated("", "", "");
			new UserProfileDataReposImpl(SysApplication.getInstance()).clearLoginSession();
			ImUtil.notifyIMStreamConflict();
		} else {
			maybeStartReconnect();
		}
	}

	/**
	 * Just create a new connection
	 * 1.根据IM设置构建连接配置器{@link XMPPTCPConnectionConfiguration}：用户名密码、域名、端口、资源标识与主机<br/>
	 * 2.加密模式设为required<br/>
	 * 3.设置IM登录认证模式<br/>
	 * 4.构建新的{@link XMPPTCPConnection}<br/>
	 */
	@SuppressWarnings("unused")
    private XMPPTCPConnection createNewConnection(Context context, ImSettingsManager settings) throws XMPPException {
		// Builds the configuration, stores it in mConnectionConfiguration for connectAndAuth's log
		// line, and returns an unconnected connection.
		FtspLog.debug("Creating new XMPP connection configuration");
		XMPPTCPConnectionConfiguration.Builder configurationBuilder = XMPPTCPConnectionConfiguration.builder();
		
		// The session token is the password; if encryption throws, the error is logged and the
		// plain token is used.
		String password = settings.getToken();
        try {
            if(settings.impEncrypt){
                //使用配置中设置的加密钥匙
                password = AesEncryptUtil.encrypt(password, settings.impEncryptKey, settings.impEncryptOffset);
            }
        }catch (Exception e) {
			FtspLog.error("",e);
        }
		// The final password is token, then "@_@", then impResource, e.g. token "t" and resource
		// "r" give "t@_@r".
		password = password + "@_@" + settings.impResource;
		FtspLog.debug("loginName=" + settings.getMtNo());

		configurationBuilder.setUsernameAndPassword(settings.getMtNo(), password);
		configurationBuilder.setServiceName(settings.impServiceName);
		// A non-numeric port throws NumberFormatException, which initConnection catches and turns
		// into a scheduled reconnect.
		configurationBuilder.setPort(Integer.parseInt(settings.impPort));
		// 默认使用固定资源标识 CHANNEL_SAP_APP
		String resource = JID_RESOURCE;
		// 测试账号使用设备标识区分资源
		if (StringUtils.equals(settings.getUserName(), context.getString(R.string.test_username))) {
			//获取设备唯一标识
			String deviceID = MD5.encrypt(AppUtil.getDeviceID(context));
			// For the test user the resource is impResource, "+", then the MD5 of the device ID,
			// so each device logs in with a different full JID.
			resource = settings.impResource + "+" + deviceID;
		}
		// The chosen resource is stored in settings as the IM channel, so other code sees the same
		// value used for login.
		settings.setImpChannel(resource);
		configurationBuilder.setResource(resource);
		configurationBuilder.setHost(settings.impServerHost);

		// Security mode is required
		configurationBuilder.setSecurityMode(ConnectionConfiguration.SecurityMode.required);

		Properties props = System.getProperties();
		// Names the debugger class Smack loads when debugging is enabled below; the property is
		// set for the whole JVM.
		props.put("smack.debuggerClass", "com.calbero.android.ftsp.common.im.xmpp.FtspXmppDebugger");

		// This adds the Smack debugger class entry to the existing JVM system properties.
		System.setProperties(props);
		configurationBuilder.setDebuggerEnabled(true);
		configurationBuilder.setSendPresence(true);// 设置为在线状态

        // Built before the SASL setup below, and kept in the field so connectAndAuth can log the
        // service name.
        mConnectionConfiguration = configurationBuilder.build();

		// SASL registration and blacklists are static for the process: SCRAM-SHA-1 is excluded and
		// DIGEST-MD5 allowed, so DIGEST-MD5 is used when the server offers it.
		SASLAuthentication.registerSASLMechanism(new SASLDigestMD5Mechanism());
		SASLAuthentication.blacklistSASLMechanism("SCRAM-SHA-1");
		SASLAuthentication.unBlacklistSASLMechanism("DIGEST-MD5");
		return new XMPPTCPConnection(mConnectionConfiguration);
	}
	
	/**
	 * 用来判断当前IM是否已经连接
	 * @return 是否已经连接
	 */
	public boolean isConnected() {
		// Requires both a connected socket and the CONNECTED status, so it is false while login or
		// the setup in onConnectionEstablished is still running.
		return isXMPPConnected() && mStatus == CONNECTED;
	}

	/**
	 * Helper method to determine if the connection to native XMPP is active
	 * 
	 * @return <b>true</b> for a valid "native" XMPP connection
	 */
	private boolean isXMPPConnected()
	{
		// Checks only the socket; it says nothing about authentication.
		return mConnection != null && mConnection.isConnected();
	}

	/**
	 * 注册xmpp连接监听
	 * 
	 * @param listener
	 */
	public void registerConnectionChangeListener(XmppConnectionChangeListener listener)
	{
		// Registering the same listener twice adds it twice, and it is then notified twice per
		// connection.
		mConnectionChangeListeners.add(listener);
	}

	/**
	 * 删除xmpp连接监听
	 * 
	 * @param listener
	 */
	public void removeConnectionChangeListener(XmppConnectionChangeListener listener)
	{
		mConnectionChangeListeners.remove(listener);
	}

	/**
	 * 查询消息会话列表，查询完成后广播消息，上层接收按消息处理
	 */
	private void getConversationListAPI()
	{
		// On a successful reply every conversation is stored as groupchat with the plain message
		// type, saved through the false variant of saveOrUpdate.
		final String cmd = "com.calbero.android.common.imp.command.getconversationlist";
		Map<String, String> data = new HashMap<String, String>();
		ImpDataIQ iq = ImpDataIQ.builderGet("getconversationlist", data);
		punchIqGet(cmd, iq, new StanzaListener()
		{
			@Override
			public void processPacket(Stanza packet) throws SmackException.NotConnectedException {
				if (packet instanceof ImpDataIQ) {
					// The IQ payload is the raw JSON string of the server reply.
					String json = getString(packet);
					List<FtspImConversationVO> conversationList = jsonToConversationList(json);
					for (FtspImConversationVO conversation : conversationList) {
						// 统一用groupchat刷新聊天窗口
						conversation.setType("groupchat");
                        conversation.setMessageType(FtspImConversationVO.MESSAGE_TYPE_MESSAGE);
						mFtspImConversationService.saveOrUpdate(conversation,false);
					}
					// Success is broadcast even for an empty list, which is also what
					// jsonToConversationList returns when the reply cannot be parsed.
					broadcastCommandFinish(cmd, IQ_COMMAND_STATUS_SUCCESS, "");
				}
			}
		});
	}

	/**
     * 描述：获取各会话的最后一条消息记录，更新数据库，
	 * 有未读消息时拉取远程聊天记录
	 */
	private void getLastConversationAPI()
	{
		// For each conversation from the server: store it, join the room if it is a group chat,
		// then either fetch unread history from the server or bring the stored preview up to date
		// from the local database.
		String cmd = "com.calbero.android.common.imp.command.getlastconversation";
		Map<String, String> data = new HashMap<String, String>();
		ImpDataIQ iq = ImpDataIQ.builderGet("getlastconversation", data);
		punchIqGet(cmd, iq, new StanzaListener() {
			@Override
			public void processPacket(Stanza packet) throws SmackException.NotConnectedException {
				if (packet instanceof ImpDataIQ) {
					try {
						String jsonStr = getString(packet);
						List<FtspImConversationVO> lastConversationList = jsonToConversationList(jsonStr);
						// The whole list is saved first, so the per-item steps below work on
						// conversations that already exist locally.
						mFtspImConversationService.saveOrUpdate(lastConversationList);
						for (FtspImConversationVO lastConversationVo : lastConversationList) {
							//更新数据库，初始化后得到上次记录的时间，最后一条聊天信息
							if (StringUtils.equals(lastConversationVo.getType(),"groupchat")) {
                                String roomId = lastConversationVo.getConversationId();
                                //创建会话Manager并登陆到服务器
                                mXmppMuc.createRoom(roomId, mSettings.getMtNo());
							}
							//*******************未读消息处理********************
							if (lastConversationVo.getCount()>0) {//如果有未读消息
								// Builds the same extras a getconversationlog command would carry,
								// with the formatted log time as earlierTime and the unread count
								// as page size, e.g. count 5 requests 5 messages.
								Intent intent = new Intent();
								intent.putExtra("type", lastConversationVo.getType());
								intent.putExtra("conversationId", lastConversationVo.getConversationId());
								//按未读消息数从服务器端取出聊天记录
								intent.putExtra("earlierTime", String.valueOf(lastConversationVo.getLogTime()));
								intent.putExtra("pageSize", String.valueOf(lastConversationVo.getCount()));
								intent.putExtra("cmd", "com.calbero.android.common.imp.command.getconversationlog");
								getRemoteConversationLogAPIData(intent);
							}else{
								//如果数据库中最后一条消息早于会话记录，则更新会话
                                List<ImMessage> lastMessages = mImMessageDAO.findByConversationIdAndTimestampAndLimit(lastConversationVo.getConversationId(),"");
                                if (lastMessages.size()>0) {
                                    ImMessage lastMessage = lastMessages.get(0);
                                    FtspLog.error(lastMessage.toString());
                                    // Updates the preview when the stored message's ms value is
                                    // smaller than the conversation's.
                                    if (lastMessage.getMs() < lastConversationVo.getMs()) {
                                        lastConversationVo.setContent(lastMessage.getContent());
                                        lastConversationVo.setMs(lastMessage.getMs());
                                        mFtspImConversationService.saveOrUpdate(lastConversationVo);
                                    }
								}
							}
						}
						broadcastCommandFinish(cmd, IQ_COMMAND_STATUS_SUCCESS, "");
					} catch (Exception e) {
						// Any failure for one item ends the loop and skips the finish broadcast;
						// it is only logged.
						FtspLog.error(e instanceof JsonSyntaxException ? "创建群聊失败，相应内容解析错误" : "创建群聊错误", e);
					}
				}
			}
		});
	}

	/**
	 * 查询会话，查询完成后广播消息，上层接收按消息处理
	 * 
	 * @param intent
	 */
	void getConversationAPI(Intent intent)
	{
		// Returns the conversation from the server, stores it, joins its room and broadcasts
		// success; a failure reply is broadcast with the server's message.
		final String conversationId = intent.getStringExtra("conversationId");
		String type = intent.getStringExtra("type");
		final String cmd = "com.calbero.android.common.imp.command.getconversation";
		Map<String, String> data = new HashMap<String, String>();
		data.put("type", type);
		data.put("conversationId", conversationId);
		ImpDataIQ iq = ImpDataIQ.builderGet("getconversation", data);
		punchIqGet(cmd, iq, new StanzaListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void processPacket(Stanza packet) throws SmackException.NotConnectedException {
                if (packet instanceof ImpDataIQ) {
                    String json = getString(packet);
                    try {
                        SapApiBean<FtspImConversationVO> sapApiBean = JsonUtil.toObject(json, SapApiBean.class, FtspImConversationVO.class);
                        if (sapApiBean.isSuccess()) {
                            FtspImConversationVO conversation = sapApiBean.getData();
                            // Type comes from the member count: "a,b" splits into 2 and gives
                            // chat, "a,b,c" splits into 3 and gives groupchat.
                            conversation.setType(conversation.getMtNos().split(",").length > 2 ? "groupchat" : "chat");
                                mFtspImConversationService.saveOrUpdate(conversation);
                            //创建会话Manager并登陆到服务器
                            mXmppMuc.createRoom(conversationId, mSettings.getMtNo());
                            broadcastCommandFinish(cmd, IQ_COMMAND_STATUS_SUCCESS, "");
                        } else {
                            FtspLog.debug(sapApiBean.getMessage());
                            broadcastCommandFinish(cmd, IQ_COMMAND_STATUS_ERROR, sapApiBean.getMessage());
                        }
                    } catch (Exception e) {
                        FtspLog.error(e instanceof JsonSyntaxException ? "创建群聊失败，相应内容解析错误" : "创建群聊错误", e);
                    }
                }
            }
        });
	}

	/**
	 * 创建新的消息会话，创建完成后广播消息，上层接收按消息处理
	 * 
	 * @param intent
	 */
	private void createConversationAPI(Intent intent)
	{
		// An empty member list returns without sending anything, so no finish event is posted for
		// it.
		String mtNos = intent.getStringExtra("mtNos");
		if (StringUtils.isEmpty(mtNos))return;
		final String cmd = "com.calbero.android.common.imp.command.createconversation";
		Map<String, String> data = new HashMap<String, String>();
		data.put("mtNos", mtNos);
		ImpDataIQ iq = ImpDataIQ.builderGet("createconversation", data);
		punchIqGet(cmd, iq, new StanzaListener() {
                @SuppressWarnings("unchecked")
                @Override
                public void processPacket(Stanza packet) throws SmackException.NotConnectedException {
                    if (packet instanceof ImpDataIQ) {
                        try {
                            String json = getString(packet);
                            SapApiBean<FtspImConversationVO> sapApiBean = JsonUtil.toObject(json, SapApiBean.class, FtspImConversationVO.class);
                            if (sapApiBean.isSuccess()) {
                                FtspImConversationVO conversation = sapApiBean.getData();
                                String[] mtNosArray = conversation.getMtNos().split(",");
                                // Two members make a one-to-one chat keyed by the other party's
                                // JID: with mtNos "1001,1002" and own number 1001 the id becomes
                                // "1002@" plus the service name.
                                if (mtNosArray.length == 2) {
                                    String from = mtNosArray[0];//发送者
                                    String to = mtNosArray[1];//接收者
                                    //取对方帐号
                                    to = StringUtils.equals(from, mSettings.getMtNo()) ? to : from;
                                    //设置chat账户jid格式为帐号+服务器全称
                                    String jid = String.format("%s@%s", to, mSettings.impServiceName);
                                    conversation.setConversationId(jid);
                                    conversation.setType("chat");
                                } else {
                                    String conversationId = conversation.getConversationId();
                                    conversation.setType("groupchat");
                                    // Three or more members make a group chat, and each member,
                                    // including the creator, is invited to the server's
                                    // conversation id.
                                    joinMultiUserChat(conversationId, mtNosArray);
                                }
                                mFtspImConversationService.saveOrUpdate(conversation);
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("conversation", conversation);
                                bundle.putString("conversationId", conversation.getConversationId());
                                // The bundle carries both the stored conversation and its id, so
                                // receivers can open the chat at once.
                                broadcastCommandFinish(cmd, IQ_COMMAND_STATUS_SUCCESS, "", bundle);
                            } else {
                                broadcastCommandFinish(cmd, IQ_COMMAND_STATUS_ERROR, sapApiBean.getMessage());
                            }
                        } catch (Exception e) {
                            FtspLog.error(e instanceof JsonSyntaxException ? "创建群聊失败，相应内容解析错误" : "创建群聊错误", e);
                        }
                    }
                }
            });
	}

	/**
	 * 更新会话，更新完成后广播消息，上层接收按消息处理
	 * 
	 * @param intent
	 */
	private void updateConversationAPI(Intent intent)
	{
		// An empty subject means the update changes members, so everyone in the request's mtNos
		// list is invited once the server confirms.
		final String conversationId = intent.getStringExtra("conversationId");
		final String mtNos = intent.getStringExtra("mtNos");
		final String subject = intent.getStringExtra("subject");

		final String cmd = "com.calbero.android.common.imp.command.updateconversation";
		Map<String, String> data = new HashMap<String, String>();
		data.put("conversationId", conversationId);
		data.put("mtNos", mtNos);
		data.put("subject", subject);
		ImpDataIQ iq = ImpDataIQ.builderGet("updateconversation", data);
		punchIqGet(cmd, iq, new StanzaListener() {
            @Override
            public void processPacket(Stanza packet) throws SmackException.NotConnectedException {
                String json = getString(packet);
                SapApiBean<FtspImConversationVO> sapApiBean = JsonUtil.toObject(json, SapApiBean.class, FtspImConversationVO.class);
                if (sapApiBean.isSuccess()) {
                    FtspImConversationVO updatedConversation = sapApiBean.getData();
                    // Only title, members and subject are copied onto the locally stored
                    // conversation; the other local fields are kept.
                    FtspImConversationVO conversation = mFtspImConversationService.findConversationById(updatedConversation.getConversationId());
                    conversation.setTitle(updatedConversation.getTitle());
                    conversation.setMtNos(updatedConversation.getMtNos());
                    conversation.setSubject(updatedConversation.getSubject());
                    mFtspImConversationService.saveOrUpdate(conversation);
                    //邀请
                    if (StringUtils.isEmpty(subject)) {
                        String[] mtNosArray = mtNos.split(",");
                        joinMultiUserChat(conversationId, mtNosArray);
                    }
                    // Read again after saving so the broadcast carries what is stored.
                    FtspImConversationVO newConversation = mFtspImConversationService.findConversationById(updatedConversation.getConversationId());
                    Bundle bundle = new Bundle();
                    bundle.putString("conversationId", newConversation.getConversationId());
                    bundle.putParcelable("conversation", newConversation);
                    broadcastCommandFinish(cmd, IQ_COMMAND_STATUS_SUCCESS, "", bundle);
                } else {
                    broadcastCommandFinish(cmd, IQ_COMMAND_STATUS_ERROR, sapApiBean.getMessage());
                }
            }
        });
	}

	/**
	 * 获取会话记录，查询完成后广播消息，上层接收按消息处理
	 * 
	 * @param intent
	 */
	private void getConversationLogAPI(Intent intent)
	{
		// Serves history from the local database when it has messages older than earlierTime and
		// asks the server otherwise.
		final String conversationId = intent.getStringExtra("conversationId");
		final String earlierTime = intent.getStringExtra("earlierTime");
		ImConversationHisVO vo = new ImConversationHisVO();
		vo.setConversationId(conversationId);
		// The new earlierTime is the ms value of the last message in the returned list, so the
		// next page continues from there.
		ArrayList<ImMessage> list = (ArrayList<ImMessage>) mImMessageDAO.findByConversationIdAndTimestampAndLimit(conversationId, earlierTime);
		if (list != null && list.size() > 0) {
			vo.setList(list);
			if (list.size() > 0)
				vo.setEarlierTime("" + list.get(list.size() - 1).getMs());
			else
				vo.setEarlierTime(earlierTime);
			Bundle bundle = new Bundle();
			bundle.putParcelable("hisVO",vo);
			broadcastCommandFinish("com.calbero.android.common.imp.command.getconversationlog", IQ_COMMAND_STATUS_SUCCESS, "", bundle);
		}else{
			// With no local messages the intent is passed unchanged, so the type and page size it
			// carries go to the server.
			getRemoteConversationLogAPIData(intent);
		}
	}

	/**
	 * 获取远程的聊天记录数据
	 * @param intent
	 */
	private void getRemoteConversationLogAPIData(Intent intent)
	{
		// The server reply is stored with saveImConversationHis before broadcasting, so later
		// local queries find the same messages.
		final String cmd = "com.calbero.android.common.imp.command.getconversationlog";
		final String conversationId = intent.getStringExtra("conversationId");
		String type = intent.getStringExtra("type");
		String earlierTime = intent.getStringExtra("earlierTime");
		String pageSize = intent.getStringExtra("pageSize");

		Map<String, String> data = new HashMap<String, String>();
		data.put("conversationId", conversationId);
		data.put("type", type);
		data.put("earlierTime", earlierTime);
		data.put("pageSize", pageSize);
		ImpDataIQ iq = ImpDataIQ.builderGet("getconversationlog", data);
		punchIqGet(cmd, iq, new StanzaListener() {
            @Override
            public void processPacket(Stanza packet) throws SmackException.NotConnectedException {
                if (packet instanceof ImpDataIQ) {
                    String json = getString(packet);
                    // The extra class lets JsonUtil build message attributes as their own type.
                    SapApiBean<ImConversationHisVO> sapApiBean = JsonUtil.toObject(json, SapApiBean.class, ImConversationHisVO.class, ImMessage.MessageAttribute.class);
                    if (sapApiBean.isSuccess()) {
                        ImConversationHisVO vo = sapApiBean.getData();
                        vo = saveImConversationHis(vo);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("hisVO", vo);
                        broadcastCommandFinish(cmd, IQ_COMMAND_STATUS_SUCCESS, "", bundle);
                    } else {
                        broadcastCommandFinish(cmd, IQ_COMMAND_STATUS_ERROR, sapApiBean.getMessage());
                    }
                }
            }
        });
	}
	
	/**
	 * Invites each member in turn; the loop is inside the try, so the first failing invite stops
	 * the rest. Failures are only logged, and an empty conversation id is logged without any
	 * invite.
	 */
	private void joinMultiUserChat(String conversationId,String[] to){
		try {
			if (StringUtils.isEmpty(conversationId))throw new Exception("房间ID不能为空");
			for (String mtNo:to) {
				mXmppMuc.inviteRoom(conversationId, mtNo);
			}
		} catch (Exception e) {
			String error = "群聊功能连接发生错误";
			if (e instanceof XMPPException.XMPPErrorException) {
				error = "加入群聊服务发生错误";
			}else if (e instanceof SmackException) {
				error = "加入群聊功能发生错误";
			}
			FtspLog.error(error,e);
		}
	}
	
	/**
	 * Uses the message's ms value as its message id and deduplicates by that id plus conversation
	 * id: a new message is inserted as sent successfully and incoming, an existing one is updated
	 * with the server copy.
	 */
	private ImConversationHisVO saveImConversationHis(ImConversationHisVO vo){
		List<ImMessage> list  = vo.getList();
		for (ImMessage message : list) {
			String msgId = message.getMs()+"";
			String conversationId = message.getConversationId();
			ImMessage imMessage = mImMessageDAO.findByMsgIdAndConversationId(msgId,conversationId);
			if(imMessage == null){
				message.setMsgId(msgId);
				//历史消息 图片置成成功
				message.setSendType(ImMessage.TYPE_SUCCESS);
				message.setOutgoing(false);
				mImMessageDAO.insert(message);
			}else{
				mImMessageDAO.update(message);
			}
		}
		return vo;
	}

	/**
	 * The response listener is empty, so a successful reply posts no finish event; only the
	 * failure paths in punchIqGet broadcast for this command.
	 */
	private void setTimestampAPI(Intent intent)
	{
		final String conversationId = intent.getStringExtra("conversationId");
		final String timestamp = intent.getStringExtra("timestamp");

		final String cmd = "com.calbero.android.common.imp.command.settimestamp";
		Map<String, String> data = new HashMap<String, String>();
		data.put("conversationId", conversationId);
		data.put("timestamp", timestamp);

		ImpDataIQ iq = ImpDataIQ.builderGet("settimestamp", data);
		punchIqGet(cmd, iq, new StanzaListener() {
            @Override
            public void processPacket(Stanza packet) throws SmackException.NotConnectedException {

            }
        });
	}

	/**
	 * 更新语音读取状态，语音阅读完成后调用
	 * 
	 * @param intent
	 */
	private void updateVoiceStatus(Intent intent)
	{
		final String conversationId = intent.getStringExtra("conversationId");
		final String voiceId = intent.getStringExtra("voiceId");

		final String cmd = "com.calbero.android.common.imp.command.updatevoicestatus";
		Map<String, String> data = new HashMap<String, String>();
		data.put("conversationId", conversationId);
		// The voice id goes under the key "voice", not "voiceId".
		data.put("voice", voiceId);

		ImpDataIQ iq = ImpDataIQ.builderGet("updatevoicestatus", data);
		punchIqGet(cmd, iq, new StanzaListener() {
			@Override
			public void processPacket(Stanza packet) throws SmackException.NotConnectedException {
				if (packet instanceof ImpDataIQ) {
					String json = getString(packet);
					FtspLog.warning("processPacket: " + json);
					// The reply is read as a plain map; success and message are taken from its
					// top-level keys.
					Map map = JsonUtil.toObject(json, Map.class);
					Boolean success = (Boolean) map.get("success");

					if (success) {
						broadcastCommandFinish(cmd, IQ_COMMAND_STATUS_SUCCESS, "", null);
					} else {
						String message = (String) map.get("message");
						broadcastCommandFinish(cmd, IQ_COMMAND_STATUS_ERROR, message);
					}

				}
			}
		});
	}


	/**
	 * 发送IQ报文，ID为com.calbero.android.common.imp.command.xxxx,
	 * IQ内容为对应xxxx
	 * 
	 * @param cmd
	 * @param iq
	 * @param listener
	 */
	private void punchIqGet(final String cmd, final ImpDataIQ iq, final StanzaListener listener)
	{
		// There are three outcomes: the IQ is sent with callbacks, no connection posts
		// "disconnected" at once, or sending throws and posts the error state.
		try{
			// A local copy, so the null and connected checks and the send all use the same
			// connection even if another thread replaces mConnection.
			final XMPPConnection connection = mConnection;
			if (connection != null && connection.isConnected())
			{
				connection.sendIqWithResponseCallback(iq, listener, new ExceptionCallback() {
						@Override
						public void processException(Exception e) {
							// Called when no reply arrives within the 20 s reply timeout set in
							// the constructor or when the reply is an error.
							FtspLog.error("连接丢失错误导致查询失败 ：processException",e);
							broadcastCommandFinish(cmd, "disconnected", e.getMessage());
						}
					});
			} else {
				broadcastCommandFinish(cmd, "disconnected", "");
			}
		}catch (Exception e) {
				if(e instanceof SmackException.NotConnectedException){
					FtspLog.error("连接丢失错误导致查询失败",e);
				}else{
					FtspLog.error("查询ImConversation发生错误",e);
				}
				// Any exception while sending, NotConnectedException included, ends in a
				// command_error broadcast with the exception message.
				broadcastCommandFinish(cmd, IQ_COMMAND_STATUS_ERROR, e.getMessage());
		}
	}

	private void broadcastCommandFinish(String cmd, String finishState, String message)
	{
		broadcastCommandFinish(cmd, finishState, message, null);

	}

	/**
	 * The bundle may be null; receivers match the result to their request by cmd.
	 */
	private void broadcastCommandFinish(String cmd, String finishState, String message, Bundle bundle)
	{
		ImEventMessage.XmppCommandExecuteFinish xmppCommandExecuteFinish = new ImEventMessage.XmppCommandExecuteFinish();
		xmppCommandExecuteFinish.bundle = bundle;
		xmppCommandExecuteFinish.cmd = cmd;
		xmppCommandExecuteFinish.finishState = finishState;
		xmppCommandExecuteFinish.message = message;
		FtspLog.info("EventBus发送消息：action = com.calbero.android.common.imp.action.XMPP_COMMAND_EXECUTE_FINISH");
		EventBus.getDefault().post(xmppCommandExecuteFinish);

	}

    private String getString(Stanza packet)
    {
        // The payload is expected to be the JSON string of the reply.
        return (String) ((ImpDataIQ) packet).getData();
    }

    @SuppressWarnings("unchecked")
    private List<FtspImConversationVO> jsonToConversationList(String json)
    {
        try {
	        // Gson turns each list element into a LinkedTreeMap, so every field is read by key and
	        // cast below.
	        ImIqResponse iq = JsonUtil.toObject(json, ImIqResponse.class, ArrayList.class);
		if (iq.data instanceof ArrayList) {
			List<LinkedTreeMap> treeMaps = (List<LinkedTreeMap>) iq.data;
			List<FtspImConversationVO> list = new ArrayList<FtspImConversationVO>();
			for (LinkedTreeMap treeMap : treeMaps) {
				FtspImConversationVO vo = new FtspImConversationVO();
				vo.setConversationId((String) treeMap.get("conversationId"));
				vo.setMtNos((String) treeMap.get("mtNos"));
				vo.setTitle((String) treeMap.get("title"));
				vo.setSubject((String) treeMap.get("subject"));
				vo.setType((String) treeMap.get("type"));
				vo.setContent((String) treeMap.get("content"));
				vo.setChannel((String) treeMap.get("channel"));
				vo.setSender((String) treeMap.get("sender"));
				vo.setSenderName((String) treeMap.get("senderName"));
				// Gson reads JSON numbers as doubles, so the count is parsed from its text and
				// truncated, e.g. 3.0 becomes 3.
				Object count = treeMap.get("count");
				if (count != null) {
					setConversationUnreadCount(vo,count);
				}

				// ms is read as a string; a value of another type fails the cast in
				// setConversationLogTime, which logs it and leaves ms and logTime unset.
				Object time = treeMap.get("ms");
				if (time != null) {
					setConversationLogTime(vo,time);
				}

				String content = vo.getContent();
				String sender = vo.getSender();
				// 判断是否为聊天服务内容展示
				if (StringUtils.isNotEmpty(content)) {
					try {
						// A preview that parses as service-info JSON is replaced by one of the two
						// consulting texts, chosen by whether the current user sent it.
						ImServiceInfo imServiceInfo = JsonUtil.toObject(content, ImServiceInfo.class);
						if (imServiceInfo != null) {// 对聊天内容进行转换
							content = StringUtils.equals(sender, mSettings.getMtNo()) ? YOU_ARE_CONSULTING : CUSTOMER_IS_CONSULTING;// 您正在咨询\客户正在咨询
							vo.setContent(content);
						}
					} catch (JsonSyntaxException e) {
						//解析失败，不做处理
						FtspLog.debug("content is not a service info json");
					}
				}
				list.add(vo);
			}
			return list;
		}
	}catch(Exception e){
		FtspLog.error("",e);
	}
	// Non-list data or any failure while parsing gives an empty list, so callers still iterate
	// safely.
	return new ArrayList<FtspImConversationVO>();
}

	/**
	 * Sets both the raw ms value and a "yyyy-MM-dd HH:mm:ss" string formatted in the device's
	 * default time zone; an empty string leaves both unset.
	 */
	private void setConversationLogTime(FtspImConversationVO vo,Object time)
	{
		if (time == null)return;
		try {
			String ms = (String) time;
			if (StringUtils.isNotEmpty(ms)) {
				long timestamp = Long.parseLong(ms);
				vo.setMs(timestamp);
				Date date = new Date(timestamp);
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
				vo.setLogTime(format.format(date));
			}
		} catch (Exception e) {
			FtspLog.error("日期或未读消息数处理错误",e);
		}
	}

	/**
	 * Parse failures are logged and leave the count unchanged.
	 */
	private void setConversationUnreadCount(FtspImConversationVO vo,Object count)
	{
		if (count == null)return;
		try {
			vo.setCount((int)Double.parseDouble(count.toString()));
		} catch (Exception e) {
			FtspLog.error("获取未读消息数失败",e);
		}
	}

	/**
	 * Assigned in the constructor and used by the response callbacks to read and write stored
	 * messages.
	 */
	private ImMessageDAO mImMessageDAO;

	/**
	 * Assigned in the constructor and used to save, read and update stored conversations.
	 */
	private FtspImConversationService mFtspImConversationService;
}
