/*
 * Fills one row per ImageFolder from R.layout.item_choose_gallery_folder, showing the folder name,
 * its picture count in parentheses, and a center-cropped cover.
 */
package com.calbero.android.ftsp.common.library.photograph;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.business.global.adapter.CommonAdapter;
import com.calbero.android.ftsp.common.business.global.adapter.ViewHolder;

import java.io.File;
import java.util.List;

/**
 * Lists the picture folders with their cover and picture count.
 */
public class FolderAdapter extends CommonAdapter<ImageFolder> {

    public FolderAdapter(Context context, List<ImageFolder> folders) {
        super(context, folders, R.layout.item_choose_gallery_folder);
    }

    /**
     * Called for each row with a recycled holder, so every view is set again each time. A count of
     * 12 shows as "(12)".
     */
    @Override
    public void convert(ViewHolder helper, ImageFolder item, int position) {
        ((TextView) helper.getView(R.id.tv_name)).setText(item.getName());
        ((TextView) helper.getView(R.id.tv_number)).setText("(" + item.getCount() + ")");
        ImageView cover = helper.getView(R.id.id_dir_item_image);
        // A null first-image path makes new File throw NullPointerException. Glide is tied to the
        // adapter's context, and a recycled ImageView gets the new load in place of the old one.
        Glide.with(mContext).load(new File(item.getFirstImagePath()))
                .apply(RequestOptions.centerCropTransform()).into(cover);
    }
}
