/*
 * Checks a version JSON hosted beside the app's server and downloads and installs a newer APK. The
 * constructor derives the APK and JSON URLs and starts a background HandlerThread. checkUpdate
 * fetches the JSON through OkHttp, compares versions and posts the result through mUpdateHandler
 * to the UpdateCallback, which then drives the download, pause and resume, and installApk.
 * installApk launches the installer only if the APK's signatures match the running app's. A
 * separate path, submitGetVersionJsonRequest, fetches the JSON from the worker thread and delivers
 * the parsed object on the main looper to a GetNewVersionCodeCallback.
 */
package com.calbero.android.ftsp.common.library.apkupdate;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.calbero.android.ftsp.common.library.apkupdate.dao.DownloadCache;
import com.calbero.android.ftsp.utils.AppUtil;
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.JsonUtil;
import com.calbero.android.ftsp.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * UPDATE更新管理器;
 *
 */
public class UpdateManager {

	/**
	 * Message codes for mUpdateHandler; within this class only UPDATE_CHECK_COMPLETED is sent.
	 */
	private static final int UPDATE_CHECK_COMPLETED = 1;
	private static final int UPDATE_DOWNLOADING = 2;
	private static final int UPDATE_DOWNLOAD_ERROR = 3;
	private static final int UPDATE_DOWNLOAD_COMPLETED = 4;
	private static final int UPDATE_DOWNLOAD_CANCELED = 5;

	/**
	 * 当前版本号
	 */
	private String mCurVersion;
	/**
	 * 新的版本号
	 */
	private String mNewVersionCode;
	/**
	 * 更新内容
	 */
	private String mContent;
	/**
	 * 是否强行升级
	 */
	private boolean enforced;
	/**
	 * 是否有新版本
	 */
	private Boolean hasNewVersion;
	/**
	 * APK下载路径
	 */
	private String mApkDownloadUrl;
	/**
	 * 版本升级信息下载路径
	 */
	private String mVersionJsonUrl;
	/**
	 * APK保存名称
	 */
	private String mSaveApkFileName = "FtspAndroidClientForProxy.apk";
	/**
	 * 目标文件地址
	 */
	private String mTargetApkFilePath;
	/**
	 * 下载APK进度
	 */
	private int progress;
	/**
	 * 是否检查更新;
	 * 当用户点击取消按钮，则到到下次登录之前不再检查更新;
	 */
	private static boolean sCheckNextTime;
	/**
	 * Built on first use and reused for every request.
	 */
	private OkHttpClient okHttpClient;
	/**
	 * Cached on first use, so every later call sends the first URL; both callers pass
	 * mVersionJsonUrl.
	 */
	private Request request;

	private Context mContext;
	private FileDownloader mFileDownloader;

	private DownloadVersionJsonHandler mDownloadVersionJsonHandler;
	private Handler mMainThreadHandler;

	private UpdateCallback callback;

	UpdateManager(Context context, String curVersion) {
		mContext = context;
		mCurVersion = curVersion;

		DownloadVersionJsonThread downloadVersionJsonThread = new DownloadVersionJsonThread();
		downloadVersionJsonThread.start();
		// getLooper waits until the started thread has its looper, so the handler is bound to that
		// worker thread.
		mDownloadVersionJsonHandler = new DownloadVersionJsonHandler(downloadVersionJsonThread.getLooper(), this);
		mMainThreadHandler = new MainThreadHandler(this);

		String downLoadUrl = AppUtil.getHttpUrl(mContext);
		// Every "ftsp" becomes "sap", then the text is cut at the last slash: "a/ftsp/b" becomes
		// "a/sap/b" and then "a/sap". A URL with no slash makes substring throw.
		downLoadUrl = downLoadUrl.replace("ftsp", "sap");
		String urlPath = downLoadUrl.substring(0, downLoadUrl.lastIndexOf("/"));
		if (AppUtil.isProxy(mContext)) {
			mApkDownloadUrl = urlPath + "/download/FtspAndroidClientForProxy.apk";
			mVersionJsonUrl = urlPath + "/download/FtspAndroidClientForProxy.json";
		} else {
			mApkDownloadUrl = urlPath + "/download/FtspAndroidClientForEnterprise.apk";
			mVersionJsonUrl = urlPath + "/download/FtspAndroidClientForEnterprise.json";
		}

		// The APK goes into a FtspAndroidClient folder under the external cache directory.
		mTargetApkFilePath = mContext.getExternalCacheDir() + File.separator + "FtspAndroidClient" + File.separator + mSaveApkFileName;
	}

	public static void setCheckNextTime(boolean checkNextTime) {
		sCheckNextTime = checkNextTime;
	}

	public void setCtx(Context ctx) {
		mContext = ctx;
	}

	public void setUpdateCallback(UpdateCallback callback) {
		this.callback = callback;
	}

	public void checkUpdate() {
		// Three early exits: the static opt-out, the sentinel version string, and a download that
		// has already been created, after which no further checks run.
		if (sCheckNextTime) {
			// 到下次登录之前不再显示升级啦
			return;
		}

		if (StringUtils.equals(mCurVersion, "undefinedversion")) {
            return;
        }

		if (mFileDownloader != null) {
            return;
        }

		// Network failures and non-2xx responses return without posting, so the callback hears
		// nothing for them.
		hasNewVersion = false;

		getDownloadJsonData(mVersionJsonUrl, new okhttp3.Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				if (!response.isSuccessful()) {
					response.close();
					return;
				}
				ResponseBody body = response.body();
				String result = new String(body.bytes(), "utf-8");
				response.close();

				FtspLog.debug("result = " + result);
				VersionJson versionJson = JsonUtil.toObject(result, VersionJson.class);
				String versionName = versionJson.getVersion();
				// Drops the first character, so a JSON version "v2.1.0" becomes "2.1.0"; the
				// dialog adds the "v" back.
				mNewVersionCode = versionName.substring(1);
				mContent = versionJson.getContent();
				// Versions are compared part by part (UpdateManagerJobService.versionValue), so "2.0"
				// outranks "1.9.9". Non-numeric text throws here.
				int cur_version_int = UpdateManagerJobService.versionValue(mCurVersion);
				int newVersionCode_int = UpdateManagerJobService.versionValue(mNewVersionCode);

				enforced = versionJson.isEnforced();
				// The update is also forced when the current version is below the compat version:
				// compat "v2.0" with current "1.5" forces it.
				if (!enforced && cur_version_int < UpdateManagerJobService.versionValue(versionJson.getCompatVersion()
                        .substring(1))) {
					enforced = true;
				}
				FtspLog.info("是否强制升级：" + enforced);

				FtspLog.info("----curVersion---- : " + mCurVersion);
				FtspLog.info("----newVersionCode---- : " + mNewVersionCode);
				FtspLog.info("----cur_version_int---- : " + cur_version_int);
				FtspLog.info("----newVersionCode_int---- : " + newVersionCode_int);

				// A new version needs both a different string and a higher value.
				if (!mNewVersionCode.equals(mCurVersion) && cur_version_int < newVersionCode_int) {
                    hasNewVersion = true;
                }
				// Hands the result from OkHttp's thread to mUpdateHandler, bound to the looper of
				// the thread that built this manager.
				mUpdateHandler.sendEmptyMessage(UPDATE_CHECK_COMPLETED);
			}
		});
	}
	
	void installApk() {
		File apkFile = new File(mTargetApkFilePath);
		// If the signatures do not match, the downloaded file is deleted and failure is reported
		// instead of installing.
		if (!hasSameSignatureAsCurrentApp(apkFile)) {
			FtspLog.error("APK signature does not match current application");
			apkFile.delete();
			if (null != callback) {
				callback.downloadCompleted(false, "下载失败", enforced);
			}
			return;
		}

		Intent i = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK lets the installer start even when mContext is not an Activity.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setDataAndType(Uri.fromFile(apkFile),
				"application/vnd.android.package-archive");

		mContext.startActivity(i);
	}

	/**
	 * Compares the signatures as sets, so order does not matter but every one must match; a
	 * missing or empty list, or any exception, gives false.
	 */
	private boolean hasSameSignatureAsCurrentApp(File apkFile) {
		try {
			PackageManager pm = mContext.getPackageManager();
			PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			PackageInfo currentInfo = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
			if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
					|| currentInfo.signatures == null || currentInfo.signatures.length == 0) {
				return false;
			}
			return new HashSet<Signature>(Arrays.asList(archiveInfo.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(currentInfo.signatures)));
		} catch (Exception e) {
			FtspLog.error("APK signature check failed: " + e.getMessage());
			return false;
		}
	}

	public boolean isDialogShowing() {
		// setUpdateCallback must have been called first.
		return callback.isDialogShowing();
	}

	/**
	 * 断点续传方式，下载更新安装包
	 * @param updatePackageFileDownloadListener 更新文件下载监听器
	 */
	void downloadPackageWithBreakPoint(FileDownloadListener updatePackageFileDownloadListener) {
		// Each call starts a new task at size 0 writing to the same target path.
		DownloadCache downloadCache = new DownloadCache();

		String taskId = StringUtils.generateUUID("TASK");
		FtspLog.debug("taskId: " + taskId);
		downloadCache.setTaskId(taskId);
		downloadCache.setFileName(mSaveApkFileName);
		downloadCache.setFilePath(this.mTargetApkFilePath);
		downloadCache.setUrl(mApkDownloadUrl);
		downloadCache.setDownloadSize(0);
		downloadCache.setFileSize(0);

		// Once this is set, checkUpdate makes no further checks.
		mFileDownloader = new FileDownloader(mContext, updatePackageFileDownloadListener, downloadCache, true);
		mFileDownloader.start();
	}

	public void pauseDownloadPackage() {
		// Pause acts only while downloading and resume only while stopped; both do nothing before
		// any download exists.
		if (null != mFileDownloader && mFileDownloader.getIsDownloading()) {
            mFileDownloader.stop();
        }
	}

	public void resumeDownloadPackage() {
		if (null != mFileDownloader && !mFileDownloader.getIsDownloading()) {
            mFileDownloader.start();
        }
	}

	public void submitGetVersionJsonRequest(GetNewVersionCodeCallback callback) {
		mGetNewVersionCodeCallback = callback;

		// Stores the callback first and then wakes the worker thread; the message content is
		// ignored.
		mDownloadVersionJsonHandler.sendEmptyMessage(0);
	}

	void getNewVersionCode() {
		try {
			// The response is not checked for success before the body is parsed.
			getDownloadJsonData(mVersionJsonUrl, new okhttp3.Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					ResponseBody body = response.body();
					String result = new String(body.bytes(), "utf-8");
					response.close();

					FtspLog.debug("result = " + result);

					VersionJson versionJson = JsonUtil.toObject(result, VersionJson.class);

					// Carries the parsed object to the main looper, where MainThreadHandler passes
					// it on.
					Message message = mMainThreadHandler.obtainMessage(0, versionJson);

					mMainThreadHandler.sendMessage(message);
				}
			});
		} catch (Exception e) {
			FtspLog.error("GetNewVersionCode failed: " + e.getMessage());
		}
	}

	public void cancelDownload() {
		// Dialogs are dismissed while the callback still has its activity; onDestory then clears
		// it.
		if (null != callback) {
			callback.downloadCanceled();
		}
		mContext = null;
		if (null != callback) {
			callback.onDestory();
		}
	}

	private void getDownloadJsonData(String path, okhttp3.Callback callback) {
		if (okHttpClient == null) {
			// Connects within 3 seconds and reads within 5.
			okHttpClient = new OkHttpClient.Builder()
					.connectTimeout(3, TimeUnit.SECONDS)
					.readTimeout(5, TimeUnit.SECONDS)
					.build();
		}

		if (request == null) {
			request = new Request.Builder()
					.url(path)
					.header("Content-Type", "text/plain; charset=utf-8")
					.build();
		}

		Call call = okHttpClient.newCall(request);
		call.enqueue(callback);
	}

	private Handler mUpdateHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATE_CHECK_COMPLETED:
				// 如有新版本，即显示更新对活框
				callback.checkUpdateCompleted(hasNewVersion, mNewVersionCode, mContent, enforced);
				break;
			case UPDATE_DOWNLOADING:
				callback.downloadProgressChanged(progress);
				break;
			case UPDATE_DOWNLOAD_ERROR:
				// This path needs a non-null msg.obj for the error text.
				callback.downloadCompleted(false, msg.obj.toString(), enforced);
				break;
			case UPDATE_DOWNLOAD_COMPLETED:
				callback.downloadCompleted(true, "", enforced);
				break;
			case UPDATE_DOWNLOAD_CANCELED:
				callback.downloadCanceled();
			default:
				break;
			}
		}
	};

	private static class DownloadVersionJsonHandler extends Handler {
		private UpdateManager mUpdateManager;

		DownloadVersionJsonHandler(Looper looper, UpdateManager updateManager) {
			super(looper);

			mUpdateManager = updateManager;
		}

		@Override
		public void handleMessage(Message msg) {
			mUpdateManager.getNewVersionCode();
		}
	}

	private static class DownloadVersionJsonThread extends HandlerThread {
		DownloadVersionJsonThread() {
			// Named so it can be found in thread dumps; it runs at maximum priority.
			super("ftsp-download-version-json", Thread.MAX_PRIORITY);
		}
	}

	private static class MainThreadHandler extends Handler {
		private UpdateManager mUpdateManager;

		MainThreadHandler(UpdateManager updateManager) {
			super(Looper.getMainLooper());

			mUpdateManager = updateManager;
		}

		@Override
		public void handleMessage(Message msg) {
			VersionJson versionJson = (VersionJson) msg.obj;

			// Set by submitGetVersionJsonRequest before the request is sent.
			mUpdateManager.mGetNewVersionCodeCallback.onGetVersionJson(versionJson);
		}
	}

	public interface GetNewVersionCodeCallback {
		void onGetVersionJson(VersionJson versionJson);
	}

	/**
	 * Public and replaced on each request, so only the last one registered receives the result.
	 */
	public GetNewVersionCodeCallback mGetNewVersionCodeCallback;

	/**
	 * Implemented by UpdateCallbackImpl; its methods are called from mUpdateHandler, installApk
	 * and cancelDownload.
	 */
	interface UpdateCallback {

		void checkUpdateCompleted(boolean hasUpdate, CharSequence newVerCode, CharSequence content, boolean enforced);
		void downloadProgressChanged(int progress);
		void downloadCanceled();
		void downloadCompleted(Boolean result, CharSequence errMsg, boolean enforced);
		boolean isDialogShowing();
		void onDestory();
	}
}
