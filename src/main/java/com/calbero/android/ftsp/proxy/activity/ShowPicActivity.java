/*
 * Previews a JPEG saved in the app's internal files directory under the name given by the picName
 * extra. Cancel deletes that file and closes; upload first checks the network, may show a one-time
 * warning on mobile data, then inserts an FtspFpSumBean row for the picture and opens
 * ZhongJieMainActivity. When isShow is true the bottom bar is hidden so the picture can only be
 * viewed. A separate helper decodes a QR code from the same file on a background thread.
 */
package com.calbero.android.ftsp.proxy.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.calbero.android.ftsp.common.base.BaseFragmentActivity;
import com.calbero.android.ftsp.common.bean.FtspFpSumBean;
import com.calbero.android.ftsp.common.cache.danju.FormCommonCache;
import com.calbero.android.ftsp.common.dao.DaoManager;
import com.calbero.android.ftsp.common.view.BitmapLuminanceSource;
import com.calbero.android.ftsp.common.view.ZoomImageView;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.NetworkUtil;
import com.calbero.android.ftsp.utils.application.SysApplication;
import com.calbero.android.ftsp.utils.base.FtspLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Hashtable;

/**
 * 图片预览界面，可取消或上传图片
 */
public class ShowPicActivity extends BaseFragmentActivity {
    private static final FtspLog log = FtspLog.getFtspLogInstance(ShowPicActivity.class);

    private ZoomImageView picView;
    private TextView cancelButton;
    private TextView uploadButton;

    private RelativeLayout bottomRL;

    private String picName;

    /**
     * Filled from Bundle.getBoolean, which gives false when the key is absent, so the
     * auto-unboxing in initViews does not meet null once loadViewLayout has run.
     */
    private Boolean isShow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            if (savedInstanceState.getBoolean("needLogin")) {
                log.info("++++++++++++++++++++++++++++++++++++RE LOGIN+++++++++++++++++++++++++++++++++++++");
                this.setContentView(R.layout.activity_main_zhongjie);
            }
        }
    }

    @Override
    public void loadViewLayout() {
        setHeadlayoutVisibility(View.GONE);
        setbottomTabVisibility(View.GONE);
        // Both extras are read before the layout is set; initViews and every listener depend on
        // picName.
        picName = getIntent().getExtras().getString("picName");
        isShow = getIntent().getExtras().getBoolean("isShow");
        setContentView(R.layout.activity_showpic);
    }

    public void initViews() {
        picView = (ZoomImageView) findViewById(R.id.iv_pic);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        uploadButton = (TextView) findViewById(R.id.tv_upload);
        bottomRL = (RelativeLayout) findViewById(R.id.rl_bottom);

        if (isShow) {
            // INVISIBLE, not GONE, so the bar keeps its space and the image area keeps the same
            // size in view-only mode.
            bottomRL.setVisibility(View.INVISIBLE);
        }

        // The path getFilesDir()/picName.jpg is shared by the preview, the cancel delete and the
        // QR scan; if no file exists the view is left empty.
        File file = new File(getFilesDir(), picName + ".jpg");
        if (file.exists()) {
            // 调用decodeStream(InputStream is)
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                // The whole file is decoded at full size; decodeStream returns null for data it
                // cannot read, which clears the image view.
                Bitmap bm = BitmapFactory.decodeStream(fis);
                picView.setImageBitmap(bm);

            } catch (Exception e) {
                log.error(e.getMessage(), e);
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        log.error(e.getMessage(), e);
                    }
                }
            }
        }
    }

    public void setListener() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes the picture before finishing, so cancelling leaves no file behind for
                // this picName.
                deleteFile(new File(getFilesDir(), picName + ".jpg"));
                finish();
            }
        });

        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkNetwork();
            }
        });
    }

    /**
     * <li>根据指定的文件删除照片</li>
     *
     * @param file
     */
    private void deleteFile(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                // Only regular files are deleted; a directory with that name is left in place and
                // nothing is logged for it.
                file.delete();
            }
        } else {
            log.info("文件不存在：" + picName + ".jpg");
        }
    }

    private void checkNetwork() {
        if (NetworkUtil.isNetworkAvailable(SysApplication.getInstance().getApplicationContext())) {
            // On mobile data the warning dialog appears only while the process-wide count_network
            // is 0; it is then raised to 1, so later uploads in the same process go straight to
            // upLoad.
            if (!NetworkUtil.isWiFiActive(SysApplication.getInstance().getApplicationContext())) {
                if (SysApplication.count_network == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                    builder.setMessage("您的手机设备目前不是Wi-Fi网络，请注意发票图片请求识别时将产生流量。");
                    builder.setNegativeButton("我知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            // On the first mobile upload the record is written only when the user
                            // taps this button; closing the dialog another way skips the upload,
                            // yet the counter has already been raised.
                            upLoad();
                        }
                    });
                    builder.show();
                    SysApplication.count_network += 1;
                } else {
                    upLoad();
                }
            } else {
                upLoad();
            }
        } else {// 未打开
            AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
            builder.setMessage("您的手机设备目前没有网络，请确定有网络后再拍照进行发票识别。");
            builder.setNegativeButton("我知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Even with no network, acknowledging the dialog still calls upLoad, which
                    // then stores status 10 instead of 11.
                    upLoad();
                    dialogInterface.dismiss();
                }
            });
            builder.show();
        }
    }

    private void upLoad() {
        FtspFpSumBean ftspFpSumBean = new FtspFpSumBean();
        ftspFpSumBean.setId(picName);
        // The account and period come from the static FormCommonCache values current at upload
        // time.
        ftspFpSumBean.setZtZtxxId(FormCommonCache.CURR_ZT_ZTXX_ID);
        ftspFpSumBean.setKjQj(FormCommonCache.CURR_KJQJ);
        // Creation time is stored as a string of epoch milliseconds.
        ftspFpSumBean.setCreateTime(new Date().getTime() + "");
        // Network is checked again here because upLoad is also reached from the no-network dialog:
        // with network the status is 11, otherwise 10.
        if (NetworkUtil.isNetworkAvailable(SysApplication.getInstance().getApplicationContext())) {// 有网络：11：待上传
            ftspFpSumBean.setStatus("11");
        } else {// 未打开---10 待识别
            ftspFpSumBean.setStatus("10");
        }
        DaoManager.getFtspFpSumDAO(this).insertFtspFpSum(ftspFpSumBean);
        Bundle bundle = new Bundle();
        bundle.putString("picName", picName);
        bundle.putInt("currPosi", 3);
        // The picture name and currPosi 3 go to ZhongJieMainActivity, and this screen finishes so
        // Back does not come back to the preview.
        ActivityUtil.startIntentBundle(ShowPicActivity.this, ZhongJieMainActivity.class, bundle);
        finish();
    }

    /**
     * 解析二维码
     */
    private void getScanCode() {
        // Decoding runs off the main thread; Looper.prepare lets this worker thread show a Toast,
        // and Looper.loop then keeps the thread running to process it.
        new Thread(new Runnable() { //开始解析二维码
            @Override
            public void run() {
                Result result = scanningImage(getFilesDir().getAbsolutePath() + File.separator + picName + ".jpg");
                if (result == null) {
                    Looper.prepare();
                    Toast.makeText(getApplicationContext(), "图片格式有误", Toast.LENGTH_SHORT).show();
                    Looper.loop();
                } else {
                    Looper.prepare();
                    Toast.makeText(getApplicationContext(), result.toString(), Toast.LENGTH_SHORT).show();
                    Looper.loop();
                }
            }
        }).start();
    }

    /**
     * 图片二维码识别
     *
     * @param path
     * @return 识别结果，失败时为null
     */
    protected Result scanningImage(String path) {
        // An empty or null path returns null at once without touching the file system.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
        // Character set hint for turning the QR payload bytes into text.
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8"); //设置二维码内容的编码

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true; // 先获取原大小
        // With inJustDecodeBounds set, this pass only fills outWidth and outHeight and returns no
        // bitmap.
        Bitmap scanBitmap = BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false; // 获取新的大小
        // Scales by height toward about 200 pixels: outHeight 1000 gives sampleSize 5, while 150
        // gives 0, raised to 1 so the image is read at full size.
        int sampleSize = (int) (options.outHeight / (float) 200);
        if (sampleSize <= 0)
            sampleSize = 1;
        options.inSampleSize = sampleSize;
        // The second pass decodes the reduced bitmap, which feeds the luminance source and
        // binarizer for the QR reader.
        scanBitmap = BitmapFactory.decodeFile(path, options);
        BitmapLuminanceSource source = new BitmapLuminanceSource(scanBitmap);
        BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));

        QRCodeReader reader = new QRCodeReader();
        try {
            // Any not-found, checksum or format error is printed and the method returns null, the
            // value getScanCode treats as an unreadable image.
            return reader.decode(bitmap1, hints);
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (ChecksumException e) {
            e.printStackTrace();
        } catch (FormatException e) {
            e.printStackTrace();
        }
        return null;
    }
}
