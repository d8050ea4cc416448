/*
 * Android service that runs IM connection work one intent at a time on a single HandlerThread.
 * onStartCommand and the static sendToServiceHandler queue intents on ServiceHandler. It routes
 * connect, disconnect, toggle and network-change actions to the transport handler, ignores
 * connection-changed notices, and passes every other action to the message handler; these paths
 * end in a state-change request or command to XmppManager. After each message, a DISCONNECTED
 * status makes the service try stopSelfResult with that message's start id. onCreate must run
 * first, since it builds the thread, static looper, handler and wake lock the static helpers use.
 */
package com.calbero.android.ftsp.common.im;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.Nullable;

import com.calbero.android.ftsp.common.im.imeventmsg.ImEventMessage;
import com.calbero.android.ftsp.common.im.receivers.NetworkConnectivityReceiver;
import com.calbero.android.ftsp.common.im.xmpp.ImSettingsManager;
import com.calbero.android.ftsp.common.im.xmpp.XmppManager;
import com.calbero.android.ftsp.common.im.xmpp.XmppStatus;
import com.calbero.android.ftsp.common.im.xmpp.tools.CrashedStartCounter;
import com.calbero.android.ftsp.common.im.xmpp.tools.Tools;
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.StringUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

/*
 * IM 服务：在工作线程上处理 xmpp 连接状态变化和 IM 命令
 */

public class ImpService extends Service {

    /**
     * 有限状态机 (automata-based programming) 的消息/命令
     *
     * 说明：即xmpp连接状态机的消息/命令
     */
    public static final String ACTION_BROADCAST_STATUS = "com.calbero.android.common.imp.action.BROADCAST_STATUS";
    /**
     * ACTION_SEND, ACTION_TOGGLE's siblings aside, actions not listed in handleMessage's first
     * test (including SEND and BROADCAST_STATUS) go to onHandleIntentMessage, where only
     * MESSAGE_RECEIVED and COMMAND are acted on.
     */
    public static final String ACTION_SEND = "com.calbero.android.common.imp.action.SEND";
    public static final String ACTION_TOGGLE = "com.calbero.android.common.imp.action.TOGGLE";
    public static final String ACTION_CONNECT = "com.calbero.android.common.imp.action.CONNECT";
    public static final String ACTION_DISCONNECT = "com.calbero.android.common.imp.action.DISCONNECT";
    public static final String ACTION_NETWORK_STATUS_CHANGED = "com.calbero.android.common.imp.action.NETWORK_STATUS_CHANGED";

    /**
     * xmpp 消息
     */
    public static final String ACTION_XMPP_MESSAGE_RECEIVED = "com.calbero.android.common.imp.action.XMPP.MESSAGE_RECEIVED";
    public static final String ACTION_XMPP_CONNECTION_CHANGED = "com.calbero.android.common.imp.action.XMPP.CONNECTION_CHANGED";
    public static final String ACTION_XMPP_PRESENCE_CHANGED = "com.calbero.android.common.imp.action.XMPP.PRESENCE_CHANGED";
    public static final String ACTION_XMPP_COMMAND_EXECUTE_FINISH = "com.calbero.android.common.imp.action.XMPP_COMMAND_EXECUTE_FINISH";

    /**
     * Intents with this action carry the command name in the string extra "cmd"; the whole intent
     * is forwarded to XmppManager.handleCommandFromXMPP.
     */
    public static final String ACTION_COMMAND = "com.calbero.android.common.imp.action.COMMAND";

    public static final String COMMAND_UPDATE_CONVERSATION = "com.calbero.android.common.imp.command.updateconversation";
    public static final String COMMAND_CREATE_CONVERSATION = "com.calbero.android.common.imp.command.createconversation";
    public static final String COMMAND_GET_CONVERSATION_LIST = "com.calbero.android.common.imp.command.getconversationlist";
    public static final String COMMAND_GET_CONVERSATION = "com.calbero.android.common.imp.command.getconversation";
    public static final String COMMAND_GET_CONVERSATION_LOG = "com.calbero.android.common.imp.command.getconversationlog";
    public static final String COMMAND_UPDATE_VOICE_STATUS = "com.calbero.android.common.imp.command.updatevoicestatus";
    public static final String COMMAND_GET_SET_TIMESTAMP = "com.calbero.android.common.imp.command.settimestamp";
    public static final String COMMAND_GET_LAST_CONVERSATION = "com.calbero.android.common.imp.command.getlastconversation";


    public static final String SERVICE_THREAD_NAME = "FTSP_CALBERO.Service";

    /**
     * Set to true in onCreate once the worker thread, handler and XmppManager are in place.
     */
    public static boolean IsRunning = false;

    private XmppManager mXmppManager;

    private PowerManager mPowerManager;
    /**
     * Static so maybeAcquireWakeLock can be called without an instance; it is created only in
     * onCreate, so that helper needs the service to have been created.
     */
    private static PowerManager.WakeLock sPowerManagerWakeLock;

    /**
     * Returned from onBind so bound clients in the same process can call getService and reach this
     * instance directly.
     */
    private final IBinder mBinder = new LocalBinder();

    /**
     * Null until onCreate has started the worker thread.
     */
    public static Looper getServiceLooper() {
        return sServiceLooper;
    }

    /**
     * Handler threads are linked to its Looper.
     * Whenever we want to execute a job, we must put it on the message queue of Looper and handle it there
     * - in order to run it on a worker thread.
     * volatile-无锁并发访问的变量
     */
    private static volatile Looper sServiceLooper;
    /**
     * Null before onCreate and again after onDestroy; sendToServiceHandler checks it and drops
     * intents while it is null.
     */
    private static volatile ServiceHandler sServiceHandler;
    /**
     * Thread id of the worker thread, compared in onHandleIntentTransportConnection to enforce
     * that it runs only there.
     */
    private long mHandlerThreadId;

    /**
     * Runs on the service HandlerThread, so queued intents are handled one at a time in arrival
     * order.
     */
    private final class ServiceHandler extends Handler {

        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

            // handle Intent object
            Intent intent = (Intent) msg.obj;
            // Every queued intent needs an action, since equals is called on it directly.
            final String action = intent.getAction();
            // msg.what holds the start id from onStartCommand, or 0 when the intent was queued
            // through the one-argument sendToServiceHandler.
            final int startId = msg.what;
            if (action.equals(ACTION_CONNECT) ||
                    action.equals(ACTION_DISCONNECT) ||
                    action.equals(ACTION_TOGGLE) ||
                    action.equals(ACTION_NETWORK_STATUS_CHANGED)) {
                onHandleIntentTransportConnection(intent);
            } else if (action.equals(ACTION_XMPP_CONNECTION_CHANGED)) {
                // ignore
            } else {
                onHandleIntentMessage(intent);
            }

            // stop service if we are disconnected (state)
            if (getConnectionStatus() == XmppManager.DISCONNECTED) {
                // stopSelfResult stops the service only when startId is the latest id given to
                // onStartCommand. With start ids 3 and 4 queued, handling 3 returns false and the
                // service stays up until 4 is handled.
                boolean willStop = stopSelfResult(startId);
                FtspLog.info(willStop ?
                        "service is stopping because we are disconnected and no pending intents exist" :
                        "we are disconnected, but more pending intents to be delivered - service will not stop");
            }

        }

    }


    /**
     * Given a message, and transport connection specific.
     * This method should only be called from ServiceHandler.handleMessage()
     */
    void onHandleIntentTransportConnection(Intent intent) {

        // 强制断开
        if (intent.getBooleanExtra("force", false) && intent.getBooleanExtra("disconnect", false)) {
            // A forced disconnect runs before the thread check and the action dispatch, so it
            // happens whatever the action is. For ACTION_CONNECT or ACTION_DISCONNECT with both
            // extras set, the branch below requests DISCONNECTED a second time.
            disconnectTransport();
        }

        // this method should only be called from xxxHandler.handleMessage()
        if (Thread.currentThread().getId() != mHandlerThreadId) {
            // Enforces the single-thread rule, so the state reads and change requests below never
            // run concurrently with each other.
            throw new IllegalThreadStateException();
        }

        final String action = intent.getAction();
        // The status is read once, and every branch below decides from this snapshot, not from the
        // state after a request it has made.
        final int initialState = getConnectionStatus();
        FtspLog.info("handling action '" + action + "' while in state " + XmppManager.statusAsString(initialState));

        if (action.equals(ACTION_CONNECT)) {
            // ACTION_CONNECT doubles as a disconnect when its "disconnect" extra is true.
            if (intent.getBooleanExtra("disconnect", false)) {
                disconnectTransport();
            } else {
                connectTransport();
            }
            return;
        }

        if (action.equals(ACTION_DISCONNECT)) {
            disconnectTransport();
            return;
        }

        if (action.equals(ACTION_TOGGLE)) {
            // From CONNECTING, CONNECTED, WAITING_TO_CONNECT or WAITING_FOR_NETWORK a toggle requests
            // DISCONNECTED; from DISCONNECTED or DISCONNECTING it requests CONNECTED. Any other status
            // throws, so a new status value needs a case here.
            switch (initialState) {
                case XmppManager.CONNECTING:
                case XmppManager.CONNECTED:
                case XmppManager.WAITING_TO_CONNECT:
                case XmppManager.WAITING_FOR_NETWORK:
                    disconnectTransport();
                    break;

                case XmppManager.DISCONNECTED:
                case XmppManager.DISCONNECTING:
                    connectTransport();
                    break;

                default:
                    throw new IllegalStateException("Unknown initialState while handling" + ACTION_TOGGLE);
            }
            return;
        }


        if (action.equals(ACTION_NETWORK_STATUS_CHANGED)) {
            boolean networkChanged = intent.getBooleanExtra("networkChanged", false);
            // Missing extras default to a connected network. An intent with no extras therefore
            // matches only the second rule below, and only while waiting; in every other state it
            // does nothing.
            boolean connectedOrConnecting = intent.getBooleanExtra("connectedOrConnecting", true);
            boolean connected = intent.getBooleanExtra("connected", true);
            FtspLog.info("NETWORK_CHANGED networkChanged=" + networkChanged + " connected=" + connected +
                    " connectedOrConnecting=" + connectedOrConnecting + " state=" + XmppManager.statusAsString(initialState));

            // Network lost while CONNECTED or CONNECTING: request WAITING_FOR_NETWORK rather than
            // DISCONNECTED.
            if (!connectedOrConnecting && (
                    initialState == XmppManager.CONNECTED ||
                            initialState == XmppManager.CONNECTING)) {
                mXmppManager.xmppRequestStateChange(XmppManager.WAITING_FOR_NETWORK);
                return;
            }

            // Network back while WAITING_TO_CONNECT or WAITING_FOR_NETWORK: request CONNECTED.
            if (connected && (
                    initialState == XmppManager.WAITING_TO_CONNECT ||
                            initialState == XmppManager.WAITING_FOR_NETWORK)) {
                mXmppManager.xmppRequestStateChange(XmppManager.CONNECTED);
                return;
            }

            // A changed network while CONNECTED is handled as a disconnect followed by a connect, in
            // that order. In any other state a change alone does nothing.
            if (networkChanged) {
                if (initialState == XmppManager.CONNECTED) {
                    disconnectTransport();
                    connectTransport();
                }
            }
            return;
        }

        // Actions other than the four handled above are logged and otherwise ignored.
        FtspLog.warning("Unexpected intent: " + action);
    }


    /**
     * Given a message, and channel specific. This method should only be called from xxxHandler.handleMessage()
     */
    void onHandleIntentMessage(Intent intent) {
        final String action = intent.getAction();
        FtspLog.debug("handling action '" + action + "' while in state " + XmppManager.statusAsString(getConnectionStatus()));
        if (action.equals(ACTION_XMPP_MESSAGE_RECEIVED)) {
            // we have something to receive - ensure CPU is on
            maybeAcquireWakeLock();
            // The release runs right after the conditional acquire above, whether or not that call
            // acquired the lock.
            sPowerManagerWakeLock.release();

        } else if (action.equals(ACTION_COMMAND)) {
            final String cmd = intent.getStringExtra("cmd");
            if (cmd != null) {
                // The full intent is passed on so the command handler can read its own extras
                // beside "cmd".
                mXmppManager.handleCommandFromXMPP(cmd, intent);
            } else {
                FtspLog.warning("Intent com.calbero.android.common.imp.action.COMMAND without extra cmd");
            }
        } else {
            FtspLog.warning("Unexpected intent: " + action);
        }

        FtspLog.debug("handled action '" + action + "' - state now: " + mXmppManager.statusString());
    }

    void connectTransport() {
        // Both transport helpers only pass a target state to xmppRequestStateChange; the
        // transition itself happens in XmppManager.
        mXmppManager.xmppRequestStateChange(XmppManager.CONNECTED);
    }

    void disconnectTransport() {
        mXmppManager.xmppRequestStateChange(XmppManager.DISCONNECTED);
    }

    @Subscribe
    public void handleXmppConnectionChanged(ImEventMessage.XmppConnectionChanged message) {
        String preLog = "接收到广播 by EventBus：";
        FtspLog.info(preLog + message.toString());
        // The event is turned into an intent addressed to this service so it is handled on the
        // worker thread. handleMessage ignores this action but still runs its disconnected stop
        // check afterwards.
        final Intent intent = new Intent(ACTION_XMPP_CONNECTION_CHANGED);
        intent.setClass(ImpService.this, ImpService.class);
        startService(intent);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is skipped. Returning START_NOT_STICKY means the system does not recreate
        // the service with a null intent after killing it.
        if (intent != null) {
            FtspLog.debug("onStartCommand(): Intent " + intent.getAction());
            sendToServiceHandler(startId, intent);
        }
        return START_NOT_STICKY;
    }

    /**
     * Queues the intent on the worker thread with what as its start id. Returns false and drops
     * the intent when the service has not been created or has been destroyed.
     */
    public static boolean sendToServiceHandler(int what, Intent intent) {
        if (sServiceHandler != null) {
            Message msg = sServiceHandler.obtainMessage(what, intent);
            sServiceHandler.sendMessage(msg);
            return true;
        } else {
            FtspLog.warning("sendToServiceHandler() called with " + intent.getAction() + " when service handler is null");
            return false;
        }
    }

    public static boolean sendToServiceHandler(Intent intent) {
        // Uses start id 0. Real start ids begin at 1, so a DISCONNECTED check after this intent
        // never stops the service.
        return sendToServiceHandler(0, intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registering lets the @Subscribe method receive connection events; onDestroy undoes it.
        EventBus.getDefault().register(this);
        NetworkConnectivityReceiver.setLastActiveNetworkName(getApplicationContext());
        mPowerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // A partial wake lock keeps the CPU running while allowing the screen to turn off.
        sPowerManagerWakeLock = mPowerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                "FTSP_CALBERO WakeLock");

        // The thread must be started before getLooper, which waits until the looper exists.
        HandlerThread hThread = new HandlerThread(SERVICE_THREAD_NAME);
        hThread.start();
        mHandlerThreadId = hThread.getId();

        sServiceLooper = hThread.getLooper();
        // The static handler is set only after its looper exists, so sendToServiceHandler never
        // posts to a thread that is not running.
        sServiceHandler = new ServiceHandler(sServiceLooper);
        mXmppManager = XmppManager.getInstance(this);
        FtspLog.info("onCreate(): service thread created - IsRunning is set to true");
        IsRunning = true;
        // For example, a stored CONNECTED against a live DISCONNECTED queues ACTION_CONNECT and
        // counts one start, while a stored DISCONNECTING queues nothing.
        int lastStatus = XmppStatus.getInstance(this).getLastKnowState();
        // With no XmppManager the current status counts as DISCONNECTED.
        int currentStatus = mXmppManager != null ? mXmppManager.getConnectionStatus() : XmppManager.DISCONNECTED;
        // Reconnect when the persisted last state differs from the current one and was not DISCONNECTING. Each
        // such start is counted by CrashedStartCounter.
        if (lastStatus != currentStatus && lastStatus != XmppManager.DISCONNECTING) {
            FtspLog.info("onCreate(): issuing connect intent because we are on gingerbread (or higher). lastStatus is " + lastStatus + " and currentStatus is " + currentStatus);

            Tools.startSvcIntent(getApplicationContext(), ImpService.ACTION_CONNECT);
            CrashedStartCounter.getInstance(this).count();
        }

        // With both settings present, another ACTION_CONNECT is queued. A start that also met the
        // condition above therefore queues two connects, handled in order on the worker thread.
        String mtNo = ImSettingsManager.getSettingsManager(this).getMtNo();
        String token = ImSettingsManager.getSettingsManager(this).getToken();
        if (StringUtils.isNotEmpty(mtNo) && StringUtils.isNotEmpty(token)) {
            Tools.startSvcIntent(this, ACTION_CONNECT);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Clearing the static handler first makes later sendToServiceHandler calls return false
        // instead of posting to a looper that is about to quit.
        sServiceHandler = null;
        // quit ends the worker thread and discards intents still waiting in its queue.
        sServiceLooper.quit();
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    // 未持有 WakeLock 时获取
    public static void maybeAcquireWakeLock() {
        // Checking isHeld keeps this helper from adding a second count to the reference-counted
        // lock.
        if (!sPowerManagerWakeLock.isHeld()) {
            sPowerManagerWakeLock.acquire();

        }
    }


    public class LocalBinder extends Binder {
        /**
         * Returns the live service, so clients bound in the same process can read its connection
         * status directly.
         */
        public ImpService getService() {
            return ImpService.this;
        }
    }


    /**
     * Reports DISCONNECTED until XmppManager exists.
     */
    public int getConnectionStatus() {
        return mXmppManager == null ? XmppManager.DISCONNECTED : mXmppManager.getConnectionStatus();
    }

    public String getConnectionStatusAction() {
        // Returns an empty string while no XmppManager is set.
        return mXmppManager == null ? "" : mXmppManager.getConnectionStatusAction();
    }

}
