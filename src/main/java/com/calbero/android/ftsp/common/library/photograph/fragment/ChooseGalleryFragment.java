/*
 * Shows the image folders found by the gallery fragment as a list and lets the user pick one. A
 * tap posts the chosen index on the default EventBus, where the gallery fragment reloads that
 * folder. The tap then asks the host activity to switch back to the gallery. Cancel switches back
 * without posting anything.
 */
package com.calbero.android.ftsp.common.library.photograph.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.business.global.fragment.BaseFragment;
import com.calbero.android.ftsp.common.library.photograph.EventBusMessage;
import com.calbero.android.ftsp.common.library.photograph.FolderAdapter;
import com.calbero.android.ftsp.common.library.photograph.PhotoGalleryActivity;

import de.greenrobot.event.EventBus;

/**
 * 显示相册文件列表Fragment
 */

public class ChooseGalleryFragment extends BaseFragment {

    ListView mDirListview;
    TextView mCancleText;
    PhotoGalleryActivity mPhotoGalleryActivity;

    @Override
    protected int getContentView() {
        return R.layout.fragment_choose_gallery;
    }

    @Override
    public void onViewCreatedOk(View view, Bundle savedInstanceState) {
        mDirListview = (ListView) view.findViewById(R.id.id_list_dir);
        mCancleText = (TextView) view.findViewById(R.id.cancel_btn_tv);
        mCancleText.setOnClickListener(v -> onCancel());
        mDirListview.setOnItemClickListener(this::onItemClick);
        // The adapter reads the static folder list that PhotoGalleryFragment fills, so a row
        // position here is the same index its updateAlbum looks up.
        mDirListview.setAdapter(new FolderAdapter(mPhotoGalleryActivity, PhotoGalleryFragment.sImageFolders));
    }

    /**
     * The gallery fragment is only hidden while this list shows, so it is still started and
     * registered, and receives the chosen position at once.
     */
    void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EventBus.getDefault().post(new EventBusMessage.ChooseGallery(position));
        mPhotoGalleryActivity.showFragment("galleryFlag");
    }

    void onCancel() {
        mPhotoGalleryActivity.showFragment("galleryFlag");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be PhotoGalleryActivity; any other host makes this cast throw
        // ClassCastException.
        mPhotoGalleryActivity = (PhotoGalleryActivity) context;
    }

}
