/*
 * Receives push-service broadcasts and branches on their action. Registration, custom messages,
 * rich-push callbacks and connection changes are only logged. A received notification refreshes
 * the message count and is re-posted as a local system notification. That notification's tap
 * intent broadcasts the opened action back to this package with the same extras, so a tap returns
 * into onReceive. There, the extras' JSON "sceneType" picks a target screen resource id per app
 * flavor, chosen by the package name. That id is put into the bundle handed to a splash or main
 * activity, depending on SysApplication.username.
 */
package com.calbero.android.ftsp.utils.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import androidx.core.app.NotificationCompat;

import cn.jpush.android.api.JPushInterface;

import com.calbero.android.ftsp.utils.JsonUtil;
import com.calbero.android.ftsp.utils.R;
import com.calbero.android.ftsp.utils.StringUtils;
import com.calbero.android.ftsp.utils.application.SysApplication;
import com.calbero.android.ftsp.utils.base.FtspLog;
import com.calbero.android.ftsp.common.ftspapi.bean.SapApiBean4List;
import com.calbero.android.ftsp.common.ftspapi.bean.ztxx.FtspZtZtxx;
import com.calbero.android.ftsp.utils.im.FtspImUtil;

import java.util.Map;

/**
 * 自定义接收器
 */
public class FtspPushReceiver extends BroadcastReceiver {
    private static final FtspLog log = FtspLog.getFtspLogInstance(FtspPushReceiver.class);

    /**
     * Bundle key that carries the chosen target string-resource id to the launched activity; the
     * id is 0 when no scene type matched.
     */
    public static final String KEY_NOTIFICATION_TARGET_CLASS_NAME_RESID = "KEY_NOTIFICATION_TARGET_CLASS_NAME_RESID";

    @Override
    public void onReceive(Context context, Intent intent) {
        // One bundle serves every branch; in the opened branch it is changed in place and then
        // forwarded whole as the new activity's extras.
        Bundle bundle = intent.getExtras();
        log.debug("[FtspPushReceiver] onReceive - " + intent.getAction());
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            log.debug("[FtspPushReceiver] 接收Registration Id : " + regId);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            // 处理接收到的自定义消息

            log.debug("[FtspPushReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            // 处理接收到的通知
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            log.debug("[FtspPushReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            // The message count is refreshed before the notification is posted, on every received
            // notification.
            FtspImUtil.notifyMainActivityMessageCount(context);
            // Re-posts the push as this app's own notification, whose tap leads back here with
            // ACTION_NOTIFICATION_OPENED.
            sendNotification(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            // 打开处理逻辑
            log.debug("[FtspPushReceiver] 用户点击打开了通知");
            String extraJson = bundle.getString(JPushInterface.EXTRA_EXTRA);
            // When the extras JSON is absent, sceneType and ywId both stay null: no target id is
            // chosen and "ywId" is still put into the bundle as null.
            Map<String,String> results = extraJson == null ? null : JsonUtil.toObject(extraJson, Map.class);
            String sceneType = results == null ? null : results.get("sceneType");
            String ywId= results == null ? null : results.get("ywId");
            log.debug("[FtspPushReceiver] ============================");
            log.debug("[FtspPushReceiver] sceneType: " + sceneType);
            log.debug("[FtspPushReceiver] ============================");
            String callingPackageName = context.getPackageName();
            int targetActivityNameResId =0;
            // "proxy" is tested first, so a package name containing both "proxy" and "enterprise"
            // takes the proxy mapping; a name with neither word keeps the id at 0.
            if(sceneType != null && callingPackageName.contains("proxy")) {
                targetActivityNameResId = handleActionNotificationBySceneTypeForProxy(bundle, sceneType);
            } else if(sceneType != null && callingPackageName.contains("enterprise")) {
                targetActivityNameResId = handleActionNotificationBySceneTypeForEnterprise(bundle, sceneType);
            }
            String launcherActivityName;
            // A null SysApplication.username routes to the flavor's splash activity; any other
            // value routes to its main activity. Both paths fill the bundle the same way.
            if(SysApplication.username == null) {
                // Every package name without "proxy" uses the enterprise class names here, even
                // one that has no "enterprise" in it.
                if(callingPackageName.contains("proxy")) {
                    launcherActivityName = context.getString(R.string.proxy_splash_activity_cls_name);
                } else {
                    launcherActivityName = context.getString(R.string.enterprise_splash_activity_cls_name);
                }
                bundle.putInt(KEY_NOTIFICATION_TARGET_CLASS_NAME_RESID, targetActivityNameResId);
                bundle.putString("ywId", ywId);
                // For scene "12" the extra tab value "1" is added as well; the enterprise IM scene
                // "101" already got tab "2" from its handler, so the two never collide.
                if(SceneType.SCENE_TYPE_CSZK.equals(sceneType)){
                    // 消息抄税征款跳转到消息界面
                    bundle.putString("tab","1");
                }
                Intent intent2 = new Intent();
                ComponentName cp = new ComponentName(callingPackageName,launcherActivityName);
                intent2.setComponent(cp);
                // NEW_TASK is required because a receiver context is not an activity; CLEAR_TOP
                // reuses an existing instance of the target and finishes the activities above it.
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Copies every bundle entry, including the push extras and the keys added above,
                // into the launch intent.
                intent2.putExtras(bundle);
                context.startActivity(intent2);
            } else {
                if(callingPackageName.contains("proxy")) {
                    launcherActivityName = context.getString(R.string.zhong_jie_main_activity_cls_name);
                } else {
                    launcherActivityName = context.getString(R.string.qi_ye_main_activity_cls_name);
                }
                bundle.putInt(KEY_NOTIFICATION_TARGET_CLASS_NAME_RESID, targetActivityNameResId);
                bundle.putString("ywId", ywId);
                // Same bundle additions as the splash path; only the activity class name differs
                // between the two paths.
                if(SceneType.SCENE_TYPE_CSZK.equals(sceneType)){
                    // 消息抄税征款跳转到消息界面
                    bundle.putString("tab","1");
                }
                Intent intent2 = new Intent();
                ComponentName cp = new ComponentName(callingPackageName,launcherActivityName);
                intent2.setComponent(cp);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent2.putExtras(bundle);
                context.startActivity(intent2);
            }
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            log.debug("[FtspPushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // Defaults to false when the extra is missing.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            log.debug("[FtspPushReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            log.debug("[FtspPushReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * 处理点击系统Notification消息之后 企业端的界面跳转根据sceneType
     *
     * @param bundle      带入跳转之后界面的数据
     * @param sceneType   场景类型
     */
    private int handleActionNotificationBySceneTypeForEnterprise(Bundle bundle, String sceneType) {
        // Maps an enterprise-side scene code to a screen's class-name string resource. Several
        // codes share one screen, and an unknown code returns 0.
        int targetActivityNameResId = 0;
        switch (sceneType) {
            case SceneType.SCENE_TYPE_PGTZ: // 评估通知
                targetActivityNameResId = R.string.im_notification_activity_cls_name;
                break;
            case SceneType.SCENE_TYPE_CSZK: // 抄税征款
                targetActivityNameResId = R.string.qi_ye_main_activity_cls_name;
                break;
            case SceneType.SCENE_TYPE_ZJTZ: // 中介通知
                targetActivityNameResId = R.string.im_notification_activity_cls_name;
                break;
            case SceneType.SCENE_TYPE_HSQJ_GRSDS_QR: // 个人所得税确认
                targetActivityNameResId = R.string.ftsp_sb_hsqj_msg_activity_cls_name;
                break;
            case SceneType.SCENE_TYPE_HSQJ_QYSDS_QR: // 企业所得税确认
                targetActivityNameResId = R.string.ftsp_sb_hsqj_msg_activity_cls_name;
                break;
            case SceneType.SCENE_TYPE_SJQR: // 税金确认
                targetActivityNameResId = R.string.shui_jin_que_ren_activity_cls_name;
                break;
            case SceneType.SCENE_TYPE_DJJJQD: // 单据交接清单
                // The only enterprise case whose result depends on runtime state: the cached
                // account-set list held in SysApplication.
                targetActivityNameResId = handleForDanJuJiaoJie(bundle);
                break;
            case SceneType.SCENE_TYPE_QDTZTZQY: // 取单通知 通知企业
                targetActivityNameResId = R.string.qu_dan_notice_activity_cls_name;
                break;
            case SceneType.SCENE_TYPE_QDTZZJHF: // 取单通知 中介回复
                targetActivityNameResId = R.string.qu_dan_notice_activity_cls_name;
                break;
            case SceneType.SCENE_TYPE_QDTZ_BD: // 取单通知 变动
                targetActivityNameResId = R.string.qu_dan_notice_activity_cls_name;
                break;
            case SceneType.SCENE_TYPE_FPRZ: // 发票认证
                targetActivityNameResId = R.string.qi_ye_ren_zheng_shui_e_que_ren_activity_cls_name;
                break;
            case SceneType.SCENE_TYPE_HTCF:
                targetActivityNameResId = R.string.im_notification_activity_cls_name;
                break;
            case SceneType.SCENE_TYPE_IMP_MESSAGE:  // 即时通信的通知
                // Also writes the tab key into the bundle besides choosing the main activity.
                targetActivityNameResId = handlForEnterpriseImMessage(bundle);
                break;
            default:
                break;
        }
        return targetActivityNameResId;
    }

    /**
     * 处理点击系统Notification消息之后 中介端的界面跳转根据sceneType
     *
     * @param bundle      带入跳转之后界面的数据
     * @param sceneType   场景类型
     */
    private int handleActionNotificationBySceneTypeForProxy(Bundle bundle, String sceneType) {
        // Proxy-side counterpart of the enterprise mapping. Codes the proxy switch does not list,
        // such as "1" or "12", return 0 here even though the enterprise mapping accepts them.
        int targetActivityNameResId =0;
        switch (sceneType) {
            case SceneType.SCENE_TYPE_QDTZQYHF: // 取单通知 企业回复
                targetActivityNameResId = R.string.im_notification_activity_cls_name;
                break;
            case SceneType.SCENE_TYPE_SCFP:
                targetActivityNameResId = R.string.im_notification_activity_cls_name;
                break;
            case SceneType.SCENE_TYPE_ZLXG:
                targetActivityNameResId = R.string.im_notification_activity_cls_name;
                break;
            case SceneType.SCENE_TYPE_FPRZ_QYHF: // 发票认证 企业回复
                targetActivityNameResId = R.string.im_notification_activity_cls_name;
                break;
            case SceneType.SCENE_TYPE_SCRJZ:
                targetActivityNameResId = R.string.im_notification_activity_cls_name;
                break;
            case SceneType.SCENE_TYPE_IMP_MESSAGE:  // 即时通信的通知
                targetActivityNameResId = handleForProxyImMessage(bundle);
                break;
            case SceneType.SCENE_TYPE_JIN_XIANG_FA_PIAO_SHIBIE:
                // This case yields a fragment class name resource rather than an activity one; the
                // receiving activity reads it from the same bundle key.
                targetActivityNameResId = R.string.jin_xiang_fa_piao_shibie_fragment_cls_name;
                break;
            default:
                break;
        }
        return targetActivityNameResId;
    }

    /**
     * 处理点击系统Notification消息之后 单据交接的跳转：
     * 有多个企业时进入企业选择界面，否则直接进入交接单界面
     * @param bundle      带入跳转之后界面的数据
     */
    private int handleForDanJuJiaoJie(Bundle bundle) {
        int targetActivityNameResId = 0;
        //  账套信息列表
        SapApiBean4List<FtspZtZtxx> ztZtxxList = (SapApiBean4List<FtspZtZtxx>)
                SysApplication.objectBeanMap.get(FtspZtZtxx.class.getName()+"List");
        // Only more than one account set leads to the chooser screen. Otherwise, when one exists,
        // the first entry's id, name and current year and month are written into the bundle for
        // the handover screen.
        if(ztZtxxList == null || ztZtxxList.getData() == null || ztZtxxList.getData().size() == 0) {
            // A missing response, missing data or empty list returns 0, so no target screen is
            // requested.
            return targetActivityNameResId;
        }
        if(ztZtxxList.getData().size()>1){
            // 跳转到企业选择界面
            targetActivityNameResId = R.string.jjd_enterprise_choose_activity_cls_name;
        } else {
            // With exactly one entry, that entry's id, customer name and current year and month go
            // into the bundle, together with a fixed "activity_name" value and isProxy set to
            // false.
            FtspZtZtxx ztZtxx = ztZtxxList.getData().get(0);
            bundle.putString("activity_name","FuWuFragment");
            bundle.putBoolean("isProxy",false);
            bundle.putString("ztZtxxId",ztZtxx.getId());
            bundle.putString("enterpriseName",ztZtxx.getKhMc());
            bundle.putString("curYear",ztZtxx.getCurrYear());
            bundle.putString("curMonth",ztZtxx.getCurrMonth());
            // 跳转到交接单界面
           targetActivityNameResId = R.string.jjd_main_activity_cls_name;
        }
        return targetActivityNameResId;
    }

    /**
     * 企业端处理即时通信的通知跳转
     */
    private int handlForEnterpriseImMessage(Bundle bundle) {
        // Tab "2" tells the enterprise main activity which tab to show; the returned resource
        // names that same main activity.
        bundle.putString("tab","2");
        return R.string.qi_ye_main_activity_cls_name;
    }

    /**
     * 中介端处理即时通信的通知跳转
     */
    private int handleForProxyImMessage(Bundle bundle) {
        // Unlike the enterprise variant, this leaves the bundle unchanged and names a conversation
        // fragment.
        return R.string.im_conversation_fragment_cls_name;
    }

    /**
     * Builds the visible notification from the extras JSON: "title" falls back to the version-name
     * string when empty, and "alert" becomes the body text.
     */
    private void sendNotification(Context context, Bundle bundle) {
        String extraJson = bundle.getString(JPushInterface.EXTRA_EXTRA);
        Map<String, String> extra = JsonUtil.toObject(extraJson, Map.class);
        String title = extra.get("title");
        if(StringUtils.isEmpty(title)) {
            title = context.getString(R.string.ftsp_version_name);
        }
        String message = extra.get("alert");
        Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
        // The broadcast is restricted to this package, so the tap is delivered back to this
        // receiver's opened branch with the original extras.
        Intent broadcastintent = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        broadcastintent.setPackage(context.getPackageName());
        broadcastintent.putExtras(bundle);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every such pending intent match, so each
        // new notification overwrites the extras of the previous one.
        PendingIntent contentIntent = PendingIntent.getBroadcast(context, 0, broadcastintent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        androidx.core.app.NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        Notification notification = builder.setContentTitle(title).
                setContentText(message).
                setLargeIcon(bm).
                setSmallIcon(R.drawable.icon_app_statusbar).
                setDefaults(Notification.DEFAULT_SOUND).
                setWhen(System.currentTimeMillis()).
                setAutoCancel(true).
                setContentIntent(contentIntent).
                build();
        // The fixed id 0 means each new notification replaces the one already shown, so only the
        // latest stays visible.
        notificationManager.notify(0, notification);
    }
}
