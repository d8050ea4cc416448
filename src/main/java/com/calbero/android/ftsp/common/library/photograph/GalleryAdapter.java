/*
 * Binds image file paths to grid cells: each cell loads its file with Glide and shows a selection
 * icon only when more than one image may be chosen. As a scroll listener it pauses Glide requests
 * while the list flings and resumes them on any other scroll state.
 */
package com.calbero.android.ftsp.common.library.photograph;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.business.global.adapter.CommonAdapter;
import com.calbero.android.ftsp.common.business.global.adapter.ViewHolder;

import java.io.File;
import java.util.List;

public class GalleryAdapter extends CommonAdapter<String> implements AbsListView.OnScrollListener {

    /**
     * Maximum number of images that may be chosen; a value of 1 hides the selection icon in every
     * cell.
     */
    private int mNumLimit;

    public GalleryAdapter(Context context, List<String> datas, int numLimit) {
        super(context, datas, R.layout.item_gridview);
        this.mNumLimit = numLimit;
    }

    /**
     * Shows these paths instead of the current ones.
     */
    public void setData(List<String> data) {
        // Keeps the given list reference without copying it, so later changes to that list show
        // after the next refresh.
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder helper, final String item, int position) {
        ImageView imageView = helper.getView(R.id.image_iv);
        //设置图片
        RequestOptions options = RequestOptions.centerCropTransform()
                .placeholder(R.drawable.service_standby)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .dontAnimate();
        // Caching is off in memory and on disk, so each bind reads the file again; thumbnail(0.5f)
        // shows a half-size version while the full image loads.
        Glide.with(mContext).load(new File(item)).apply(options).thumbnail(0.5f).into(imageView);

        //是否可选
        ImageView selectIv = helper.getView(R.id.image_select_iv);
        if (mNumLimit == 1) {
            selectIv.setVisibility(View.GONE);
        } else {
            selectIv.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if(scrollState == OnScrollListener.SCROLL_STATE_FLING){
            Glide.with(mContext).pauseRequests();
        }
        else{
            Glide.with(mContext).resumeRequests();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

}
