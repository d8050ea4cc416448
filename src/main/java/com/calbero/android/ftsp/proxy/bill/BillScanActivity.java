/*
 * Drives the invoice scan screen, which reads QR or Data Matrix codes from the camera and turns
 * each decode into an invoice fetch. A decoded string goes to the presenter for validation; on
 * success the invoice is kept in mCurFtspFpListBean, the preview stops, a loading dialog opens and
 * a PostScanBillEvent asks for the invoice to be fetched. Success and failure events are accepted
 * only when their invoice number and code match that pending invoice, and lead to the detail page
 * or a failure dialog. Decodes made while offline, validation toasts and dialog dismissals call
 * postDecodeResult's helper postDelayScan, which calls reScan after 1500 ms. A singleton network
 * receiver stops or restarts the preview and toggles a cover overlay.
 */
package com.calbero.android.ftsp.proxy.bill;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.calbero.android.ftsp.common.business.global.widget.TitleBar;
import com.calbero.android.ftsp.common.ftspapi.bean.fp.FtspFpListBean;
import com.calbero.android.ftsp.common.library.zxing.camera.CameraManager;
import com.calbero.android.ftsp.common.library.zxing.decoding.CaptureActivity;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.proxy.bill.bean.PostBillFailedMessage;
import com.calbero.android.ftsp.proxy.bill.contracts.BillContentValidateContract;
import com.calbero.android.ftsp.proxy.bill.domain.BillDataService;
import com.calbero.android.ftsp.proxy.bill.event.PostBillSuccessEvent;
import com.calbero.android.ftsp.proxy.bill.event.PostScanBillEvent;
import com.calbero.android.ftsp.proxy.bill.presenters.BillContentValidatePresenter;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.NetworkUtil;
import com.calbero.android.ftsp.utils.StringUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.Locale;

/**
 * 发票扫码页面
 */
public class BillScanActivity extends CaptureActivity implements BillContentValidateContract.View {

    /**
     * Bundle keys written by start and read back in checkBundleArgs, so both sides must keep the
     * same key.
     */
    private static final String EXTRA_PARAM_SSQJ = "mSsQj";
    private static final String EXTRA_PARAM_ZTXX_ID = "ztztxxId";
    private static final String EXTRA_PARAM_FP_LX = "fplx";
    /**
     * 当前会计区间（账套）
     */
    private String mCurrKjqj;

    /**
     * Account set id from the bundle; it goes to the presenter, the manual entry page and the
     * detail page.
     */
    private String mZtztxxId;

    /**
     * Invoice whose fetch is pending; when it is null both event handlers ignore every event, and
     * its number and code filter events for other invoices.
     */
    private FtspFpListBean mCurFtspFpListBean;

    /**
     * Runs the delayed rescans posted by postDelayScan; each call queues its own runnable, so
     * several calls give several reScan calls.
     */
    private Handler mHandler = new Handler();

    private TextView mTvMessage;

    /**
     * Built once by showLoadDialog and reused; its dismiss listener restarts the preview and
     * schedules a rescan.
     */
    private Dialog mLoadingDialog;

    private BillContentValidateContract.Presenter mPresenter;

    private View mRlCover;

    private TextView mTvNoNet;

    /**
     * 发票类型：默认未知
     */
    private int mFplx = 0;

    /**
     * Built once by showFailedDialog; later failures only change its icon and text.
     */
    private Dialog mFailedDialog;

    private ImageView mIvIcon;

    private TextView mTvFailedMessage;

    /**
     * Packs the period, account set id and invoice type under the keys that checkBundleArgs reads,
     * plus the scan format and mode settings.
     */
    public static void start(Activity activity, String ssQj, String ztztxxId, int fplx) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_PARAM_SSQJ, ssQj);
        bundle.putString(EXTRA_PARAM_ZTXX_ID, ztztxxId);
        bundle.putInt(EXTRA_PARAM_FP_LX, fplx);
        // Gives the comma-separated list "QR_CODE,DATA_MATRIX", so both code types are accepted.
        bundle.putString("SCAN_FORMATS", "QR_CODE," + BarcodeFormat.DATA_MATRIX.name());
        bundle.putString("SCAN_MODE", "QR_CODE_MODE");
        ActivityUtil.startIntentBundle(activity, BillScanActivity.class, bundle);
    }

    @Override
    protected boolean checkBundleArgs(Bundle bundle) {
        // The superclass result is ignored. A null bundle returns true and leaves the fields at
        // their defaults, with mFplx at 0. Otherwise the method returns false for an empty period,
        // an empty id, or a type outside 1..2; for example, fplx 3 is rejected.
        super.checkBundleArgs(bundle);
        if (bundle != null) {
            mCurrKjqj = bundle.getString(EXTRA_PARAM_SSQJ);
            if (TextUtils.isEmpty(mCurrKjqj)) {
                return false;
            }
            mZtztxxId = bundle.getString(EXTRA_PARAM_ZTXX_ID);
            if (TextUtils.isEmpty(mZtztxxId)) {
                return false;
            }
            // A missing type reads as 0, which the range check below rejects.
            mFplx = bundle.getInt(EXTRA_PARAM_FP_LX, 0);
            // 发票类型只接受 1 或 2
            if (mFplx < 1 || mFplx > 2) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_bill_scan;
    }

    @Override
    public void onCreateOk(Bundle savedInstanceState) {
        super.onCreateOk(savedInstanceState);
        mRlCover = findViewById(R.id.rl_cover);
        mTvNoNet = findViewById(R.id.tv_no_net);

        findViewById(R.id.rv_manual).setOnClickListener(v -> onManualClick());

        // The presenter gets the id, period and type stored by checkBundleArgs; setPresenter keeps
        // this instance afterwards.
        mPresenter = new BillContentValidatePresenter(this, BillDataService.getInstance(), mZtztxxId, mCurrKjqj, mFplx);
        // The receiver is a process-wide singleton, and this call replaces any earlier callback.
        // Callbacks may arrive off the main thread, so each UI change is posted to the main
        // looper.
        BillScanListenNetworkReceiver.getInstance().setCallback(new BillScanListenNetworkReceiver.Callback() {
            @Override
            public void notAvailable() {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        CameraManager.get().stopPreview();
                        mRlCover.setVisibility(View.VISIBLE);
                        mTvNoNet.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void isAvailable() {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        CameraManager.get().startPreview();
                        mRlCover.setVisibility(View.GONE);
                        mTvNoNet.setVisibility(View.GONE);
                    }
                });
            }
        });
        BillScanListenNetworkReceiver.register(this);
        // Applies the offline state right away, without waiting for a receiver callback.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            CameraManager.get().stopPreview();
            mRlCover.setVisibility(View.VISIBLE);
            mTvNoNet.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setTitleBar(TitleBar titleBar) {
        titleBar.setTitle("扫一扫");
    }

    @Override
    public void onDestroy() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        // Unregisters from the same singleton. The callback set above stays attached to it.
        BillScanListenNetworkReceiver.unregister(this);
        super.onDestroy();
    }

    @Override
    protected void postDecodeResult(Result result, Bitmap barcode) {
        super.postDecodeResult(result, barcode);
        String content = result.getText();
        FtspLog.debug("发票二维码扫描结果 =" + content);
        // When offline, nothing is sent for validation; scanning resumes after the delay.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            postDelayScan();
        } else {
            mPresenter.validateScannedQrCode(content);
        }
    }

    @Override
    public void onValidateSuccess(FtspFpListBean bean) {
        // Must be set before showLoadDialog, which reads the invoice number from it.
        mCurFtspFpListBean = bean;
        // 停止预览
        CameraManager.get().stopPreview();
        showLoadDialog();
        // 通知后台获取发票
        EventBus.getDefault().post(new PostScanBillEvent(mCurFtspFpListBean, mFplx));
    }

    @Override
    public void setPresenter(BillContentValidateContract.Presenter presenter) {
        // Ignores later presenters once onCreateOk has created one.
        if (null == mPresenter) {
            this.mPresenter = presenter;
        }
    }

    @Override
    public void toastMessage(int message) {
        super.toastMessage(message);
        // Validation failures shown as toasts resume scanning after the delay. The text variant
        // below also restarts the camera preview first.
        postDelayScan();
    }

    @Override
    public void toastMessage(CharSequence message) {
        super.toastMessage(message);
        CameraManager.get().startPreview();
        postDelayScan();
    }

    void onManualClick() {
        // The invoice passed on is null unless a scan is still pending.
        NewlyCreatedBillActivity.start(this, mCurrKjqj, mZtztxxId, mCurFtspFpListBean, mFplx);
    }

    /**
     * Inflates and wires the dialog only on the first call. The message text is refreshed on every
     * call, so a second invoice shows its own number.
     */
    private void showLoadDialog() {
        if (null == mLoadingDialog) {
            View view = getLayoutInflater().inflate(R.layout.layout_bill_scan_load_dialog, null);
            mTvMessage = view.findViewById(R.id.tv_message);
            Button btnScanNext = view.findViewById(R.id.btn_scan_next);
            Button btnBack = view.findViewById(R.id.btn_back);
            View.OnClickListener listener = v -> {
                // Clears the pending invoice before dismissing, so late events for it are ignored.
                // The dismiss listener then posts a second delayed rescan after the immediate
                // reScan here.
                if (v.getId() == R.id.btn_scan_next) {
                    CameraManager.get().startPreview();
                    reScan();
                    mCurFtspFpListBean = null;
                    mLoadingDialog.dismiss();
                } else if (v.getId() == R.id.btn_back) {
                    finish();
                }
            };
            btnScanNext.setOnClickListener(listener);
            btnBack.setOnClickListener(listener);
            mLoadingDialog = new AlertDialog.Builder(this).setView(view).create();
            // Touches outside the dialog are ignored. The back key can still cancel it, because
            // setCancelable is not called.
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    CameraManager.get().startPreview();
                    postDelayScan();
                }
            });
        }
        // For invoice number 12345678 the text begins "No 12345678的发票…".
        mTvMessage.setText(String.format(Locale.CHINESE, "No %s的发票已经扫描成功，正在加载发票详细信息，可以扫描下一张", mCurFtspFpListBean.getFpHm()));
        mLoadingDialog.show();
    }

    /**
     * 开始下一次扫描
     */
    private void postDelayScan() {
        // The 1500 ms delay gives the user time to move the camera before the next decode.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                reScan();
            }
        }, 1500);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onPostBillSuccess(PostBillSuccessEvent event) {
        // Opens the detail page only when the event's invoice number (FpHm) and code (FpDm) both
        // match the pending invoice. The pending invoice is cleared before the page opens and this
        // screen finishes.
        if (mCurFtspFpListBean != null) {
            FtspFpListBean data = event.mData;
            if (StringUtils.equals(data.getFpHm(), mCurFtspFpListBean.getFpHm())
                    && StringUtils.equals(data.getFpDm(), mCurFtspFpListBean.getFpDm())) {
                mCurFtspFpListBean = null;
                BillDetailActivity.start(this, data, mCurrKjqj, mZtztxxId, mFplx);
                finish();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onPostFailed(PostBillFailedMessage message) {
        if (mCurFtspFpListBean != null) {
            FtspFpListBean data = message.mFtspFpListBean;
            // Unlike the success handler, this one checks the event's invoice for null before
            // comparing it.
            if (data != null
                    && StringUtils.equals(data.getFpHm(), mCurFtspFpListBean.getFpHm())
                    && StringUtils.equals(data.getFpDm(), mCurFtspFpListBean.getFpDm())) {
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    // Dismissing the loading dialog also restarts the preview and schedules a
                    // rescan through its dismiss listener, while the failure dialog is shown.
                    mLoadingDialog.dismiss();
                }

                showFailedDialog(message);
            }
        }
    }

    /**
     * 失败弹框
     */
    private void showFailedDialog(PostBillFailedMessage message) {
        if (mFailedDialog == null) {
            View view = getLayoutInflater().inflate(R.layout.layout_net_break_dialog, null);
            mIvIcon = view.findViewById(R.id.iv_icon);
            mTvFailedMessage = view.findViewById(R.id.tv_message);

            Button btnOk = view.findViewById(R.id.btn_ok);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mFailedDialog.dismiss();
                }
            });
            mFailedDialog = new AlertDialog.Builder(this).setView(view).create();
        }
        // A type matching no case leaves the icon and text from the previous failure, or the
        // layout defaults the first time.
        switch (message.mType) {
            case PostBillFailedMessage.ERROR_NORMAL: // 网络失败
                mIvIcon.setImageResource(R.drawable.placeholder_no_wifi);
                mTvFailedMessage.setText("网络似乎断开了！\n获取失败，请稍后重试");
                break;
            case PostBillFailedMessage.ERROR_SOCIAL_CODE_LACKED: // 没有社会信用代码
                mIvIcon.setImageResource(R.drawable.placeholder_empty);
                mTvFailedMessage.setText("请维护统一社会信用代码");
                break;
            case PostBillFailedMessage.ERROR_TOAST:
                mIvIcon.setImageResource(R.drawable.placeholder_empty);
                mTvFailedMessage.setText(message.errorMessage);
                break;
        }
        mFailedDialog.show();
    }
}
