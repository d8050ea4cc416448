/*
 * Runs a heartbeat that keeps the account's phone numbers reported as alive. The constructor arms
 * an exact wakeup alarm that broadcasts LIVE_CHECK_ACTION at once. Each broadcast handed to
 * doLiveCheckActionWithIntent posts a LiveCheckActionEvent on the default EventBus and re-arms the
 * alarm two minutes later. The subscriber, which EventBus only calls while this instance is
 * registered, runs off the main thread. It makes sure a login token exists, using auto-login with
 * remembered credentials if needed, then sends one keep-alive per SIM number through SdpSmsApi.
 * When the user must act, a login or phone-confirm notification is raised instead.
 */
package com.calbero.smscaptcha.handler;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;

import com.calbero.android.ftsp.common.application.SysApplication;
import com.calbero.android.ftsp.common.base.GlobalVariable;
import com.calbero.android.ftsp.common.base.constant.UserInfoEnum;
import com.calbero.android.ftsp.common.business.notification.FtspChannel;
import com.calbero.android.ftsp.common.business.notification.NotificationHelper;
import com.calbero.android.ftsp.common.business.repository.service.FtspInfraUserService;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.UserProfileDataRepos;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.impl.UserProfileDataReposImpl;
import com.calbero.android.ftsp.common.ftspapi.FtspApiUtil;
import com.calbero.android.ftsp.common.ftspapi.apis.SdpYhxxApi;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraUser;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraUserInfo;
import com.calbero.android.ftsp.common.ftspapi.client.FtspApiClient;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;
import com.calbero.android.ftsp.utils.StringUtils;
import com.calbero.smscaptcha.event.LiveCheckActionEvent;
import com.calbero.smscaptcha.network.SdpSmsApi;
import com.calbero.smscaptcha.repos.LogFileUtils;
import com.calbero.smscaptcha.repos.SimPhoneNumber;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 验证当前账号登录状态是否有效，若无效，
 * 则发送"登录失效通知"
 */
public class LiveCheckHandler {
    //每隔2分钟 激活事件
    private static final int TIME_INTERVAL = 120 * 1000;
    /**
     * A failed keep-alive is retried at once up to this many times, so one number can cause at
     * most 4 calls in a row.
     */
    private static final int RETRY_COUNT = 3;
    /**
     * Shared event returned whenever power save mode is off; its fields keep their defaults,
     * standby true and code 0.
     */
    private static LiveCheckActionEvent DEFAULT_EVENT = new LiveCheckActionEvent();

    private AlarmManager mAlarmManager;
    private Context mContext;
    private PowerManager mPowerManager;

    /**
     * Action of the alarm broadcast, and also the switch key that triggers a heartbeat in
     * doLiveCheckActionWithIntent.
     */
    public static final String LIVE_CHECK_ACTION = "com.calbero.intent.action.LIVE_CHECK";


    /**
     * Created once in the constructor; the same PendingIntent is used to set and to cancel, so
     * cancelAlarmImmediately removes exactly the alarm set here.
     */
    private PendingIntent mLiveCheckAlarmPendingIntent;


    private UserProfileDataRepos loginRepository;

    private SdpYhxxApi mSdpYhxxApi;
    private SdpSmsApi mSdpSmsApi;
    private PhoneNumberHandler mPhoneNumberHandler;
    private FtspInfraUserService mFtspInfraUserService;
    /**
     * Elapsed realtime of the previous subscriber call; it starts at 0, so the first logged gap is
     * the time since boot.
     */
    private long lastLiveCheckActionTime = 0;
    /**
     * Set after each scheduling and cleared by cancelAlarmImmediately; it is part of the check
     * that skips re-arming.
     */
    private boolean isAlarmActive = false;


    public LiveCheckHandler(Context context, PhoneNumberHandler phoneNumberHandler, SdpSmsApi sdpSmsApi, SdpYhxxApi sdpYhxxApi) {
        this.mContext = context;
        this.mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        this.mPowerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        this.mPhoneNumberHandler = phoneNumberHandler;
        this.mSdpYhxxApi = sdpYhxxApi;
        this.mSdpSmsApi = sdpSmsApi;
        this.loginRepository = new UserProfileDataReposImpl(context);
        this.mFtspInfraUserService = FtspInfraUserService.getInstance(context);
        Intent intent = new Intent();
        intent.setAction(LIVE_CHECK_ACTION);
        // Request code 0 with no flags; AlarmManager replaces any earlier alarm set with an equal
        // PendingIntent instead of adding a second one.
        mLiveCheckAlarmPendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        // A delay of 0 always passes the duplicate check, so constructing the handler schedules a
        // check immediately.
        this.setPendingIntentAlarmByInterval(0);
    }

    /**
     * Only LIVE_CHECK_ACTION starts a heartbeat and re-arms the alarm. Power-save and idle changes
     * only run getLiveCheckActionEvent for its log lines and drop the result. An empty action
     * returns before anything is logged past the header.
     */
    public void doLiveCheckActionWithIntent(Intent intent) {
        LogFileUtils.i("\n===========心跳检查================");
        String action = intent.getAction();
        if (StringUtils.isEmpty(action)) {
            return;
        }
        switch (action) {
            case LIVE_CHECK_ACTION:
                LogFileUtils.d("触发心跳检查");
                // The subscriber does not read the event's fields, so the login and keep-alive
                // steps run even when the event reports power save mode.
                EventBus.getDefault().post(this.getLiveCheckActionEvent());
                //Register the next alarm two minutes later.
                setPendingIntentAlarmByInterval(TIME_INTERVAL);
                break;
            case PowerManager.ACTION_POWER_SAVE_MODE_CHANGED:
                LogFileUtils.d("省电模式变更");
                getLiveCheckActionEvent();
                break;
            case PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED:
                LogFileUtils.d("闲置模式变更");
                getLiveCheckActionEvent();
                break;
            default:
                LogFileUtils.i("intent.action未知: " + action);
                break;
        }
    }

    /**
     * In power save mode, returns a new event with standby false and reason IS_POWER_SAVE_MODE;
     * otherwise returns DEFAULT_EVENT. On API 23+ the idle and battery-optimization checks only
     * log and never change the result.
     */
    private LiveCheckActionEvent getLiveCheckActionEvent() {
        if (mPowerManager.isPowerSaveMode()) {
            LogFileUtils.i("设备处于 省电模式 状态");
            return new LiveCheckActionEvent(false, "IS_POWER_SAVE_MODE");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mPowerManager.isDeviceIdleMode()) {
                LogFileUtils.i("设备处于 IDLE 状态");
            }
            if (mPowerManager.isIgnoringBatteryOptimizations(mContext.getPackageName())) {
                LogFileUtils.i("APP在系统的电池优化列表");
            }
        }
        return DEFAULT_EVENT;
    }

    /**
     * 设置闹钟
     *
     * @param delay 延时毫秒数
     */
    void setPendingIntentAlarmByInterval(int delay) {
        // Uses the elapsed-realtime clock to match ELAPSED_REALTIME_WAKEUP; for example, delay
        // 120000 fires 120 s after now, counting time the device sleeps.
        long triggerTime = SystemClock.elapsedRealtime() + delay;
        AlarmManager.AlarmClockInfo alarmClockInfo = mAlarmManager.getNextAlarmClock();
        // Skips only if the next alarm clock's show intent is this exact PendingIntent object, the
        // flag is set and delay is positive; any delay of 0 re-arms.
        if (alarmClockInfo != null && alarmClockInfo.getShowIntent() == mLiveCheckAlarmPendingIntent && isAlarmActive && delay > 0) {
            LogFileUtils.i("下一个LiveCheck 定时器已存在 ");
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23+ the alarm may fire during Doze idle; older versions use setExact.
            mAlarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerTime, mLiveCheckAlarmPendingIntent);
        } else {
            mAlarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerTime, mLiveCheckAlarmPendingIntent);
        }
        isAlarmActive = true;
    }

    /**
     * Cancels the pending heartbeat alarm; a later setPendingIntentAlarmByInterval call schedules
     * it again.
     */
    public void cancelAlarmImmediately() {
        mAlarmManager.cancel(mLiveCheckAlarmPendingIntent);
        isAlarmActive = false;
    }


    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onLiveCheckActionEvent(LiveCheckActionEvent event) {
        // Elapsed time is used for the gap, so clock changes do not affect it; the seconds are
        // truncated, e.g. 125900 ms logs as 125.
        long nowActionTime = SystemClock.elapsedRealtime();
        long diffTime = nowActionTime - lastLiveCheckActionTime;
        lastLiveCheckActionTime = nowActionTime;
        LogFileUtils.d("上次心跳检查时差 =  " + diffTime / 1000 + " 秒");
        doCheckLoginState();
    }


    //判断是否保持在线状态
    void doCheckLoginState() {
        //   是否已经登录
        if (!checkIsLogin()) {
            return;
        }
        //    检测 sim card 并发送心跳信息
        LogFileUtils.d("2.检查是否有正确手机号");
        // Comes from PhoneNumberHandler, which returns the stored list first and only reads
        // subscriptions when that list is empty.
        List<SimPhoneNumber> list = mPhoneNumberHandler.getSimPhoneNumbers();
        if (list.isEmpty()) {
            LogFileUtils.e("手机没有sim卡，中止心跳流程");
            return;
        }
        LogFileUtils.d("3.发送心跳信息");
        // One cached user id is sent with every number in this check.
        String userId = mFtspInfraUserService.getCacheUserId();
        for (SimPhoneNumber simPhoneNumber : list) {
            if (StringUtils.isNotEmpty(simPhoneNumber.getSubscriptionInfoNumber())) {
                sendLifeCheckMsg(simPhoneNumber.getSubscriptionInfoNumber(), userId);

            } else if (StringUtils.isNotEmpty(simPhoneNumber.manuallyPhoneNumber)) {
                sendLifeCheckMsg(simPhoneNumber.manuallyPhoneNumber, userId);
            } else {
                //通知用户手动确认手机号
                sendPhoneConfirmPageNotification();
            }
        }
    }

    /**
     * A non-empty cached token counts as logged in without any server call. With an empty token
     * and both remembered name and password, it authenticates and caches the token, login name,
     * encrypted value and MtNo. It saves the base user info, then sets the static user fields. A
     * missing credential or an FtspApiException raises the login notification and returns false.
     */
    private synchronized boolean checkIsLogin() {
        //是否登录
        String token = mFtspInfraUserService.getCacheTokens();
        LogFileUtils.d("1.检查是否已设置Token");
        if (token.isEmpty()) {
            LogFileUtils.i("Token不存在，尝试进行自动登录");
            String name = loginRepository.getRememberUserName();
            String pwd = loginRepository.getRememberRawPassword();
            if (StringUtils.isNotEmpty(name) && StringUtils.isNotEmpty(pwd)) {
                LogFileUtils.i("1.1 有记住的账号密码，尝试自动登录，获取token");
                try {
                    // The same encrypted value is sent for authentication and stored under the
                    // PASSWORD key.
                    String encryptName = FtspApiUtil.encryptText(name, pwd);
                    FtspInfraUser user = mSdpYhxxApi.userAuthentication(encryptName);
                    Map<String, String> cacheInfo = new WeakHashMap<>();
                    cacheInfo.put(UserInfoEnum.TOKENS.getKey(), user.getToken());
                    cacheInfo.put(UserInfoEnum.LOGIN_NAME.getKey(), name);
                    cacheInfo.put(UserInfoEnum.PASSWORD.getKey(), encryptName);
                    cacheInfo.put(UserInfoEnum.MTNO.getKey(), user.getMtNo());
                    // The token is cached before findBaseUserInfo runs, so a failure in that
                    // second call still leaves the new token in the cache.
                    mFtspInfraUserService.updateCacheInfo(cacheInfo);
                    FtspInfraUserInfo baseUserInfo = mSdpYhxxApi.findBaseUserInfo(user.getMtNo());
                    mFtspInfraUserService.saveUserInfo(baseUserInfo);
                    GlobalVariable.sUserId = baseUserInfo.getUserId();
                    FtspApiClient.setToken(user.getToken());
                    FtspApiClient.setUserName(name);
                    SysApplication.sUsername = name;
                    LogFileUtils.i("登录成功");
                    return true;
                } catch (FtspApiException e) {
                    LogFileUtils.e("1.1.2 登录失败，通知用户进行登录 : " + e.getMessage());
                    sendLoginNotification();
                    return false;
                }
            } else {
                LogFileUtils.d("1.2 通知用户进行登录");
                sendLoginNotification();
                return false;
            }
        } else {
            //账号已登录
            return true;
        }
    }


    /**
     * Retries by recursion with the same arguments. The counter is restored to 3 only after it
     * reaches 0 with a failure, so its value carries over between numbers and between checks.
     */
    private synchronized void sendLifeCheckMsg(String phoneNumber, String userId) {
        boolean isSend = false;
        try {
            isSend = mSdpSmsApi.saveAppKeepAlive(phoneNumber, userId);
        } catch (FtspApiException e) {
            LogFileUtils.e(e.getMessage());
        }
        if (isSend) {
            LogFileUtils.d("3.1 发送心跳结果成功");
        } else {
            // Trace from 3: three failed retries lower it to 0, and the fourth failure logs the
            // error and resets it to 3 without another call.
            if (mRetryCount == 0) {
                LogFileUtils.e("重试3发送心跳结果失败");
                mRetryCount = RETRY_COUNT;
            } else {
                LogFileUtils.d("发送心跳失败，立马重试，次数：" + mRetryCount);
                mRetryCount--;
                sendLifeCheckMsg(phoneNumber, userId);
            }

        }
    }

    /**
     * Shared by all numbers and heartbeats; sendLifeCheckMsg is synchronized, so only one thread
     * changes it at a time.
     */
    private int mRetryCount = RETRY_COUNT;


    /**
     * Posted on the SMS_SERVICE channel; tapping it opens the login activity.
     */
    private void sendLoginNotification() {
        Notification notification = NotificationInteractHandler.getOpenLoginActivityNotification(mContext);
        NotificationHelper.notify(FtspChannel.SMS_SERVICE, notification);
    }

    /**
     * Posted on the same channel; tapping it opens the phone number confirm screen.
     */
    private void sendPhoneConfirmPageNotification() {
        Notification notification = NotificationInteractHandler.getOpenPhoneNumberConfirmActivityNotification(mContext);
        NotificationHelper.notify(FtspChannel.SMS_SERVICE, notification);
    }

}
