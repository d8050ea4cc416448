/*
 * Lists the customers stored in the local DAO, lets the user filter them from the header search
 * box, and returns the choice to the caller. Pull-to-refresh hands handler to FtspKhxxService, and
 * a REQ_CODE_CUSTOMER_LIST message on handler rebuilds the adapter from the DAO when arg1 is 1.
 * Picking a row compares it with the current customer held in FormCommonCache static fields. A
 * different customer is written to those fields and to SharedPreferences keyed by the cached login
 * name before a RESULT_OK result. An unchanged pick, the search text button, the back key or a
 * missing network all yield RESULT_CANCELED instead. loadViewLayout, initViews and setListener are
 * overrides of BaseFragmentActivity.
 */
package com.calbero.android.ftsp.common.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.base.BaseFragmentActivity;
import com.calbero.android.ftsp.common.cache.danju.FormCommonCache;
import com.calbero.android.ftsp.common.dao.DaoManager;
import com.calbero.android.ftsp.common.service.FtspInfraUserService;
import com.calbero.android.ftsp.common.service.FtspKhxxService;
import com.calbero.android.ftsp.common.view.adapter.CustomerAdapter;
import com.calbero.android.ftsp.thirdpartylibrary.xlistview.XListView;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.NetworkUtil;
import com.calbero.android.ftsp.utils.StringUtils;
import com.calbero.android.ftsp.utils.WidgetUtil;
import com.calbero.android.ftsp.utils.application.SysApplication;
import com.calbero.android.ftsp.utils.base.FtspLog;
import com.calbero.android.ftsp.utils.base.FtspToast;
import com.calbero.android.ftsp.utils.bean.infra.FtspInfraCustomer;

public class ChooseCustomerActivity extends BaseFragmentActivity implements View.OnClickListener,
        XListView.IXListViewListener {

    private static final FtspLog log = FtspLog.getFtspLogInstance(ChooseCustomerActivity.class);

    /**
     * Shared by all instances and created once from the application context, so the static
     * reference does not keep an activity alive.
     */
    private static FtspInfraUserService ftspInfraUserService;

    private LinearLayout khmc_none;
    private XListView customerNameListView;
    private CustomerAdapter customerAdapter;
    private EditText searchBox;

    public static final byte REQ_CODE = 0x18;

    /**
     * Runs for every customer-list reply. The refresh and load-more indicators stop whatever the
     * outcome, and only arg1 == 1 replaces the adapter with one built from a fresh DAO query; any
     * other value leaves the old list shown.
     */
    private void customersCallback(Message msg) {
        customerNameListView.stopRefresh();
        customerNameListView.stopLoadMore();
        customerNameListView.setRefreshTime("刚刚");
        if (msg.arg1 == 1) {
            customerAdapter = new CustomerAdapter(this, R.layout.list_customer, DaoManager.getFtspInfraCustomerDAO(this)
                    .queryAll(), false);
            customerNameListView.setAdapter(customerAdapter);
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages whose what is not REQ_CODE_CUSTOMER_LIST are ignored.
            switch (msg.what) {
                case FtspKhxxService.REQ_CODE_CUSTOMER_LIST:
                    customersCallback(msg);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is restored with needLogin set, the content view is set again here.
        if (savedInstanceState != null) {
            boolean needLogin = savedInstanceState.getBoolean("needLogin");
            if (needLogin == true) {
                setContentView(R.layout.activity_choosecustomer);
            }
        }
        if (ftspInfraUserService == null) {
            ftspInfraUserService = FtspInfraUserService.getInstance(this.getApplicationContext());
        }
    }

    @Override
    public void loadViewLayout() {
        // The common header is reduced to its custom search bar before the layout is set.
        setbottomTabVisibility(View.GONE);
        setHeadRightVisibility(View.GONE);
        setHeadLeftVisibility(View.GONE);
        setTitleVisibility(View.GONE);
        setHeadcustomsearchVisibility(View.VISIBLE);
        setContentView(R.layout.activity_choosecustomer);
    }

    @Override
    public void initViews() {

        khmc_none = (LinearLayout) findViewById(R.id.khmc_none);
        customerNameListView = (XListView) findViewById(R.id.customernameListView);
        // Only pull-to-refresh is enabled. Load-more stays off, and onLoadMore just resets the
        // indicators.
        customerNameListView.setPullLoadEnable(false);
        customerNameListView.setPullRefreshEnable(true);
        customerNameListView.setXListViewListener(this);
        customerAdapter = new CustomerAdapter(this, R.layout.list_customer, DaoManager.getFtspInfraCustomerDAO(this)
                .queryAll(), false);
        customerNameListView.setAdapter(customerAdapter);
        customerNameListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 加载完数据库，customer没有列表项的时候，则不响应点击事件
                if (DaoManager.getFtspInfraCustomerDAO(ChooseCustomerActivity.this).queryAll().isEmpty() || position <= 0) {
                    return;
                }
                FtspInfraCustomer customer = customerAdapter.getItem(position - 1);
                // Stays true unless the customer id, getZtId and getZzsnslx all match the non-null
                // values in FormCommonCache, so any mismatch or null counts as a switch.
                boolean customerNeedRefresh = true;

                // 判断客户是否发生切换
                if (FormCommonCache.CURR_CUSTOMER_ID != null && FormCommonCache.CURR_CUSTOMER_ID.equals(customer.getId())
                        && FormCommonCache.CURR_ZT_ZTXX_ID != null && FormCommonCache.CURR_ZT_ZTXX_ID.equals(customer.getZtId())
                        && FormCommonCache.CURR_ZZSNSLX != null && FormCommonCache.CURR_ZZSNSLX.equals(customer.getZzsnslx())) {
                    customerNeedRefresh = false;
                }
                Context applicationContext = SysApplication.getInstance().getApplicationContext();
                boolean hasNet = NetworkUtil.isNetworkAvailable(applicationContext);
                // Without a network the choice is dropped and the caller gets RESULT_CANCELED,
                // even for a new customer.
                if (!hasNet) {
                    FtspToast.showShort(ChooseCustomerActivity.this, getText(R.string.no_net_available));
                    ActivityUtil.startIntentBundleResult(ChooseCustomerActivity.this, new Bundle(),
                            Activity.RESULT_CANCELED);
                } else {
                    if (customerNeedRefresh) {
                        FormCommonCache.CURR_CUSTOMER_NAME = customer.getName();
                        FormCommonCache.CURR_CUSTOMER_ID = customer.getId();
                        FormCommonCache.CURR_ZZSNSLX = customer.getZzsnslx();
                        // Remembers the chosen customer id per login name under
                        // LAST_EDIT_CUSTOMER; apply writes it asynchronously.
                        SharedPreferences.Editor editor = getSharedPreferences("LAST_EDIT_CUSTOMER",
                                Context.MODE_APPEND).edit();
                        editor.putString(ftspInfraUserService.getCacheLoginName(), customer.getId());
                        editor.apply();
                        WidgetUtil.hideInputPad(ChooseCustomerActivity.this);
                        ActivityUtil.startIntentBundleResult(ChooseCustomerActivity.this, new Bundle(), Activity.RESULT_OK);
                    } else {
                        WidgetUtil.hideInputPad(ChooseCustomerActivity.this);
                        ActivityUtil.startIntentBundleResult(ChooseCustomerActivity.this, new Bundle(),
                                Activity.RESULT_CANCELED);
                    }
                }
            }
        });

        searchBox = custom_search_edit_layout_edit;
        // An initial filter with empty text runs before the text listener is attached.
        customerAdapter.filter("", khmc_none);
        searchBox.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // The clear icon shows for any text and hides, along with khmc_none, once the box
                // is empty. The adapter then filters on the trimmed text, so surrounding spaces do
                // not change the match.
                iv_delect.setVisibility(View.VISIBLE);
                if (StringUtils.isEmpty(s.toString())) {
                    iv_delect.setVisibility(View.INVISIBLE);
                    khmc_none.setVisibility(View.GONE);
                }
                customerAdapter.filter(s.toString().trim(), khmc_none);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

        });
    }

    @Override
    public void setListener() {
        custom_search_text.setOnClickListener(this);
        iv_delect.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The search bar's text button cancels the whole screen.
        if (v == custom_search_text) {
            WidgetUtil.hideInputPad(this);
            ActivityUtil.startIntentBundleResult(this, new Bundle(), Activity.RESULT_CANCELED);
        }
        if (v == iv_delect) {
            // Setting empty text also fires afterTextChanged, which refilters with empty text.
            searchBox.setText("");
            iv_delect.setVisibility(View.INVISIBLE);
            khmc_none.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back does not simply finish; it reports RESULT_CANCELED, as the cancel button does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            WidgetUtil.hideInputPad(this);
            ActivityUtil.startIntentBundleResult(this, new Bundle(), Activity.RESULT_CANCELED);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onRefresh() {
        FtspKhxxService ftspKhxxService = FtspKhxxService.getInstance(this);
        // Fetching is delegated to the service, which is given handler to deliver its reply.
        ftspKhxxService.selectFtspInfraCustomer(handler);
    }

    @Override
    public void onLoadMore() {
        customerNameListView.stopRefresh();
        customerNameListView.stopLoadMore();
        customerNameListView.setRefreshTime("刚刚");
    }

}
