package cn.jpush.android.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.RemoteViews;

import cn.jpush.android.AppResources;
import cn.jpush.android.api.CommandDispatcher;
import cn.jpush.android.data.ApkPushMessage;
import cn.jpush.android.data.MessageStore;
import cn.jpush.android.data.PushData;
import cn.jpush.android.data.UrlPushMessage;
import cn.jpush.android.helpers.ConnectivityHelper;
import cn.jpush.android.helpers.MessageReporter;
import cn.jpush.android.util.DownloadActions;
import cn.jpush.android.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public class DownloadService extends IntentService {
	private Integer titleViewId = 0;
	private Integer iconViewId = 0;
	private Integer textViewId = 0;
	NotificationManager notificationManager;
	Notification legacyNotification;
	private Integer layoutId = 0;
	private Integer progressBarId = 0;
	public static ConcurrentLinkedQueue<PushData> pendingDownloads;
	Handler uiHandler = new UiHandler(this);
	private static Bundle sharedExtras;
	private Notification.Builder notificationBuilder;
	PushData currentMessage;
	private NotifyHandler notifyHandler;
	private RemoteViews remoteViews;

	// decodes the string table: each character is XORed with a five-value rolling key
	static {
		String[] str = new String[22];
		for (int strno = 0; strno < str.length; strno++) {
			String string_value = "";
			char[] char_value = string_value.toCharArray();
			int char_length = char_value.length;
			int char_index = 0;
			do {
				int char_key;
				switch (char_index % 5) {
				case 0:
					char_key = 97;
					break;
				case 1:
					char_key = 24;
					break;
				case 2:
					char_key = 112;
					break;
				case 3:
					char_key = 30;
					break;
				default:
					char_key = 28;
					break;
				}
				char_value[char_index] = (char) (char_value[char_index] ^ char_key);
				char_index = char_index + 1;
			} while (char_index < char_length);
			str[strno] = new String(char_value).intern();
		}
		strings = str;

		pendingDownloads = new ConcurrentLinkedQueue<PushData>();
	}
	static final String[] strings;

	public static void dispatchPending(Context context) {
		int pendingDownloadsSize = pendingDownloads.size();
		StringBuilder builder = new StringBuilder(strings[18]);
		builder.append(pendingDownloadsSize);
		LogUtil.debug();
		ArrayList<PushData> arrayList = new ArrayList<PushData>();
		while (true) {
			PushData pd = pendingDownloads.poll();
			if (pd == null) {
				break;
			}

			if (pd.shouldResume) {
				StringBuilder sb2 = new StringBuilder(strings[19]);

				sb2.append(pd.messageId);
				LogUtil.debug();
				ServiceInterface.resumeDownload(context, pd);
			}

			else {
				LogUtil.verbose();
				arrayList.add(pd);
			}
		}
		for (PushData pd : arrayList) {
			pendingDownloads.offer(pd);
		}
		return;

	}

	final void updateProgressNotification(PushData pd, int notifyId,
			long bytesTransferred, long total) {

		if (Build.VERSION.SDK_INT >= 11) {
			if (notificationBuilder == null) {
				notificationBuilder = new Notification.Builder(
						getApplicationContext())
						.setSmallIcon(android.R.drawable.stat_sys_download)
						.setWhen(System.currentTimeMillis()).setDefaults(4)
						.setOngoing(true);

				Intent dummyIntent = new Intent();
				PendingIntent defaultIntent = PendingIntent.getActivity(
						getApplicationContext(), notifyId, dummyIntent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				notificationBuilder.setContentIntent(defaultIntent);

			}

			String msg = pd.title;

			String tickerText = strings[0];
			int percent = (int) ((float) bytesTransferred / total * 100f);
			if (total > 0) {
				tickerText = tickerText + percent + "";

			}

			if (layoutId != null && layoutId > 0) {
				if (remoteViews == null)

				{
					remoteViews = new RemoteViews(getPackageName(), layoutId);

					remoteViews.setTextViewText(titleViewId, msg);

					remoteViews.setImageViewResource(iconViewId,
							AppResources.icon);
				}

				remoteViews.setTextViewText(textViewId, percent + "");
				remoteViews.setProgressBar(progressBarId, 100, percent, false);

				notificationBuilder.setContent(remoteViews);
			} else {
				Intent dummyIntent = new Intent();
				PendingIntent defaultIntent = PendingIntent.getActivity(
						getApplicationContext(), notifyId, dummyIntent,
						PendingIntent.FLAG_UPDATE_CURRENT);

				notificationBuilder.setContentTitle(msg)
						.setContentText(tickerText)
						.setContentIntent(defaultIntent);

			}

			notificationManager.notify(notifyId,
					notificationBuilder.getNotification());

		} else {

			if (legacyNotification == null) {
				legacyNotification = new Notification();
				legacyNotification.icon = android.R.drawable.stat_sys_download;
				legacyNotification.when = System.currentTimeMillis();
				legacyNotification.flags = Notification.FLAG_ONGOING_EVENT;
				legacyNotification.defaults = Notification.DEFAULT_LIGHTS;

				Intent dummyIntent = new Intent();
				PendingIntent defaultIntent = PendingIntent.getActivity(
						getApplicationContext(), notifyId, dummyIntent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				legacyNotification.contentIntent = defaultIntent;

			}

			String msg = pd.title;

			String tickerText = strings[0];
			int percent = (int) ((float) bytesTransferred / total * 100f);
			if (total > 0) {
				tickerText = tickerText + percent + "";

			}

			if (layoutId != null && layoutId > 0) {
				if (remoteViews == null)

				{
					remoteViews = new RemoteViews(getPackageName(), layoutId);

					remoteViews.setTextViewText(titleViewId, msg);

					remoteViews.setImageViewResource(iconViewId,
							AppResources.icon);
				}

				remoteViews.setTextViewText(textViewId, percent + "");
				remoteViews.setProgressBar(progressBarId, 100, percent, false);
				legacyNotification.contentView = remoteViews;
			} else {
				Intent dummyIntent = new Intent();
				PendingIntent defaultIntent = PendingIntent.getActivity(
						getApplicationContext(), notifyId, dummyIntent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				CommandDispatcher.setLatestEventInfo(legacyNotification, this, msg,
						tickerText, defaultIntent);

			}

			if (legacyNotification != null) {
				notificationManager.notify(notifyId, legacyNotification);
			}
		}

	}

	final void showDownloadNotification(PushData message,
			boolean downloadInWebView) {

		boolean ongoing = message.isOngoing();
		Intent actionIntent;
		boolean isBroadcast;

		if (message.isApkMessage() && !downloadInWebView) {

			actionIntent = new Intent();
			actionIntent.putExtra(strings[14], message);
			actionIntent.setClass(getApplicationContext(), PushReceiver.class);
			actionIntent.setAction(strings[11]);
			message.statusText = message.isOngoing() ? strings[12] : strings[13];
			isBroadcast = true;
		} else {
			actionIntent = DownloadActions.createIntent(getApplicationContext(),
					message, false);
			isBroadcast = false;
		}

		int notifyId = CommandDispatcher.getNotificationId(message, 0);
		Notification notification = CommandDispatcher.buildNotification(
				getApplicationContext(), notifyId, actionIntent, message,
				ongoing, isBroadcast);
		if (notification != null) {
			notificationManager.notify(notifyId, notification);
		} else
			LogUtil.error();
	}

	// shows the result of a download for the given status; retryable statuses restart this service when tapped
	static void notifyDownloadStatus(DownloadService service, int notifyId,
			PushData message, int status) {
		if (status == 0) {
			return;
		}
		if (!message.isSilent()) {
			int flags = 4;
			String text;
			if (2 == status) {
				text = strings[15];
			} else if (3 == status) {
				text = strings[17];
			} else {
				if (1 != status) {
					return;
				}
				text = strings[16];
				flags = 2;
			}
			String msg = message.title;
			Intent intent = new Intent();
			if (ConnectionState.isRetryable(status)) {
				intent.setClass(service.getApplicationContext(), DownloadService.class);
				message.retryFlag = -1;
				intent.putExtra(strings[14], message);
			}
			PendingIntent pendingIntent = PendingIntent.getService(service,
					notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			if (Build.VERSION.SDK_INT >= 11) {
				service.legacyNotification = new Notification.Builder(service.getApplicationContext())
						.setContentTitle(msg).setContentText(text)
						.setContentIntent(pendingIntent)
						.setWhen(System.currentTimeMillis())
						.setSmallIcon(android.R.drawable.stat_sys_download_done)
						.getNotification();
				service.legacyNotification.flags = flags;
			} else {
				Notification notification = new Notification();
				notification.icon = android.R.drawable.stat_sys_download_done;
				notification.when = System.currentTimeMillis();
				notification.flags = flags;
				CommandDispatcher.setLatestEventInfo(notification,
						service.getApplicationContext(), msg, text, pendingIntent);
				service.legacyNotification = notification;
			}
			if (service.legacyNotification != null) {
				service.notificationManager.notify(notifyId, service.legacyNotification);
			}
		}
	}

	static void onDownloadFinished(DownloadService service, PushData message) {
		if (message.isSilent()) {
			DownloadActions.handleSilentDownload(service.getApplicationContext(), message);
			return;
		}
		String path;
		if (message.isApkMessage()) {
			path = ((ApkPushMessage) message).apkPath;
		} else if (message.isUrlMessage()) {
			path = ((UrlPushMessage) message).downloadPath;
		} else {
			path = "";
		}
		if (message.isApkMessage() && !TextUtils.isEmpty(path)) {
			ApkPushMessage apkMessage = (ApkPushMessage) message;
			String label = apkMessage.useCustomLabel ? apkMessage.customLabel : strings[10];
			PackageInfo info = null;
			try {
				info = service.getPackageManager().getPackageArchiveInfo(path, 16384);
			} catch (Exception e) {
				LogUtil.exception();
			}
			String packageName;
			if (info != null) {
				packageName = info.packageName;
			} else {
				packageName = "";
			}
			MessageStore.record(service, message,
					TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(apkMessage.packageName)
							? apkMessage.packageName : packageName, label);
			if (ConnectivityHelper.isNetworkAvailable(apkMessage.netType,
					apkMessage.netSubType, service.getApplicationContext())) {
				service.showDownloadNotification(message, true);
				return;
			}
			if (apkMessage.notifyOnComplete) {
				service.showDownloadNotification(message, false);
			}
			if (apkMessage.autoInstall) {
				DownloadActions.installApk(service.getApplicationContext(), path);
			}
			if (apkMessage.notifyOnComplete || apkMessage.autoInstall) {
				return;
			}
		} else {
			if (message.isUrlMessage() && !TextUtils.isEmpty(path)) {
				service.showDownloadNotification(message, false);
				return;
			}
			new StringBuilder(strings[9]).append(path);
		}
		LogUtil.debug();
	}

	public static boolean hasPendingDownloads() {
		return (pendingDownloads.size() > 0);
	}

	@Override
	public void onCreate() {
		LogUtil.debug();
		super.onCreate();
		notifyHandler = new NotifyHandler(this, getApplicationContext());
		notificationManager = (NotificationManager) getSystemService(strings[5]);

		if (sharedExtras == null) {
			sharedExtras = new Bundle();
		}

		try {
			if (layoutId == 0) {

				HashMap<String, Integer> layoutIds = CommandDispatcher.getResourceIds(
						strings[8], new String[] { strings[7] });
				if (layoutIds.size() > 0) {
					layoutId = layoutIds.get(strings[7]);
				}

				HashMap<String, Integer> childViewIds = CommandDispatcher.getResourceIds(
						strings[4], new String[] { strings[3], strings[2], strings[6],
								strings[1] });
				if (childViewIds.size() > 0) {
					titleViewId = childViewIds.get(strings[3]);
					progressBarId = childViewIds.get(strings[2]);
					iconViewId = childViewIds.get(strings[6]);
					textViewId = childViewIds.get(strings[1]);
				}
			}
		} catch (Exception e) {
			LogUtil.exception();
		}

	}

	public DownloadService() {
		super(strings[20]);

	}

	@Override
	public void onDestroy() {
		LogUtil.debug();
		super.onDestroy();

	}

	@Override
	protected void onHandleIntent(Intent intent) {
		LogUtil.debug();
		currentMessage = (PushData) intent.getSerializableExtra(strings[14]);

		if (currentMessage == null) {
			LogUtil.warn();
			return;
		}

		boolean externalStorageAvailable = Environment
				.getExternalStorageState().equals(strings[21]);
		if (!externalStorageAvailable) {
			LogUtil.warn();
			notifyHandler.sendEmptyMessage(0);
			return;
		}

		if (currentMessage.skipDownload) {
			LogUtil.debug();
			return;
		}

		if (currentMessage.needReport) {

			MessageReporter.report(currentMessage.messageId, 1012, this);
		}



		if (!pendingDownloads.contains(currentMessage)) {

			pendingDownloads.offer(currentMessage);
		}
		
		boolean downloadInWebView;
		int notifyId = CommandDispatcher.getNotificationId(currentMessage, 1);
		PushData pd = currentMessage;
		if (pd.isSilent())
			downloadInWebView = true;
		else if (pd.isApkMessage()) {
			ApkPushMessage message = (ApkPushMessage) pd;
			boolean networkAvailable = ConnectivityHelper.isNetworkAvailable(message.netType,
					message.netSubType, this);
			if (networkAvailable)
				downloadInWebView = true;
			else {
				updateProgressNotification(pd, notifyId, 0, 0);
				downloadInWebView = false;
			}

		}

		else {
			downloadInWebView = false;
		}
		if (downloadInWebView || pd.isUrlMessage())
			downloadInWebView = true;
		else
			downloadInWebView = false;

		Thread.currentThread().setPriority(Thread.MIN_PRIORITY);

		new ConnectionState(this, this.currentMessage, sharedExtras,
				new DownloadCallback(this, downloadInWebView, notifyId),
				3000);



	}

}
