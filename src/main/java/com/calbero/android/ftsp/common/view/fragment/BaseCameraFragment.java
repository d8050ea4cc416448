/*
 * Base screen for taking photos. It inflates the camera layout, binds its views, opens the camera
 * in onResume and releases it in onPause, and a SurfaceHolder callback configures and starts the
 * preview. The camera object mCamera is shared by the lifecycle methods and the surface callbacks,
 * which is why every use checks it for null and every release sets it back to null. Accelerometer
 * readings drive a tilt hint. Subclasses add click handling through setOnclickListener and store
 * captured bytes through saveImage2Local, which pictureCallback calls. onCreateView must run
 * before onResume, because onResume uses mSurfaceHolder, flashButton and sm.
 */
package com.calbero.android.ftsp.common.view.fragment;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.base.BaseFragment;
import com.calbero.android.ftsp.common.view.CameraView;
import com.calbero.android.ftsp.common.view.FoucesView;
import com.calbero.android.ftsp.utils.ImageLoader;
import com.calbero.android.ftsp.utils.PermissionCheckUtil;
import com.calbero.android.ftsp.utils.base.FtspLog;

import java.util.List;

public abstract class BaseCameraFragment extends Fragment {

    private static final FtspLog log = FtspLog.getFtspLogInstance(BaseFragment.class);

    public static final int REQUEST_DELETE_PHOTO = 1;

    public View mProgressContainer;

    public ImageButton backButton;
    public ImageButton rotationViewButton;
    public ImageButton takePictureButton;
    public ImageButton viewButton;

    public ImageButton flashButton;

    public ImageButton gudie_view_button;
    public TextView guideText2;
    public ImageView guideImage2;
    public static boolean isShowLine = false;
    public SensorManager sm;
    public SensorEventListener myAccelerometerListener;

    public Camera mCamera;

    public Camera.ShutterCallback shutterCallback;

    public Camera.PictureCallback pictureCallback;

    public SurfaceView mSurfaceView;
    public SurfaceHolder mSurfaceHolder;
    public CameraView maskView;
    public FoucesView foucesView;
    public Camera.Parameters parameters;
    /**
     * Camera id passed to Camera.open(int) in onResume, so a new value only takes effect on the
     * next resume.
     */
    public int switchCamera = 0;

    /**
     * Target width in pixels. surfaceChanged picks the supported preview and picture sizes whose
     * widths are nearest to it.
     */
    public int wanted_resolution = 2000;

    /**
     * Reset to 0 on every resume, together with the off flash mode and the off icon.
     */
    public int FLASH_MODE = 0;


    public FrameLayout topFramelayout;

    public BaseCameraFragment() {
        super();
        // Built in the constructor so the same instance exists before onResume registers it and
        // when onDestroy unregisters it.
        myAccelerometerListener = new SensorEventListener() {

            @Override
            public void onSensorChanged(SensorEvent event) {
                // 传感器信息改变时执行该方法
                if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                    float x = event.values[0];
                    float y = event.values[1];
                    float z = event.values[2];

                    // x and y are accelerometer readings along the device axes. The angle counts
                    // as good only while both stay within ±3, for example x=1, y=-2 gives the
                    // smile icon while x=4 gives the cry icon. z is read but not used. The views
                    // written here are bound in onCreateView, before onResume registers the
                    // listener.
                    if (y < -3.0f || y > 3.0 || x > 3 || x < -3) {
                        guideText2.setText("角度不佳哦~");
                        guideImage2.setBackgroundResource(R.drawable.btn_cry);
                    } else {
                        guideText2.setText("角度较佳");
                        guideImage2.setBackgroundResource(R.drawable.btn_smile);
                    }
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
                // 当传感器精度改变时执行该方法
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = null;
        v = inflater.inflate(R.layout.fragment_camera, container, false);
        // Order matters: initView binds mSurfaceView and viewButton, which initSurfaceView and the
        // posted thumbnail query read. setOnclickListener runs last so subclasses see bound views.
        initView(v);
        initSurfaceView(v);
        initCameraPara();
        getImage();
        setOnclickListener();


        // Fetched here, registered in onResume and unregistered in onDestroy.
        sm = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);


        return v;
    }

    private void initView(View v) {
        mProgressContainer = v.findViewById(R.id.camera_progressContainer);
        mProgressContainer.setVisibility(View.INVISIBLE);

        rotationViewButton = (ImageButton) v.findViewById(R.id.camera_rotationview_button);

        takePictureButton = (ImageButton) v.findViewById(R.id.camera_takepicture_button);


        mSurfaceView = (SurfaceView) v.findViewById(R.id.camera_surfaceView);
        viewButton = (ImageButton) v.findViewById(R.id.camera_view_button);


        maskView = (CameraView) v.findViewById(R.id.camera_CameraView);

        backButton = (ImageButton) v.findViewById(R.id.ib_back);
        flashButton = (ImageButton) v.findViewById(R.id.ib_flash);
        gudie_view_button = (ImageButton) v.findViewById(R.id.guide_button);
        topFramelayout = (FrameLayout) v.findViewById(R.id.fl_top);


        guideText2 = (TextView) v.findViewById(R.id.tv_guidetext2);

        guideImage2 = (ImageView) v.findViewById(R.id.iv_guide2);
        // Created with the activity context but not added to the layout in this class.
        foucesView = new FoucesView(getActivity());



    }


    private void getImage() {
        // The Handler binds to the calling thread's looper, so the gallery query runs on that
        // thread after onCreateView has returned.
        Handler handler = new Handler();
        handler.post(new Runnable(){
            public void run(){
                // Without mounted external storage a toast is shown and the gallery button keeps
                // no thumbnail.
                if (!Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
                    Toast.makeText(getActivity(), "暂无外部存储", Toast.LENGTH_SHORT).show();
                    return;
                }
                String firstImage = null;
                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver mContentResolver = getActivity().getContentResolver();
                // 只查询jpeg和png的图片
                List<String> needCheckPermissions = PermissionCheckUtil.findDeniedPermissions(getActivity(), PermissionCheckUtil.fpNeedPermissions);
                // The query runs only when no permission in fpNeedPermissions is denied, and a
                // null list counts as none denied. Otherwise the permissions are requested and no
                // thumbnail is loaded this time.
                if (needCheckPermissions == null || needCheckPermissions.size() <= 0) {
                    // Selects JPEG and PNG images, sorted by DATE_MODIFIED in ascending order, so
                    // the newest image is the last row.
                    Cursor mCursor = mContentResolver.query(mImageUri, null,
                            MediaStore.Images.Media.MIME_TYPE + "=? or "
                                    + MediaStore.Images.Media.MIME_TYPE + "=?",
                            new String[] { "image/jpeg", "image/png" }, MediaStore.Images.Media.DATE_MODIFIED);
                    // Walks from the last row backwards and loads the first non-null DATA path
                    // into viewButton. An empty cursor makes moveToLast return false, so the loop
                    // is skipped.
                    for (boolean hasRow = mCursor.moveToLast(); hasRow; hasRow = mCursor.moveToPrevious()) {
                        // 获取图片的路径
                        firstImage = mCursor.getString(mCursor
                                .getColumnIndex(MediaStore.Images.Media.DATA));
                        // 拿到第一张图片的路径
                        if (firstImage != null) {
                            ImageLoader.getInstance(3, ImageLoader.Type.LIFO).loadImage(firstImage, viewButton);
                            break;
                        }
                    }
                    mCursor.close();
                } else {
                    PermissionCheckUtil.checkPermissions(getActivity(), needCheckPermissions);
                }
                return;
            }});
    }

    private void initSurfaceView(View v) {

        mSurfaceHolder = mSurfaceView.getHolder();

        // Push buffers were required for camera preview surfaces on older Android versions and are
        // ignored on newer ones.
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        mSurfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                try {
                    if (mCamera != null) {
                        // Only attaches the preview if onResume has already opened the camera.
                        mCamera.setPreviewDisplay(holder);
                    }
                } catch (Exception e) {
                    log.error(e.getMessage());
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
                if (mCamera != null) {

                    // The parameters are re-read from the camera and stored in the field that
                    // onResume also touches. Preview and picture sizes are chosen, flash is forced
                    // off, and the parameters are applied before the preview starts.
                    parameters = mCamera.getParameters();
                    // With n=1 the target width is wanted_resolution itself, 2000.
                    Camera.Size s = getCurrentScreenSize(parameters.getSupportedPreviewSizes(), wanted_resolution, 1);
                    parameters.setPreviewSize(s.width, s.height);
                    s = getCurrentScreenSize(parameters.getSupportedPictureSizes(), wanted_resolution, 1);
                    parameters.setPictureSize(s.width, s.height);

                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    mCamera.setParameters(parameters);
                    try {
                        mCamera.startPreview();
                    } catch (Exception e) {
                        // If the preview fails to start, the camera is released and nulled here,
                        // so onPause and the other callbacks skip it.
                        mCamera.release();
                        mCamera = null;
                    }

                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (mCamera != null) {
                    // Only stops the preview; the camera itself is released in onPause.
                    mCamera.stopPreview();
                }
            }
        });
    }

    private void initCameraPara() {
        shutterCallback = new Camera.ShutterCallback() {
            @Override
            public void onShutter() {
                // Shows the progress overlay once the shutter fires.
                mProgressContainer.setVisibility(View.VISIBLE);
            }
        };

        pictureCallback = new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                saveImage2Local(data);
            }
        };
    }

    /**
     * 拍摄图片保存到本地
     *
     * @param data
     */
    public abstract void saveImage2Local(byte[] data);


    /**
     * Records |width - w*n| for each size and returns the first size with the smallest difference.
     * Ties keep the earlier entry because the comparison is strict, and heights are ignored.
     * Example: widths 1920, 2048 and 1600 with target 2000 give differences 80, 48 and 400, so the
     * 2048 size is returned. A null or empty list returns null.
     */
    private Camera.Size getCurrentScreenSize(List<Camera.Size> sizeList, int w, int n) {
        Camera.Size size = null;

        if (sizeList != null && sizeList.size() > 0) {
            int screenWidth = w * n;
            int[] arry = new int[sizeList.size()];
            int temp = 0;
            for (Camera.Size s : sizeList) {
                arry[temp++] = Math.abs(s.width - screenWidth);
            }
            int temp1 = 0;
            int index = 0;
            for (int i = 0; i < arry.length; i++) {
                if (i == 0) {
                    temp1 = arry[i];
                    index = 0;
                } else {
                    if (arry[i] < temp1) {
                        temp1 = arry[i];
                        index = i;
                    }
                }
            }
            size = sizeList.get(index);
        }
        return size;
    }


    /**
     * Called at the end of onCreateView, after all views are bound.
     */
    public abstract void setOnclickListener();


    @Override
    public void onPause() {
        super.onPause();
        // Releasing the camera here lets other apps open it. Nulling it makes the surface
        // callbacks skip it until the next resume.
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Camera.open(int) exists from API 9. Older versions fall back to the default
        // Camera.open().
        if (Build.VERSION.SDK_INT >= 9) {
            try {
                // A RuntimeException from opening, for example when the camera is unavailable or
                // permission is refused, shows a dialog whose button finishes the activity.
                mCamera = Camera.open(switchCamera);
                // When the surface outlived the pause, no surface callback follows, so the preview
                // is attached here.
                if (mSurfaceHolder.getSurface() != null && mSurfaceHolder.getSurface().isValid()) {
                    try {
                        mCamera.setPreviewDisplay(mSurfaceHolder);
                        mCamera.startPreview();
                    } catch (Exception e) {
                        log.error(e.getMessage());
                    }
                }
            }catch (RuntimeException e) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity(), 5);
                dialog.setMessage("摄像头启动失败，请尝试在手机应用权限管理中打开权限");
                dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        getActivity().finish();
                    }
                });
                dialog.show();
            }
        } else {
            try {
                mCamera = Camera.open();
            } catch (RuntimeException e) {
                System.out.println("open()方法有问题");
                getActivity().finish();
            }
        }

        // Every resume restarts with the flash off: the mode flag, the cached parameters if any,
        // and the button icon.
        FLASH_MODE= 0;
        if(parameters != null){
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        }
        flashButton.setBackgroundResource(R.drawable.btn_flash_off);




        // Re-enabled on each resume so the capture button is usable again after returning to the
        // screen.
        if (takePictureButton != null)
            takePictureButton.setClickable(true);


        // Readings arrive at normal delay and feed the tilt hint.
        sm.registerListener(myAccelerometerListener, sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);



    }

    /**
     * 把字节数组转换为bitmap
     *
     * @param b
     * @return
     */
    public Bitmap bytes2Bitmap(byte[] b) {
        // An empty array returns null. BitmapFactory also returns null when the bytes cannot be
        // decoded.
        if (b.length != 0) {
            return BitmapFactory.decodeByteArray(b, 0, b.length, null);
        }
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The listener is removed only here, not in onPause, so it stays registered from the first
        // resume until the fragment is destroyed.
        sm.unregisterListener(myAccelerometerListener);
    }
}
