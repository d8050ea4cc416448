/*
 * Shows the image path chosen in the hosting PhotoGalleryActivity in a zoomable image view, with
 * buttons to cancel or confirm it. onAttach stores the host, and the later view setup and clicks
 * read the chosen path from it. Cancel brings the gallery fragment back and tears this preview
 * down, while choose hands the path back to the caller as the activity result.
 */
package com.calbero.android.ftsp.common.library.photograph.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.Glide;
import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.business.global.fragment.BaseFragment;
import com.calbero.android.ftsp.common.business.global.widget.ZoomImageView;
import com.calbero.android.ftsp.common.library.photograph.PhotoGalleryActivity;
import com.calbero.android.ftsp.common.util.AppUtil;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.StringUtils;

public class PhotoPreviewFragment extends BaseFragment implements View.OnClickListener {

    private PhotoGalleryActivity mPhotoGalleryActivity;
    ZoomImageView mPhotoIV;

    @Override
    protected int getContentView() {
        return R.layout.fragment_photo_preview;
    }

    @Override
    public void onViewCreatedOk(View view, Bundle savedInstanceState) {
        mPhotoIV = view.findViewById(R.id.pic_iv);
        view.findViewById(R.id.cancel_btn_tv).setOnClickListener(this);
        view.findViewById(R.id.tv_choose).setOnClickListener(this);
        String imgPath = mPhotoGalleryActivity.getChosenImgPath();
        // With no path the image stays blank, but both buttons are already wired.
        if (StringUtils.isEmpty(imgPath)){
            return;
        }
        Glide.with(this).load(imgPath).into(mPhotoIV);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws if the fragment is attached to any other activity, and the stored host
        // must be set before the view setup reads the chosen path.
        mPhotoGalleryActivity = (PhotoGalleryActivity) context;
    }

    @Override
    public void onClick(View v) {
        // Drops clicks that AppUtil.isFastClick flags for the 1000 threshold, so a double tap does
        // not run the action twice.
        if (AppUtil.isFastClick(1000)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.cancel_btn_tv) {
            // The gallery is shown before this preview is destroyed.
            mPhotoGalleryActivity.showFragment("galleryFlag");
            mPhotoGalleryActivity.destroyPhotoPreviewFragment();
        } else if (id == R.id.tv_choose) {
            Bundle bundle = new Bundle();
            // The caller reads the path under the key "result" along with RESULT_OK.
            bundle.putString("result", mPhotoGalleryActivity.getChosenImgPath());
            ActivityUtil.startIntentBundleResult(mPhotoGalleryActivity, bundle, Activity.RESULT_OK);
        }
    }
}
