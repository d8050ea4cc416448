/*
 * Drives the on-screen side of an app update. It takes UpdateManager's check and download results
 * and shows an update prompt. While UpdateManager downloads the package, it shows a progress
 * dialog with a pause/resume button. Confirming the prompt calls toGetNewAPK, which builds that
 * dialog and starts a resumable download; the download's listener feeds progress into the dialog
 * and ends in downloadCompleted. Success hands off to UpdateManager.installApk, and failure offers
 * a retry that runs toGetNewAPK again. The enforced flag from the check is kept in mEnforced
 * because the listener's callbacks do not carry it.
 */
package com.calbero.android.ftsp.common.apkupdate;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.apkupdate.dao.DownloadCache;
import com.calbero.android.ftsp.utils.AppUtil;
import com.calbero.android.ftsp.utils.base.FtspLog;

public class UpdateCallbackImpl implements UpdateManager.UpdateCallback {
	
	private static final FtspLog log = FtspLog.getFtspLogInstance(UpdateCallbackImpl.class);
	private Activity activity;
	/**
	 * Recreated on each toGetNewAPK call. Every method that touches it checks both non-null and
	 * isShowing, so calls made before a download starts or after dismissal are ignored.
	 */
	private CustomProgressDialog updateProgressDialog;
	
	private Dialog mUpdateDialog;
	// 是否强制升级
	private boolean mEnforced;
	
	private UpdateManager updateManager;
	
	public UpdateCallbackImpl(Activity activity, UpdateManager updateManager) {
		this.activity = activity;
		this.updateManager = updateManager;
	}

	@Override
	public void checkUpdateCompleted(Boolean hasUpdate, CharSequence updateInfo, CharSequence content, boolean enforced) {
		// Saved here so that the listener's onError and onSuccess can pass the same enforced value
		// on to downloadCompleted.
		mEnforced = enforced;
		if(updateProgressDialog != null && updateProgressDialog.isShowing()) {
			updateProgressDialog.dismiss();
		}
		// When there is no update, this callback only closes any open progress dialog.
		if(hasUpdate) {
			showUpdateDialog(updateInfo, content, enforced);
		}
	}
	
	@Override
	public void downloadProgressChanged(int progress) {
		if(updateProgressDialog != null && updateProgressDialog.isShowing()) {
			updateProgressDialog.setProgress(progress);
		}
	}
	
	@Override
	public void downloadCanceled() {
		try {
			if(updateProgressDialog != null && updateProgressDialog.isShowing()) {
				updateProgressDialog.dismiss();
			}
			
			// Closes both the progress dialog and the update prompt. Any exception thrown while
			// dismissing is logged instead of propagating.
			if(mUpdateDialog != null && mUpdateDialog.isShowing()) {
				mUpdateDialog.dismiss();
			}
		} catch (Exception e) {
			log.error("关闭下载dialog异常", e);
		}
	}

	@Override
	public void downloadCompleted(Boolean success, CharSequence errorMsg, boolean enforced) {
		if(updateProgressDialog != null && updateProgressDialog.isShowing()) {
			updateProgressDialog.dismiss();
		}
		
		// On success the downloaded file is installed at once. On failure a confirm dialog offers
		// a retry button that restarts the whole download through toGetNewAPK, and a second button
		// with no listener; enforced is passed on to DialogHelper.Confirm.
		if(success) {
			updateManager.installApk();
		} else {
			DialogHelper.Confirm(activity, null, activity.getText(R.string.dialog_downfailed_msg),
                    activity.getText(R.string.dialog_downfailed_btndown), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							toGetNewAPK();
						}
                    }, activity.getText(R.string.dialog_downfailed_btnnext), null, enforced);
		}
	}
	
	private FileDownloadListener updatePackageFileDownloadListener = new FileDownloadListener () {

		@Override
		public void onStart(DownloadCache downloadCache) {
		}

		@Override
		public void onStop(DownloadCache downloadCache) {
		}

		@Override
		public void onProgress(DownloadCache downloadCache) {
			if(updateProgressDialog != null && updateProgressDialog.isShowing()) {
				// Skips the update while the total size is still 0, which is the value set by
				// downloadPackageWithBreakPoint, and this also avoids dividing by zero. The
				// product is computed as a long, so 2,500,000 of 10,000,000 bytes gives
				// 250,000,000 / 10,000,000 = 25.
				if(0 != downloadCache.getFileSize()) {
					long dSize = downloadCache.getDownloadSize();
					long fSize = downloadCache.getFileSize();
					int progress = (int) ((100 * downloadCache.getDownloadSize()) / downloadCache.getFileSize());
					updateProgressDialog.setFileSize(fSize);
					updateProgressDialog.setDownloadSize(dSize);
					updateProgressDialog.setProgress(progress);
				}
			}
		}

		@Override
		public void onError(DownloadCache downloadCache) {
			String errorMsg = "下载失败";
			// Both outcomes go through downloadCompleted, so this download path ends the same way
			// as UpdateManager's handler messages.
			downloadCompleted(false, errorMsg, mEnforced);
		}

		@Override
		public void onSuccess(DownloadCache downloadCache) {
			downloadCompleted(true, "", mEnforced);
		}
	};
    
    private void toGetNewAPK() {
    	updateProgressDialog = null;
		updateProgressDialog = new CustomProgressDialog(activity);
		updateProgressDialog.setMessage(activity.getText(R.string.dialog_downloading_msg));
		updateProgressDialog.setIndeterminate(false);
		updateProgressDialog.setMax(100);
		// The dialog is not cancelable, so it closes only through the dismiss calls in this class.
		updateProgressDialog.setCancelable(false);
		updateProgressDialog.setProgress(0);
		updateProgressDialog.show();
		updateProgressDialog.setProgressButtonText("暂停");
		updateProgressDialog.setProgressButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TextView pauseTv = (TextView)v;
				// The button's label holds the pause state. 暂停 means a download is running, so a
				// tap pauses it and relabels the button to 继续, and the reverse for 继续. The labels
				// set here and the ones compared must stay identical.
				if("暂停".equals(pauseTv.getText())) {
					updateManager.pauseDownloadPackage();
					pauseTv.setText("继续");
				} else if("继续".equals(pauseTv.getText())) {
					updateManager.resumeDownloadPackage();
					pauseTv.setText("暂停");
				}
			}
		});
		// Started after the dialog is shown, so the first onProgress already finds a showing
		// dialog to update.
		updateManager.downloadPackageWithBreakPoint(updatePackageFileDownloadListener);
    }
	
	/**
	 * 提示app更新信息
	 */
   private void showUpdateDialog(CharSequence version, CharSequence content, boolean enforced) {
        // 升级对话框
        try {
            // A new prompt is built on each call, using a translucent theme without a title bar
            // and the dialog_update layout.
            mUpdateDialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);

            final Window dialogWindow = mUpdateDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();

            mUpdateDialog.setCanceledOnTouchOutside(true);

            dialogWindow.setAttributes(lp);

            mUpdateDialog.setContentView(R.layout.dialog_update);

            ((TextView) mUpdateDialog.findViewById(R.id.version_tv)).setText("v" + version);
            ((TextView) mUpdateDialog.findViewById(R.id.content_tv)).setText(content);

            // For an enforced update the dialog cannot be cancelled and the cancel button is
            // hidden, which leaves the sure button as the only action.
            if (enforced) {
                mUpdateDialog.setCancelable(false);
                mUpdateDialog.findViewById(R.id.cancel_btn).setVisibility(View.GONE);
            } else {
                mUpdateDialog.setCancelable(true);
                mUpdateDialog.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        // Sets AutoUpdate.checkNextTime before closing the prompt when the user
                        // declines.
                        AutoUpdate.checkNextTime = true;
                        mUpdateDialog.dismiss();
                    }
                });
            }

            mUpdateDialog.findViewById(R.id.sure_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The download starts only when AppUtil.isFastClick(1500) returns false, so a
                    // burst of taps does not launch parallel downloads. The prompt itself stays
                    // open.
                    if (!AppUtil.isFastClick(1500)) {
                        toGetNewAPK();
                    }
                }
            });

            mUpdateDialog.show();
        } catch (Exception e) {
            log.error("升级对话框弹出异常", e);
        }
    }
}
