/*
 * Search screen for express records. The user types a number in the search bar, and
 * searchByKeyword clears the list, sets the keyword to highlight and asks ExpressRecordViewModel
 * for matches. Results arrive through an observer that shows the total, switches the loading
 * layout to empty or success, and appends rows to the list shared with the adapter. The same
 * search reruns on every resume and on reload whenever the bar holds text. Pull-to-refresh and
 * load-more are both switched off, so each search shows only what one query returns.
 */
package com.calbero.android.ftsp.proxy.express.activities;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calbero.android.ftsp.common.business.global.activity.BaseActivity;
import com.calbero.android.ftsp.common.business.global.widget.CommonSearchBar;
import com.calbero.android.ftsp.common.ftspapi.bean.danju.FtspKdDjxx;
import com.calbero.android.ftsp.common.ftspapi.bean.zj.PagedResult;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.proxy.express.adapters.ExpressRecordAdapter;
import com.calbero.android.ftsp.proxy.express.viewmodel.ExpressRecordViewModel;
import com.calbero.android.ftsp.utils.NetworkUtil;
import com.calbero.android.ftsp.utils.StringUtils;
import com.calbero.android.ftsp.utils.WidgetUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 快递查询页
 */
public class SearchExpressRecordsActivity extends BaseActivity {

    /**
     * 通用 搜索栏
     */
    private CommonSearchBar mCommonSearchBar;
    private TextView mTvResultNumber;
    /**
     * 加载
     */
    private LoadingLayout mLoadingLayout;
    /**
     * 下拉刷新
     */
    private SmartRefreshLayout mSmartRefreshLayout;

    private ExpressRecordViewModel mViewModel;

    private ExpressRecordAdapter mAdapter;
    /**
     * Backing list shared with the adapter. It is cleared before each query and filled in the
     * result observer, and each change is followed by notifyDataSetChanged.
     */
    private List<FtspKdDjxx> mData = new ArrayList<>();

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_search_express_records;
    }

    @Override
    protected void onCreateOk(Bundle savedInstanceState) {


        setDispatchTouchEvent(false);
        // 创建ViewModel
        mViewModel = ViewModelProviders.of(this).get(ExpressRecordViewModel.class);

        mCommonSearchBar = findViewById(R.id.common_search_bar);
        mTvResultNumber = findViewById(R.id.tv_result_number);
        // These two views are looked up through the com.calbero.smscaptcha R class, not this
        // module's R.
        mLoadingLayout = findViewById(com.calbero.smscaptcha.R.id.loading_layout);
        mSmartRefreshLayout = findViewById(com.calbero.smscaptcha.R.id.smart_fresh_layout);
        mLoadingLayout.setEmptyText("搜索不到该单号");
        // Reload retries the text currently in the bar; with an empty bar it does nothing.
        mLoadingLayout.setOnReloadListener(v -> {
            String text = mCommonSearchBar.getText();
            if (StringUtils.isNotEmpty(text)) {
                searchByKeyword(text);
            }
        });

        RecyclerView recyclerView = findViewById(R.id.rv_result);
        recyclerView.setHasFixedSize(true);
        mAdapter = new ExpressRecordAdapter(mContext, mData);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        initSmartRefreshView();

        initCommonSearchBar();

        // 观察快递记录查询结果
        mViewModel.observerForExpressRecordResult(resource -> {
            // The first callback handles a successful result and the second a failure; both return
            // null because the callbacks must return a value.
            resource.handleResourceStatus(this, true, () -> {
                PagedResult<FtspKdDjxx> pagedResult = resource.getData();
                int total = 0;
                // These defaults leave the counter at 0 and the list empty when the result carries
                // no paged data.
                List<FtspKdDjxx> list = Collections.emptyList();
                if (pagedResult != null) {
                    total = pagedResult.getTotal();
                    list = pagedResult.getData();
                }

                // Totals above 100 are capped in the text. For example, 250 shows as 100+, while
                // exactly 100 shows as 100.
                if (total > 100) {
                    mTvResultNumber.setText("搜索到100+个单号");
                } else {
                    mTvResultNumber.setText(String.format("搜索到%d个单号", total));
                }
                mTvResultNumber.setVisibility(View.VISIBLE);

                if (list.size() == 0) {
                    mLoadingLayout.setStatus(LoadingLayout.Empty);
                } else {
                    mLoadingLayout.setStatus(LoadingLayout.Success);
                    // Rows are appended here; the clear in searchByKeyword keeps results from
                    // earlier searches from piling up.
                    mData.addAll(list);
                    mAdapter.notifyDataSetChanged();
                }
                return null;
            }, () -> {
                // 1 表示无网络
                if (resource.getCode().intValue() == 1) {
                    mLoadingLayout.setStatus(LoadingLayout.No_Network);
                } else {
                    // Any failure code other than 1 is shown as a toast instead of the no-network
                    // state.
                    toastMessage(resource.getMessage());
                }
                return null;
            });
        });


        // Runs the search again each time the activity resumes with text in the bar, so returning
        // to this screen refreshes the results.
        getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_RESUME) {
                String text = mCommonSearchBar.getText();
                if (StringUtils.isNotEmpty(text)) {
                    searchByKeyword(text);
                }
            }
        });
    }

    private void initCommonSearchBar() {
        mCommonSearchBar.setCommonSearchBarListener(new CommonSearchBar.SimpleCommonSearchBarListener() {
            @Override
            public void onCancelClickCallback() {
                SearchExpressRecordsActivity.this.finish();
            }
        });
        mCommonSearchBar.getSearchEditText().setInputType(InputType.TYPE_CLASS_TEXT);
        // Limits the search input to 20 characters.
        mCommonSearchBar.getSearchEditText().setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(20),
        });

        mCommonSearchBar.setFocus();
        // The cancel text is shown directly on the search bar; tapping it finishes the activity
        // through the listener set above.
        mCommonSearchBar.mTvCancel.setVisibility(View.VISIBLE);

        WidgetUtil.showInputPad(mCommonSearchBar.getSearchEditText());

        // 搜索框 搜索按钮
        mCommonSearchBar.getSearchEditText().setOnEditorActionListener((v, actionId, event) -> {
            // Only the search action is consumed; other editor actions return false so their
            // default handling still runs. An empty query is consumed but starts no search.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String keywords = v.getText().toString();
                if (StringUtils.isNotEmpty(keywords)) {

                    searchByKeyword(keywords);

                    v.clearFocus();
                    WidgetUtil.hideInputPad((EditText) v);
                }
                return true;
            }
            return false;
        });
    }

    private void initSmartRefreshView() {
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setEnableRefresh(false);
    }

    /**
     * 按照关键字查询
     *
     * @param keywords 关键字
     */
    private void searchByKeyword(String keywords) {
        // Without a network, the loading layout shows the no-network state and the current list
        // and counter are left as they were.
        if (NetworkUtil.isNetworkAvailable(mContext)) {
            setLoadingIndicator(true);
            mViewModel.queryExpressRecord("", keywords);
            mTvResultNumber.setVisibility(View.GONE);

            // The highlight keyword is set and the list cleared right after the query is sent, so
            // old rows disappear while the request runs.
            mAdapter.setMatchKeyword(keywords);
            mData.clear();
            mAdapter.notifyDataSetChanged();
        } else {
            mLoadingLayout.setStatus(LoadingLayout.No_Network);
        }
    }
}
