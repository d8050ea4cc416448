/*
 * Shows the locally stored customer list with a search box that filters it and a pull-to-refresh
 * header that reloads it. initViews reads customers from the DAO, builds the adapter and wires row
 * taps to MeCustomerDetailActivity with the customer id. Focusing the search box collapses
 * head_layout to zero height and turns pull refresh off; the cancel text reverses both, using
 * mHeaderHeight measured once after the first layout. A refresh hands handler to FtspKhxxService,
 * and a later message with what 4 stops the refresh and, when arg1 is 1, rebuilds the adapter from
 * the DAO.
 */
package com.calbero.android.ftsp.proxy.activity;

import android.animation.ObjectAnimator;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbero.android.ftsp.common.base.BaseFragmentActivity;
import com.calbero.android.ftsp.common.dao.DaoManager;
import com.calbero.android.ftsp.common.service.FtspKhxxService;
import com.calbero.android.ftsp.common.view.SuperSwipeRefreshLayout;
import com.calbero.android.ftsp.proxy.customerinfo.adapters.CustomerAdapter;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.AnimatorUtil;
import com.calbero.android.ftsp.utils.NetworkUtil;
import com.calbero.android.ftsp.utils.StringUtils;
import com.calbero.android.ftsp.utils.WidgetUtil;
import com.calbero.android.ftsp.utils.application.SysApplication;
import com.calbero.android.ftsp.utils.base.FtspLog;
import com.calbero.android.ftsp.utils.base.FtspToast;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraCustomer;

import java.util.List;

/**
 * 我的客户界面
 */
public class MeCustomersActivity extends BaseFragmentActivity implements View.OnClickListener {

    private static final FtspLog log = FtspLog.getFtspLogInstance(MeCustomersActivity.class);

    private ListView customersLv;
    /**
     * Replaced by customersCallback after a reload, so search filtering and row clicks always act
     * on the adapter currently set on the list.
     */
    private CustomerAdapter customerAdapter;

    private LinearLayout noneLL;

    private RelativeLayout searchLayout;
    public EditText searchEditText;
    private TextView cancelSearchText;
    /**
     * Shown only while the search text is non-empty; the TextWatcher toggles it on each change.
     */
    public ImageView clearTextBtn;

    private SuperSwipeRefreshLayout swipeRefreshLayout;
    /**
     * The tag on this view holds "down" or "up" so the flip animation runs once per change of pull
     * state, not on every callback.
     */
    private ImageView headerArrow;
    private TextView headerHint;
    private ImageView headerProgress;

    /**
     * Full height of head_layout, captured by the one-shot layout listener; the search collapse
     * and cancel expand animate between this value and 0.
     */
    private int mHeaderHeight;
    /**
     * Receives the result of FtspKhxxService.selectFtspInfraCustomer, which is given this handler
     * in onRefresh; other what values are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4:
                    // Stops the refresh header before the outcome is checked, so it is stopped
                    // whatever arg1 holds.
                    swipeRefreshLayout.setRefreshing(false);
                    customersCallback(msg);
                    break;
            }
        }
    };

    private void customersCallback(Message msg) {
        // Only arg1 of 1 reloads; any other value leaves the existing list and adapter as they
        // were.
        if (msg.arg1 == 1) {
            // The new adapter is built from a fresh queryAll, so rows written to the DAO by the
            // refresh appear; the field is reassigned so later filter and click calls use it.
            customerAdapter = new CustomerAdapter(this, R.layout.list_customer, DaoManager.getFtspInfraCustomerDAO(this).queryAll(), true);
            customersLv.setAdapter(customerAdapter);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The list layout is set again only when the restored state carries needLogin as true;
            // otherwise nothing beyond the base class runs here.
            if (savedInstanceState.getBoolean("needLogin")) {
                log.info("+++++++++++++++++++++++++++RE LOGIN+++++++++++++++++++++++++++");
                this.setContentView(R.layout.activity_me_customers);
            }

        }
    }

    @Override
    public void loadViewLayout() {
        setHeadRightVisibility(View.GONE);
        setHeadTitleImageVisibility(View.GONE);
        setTitle("我的客户信息");
        setbottomTabVisibility(View.GONE);

        // Head settings come before setContentView here; initViews then looks up every view inside
        // activity_me_customers.
        this.setContentView(R.layout.activity_me_customers);
    }

    @Override
    public void initViews() {

        noneLL = (LinearLayout) findViewById(R.id.none_ll);
        searchLayout = (RelativeLayout) findViewById(R.id.search_layout);
        cancelSearchText = (TextView) findViewById(R.id.tv_cancel_search);
        searchEditText = (EditText) findViewById(R.id.search_edit);
        clearTextBtn = (ImageView) findViewById(R.id.clear_search);
        // Starts hidden because the search box starts empty.
        clearTextBtn.setVisibility(View.GONE);
        cancelSearchText.setOnClickListener(this);


        // Must run after searchEditText, clearTextBtn, cancelSearchText and searchLayout are
        // looked up, since the listeners it attaches use them.
        initCustomerSearch();

        customersLv = (ListView) findViewById(R.id.customers_lv);

        final List<FtspInfraCustomer> ftspInfraCustomers = DaoManager.getFtspInfraCustomerDAO(this).queryAll();

        // 设置客户信息列表
        if (ftspInfraCustomers != null) {

            // 客户信息列表分隔线显示
            if (ftspInfraCustomers.size() == 0) {

                // With no customers there are no rows to separate, so the divider is removed.
                customersLv.setDivider(null);
            }

            customerAdapter = new CustomerAdapter(this, R.layout.list_customer, ftspInfraCustomers, true);
            customersLv.setAdapter(customerAdapter);
            // Runs the same filter the search box uses, with an empty query and the empty-state
            // layout, so the list starts in its unfiltered state.
            customerAdapter.filter("", noneLL);

            customersLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The check is against the adapter currently shown, whose placeholder row
                    // has no item. The row is looked up through the same adapter.
                    if (customerAdapter.getItem(position) != null) {

                        FtspInfraCustomer ftspInfraCustomer = customerAdapter.getItem(position);

                        Bundle bundle = new Bundle();
                        bundle.putString("customerid", ftspInfraCustomer.getId());
                        // The detail screen receives only the id under the key customerid, not the
                        // customer object.
                        ActivityUtil.startIntentBundle(MeCustomersActivity.this, MeCustomerDetailActivity.class, bundle);

                    }
                }
            });

            ViewTreeObserver observer = head_layout.getViewTreeObserver();

            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    // Read inside onGlobalLayout because getHeight is 0 until the view has been
                    // laid out.
                    mHeaderHeight = head_layout.getHeight();

                    // removeOnGlobalLayoutListener exists only from API 16, so older devices use
                    // the deprecated name; removing the listener keeps mHeaderHeight at its first
                    // measured value.
                    if (Build.VERSION.SDK_INT < 16) {

                        head_layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                    } else {

                        head_layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });

            // Inflated with the refresh layout as parent only for layout params, and not attached;
            // setHeaderView attaches it.
            View headerView = getLayoutInflater().inflate(R.layout.xlistview_header, swipeRefreshLayout, false);
            headerHint = (TextView) headerView.findViewById(R.id.xlistview_header_hint_textview);
            headerArrow = (ImageView) headerView.findViewById(R.id.xlistview_header_arrow);
            // The arrow starts pointing down, matching the normal hint text.
            headerArrow.setTag("down");
            headerProgress = (ImageView) headerView.findViewById(R.id.xlistview_header_progressbar);

            // Looked up after the header is inflated; the inflate call above passes this field
            // before it is set, so it receives null there.
            swipeRefreshLayout = (SuperSwipeRefreshLayout) findViewById(R.id.layout_swipe_refresh);

            swipeRefreshLayout.setHeaderView(headerView);

            swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
                @Override
                public void onRefresh() {

                    // Offline, the loading state is still shown and then closed after 500 ms with
                    // a toast, so the pull gesture always ends without calling the service.
                    if (!NetworkUtil.isNetworkAvailable(SysApplication.getInstance().getApplicationContext())){

                        headerHint.setText(R.string.xlistview_header_hint_loading);
                        headerArrow.setVisibility(View.GONE);
                        headerProgress.setVisibility(View.VISIBLE);

                        startProgress();

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                swipeRefreshLayout.setRefreshing(false);

                                FtspToast.showShort(MeCustomersActivity.this, getText(R.string.no_net_available));

                            }
                        }, 500);

                    } else {

                        headerHint.setText(R.string.xlistview_header_hint_loading);
                        headerArrow.setVisibility(View.GONE);
                        headerProgress.setVisibility(View.VISIBLE);

                        // The spinner repeats forever; the next pull that reaches distance 0 hides
                        // headerProgress and shows the arrow again.
                        startProgress();

                        // 执行刷新数据操作
                        FtspKhxxService.getInstance(MeCustomersActivity.this).selectFtspInfraCustomer(handler);

                    }
                }

                @Override
                public void onPullDistance(int distance) {

                    log.debug("distance:  " + String.valueOf(distance));

                    // Distance 0 means the header is fully retracted, so it is reset to arrow plus
                    // normal hint for the next pull.
                    if (distance == 0) {
                        headerArrow.setVisibility(View.VISIBLE);
                        headerProgress.setVisibility(View.GONE);
                        headerHint.setText(R.string.xlistview_header_hint_normal);
                    }

                }

                @Override
                public void onPullEnable(boolean enable) {

                    String tag = (String) headerArrow.getTag();

                    // The tag check makes each transition run once: with enable true and tag down
                    // the arrow turns to 180, with enable false and tag up it turns back to 0;
                    // repeated calls with the same value change nothing.
                    if (enable) {

                        if ("down".equals(tag)) {

                            headerArrow.setTag("up");

                            startArrowUpAnim();

                            headerHint.setText(R.string.xlistview_header_hint_ready);

                        }

                    } else {

                        if ("up".equals(tag)) {

                            headerArrow.setTag("down");

                            startArrowDownAnim();

                            headerHint.setText(R.string.xlistview_header_hint_normal);
                        }

                    }
                }
            });
        }

    }

    @Override
    public void setListener() {

        headLeftBtn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The back button and the cancel text share this listener; they are told apart by
        // identity.
        if (v == headLeftBtn) {
            finish();
        }

        if (v == cancelSearchText) {

            // Undoes onFocusChange step by step: centres the search layout, hides cancel, drops
            // focus and keyboard, and expands head_layout from 0 back to mHeaderHeight.
            searchLayout.setGravity(Gravity.CENTER);
            cancelSearchText.setVisibility(View.GONE);
            searchEditText.clearFocus();
            WidgetUtil.hideInputPad(this);
            AnimatorUtil.verticalScale(head_layout, 0, mHeaderHeight);

            swipeRefreshLayout.setRefreshEnabled(true);

            // Cleared last; the TextWatcher then filters with an empty query, restoring the full
            // list and hiding the clear button.
            searchEditText.setText("");

        }

    }

    private void initCustomerSearch() {

        // setFocusableInTouchMode lets a tap give the field focus, which fires the focus listener
        // that enters search mode.
        searchEditText.setFocusable(true);

        searchEditText.setFocusableInTouchMode(true);

        initCustomerSearchListener();

    }

    private void initCustomerSearchListener() {

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String searchText = s.toString();

                // Filters on every keystroke with the whole current text, not only the changed
                // characters.
                customerAdapter.filter(searchText, noneLL);

                if (StringUtils.isEmpty(searchText)) {
                    clearTextBtn.setVisibility(View.GONE);
                } else {
                    clearTextBtn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Only gaining focus is handled; leaving search mode happens solely through the
                // cancel text.
                if (hasFocus) {

                    searchLayout.setGravity(Gravity.LEFT);

                    cancelSearchText.setVisibility(View.VISIBLE);

                    AnimatorUtil.verticalScale(head_layout, mHeaderHeight, 0);

                    // Pull refresh is off while searching, so a refresh cannot replace the adapter
                    // under an active filter.
                    swipeRefreshLayout.setRefreshEnabled(false);

                }

            }
        });

        clearTextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // setText also fires the TextWatcher, which filters with an empty query and hides
                // this button.
                searchEditText.setText("");

                customerAdapter.filter("", noneLL);

            }
        });

    }


    private void startArrowDownAnim() {

        // Uses the platform short animation duration so the arrow turns at system speed.
        int durtion = getResources().getInteger(android.R.integer.config_shortAnimTime);

        // Turns from 180 back to 0, the opposite of startArrowUpAnim; together they keep the arrow
        // angle matching its tag.
        ObjectAnimator arrowDownAnim = ObjectAnimator.ofFloat(headerArrow, "rotation", 180, 0);

        arrowDownAnim.setDuration(durtion);

        arrowDownAnim.setInterpolator(new AccelerateDecelerateInterpolator());

        arrowDownAnim.start();

    }

    private void startArrowUpAnim() {

        int durtion = getResources().getInteger(android.R.integer.config_shortAnimTime);

        ObjectAnimator arrowDownAnim = ObjectAnimator.ofFloat(headerArrow, "rotation", 0, 180);

        arrowDownAnim.setDuration(durtion);

        arrowDownAnim.setInterpolator(new AccelerateDecelerateInterpolator());

        arrowDownAnim.start();

    }

    private void startProgress() {

        // One full turn per 1000 ms with a linear interpolator gives a constant spin for the
        // loading indicator.
        ObjectAnimator progressAnim = ObjectAnimator.ofFloat(headerProgress, "rotation", 0, 360);

        progressAnim.setDuration(1000);

        progressAnim.setInterpolator(new LinearInterpolator());

        progressAnim.setRepeatCount(ObjectAnimator.INFINITE);

        progressAnim.start();
    }

}
