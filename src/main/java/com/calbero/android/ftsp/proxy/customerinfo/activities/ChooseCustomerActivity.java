/*
 * Lets the user search customers by name and pick one, reporting the outcome to the launching
 * activity as a result. startForResult opens it with REQ_CODE. Pressing the keyboard's search
 * action or pulling to refresh goes through requestData to the presenter. The presenter reports
 * back through the View callbacks: no network, no data, or a customer list that fills one
 * XCustomerAdapter reused across searches. Tapping a row hands its tagged customer to the
 * presenter, and onCustomerSelected reports RESULT_OK, while the back, cancel and no-network paths
 * report RESULT_CANCELED.
 */
package com.calbero.android.ftsp.proxy.customerinfo.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.calbero.android.ftsp.thirdpartylibrary.xlistview.XListView;
import com.calbero.android.ftsp.common.business.global.activity.BaseActivity;
import com.calbero.android.ftsp.common.business.global.widget.CommonSearchBar;
import com.calbero.android.ftsp.common.business.global.widget.WrapContentLinearLayoutManager;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraCustomer;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.proxy.customerinfo.adapters.XCustomerAdapter;
import com.calbero.android.ftsp.proxy.customerinfo.contracts.ChooseCustomerContract;
import com.calbero.android.ftsp.proxy.customerinfo.presenters.ChoosCustomerPresenter;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.StringUtils;
import com.calbero.android.ftsp.utils.WidgetUtil;

import java.util.List;

public class ChooseCustomerActivity extends BaseActivity implements View.OnClickListener,
        XListView.IXListViewListener, ChooseCustomerContract.View, XRecyclerView.LoadingListener {

    /**
     * Request code that startForResult passes along, so the caller can match this activity's
     * result to its request.
     */
    public static final byte REQ_CODE = 0x18;

    private ChooseCustomerContract.Presenter mPresenter;
    private XRecyclerView mCustomerNameListView;
    private CommonSearchBar mCommonSearchBar;
    private XCustomerAdapter mCustomerAdapter;
    private LinearLayout mPlaceHolderLl;

    private CommonSearchBar.CommonSearchBarListener mCommonSearchBarListener = new CommonSearchBar.SimpleCommonSearchBarListener() {
        @Override
        public void onFocusChangeCallback(View v, boolean hasFocus) {
            // Shows the cancel button on any focus change, whether focus is gained or lost,
            // because hasFocus is not checked.
            mCommonSearchBar.mTvCancel.setVisibility(View.VISIBLE);
        }

        @Override
        public void onCancelClickCallback() {
            ActivityUtil.startIntentBundleResult(ChooseCustomerActivity.this, new Bundle(), Activity.RESULT_CANCELED);
        }

    };

    public static void startForResult(Activity activity) {
        ActivityUtil.startIntentBundleForResult(activity, ChooseCustomerActivity.class, new Bundle(), REQ_CODE);
    }

    @Override
    public void onCreateOk(Bundle savedInstanceState) {

        // 初始化view
        mPresenter = new ChoosCustomerPresenter(getApplicationContext(), this);
        mCustomerNameListView = findViewById(R.id.customernameListView);
        mCommonSearchBar = findViewById(R.id.commonsearchbar);
        mCommonSearchBar.mTvCancel.setVisibility(View.VISIBLE);
        mPlaceHolderLl = findViewById(R.id.khmc_none);
        mCustomerNameListView.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mCustomerNameListView.setArrowImageView(R.drawable.load_data);
        mCustomerNameListView.setLoadingMoreProgressStyle(R.drawable.loading);
        mCustomerNameListView.setLoadingListener(this);
        // Paging is turned off, which is why onLoadMore does nothing. Pull-to-refresh stays on and
        // reruns the current search.
        mCustomerNameListView.setLoadingMoreEnabled(false);
        mCommonSearchBar.setCommonSearchBarListener(mCommonSearchBarListener);
        mCommonSearchBar.getSearchEditText().setImeActionLabel("搜索", EditorInfo.IME_ACTION_SEARCH);
        // Only the IME search action starts a query, passing false so it counts as a typed search
        // rather than a refresh. Other editor actions return false and keep their default
        // handling.
        mCommonSearchBar.getSearchEditText().setOnEditorActionListener((view, actionid, event) -> {
            if (EditorInfo.IME_ACTION_SEARCH == actionid) {
                requestData(false);
                return true;
            }
            return false;
        });
        setDispatchTouchEvent(false);


    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every onStart, so the presenter's start logic repeats each time the screen
        // comes back into view.
        mPresenter.start();
    }


    /**
     * 回退按钮的监听事件
     */
    @Override
    public void onBackPressed() {
        WidgetUtil.hideInputPad(this);
        ActivityUtil.startIntentBundleResult(this, new Bundle(), Activity.RESULT_CANCELED);
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh reruns the search using whatever text is currently in the search bar.
        requestData(true);
    }

    @Override
    public void onLoadMore() {
    }

    private void requestData(boolean onRefresh){
        String kehumingcheng = mCommonSearchBar.getText();
        // Blank or whitespace-only input such as "   " sends no request, but refreshComplete still
        // runs so a pull-to-refresh header does not stay stuck. Non-blank text is trimmed before
        // it is sent.
        if (!StringUtils.isBlank(kehumingcheng)) {
            mPresenter.performNetworkRequest(kehumingcheng.trim(), onRefresh);
            WidgetUtil.hideInputPad(mCommonSearchBar.getSearchEditText());
        } else {
            toastMessage("请输入客户名称");
            mCustomerNameListView.refreshComplete();
        }
    }

    @Override
    public void setPresenter(ChooseCustomerContract.Presenter presenter) {
        if (mPresenter == null) {
            mPresenter = presenter;
        }
    }

    @Override
    public void requestCustomerNoNetwork() {
        toastMessage(getText(R.string.no_net_available));
        // Unlike showViewStateNoNetwork, this keeps the screen open so the user can search again.
        mCustomerNameListView.refreshComplete();
    }

    @Override
    public void showViewStateNoNetwork() {
        toastMessage(getText(R.string.no_net_available));
        mCustomerNameListView.refreshComplete();
        // This reports RESULT_CANCELED right after the toast, so the caller sees a no-network
        // state as a cancel.
        ActivityUtil.startIntentBundleResult(this, new Bundle(), Activity.RESULT_CANCELED);
    }

    @Override
    public void showViewNoData() {
        FtspLog.error("showViewNoData - set onRefresh = false");
        // The adapter's data is not cleared here; only the placeholder becomes visible.
        mCustomerNameListView.refreshComplete();
        mPlaceHolderLl.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCustomersData(List<FtspInfraCustomer> list) {
        FtspLog.error("showCustomerData = " + list.size());
        mPlaceHolderLl.setVisibility(View.GONE);
        mCustomerNameListView.refreshComplete();
        // The adapter is created on the first result only. Later searches hand their new lists to
        // the same adapter through setData, so the list view keeps one adapter.
        if (mCustomerAdapter == null) {
            mCustomerAdapter = new XCustomerAdapter(this, list, false, this);
            mCustomerNameListView.setAdapter(mCustomerAdapter);
        } else {
            mCustomerAdapter.setData(list);
        }

    }

    @Override
    public void onSearchCanceled() {
        WidgetUtil.hideInputPad(this);
        ActivityUtil.startIntentBundleResult(this, new Bundle(), Activity.RESULT_CANCELED);
    }

    @Override
    public void onCustomerSelected() {
        WidgetUtil.hideInputPad(this);
        ActivityUtil.startIntentBundleResult(this, new Bundle(), Activity.RESULT_OK);
    }

    @Override
    public void onClick(View v) {
        // Rows carry their customer as the view tag, and a null tag is ignored without reaching
        // the presenter.
        FtspInfraCustomer customer = (FtspInfraCustomer) v.getTag();
        if (customer != null) {
            mPresenter.onItemClicked(customer);
        }
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_customername;
    }
}
