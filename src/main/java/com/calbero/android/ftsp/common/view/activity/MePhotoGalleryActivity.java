/*
 * Lists the device's JPEG and PNG images from MediaStore in a grid and lets the user narrow it to
 * one folder. getImg walks the query newest-first and fills allImagesPath with every path and
 * mImageFloders with one ImageFloder per parent directory. It then appends a "所有图片" entry with no
 * directory and shows all paths. The choose button opens MeChooseGalleryActivity for a result, and
 * the returned position indexes mImageFloders. updataAlbum then either reshows all paths or lists
 * the chosen directory. Both lists are public and static, so they outlive the activity and are
 * replaced on each scan.
 */
package com.calbero.android.ftsp.common.view.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.view.adapter.MeGalleryAdapter;
import com.calbero.android.ftsp.common.view.bean.ImageFloder;
import com.calbero.android.ftsp.common.application.ActivityCollector;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.PermissionCheckUtil;
import com.calbero.android.ftsp.utils.base.FtspLog;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * 获取本地图片的Activity
 */

public class MePhotoGalleryActivity extends Activity {

    /**
     * Request code matched in onActivityResult to recognise the folder chooser's reply.
     */
    private final static int REQUEST_CODE_CHOOSE_ALBUM = 5;
    private static final FtspLog log = FtspLog.getFtspLogInstance(MePhotoGalleryActivity.class);
    private GridView albumGridView;
    private TextView chooseTextView;
    private TextView cancleTextView;
    private TextView titleTextView;
    private ImageFloder allImagesFloder;
    /**
     * Folder entries in the order found, starting with the folder of the newest image, with the
     * all-images entry last. Positions returned by the chooser index into this list.
     */
    public static List<ImageFloder> mImageFloders;
    private MeGalleryAdapter albumAdapter;
    /**
     * Every scanned image path, newest first. Its first element becomes the cover of the
     * all-images entry.
     */
    public static List<String> allImagesPath;
    /**
     * Directories that already have an ImageFloder. It is filled but never cleared, so each
     * directory yields at most one entry per activity instance.
     */
    private HashSet<String> mDirPaths = new HashSet<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        initView();
        // Must follow initView, because the scan attaches its adapter to albumGridView.
        getImg();
        setListener();

        ActivityCollector.addActivity(this);
    }


    private void setListener() {
        cancleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        chooseTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.startIntentBundleForResult(MePhotoGalleryActivity.this,
                        MeChooseGalleryActivity.class, new Bundle(), REQUEST_CODE_CHOOSE_ALBUM);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_CHOOSE_ALBUM:
                // 相册
                if (data != null) {
                    // The chooser must return an int "position". resultCode is not checked, so any
                    // reply that carries data is applied.
                    int result = data.getExtras().getInt("position");
                    updataAlbum(result);
                }
                break;

            default:
                break;
        }
    }

    /**
     * 更新相册
     *
     * @param result
     */
    private void updataAlbum(int result) {
        // 显示内容后才更新
        if (mImageFloders != null && mImageFloders.size() != 0) {
            // A null directory marks the all-images entry, which reshows allImagesPath instead of
            // listing a folder. result must be in range: with four entries, position 3 is the
            // last, the all-images entry.
            if (mImageFloders.get(result).getDir() == null) {

                if (albumAdapter == null) {
                    albumAdapter = new MeGalleryAdapter(MePhotoGalleryActivity.this, allImagesPath,
                            R.layout.item_gridview, handler);
                    albumGridView.setAdapter(albumAdapter);
                } else {
                    albumAdapter.setData(allImagesPath);
                    albumAdapter.notifyDataSetChanged();
                }
            } else {
                // The folder is listed from disk again rather than taken from the query, filtered
                // by the case-sensitive extensions .jpg, .png and .jpeg. A missing or unreadable
                // directory makes list return null, which gives an empty grid.
                File file = new File(mImageFloders.get(result).getDir());
                String[] imgNames = file.list(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String filename) {
                        return filename.endsWith(".jpg") || filename.endsWith(".png") || filename.endsWith(".jpeg");
                    }
                });
                List<String> mImgs = imgNames == null ? new ArrayList<String>() : Arrays.asList(imgNames);

                List<String> picPath = new ArrayList<>();

                // 拼接成完整的路径
                for (String picName : mImgs) {
                    // Example: directory "/sdcard/DCIM" and name "a.jpg" give
                    // "/sdcard/DCIM/a.jpg".
                    picPath.add(mImageFloders.get(result).getDir() + "/" + picName);
                }


                if (albumAdapter == null) {
                    albumAdapter = new MeGalleryAdapter(MePhotoGalleryActivity.this, picPath,
                            R.layout.item_gridview, handler);
                    albumGridView.setAdapter(albumAdapter);
                } else {
                    albumAdapter.setData(picPath);
                    albumAdapter.notifyDataSetChanged();
                }
            }
            // The title follows whatever name the chosen entry holds.
            titleTextView.setText(mImageFloders.get(result).getName());

        }


    }

    /**
     * 利用ContentProvider扫描手机中的图片
     */
    private void getImg() {
        // The scan is posted to the handler, which was created on the main thread. It therefore
        // runs after onCreate returns, still on the UI thread, including the MediaStore query and
        // the directory listings.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // 判断存储卡是否可用
                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    Toast.makeText(MePhotoGalleryActivity.this, "暂无外部存储", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    allImagesPath = new ArrayList<>();
                    mImageFloders = new ArrayList<>();

                    Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    // 通过conentprovider 选择图片
                    ContentResolver mContentResolver = MePhotoGalleryActivity.this.getContentResolver();

                    // If any permission in fpNeedPermissions is denied, a request is started and
                    // the query is skipped. The lists stay empty, so the method returns before
                    // building a grid.
                    List<String> needCheckPermissions = PermissionCheckUtil.findDeniedPermissions(MePhotoGalleryActivity.this,
                            PermissionCheckUtil.fpNeedPermissions);
                    if (needCheckPermissions != null && needCheckPermissions.size() > 0) {
                        PermissionCheckUtil.checkPermissions(MePhotoGalleryActivity.this, needCheckPermissions);
                    } else {
                        // 只查询jpeg和png的图片
                        Cursor mCursor = mContentResolver.query(mImageUri, null, MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                                new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED);

                        //从最新的图片向前开始遍历
                        if (mCursor.moveToLast()) {
                            do {
                                // The DATA column holds the file path on disk.
                                String path = mCursor.getString(mCursor
                                        .getColumnIndex(MediaStore.Images.Media.DATA));

                                allImagesPath.add(path);
                                File parentFile = new File(path).getParentFile();

                                // A path without a parent still counts toward all images but gets
                                // no folder entry.
                                if (parentFile == null) {
                                    continue;
                                }

                                String dirPath = parentFile.getAbsolutePath();
                                // 已经添加过了的，不再添加
                                if (mDirPaths.contains(dirPath)) {
                                    continue;
                                } else {
                                    mDirPaths.add(dirPath);
                                    // 初始化imageFloder
                                    ImageFloder imageFloder = new ImageFloder();
                                    imageFloder.setDir(dirPath);
                                    imageFloder.setFirstImagePath(path);

                                    // The folder count is the number of matching files on disk. It
                                    // can differ from how many rows the query returned for that
                                    // folder.
                                    String[] picNames = parentFile.list(new FilenameFilter() {
                                        @Override
                                        public boolean accept(File dir, String filename) {
                                            return filename.endsWith(".jpg") || filename.endsWith(".png") || filename.endsWith(".jpeg");

                                        }
                                    });
                                    int picSize = picNames == null ? 0 : picNames.length;
                                    imageFloder.setCount(picSize);
                                    mImageFloders.add(imageFloder);
                                }
                            } while (mCursor.moveToPrevious());
                        }
                        mCursor.close();
                    }

                    // With no images there is no all-images entry and no adapter, so the grid
                    // stays empty.
                    if (allImagesPath == null || allImagesPath.size() == 0) {
                        return;
                    }
                    allImagesFloder = new ImageFloder();
                    allImagesFloder.setFirstImagePath(allImagesPath.get(0));
                    allImagesFloder.setName("所有图片");

                    mImageFloders.add(allImagesFloder);

                    // 初始化展示文件夹的GridView
                    if (allImagesPath != null || allImagesPath.size() > 0) {
                        if (albumAdapter == null) {
                            albumAdapter = new MeGalleryAdapter(MePhotoGalleryActivity.this, allImagesPath, R.layout.item_gridview, handler);
                            albumGridView.setAdapter(albumAdapter);
                        } else {
                            albumAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }

    private void initView() {

        albumGridView = findViewById(R.id.gv_album);
        chooseTextView = findViewById(R.id.tv_choose);
        cancleTextView = findViewById(R.id.tv_cancel);
        titleTextView = findViewById(R.id.tv_title);

        findViewById(R.id.ll_choosed_photo).setVisibility(View.GONE);
        findViewById(R.id.rl_bottom).setVisibility(View.GONE);
    }

    public static final byte UPDATAVIEW = 0x11;

    /**
     * This handler is passed to every MeGalleryAdapter and also runs the posted scan. Because it
     * was created on the main thread, its work runs there.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case UPDATAVIEW:

                    break;

            }

        }
    };
}
