/*
 * Shows a grid of image paths and opens MeAvatarClipActivity with the tapped path. The list holds
 * Strings cast at use, so any other item type fails at runtime.
 */
package com.calbero.android.ftsp.common.view.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.base.BaseViewHolder;
import com.calbero.android.ftsp.common.base.CommonAdapter;
import com.calbero.android.ftsp.common.business.me.activities.MeAvatarClipActivity;
import com.calbero.android.ftsp.utils.ActivityUtil;

import java.util.List;

public class MeGalleryAdapter extends CommonAdapter {

    private Context context;
    public MeGalleryAdapter(Context context, List mDatas, int itemLayoutId, Handler mHandler ) {
        super(context, mDatas, itemLayoutId);
        this.context=context;
    }

    /**
     * Swaps the backing list only; this method does not itself refresh the view.
     */
    public void setData(List mDatas) {
        this.mDatas=mDatas;
    }

    @Override
    public void convert(BaseViewHolder helper, int position) {
        //设置图片
        helper.setImageResource(R.id.iv_image, R.drawable.pictures_no);
        helper.setImageByUrl(R.id.iv_image, (String) mDatas.get(position));
        ImageView mImageView=(ImageView)helper.getView(R.id.iv_image);
        // The selection marker in the item layout is always hidden in this adapter.
        helper.getView(R.id.id_item_select).setVisibility(View.GONE);

        //点击图片进入剪裁
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The path is read from mDatas at click time, so after setData the tap uses the
                // new list at that position.
                bundle.putString("path", (String) mDatas.get(position));

                ActivityUtil.startIntentBundle(context, MeAvatarClipActivity.class, bundle);//进入图片剪裁的功能

            }
        });
    }
}
