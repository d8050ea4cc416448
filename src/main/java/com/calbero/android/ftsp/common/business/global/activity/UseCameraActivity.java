/*
 * Opens the system camera so that it writes a photo into an internal temporary JPEG file, then
 * returns that file's path to the caller as its result. The file is chosen when the instance is
 * constructed, and initialUI launches the capture. onActivityResult sets RESULT_OK with the path
 * only when the camera reports success, and the activity finishes whenever a result comes back. A
 * saved flag lets a recreated instance return the photo at once if the file already exists.
 */
package com.calbero.android.ftsp.common.business.global.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.application.SysApplication;
import com.calbero.android.ftsp.common.util.AppUtil;
import com.calbero.android.ftsp.utils.Android7Uri;

import java.io.File;

/**
 * 快速启动调用系统相机并返回照相结果
 */
public class UseCameraActivity extends BaseActivity {
    private static final int GET_IMAGE_REQ = 5000;
    /**
     * 调用Activity的结果携带的图片路径
     */
    private static final String IMAGE_PATH = "image_path";
    private static final String EXTRA_HAS_PIC_TAKEN = "hasPicTaken";
    /**
     * Target file for the photo, fixed for the lifetime of this instance.
     */
    private final File mImageFile;
    private boolean mHasPicTaken = false;

    public UseCameraActivity() {
        mImageFile = AppUtil.genInternalTempJpgFile(SysApplication.getInstance());
    }

    @Override
    public void onCreateOk(Bundle savedState) {
        if (savedState != null) {
            mHasPicTaken = savedState.getBoolean(EXTRA_HAS_PIC_TAKEN);
            // On recreation, the flag being set and the file existing mean the photo is ready, so
            // the result is returned without opening the camera again.
            if (mHasPicTaken && mImageFile.exists()) {
                Intent data = new Intent();
                data.putExtra(IMAGE_PATH, mImageFile.getAbsoluteFile());
                setResult(Activity.RESULT_OK, data);
                finish();
                return;
            }
        }
        initialUI();
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_use_camera;
    }

    private void initialUI() {
        // Set before launching so it gets saved if the activity is destroyed while the camera is
        // open.
        mHasPicTaken = true;
        // These action and extra strings are the values of MediaStore.ACTION_IMAGE_CAPTURE and
        // MediaStore.EXTRA_OUTPUT.
        Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
        getImageByCamera.putExtra("orientation", 0);//横拍
        Uri outputUri = Android7Uri.grantUriPermission(this, mImageFile, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        getImageByCamera.putExtra("output", outputUri);
        startActivityForResult(getImageByCamera, GET_IMAGE_REQ);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (GET_IMAGE_REQ == requestCode) {
            // Without RESULT_OK no result is set, so the caller receives the default canceled
            // result.
            if (resultCode == Activity.RESULT_OK) {
                Intent broadcast = new Intent();
                broadcast.putExtra(IMAGE_PATH, mImageFile.getAbsoluteFile());
                setResult(Activity.RESULT_OK, broadcast);
            }
        }
        finish();

    }

    @Override
    protected void onSaveInstanceState(Bundle savedState) {
        // Stored so onCreateOk can tell whether the camera was already launched before recreation.
        savedState.putBoolean(EXTRA_HAS_PIC_TAKEN, mHasPicTaken);
        super.onSaveInstanceState(savedState);
    }
}
