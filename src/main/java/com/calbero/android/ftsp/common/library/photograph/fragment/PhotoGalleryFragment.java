/*
 * Lists device images folder by folder in a grid, loading each folder page by page on an I/O
 * thread. Once storage permission is confirmed, a folder scan fills the static sImageFolders,
 * which ChooseGalleryFragment shares, and shows index 0. A folder picked there arrives as an
 * EventBus message while this fragment is started. Each folder switch clears the shared path list,
 * resets paging and bumps a generation counter so results from earlier loads are dropped, and
 * scrolling near the end requests the next page. In single-pick mode a tap checks the file and
 * passes it to clipping, preview or straight back as the result, depending on the host activity.
 */
package com.calbero.android.ftsp.common.library.photograph.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.application.SysApplication;
import com.calbero.android.ftsp.common.business.global.fragment.BaseFragment;
import com.calbero.android.ftsp.common.library.photograph.EventBusMessage;
import com.calbero.android.ftsp.common.library.photograph.GalleryAdapter;
import com.calbero.android.ftsp.common.library.photograph.ImageFolder;
import com.calbero.android.ftsp.common.library.photograph.PhotoGalleryActivity;
import com.calbero.android.ftsp.common.library.storage.FileManager;
import com.calbero.android.ftsp.common.util.AppUtil;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.FileUtils;
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.FtspToast;
import com.calbero.android.ftsp.utils.ImageUtil;
import com.calbero.android.ftsp.utils.StringUtils;
import com.calbero.android.ftsp.utils.media.Album;
import com.calbero.android.ftsp.utils.media.MediaBean;
import com.calbero.android.ftsp.utils.media.MediaUtils;
import com.calbero.android.ftsp.utils.media.PhotoItem;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * @desc : 相册图片列表
 */

public class PhotoGalleryFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener, AbsListView.OnScrollListener {

    /**
     * Number of images asked of MediaUtils for each page.
     */
    private static final int PAGE_SIZE = 50;
    /**
     * Page of the current folder, starting at 1; updateAlbum resets it and onScroll advances it.
     */
    private int mPage = 1;
    /**
     * Directory of the folder being shown, passed to every page query.
     */
    private String mKeyword = "";
    /**
     * Set when a page comes back empty, which stops further page requests until the next folder
     * switch.
     */
    private boolean mIsLoadFinish = false;
    /**
     * Keeps page loads from overlapping; loadImage returns at once while it is set.
     */
    private boolean mIsLoading = false;
    /**
     * Incremented on each folder switch; a page result whose captured value no longer matches is
     * ignored.
     */
    private int mLoadGeneration = 0;
    /**
     * Static and shared with ChooseGalleryFragment, whose list rows index into it; initAlbumData
     * replaces it.
     */
    protected static List<ImageFolder> sImageFolders;
    /**
     * Static list that the adapter shows; updateAlbum clears it and each page appends to it.
     */
    protected static List<String> sAllImagesPath;
    private GridView mAlbumGridView;
    private RelativeLayout mRlBottom;
    private TextView mTvChoose;
    private TextView mTvCancel;
    private TextView mTvTitle;
    GalleryAdapter mAlbumAdapter;
    PhotoGalleryActivity mPhotoGalleryActivity;
    private boolean mIsWriteExtStoragePermission;

    @Override
    protected int getContentView() {
        return R.layout.fragment_photo_gallery;
    }

    @Override
    public void onViewCreatedOk(View view, Bundle savedInstanceState) {
        mAlbumGridView = (GridView) view.findViewById(R.id.gv_album);
        mRlBottom = (RelativeLayout) view.findViewById(R.id.rl_bottom);
        mTvChoose = (TextView) view.findViewById(R.id.tv_choose);
        mTvCancel = (TextView) view.findViewById(R.id.cancel_btn_tv);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        view.findViewById(R.id.tv_choose).setOnClickListener(this);
        view.findViewById(R.id.cancel_btn_tv).setOnClickListener(this);
        mIsWriteExtStoragePermission = ContextCompat.checkSelfPermission(mActivity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        // A limit of 1 means single pick, which hides the bottom bar; onItemClick acts only in
        // this mode.
        if (PhotoGalleryActivity.sNumLimit == 1) {
            mRlBottom.setVisibility(View.GONE);
        } else {
            mRlBottom.setVisibility(View.VISIBLE);
        }

        // Without mounted external storage nothing is loaded and the grid stays empty.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            FtspToast.showLong(mContext, "暂无外部存储");
            return;
        }
        if (mIsWriteExtStoragePermission) {
            initAlbumData();
        } else {
            String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // The result handler does not check the request code. It only looks at the first
            // permission.
            requestPermissions(perms, PhotoGalleryActivity.REQUEST_STORAGE_READ_ACCESS_PERMISSION);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (permissions.length > 0) {
            if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mIsWriteExtStoragePermission = true;
                initAlbumData();
            } else {
                mPhotoGalleryActivity.toastMessage("相册读取失败，请尝试在手机应用权限管理中打开权限");
            }
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mPhotoGalleryActivity = (PhotoGalleryActivity) context;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so folder choices posted while stopped are not delivered.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_choose) {
            // The folder list opens only with permission, because the folders are scanned only
            // once it is granted.
            if (!mIsWriteExtStoragePermission) {
                mPhotoGalleryActivity.toastMessage("没有读取相册的权限");
                return;
            }
            mPhotoGalleryActivity.showFragment("chooseFlag");
        } else if (id == R.id.cancel_btn_tv) {
            mPhotoGalleryActivity.finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void handleChooseGalleryMsg(EventBusMessage.ChooseGallery msg) {
        // The position is an index into sImageFolders, as listed by ChooseGalleryFragment.
        updateAlbum(msg.mPosition);
    }

    /**
     * 获取最近相册列表
     */

    private void initAlbumData() {
        // Both lists are replaced before the scan. If no folder is found, sImageFolders stays
        // empty and updateAlbum(0) returns without loading.
        sAllImagesPath = new ArrayList<>();
        sImageFolders = new ArrayList<>();
        Observable.create((ObservableOnSubscribe<String>) emitter -> {

            ArrayList<String> permissionDeniedList = new ArrayList<>();
            Map<String, Album> bucketsPicmap = ImageUtil.findGalleries(mContext, permissionDeniedList);

            List<ImageFolder> imageFolders = new ArrayList<>(bucketsPicmap.size());
            int totalCount = 0;
            for (Map.Entry<String, Album> entry : bucketsPicmap.entrySet()) {
                Album item = entry.getValue();
                ImageFolder imageFolder = new ImageFolder();
                imageFolder.setName(item.getTitle());
                imageFolder.setDir(item.getAlbumUri());
                List<PhotoItem> photoList = item.getPhotos();
                // get(0) throws on an album with no photos, which ends the scan with an error that
                // doOnError only logs.
                imageFolder.setFirstImagePath(photoList.get(0).getImageUri());
                int size = photoList.size();
                imageFolder.setCount(size);
                totalCount += size;
                imageFolders.add(imageFolder);
            }
            if (imageFolders.size() != 0) {
                // After reversing, an "all images" entry goes in at index 0 with the summed count
                // and the cover of the first folder in the reversed order; no directory is set on
                // it. For example, folders of 10 and 5 images give an entry counting 15.
                Collections.reverse(imageFolders);
                ImageFolder imageAll = new ImageFolder();
                imageAll.setName("所有图片");
                imageAll.setFirstImagePath(imageFolders.get(0).getFirstImagePath());
                imageAll.setCount(totalCount);
                imageFolders.add(0, imageAll);
                sImageFolders = imageFolders;
            }
            // A single signal; the scan's data reaches the main thread through the static list,
            // not through the emitted value.
            emitter.onNext("");
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> FtspLog.error(throwable.getMessage()))
                .doOnNext(s -> {
                    updateAlbum(0);
                })
                .subscribe();
    }

    private void initAdapter() {
        // Does nothing until initAlbumData has created the list.
        if (sAllImagesPath == null) {
            return;
        }
        // The first call builds the adapter and wires the listeners; later calls only hand over
        // the same list again.
        if (mAlbumAdapter == null) {
            mAlbumAdapter = new GalleryAdapter(SysApplication.getInstance(), sAllImagesPath, PhotoGalleryActivity.sNumLimit);
            mAlbumGridView.setNumColumns(mPhotoGalleryActivity.getNumColumns());
            mAlbumGridView.setAdapter(mAlbumAdapter);
            mAlbumGridView.setOnItemClickListener(this);
            mAlbumGridView.setOnScrollListener(this);
        } else {
            mAlbumAdapter.setData(sAllImagesPath);
        }
    }

    /**
     * 加载最近图片
     */
    private void updateAlbum(int position) {
        if (sImageFolders == null || sImageFolders.size() == 0) {
            return;
        }
        ImageFolder cur = sImageFolders.get(position);
        mTvTitle.setText(cur.getName());
        // Clearing first means nothing from the previous folder shows while the new first page
        // loads.
        sAllImagesPath.clear();
        initAdapter();
        mPage = 1;
        mKeyword = cur.getDir();
        mIsLoadFinish = false;
        // Bumping the generation and clearing mIsLoading lets the new folder's first page start
        // even while an older load runs; that older result is dropped when it arrives.
        mLoadGeneration++;
        mIsLoading = false;
        loadImage(mKeyword, mPage);
    }

    private void loadImage(String dir, int page) {

        if (mIsLoading) {
            return;
        }
        mIsLoading = true;
        final int generation = mLoadGeneration;
        // The page number is the parameter, not the field, so it is captured when the load starts.
        Observable.create((ObservableOnSubscribe<List<String>>) emitter -> {
            // Runs on an I/O thread; a null or empty result is sent on as an empty list, which
            // marks the folder finished.
            List<MediaBean> mediaList = MediaUtils.getMediaWithImageList(SysApplication.getInstance(), dir, page, PAGE_SIZE);
            if (mediaList != null && mediaList.size() > 0) {
                List<String> imagePaths = new ArrayList<>(mediaList.size());
                for (MediaBean mediaBean : mediaList) {
                    imagePaths.add(mediaBean.getOriginalPath());
                }
                emitter.onNext(imagePaths);
            } else {
                emitter.onNext(Collections.emptyList());
            }

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(list -> {
                    // A stale result leaves mIsLoading alone, since updateAlbum already reset it
                    // for the newer load.
                    if (generation != mLoadGeneration) {
                        return;
                    }
                    if (list.size() == 0) {
                        mIsLoadFinish = true;
                    } else {
                        sAllImagesPath.addAll(list);
                        initAdapter();
                    }
                    mIsLoading = false;

                }).subscribe();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (AppUtil.isFastClickInOneSecond())
            return;
        // Taps only act in single-pick mode.
        if (PhotoGalleryActivity.sNumLimit == 1) {

            String selectedImgPath = mAlbumAdapter.getItem(position);
            if (StringUtils.isEmpty(selectedImgPath)) {
                mPhotoGalleryActivity.toastMessage("所选图片路径无效");
                return;
            }
            File file = new File(selectedImgPath);
            if (!file.exists()) {
                mPhotoGalleryActivity.toastMessage("所选图片不存在");
                return;
            }

            // Clipping takes precedence over preview when the activity asks for both.
            if (mPhotoGalleryActivity.isToClip()) {
                mPhotoGalleryActivity.setChosenImgPath(selectedImgPath);
                mPhotoGalleryActivity.showFragment("clipFlag");
            } else if (mPhotoGalleryActivity.isToPreview()) {
                mPhotoGalleryActivity.setChosenImgPath(selectedImgPath);
                mPhotoGalleryActivity.showFragment("previewFlag");
            } else {
                // 返回数据
                File tempFile = FileManager.Module.IM.createImageTempFile(SysApplication.getInstance());
                FileUtils.copyFile(file, tempFile);

                Bundle bundle = new Bundle();
                // The result carries the selected image's original path under "result".
                bundle.putString("result", selectedImgPath);
                ActivityUtil.startIntentBundleResult(mPhotoGalleryActivity, bundle, Activity.RESULT_OK);
            }
        }


    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // count is the number of items below the visible window. With 4 columns, 50 items loaded,
        // first visible 20 and 24 visible, count is 6, which is under 8, so page 2 is requested.
        int count = totalItemCount - (firstVisibleItem + visibleItemCount);
        if (count < mPhotoGalleryActivity.getNumColumns() * 2 && !mIsLoadFinish && !mIsLoading) {
            // While nothing is loaded yet, the same page is requested again instead of moving past
            // it.
            if (totalItemCount != 0) {
                mPage++;
            }
            loadImage(mKeyword, mPage);
        }
    }

}
