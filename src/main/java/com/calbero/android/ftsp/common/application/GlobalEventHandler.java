/*
 * Gathers background work that other code triggers through the greenrobot EventBus default bus:
 * each nested event class has static methods that build and post an event, and a matching
 * subscriber method of the singleton handles it. The handlers upload stored logs, send a device
 * token to the user API, mark a system message read and then lower the unread system message
 * count, and write a refreshed token into the user cache. Subscriber methods receive events only
 * once the instance is registered with the bus, and BackgroundThread mode moves main-thread posts
 * onto the bus's background thread, so these network calls stay off the UI thread.
 */
package com.calbero.android.ftsp.common.application;

import android.content.Context;

import com.calbero.android.ftsp.common.base.constant.UserInfoEnum;
import com.calbero.android.ftsp.common.business.global.eventbus.EventBusMsg;
import com.calbero.android.ftsp.common.business.repository.service.FtspImConversationService;
import com.calbero.android.ftsp.common.business.repository.service.FtspInfraLogService;
import com.calbero.android.ftsp.common.business.repository.service.FtspInfraUserService;
import com.calbero.android.ftsp.common.ftspapi.apis.SapXxzxApi;
import com.calbero.android.ftsp.common.ftspapi.apis.SdpYhxxApi;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;
import com.calbero.android.ftsp.common.util.AppUtil;
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.StringUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.WeakHashMap;

public final class GlobalEventHandler {

    private static GlobalEventHandler sInstance;

    private FtspInfraLogService mLogService;
    private FtspInfraUserService mUserService;
    private String mDeviceId;

    /**
     * Services and the device id are resolved once here, and the same device id goes with every
     * device token call.
     */
    private GlobalEventHandler(Context context) {
        mLogService = FtspInfraLogService.getInstance();
        mUserService = FtspInfraUserService.getInstance(context);
        mDeviceId = AppUtil.getDeviceID(context);
    }

    /**
     * Lazily creates the singleton; the context passed on any later call is ignored.
     */
    public static GlobalEventHandler getsInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GlobalEventHandler(context);
        }
        return sInstance;
    }


    // log.

    /**
     * 上传日志事件。
     */
    public static final class UploadLogEvent {

        public FtspInfraLogService.LogType logType;

        /**
         * Private, so events only come from the static methods below; a null log type stands for
         * every log type.
         */
        private UploadLogEvent(FtspInfraLogService.LogType logType) {
            this.logType = logType;
        }

        public static void uploadAllLogAction() {
            EventBus.getDefault().post(new UploadLogEvent(null));
        }

        public static void uploadLoginLogAction() {
            EventBus.getDefault().post(new UploadLogEvent(FtspInfraLogService.LogType.LOGIN));
        }

        public static void uploadCrashLogAction() {
            EventBus.getDefault().post(new UploadLogEvent(FtspInfraLogService.LogType.CRASH));
        }
    }

    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void handleLogUpload(UploadLogEvent uploadLogEvent) {
        // A null type leaves both names null, and uploadLogSync then receives null, which is how
        // the all-logs event is passed on.
        FtspInfraLogService.LogType logType = uploadLogEvent.logType;
        String logName = null;
        String logTypeStr = null;
        if (logType != null) {
            logName = uploadLogEvent.logType.getName();
            logTypeStr = uploadLogEvent.logType.getType();
        }

        FtspLog.debug("接收uploadLogEvent：" + logName);

        mLogService.uploadLogSync(logTypeStr);
    }


    // device token.

    /**
     * 用户推送通知的设备注册事件。
     */
    public static final class DeviceTokenEvent {

        public String deviceToken;

        public String type;

        private DeviceTokenEvent(String deviceToken, String type) {
            this.deviceToken = deviceToken;
            this.type = type;
        }

        /**
         * A token failing isNotEmpty is logged as an error and nothing is posted, so the
         * subscriber never sees an empty token; the type string is passed to the API unchanged.
         */
        public static void unregisterAction(String deviceToken) {
            if (StringUtils.isNotEmpty(deviceToken)) {
                EventBus.getDefault().post(new DeviceTokenEvent(deviceToken, "2"));
            } else {
                FtspLog.error("deviceToken 不能为空");
            }
        }
    }

    /**
     * 上传用户的pushToken。
     */
    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void unregisterDeviceToken(DeviceTokenEvent deviceTokenEvent) {
        // A false result and an FtspApiException are both only logged; nothing is retried or
        // reported back to whoever posted the event.
        try {
            boolean ok = new SdpYhxxApi().userDeviceToken(deviceTokenEvent.deviceToken,
                    deviceTokenEvent.type, mDeviceId);
            if (ok) {
                FtspLog.debug("上传deviceToken成功！");
            }
        } catch (FtspApiException e) {
            e.printStackTrace();
        }
    }


    // message update.

    /**
     * 更新系统消息已读。
     */
    public static final class UpdateSystemMessageStatusEvent {

        public String msgId;

        private UpdateSystemMessageStatusEvent(String msgId) {
            this.msgId = msgId;
        }

        public static void updateMessageStatusToRead(String msgId) {
            if (StringUtils.isNotEmpty(msgId)) {
                EventBus.getDefault().post(new UpdateSystemMessageStatusEvent(msgId));
            } else {
                FtspLog.error("msgId 不能为空");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void updateMessageStatusToRead(UpdateSystemMessageStatusEvent updateEvent) {
        // If updatemsgzt throws, the decrement is skipped and the message stays counted; the call
        // is not retried.
        try {
            new SapXxzxApi().updatemsgzt(updateEvent.msgId);

            //上报成功后再减少消息数量
            FtspImConversationService.getInstance().decreaseXtxxCount();

            FtspLog.debug("更新系统消息成功。id = " + updateEvent.msgId);
        } catch (FtspApiException e) {
            e.printStackTrace();
        }
    }


    // because of other event.

    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void refreshToken(EventBusMsg.RefreshTokenMsg refreshTokenMsg) {
        // An empty token is dropped; otherwise a one-entry map keyed by the TOKENS key is handed
        // to updateCacheInfo.
        if (StringUtils.isNotEmpty(refreshTokenMsg.token)) {
            WeakHashMap<String, String> cache = new WeakHashMap<>();
            cache.put(UserInfoEnum.TOKENS.getKey(), refreshTokenMsg.token);
            mUserService.updateCacheInfo(cache);

            FtspLog.debug("更新token成功。");
        }
    }
}
