package com.calbero.android.ftsp.common.library.photograph.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.business.global.fragment.BaseFragment;
import com.calbero.android.ftsp.common.library.photograph.FolderAdapter;
import com.calbero.android.ftsp.common.library.photograph.PhotoGalleryActivity;

/**
 * 显示相册文件列表Fragment
 */

public class ChooseGalleryFragment extends BaseFragment {

    ListView mDirListview;
    PhotoGalleryActivity mPhotoGalleryActivity;

    @Override
    protected int getContentView() {
        return R.layout.fragment_choose_gallery;
    }

    @Override
    public void onViewCreatedOk(View view, Bundle savedInstanceState) {
        mDirListview = (ListView) view.findViewById(R.id.id_list_dir);
        view.findViewById(R.id.cancel_btn_tv).setOnClickListener(v -> {
            // Cancel returns to the gallery grid without changing the folder.
            mPhotoGalleryActivity.showFragment("galleryFlag");
        });
        // Lists the static folder list that PhotoGalleryFragment built most recently. It may be
        // null if no album scan has run yet.
        mDirListview.setAdapter(new FolderAdapter(mPhotoGalleryActivity, PhotoGalleryFragment.sImageFolders));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must be a PhotoGalleryActivity, or this cast throws. It is set here,
        // before onViewCreatedOk, which uses it.
        mPhotoGalleryActivity = (PhotoGalleryActivity) context;
    }

}
