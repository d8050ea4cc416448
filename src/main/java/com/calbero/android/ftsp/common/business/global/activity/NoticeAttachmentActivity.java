/*
 * Shows notice attachments either as a list or as one file's detail, using two fragments placed in
 * the same container. start takes either one file or a list, and checkBundleArgs accepts the
 * launch only if one of them is present. onCreateOk adds the list fragment when a non-empty list
 * was given, and otherwise adds the detail fragment for the single file. switchToDetail brings up
 * the detail for a tapped file, and onBackPressed returns from detail to the list. mIsDetailView
 * and mHasPreviewView track which view is showing, the title text survives recreation, and
 * transfer turns a file record into an AttachmentModel with an icon and a size label.
 */
package com.calbero.android.ftsp.common.business.global.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.business.global.fragment.AttachmentDetailFragment;
import com.calbero.android.ftsp.common.business.global.fragment.AttachmentListFragment;
import com.calbero.android.ftsp.common.business.global.widget.TitleBar;
import com.calbero.android.ftsp.common.ftspapi.bean.file.FtspApiFileInfo;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NoticeAttachmentActivity extends DefaultTitleBarActivity {

    private static final String EXTRA_FILE_INFO = "file_info";
    private static final String EXTRA_FILE_INFO_LIST = "file_info_list";
    private static final String TAG_LIST = "attachment_list";
    private static final String TAG_DETAIL = "attachment_detail";
    private static final String STATE_TITLE = "state_title";
    /**
     * True when launched with a non-empty list, which is what lets back return from detail to the
     * list.
     */
    private boolean mHasPreviewView = false;
    /**
     * True while the detail fragment is the one on screen; onBackPressed decides on it.
     */
    private boolean mIsDetailView;
    /**
     * Non-null only when a saved state supplied a title, which marks this as a recreated activity.
     */
    private String mRestoredTitle;

    private AttachmentListFragment mAttachmentListFragment;
    private AttachmentDetailFragment mAttachmentDetailFragment;


    private FtspApiFileInfo mFileInfo;
    private List<FtspApiFileInfo> mFileInfoList;
    private TitleBar mTitleBar;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_notice_attachment;
    }


    public static void start(Context context, FtspApiFileInfo file) {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_FILE_INFO, file);
        ActivityUtil.startIntentBundle(context, NoticeAttachmentActivity.class, args);
    }

    public static void start(Context context, List<FtspApiFileInfo> files) {
        Bundle args = new Bundle();
        // Copied into an ArrayList because the bundle stores parcelable lists as ArrayList.
        args.putParcelableArrayList(EXTRA_FILE_INFO_LIST, new ArrayList<>(files));
        ActivityUtil.startIntentBundle(context, NoticeAttachmentActivity.class, args);
    }

    /**
     * Returns a model that keeps its defaults (empty name, icon 0, size 0, "0KB") when the file is
     * null or its name is empty.
     */
    public static AttachmentModel transfer(FtspApiFileInfo file) {
        AttachmentModel model = new AttachmentModel();
        if (null != file) {
            String filename = file.getName();
            if (!StringUtils.isEmpty(filename)) {
                model.mName = filename;
                // Suffixes are matched case-sensitively, so "A.JPG" gets the generic file icon.
                if (filename.endsWith("jpg") || filename.endsWith("png") || filename.endsWith("jpeg") || filename.endsWith("gif") || filename.endsWith("bmp")) {
                    model.mImageRes = R.drawable.enclosure_image;
                } else if (filename.endsWith("doc") || filename.endsWith("docx") || filename.endsWith("wps")) {
                    model.mImageRes = R.drawable.enclosure_word;
                } else if (filename.endsWith("xls") || filename.endsWith("xlsx")) {
                    model.mImageRes = R.drawable.enclosure_excel;
                } else if (filename.endsWith("ppt") || filename.endsWith("pptx") || filename.endsWith("dps")) {
                    model.mImageRes = R.drawable.enclosure_ppt;
                } else if (filename.endsWith("pdf")) {
                    model.mImageRes = R.drawable.enclosure_pdf;
                } else {
                    model.mImageRes = R.drawable.enclosure_file;
                }
                // TODO: file size,1024, or 1000?
                double size = (1.0 * file.getSize()) / 1024;
                String sizeText;
                if (size >= 1024) {
                    size = size / 1024;
                    sizeText = String.format(Locale.ENGLISH, "%.2fMB", size);
                } else {
                    sizeText = String.format(Locale.ENGLISH, "%.2fKB", size);
                }
                // mSize is stored in whichever unit the label uses, KB or MB.
                model.mSize = size;
                model.mSizeText = sizeText;
            }
        }
        return model;
    }

    public void switchToDetail(FtspApiFileInfo info) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The detail fragment is created and added only once; later calls just swap its data, so
        // repeated taps don't add more fragments.
        if (null == mAttachmentDetailFragment) {
            mAttachmentDetailFragment = AttachmentDetailFragment.newInstance(info);
            transaction.add(R.id.container, mAttachmentDetailFragment, TAG_DETAIL);
        } else {
            mAttachmentDetailFragment.setData(info);
        }
        // Allowing state loss lets the switch go through even after the activity has saved its
        // state.
        transaction.show(mAttachmentDetailFragment).commitAllowingStateLoss();
        mTitleBar.setTitle(info.getName());
        mIsDetailView = true;
    }


    @Override
    protected boolean checkBundleArgs(Bundle arguments) {
        if (arguments != null) {
            mFileInfo = arguments.getParcelable(EXTRA_FILE_INFO);
            mFileInfoList = arguments.getParcelableArrayList(EXTRA_FILE_INFO_LIST);
        }
        // The launch is accepted if either the single file or a non-empty list is present.
        if (null == mFileInfo && (mFileInfoList == null || mFileInfoList.isEmpty())) {
            return false;
        }
        return true;
    }

    @Override
    protected void onCreateOk(Bundle savedInstanceState) {
        mHasPreviewView = null != mFileInfoList && !mFileInfoList.isEmpty();
        // When both a list and a single file are passed, the list takes precedence and no detail
        // is shown at first.
        mIsDetailView = !mHasPreviewView && mFileInfo != null;
        FragmentManager fm = getSupportFragmentManager();
        // onCreateOk gets the intent extras; the title saved in the state is set only on recreation.
        if (mRestoredTitle != null) {
            mAttachmentListFragment = (AttachmentListFragment) fm.findFragmentByTag(TAG_LIST);
            mAttachmentDetailFragment = (AttachmentDetailFragment) fm.findFragmentByTag(TAG_DETAIL);
            // Reusing the fragments the manager restored under their tags keeps them from being
            // added a second time, and detail mode follows whether the restored detail fragment is
            // visible.
            if (mAttachmentListFragment != null || mAttachmentDetailFragment != null) {
                mIsDetailView = mAttachmentDetailFragment != null && !mAttachmentDetailFragment.isHidden();
                mTitleBar.setTitle(mRestoredTitle);
                return;
            }
        }
        // Reached on first creation, or on recreation when no tagged fragment was restored.
        FragmentTransaction transaction = fm.beginTransaction();
        if (mHasPreviewView) {
            mTitleBar.setTitle("附件");
            mAttachmentListFragment = AttachmentListFragment.newInstance(mFileInfoList);
            transaction.add(R.id.container, mAttachmentListFragment, TAG_LIST);
            transaction.show(mAttachmentListFragment);
        }
        if (mIsDetailView) {
            mTitleBar.setTitle(mFileInfo.getName());
            mAttachmentDetailFragment = AttachmentDetailFragment.newInstance(mFileInfo);
            transaction.add(R.id.container, mAttachmentDetailFragment, TAG_DETAIL);
            transaction.show(mAttachmentDetailFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void handleSavedInstanceState(Bundle savedInstanceState) {
        super.handleSavedInstanceState(savedInstanceState);
        mRestoredTitle = savedInstanceState.getString(STATE_TITLE);
    }

    @Override
    protected void saveOutState(Bundle outState) {
        super.saveOutState(outState);
        // The current title text is saved so a recreated screen shows the same heading.
        outState.putString(STATE_TITLE, String.valueOf(mTitleBar.getTitleTextView().getText()));
    }

    @Override
    protected void setTitleBar(TitleBar titleBar) {
        mTitleBar = titleBar;
        // A middle ellipsis keeps the end of long file names, such as the extension, visible.
        mTitleBar.getTitleTextView().setEllipsize(TextUtils.TruncateAt.MIDDLE);
    }

    @Override
    public void onBackPressed() {
        // Default back handling applies when the list is showing, or when the detail was opened on
        // its own with no list behind it.
        if (!mIsDetailView || !mHasPreviewView) {
            super.onBackPressed();
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.hide(mAttachmentDetailFragment);
        transaction.show(mAttachmentListFragment);
        // Commits immediately so the fragment states match mIsDetailView before another back press
        // arrives.
        transaction.commitNowAllowingStateLoss();
        mTitleBar.setTitle("附件");
        mIsDetailView = false;
    }

    /**
     * Display data for one attachment row; the defaults remain when transfer gets no usable file.
     */
    public static class AttachmentModel {
        public String mName = "";
        public int mImageRes;
        public double mSize;
        public String mSizeText = "0KB";
    }
}
