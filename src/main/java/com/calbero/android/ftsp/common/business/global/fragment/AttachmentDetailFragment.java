/*
 * Shows one attachment and lets the user download it, cancel, or open the downloaded copy.
 * initView maps the file info to a name, icon and size label, then picks the downloaded or initial
 * state by checking whether the file already sits at its cache path (file ID folder plus file
 * name). A tap on the operation text calls startDownloadFile, which downloads on an io thread
 * under mDownloadLock, posts progress text to the main thread and delivers the result there.
 * Cancelling, leaving the screen or a failure resets the view through initStatus, which deletes
 * the cached file whenever mHasCanceled is set.
 */
package com.calbero.android.ftsp.common.business.global.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.business.global.activity.BaseActivity;
import com.calbero.android.ftsp.common.business.global.activity.NoticeAttachmentActivity;
import com.calbero.android.ftsp.common.ftspapi.apis.SdpWjxxApi;
import com.calbero.android.ftsp.common.ftspapi.bean.file.FtspApiFileInfo;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;
import com.calbero.android.ftsp.common.util.AppUtil;
import com.calbero.android.ftsp.utils.FileUtils;
import com.calbero.android.ftsp.utils.NetworkUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Locale;

public class AttachmentDetailFragment extends BaseFragment implements View.OnClickListener{
    private static final String EXTRA_PARAM = "extra_file_info";

    /**
     * Set by a cancel or a failed download; makes initStatus delete the cached file and makes a
     * download result that arrives later be deleted instead of shown.
     */
    private boolean mHasCanceled = false;
    private boolean mHasDownloaded;
    private boolean mIsDownloading = false;
    TextView mTvName;
    ImageView mIvDesc;
    TextView mTvOperation, mTvSize;
    ProgressBar mDownProgressBar;
    private double mShowSize;
    private String mShowSizeStr;
    LinearLayout mLlDown;
    ImageView mIvDownCancel;
    private FtspApiFileInfo mFileInfo;
    private String mDownloadedFileURL;
    private final Object mDownloadLock = new Object();
    /**
     * Incremented for each started download; a result whose captured ID no longer matches is
     * ignored, so only the latest download updates the view.
     */
    private int mDownloadId;


    public static AttachmentDetailFragment newInstance(FtspApiFileInfo info){
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_PARAM,info);
        AttachmentDetailFragment fragment = new AttachmentDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_attachment_detail;
    }

    @Override
    public void onViewCreatedOk(View view, Bundle savedInstanceState) {
        mIvDesc = view.findViewById(R.id.desc_iv);
        mTvName = view.findViewById(R.id.name_tv);
        mTvOperation = view.findViewById(R.id.oper_tv);
        mLlDown = view.findViewById(R.id.down_ll);
        mDownProgressBar = view.findViewById(R.id.down_progress_bar);
        mIvDownCancel = view.findViewById(R.id.down_cancel_iv);
        mTvSize = view.findViewById(R.id.size_tv);
        mIvDownCancel.setOnClickListener(this);
        mTvOperation.setOnClickListener(this);
        if (getArguments()!=null){
            mFileInfo = getArguments().getParcelable(EXTRA_PARAM);
        }
        initView();
    }

    /**
     * Switches the fragment to another file; the views must already be bound by onViewCreatedOk,
     * since initView writes to them.
     */
    public void  setData(FtspApiFileInfo fileInfo){
        mFileInfo = fileInfo;
        initView();
    }

    /**
     * Needs mFileInfo set, either from the arguments or from setData; the size number and text
     * kept here later drive the progress label.
     */
    private void initView() {
        NoticeAttachmentActivity.AttachmentModel model = NoticeAttachmentActivity.transfer(mFileInfo);
        mTvName.setText(model.mName);
        Glide.with(this).load(model.mImageRes).into(mIvDesc);
        mShowSize = model.mSize;
        mShowSizeStr = model.mSizeText;
        // 设置文件的是否可下载、已下载。。。等状态。。
        File file = AppUtil.genFtspApiDownloadFile(mContext, mFileInfo.getId() + File.separator + mFileInfo.getName());
        if (file.exists()) {
            mDownloadedFileURL = file.getAbsolutePath();
            downloadedStatus();
        } else {
            initStatus();
        }
    }

    @Override
    public void onStop() {
        // Leaving the screen mid-download only switches to the cancelled state; the download keeps
        // running, and its result is deleted when it arrives because mHasCanceled is then true.
        if (mIsDownloading) {
            downloadCancelStatus();
        }
        super.onStop();
    }

    protected int getContentViewResId() {
        return R.layout.activity_notice_attachment;
    }

    /**
     * 初始化下载显示
     */
    public void initStatus() {
        mLlDown.setVisibility(View.GONE);
        mTvOperation.setVisibility(View.VISIBLE);
        mTvOperation.setText("开始下载");
        mDownProgressBar.setProgress(0);
        mHasDownloaded = false;
        mTvSize.setText(mShowSizeStr);
        // The cached file is removed only after a cancel or failure, so a partly written file is
        // not later treated as downloaded by initView's exists check.
        if (mHasCanceled) {
            File deleteFiles = AppUtil.genFtspApiDownloadFile(mContext, mFileInfo.getId() + File.separator + mFileInfo.getName());
            FileUtils.delete(deleteFiles);
        }
    }

    private void downloadingStatus() {
        mLlDown.setVisibility(View.VISIBLE);
        mTvOperation.setVisibility(View.GONE);
        mIsDownloading = true;
    }

    private void downloadedStatus() {
        mLlDown.setVisibility(View.GONE);
        mTvOperation.setVisibility(View.VISIBLE);
        mHasDownloaded = true;
        mIsDownloading = false;
        mTvSize.setText(mShowSizeStr);
        mTvOperation.setText("选择应用打开");
    }

    @Override
    public void onClick(View v) {
        // When AppUtil.isFastClick(1200) reports true the tap is dropped, so quick repeated taps
        // do not each trigger an action.
        if (AppUtil.isFastClick(1200)) {
            return;
        }

        if (v == mTvOperation) {
            if (mHasDownloaded) {
                if (mDownloadedFileURL != null) {
                    FileUtils.openFiles(mContext, mDownloadedFileURL);
                }
            } else {
                // 检测联网
                if (NetworkUtil.isNetworkAvailable(mContext)) {
                    // Clears an earlier cancel so the new result is kept rather than deleted.
                    mHasCanceled = false;
                    // 状态：下载进行中
                    downloadingStatus();
                    // 开始下载
                    startDownloadFile();
                } else {
                    toastMessage(getString(R.string.no_net_available));
                }
            }
        }
        if (v == mIvDownCancel) {
            downloadCancelStatus();
        }
    }

    private void toastMessage(String message) {
        ((BaseActivity) mActivity).toastMessage(message);
    }

    private void startDownloadFile() {
        SdpWjxxApi sdpWjxxApi = new SdpWjxxApi();
        // Captured per call so the subscriber callbacks can tell whether a newer download has
        // since started.
        final int downloadId = ++mDownloadId;
        Observable.create((ObservableOnSubscribe<File>) emitter -> {
          // Serializes downloads: a second one waits here until the first finishes, so two
          // downloads from this fragment do not write the same path at once.
          synchronized (mDownloadLock) {
            // 文件存储地址
            String path = AppUtil.genFtspApiDownloadFile(mContext, mFileInfo.getId() + File.separator +
                    mFileInfo.getName()).getAbsolutePath();
            try {
                // 下载文件
                File file = sdpWjxxApi.download(mFileInfo.getId(), false, path, (bytesRead, contentLength, done) -> {
                    // Whole-number percentage from integer division; for 512 of 2048 bytes it is
                    // 25, and the label shows 0.25 times mShowSize, then the last two characters
                    // of mShowSizeStr, a slash and the full size text.
                    long current = bytesRead * 100 / contentLength;
                    // Runs on the io thread: the text is set on the main thread, or the view throws.
                    mTvSize.post(() -> mTvSize.setText(String.format(Locale.CHINA, "%.2f", current / 100D * mShowSize) +
                            mShowSizeStr.substring(mShowSizeStr.length() - 2) +
                            "/" + mShowSizeStr));
                });
                emitter.onNext(file);
            } catch (FtspApiException e) {
                if (!emitter.isDisposed()) {
                    emitter.onError(e);
                }
            }
          }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(file -> {
            if (downloadId != mDownloadId) {
                return;
            }
            mDownloadedFileURL = file.getAbsolutePath();
            // 若是已经取消，删除文件
            if (mHasCanceled) {
                FileUtils.delete(new File(mDownloadedFileURL));
                initStatus();
                return;
            }
            // 状态：已完成下载
            downloadedStatus();
        }, e -> {
            if (downloadId != mDownloadId) {
                return;
            }
            // Marks the state cancelled so initStatus also deletes whatever was written at the
            // cache path.
            mHasCanceled = true;
            // mDownloadedFileURL holds the path set by the last completed download or by initView,
            // if either has run.
            if (mDownloadedFileURL != null) {
                FileUtils.delete(new File(mDownloadedFileURL));
            }
            initStatus();
        });
    }

    /**
     * Shared by the cancel button and onStop: shows a toast, then resets to the initial state,
     * which deletes the cached file.
     */
    private void downloadCancelStatus() {
        toastMessage("已取消");
        mHasCanceled = true;
        mIsDownloading = false;
        initStatus();
    }

}
