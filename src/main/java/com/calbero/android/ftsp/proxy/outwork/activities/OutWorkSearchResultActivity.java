/*
 * Lists tasks that match a keyword, paged through a SearchContract presenter, with a count line, a
 * load-more footer, and placeholders for no network or no results. onCreateOk reads the keyword
 * from the "content" extra, sets up the list, and asks getTasks for the first page. getTasks
 * checks the network and calls the presenter's initData or loadMore, whose results come back
 * through onInitDataCallback and onLoadMoreCallBack. Tapping the keyword opens
 * OutWorkSearchActivity for a result, and the keyword it returns replaces the list and starts a
 * fresh query.
 */
package com.calbero.android.ftsp.proxy.outwork.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.calbero.android.ftsp.common.business.global.activity.BaseActivity;
import com.calbero.android.ftsp.common.business.global.widget.PlaceHolder;
import com.calbero.android.ftsp.common.business.global.widget.WrapContentLinearLayoutManager;
import com.calbero.android.ftsp.common.business.serviceorder.OutWorkListBean;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.proxy.outwork.adapters.OutWorkListAdapter;
import com.calbero.android.ftsp.proxy.outwork.contracts.SearchContract;
import com.calbero.android.ftsp.proxy.outwork.presenters.SearchPresenter;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.DimensionUtil;
import com.calbero.android.ftsp.utils.NetworkUtil;
import com.calbero.android.ftsp.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 外勤搜索结果
 */

public class OutWorkSearchResultActivity extends BaseActivity implements SearchContract.View,
        XRecyclerView.LoadingListener {
    private XRecyclerView mXrvResult;
    private OutWorkListAdapter mTaskAdapter;
    private TextView mTvResultNumber;

    /**
     * The same list object backs OutWorkListAdapter. It is changed in place with clear and addAll
     * and the adapter is notified, never reassigned.
     */
    private List<OutWorkListBean> mTasks = new ArrayList<>();
    private LinearLayout mLlPlaceHolder;

    private SearchContract.Presenter mPresenter;
    /**
     * Keyword of the current query. It is passed to the adapter when the adapter is built and
     * through setKeyword on later first pages.
     */
    private String mKeyword;

    private TextView mTvSearch;
    private TextView mFooterTv;
    private FrameLayout moreFooter;
    /**
     * Request code used when reopening OutWorkSearchActivity to change the keyword;
     * onActivityResult matches on it.
     */
    public static final int REQUEST_CODE_SEARCH_REPOSITORY = 0x1001;

    @Override
    protected void onCreateOk(Bundle savedInstanceState) {
        mTvSearch = findViewById(R.id.tv_search);
        mTvResultNumber = findViewById(R.id.tv_result_number);
        mXrvResult = findViewById(R.id.xrv_search_result);
        mLlPlaceHolder = findViewById(R.id.layout_placeholder);
        findViewById(R.id.iv_nav_back).setOnClickListener(this::onClick);
        findViewById(R.id.tv_search).setOnClickListener(this::onClick);


        mPresenter = new SearchPresenter(this);
        mKeyword = getIntent().getStringExtra("content");
        mTvSearch.setText(mKeyword);

        initListView();
        initData(mKeyword);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_out_work_search_result;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_nav_back :
                finish();
                break;
            case R.id.tv_search:
                Bundle bundle = new Bundle();
                bundle.putString("content", mTvSearch.getText().toString());
                // Passing the current text as "content" makes OutWorkSearchActivity return the new
                // keyword through setResult instead of opening another result screen.
                ActivityUtil.startIntentBundleForResult(this, OutWorkSearchActivity.class, bundle, REQUEST_CODE_SEARCH_REPOSITORY);
                break;
        }
    }

    @Override
    public void setPresenter(SearchContract.Presenter presenter) {
        // Keeps the presenter built in onCreateOk. A presenter passed in is used only if none
        // exists yet.
        if (mPresenter == null) {
            mPresenter = presenter;
        }
    }


    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // The next page uses the keyword shown in mTvSearch, which is set to mKeyword whenever
        // mKeyword changes.
        loadMore(mTvSearch.getText().toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new keyword from OutWorkSearchActivity clears the old rows and count before querying.
        // An empty keyword leaves the current results as they are.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_SEARCH_REPOSITORY) {
            mKeyword = data.getStringExtra("content");
            if (StringUtils.isNotEmpty(mKeyword)) {
                mTvSearch.setText(mKeyword);
                mTasks.clear();
                mTvResultNumber.setText("");
                if (mTaskAdapter != null) {
                    mTaskAdapter.notifyDataSetChanged();
                }
                // 查询该关键字
                initData(mKeyword);
            }
        }else if(resultCode == RESULT_OK && requestCode == OutWorkListAdapter.REQUEST_CODE_TASK_DETAIL){
            // Returning from a task detail screen with RESULT_OK re-runs the first page for the
            // current keyword.
            initData(mKeyword);
        }
    }

    @Override
    public void onInitDataFailed() {

    }

    @Override
    public void onInitDataCallback(List<OutWorkListBean> tasks, int totalCount, boolean isLastPage) {
        // getTasks enables load-more before each request, so a first page that is also the last
        // turns it off again here.
        if (isLastPage) {
            mXrvResult.setLoadingMoreEnabled(false);
        }
        // Counts above 100 show as 100+. For example, 57 shows 已找到57结果. A count of 0 sets this
        // text first, then showNoDataState overwrites it.
        if (totalCount > 100) {
            mTvResultNumber.setText("已找到100+条结果");
        } else {
            mTvResultNumber.setText(String.format(Locale.CHINA, "已找到%d结果", totalCount));
        }
        if (totalCount == 0) {
            showNoDataState();
        } else {
            // A first page replaces all rows. The adapter is built once, on the first non-empty
            // result, and is only told to refresh after that.
            mTasks.clear();
            mTasks.addAll(tasks);
            if (mTaskAdapter == null) {
                mTaskAdapter = new OutWorkListAdapter(this, mTasks, mKeyword, OutWorkListAdapter.SEARCH_MODE);

                mXrvResult.setAdapter(mTaskAdapter);
            } else {
                mTaskAdapter.setKeyword(mKeyword);
                mTaskAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onGetTasksFailed() {

    }

    @Override
    public void onLoadMoreCallBack(List<OutWorkListBean> tasks, boolean isLastPage) {
        // On the last page, load-more is turned off and the footer is shown reading 没有更多了;
        // otherwise the footer reads 加载更多. In both cases the loading indicator is stopped and the
        // new rows are appended to mTasks.
        if (isLastPage) {
            mXrvResult.loadMoreComplete();
            mXrvResult.setLoadingMoreEnabled(false);
            moreFooter.setVisibility(View.VISIBLE);
            mFooterTv.setText("没有更多了");
        } else {
            mXrvResult.loadMoreComplete();
            mFooterTv.setText("加载更多");
        }
        mTasks.addAll(tasks);
        mTaskAdapter.notifyDataSetChanged();
    }

    private void initListView() {
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mXrvResult.setLayoutManager(layoutManager);
        // Pull-to-refresh is off, matching the empty onRefresh, so only load-more paging is used.
        mXrvResult.setPullRefreshEnabled(false);
        mXrvResult.setArrowImageView(R.drawable.load_data);
        mXrvResult.setLoadingMoreProgressStyle(R.drawable.loading);
        mXrvResult.setLoadingListener(this);

        mXrvResult.addFootView(initFooterView());
    }

    private View initFooterView() {
        // The footer is a 40 dp frame holding one centred text view. Both are kept in fields so
        // onLoadMoreCallBack can change the text and the visibility.
        moreFooter = new FrameLayout(this);
        moreFooter.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DimensionUtil.dp2px(40f)));
        mFooterTv = new TextView(this);
        FrameLayout.LayoutParams footerTvParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mFooterTv.setLayoutParams(footerTvParams);
        mFooterTv.setTextColor(ContextCompat.getColor(this, R.color.C1));
        mFooterTv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        moreFooter.addView(mFooterTv);
        return moreFooter;
    }


    /**
     * 初始化数据
     *
     * @param keyword 查询关键字
     */
    private void initData(String keyword) {
        getTasks(keyword, false);
    }

    /**
     * 加载更多结果
     *
     * @param keyword 查询关键字
     */
    private void loadMore(String keyword) {
        getTasks(keyword, true);
    }

    /**
     * 获取数据
     *
     * @param keyword    查询关键字
     * @param isLoadMore 是否为更多结果
     */
    private void getTasks(String keyword, boolean isLoadMore) {
        // With a network, the list and count are shown and load-more is re-enabled before the
        // request. Without one, the no-network placeholder replaces them and nothing is requested.
        if (NetworkUtil.isNetworkAvailable(this)) {
            mXrvResult.setVisibility(View.VISIBLE);
            mXrvResult.setLoadingMoreEnabled(true);
            mTvResultNumber.setVisibility(View.VISIBLE);
            mLlPlaceHolder.setVisibility(View.GONE);
            if (isLoadMore) {
                mPresenter.loadMore(keyword);
            } else {
                mPresenter.initData(keyword);
            }
        } else {
            showNoNetworkState();
        }
    }

    /**
     * 显示无网络缺省状态
     */
    private void showNoNetworkState() {
        mXrvResult.setVisibility(View.GONE);
        mTvResultNumber.setVisibility(View.GONE);

        mLlPlaceHolder.setVisibility(View.VISIBLE);
        // The retry click re-runs the first page with the keyword shown in mTvSearch.
        PlaceHolder.showPlaceHolder4NoNet(mLlPlaceHolder, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData(mTvSearch.getText().toString());
            }
        });
    }

    /**
     * 显示无数据状态
     */
    private void showNoDataState() {
        mXrvResult.setVisibility(View.GONE);
        // Unlike the no-network state, the count line stays visible here and shows zero results
        // above the placeholder.
        mTvResultNumber.setText("已找到0条结果");

        mLlPlaceHolder.setVisibility(View.VISIBLE);
        PlaceHolder.showPlaceHolder(mLlPlaceHolder, R.string.hint_no_outwork_task_for_keyword_search);
    }

}
