/*
 * Wires the camera screen's controls onto fields inherited from BaseCameraFragment
 * (topFramelayout, maskView, foucesView, mCamera, parameters, FLASH_MODE, isShowLine) and replaces
 * the image-saving step. A touch inside an inner margin moves the focus marker and starts
 * autofocus. The shutter button starts autofocus and takes the picture only when focus succeeds,
 * handing shutterCallback and pictureCallback to the camera. saveImage2Local crops a fixed border
 * from the decoded picture, inserts it into the media store and writes a JPEG copy to app-private
 * storage under a UUID name. It then either releases the camera and opens ShowPicActivity with
 * that name, or restarts the preview. setOnclickListener dereferences the inherited views without
 * checks, so they must be non-null when it runs.
 */
package com.calbero.android.ftsp.proxy.fragment;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.calbero.android.ftsp.common.view.fragment.BaseCameraFragment;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.proxy.activity.AlbumActivity;
import com.calbero.android.ftsp.proxy.activity.GuideActivity;
import com.calbero.android.ftsp.proxy.activity.ShowPicActivity;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.AppUtil;
import com.calbero.android.ftsp.utils.DimensionUtil;
import com.calbero.android.ftsp.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;

/**
 * 配合BaseCameraFragment，完成按键方法
 */
public class CameraFragment extends BaseCameraFragment {

    /**
     * 给各个按键设置监听器
     */
    @Override
    public void setOnclickListener() {
        //设置 topFramelayout 触摸监听器
        topFramelayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stays false when the touch falls outside the accepted area, so the event is not
                // consumed and other handlers can still take it; true consumes it.
                boolean onTouch = false;
                //这些像素值可使屏幕图标按钮在按钮框内，而不出界
                if (event.getX() > 200 && event.getX() < maskView.getWidth() - 70
                        && event.getY() > 90 && event.getY() < maskView.getHeight() - 120) {

                    // A touch at (300, 400) puts the marker's top-left at (225, 325), which
                    // centres the 150-pixel box on the finger.
                    foucesView.bitmapX = event.getX() - 75;//75为焦点框宽高的一半
                    foucesView.bitmapY = event.getY() - 75;
                    foucesView.invalidate();
                    // The marker is removed before it is added because addView throws
                    // IllegalStateException for a view that already has a parent; the pair makes
                    // it show again whether or not an earlier focus already removed it.
                    topFramelayout.removeView(foucesView);      //移除焦点框
                    topFramelayout.addView(foucesView);         //添加焦点框
                    onTouch = true;
                    // With no camera the marker still moves, but it stays on screen, because only
                    // a successful focus removes it.
                    if (mCamera != null)
                        mCamera.autoFocus(new Camera.AutoFocusCallback() {
                            @Override
                            public void onAutoFocus(boolean success, Camera camera) {
                                // After a failed focus the marker is left in place; after a
                                // successful one it disappears 500 ms later.
                                if (success) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            topFramelayout.removeView(foucesView);      //移除焦点框
                                        }
                                    }, 500);
                                }
                            }
                        });
                }
                return onTouch;
            }
        });
        //设置新手引导 按钮监听器
        gudie_view_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到GuideActivity
                ActivityUtil.startIntentBundle(getActivity(), GuideActivity.class);
            }
        });
        //设置 View List 按钮监听器
        viewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //跳转到AlbumActivity
                ActivityUtil.startIntentBundle(getActivity(), AlbumActivity.class);

            }
        });
        //设置 Flash 按钮监听器
        flashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FLASH_MODE holds the state the next press leaves. At 0 a press sets ON and
                // stores 1, at 1 it sets AUTO and stores 2, at 2 it sets OFF and stores 0. A value
                // outside 0 to 2 matches default, so the press changes nothing.
                switch (FLASH_MODE) {
                    case 0: {        //流程为 常亮->自动->关闭
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                        mCamera.setParameters(parameters);              //使参数生效
                        flashButton.setBackgroundResource(R.drawable.btn_flash_on);
                        FLASH_MODE = 1;
                        break;
                    }
                    case 1: {
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                        mCamera.setParameters(parameters);              //使参数生效
                        flashButton.setBackgroundResource(R.drawable.btn_flash_auto);
                        FLASH_MODE = 2;
                        break;
                    }
                    case 2: {
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        mCamera.setParameters(parameters);              //使参数生效
                        flashButton.setBackgroundResource(R.drawable.btn_flash_off);
                        FLASH_MODE = 0;
                        break;
                    }
                    default:
                        break;
                }
            }
        });
        //设置 Back 按钮监听器
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //退出该Activity
                getActivity().finish();
            }
        });
        //设置 网格线 按钮监听器
        rotationViewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped first so that the mask and the button icon both read the new
                // value; invalidate makes the mask redraw its grid.
                isShowLine = !isShowLine;
                maskView.setShowLine(isShowLine);
                maskView.invalidate();

                if (isShowLine)
                    rotationViewButton.setBackgroundResource(R.drawable.btn_grid_on);
                else
                    rotationViewButton.setBackgroundResource(R.drawable.btn_grid_off);
            }
        });
        //设置 拍照按钮监听器
        takePictureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A press is ignored when AppUtil.isFastClick returns true or when no camera is
                // open.
                if (!AppUtil.isFastClick()&&mCamera!=null) {
                    mCamera.autoFocus(new Camera.AutoFocusCallback() {
                        @Override
                        public void onAutoFocus(boolean success, Camera camera) {
                            // If focus fails, no picture is taken and the button stays clickable,
                            // so the user can press again.
                            if (success) {
                                mCamera.takePicture(shutterCallback, null, null, pictureCallback);
                                // The button is disabled only after takePicture is issued;
                                // saveImage2Local enables it again only when saving fails.
                                takePictureButton.setClickable(false);      //防止重复点击
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 重写save Image方法，对裁剪的图片再做一次处理
     *
     * @param data 照片的字节流
     */
    @Override
    public void saveImage2Local(byte[] data) {

        Bitmap bitmap = bytes2Bitmap(data);
        //根据宽高参考值对图片再裁剪
        int horizontalRectWidth = DimensionUtil.dp2px(getContext(), 58);
        int horizontalRectHeight = DimensionUtil.dp2px(getContext(), 38);
        // Removes 58 dp from the left and right and 38 dp from the top and bottom. At 3x density
        // (174 px and 114 px), a 4000×3000 picture becomes 3652×2772 starting at (174, 114). A
        // picture no larger than twice the border in either axis gives a width or height of zero
        // or less, and createBitmap throws IllegalArgumentException.
        int width = bitmap.getWidth() - horizontalRectWidth * 2;
        int heigh = bitmap.getHeight() - horizontalRectHeight * 2;

        bitmap = Bitmap.createBitmap(bitmap, horizontalRectWidth, horizontalRectHeight, width, heigh);

        // One UUID is used for the gallery entry, the private file name and the picName passed to
        // ShowPicActivity, so all three refer to the same picture.
        String uuid = StringUtils.generateUUID();
        ContentResolver cr = getActivity().getContentResolver();
        // The return value is not checked and the insert happens before the private write, so a
        // gallery copy can exist even when the private write below fails.
        MediaStore.Images.Media.insertImage(cr, bitmap, uuid + ".jpg", uuid);
        // A failure to write or to close leaves success false. The progress view is then hidden,
        // the preview restarts, the shutter is enabled again and the app stays on this screen.
        boolean success = true;
        // os stays null if openFileOutput throws, which is why the finally block checks it before
        // closing.
        FileOutputStream os = null;
        try {
            //openFileOutput(String name, int mode) mode是Context的操作模式，一共有四种操作模式，分别为：
            //MODE_PRIVATE	0	私有模式，创建的文件只能被本应用访问，重新写入内容时会覆盖原内容
            //MODE_WORLD_READABLE	1	全局读模式，表示当前文件可以被其他应用读取
            //MODE_WORLD_WRITEABLE	2	全局写模式，表示当前文件可以被其他应用写入
            //MODE_APPEND	    32768	以追加方式打开文件，不会覆盖掉原来的文件
            os = getActivity().openFileOutput(uuid + ".jpg", Context.MODE_PRIVATE);
            // The cropped bitmap is re-encoded at quality 100 and buffered whole in memory, then
            // written in one call.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] array = baos.toByteArray();
            os.write(array);
        } catch (Exception e) {
            Log.e("CameraFragment", "saveImage2Local failed", e);
            success = false;
        } finally {
            // A failed close also counts as a failed save, even if every byte was already written.
            try {
                if (os != null) {
                    os.close();
                }
            } catch (Exception e) {
                success = false;
            }
        }
        //保存成功
        if (success) {
            mProgressContainer.setVisibility(View.INVISIBLE);
            // The camera is released before ShowPicActivity starts. Setting the field to null
            // makes the touch and shutter handlers skip the camera from then on.
            mCamera.release();
            mCamera = null;
            Bundle bundle = new Bundle();
            // picName carries the bare UUID without the ".jpg" suffix used for the stored file.
            bundle.putString("picName", uuid);
            //显示临时照片
            ActivityUtil.startIntentBundle(getActivity(), ShowPicActivity.class, bundle);
            //防止重复点击
            takePictureButton.setClickable(false);
        } else {
            mProgressContainer.setVisibility(View.INVISIBLE);
            // The preview has to be restarted because Camera.takePicture stops it; the null check
            // covers a camera that is already gone.
            if (mCamera != null)
                mCamera.startPreview();
            takePictureButton.setClickable(true);
        }

    }
}
