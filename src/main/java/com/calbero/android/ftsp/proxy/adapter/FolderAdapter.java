/*
 * Binds image folder entries, each showing a name, its first image and a count in parentheses.
 */
package com.calbero.android.ftsp.proxy.adapter;

import android.content.Context;

import com.calbero.android.ftsp.common.base.BaseViewHolder;
import com.calbero.android.ftsp.common.base.CommonAdapter;
import com.calbero.android.ftsp.common.view.bean.ImageFloder;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.proxy.activity.AlbumActivity;

import java.util.List;

public class FolderAdapter extends CommonAdapter<ImageFloder> {

    public FolderAdapter(Context context, List<ImageFloder> datas,
                         int itemLayoutId) {
        super(context, datas, itemLayoutId);
    }


    @Override
    public void convert(BaseViewHolder baseViewHolder, int position) {
        // An entry whose dir is null shows the size of AlbumActivity.allImagesPath as its count
        // instead of its own getCount(). Example: with 120 paths in that list the label reads
        // (120).
        if (mDatas.get(position).getDir() == null) {
            baseViewHolder.setText(R.id.tv_name, mDatas.get(position).getName());
            baseViewHolder.setImageByUrl(R.id.id_dir_item_image, mDatas.get(position).getFirstImagePath());
            baseViewHolder.setText(R.id.tv_number, "(" + AlbumActivity.allImagesPath.size() + ")");
        } else {
            baseViewHolder.setText(R.id.tv_name, mDatas.get(position).getName());
            baseViewHolder.setImageByUrl(R.id.id_dir_item_image, mDatas.get(position).getFirstImagePath());
            baseViewHolder.setText(R.id.tv_number, "(" + mDatas.get(position).getCount() + ")");
        }
    }
}
