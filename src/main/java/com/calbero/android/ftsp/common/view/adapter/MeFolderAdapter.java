/*
 * Fills each row of a folder list with the folder's name, first image and an image count. An entry
 * whose getDir() is null shows the size of MePhotoGalleryActivity's static allImagesPath list as
 * its count. Every other entry shows its own getCount(), so that static list must be filled before
 * these rows are drawn.
 */
package com.calbero.android.ftsp.common.view.adapter;

import android.content.Context;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.base.BaseViewHolder;
import com.calbero.android.ftsp.common.base.CommonAdapter;
import com.calbero.android.ftsp.common.view.activity.MePhotoGalleryActivity;
import com.calbero.android.ftsp.common.view.bean.ImageFloder;

import java.util.List;

public class MeFolderAdapter extends CommonAdapter<ImageFloder> {

    public MeFolderAdapter(Context context, List<ImageFloder> mDatas, int itemLayoutId)
    {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(BaseViewHolder helper, int position)
    {
        //设置图片
        if (mDatas.get(position).getDir() == null){
            helper.setText(R.id.tv_name, mDatas.get(position).getName());
            helper.setImageByUrl(R.id.id_dir_item_image, mDatas.get(position).getFirstImagePath());
            // Name and image are set the same way in both branches; only the source of the count
            // differs.
            helper.setText(R.id.tv_number, "(" + MePhotoGalleryActivity.allImagesPath.size()+ ")");
        }else{
            helper.setText(R.id.tv_name, mDatas.get(position).getName());
            helper.setImageByUrl(R.id.id_dir_item_image, mDatas.get(position).getFirstImagePath());
            helper.setText(R.id.tv_number, "(" + mDatas.get(position).getCount()+ ")");
        }
    }

}
