/*
 * Manages a single XMPP connection for the app and exposes the server's conversation protocol over
 * it as commands that answer by broadcast. Connection requests arrive through
 * xmppRequestStateChange, which runs start/stop. initConnection then builds or reuses a Smack
 * connection, calls connectAndAuth and finishes in onConnectionEstablished. Any failure goes
 * through maybeStartReconnect, which schedules mReconnectRunnable to restart the service with a
 * CONNECT intent. Every state change is stored in mStatus, mirrored to XmppStatus and broadcast as
 * CONNECTION_CHANGED. Once connected, the *API methods send custom "imp" IQs through punchIqGet,
 * and their anonymous listeners store the replies and report through broadcastCommandFinish.
 */
package com.calbero.android.ftsp.common.receivers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.LinkedTreeMap;
import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.base.im.ImIQResponse;
import com.calbero.android.ftsp.common.base.im.ImpDataIQ;
import com.calbero.android.ftsp.common.base.im.ImpDataProvider;
import com.calbero.android.ftsp.common.bean.im.FtspImConversationVO;
import com.calbero.android.ftsp.common.bean.im.FtspImMessage;
import com.calbero.android.ftsp.common.bean.im.ImConversationHisVO;
import com.calbero.android.ftsp.common.bean.im.ImServiceInfo;
import com.calbero.android.ftsp.common.config.ImConfig;
import com.calbero.android.ftsp.common.dao.DaoManager;
import com.calbero.android.ftsp.common.dao.ImMessageDAO;
import com.calbero.android.ftsp.common.service.FtspImConversationService;
import com.calbero.android.ftsp.common.service.ImpService;
import com.calbero.android.ftsp.common.xmpp.ClientOfflineMessages;
import com.calbero.android.ftsp.common.xmpp.IDProvider;
import com.calbero.android.ftsp.common.xmpp.ServiceProvider;
import com.calbero.android.ftsp.common.xmpp.SettingsManager;
import com.calbero.android.ftsp.common.xmpp.XmppConnectionChangeListener;
import com.calbero.android.ftsp.common.xmpp.XmppMsg;
import com.calbero.android.ftsp.common.xmpp.XmppMuc;
import com.calbero.android.ftsp.common.xmpp.XmppStatus;
import com.calbero.android.ftsp.common.xmpp.tools.StringFmt;
import com.calbero.android.ftsp.common.xmpp.tools.Tools;
import com.calbero.android.ftsp.utils.AppUtil;
import com.calbero.android.ftsp.utils.JsonUtil;
import com.calbero.android.ftsp.utils.MD5;
import com.calbero.android.ftsp.utils.StringUtils;
import com.calbero.android.ftsp.common.ftspapi.bean.SapApiBean;
import com.calbero.android.ftsp.utils.im.FtspImLogger;
import com.calbero.android.ftsp.utils.im.FtspImUtil;
import com.calbero.android.ftsp.utils.im.commonutils.AesEncryptUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import org.apache.http.conn.ssl.StrictHostnameVerifier;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.SASLAuthentication;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.parsing.ParsingExceptionCallback;
import org.jivesoftware.smack.parsing.UnparsablePacket;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.sasl.SASLMechanism;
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
 * Lazily created singleton; all connection state lives in instance fields, except the last built
 * configuration and the two connection counters, which are static.
 */
public class XmppManager {

	private static final String TAG = "XmppManager";
	private static XmppManager sXmppManager = null;

	/**
	 * Connection states held in mStatus and carried as "old_state"/"new_state" in status
	 * broadcasts; statusAsString maps each to a readable label.
	 */
	public final static int DISCONNECTED = 1;
	public final static int CONNECTING = 2;
	public final static int CONNECTED = 3;
	public final static int DISCONNECTING = 4;
	public final static int WAITING_TO_CONNECT = 5;
	public final static int WAITING_FOR_NETWORK = 6;


    /**
     * Values of the "finishState" extra in command-finish broadcasts; punchIqGet also sends the
     * literal "disconnected" when no connection is open.
     */
    public final static String IQ_COMMAND_STATUS_SUCCESS = "command_success";
    public final static String IQ_COMMAND_STATUS_ERROR = "command_error";

    /**
	 * 重用已有连接的次数
	 */
	private static int sReusedConnectionCount = 0;
	/**
	 * 新建连接的次数
	 */
	private static int sNewConnectionCount = 0;

	static {
		// smack设置FTSP的identity值
		DiscoverInfo.Identity identity = new DiscoverInfo.Identity("client", "ftsp_android", "bot");
		// Runs once at class load, so every ServiceDiscoveryManager created later reports this
		// client identity in disco#info replies.
		ServiceDiscoveryManager.setDefaultIdentity(identity);
	}

	private final SettingsManager mSettings;
	private final Context mContext;
	private final ClientOfflineMessages mClientOfflineMessages;
	private final XmppMuc mXmppMuc;
	private final XmppStatus mXmppStatus;
	/**
	 * Set by createNewConnection and read by connectAndAuth for the "Connecting to" action text,
	 * so a configuration must have been built before the first connect.
	 */
	private static XMPPTCPConnectionConfiguration mConnectionConfiguration = null;

	/**
	 * Create a {@code Runnable} that is used to reconnect to the XMPP server. <p>
	 * The Runnable will construct a new {@link Intent} with {@code com.calbero.android.common.imp.action.CONNECT} action
	 * , and start {@link ImpService} with it so we can start a new connection to the XMPP server.
	 */
	private final Runnable mReconnectRunnable = new Runnable() {
		// Runs on the handler bound to the service looper; it reconnects by sending the CONNECT
		// intent back to ImpService instead of connecting here.
		public void run() {
			Log.i(TAG, "attempting reconnection by issuing intent com.calbero.android.common.imp.action.CONNECT");

			Intent intent = new Intent("com.calbero.android.common.imp.action.CONNECT",
					null, mContext, ImpService.class);
			mContext.startService(intent);
		}
	};

	/**
	 * Current state; only updateStatus writes it, and that write is what triggers a broadcast.
	 */
	private int mStatus = DISCONNECTED;
	private String mStatusAction = "";
	/**
	 * Time of the last ping-triggered restart, in epoch milliseconds. The ping listener compares
	 * against it so that failures reported close together cause only one restart.
	 */
	private long mLastPing = new Date().getTime();

	private XMPPTCPConnection mConnection = null;
	private PingManager mPingManager = null;
	private ConnectionListener mConnectionListener = null;
	/**
	 * Number of reconnect attempts since the last successful connection; maybeStartReconnect turns
	 * it into the delay, and onConnectionEstablished resets it to 0.
	 */
	private int mCurrentRetryCount = 0;

	/* routing/scheduling resources */
	private Handler mReconnectHandler = new Handler(ImpService.getServiceLooper());
	

	// 连接状态改变的监听者
	private final List<XmppConnectionChangeListener> mConnectionChangeListeners =
			new ArrayList<>();
	/**
	 * imp 协议IQ的解析器
	 */
	private final ImpDataProvider imConversationProvider;

	/**
	 * Creates the only {@code XmppManager} instance, and initializes resources.
	 */
	private XmppManager(Context ctx) {
		// The collaborators below are process-wide instances obtained from the same context and
		// kept for the manager's lifetime.
		mSettings = SettingsManager.getSettingsManager(ctx);
		mContext = ctx;
		mClientOfflineMessages = ClientOfflineMessages.getInstance(ctx);
		mXmppMuc = XmppMuc.getInstance(ctx);
		mXmppStatus = XmppStatus.getInstance(ctx);

		// Hands this manager to XmppMuc so the group-chat helper can reach it.
		mXmppMuc.registerListener(this);

		// The counters are static, so they are cleared here each time the singleton is built.
		sReusedConnectionCount = 0;
		sNewConnectionCount = 0;

		// Synchronous Smack replies, and IQs sent through sendIqWithResponseCallback, wait at most
		// 20 seconds before timing out.
		SmackConfiguration.setDefaultPacketReplyTimeout(20 * 1000);
		SmackConfiguration.setDefaultParsingExceptionCallback(new ParsingExceptionCallback() {
			@Override
			public void handleUnparsablePacket(UnparsablePacket stanzaData) throws Exception {
				Log.e(TAG, "Handling unparsable Packet. Reconnecting", stanzaData.getParsingException());
			}
		});
		// Enable or disable the default verifier of hostnames used for outgoing connections
		SmackConfiguration.setDefaultHostnameVerifier(new StrictHostnameVerifier());
		// No connection exists until initConnection creates one; isXmppConnected and punchIqGet
		// treat null as disconnected.
		mConnection = null;

		imConversationProvider = new ImpDataProvider();

	}

	/**
	 * @return the using XmppManager
	 */
	public static XmppManager getInstance(final Context ctx) {
		// The context from the first call is the one kept; contexts passed on later calls are
		// ignored.
		if (sXmppManager == null) {
			sXmppManager = new XmppManager(ctx);
		}

		return sXmppManager;
	}

	/**
	 * 广播连接状态(mStatus)
	 * <br>
	 * Any Activity that need to show state information gets to know about state
	 * change through this. State information is packed into a {@link Intent} with action as
	 * {@code com.calbero.android.common.imp.action.XMPP.CONNECTION_CHANGED} via Intent.putExtra()
	 *
	 * @param ctx The context to use when broadcasting via Context.sendBroadcast(Intent)
	 * @param oldState connection's previous state
	 * @param newState connection's new state
	 * @param currentAction a User readable summary of what we are doing right now
	 */
	public static void broadcastStatus(Context ctx, int oldState, int newState, String currentAction) {
		Intent intent = new Intent("com.calbero.android.common.imp.action.XMPP.CONNECTION_CHANGED");
		intent.putExtra("old_state", oldState);
		intent.putExtra("new_state", newState);
		intent.putExtra("current_action", currentAction);
		// TLS and compression flags are attached only when entering CONNECTED and a connection
		// object exists, so receivers must not expect them with other states.
		if (newState == CONNECTED && sXmppManager != null && sXmppManager.mConnection != null) {
			intent.putExtra("TLS",
					sXmppManager.mConnection.isSecureConnection());
			intent.putExtra("Compression",
					sXmppManager.mConnection.isUsingCompression());
		}

		ctx.sendBroadcast(intent);
	}

	/**
	 * @param state use XmppManager's DISCONNECTED, CONNECTING, etc.
	 * @return readable description of the state
	 */
	public static String statusAsString(int state) {
		// Unknown values fall through the switch and keep "??".
		String res = "??";

		switch (state) {
			case DISCONNECTED:
				res = "Disconnected";
				break;
			case WAITING_TO_CONNECT:
				res = "Waiting to connect";
				break;
			case WAITING_FOR_NETWORK:
				res = "Waiting for network";
				break;
			case DISCONNECTING:
				res = "Disconnecting";
				break;
			case CONNECTING:
				res = "Connecting";
				break;
			case CONNECTED:
				res = "Connected";
				break;
		}
		return res;
	}

	/**
	 * 状态转移
	 *
	 * @param initialStatus 传递初始化状态，必须是 WAITING_TO_CONNECT, WAITING_FOR_NETWORK or CONNECTED.
	 */
	private void start(int initialStatus) {
		// Only CONNECTED does real work, and it connects synchronously on the calling thread; the
		// two waiting states just record and broadcast the new status. Any other value throws, so
		// callers must pass one of these three.
		switch (initialStatus) {
			case CONNECTED:
				initConnection();
				break;
			case WAITING_TO_CONNECT:
				updateStatus(initialStatus, "Waiting to connect");
				break;
			case WAITING_FOR_NETWORK:
				updateStatus(initialStatus, "Waiting for network");
				break;
			default:
				throw new IllegalStateException("xmppMgr start() Invalid State: "
						+ initialStatus);

		}
	}

	/**
	 * 状态转移
	 */
	private void stop() {
		// Broadcasts DISCONNECTING, tears the connection down, then broadcasts DISCONNECTED, so
		// listeners always see the two-step transition even when no connection existed.
		updateStatus(DISCONNECTING, "");
		cleanupConnection();
		updateStatus(DISCONNECTED, "");
		mConnection = null;
	}

	/**
	 * 取消所有已知连接
	 */
	private synchronized void cleanupConnection() {
		// Cancels any pending delayed reconnect first, so a scheduled retry cannot fire after an
		// explicit stop or state change.
		mReconnectHandler.removeCallbacks(mReconnectRunnable);
		if (mConnection != null) {
			if (mConnectionListener != null) {
				// The listener is removed before disconnecting, so this shutdown does not reach
				// connectionClosed and cause another state change.
				mConnection.removeConnectionListener(mConnectionListener);
			}
			if (mConnection.isConnected()) {
				mConnection.disconnect();

				mConnection = null;
				mPingManager = null;
			}
		}
		mConnectionListener = null;
	}

	/**
	 * Single entry point for state requests. For example, with a live socket, asking for CONNECTED
	 * is a no-op. Asking for either waiting state drops the connection and only records the
	 * status.
	 */
	public void xmppRequestStateChange(int newState) {
		int currentState = getConnectionStatus();
		Log.i(TAG, "xmppRequestStateChange " + statusAsString(currentState) + " => " + statusAsString(newState));

		switch (newState) {
			case DISCONNECTED:
				stop();
				break;

			case CONNECTED:
				// Checks the socket rather than mStatus, so a connection that died while mStatus
				// still reads CONNECTED is rebuilt.
				if (!isXmppConnected()) {
					cleanupConnection();
					start(CONNECTED);
				}
				break;
			case WAITING_TO_CONNECT:
				cleanupConnection();
				start(WAITING_TO_CONNECT);
				break;
			case WAITING_FOR_NETWORK:
				cleanupConnection();
				start(WAITING_FOR_NETWORK);
				break;
			default:
				Log.w(TAG, "xmppRequestStateChange() invalid state to switch to: " + statusAsString(newState));
		}
	}

	private void broadcastCommandFinish(String cmd, String finishState, String message) {
		broadcastCommandFinish(cmd, finishState, message, null);
	}

	/**
	 * Any bundle extras are added first, so the fixed "cmd", "finishState" and "message" keys
	 * overwrite keys of the same name from the bundle.
	 */
	private void broadcastCommandFinish(String cmd, String finishState, String message, Bundle bundle) {
			Intent intent = new Intent("com.calbero.android.common.imp.action.XMPP_COMMAND_EXECUTE_FINISH");
			if (bundle != null) {
				intent.putExtras(bundle);
			}
			intent.putExtra("cmd", cmd);
			intent.putExtra("finishState", finishState);
			intent.putExtra("message", message);
			mContext.sendBroadcast(intent);
	}

	private void updateStatus(int status, String action) {
		// Setting the same status again is ignored entirely, including a new action text;
		// updateAction is the path for changing only the text.
		if (status != mStatus) {
			int old = mStatus;
			mStatus = status;
			mXmppStatus.setState(status);
			mStatusAction = action;

			Log.i(TAG, "broadcasting state transition from "
					+ statusAsString(old) + " to " + statusAsString(status)
					+ " via Intent com.calbero.android.common.imp.action.XMPP.CONNECTION_CHANGED");

			broadcastStatus(mContext, old, status, action);
		}
	}

	private void updateAction(String action) {
		// Broadcasts with old and new state equal, so receivers can tell a progress update from a
		// transition.
		if (!action.equals(mStatusAction)) {
			mStatusAction = action;
			Log.i(TAG, "broadcasting new action " + action + " for status "
					+ statusAsString(mStatus)
					+ " via Intent com.calbero.android.common.imp.action.XMPP.CONNECTION_CHANGED");

			broadcastStatus(mContext, mStatus, mStatus, action);
		}
	}

	/**
	 * Used by the ping-failure listener: drops the current connection and reconnects at once on
	 * the calling thread, without going through the retry delay.
	 */
	private void restartConnection() {
			cleanupConnection();
			mConnection = null;
			start(CONNECTED);
	}

	private void maybeStartReconnect() {
		maybeStartReconnect("");
	}

	/**
	 * @param status readable status description
	 */
	private void maybeStartReconnect(String status) {
		// The old connection is torn down before scheduling, which also removes any earlier
		// pending reconnect from the current handler.
		cleanupConnection();
			/*
			 * Calculate the delay for the next reconnection attempt. The
			 * delay grows with the retry count and is capped at 5 minutes.
			 */

		int timeDelay;
		// Linear back-off of 5 s per attempt plus 100 ms: attempt 0 waits 100 ms, attempt 1 waits
		// 5100 ms, and attempt 19 waits 95100 ms. From attempt 20 on, every wait is a fixed 300000
		// ms.
		if (mCurrentRetryCount < 20) {
			timeDelay = mCurrentRetryCount * 5000 + 100;
		} else {
			timeDelay = 5 * 60 * 1000; // 5 mins between each reconnection
		}

		// The delay is shown in whole seconds, so attempt 0 (100 ms) reads "in 0s".
		updateStatus(WAITING_TO_CONNECT, status + "\nAttempt #" + mCurrentRetryCount
				+ " in " + (timeDelay / 1000) + "s");

		Log.i(TAG, "maybeStartReconnect scheduling retry in " + timeDelay
				+ "ms. Retry #" + mCurrentRetryCount);
		// A new handler on the service looper replaces the old one; from here on cleanupConnection
		// removes callbacks only from this handler.
		mReconnectHandler = new Handler(ImpService.getServiceLooper());
		// postDelayed returns false when the looper is quitting. In that case the method blocks
		// this thread for 5 s and then sends the CONNECT intent directly through Tools.
		if (!mReconnectHandler.postDelayed(mReconnectRunnable, timeDelay)) {
			Log.w(TAG, "maybeStartReconnect fails to post delayed job, reconnecting in 5s.");
			try {
				Thread.sleep(5000);
			} catch (InterruptedException ignored) {
			}
			Tools.startSvcIntent(mContext, "com.calbero.android.common.imp.action.CONNECT");
		}

		// Counted after scheduling, so the delay just used belongs to the count before the
		// increment.
		mCurrentRetryCount++;
	}

	/**
	 * Builds or reuses a connection, connects and logs in, then hands over to
	 * onConnectionEstablished. Each failure path has already called maybeStartReconnect or stop
	 * before returning.
	 */
	private void initConnection() {
		assert (!Thread.currentThread().getName().equals("FTSP_CALBERO.Service"));

		// CONNECTING is broadcast before any network work, so the UI sees progress even if
		// building the configuration fails.
		updateStatus(CONNECTING, "");

		XMPPTCPConnection connection;

		// A new connection is built when the settings were marked obsolete, when none exists, or
		// when the existing one is still connected. The old object is reused only when it exists
		// but is disconnected.
		if (SettingsManager.connectionSettingsObsolete || mConnection == null || mConnection.isConnected()) {
			try {
				connection = createNewConnection(mSettings);

				// FromMode.USER makes Smack set each outgoing stanza's "from" to the logged-in
				// user's full JID.
				connection.setFromMode(XMPPConnection.FromMode.USER);

				// 注册 imp 协议的IQ解析器和扩展解析器
				ProviderManager.removeIQProvider("imp", "http://imp.calbero.com/protocol");

				ProviderManager.removeExtensionProvider("service", "jabber:client");
				ProviderManager.removeExtensionProvider("id", "jabber:client");

				// The providers are removed before being added so repeated calls never leave two
				// registrations. This parser turns "imp" IQ replies into ImpDataIQ, which the API
				// listeners check for.
				ProviderManager.addIQProvider("imp", "http://imp.calbero.com/protocol", imConversationProvider);
				ProviderManager.addExtensionProvider("service", "jabber:client", new ServiceProvider());
				ProviderManager.addExtensionProvider("id", "jabber:client", new IDProvider());

			} catch (Exception e) {
				// Errors from building the configuration or registering providers, such as a
				// non-numeric port, end up here and enter the retry cycle.
				Log.e(TAG, "Exception creating new XMPP Connection", e);
				maybeStartReconnect();
				return;
			}

			// Cleared only after a configuration built without error, so a failed build keeps
			// forcing a rebuild next time.
			SettingsManager.connectionSettingsObsolete = false;

			if (!connectAndAuth(connection)) {
				return;
			}

			// Counted only after connect and login succeed; sReusedConnectionCount below likewise
			// counts successful reuses only.
			sNewConnectionCount++;
		} else {
			connection = mConnection;

			if (!connectAndAuth(connection)) {
				return;
			}
			sReusedConnectionCount++;
		}

		onConnectionEstablished(connection);
	}

	private void onConnectionEstablished(XMPPTCPConnection connection) {
		// Assigned first because the conversation requests below go through punchIqGet, which
		// sends only when mConnection is set and connected.
		mConnection = connection;

		// Locally cached conversation data is cleared before the two refresh requests, so their
		// replies repopulate it.
		FtspImConversationService.getInstance(mContext).clearData();

		getConversationListAPI();
		getLastConversationAPI();

		updateAction("Configuring listeners and retrieving offline messages");
		mConnectionListener = new ConnectionListener() {
			@Override
			public void connected(XMPPConnection connection) {
				Log.i(TAG, "ConnectionListener: connected() called");
			}

			@Override
			public void authenticated(XMPPConnection connection, boolean resumed) {
				Log.i(TAG, "ConnectionListener: authenticated() called");
			}

			@Override
			public void connectionClosed() {
				Log.i(TAG, "ConnectionListener: connectionClosed() called - connection was shutdown by foreign host or by us");

				// Re-applies the current state. For example, if mStatus is CONNECTED but the
				// socket is now closed, isXmppConnected is false, so the CONNECTED branch rebuilds
				// the connection.
				xmppRequestStateChange(getConnectionStatus());
			}

			@Override
			public void connectionClosedOnError(Exception e) {
				Log.d(TAG, "xmpp disconnected due to error: ", e);
				// Errors that close the connection enter the delayed retry cycle instead of
				// reconnecting immediately.
				maybeStartReconnect();
			}

			@Override
			public void reconnectingIn(int seconds) {
				// These callbacks come only from Smack's reconnection manager, and this manager
				// handles reconnection itself.
				throw new IllegalStateException("Reconnection Manager is running");
			}

			@Override
			public void reconnectionFailed(Exception exception) {
				throw new IllegalStateException("Reconnection Manager is running");
			}

			@Override
			public void reconnectionSuccessful() {
				throw new IllegalStateException("Reconnection Manager is running");
			}
		};

		mConnection.addConnectionListener(mConnectionListener);

		try {
			// Listeners registered through registerConnectionChangeListener get the new connection
			// here, in order. If any of them throws, the whole connection is dropped and retried.
			informListeners(mConnection);
		} catch (Exception e) {
			Log.e(TAG, "xmppMgr exception caught", e);
			maybeStartReconnect();
			return;
		}

		Log.i(TAG, "connection established with parameters: con=" + mConnection.isConnected()
				+ " auth=" + mConnection.isAuthenticated()
				+ " enc=" + mConnection.isSecureConnection()
				+ " comp=" + mConnection.isUsingCompression());

		// Reset only once the connection is fully set up, so the next failure starts again from
		// the 100 ms delay.
		mCurrentRetryCount = 0;

		// Current date and time
		Date now = new Date();
		// The action text is the connect time, formatted as date and time (%tF is yyyy-MM-dd, %tT
		// is HH:mm:ss).
		updateStatus(CONNECTED, String.format(Locale.CHINESE, "%tF  %tT", now, now));
	}

	private void informListeners(XMPPTCPConnection connection) {
		for (XmppConnectionChangeListener listener : mConnectionChangeListeners) {
			listener.newConnection(connection);
		}

	}

	/**
	 * Returns true only when the connection ends up connected and authenticated. On false the
	 * caller just returns, because this method has already scheduled a retry or stopped.
	 */
	private boolean connectAndAuth(XMPPTCPConnection connection) {
		boolean success = true;
		try {
			updateAction("Connecting to " + mConnectionConfiguration.getServiceName());
			connection.connect();
		} catch (Exception e) {
			// Stays empty except for unreachable-server errors, so the retry status text names the
			// failed hosts only in that case.
			String status = "";
			if (e instanceof XMPPException) {
				Log.w(TAG, "XMPP connection failed because of stream error: "
						+ e.getMessage());
			} else if (e instanceof SmackException.ConnectionException) {
				SmackException.ConnectionException connectionException = (SmackException.ConnectionException) e;
				List<String> hosts = new ArrayList<>();
				// Lists every address Smack tried, as "host:port", so the status text shows each
				// one on its own line.
				for (HostAddress host : connectionException.getFailedAddresses()) {
					hosts.add("\t" + host.getFQDN() + ":" + host.getPort());
				}
				Log.e(TAG, "Server " + StringFmt.join(hosts, ", ") + " unreachable");
				status = String.format("Server %1$s unreachable", StringFmt.join(hosts, "\n"));
			} else {
				Log.w("XMPP connection failed", e);
			}

			maybeStartReconnect(status);
			return false;
		}

		// A reused connection that is still authenticated skips ping setup and login.
		if (!connection.isAuthenticated()) {
			updateAction("Service discovery");
			mPingManager = PingManager.getInstanceFor(connection);
				/*
				 * Set a listener for the PING manager. If the connection is lost
				 * while we are away, we won't notice it until we try to send
				 * something. Therefore we send a ping and see if it times out.
				 */
			mPingManager.registerPingFailedListener(new PingFailedListener() {
				public void pingFailed() {
					long now = new Date().getTime();
					// A failure is acted on only if more than half the ping interval has passed
					// since the last restart. For example, with pingIntervalInSec = 60 the gap
					// must exceed 30000 ms.
					if (now - mLastPing > mSettings.pingIntervalInSec * 500) {
						Log.w(TAG, "PingManager reported failed ping, calling maybeStartReconnect()");
						restartConnection();
						mLastPing = now;
					} else {
						Log.i(TAG, "Ping failure reported too early. Skipping this occurrence.");
					}
				}

			});

			// Log into the server
			try {
				updateAction("Login with " + mSettings.getMtNo());
				// Credentials come from the configuration built in createNewConnection.
				connection.login();
			} catch (Exception e) {
				Log.e(TAG, "Xmpp login failed", e);
				// Only a SASL "not-authorized" reply is taken as bad credentials. In that case
				// reconnecting stops and the UI is told to ask for new ones; any other login error
				// is retried.
				if (e.getMessage() != null && e.getMessage().startsWith("SASLError")
						&& e.getMessage().endsWith("not-authorized")) {
					stop();
					// 通知界面更新用户名和密码
					FtspImUtil.notifyIMSASLErrorException();
					updateAction("Invalid username or password.");
				} else {
					maybeStartReconnect();
				}
				success = false;
			}
		}

		return success;
	}

	/**
	 * Creates a new connection to an XMPP server
	 *
	 * @param settings connection settings
	 * @return new XMPP connection
	 */
	private XMPPTCPConnection createNewConnection(SettingsManager settings) throws XMPPException {
		Log.i(TAG, "Creating new XMPP connection configuration");
		XMPPTCPConnectionConfiguration.Builder builder = XMPPTCPConnectionConfiguration.builder();
		// The password is the session token, AES-encrypted when impEncrypt is set. If encryption
		// throws, the error is logged and the plain token is used.
		String token = settings.getToken();
		try {
			if (settings.impEncrypt) {
				token = AesEncryptUtil.encrypt(token, settings.impEncryptKey, settings.impEncryptOffset);
			}
		} catch (Exception e) {
			Log.e(TAG, "", e);
		}
		// The resource name is appended after the "@_@" separator, giving
		// "<token>@_@<impResource>".
		token = token + "@_@" + settings.impResource;
		Log.i(TAG, "loginName=" + settings.getMtNo());
		builder.setUsernameAndPassword(settings.getMtNo(), token);
		builder.setServiceName(settings.impServiceName);
		// Integer.parseInt throws NumberFormatException for a missing or non-numeric port;
		// initConnection catches it and schedules a retry.
		builder.setPort(Integer.parseInt(settings.impPort));
		String deviceId = AppUtil.getDeviceID(mContext);
		String resourceSuffix = MD5.encrypt(deviceId);
		// The resource is impResource, then "+", then the MD5 of the device ID, so it stays the
		// same for the same device across logins.
		String connectionResource = settings.impResource + "+" + resourceSuffix;
		// Saved as the IMP channel; every IQ request reads it back through getImpChannel for its
		// "channel" attribute.
		settings.setImpChannel(connectionResource);
		builder.setResource(connectionResource);
		// 连接的服务器
		builder.setHost(settings.impServerHost);
		builder.setSecurityMode(ConnectionConfiguration.SecurityMode.required);

		// 使用自定义的连接日志调试器
		Properties debugProp = new Properties();
		// Smack reads this system property to choose its debugger class, so it must be set before
		// the connection is built with the debugger enabled.
		debugProp.put("smack.debuggerClass",
				"com.calbero.android.ftsp.common.xmpp.FtspXmppDebugger");
		System.getProperties().putAll(debugProp);

		builder.setDebuggerEnabled(true);

		builder.setSendPresence(true);

		XMPPTCPConnectionConfiguration conf = builder.build();

		// Keep the configuration for later use
		mConnectionConfiguration = conf;

		// DIGEST-MD5 is registered and un-blacklisted and SCRAM-SHA-1 is blacklisted, which steers
		// SASL negotiation to DIGEST-MD5. These are global Smack settings, applied again on each
		// rebuild.
		SASLMechanism mechanism = new SASLDigestMD5Mechanism();
		SASLAuthentication.registerSASLMechanism(mechanism);
		SASLAuthentication.blacklistSASLMechanism("SCRAM-SHA-1");
		SASLAuthentication.unBlacklistSASLMechanism("DIGEST-MD5");
		return new XMPPTCPConnection(conf);
	}

	/**
	 * get connection state
	 *
	 * @return connection's state,
	 * one of {@link #DISCONNECTED}, {@link #CONNECTED}, {@link #CONNECTING},
	 * {@link #DISCONNECTING}, {@link #WAITING_TO_CONNECT}, {@link #WAITING_FOR_NETWORK}.
	 */
	public int getConnectionStatus() {
		return this.mStatus;
	}

	/**
	 * 获取最新的连接状态信息
	 */
	public String getConnectionStatusAction() {
		return mStatusAction;
	}

	/**
	 * @param message Payload
	 * @param to JID(lower case) of MUC room, or {@code null} if message is targeted to myself
	 * @return {@code true} if a message was successfully sent, or if the
	 * message was queued, <code>false</code> if the message was not sent or
	 * queued.
	 * @see ClientOfflineMessages Message queueing.
	 */
	public boolean send(XmppMsg message, String to) throws XMPPException.XMPPErrorException,
			SmackException.FeatureNotSupportedException, SmackException.NotConnectedException,
			SmackException.NoResponseException {
		boolean sent = false;

		// With no target, the message is built without a recipient and sent as a plain chat.
		if (to == null) {
			Log.i(TAG, "Sending message \"" + message.toShortString() + "\"");
		} else {
			Log.i(TAG, "Sending message " + "\"" + message.toShortString() + "\" to " + to);
		}
		MultiUserChat muc = null;
		Message msg;
		if (to == null) {
			msg = new Message();
		} else {
			msg = new Message(to);
			// to is a JID
			muc = mXmppMuc.getRoomViaRoomName(to);
		}
		msg.setBody(message.generateTxt());

		// The type depends only on whether a room was found, not on the form of the JID.
		msg.setType(muc == null ? Message.Type.chat : Message.Type.groupchat);

		// Requires both a live socket and mStatus CONNECTED, so messages sent during login still
		// go to the offline queue.
		if (isConnected()) {
			if (muc != null || to != null) {
				if (muc == null) {
					try {
						mConnection.sendStanza(msg);
					} catch (SmackException.NotConnectedException e) {
						Log.e(TAG, "Send message error. Ex:" + e.getMessage());
						return sent;
					}
				} else {
					try {
						muc.sendMessage(msg);
					} catch (Exception e) {
						Log.e(TAG, "Send message MUC error. Ex:" + e.getMessage());
						return sent;
					}
				}
			}
			sent = true;
		} else {
			// The result of queuing becomes the return value, so false means the message was
			// neither sent nor stored.
			sent = mClientOfflineMessages.addOfflineMessage(msg);

			Log.d(TAG, "Adding message: \"" + message.toShortString() +
					"\" to offline queue, because we are not connected. Status=" + statusString());
		}
		return sent;
	}

	/**
	 * Package-private: unlike isXmppConnected, it also requires the manager's own status to be
	 * CONNECTED.
	 */
	boolean isConnected() {
		return isXmppConnected() && mStatus == CONNECTED;
	}

	boolean isXmppConnected() {
		return mConnection != null && mConnection.isConnected();
	}

	/**
	 * The Helper lets the service register for a connection change callback
	 * from the XmppManager
	 *
	 * @param listener Handler for new XMPP connection
	 */
	public void registerConnectionChangeListener(final XmppConnectionChangeListener listener) {
		// Listeners are never removed, and the same listener added twice is told twice about each
		// new connection.
		mConnectionChangeListeners.add(listener);
	}

	/**
	 * A short readable name for current state.
	 *
	 * @return Current XMPP connection status
	 * @see #statusAsString(int) state to string
	 */
	public String statusString() {
		return XmppManager.statusAsString(mStatus);
	}

	public void handleCommandFromXMPP(String action, Intent intent) {
		// Dispatches on the intent action; unknown actions are ignored without any broadcast.
		switch (action) {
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
				createconversationAPI(intent);
				break;
			case "com.calbero.android.common.imp.command.updateconversation":
				updateConversationAPI(intent);
				break;
			case "com.calbero.android.common.imp.command.settimestamp":
				setTimestampAPI(intent);
				break;
		}
	}

	/**
	 * 获取会话列表
	 */
	public void getConversationListAPI() {
		/* 创建一个IQ请求包对象 */
		ImpDataIQ iq = new ImpDataIQ() {
			@Override
			protected IQChildElementXmlStringBuilder getIQChildElementBuilder(final IQChildElementXmlStringBuilder xml) {
				xml.attribute("version", "1.3");
				xml.attribute("channel", mSettings.getImpChannel());
				xml.attribute("operation", "getconversationlist");
				xml.rightAngleBracket();
				xml.append("<request></request>");
				return xml;
			}
		};
		iq.setType(IQ.Type.get);

		StanzaListener listener = new StanzaListener() {
			@Override
			public void processPacket(Stanza packet) throws SmackException.NotConnectedException {
				// Replies parsed by another provider are ignored, and nothing is broadcast for
				// them.
				if (packet instanceof ImpDataIQ) {
					ImpDataIQ imConversationIQ = (ImpDataIQ) packet;

					String iqData = imConversationIQ.getData();

					List<FtspImConversationVO> data = jsonToConversationList(iqData);

					// Every entry in this list is marked as a group chat with message type 0.
					for (FtspImConversationVO tmpVO : data) {
						tmpVO.setType("groupchat");
						tmpVO.setMessageType(0);
					}

					broadcastCommandFinish("com.calbero.android.common.imp.command.getconversationlist", IQ_COMMAND_STATUS_SUCCESS, "");
				}

			}
		};

		punchIqGet("com.calbero.android.common.imp.command.getconversationlist", iq, listener);
	}

	/**
	 * 获取此用户的最新会话
	 */
	public void getLastConversationAPI() {
		/* 创建一个IQ请求包对象 */
		ImpDataIQ iq = new ImpDataIQ() {
			@Override
			protected IQChildElementXmlStringBuilder getIQChildElementBuilder(final IQChildElementXmlStringBuilder xml) {
				xml.attribute("version", "1.3");
				xml.attribute("channel", mSettings.getImpChannel());
				xml.attribute("operation", "getlastconversation");
				xml.rightAngleBracket();
				xml.append("<request></request>");
				return xml;
			}
		};
		Log.d(TAG, "getLastConversationAPI: " + iq.toString());
		iq.setType(IQ.Type.get);

		StanzaListener listener = new StanzaListener() {
			@Override
			public void processPacket(Stanza packet) throws SmackException.NotConnectedException {
				if (packet instanceof ImpDataIQ) {
					ImpDataIQ imConversationIQ = (ImpDataIQ) packet;

					String iqData = imConversationIQ.getData();
					List<FtspImConversationVO> data = jsonToConversationList(iqData);

					// The parsed list is saved to the store; jsonToConversationList returns an
					// empty list on bad JSON, so a bad reply stores nothing and still reports
					// success.
					FtspImConversationService.getInstance(mContext).saveOrUpdate(data);

					broadcastCommandFinish("com.calbero.android.common.imp.command.getlastconversation", IQ_COMMAND_STATUS_SUCCESS, "");
				}

			}
		};

		punchIqGet("com.calbero.android.common.imp.command.getlastconversation", iq, listener);
	}

	/**
	 * 获取会话
	 * @param intent
	 */
	public void getConversationAPI(final Intent intent) {
		// Both extras go into the request XML as given.
		final String conversationId = intent.getStringExtra("conversationId");
		final String type = intent.getStringExtra("type");
		/* 创建一个IQ请求包对象 */
		ImpDataIQ iq = new ImpDataIQ() {
			@Override
			protected IQChildElementXmlStringBuilder getIQChildElementBuilder(final IQChildElementXmlStringBuilder xmlStringBuilder) {
				xmlStringBuilder.attribute("version", "1.3").attribute("channel", mSettings.getImpChannel())
						.attribute("operation", "getconversation").rightAngleBracket().rightAngleBracket()
						.append("<request>").append("<type>").append(type).append("</type>").append("<conversationId>")
						.append(conversationId).append("</conversationId>").append("</request>");
				return xmlStringBuilder;
			}
		};
		Log.d(TAG, iq.toString());
		iq.setType(IQ.Type.get);

		StanzaListener listener = new StanzaListener() {
			@Override
			public void processPacket(Stanza packet) throws SmackException.NotConnectedException {
				if (packet instanceof ImpDataIQ) {
					ImpDataIQ imConversationIQ = (ImpDataIQ) packet;

					String data = imConversationIQ.getData();
					SapApiBean<FtspImConversationVO> spApiBean = (SapApiBean<FtspImConversationVO>) JsonUtil.toObject(data, SapApiBean.class, FtspImConversationVO.class);
					if (spApiBean.isSuccess()) {
						FtspImConversationVO cnvr = spApiBean.getData();
						// The member count decides the conversation type. For example, "a,b,c"
						// gives 3 entries and becomes groupchat, while "a,b" becomes chat.
						String[] mtNoArray = cnvr.getMtNos().split(",");
						if (mtNoArray.length > 2) {
							cnvr.setType("groupchat");
						} else {
							cnvr.setType("chat");
						}
						FtspImConversationService.getInstance(mContext).saveOrUpdate(cnvr);

						// Invitations are sent for every member, whatever type was chosen above.
						joinMultiUserChat(cnvr.getConversationId(), mtNoArray);

						String cmd = "com.calbero.android.common.imp.command.getconversation";
						broadcastCommandFinish(cmd, IQ_COMMAND_STATUS_SUCCESS, "");
					} else {
						Log.d(TAG, spApiBean.getMessage());
						broadcastCommandFinish("com.calbero.android.common.imp.command.getconversation", IQ_COMMAND_STATUS_ERROR, spApiBean.getMessage());
					}
				}
			}
		};

		punchIqGet("com.calbero.android.common.imp.command.getconversation", iq, listener);
	}

	/**
	 * 创建群会话
	 * @param intent
	 */
	public void createconversationAPI(final Intent intent) {
		final String mtNos = intent.getStringExtra("mtNos");
		// Without any members no request is sent and nothing is broadcast, so callers waiting for
		// a finish event get none.
		if (StringUtils.isEmpty(mtNos)) {
			return;
		}

		/* 创建一个IQ请求包对象 */
		ImpDataIQ iq = new ImpDataIQ() {
			@Override
			protected IQChildElementXmlStringBuilder getIQChildElementBuilder(final IQChildElementXmlStringBuilder xml) {
				xml.attribute("version", "1.3");
				xml.attribute("channel", mSettings.getImpChannel());
				xml.attribute("operation", "createconversation");
				xml.rightAngleBracket();
				xml.append("<request>");
				xml.append("<mtNos>").append(mtNos).append("</mtNos>");
				xml.append("</request>>");
				return xml;
			}
		};
		iq.setType(IQ.Type.get);

		StanzaListener listener = new StanzaListener() {
			@Override
			public void processPacket(Stanza packet) throws SmackException.NotConnectedException {
				if (packet instanceof ImpDataIQ) {
					ImpDataIQ imConversationIQ = (ImpDataIQ) packet;

					String data = imConversationIQ.getData();

					try {
						SapApiBean<FtspImConversationVO> spApiBean = (SapApiBean<FtspImConversationVO>) JsonUtil.toObject(data, SapApiBean.class, FtspImConversationVO.class);
						if (spApiBean.isSuccess()) {
							FtspImConversationVO conversation = spApiBean.getData();
							String[] mtNoArray = conversation.getMtNos().split(",");
							// Exactly two members mean a one-to-one chat. Its ID is rebuilt as the
							// other member's number at the IM server name. For example,
							// "1001,1002" seen by user 1001 becomes "1002@<server name>".
							if (mtNoArray.length == 2) {
								String receiverMtNo = "";
								if (StringUtils.equals(mtNoArray[0], mSettings.getMtNo())) {
									receiverMtNo = mtNoArray[1];
								} else {
									receiverMtNo = mtNoArray[0];
								}
								String hostName = ImConfig.getImServerName(mContext);
								String tmpConversationId = String.format("%s@%s", receiverMtNo, hostName);
								conversation.setConversationId(tmpConversationId);

								conversation.setType("chat");
							} else {
								// Any other member count is treated as a group: the server's
								// conversation ID is kept and all members are invited to that
								// room.
								String conversationId = conversation.getConversationId();
								conversation.setType("groupchat");
								joinMultiUserChat(conversationId, mtNoArray);
							}
							FtspImConversationService.getInstance(mContext).saveOrUpdate(conversation);

							Bundle bundle = new Bundle();
							bundle.putParcelable("conversation", conversation);
							bundle.putString("conversationId", conversation.getConversationId());
							// The saved conversation and its final ID are both returned, so the
							// caller can open the one-to-one chat under its rebuilt JID.
							broadcastCommandFinish("com.calbero.android.common.imp.command.createconversation", IQ_COMMAND_STATUS_SUCCESS, "", bundle);
						} else {
							String cmd = "com.calbero.android.common.imp.command.createconversation";
							broadcastCommandFinish(cmd, IQ_COMMAND_STATUS_ERROR, spApiBean.getMessage());
						}
					} catch (JsonSyntaxException e) {
						Log.e(TAG, "创建群聊失败，相应内容解析错误", e);
					} catch (Exception e) {
						Log.e(TAG, "创建群聊错误", e);
					}
				}
			}

		};
		punchIqGet("com.calbero.android.common.imp.command.createconversation", iq, listener);
	}

	/**
	 * 修改群成员和主题（根据conversationId）
	 * @param intent
	 */
	public void updateConversationAPI(final Intent intent) {
		final String conversationId = intent.getStringExtra("conversationId");
		final String mtNos = intent.getStringExtra("mtNos");
		final String subject = intent.getStringExtra("subject");
		/* 创建一个IQ请求包对象 */
		ImpDataIQ iq = new ImpDataIQ() {
			@Override
			protected IQChildElementXmlStringBuilder getIQChildElementBuilder(final IQChildElementXmlStringBuilder xml) {
				xml.attribute("version", "1.3");
				xml.attribute("channel", mSettings.getImpChannel());
				xml.attribute("operation", "updateconversation");
				xml.rightAngleBracket();
				xml.append("<request>");
				xml.append("<conversationId>").append(conversationId).append("</conversationId>");
				xml.append("<mtNos>").append(mtNos).append("</mtNos>");
				// The subject is the only user text that is XML-escaped, and it is sent only when
				// it is non-empty.
				if (StringUtils.isNotEmpty(subject)) {
					xml.append("<subject>").escape(subject).append("</subject>");
				}
				xml.append("</request>");
				return xml;
			}
		};
		iq.setType(IQ.Type.get);

		StanzaListener listener = new StanzaListener() {
			@Override
			public void processPacket(Stanza packet) throws SmackException.NotConnectedException {
				ImpDataIQ imConversationIQ = (ImpDataIQ) packet;
				String data = imConversationIQ.getData();
				SapApiBean<FtspImConversationVO> spApiBean = (SapApiBean<FtspImConversationVO>) JsonUtil.toObject(data, SapApiBean.class, FtspImConversationVO.class);
				if (spApiBean.isSuccess()) {
					FtspImConversationVO cnvr = spApiBean.getData();
					// The stored row is updated field by field with the server's title, members
					// and subject, then read back. This way the broadcast carries what the store
					// actually holds.
					FtspImConversationVO updateConversation = FtspImConversationService.getInstance(mContext).findConversationById(cnvr.getConversationId());
					updateConversation.setTitle(cnvr.getTitle());
					updateConversation.setMtNos(cnvr.getMtNos());
					updateConversation.setSubject(cnvr.getSubject());
					FtspImConversationService.getInstance(mContext).saveOrUpdate(updateConversation);

					updateConversation = FtspImConversationService.getInstance(mContext).findConversationById(cnvr.getConversationId());

					Bundle bundle = new Bundle();
					bundle.putString("conversationId", updateConversation.getConversationId());
					bundle.putParcelable("conversation", updateConversation);
					broadcastCommandFinish("com.calbero.android.common.imp.command.updateconversation", IQ_COMMAND_STATUS_SUCCESS, "", bundle);
				} else {
					broadcastCommandFinish("com.calbero.android.common.imp.command.updateconversation", IQ_COMMAND_STATUS_ERROR, spApiBean.getMessage());
				}

			}
		};

		punchIqGet("com.calbero.android.common.imp.command.updateconversation", iq, listener);
	}

	/**
	 * 获取某个用户的会话历史信息
	 *
	 * @param intent
	 */
	public void getConversationLogAPI(final Intent intent) {
		// earlierTime is the paging cursor: when empty, the request omits it; otherwise the server
		// returns messages before it.
		final String conversationId = intent.getStringExtra("conversationId");
		final String type = intent.getStringExtra("type");
		final String earlierTime = intent.getStringExtra("earlierTime");
		final String pageSize = intent.getStringExtra("pageSize");
		/* 创建一个IQ请求包对象 */
		ImpDataIQ iq = new ImpDataIQ() {
			@Override
			protected IQChildElementXmlStringBuilder getIQChildElementBuilder(final IQChildElementXmlStringBuilder xml) {
				xml.attribute("version", "1.3");
				xml.attribute("channel", mSettings.getImpChannel());
				xml.attribute("operation", "getconversationlog");
				xml.rightAngleBracket();
				xml.append("<request>");
				xml.append("<conversationId>").append(conversationId).append("</conversationId>");
				xml.append("<type>").append(type).append("</type>");
				if (!StringUtils.isEmpty(earlierTime)) {
					xml.append("<earlierTime>").append(earlierTime).append("</earlierTime>");
				}
				xml.append("<pageSize>").append(pageSize).append("</pageSize>");
				xml.append("</request>");
				return xml;
			}
		};
		Log.d(TAG, "getLastConversationAPI: " + iq.toString());
		iq.setType(IQ.Type.get);

		StanzaListener listener = new StanzaListener() {
			@Override
			public void processPacket(Stanza packet) throws SmackException.NotConnectedException {
				if (packet instanceof ImpDataIQ) {
					ImpDataIQ imConversationIQ = (ImpDataIQ) packet;

					String data = imConversationIQ.getData();

					try {
						Log.w(TAG, "processPacket: " + data);
						SapApiBean<ImConversationHisVO> sapApiBean = (SapApiBean<ImConversationHisVO>) JsonUtil.toObject(data, SapApiBean.class, ImConversationHisVO.class);
						if (sapApiBean.isSuccess()) {
							ImConversationHisVO hisVO = sapApiBean.getData();
							// Server messages are merged into the local message store before the
							// result is broadcast.
							saveImConversationHis(hisVO);

							Bundle bundle = new Bundle();
							bundle.putParcelable("hisVO", hisVO);

							broadcastCommandFinish("com.calbero.android.common.imp.command.getconversationlog", IQ_COMMAND_STATUS_SUCCESS, "", bundle);
						} else {
							broadcastCommandFinish("com.calbero.android.common.imp.command.getconversationlog", IQ_COMMAND_STATUS_ERROR, sapApiBean.getMessage());
						}
					} catch (JsonSyntaxException e) {
						// If the reply cannot be parsed, the page is built from the local store
						// instead and still reported as success. The next earlierTime is taken
						// from the first loaded message's ms value, or left as given when nothing
						// was found.
						Log.e(TAG, "更新群聊失败，响应内容解析错误", e);

						ImConversationHisVO hisVO = new ImConversationHisVO();
						hisVO.setConversationId(conversationId);
						ImMessageDAO imMessageDAO = DaoManager.getImMessageDAO(mContext);
						ArrayList<FtspImMessage> imMessages = (ArrayList<FtspImMessage>) imMessageDAO.findByConversationIdAndTimestampAndLimit(conversationId, earlierTime);
						hisVO.setList(imMessages);

						Bundle bundle = new Bundle();
						bundle.putParcelable("hisVO", hisVO);
						if (imMessages != null && imMessages.size() > 0) {
							hisVO.setEarlierTime(""+imMessages.get(0).getMs());
						} else {
							hisVO.setEarlierTime(earlierTime);
						}
						broadcastCommandFinish("com.calbero.android.common.imp.command.getconversationlog", IQ_COMMAND_STATUS_SUCCESS, "", bundle);
					} catch (Exception e) {
						// Any other error falls back to the same local-store page as the
						// parse-error branch.
						Log.e(TAG, "更新群聊错误", e);

						ImConversationHisVO hisVO = new ImConversationHisVO();
						hisVO.setConversationId(conversationId);
						ImMessageDAO imMessageDAO = DaoManager.getImMessageDAO(mContext);
						ArrayList<FtspImMessage> imMessages = (ArrayList<FtspImMessage>) imMessageDAO.findByConversationIdAndTimestampAndLimit(conversationId, earlierTime);
						hisVO.setList(imMessages);
						if (imMessages != null && imMessages.size() > 0) {
							hisVO.setEarlierTime(""+imMessages.get(0).getMs());
						} else {
							hisVO.setEarlierTime(earlierTime);
						}

						Bundle bundle = new Bundle();
						bundle.putParcelable("hisVO", hisVO);
						broadcastCommandFinish("com.calbero.android.common.imp.command.getconversationlog", IQ_COMMAND_STATUS_SUCCESS, "", bundle);
					}
				}
			}
			
		};

		punchIqGet("com.calbero.android.common.imp.command.getconversationlog", iq, listener);
	}

	/**
	 * Inserts or updates each message keyed by its ms value, which also serves as msgId. New rows
	 * are marked as received (not outgoing) with send type 1. A null list from the server throws
	 * and lands in the caller's catch-all fallback.
	 */
	private ImConversationHisVO saveImConversationHis(ImConversationHisVO hisVO) {
		ImMessageDAO imMessageDAO = DaoManager.getImMessageDAO(mContext);
		ArrayList<FtspImMessage> imMessageVOs = hisVO.getList();
		for (FtspImMessage vo : imMessageVOs) {
			String msgId = ""+vo.getMs();
			String conversationId = vo.getConversationId();
			FtspImMessage existed = imMessageDAO.findByMsgIdAndConversationId(
					msgId, conversationId);
			if (existed == null) {
				vo.setMsgId(msgId);
				vo.setSendType(1);
				vo.setOutgoing(false);
				imMessageDAO.insert(vo);
			} else {
				imMessageDAO.update(vo);
			}
		}
		return null;
	}

	/**
	 * 修改群会话的最新会话日志时间戳
	 */
	public void setTimestampAPI(final Intent intent) {
		final String conversationId = intent.getStringExtra("conversationId");
		final String timestamp = intent.getStringExtra("timestamp");

		/* 创建一个IQ请求包对象 */
		ImpDataIQ iq = new ImpDataIQ() {
			@Override
			protected IQChildElementXmlStringBuilder getIQChildElementBuilder(final IQChildElementXmlStringBuilder xml) {
				xml.attribute("version", "1.3").attribute("channel", mSettings.getImpChannel())
						.attribute("operation", "settimestamp").rightAngleBracket().append("<request>")
						.append("<conversationId>").append(conversationId).append("</conversationId>")
						.append("<timestamp>").append(String.valueOf(timestamp)).append("</timestamp>")
						.append("</request>");
				return xml;
			}
		};
		iq.setType(IQ.Type.get);

		StanzaListener listener = new StanzaListener() {
			@Override
			public void processPacket(Stanza packet) throws SmackException.NotConnectedException {
				return;
			}
		};

		punchIqGet("com.calbero.android.common.imp.command.settimestamp", iq, listener);
	}

	/**
	 * 标准的IQ Get发送请求方式
	 */
	private void punchIqGet(final String cmd, ImpDataIQ iq, StanzaListener listener) {
		try {
			if (mConnection != null && mConnection.isConnected()) {
				/* 异步方式发送该IQ包，由listener处理回复 */
				mConnection.sendIqWithResponseCallback(iq, listener);
			} else {
				broadcastCommandFinish(cmd, "disconnected", "");
			}
		} catch (SmackException.NotConnectedException e) {
			Log.e(TAG, "连接丢失错误导致查询失败", e);
			FtspImLogger.addLog("连接丢失错误导致查询失败: " + e.getMessage());
			broadcastCommandFinish(cmd, IQ_COMMAND_STATUS_ERROR, e.getMessage());
		}catch (Exception e) {
			Log.e(TAG, "查询ImConversation发生错误", e);
			FtspImLogger.addLog("查询ImConversation发生错误: " + e.getMessage());
			broadcastCommandFinish(cmd, IQ_COMMAND_STATUS_ERROR, e.getMessage());
		}
	}

	/**
	 * 将JID(lowercase)以半角逗号拼接成一行字符串
	 *
	 * @param mtNos 员工JID
	 * @return 员工号码的字符串连接
	 */
	private String getMtNosAsString(String... mtNos) {
		String result = null;
		if (mtNos != null && mtNos.length != 0) {
			if (mtNos.length == 1) {
				result = mtNos[0];
			} else {
				StringBuilder sbuf = new StringBuilder();
				for (String tmpMtNo : mtNos) {
					sbuf.append(tmpMtNo).append(",");
				}
				sbuf.deleteCharAt(sbuf.length() - 1);
				result = sbuf.toString();
			}
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	private List<FtspImConversationVO> jsonToConversationList(String jsonString) {
		List<FtspImConversationVO> conversationList;

		try {
			ImIQResponse imIQResponse = (ImIQResponse) JsonUtil.toObject(jsonString, ImIQResponse.class, ArrayList.class);
			if (imIQResponse.data instanceof ArrayList) {
				List<LinkedTreeMap> hashMapList = (List<LinkedTreeMap>) imIQResponse.data;
				conversationList = new ArrayList<>();
				for (LinkedTreeMap tmpMap : hashMapList) {
					FtspImConversationVO imConversationVO = new FtspImConversationVO();
					String conversationId = (String) tmpMap.get("conversationId");
					imConversationVO.setConversationId(conversationId);
					imConversationVO.setMtNos((String) tmpMap.get("mtNos"));
					imConversationVO.setTitle((String) tmpMap.get("title"));
					imConversationVO.setSubject((String) tmpMap.get("subject"));
					imConversationVO.setType((String) tmpMap.get("type"));
					imConversationVO.setContent((String) tmpMap.get("content"));
					imConversationVO.setChannel((String) tmpMap.get("channel"));
					imConversationVO.setSender((String) tmpMap.get("sender"));
					imConversationVO.setSenderName((String) tmpMap.get("senderName"));

					Object countObj = tmpMap.get("count");
					setConversationUnreadCount(imConversationVO, countObj);

					Object msObj = tmpMap.get("ms");
					setConversationLogTime(imConversationVO, msObj);

					// 解析服务咨询的各个状态
					String content = imConversationVO.getContent();
					String sender = imConversationVO.getSender();
					// Content that parses as ImServiceInfo JSON is a service consultation. It is
					// replaced by a localized line that depends on whether this user sent it;
					// content that is not JSON is kept.
					if (StringUtils.isNotEmpty(content)) {
						try {
							ImServiceInfo serviceInfo = JsonUtil.toObject(content, ImServiceInfo.class);
							if (serviceInfo != null) {
								if (StringUtils.equals(sender, mSettings.getMtNo())) {
									content = mContext.getString(R.string.im_chat_you_are_consulting);
								} else {
									content = mContext.getString(R.string.im_chat_customer_is_consulting);
								}
								imConversationVO.setContent(content);
							}
						} catch (JsonSyntaxException ignored) {
						}
					}
					conversationList.add(imConversationVO);
				}
			} else {
				conversationList = new ArrayList<>();
			}
		} catch (Exception e) {
			Log.e(TAG, "", e);
			conversationList = new ArrayList<>();
		}
		return conversationList;
	}

	/**
	 * 设置对话记录的日期
	 *
	 * @param tmpConv
	 * @param msObj
	 */
	private void setConversationLogTime(FtspImConversationVO tmpConv, Object msObj) {
		if (msObj != null) {
			try {
				String msStr = (String) msObj;
				if (StringUtils.isNotEmpty(msStr)) {
					long ms = Long.valueOf(msStr);
					tmpConv.setMs(ms);

					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					String logTime = sdf.format(new Date(ms));
					tmpConv.setLogTime(logTime);
				}
			} catch (Exception e) {
				Log.e(TAG, "日期或未读消息数处理错误", e);
			}
		}
	}

	/**
	 * 设置对话的未读消息数
	 *
	 * @param imConversation
	 * @param countObj
	 */
	private void setConversationUnreadCount(FtspImConversationVO imConversation, Object countObj) {
		if (countObj != null) {
			try {
				double dCount = Double.parseDouble(countObj.toString());
				int iCount = (int) dCount;
				imConversation.setCount(iCount);
			} catch (Exception e) {
				Log.e(TAG, "获取未读消息数失败", e);
			}
		}
	}

	/**
	 * 邀请某个用户加入某个群聊中
	 *
	 * @param roomJID  指群聊conversationId
	 * @param mtNos 被邀请的员工帐号
	 */
	private void joinMultiUserChat(String roomJID, String[] mtNos) {
		try {
			if (StringUtils.isEmpty(roomJID)) {
				throw new Exception("房间ID不能为空");
			}
			for (String mtNo : mtNos) {
				XmppMuc.getInstance(mContext).inviteRoom(roomJID, mtNo);
			}
		} catch (XMPPException.XMPPErrorException e) {
			Log.e(TAG, "加入群聊服务发生错误", e);
			FtspImLogger.addLog("加入群聊服务发生错误: " + e.getMessage());
		} catch (SmackException e) {
			Log.e(TAG, "加入群聊功能发生错误", e);
			FtspImLogger.addLog("加入群聊功能发生错误: " + e.getMessage());
		} catch (Exception e) {
			Log.e(TAG, "群聊功能连接发生错误", e);
			FtspImLogger.addLog("群聊功能连接发生错误: " + e.getMessage());
		}
	}

	/**
	 * 获取所有的对话的新消息数（包括普通对话和群对话）
	 */
	public int getUserUnreadMessageCount() {
		int unreadCount = 0;
		List<FtspImConversationVO> list = FtspImConversationService.getInstance(mContext).queryRecentConversations();
		for (FtspImConversationVO tmpVO : list) {
			unreadCount += tmpVO.getCount();
		}
		return unreadCount;
	}
}
