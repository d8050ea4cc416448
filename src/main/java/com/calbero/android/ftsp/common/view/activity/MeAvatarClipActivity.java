/*
 * Lets the user crop a square avatar from an image file and upload it. initViews reads the file
 * path from the intent extras. loadImg decodes the file at reduced size, rotates it upright by its
 * EXIF orientation and shows it in the crop view. The choose button clips the crop area,
 * compresses it, shows a progress dialog and passes the bitmap to the upload service along with
 * the handler. The handler's reply closes the dialog and then either reopens the main activity or
 * shows a failure toast. The decoded bitmap is kept in bmp and recycled in onDestroy.
 */
package com.calbero.android.ftsp.common.view.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.base.BaseFragmentActivity;
import com.calbero.android.ftsp.common.service.FtspInfraUserService;
import com.calbero.android.ftsp.common.service.LoadFtspFileService;
import com.calbero.android.ftsp.common.view.ClipSquareImageView;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.AppUtil;
import com.calbero.android.ftsp.utils.DialogUtil;
import com.calbero.android.ftsp.utils.ImageCompressHelper;
import com.calbero.android.ftsp.utils.StringUtils;
import com.calbero.android.ftsp.utils.UserAvatarUtil;
import com.calbero.android.ftsp.utils.base.FtspLog;
import com.calbero.android.ftsp.utils.base.FtspToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class MeAvatarClipActivity extends BaseFragmentActivity {

    private final static FtspLog log = FtspLog.getFtspLogInstance(MeAvatarClipActivity.class);


    /**
     * Decoded and possibly rotated image shown in the crop view. It stays null when the file
     * cannot be opened or decoded.
     */
    private Bitmap bmp;
    private ClipSquareImageView clipSquareImageView;
    private TextView cancelView;
    private TextView chooseView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            if(savedInstanceState.getBoolean("needLogin")){
                log.info("+++++++++++++++++++++++++++RE LOGIN+++++++++++++++++++++++++++");
                setContentView(R.layout.activity_me_avatarclip);
            }
        }
    }

    @Override
    public void loadViewLayout() {
        setHeadlayoutVisibility(View.GONE);
        setbottomTabVisibility(View.GONE);
        setContentView(R.layout.activity_me_avatarclip);
    }

    @Override
    public void initViews() {

        // The path extra names the image file; an empty path leaves the crop view without an
        // image.
        Bundle bundle = getIntent().getExtras();
        String imagePath = bundle.getString("path");

        clipSquareImageView = (ClipSquareImageView) findViewById(R.id.clip_square_iv);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        chooseView = (TextView) findViewById(R.id.tv_choose);

        if (!StringUtils.isEmpty(imagePath)) {
            loadImg(imagePath);
        }

        // 稍后再设置裁剪框边框
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                clipSquareImageView.setBorderWeight(1, 1);
            }
        }, 20);

    }

    private void loadImg(String imagePath) {

        BitmapFactory.Options bfOptions = new BitmapFactory.Options();

        bfOptions.inDither = false;

        bfOptions.inPurgeable = true;

        // A 12 KB scratch buffer that the decoder uses.
        bfOptions.inTempStorage = new byte[12 * 1024];

        // The first pass only reads the image size. decodeFileDescriptor then returns null, so its
        // result is not kept.
        bfOptions.inJustDecodeBounds = true;

        File file = new File(imagePath);

        FileInputStream fs = null;

        try {

            fs = new FileInputStream(file);

        } catch (FileNotFoundException e) {

            // A missing file leaves fs null, so nothing is decoded and bmp stays null.
            e.printStackTrace();

        }

        bmp = null;

        if (fs != null)

            try {

                BitmapFactory.decodeFileDescriptor(fs.getFD(), null, bfOptions);

                bfOptions.inJustDecodeBounds = false;

                // The second pass decodes the pixels at half width and half height whatever size
                // the first pass found, e.g. 4000x3000 becomes 2000x1500.
                bfOptions.inSampleSize = 2;

                bmp = BitmapFactory.decodeFileDescriptor(fs.getFD(), null, bfOptions);

                ExifInterface exifInterface = null;

                try {

                    exifInterface = new ExifInterface(imagePath);

                } catch (IOException e) {

                    // If the EXIF data cannot be read, the image is shown without rotation.
                    log.error( e.getMessage());

                }

                if (exifInterface != null && bmp != null) {

                    // A missing orientation tag gives 0, which getDispalyRotation turns into no
                    // rotation.
                    int photoOrientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);

                    int targetOrientation = getDispalyRotation(photoOrientation);

                    Matrix matrix = new Matrix();

                    matrix.postRotate(targetOrientation);

                    // Replaces bmp with a rotated copy. For 90 or 270 degrees width and height
                    // swap, e.g. 2000x1500 becomes 1500x2000.
                    bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);

                }

                clipSquareImageView.setImageBitmap(bmp);

            } catch (IOException e) {

                e.printStackTrace();

            }

    }

    /**
     * Maps the EXIF orientation to degrees of rotation. Only the three pure rotation values give a
     * non-zero result, so flipped or transposed values fall to 0.
     */
    private int getDispalyRotation(int actualOrietation) {
        int rotation;
        switch (actualOrietation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotation = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotation = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotation = 270;
                break;
            case ExifInterface.ORIENTATION_UNDEFINED:
            default:
                rotation = 0;
                break;
        }
        return rotation;
    }

    @Override
    public void setListener() {
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        chooseView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Takes the square area currently inside the crop frame. The compressed copy of
                // it, not bmp, is what gets uploaded.
                Bitmap bm = clipSquareImageView.clip();
                Bitmap bitmap = ImageCompressHelper.compress(bm,
                        32);

                // The dialog stays open until the handler receives message 17.
                DialogUtil.showRoundProcessDialog(MeAvatarClipActivity.this);

                LoadFtspFileService.getInstance(getApplicationContext()).uploadAvatar(bitmap, handler);
            }
        });
    }

    /**
     * Handles the upload reply: what 17 with arg1 1 means success, 2 means a network problem, and
     * anything else means failure.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 17:
                    DialogUtil.closeRoundProcessDialog();
                    if(1==msg.arg1){
                        //赋值localMtNo
                        UserAvatarUtil.localMtNo = FtspInfraUserService.getInstance(getApplicationContext()).getCacheMtNo();
                        Bundle bundle = new Bundle();
                        // The success and network branches both reopen the main activity with
                        // currPosi 2 and tab 4. Only the network branch also finishes this screen.
                        bundle.putInt("currPosi",2);
                        bundle.putString("tab", "4");
                        ActivityUtil.startComponentNameBundle(MeAvatarClipActivity.this, getPackageName(), AppUtil.getAppMainActivity(), bundle);
                    }else if(2==msg.arg1) {
                        FtspToast.showShort(MeAvatarClipActivity.this, "网络不顺畅，请确认联网后重试");
                        finish();
                        Bundle bundle = new Bundle();
                        bundle.putInt("currPosi",2);
                        bundle.putString("tab", "4");
                        ActivityUtil.startComponentNameBundle(MeAvatarClipActivity.this, getPackageName(), AppUtil.getAppMainActivity(), bundle);
                    }
                    else {
                        // On other failures the screen stays open.
                        FtspToast.showShort(MeAvatarClipActivity.this, "头像上传失败");
                    }

                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the bitmap in bmp is recycled here; the clipped and compressed copies are not held
        // by this class.
        if (bmp != null) {
            bmp.recycle();
        }
    }
}
