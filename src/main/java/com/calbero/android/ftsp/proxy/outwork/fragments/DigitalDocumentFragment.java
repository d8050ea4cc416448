/*
 * Shows a task's digital documents as a two-column grid of named thumbnails. Each image is cached
 * locally as the file id plus ".jpg". A cell loads the cached file with Glide if it is there.
 * Otherwise, when the network is up, it downloads the file on an io thread and loads it on the
 * main thread, but only if the cell's view still carries the same file id tag. Tapping a cell
 * opens ShowPicActivity for the cached file.
 */
package com.calbero.android.ftsp.proxy.outwork.fragments;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calbero.android.ftsp.common.business.global.adapter.recycleview.CommonAdapter;
import com.calbero.android.ftsp.common.business.global.adapter.recycleview.MultiItemTypeAdapter;
import com.calbero.android.ftsp.common.business.global.adapter.recycleview.ViewHolder;
import com.calbero.android.ftsp.common.business.global.fragment.BaseFragment;
import com.calbero.android.ftsp.common.business.serviceorder.OutWorkTaskBean;
import com.calbero.android.ftsp.common.business.serviceorder.ReferItemBean;
import com.calbero.android.ftsp.common.ftspapi.apis.SdpWjxxApi;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;
import com.calbero.android.ftsp.common.library.photograph.ShowPicConfig;
import com.calbero.android.ftsp.common.util.AppUtil;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.proxy.outwork.activities.ShowPicActivity;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.DimensionUtil;
import com.calbero.android.ftsp.utils.NetworkUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class DigitalDocumentFragment extends BaseFragment {

    private static final String EXTRA_KEY = "data";
    /**
     * Suffix used to build the cache file name from a file id, both when loading and when opening
     * the viewer, so the two places find the same file.
     */
    private static final String DOT_JPG = ".jpg";

    private OutWorkTaskBean mData;

    public static DigitalDocumentFragment newInstance(OutWorkTaskBean data) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_KEY, data);
        DigitalDocumentFragment fragment = new DigitalDocumentFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onViewCreatedOk(View view, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if(arguments != null){
            mData = (OutWorkTaskBean) arguments.getSerializable(EXTRA_KEY);
        }

        RecyclerView rvImg = (RecyclerView) view.findViewById(R.id.recycler);
        // The adapter is given the bean's list directly, and the bean is read without a null
        // check.
        List<ReferItemBean> digitalDocumentVos = mData.getDigitalDocs();

        // The span count of 2 must match the divisor and modulus used in MarginItemDecoration.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
        rvImg.setLayoutManager(manager);
        rvImg.setNestedScrollingEnabled(true);
        MarginItemDecoration itemDecoration = new MarginItemDecoration();
        rvImg.addItemDecoration(itemDecoration);
        ImageRecyclerAdapter imageRecyclerAdapter = new ImageRecyclerAdapter(mActivity, digitalDocumentVos);
        rvImg.setAdapter(imageRecyclerAdapter);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_digital_document;
    }

    /**
     * Adds a fixed spacing derived from 8dp. Left-column cells (even positions) get half of it on
     * the right. For example, position 3 is in row 1 and an odd column, so it gets an 8dp top, an
     * 8dp bottom and no right offset.
     */
    private class MarginItemDecoration extends RecyclerView.ItemDecoration{
        private final int mMargin;

        public MarginItemDecoration(){
            // Converted to pixels once, when the decoration is created.
            mMargin = DimensionUtil.dp2px(8);
        }
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // row holds position / 2, which is the row index. Positions 0 and 1 give 0 and get
            // a 16dp top, while later rows get 8dp.
            int row = parent.getChildLayoutPosition(view) / 2;
            if (row < 1) {
                outRect.top = mMargin * 2;
            } else {
                outRect.top = mMargin;
            }
            if(parent.getChildLayoutPosition(view) % 2 == 0){
                outRect.right = mMargin / 2;
            }
            outRect.bottom = mMargin;
        }
    }

    /**
     * Acts as its own click listener, so a tap is handled with the same mDatas list it binds from.
     */
    private static class ImageRecyclerAdapter extends CommonAdapter<ReferItemBean> implements MultiItemTypeAdapter.OnItemClickListener {

        ImageRecyclerAdapter(Context context, List<ReferItemBean> datas){
            super(context, datas, R.layout.layout_item_digital_doc);
            this.setOnItemClickListener(this);
        }
        @Override
        protected void convertItem(ViewHolder holder, ReferItemBean item, int position) {
            ReferItemBean referItemBean = mDatas.get(position);

            TextView name = holder.getView(R.id.name);
            ImageView image = holder.getView(R.id.image);

            name.setText(referItemBean.getName());
            // Every bind, including one for a recycled view, goes through performNetworkRequest,
            // which updates the view's tag before any loading starts.
            performNetworkRequest(image, referItemBean.getFileInfoId());

        }

        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            ReferItemBean referItemBean = mDatas.get(position);

            // The file is looked up with the same name that performNetworkRequest downloads to.
            File file = AppUtil.genFtspApiDownloadFile(mContext, referItemBean.getFileInfoId() + DOT_JPG);

            // A tap only opens the viewer once the download has finished; before that, the tap
            // does nothing.
            if (file.exists() && file.isFile()) {
                goShowPicActivity(Collections.singletonList(file.getAbsolutePath()), 0);
            }
        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            return false;
        }

        private void goShowPicActivity(List<String> imgs, int position) {
            Bundle extras = new Bundle();
            // Builds a one-image viewer config that starts at position 0, allows saving and fits
            // the image to the screen.
            ShowPicConfig config = new ShowPicConfig.Builder()
                    .currentPosition(position)
                    .saveable(true)
                    .scaleType(ImageView.ScaleType.FIT_CENTER)
                    .imgUrlList(imgs)
                    .build();
            extras.putSerializable(ShowPicActivity.EXTRA_IMG, config);
            ActivityUtil.startIntentBundle(mContext, ShowPicActivity.class, extras);
        }

        private void performNetworkRequest(ImageView imageView, String fileInfoId){
            // The tag is set before the null check, so a recycled view bound to an item with no id
            // drops any late result for its old id, because the callbacks below compare against
            // this tag.
            imageView.setTag(R.id.image, fileInfoId);
            if(fileInfoId == null){
                return;
            }
            // The cache file is named after the file id, so the same document is downloaded only
            // once while the file exists.
            File downloadFile = AppUtil.genFtspApiDownloadFile(mContext, fileInfoId + DOT_JPG);
            if (downloadFile.exists()) {
                Glide.with(mContext.getApplicationContext())
                        .load(downloadFile)
                        .apply(RequestOptions.placeholderOf(R.drawable.hill_map).error(R.drawable.hill_map))
                        .apply(RequestOptions.centerCropTransform())
                        .into(imageView);
            }else{
                // When the file is not cached and there is no network, nothing is loaded into the
                // view.
                boolean networkAvailable = NetworkUtil.isNetworkAvailable(mContext.getApplicationContext());
                if(networkAvailable){
                    // The download runs on Schedulers.io and its results are delivered on the main
                    // thread, where Glide and the view are used.
                    Observable.create((ObservableOnSubscribe<File>) emitter -> {
                        try {
                            SdpWjxxApi sdpWjxxApi = new SdpWjxxApi();
                            File file = sdpWjxxApi.download(fileInfoId, false, downloadFile.getAbsolutePath());
                            // When the download returns null or a missing file, nothing is
                            // emitted, so neither callback runs.
                            if(file != null && file.exists()){
                                emitter.onNext(file);
                            }
                        } catch (FtspApiException e) {
                            // Download failures go to the error callback, which shows the
                            // placeholder drawable.
                            emitter.onError(e);
                        }
                    })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    file -> {
                                        // Loads only if the view still shows the same document. If
                                        // the user scrolled and the view was rebound to another
                                        // id, the result is dropped so that the wrong image does
                                        // not appear.
                                        if (fileInfoId.equals(imageView.getTag(R.id.image))) {
                                            Glide
                                                    .with(mContext.getApplicationContext())
                                                    .load(file)
                                                    .apply(RequestOptions.placeholderOf(R.drawable.hill_map).error(R.drawable.hill_map))
                                                    .into(imageView);
                                        }
                                    },
                                    throwable -> {
                                        // The same tag check keeps a stale failure from wiping out
                                        // the image of the item now bound to this view.
                                        if (fileInfoId.equals(imageView.getTag(R.id.image))) {
                                            Glide
                                                    .with(mContext.getApplicationContext())
                                                    .load(R.drawable.hill_map)
                                                    .into(imageView);
                                        }
                                    }
                            );
                }
            }
        }
    }
}
