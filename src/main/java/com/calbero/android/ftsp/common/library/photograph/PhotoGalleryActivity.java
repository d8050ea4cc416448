/*
 * Hosts the photo picking flow by switching among four fragments inside R.id.container. Callers
 * start it through the static helpers, which pack columns, the selection limit and clip options
 * into an extras bundle. onCreateOk reads these back and shows the gallery fragment first.
 * Fragments are created lazily, kept in fields and reused, and showFragment shows one of them
 * while hiding the rest. The fragments share state through the getters and setters here, such as
 * the chosen image path and the selection limit.
 */
package com.calbero.android.ftsp.common.library.photograph;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.business.global.activity.BaseActivity;
import com.calbero.android.ftsp.common.library.photograph.fragment.ChooseGalleryFragment;
import com.calbero.android.ftsp.common.library.photograph.fragment.PhotoClipFragment;
import com.calbero.android.ftsp.common.library.photograph.fragment.PhotoGalleryFragment;
import com.calbero.android.ftsp.common.library.photograph.fragment.PhotoPreviewFragment;
import com.calbero.android.ftsp.utils.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

public class PhotoGalleryActivity extends BaseActivity {

    /**
     * 显示的列数
     */
    public static final String NUM_COL = "num_col";

    /**
     * 最大选择个数
     */
    public static final String NUM_LIMIT = "num_limit";

    /**
     * Fragment 切换标志
     */
    public static final String FLAG_CHOOSE = "chooseFlag";
    /**
     * Pass these FLAG_ values exactly; showFragment recognizes only these four.
     */
    public static final String FLAG_PREVIEW = "previewFlag";
    public static final String FLAG_CLIP = "clipFlag";
    public static final String FLAG_GALLERY = "galleryFlag";

    /** 是否显示裁剪界面 */
    public static final String TO_CLIP = "clip";
    /** 是否显示缩略图 */
    public static final String TO_PREVIEW = "preview";

    /**
     * 裁减宽度
     */
    public static final String MAX_WIDTH = "maxWidth";

    /**
     * 裁减高度
     */
    public static final String MAX_HEIGHT = "maxHeight";

    /**
     * 裁减大小
     */
    public static final String MAX_SIZE = "maxSize";

    /** 裁剪比例 */
    public static final String REQ_WEIGHT = "weight";

    /** 裁剪形状 */
    public static final String SHAPE_ROUND = "shape";

    /** 上传标记 */
    public static final String UPLOAD = "upload";

    public static final String RESULT_KEY = "result";
    public static final String CLIP_RESULT_KEY = "clip_result";

    /** 读取图片库权限请求码 */
    public static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 909;

    private FragmentManager mFragmentManager;
    private PhotoGalleryFragment mPhotoGalleryFragment;
    private PhotoPreviewFragment mPhotoPreviewFragment;
    private ChooseGalleryFragment mChooseGalleryFragment;
    private PhotoClipFragment mPhotoClipFragment;

    /** 每行显示的图片数量 */
    private int mNumColumns = 3;

    /** 最大允许选择的图片数量 */
    public static int sNumLimit = 1;

    /** 是否裁剪 */
    private boolean mToClip;
    /** 显示缩略图 */
    private boolean mToPreview;

    /** 当前选中的图片路径 */
    private String mChosenImgPath = "";

    /** 宽高比 */
    private String mClipScale;

    /**
     * Plain pick mode: only columns and limit are sent, so TO_CLIP and TO_PREVIEW fall back to
     * false in onCreateOk.
     */
    public static void startActivityForResult(Activity activity, int requestCode, int numColumns,int numLimit) {
        Bundle bundle = new Bundle();
        bundle.putInt(NUM_COL, numColumns);
        bundle.putInt(NUM_LIMIT, numLimit);
        ActivityUtil.startIntentBundleForResult(activity,PhotoGalleryActivity.class,bundle,requestCode);
    }

    /**
     * Same as startActivityForResult, with TO_PREVIEW also set to true.
     */
    public static void startActivityForPreviewResult(Activity activity, int requestCode, int numColumns,int numLimit) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(TO_PREVIEW, true);
        bundle.putInt(NUM_COL, numColumns);
        bundle.putInt(NUM_LIMIT, numLimit);
        ActivityUtil.startIntentBundleForResult(activity,PhotoGalleryActivity.class,bundle,requestCode);
    }

    /**
     * Sets TO_CLIP and copies the crop limits, ratio string, shape and upload flag; maxWith is
     * sent under the MAX_WIDTH key.
     */
    public static void startActivityForClipResult(Activity activity, PhotoClipRequest photoClipRequest) {
        Bundle bundle = new Bundle();
        bundle.putInt(NUM_COL, photoClipRequest.numColumns);
        bundle.putInt(NUM_LIMIT, photoClipRequest.numLimit);
        bundle.putBoolean(TO_CLIP, true);
        bundle.putInt(MAX_WIDTH, photoClipRequest.maxWith);
        bundle.putInt(MAX_HEIGHT, photoClipRequest.maxHeight);
        bundle.putInt(MAX_SIZE, photoClipRequest.maxSize);
        bundle.putString(REQ_WEIGHT, photoClipRequest.recWidth);
        bundle.putBoolean(SHAPE_ROUND, photoClipRequest.shapeRound);
        bundle.putBoolean(UPLOAD, photoClipRequest.upload);
        ActivityUtil.startIntentBundleForResult(activity,PhotoGalleryActivity.class,bundle,photoClipRequest.requestCode);
    }

    /**
     * Builds the same bundle as the activity version, but launches through ActivityUtil's fragment
     * variant with the given fragment.
     */
    public static void startActivityForClipResult(Fragment fragment, PhotoClipRequest photoClipRequest) {
        Bundle bundle = new Bundle();
        bundle.putInt(NUM_COL, photoClipRequest.numColumns);
        bundle.putInt(NUM_LIMIT, photoClipRequest.numLimit);
        bundle.putBoolean(TO_CLIP, true);
        bundle.putInt(MAX_WIDTH, photoClipRequest.maxWith);
        bundle.putInt(MAX_HEIGHT, photoClipRequest.maxHeight);
        bundle.putInt(MAX_SIZE, photoClipRequest.maxSize);
        bundle.putString(REQ_WEIGHT, photoClipRequest.recWidth);
        bundle.putBoolean(SHAPE_ROUND, photoClipRequest.shapeRound);
        bundle.putBoolean(UPLOAD, photoClipRequest.upload);
        ActivityUtil.startIntentBundleForResultF(fragment,PhotoGalleryActivity.class,bundle,photoClipRequest.requestCode);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_photo_gallery;
    }

    @Override
    protected void onCreateOk(Bundle savedInstanceState) {
        // Missing keys fall back to 3 columns, a limit of 1, no clip and no preview, and
        // mClipScale is null when REQ_WEIGHT is absent. The extras bundle itself must not be null.
        Bundle bundle = getIntent().getExtras();
        mNumColumns = bundle.getInt(NUM_COL,3);
        // Written to a static field, so the value outlives this instance and is overwritten by
        // each launch.
        sNumLimit = bundle.getInt(NUM_LIMIT,1);
        mToClip = bundle.getBoolean(TO_CLIP,false);
        mToPreview = bundle.getBoolean(TO_PREVIEW,false);
        mClipScale = bundle.getString(REQ_WEIGHT);

        mFragmentManager  = getSupportFragmentManager();
        // Starts on the gallery fragment.
        showFragment(FLAG_GALLERY);
    }

    /**
     * Shows the fragment for a FLAG_ value in one transaction: it is added to R.id.container only
     * if not yet added, the other three fields are handed to hideAllFragments, and the transaction
     * is committed. For example, the first FLAG_CLIP call creates PhotoClipFragment, adds it and
     * shows it.
     */
    public void showFragment(String where){
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // The tag must be one of the four FLAG_ constants; any other string leaves fragment null,
        // and isAdded then throws.
        Fragment fragment = getShowingFragment(where);
        if (!fragment.isAdded()) {
            transaction.add(R.id.container, fragment);
        }
        List<Fragment> fragments = shouldHiddenFragments(where);
        ActivityUtil.hideAllFragments(transaction, fragments);
        transaction
                .show(fragment)
                .commit();
    }

    /**
     * Lists all four fragment fields, including any still null, and then removes the one being
     * shown; an unknown tag removes nothing. The tag is mapped to an index the same way as in
     * getShowingFragment.
     */
    private List<Fragment> shouldHiddenFragments(String tag) {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(mPhotoGalleryFragment);
        fragments.add(mPhotoPreviewFragment);
        fragments.add(mPhotoClipFragment);
        fragments.add(mChooseGalleryFragment);
        int where = -1;
        switch (tag) {
            case FLAG_GALLERY:
                where = 0;
                break;
            case FLAG_PREVIEW:
                where = 1;
                break;
            case FLAG_CLIP:
                where = 2;
                break;
            case FLAG_CHOOSE:
                where = 3;
                break;
        }
        switch (where) {
            case 0:
                fragments.remove(mPhotoGalleryFragment);
                break;
            case 1:
                fragments.remove(mPhotoPreviewFragment);
                break;
            case 2:
                fragments.remove(mPhotoClipFragment);
                break;
            case 3:
                fragments.remove(mChooseGalleryFragment);
                break;
        }
        return fragments;
    }

    /**
     * Maps the tag to an index and returns the matching fragment. The fragment is created and
     * stored on first request so the same instance is reused later. An unknown tag returns null.
     */
    private Fragment getShowingFragment(String tag) {
        Fragment fragment = null;
        int where = -1;
        switch (tag) {
            case FLAG_GALLERY:
                where = 0;
                break;
            case FLAG_PREVIEW:
                where = 1;
                break;
            case FLAG_CLIP:
                where = 2;
                break;
            case FLAG_CHOOSE:
                where = 3;
                break;
        }
        switch(where) {
            case 0:
                if (mPhotoGalleryFragment == null) {
                    mPhotoGalleryFragment = new PhotoGalleryFragment();
                }
                fragment = mPhotoGalleryFragment;
                break;
            case 1:
                if (mPhotoPreviewFragment == null) {
                    mPhotoPreviewFragment = new PhotoPreviewFragment();
                }
                fragment = mPhotoPreviewFragment;
                break;
            case 2:
                if (mPhotoClipFragment == null) {
                    mPhotoClipFragment = new PhotoClipFragment();
                }
                fragment = mPhotoClipFragment;
                break;
            case 3:
                if (mChooseGalleryFragment == null) {
                    mChooseGalleryFragment = new ChooseGalleryFragment();
                }
                fragment = mChooseGalleryFragment;
                break;
        }
        return fragment;
    }

    /**
     * Returns the static limit, which reflects the most recent launch of any instance.
     */
    public int getNumLimit() {
        return sNumLimit;
    }

    public int getNumColumns() {
        return mNumColumns;
    }

    public boolean isToClip() {
        return mToClip;
    }

    public boolean isToPreview() {
        return mToPreview;
    }

    /**
     * The path shared between fragments; it starts as an empty string, not null.
     */
    public String getChosenImgPath() {
        return mChosenImgPath;
    }

    public void setChosenImgPath(String chosenImgPath) {
        this.mChosenImgPath = chosenImgPath;
    }

    /**
     * The raw REQ_WEIGHT string from the launch bundle, null when not given; no parsing happens
     * here.
     */
    public String getClipScale() {
        return mClipScale;
    }

    /**
     * Clearing the field makes the next showFragment(FLAG_PREVIEW) build a new
     * PhotoPreviewFragment. The old instance is no longer in the list that showFragment hides.
     */
    public void destroyPhotoPreviewFragment() {
        mPhotoPreviewFragment = null;
    }

    /**
     * Same for the clip fragment: the next FLAG_CLIP request creates a new PhotoClipFragment.
     */
    public void destroyPhotoClipFragment() {
        mPhotoClipFragment = null;
    }
}
