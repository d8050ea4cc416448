/*
 * Shows the full-screen photo screen hosting CameraFragment, or a separate no-camera layout when
 * the device reports no camera. The activity registers with ActivityCollector only when the camera
 * layout is used and unregisters on destroy.
 */
package com.calbero.android.ftsp.proxy.activity;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import android.view.Window;
import android.view.WindowManager;

import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.proxy.fragment.CameraFragment;
import com.calbero.android.ftsp.common.application.ActivityCollector;

/**
 * 相机拍照
 *
 */
public class CameraActivity extends FragmentActivity {

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so these come before
		// super.onCreate and setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		PackageManager  localPackageManager  =  getPackageManager();
        boolean  isHaveCamera  =  true;  
        // The no-camera layout is chosen only when there is no rear feature, no front feature,
        // and either the SDK is below 9 or no cameras are counted.
        if(!localPackageManager.hasSystemFeature("android.hardware.camera")
        	&& !localPackageManager.hasSystemFeature("android.hardware.camera.front")
        	&& (Build.VERSION.SDK_INT<9 ||  Camera.getNumberOfCameras()<=0)){  
            isHaveCamera  =  false;
        }
        if(!isHaveCamera){
        	setContentView(R.layout.activity_no_camera);
        } else {
        	setContentView(R.layout.activity_camera);
        	
        	FragmentManager fm = getSupportFragmentManager();
    		Fragment cameraFragment = fm.findFragmentById(R.id.fragmentContainer_camera);
    		// After recreation the fragment manager restores the fragment itself, so a new one is
    		// added only when none exists, avoiding two overlaid cameras.
    		if (cameraFragment == null) {
    			cameraFragment = new CameraFragment();
    			fm.beginTransaction().add(R.id.fragmentContainer_camera, cameraFragment).commit();
    		}
    		ActivityCollector.addActivity(this);
        }
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityCollector.removeActivity(this);
	}

}
