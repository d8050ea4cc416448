/*
 * Shows the details of one outwork schedule entry, identified by a schedule id and a task id. On
 * creation it asks the presenter for the detail if the network is available, and otherwise shows a
 * no-network placeholder with a retry. When the detail arrives, it fills a header and four
 * optional sections: remark with result pictures, newly obtained documents, documents returned to
 * the adviser, and documents or bill returned to the customer. Each section hides itself when it
 * has no data, and if all four are empty the page swaps to a "no data" placeholder. Images come
 * from a local file named after the image id plus ".jpg", which is downloaded on an IO thread when
 * absent; tapping an image opens a full-screen viewer only once that file exists.
 */
package com.calbero.android.ftsp.proxy.outwork.activities;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calbero.android.ftsp.common.business.global.activity.DefaultTitleBarActivity;
import com.calbero.android.ftsp.common.business.global.adapter.recycleview.CommonAdapter;
import com.calbero.android.ftsp.common.business.global.adapter.recycleview.MultiItemTypeAdapter;
import com.calbero.android.ftsp.common.business.global.adapter.recycleview.ViewHolder;
import com.calbero.android.ftsp.common.business.global.widget.PlaceHolder;
import com.calbero.android.ftsp.common.business.global.widget.TitleBar;
import com.calbero.android.ftsp.common.business.serviceorder.OutWorkScheduleBean;
import com.calbero.android.ftsp.common.ftspapi.apis.SdpWjxxApi;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;
import com.calbero.android.ftsp.common.library.photograph.ShowPicConfig;
import com.calbero.android.ftsp.common.util.AppUtil;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.proxy.outwork.contracts.OutWorkScheduleDetailContract;
import com.calbero.android.ftsp.proxy.outwork.presenters.OutWorkScheduleDetailPresenter;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.DimensionUtil;
import com.calbero.android.ftsp.utils.NetworkUtil;
import com.calbero.android.ftsp.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * 任务进展详情
 */
public class OutWorkScheduleDetailActivity extends DefaultTitleBarActivity implements OutWorkScheduleDetailContract.View {

    /**
     * Bundle keys written by start and read back in checkBundleArgs, so both sides must use these
     * same constants.
     */
    private static final String EXTRA_SCHEDULE_ID = "schedule_id";
    private static final String EXTRA_TASK_ID = "task_id";

    /**
     * Suffix appended to an image id to form its local download file name; performNetworkRequest,
     * the picture click handler and onIvToCusClick must all build the same name or a tap will not
     * find the downloaded file.
     */
    private static final String DOT_JPG = ".jpg";

    private OutWorkScheduleDetailContract.Presenter mPresenter;
    private LinearLayout mLlPlaceholder;
    private NestedScrollView mContainer;
    private TextView mTvScheduleName;
    private TextView mTvScheduleTime;
    private TextView mTvRemark;
    private RecyclerView mRecycler;
    private TextView mTvObtainedDocuments;
    private TextView mTvDocsReturnToAdviser;
    private TextView mTvDocsReturnToCustomer;
    private ImageView mIvReturnToCustomer;

    private String mScheduleId;
    private String mTaskId;


    /**
     * Loaded detail; null until onRequestScheduleDetailComplete runs, and onCreateOk only fires a
     * request while it is still null.
     */
    private OutWorkScheduleBean mScheduleInfo;

    /**
     * Packs both ids into a bundle, so checkBundleArgs receives them when this activity starts.
     */
    public static void start(Context context, String scheduleId, String taskId) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_SCHEDULE_ID, scheduleId);
        bundle.putString(EXTRA_TASK_ID, taskId);

        ActivityUtil.startIntentBundle(context, OutWorkScheduleDetailActivity.class, bundle);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_out_work_schedule_detail;
    }

    @Override
    protected void setTitleBar(TitleBar titleBar) {
        titleBar.setTitle("进度详情");
    }

    /**
     * Reads both ids from the bundle and returns true only when both are non-empty; a null bundle
     * leaves them null and returns false.
     */
    @Override
    protected boolean checkBundleArgs(Bundle bundle) {
        if (bundle != null) {
            mScheduleId = bundle.getString(EXTRA_SCHEDULE_ID);
            mTaskId = bundle.getString(EXTRA_TASK_ID);
        }

        return StringUtils.isNotEmpty(mScheduleId)
                && StringUtils.isNotEmpty(mTaskId);
    }

    @Override
    protected void onCreateOk(Bundle savedInstanceState) {
        super.onCreateOk(savedInstanceState);
        mLlPlaceholder = findViewById(R.id.ll_place_holder);
        mContainer = findViewById(R.id.container);
        mTvScheduleName = findViewById(R.id.tv_schedule_name);
        mTvScheduleTime = findViewById(R.id.tv_schedule_time);
        mTvRemark = findViewById(R.id.tv_remark);
        mRecycler = findViewById(R.id.recycler);
        mTvObtainedDocuments = findViewById(R.id.tv_obtained_documents);
        mTvDocsReturnToAdviser = findViewById(R.id.tv_documents_return_to_adviser);
        mTvDocsReturnToCustomer = findViewById(R.id.tv_documents_return_to_customer);
        mIvReturnToCustomer = findViewById(R.id.iv_return_to_customer);

        // The bill image tap is handled by onIvToCusClick, which reads mScheduleInfo and needs the
        // detail to be loaded.
        findViewById(R.id.iv_return_to_customer)
                .setOnClickListener(this::onIvToCusClick);

        // The presenter is created here, and setPresenter keeps any presenter already set, so this
        // instance stays in use.
        mPresenter = new OutWorkScheduleDetailPresenter(this);

        // Skips the request when detail data is already held.
        if (null == mScheduleInfo) {
            requestNetwork();
        }
    }

    /**
     * When offline, hides the content and shows the no-network placeholder; its retry click calls
     * this method again, which rechecks connectivity before requesting.
     */
    private void requestNetwork() {
        if (NetworkUtil.isNetworkAvailable(mContext)) {
            mPresenter.requestScheduleDetail(mScheduleId, mTaskId);
        } else {
            mContainer.setVisibility(View.GONE);
            mLlPlaceholder.setVisibility(View.VISIBLE);
            PlaceHolder.showPlaceHolder4NoNet(mLlPlaceholder, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestNetwork();
                }
            });
        }
    }

    /**
     * Assigns the presenter only when none is held yet, so a later call cannot replace the one
     * created in onCreateOk.
     */
    @Override
    public void setPresenter(OutWorkScheduleDetailContract.Presenter presenter) {
        if (null == mPresenter) {
            mPresenter = presenter;
        }
    }

    @Override
    public void onRequestScheduleDetailComplete(OutWorkScheduleBean outWorkScheduleBean) {
        mScheduleInfo = outWorkScheduleBean;
        setupForBasicInfo();
        // Uses the non-short-circuit `|` so all four setup methods run and each one fills or hides
        // its own section; with `||`, a true first result would skip the rest and leave their
        // sections unfilled but still visible.
        if (setupForRemark() | setupForNewObtainedFiles() | setupForReturnToAdviserFiles() | setupForReturnToCustomerFiles()) {
            //显示视图
            mContainer.setVisibility(View.VISIBLE);
            mLlPlaceholder.setVisibility(View.GONE);
        } else {
            //显示占位布局
            mContainer.setVisibility(View.GONE);
            mLlPlaceholder.setVisibility(View.VISIBLE);
            PlaceHolder.showPlaceHolder(mLlPlaceholder, R.string.schedule_detail_no_data);
        }
    }

    private void setupForBasicInfo() {
        // Header text is the name followed by the status label in parentheses.
        mTvScheduleName.setText(mScheduleInfo.getName() + "(" + OutWorkScheduleBean.getStatusLabel(mScheduleInfo.getStatus()) + ")");
        mTvScheduleTime.setText(mScheduleInfo.getUpdateTime());
    }

    /**
     * Returns true when there is a remark, result pictures, or both, hiding only the part that is
     * missing; when both are missing it hides the whole ll_result block and returns false.
     */
    private boolean setupForRemark() {
        boolean showRemark = false;
        boolean showRecycler = false;
        //处理备注
        String remark = mScheduleInfo.getRemark();
        List<String> resultPicUrls = mScheduleInfo.getResultPicUrls();
        if (StringUtils.isNotEmpty(remark)) {
            showRemark = true;
        }
        if (resultPicUrls != null && resultPicUrls.size() > 0) {
            showRecycler = true;
        }
        if (showRemark || showRecycler) {
            if (showRemark) {
                mTvRemark.setText(mScheduleInfo.getRemark());
            } else {
                mTvRemark.setVisibility(View.GONE);
            }
            if (showRecycler) {
                mRecycler.setVisibility(View.VISIBLE);

                // Each cell receives a result picture id and loads it through
                // performNetworkRequest, which downloads it on demand.
                ImageAdapter imageAdapter = new ImageAdapter(this, mScheduleInfo.getResultPicUrls(), R.layout.item_out_work_schedule_detail_result_image);
                imageAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        //跳转到大图显示
                        String image = mScheduleInfo.getResultPicUrls().get(position);
                        // Uses the same id-plus-".jpg" path the cell downloaded to; if that
                        // download has not finished or failed, the tap does nothing.
                        File file = AppUtil.genFtspApiDownloadFile(mContext, image + DOT_JPG);
                        if (file.exists() && file.isFile()) {
                            goShowPicActivity(Collections.singletonList(file.getAbsolutePath()));
                        }
                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        return false;
                    }
                });

                // Pictures scroll in one horizontal row.
                mRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                mRecycler.setAdapter(imageAdapter);
                mRecycler.addItemDecoration(new MarginItemDecoration(mContext));
            } else {
                mRecycler.setVisibility(View.GONE);
            }

            return true;
        }

        findViewById(R.id.ll_result).setVisibility(View.GONE);
        return false;
    }

    /**
     * Builds a numbered list with no trailing newline; for example, ["A","B"] becomes "1.A\n2.B".
     * Returns false and hides ll_obtained when the list is null or empty.
     */
    private boolean setupForNewObtainedFiles() {
        List<String> newObtainedFiles = mScheduleInfo.getObtainedFilesName();
        if (newObtainedFiles != null && newObtainedFiles.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < newObtainedFiles.size(); i++) {
                builder.append(i + 1);
                builder.append('.');
                builder.append(newObtainedFiles.get(i));
                if (i != newObtainedFiles.size() - 1) {
                    builder.append('\n');
                }
            }
            mTvObtainedDocuments.setText(builder);
            return true;
        } else {
            findViewById(R.id.ll_obtained).setVisibility(View.GONE);
            return false;
        }
    }

    /**
     * Uses the same numbered format as the obtained list; returns false and hides
     * ll_return_to_advisor when there are no names.
     */
    private boolean setupForReturnToAdviserFiles() {
        List<String> filesName = mScheduleInfo.getReturnToAdviserFilesName();
        if (filesName != null && filesName.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < filesName.size(); i++) {
                builder.append(i + 1);
                builder.append('.');
                builder.append(filesName.get(i));
                if (i != filesName.size() - 1) {
                    builder.append('\n');
                }
            }
            mTvDocsReturnToAdviser.setText(builder);
            return true;
        } else {
            findViewById(R.id.ll_return_to_advisor).setVisibility(View.GONE);
            return false;
        }
    }

    /**
     * Shows the section when there are file names or bill pictures, hiding only the empty part;
     * when both are absent it hides ll_return_to_customer and returns false.
     */
    private boolean setupForReturnToCustomerFiles() {
        List<String> filesName = mScheduleInfo.getReturnToCustomerFilesName();
        List<String> billPicUrls = mScheduleInfo.getBillPicUrls();
        boolean haveFiles = filesName != null && filesName.size() > 0;
        boolean haveBills = billPicUrls != null && !billPicUrls.isEmpty();
        if (haveFiles || haveBills) {
            if (haveFiles) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < filesName.size(); i++) {
                    builder.append(i + 1);
                    builder.append('.');
                    builder.append(filesName.get(i));
                    if (i != filesName.size() - 1) {
                        builder.append('\n');
                    }
                }
                mTvDocsReturnToCustomer.setText(builder);
            } else {
                mTvDocsReturnToCustomer.setVisibility(View.GONE);
            }

            if (haveBills) {
                // Only the first bill picture is shown, and onIvToCusClick opens that same first
                // entry.
                performNetworkRequest(mIvReturnToCustomer, billPicUrls.get(0));
            } else {
                mIvReturnToCustomer.setVisibility(View.GONE);
            }

            return true;
        } else {
            findViewById(R.id.ll_return_to_customer).setVisibility(View.GONE);
            return false;
        }

    }

    /**
     * Opens the full-screen viewer on a single image at position 0, fit-centred and saveable,
     * passing the config as a serializable extra.
     */
    private void goShowPicActivity(List<String> imgList) {
        ShowPicConfig config = new ShowPicConfig.Builder()
                .currentPosition(0)
                .scaleType(ImageView.ScaleType.FIT_CENTER)
                .saveable(true)
                .imgUrlList(imgList)
                .build();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ShowPicActivity.EXTRA_IMG, config);
        ActivityUtil.startIntentBundle(mContext, ShowPicActivity.class, bundle);
    }

    /**
     * Tags the view with the requested id before any async work, so a download that finishes after
     * the view was rebound to another id can be recognised and dropped. Loads from the local file
     * if it exists; otherwise downloads it when online. With a null id, or with no file and no
     * network, nothing is loaded.
     */
    private void performNetworkRequest(final ImageView imageView, String downloadId) {
        imageView.setTag(R.id.iv_image, downloadId);
        if (downloadId != null) {
            File file = AppUtil.genFtspApiDownloadFile(mContext, downloadId + DOT_JPG);
            if (file.exists()) {
                Glide.with(mContext.getApplicationContext()).load(file)
                        .apply(RequestOptions.placeholderOf(R.drawable.hill_map).error(R.drawable.hill_map))
                        .into(imageView);
            } else if (NetworkUtil.isNetworkAvailable(mContext.getApplicationContext())) {
                Observable.create((ObservableOnSubscribe<File>) emitter -> {
                    try {
                        // Downloads straight to the local path, so later loads and tap handlers
                        // find the file without downloading it again.
                        File downloadFile = new SdpWjxxApi().download(downloadId, false, file.getAbsolutePath());
                        // If the download yields no existing file, nothing is emitted, so neither
                        // consumer runs and the view keeps its current image.
                        if (downloadFile != null && downloadFile.exists()) {
                            emitter.onNext(downloadFile);
                        }
                    } catch (FtspApiException exception) {
                        emitter.onError(exception);
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<File>() {
                            @Override
                            public void accept(File file) {
                                // Draws only if the view is still tagged with this id; recycled
                                // RecyclerView cells may have been rebound while the download ran.
                                if (downloadId.equals(imageView.getTag(R.id.iv_image))) {
                                    Glide.with(mContext.getApplicationContext()).load(file)
                                            .apply(RequestOptions.placeholderOf(R.drawable.hill_map).error(R.drawable.hill_map))
                                            .into(imageView);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // On failure, shows the fallback drawable, but only if the view
                                // still belongs to this id.
                                if (downloadId.equals(imageView.getTag(R.id.iv_image))) {
                                    Glide.with(mContext.getApplicationContext()).load(R.drawable.hill_map).into(imageView);
                                }
                            }
                        });
            }
        }
    }

    /**
     * Binds each picture id in the list to an image cell by calling performNetworkRequest.
     */
    private class ImageAdapter extends CommonAdapter<String> {

        ImageAdapter(Context context, List<String> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        protected void convertItem(ViewHolder holder, String s, int position) {
            ImageView imageView = holder.getView(R.id.iv_image);
            performNetworkRequest(imageView, mDatas.get(position));
        }
    }

    /**
     * Adds 6dp above, below and to the right of each picture; no left offset is set, so spacing
     * falls between neighbours and after the last item.
     */
    private class MarginItemDecoration extends RecyclerView.ItemDecoration {
        private final int mMargin;

        MarginItemDecoration(Context context) {
            super();
            mMargin = DimensionUtil.dp2px(6.0F);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top = mMargin;
            outRect.bottom = mMargin;
            outRect.right = mMargin;
        }
    }

    /**
     * Opens the first bill picture in the viewer only if its local file has already been
     * downloaded; otherwise the tap does nothing.
     */
    private void onIvToCusClick(View view) {
        List<String> billPicUrls = mScheduleInfo.getBillPicUrls();
        boolean haveBills = billPicUrls != null && !billPicUrls.isEmpty();
        if (haveBills) {
            String url = billPicUrls.get(0);
            File downloadFile = AppUtil.genFtspApiDownloadFile(mContext, url + DOT_JPG);
            if (downloadFile.exists() && downloadFile.isFile()) {
                goShowPicActivity(Collections.singletonList(downloadFile.getAbsolutePath()));
            }
        }

    }
}
