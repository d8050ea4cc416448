/*
 * Shows the update flow in the UI for UpdateManager. A completed check that finds a newer version
 * opens a dialog with the version and notes; its confirm button starts a resumable download under
 * a progress dialog with a pause/resume button. Success hands off to the manager's install step,
 * and failure opens a retry dialog. The enforced flag from the last check removes the cancel path.
 * Every dialog is built on the current activity, which setContext replaces and onDestory clears,
 * so an activity must be set before any dialog is shown.
 */
package com.calbero.android.ftsp.common.library.apkupdate;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.library.apkupdate.dao.DownloadCache;
import com.calbero.android.ftsp.common.util.DialogUtil;
import com.calbero.android.ftsp.utils.FtspLog;

public class UpdateCallbackImpl implements UpdateManager.UpdateCallback {

	/**
	 * Replaced by setContext and set to null by onDestory; every dialog is built on it.
	 */
	private Activity activity;
	private UpdateManager updateManager;

	/**
	 * 是否强行升级
	 */
	private boolean mEnforced;
	/**
	 * 更新对话框
	 */
	private Dialog mUpdateDialog;
	private CustomProgressDialog updateProgressDialog;
	private Dialog updateFailedDialog;

	/**
	 * 更新文件下载监控器
	 */
	private FileDownloadListener updatePackageFileDownloadListener = new FileDownloadListener() {

		@Override
		public void onProgress(DownloadCache downloadCache) {
			// A file size of 0 means the size is not known yet, and skipping it avoids dividing by
			// zero.
			if (updateProgressDialog != null && updateProgressDialog.isShowing() && 0 != downloadCache.getFileSize()) {
				long downSize = downloadCache.getDownloadSize();
				long fileSize = downloadCache.getFileSize();
				// Multiplying before dividing, in long, keeps precision: 2,500,000 of 10,000,000
				// bytes gives 250,000,000 / 10,000,000 = 25.
				int progress = (int) (downloadCache.getDownloadSize() * 100 / downloadCache.getFileSize());

				updateProgressDialog.setFileSize(fileSize);
				updateProgressDialog.setDownloadSize(downSize);
				updateProgressDialog.setProgress(progress);
			}
		}

		@Override
		public void onStart(DownloadCache downloadCache) {

		}

		@Override
		public void onStop(DownloadCache downloadCache) {
		}

		@Override
		public void onError(DownloadCache downloadCache) {
			downloadCompleted(false, "下载失败", mEnforced);
		}

		@Override
		public void onSuccess(DownloadCache downloadCache) {
			downloadCompleted(true, "", mEnforced);
		}
	};

	public UpdateCallbackImpl(Activity activity, UpdateManager updateManager) {
		this.activity = activity;
		this.updateManager = updateManager;
	}
    
    public void setContext(Activity activity) {
        this.activity = activity;
    }
	
	@Override
	public void checkUpdateCompleted(boolean hasUpdate, CharSequence newVerCode, CharSequence content, boolean enforced) {

		this.mEnforced = enforced;
        // Clears any progress dialog left from an earlier download before the new result is shown.
        if (updateProgressDialog != null && updateProgressDialog.isShowing()) {
			updateProgressDialog.dismiss();
		}
		if (hasUpdate) {
			showUpdateDialog(newVerCode, content, enforced);
		}
	}

	@Override
	public void downloadProgressChanged(int progress) {
        if (updateProgressDialog != null && updateProgressDialog.isShowing()) {
			updateProgressDialog.setProgress(progress);
		}
	}
	
	@Override
	public void downloadCanceled() {
		// Each dialog is dismissed and dropped only if it is showing, so a later call builds a
		// fresh one; any exception is logged and swallowed.
		try {
            if (updateProgressDialog != null && updateProgressDialog.isShowing()) {
                updateProgressDialog.dismiss();
                updateProgressDialog = null;
            }
            if (mUpdateDialog != null && mUpdateDialog.isShowing()) {
                mUpdateDialog.dismiss();
                mUpdateDialog = null;
            }
            if (updateFailedDialog != null && updateFailedDialog.isShowing()) {
                updateFailedDialog.dismiss();
                updateFailedDialog = null;
            }
        } catch (Exception e) {
			FtspLog.error("关闭下载dialog异常" ,e );
		}
	}

	@Override
	public	void downloadCompleted(Boolean result, CharSequence errMsg, boolean enforced) {
        if (updateProgressDialog != null && updateProgressDialog.isShowing()) {
            updateProgressDialog.dismiss();
        }
		if (result) {
			// installApk checks the signatures first and on a mismatch calls back here with false,
			// which opens the retry dialog.
			updateManager.installApk();
		} else {
            try {
                String msg = activity.getString(R.string.dialog_downfailed_msg);
                String downButton = activity.getString(R.string.dialog_downfailed_btndown);
                String nextButton = activity.getString(R.string.dialog_downfailed_btnnext);
                // Rebuilt whenever it is not showing, so it uses the current activity and enforced
                // setting.
                if (updateFailedDialog == null || !updateFailedDialog.isShowing()) {
                    updateFailedDialog = DialogUtil.createConfirmDialog(activity,
                            "", msg, downButton,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // A retry starts a fresh download with a new progress dialog.
                                    toGetNewAPK();
                                }
                            }, nextButton, null, enforced);
                }
                // Prevents showing a second time a dialog that is already visible.
                if (updateFailedDialog != null && !updateFailedDialog.isShowing()) {
                    updateFailedDialog.show();
                }
            } catch (Exception e) {
                FtspLog.warning(e.getMessage());
            }
		}
	}

	@Override
	public boolean isDialogShowing() {
		// Only the offer dialog counts; progress and failure dialogs are not checked.
		return (mUpdateDialog != null && mUpdateDialog.isShowing());
	}
	
	@Override
	public void onDestory() {
		activity = null;
	}
	
	private void toGetNewAPK() {
		updateProgressDialog = null;
		// Each attempt gets its own non-cancelable progress dialog running from 0 to 100.
		updateProgressDialog = new CustomProgressDialog(activity);
		updateProgressDialog.setMessage(activity.getText(R.string.dialog_downloading_msg));
		updateProgressDialog.setIndeterminate(false);
		updateProgressDialog.setMax(100);
		updateProgressDialog.setCancelable(false);
		updateProgressDialog.setProgress(0);
        updateProgressDialog.show();

		updateProgressDialog.setProgressButtonText("暂停");
		updateProgressDialog.setProgressButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The button's label holds the state: "暂停" pauses and switches to "继续", "继续"
				// resumes and switches back, and any other label is ignored.
				TextView tv = (TextView)view;
				String newText = "";
				if ("暂停".equals(tv.getText())) {
					updateManager.pauseDownloadPackage();
					newText = "继续";
				} else if ("继续".equals(tv.getText())) {
					updateManager.resumeDownloadPackage();
					newText = "暂停";
				} else {
					return;
				}
				tv.setText(newText);
			}
		});

		// Progress and the final result arrive through updatePackageFileDownloadListener.
		updateManager.downloadPackageWithBreakPoint(updatePackageFileDownloadListener);
	}
	
	/**
	 * 显示更新对话框
	 */
	private void showUpdateDialog(CharSequence newVerCode, CharSequence content, boolean enforced) {
		try {
            // 创建更新对话框
            if (mUpdateDialog == null || !mUpdateDialog.isShowing()) {
                mUpdateDialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
                Window win = mUpdateDialog.getWindow();
                WindowManager.LayoutParams lp = win.getAttributes();
                mUpdateDialog.setCanceledOnTouchOutside(true);
                win.setAttributes(lp);
                mUpdateDialog.setContentView(R.layout.dialog_update);

                ((TextView) mUpdateDialog.findViewById(R.id.version_tv)).setText("v" + newVerCode);
                ((TextView) mUpdateDialog.findViewById(R.id.content_tv)).setText(content);

                if (enforced) {
                    // With enforced set, the back key cannot dismiss it and the cancel button is
                    // hidden, leaving only the confirm button.
                    mUpdateDialog.setCancelable(false);
                    mUpdateDialog.findViewById(R.id.cancel_btn).setVisibility(View.GONE);
                } else {
                    mUpdateDialog.setCancelable(true);
                    mUpdateDialog.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // 取消
                            UpdateManager.setCheckNextTime(true);
                            // The static flag set just above makes checkUpdate skip until it is
                            // reset.
                            mUpdateDialog.dismiss();
                            mUpdateDialog = null;
                        }
                    });
                }

                mUpdateDialog.findViewById(R.id.sure_btn).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Starts the download; the offer dialog is left as it is.
                        toGetNewAPK();
                    }
                });
            }

            if (!mUpdateDialog.isShowing()) {
                mUpdateDialog.show();
            }
        } catch (Exception e) {
            FtspLog.error("升级对话框弹出异常", e);
        }
	}
}
