/*
 * Shows one handover sheet, split across three fragment pages in a ViewPager, and lets the proxy
 * role save or submit it. State is shared through static FormCommonCache fields: the current
 * customer id, the entity id, the accounting period (CURR_KJQJ) and the loaded sheet (CURR_JJD).
 * In the proxy role, loading takes two steps: findZtxxByKhid answers with REQ_CODE_ZTXX, whose
 * handler case then calls findFtspDjJjqd. In the enterprise role, the sheet is queried directly
 * with intent extras. Each service reply comes back to the single handler, and picker activities
 * for the customer and the period report back through onActivityResult.
 */
package com.calbero.android.ftsp.common.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.base.BaseFragmentActivity;
import com.calbero.android.ftsp.common.bean.danju.FtspDjJjqd;
import com.calbero.android.ftsp.common.cache.danju.FormCommonCache;
import com.calbero.android.ftsp.common.calendar.activity.ChooseKjQjActivity;
import com.calbero.android.ftsp.common.service.FtspAppService;
import com.calbero.android.ftsp.common.service.FtspDjxxService;
import com.calbero.android.ftsp.common.business.global.widget.PlaceHolder;
import com.calbero.android.ftsp.common.view.adapter.JjdJiaoJieDanAdapter;
import com.calbero.android.ftsp.common.view.fragment.JjdBeiZhuXinXiFragment;
import com.calbero.android.ftsp.common.view.fragment.JjdShuJuHuiZongFragment;
import com.calbero.android.ftsp.common.view.fragment.JjdYinHangPiaoJuFragment;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.AppUtil;
import com.calbero.android.ftsp.utils.DialogUtil;
import com.calbero.android.ftsp.utils.StringUtils;
import com.calbero.android.ftsp.utils.base.FtspLog;
import com.calbero.android.ftsp.utils.base.FtspToast;
import com.calbero.android.ftsp.utils.constant.danju.FormCommonConst;
import com.calbero.android.ftsp.utils.constant.ztxx.FtspZtxxConst;

import java.util.ArrayList;
import java.util.List;

/**
 * 交接单
 */
public class JjdMainActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Used only to log the re-login restart path in onCreate.
     */
    private static final FtspLog log = FtspLog.getFtspLogInstance(JjdMainActivity.class);

    /**
     * 代账标示
     */
    public static boolean isProxy = true;

    /**
     * Read from the intent in loadData. Only the enterprise role uses it for queries; the proxy
     * role uses FormCommonCache.CURR_ZT_ZTXX_ID instead.
     */
    private String ztZtxxId;

    /**
     * 去企业选择客户
     */
    private static final int REQ_CODE_TO_CUSTOMER = 1000;

    /**
     * 客户选择返回码
     */
    private static final int REQ_CODE_CUSTOMER = 1001;

    /**
     * 客户会计期间选择选择返回码
     */
    private static final int REQ_CODE_KJQJ = 1002;

    /**
     * The selected tab is shown by disabling its button; clearSelection re-enables all three
     * first, so only one is disabled at a time.
     */
    public Button jiaojiedan_top_Tab01, jiaojiedan_top_Tab02, jiaojiedan_top_Tab03;
    public RelativeLayout jiaojiedan_top_Tab_layout;

    /**
     * The page index matches the tab index 0, 1, 2 used by setTabSelection and onPageSelected.
     */
    private ViewPager main_viewpager;
    /**
     * The order of the list fixes the page order: summary at 0, bank at 1, notes at 2.
     */
    private List<Fragment> fragments;
    /**
     * Both buttons are hidden in the enterprise role, so only the proxy role can save or submit.
     */
    private LinearLayout save_btn, commit_btn;

    /**
     * These two layouts are toggled by the handler only in the enterprise role, to swap between
     * the sheet and a placeholder.
     */
    private RelativeLayout noDataLayout;
    private RelativeLayout displayLayout;

    /**
     * Created once in initFragment and reused. The handler null-checks them before calling update.
     */
    private JjdShuJuHuiZongFragment tabOneFragment;
    private JjdYinHangPiaoJuFragment tabTwoFragment;
    private JjdBeiZhuXinXiFragment tabThreeFragment;

    /**
     * Built in loadData by concatenating the curYear and curMonth extras. It stays null in the
     * proxy role but is still passed to the period picker.
     */
    private String enterpriseKjQj;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs the base setup first; the saved-state check below only matters when the activity is
        // recreated.
        super.onCreate(savedInstanceState);
        //处理登录重启页面的情况
        if (savedInstanceState != null) {
            // Sets the layout again only when the restored state carries a true needLogin flag.
            if (savedInstanceState.getBoolean("needLogin")) {
                log.info("+++++++++++++++++++++++++++RE LOGIN+++++++++++++++++++++++++++");
                setContentView(R.layout.activity_jiaojiedan);
            }
        }
    }

    @Override
    public void initViews() {
        // These lookups need activity_jiaojiedan to already be the content view, which
        // loadViewLayout sets.
        noDataLayout = (RelativeLayout) findViewById(R.id.layout_no_data);
        displayLayout = (RelativeLayout) findViewById(R.id.jjd_display_layout);

        jiaojiedan_top_Tab01 = (Button) findViewById(R.id.jiaojiedan_top_Tab01);
        jiaojiedan_top_Tab02 = (Button) findViewById(R.id.jiaojiedan_top_Tab02);
        jiaojiedan_top_Tab03 = (Button) findViewById(R.id.jiaojiedan_top_Tab03);

        setbottomTabVisibility(View.GONE);

        LinearLayout bottomBtnLayout = (LinearLayout) findViewById(R.id.bottom_btn);

        main_viewpager = (ViewPager) findViewById(R.id.main_viewpager);
        // A limit of 2 keeps both neighbours of any page, so all three fragments stay retained
        // while swiping.
        main_viewpager.setOffscreenPageLimit(2);
        save_btn = (LinearLayout) findViewById(R.id.save_btn);
        commit_btn = (LinearLayout) findViewById(R.id.commit_btn);
        setHeadRightVisibility(View.VISIBLE);
        // Set unconditionally here, while setListener sets it only once a customer or entity id is
        // cached.
        head_right_date.setOnClickListener(this);

        // isProxy is static and defaults to true until loadData reads AppUtil.isProxy().
        if (!isProxy) {
            bottomBtnLayout.setVisibility(View.GONE);
            save_btn.setVisibility(View.GONE);
            commit_btn.setVisibility(View.GONE);
        } else {
            bottomBtnLayout.setBackgroundColor(getResources().getColor(R.color.default_bg_color));
            bottomBtnLayout.setVisibility(View.VISIBLE);
            save_btn.setVisibility(View.VISIBLE);
            commit_btn.setVisibility(View.VISIBLE);
        }

        // Builds the pages, attaches the adapter and selects tab 0.
        initFragment();
    }


    /**
     * 初始化交接单
     */
    public void loadData() {
        // Expects the launching intent to carry extras: ztZtxxId, plus enterpriseName, curYear and
        // curMonth for the enterprise role.
        Bundle bundle = getIntent().getExtras();
        // 获取当前角色 代账公司和非代账公司的布局不一致， 而且代账公司起始页是进入客户列表
        isProxy = AppUtil.isProxy();
        ztZtxxId = bundle.getString("ztZtxxId");

        if (isProxy) {
            // With neither id cached, the screen resumes the last edited customer or, failing
            // that, sends the user through the customer guide.
            if (FormCommonCache.CURR_CUSTOMER_ID == null && FormCommonCache.CURR_ZT_ZTXX_ID == null) {
                if (!StringUtils.isEmpty(FormCommonCache.LAST_EDIT_CUSTOMER_ID)) {
                    FormCommonCache.CURR_CUSTOMER_ID = FormCommonCache.LAST_EDIT_CUSTOMER_ID;
                    DialogUtil.showRoundProcessDialog(this);//加载中动画
                    // The reply arrives as REQ_CODE_ZTXX, and that handler case then requests the
                    // sheet itself.
                    FtspAppService.getInstance(this).findZtxxByKhid(FormCommonCache.CURR_CUSTOMER_ID, handler);
                } else {
                    // 如果当局没有选择客户   则需要带领选择客户
                    setTitle("\u8bf7\u9009\u62e9\u5ba2\u6237");
                    // The guide's result comes back as REQ_CODE_TO_CUSTOMER.
                    ActivityUtil.startIntentBundleForResult(this, ChooseCustomerGuideActivity.class, bundle, REQ_CODE_TO_CUSTOMER);
                }
            } else {
                // Clearing the cached sheet makes save and commit refuse with a no-data toast
                // until a new sheet arrives.
                FormCommonCache.CURR_JJD = null;
                setTitle(FormCommonCache.CURR_CUSTOMER_NAME);// 设置  客户主体名称
                // CURR_KJQJ must be non-null and longer than four characters. The first four
                // characters give the year and the remainder gives the month, so a six-character
                // period splits into 4 + 2.
                setYear(FormCommonCache.CURR_KJQJ.substring(0, 4));
                setMonth(FormCommonCache.CURR_KJQJ.substring(4));
                // Only the entity id may be cached, so the customer id falls back to the last
                // edited one before the entity lookup.
                if (FormCommonCache.CURR_CUSTOMER_ID == null) {
                    FormCommonCache.CURR_CUSTOMER_ID = FormCommonCache.LAST_EDIT_CUSTOMER_ID;
                }
                DialogUtil.showRoundProcessDialog(this);//加载中动画
                // 查询主体信息
                FtspAppService.getInstance(this).findZtxxByKhid(FormCommonCache.CURR_CUSTOMER_ID, handler);
            }
        } else {
            // The enterprise role takes its title and period from the intent, and its title image
            // is hidden.
            setTitle(bundle.getString("enterpriseName"));
            setHeadTitleImageVisibility(View.GONE);
            setYear(bundle.getString("curYear"));
            setMonth(bundle.getString("curMonth"));
            enterpriseKjQj = (bundle.getString("curYear") + bundle.getString("curMonth"));
            //没有选择企业身份进行查询
            FtspDjxxService.getInstance().findFtspDjJjqd(ztZtxxId, enterpriseKjQj, handler);
        }
    }

    @Override
    public void loadViewLayout() {
        // loadData runs before the layout is set, so isProxy and the cached customer state are
        // settled first.
        loadData();
        setContentView(R.layout.activity_jiaojiedan);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // data is null when the child returns no intent, and bundle then stays null.
        Bundle bundle = null;
        if (data != null) {
            bundle = data.getExtras();
        }

        switch (requestCode) {
            case REQ_CODE_TO_CUSTOMER:
                // OK from the guide goes on to customer selection, and cancel returns to the app's
                // main activity.
                if (RESULT_OK == resultCode) {
                    // Passes the guide's extras, possibly null, on to the customer picker.
                    ActivityUtil.startIntentBundleForResult(this, ChooseCustomerActivity.class, bundle, REQ_CODE_CUSTOMER);
                }
                // 如果是返回 则回退到主页
                if (resultCode == RESULT_CANCELED) {
                    // Launches the activity named by AppUtil.getAppMainActivity() in this package,
                    // with an empty bundle.
                    ActivityUtil.startComponentNameBundle(this, this.getPackageName(), AppUtil.getAppMainActivity(), new Bundle());
                }
                break;
            case REQ_CODE_CUSTOMER:
                if (RESULT_OK == resultCode) {
                    // 清空交接单
                    FormCommonCache.CURR_JJD = null;
                    setTitle(FormCommonCache.CURR_CUSTOMER_NAME);//chon xong khach hang roi se setTitle, string là tên khách hàng
                    DialogUtil.showRoundProcessDialog(this);//hiển thị đang tải chờ....

                    // Period selection becomes clickable only once a customer or entity id is
                    // known.
                    if (FormCommonCache.CURR_CUSTOMER_ID != null
                            || FormCommonCache.CURR_ZT_ZTXX_ID != null) {
                        head_right_date.setOnClickListener(this);
                    }
                    //  客户角色只需要选择客户  会计期间取当前会计期间
                    if (isProxy) {
                        // The proxy role repeats the two-step load: entity info first, then the
                        // sheet.
                        FtspAppService.getInstance(this).findZtxxByKhid(FormCommonCache.CURR_CUSTOMER_ID, handler);
                    } else {
                        // The enterprise branch sets the header from the cached period and queries
                        // the sheet directly.
                        setYear(FormCommonCache.CURR_KJQJ.substring(0, 4));     //会计期间年份
                        setMonth(FormCommonCache.CURR_KJQJ.substring(4));       //会计期间月份
                        FtspDjxxService.getInstance().findFtspDjJjqd(FormCommonCache.CURR_ZT_ZTXX_ID, FormCommonCache.CURR_KJQJ, handler);

                    }
                }
                break;
            case REQ_CODE_KJQJ:
                if (RESULT_OK == resultCode) {
                    // Defaults to the empty string when the picker returns no kjQj extra.
                    String kjQj = bundle.getString("kjQj", "");
                    if (isProxy) {
                        // 如果 是代账角色  并且变化了会计期间的话 查询交接单信息
                        if (!FormCommonCache.CURR_KJQJ.equals(kjQj)) {
                            setYear(kjQj.substring(0, 4));
                            setMonth(kjQj.substring(4));
                            FormCommonCache.CURR_KJQJ = kjQj;
                            DialogUtil.showRoundProcessDialog(this);
                            FtspDjxxService.getInstance().findFtspDjJjqd(FormCommonCache.CURR_ZT_ZTXX_ID, FormCommonCache.CURR_KJQJ, handler);
                        }
                    } else {
                        // 如果是企业角色 并且变化了会计期间，则重新查询
                        if (!enterpriseKjQj.equals(kjQj)) {
                            setYear(kjQj.substring(0, 4));
                            setMonth(kjQj.substring(4));
                            enterpriseKjQj = kjQj;
                            // The cached period is updated too, so the handler's comparison
                            // against CURR_INIT_KJQJ uses the new period. The sheet is cleared so
                            // that save and commit refuse until the reply arrives.
                            FormCommonCache.CURR_KJQJ = kjQj;
                            FormCommonCache.CURR_JJD = null;
                            DialogUtil.showRoundProcessDialog(this);
                            // Queries with the intent's ztZtxxId, not the cached entity id.
                            FtspDjxxService.getInstance().findFtspDjJjqd(ztZtxxId, kjQj, handler);
                        }
                    }
                }
                break;

            default:
                break;
        }

    }

    /**
     * Creates each fragment only if it is absent, but rebuilds the list and adapter on every call.
     */
    private void initFragment() {
        if (tabOneFragment == null) {
            tabOneFragment = new JjdShuJuHuiZongFragment();
        }
        if (tabTwoFragment == null) {
            tabTwoFragment = new JjdYinHangPiaoJuFragment();
        }
        if (tabThreeFragment == null) {
            tabThreeFragment = new JjdBeiZhuXinXiFragment();
        }
        fragments = new ArrayList<Fragment>();
        fragments.add(tabOneFragment);
        fragments.add(tabTwoFragment);
        fragments.add(tabThreeFragment);
        initAdapter();
    }

    private void initAdapter() {
        // Uses the support fragment manager so that the adapter's pages are hosted by this
        // activity.
        JjdJiaoJieDanAdapter jiaoJieDanAdapter = new JjdJiaoJieDanAdapter(
                getSupportFragmentManager(), fragments);
        main_viewpager.setAdapter(jiaoJieDanAdapter);
        // Selecting index 0 only moves the pager; unlike tabs 1 and 2, it calls no fragment
        // update.
        setTabSelection(0);
    }

    @Override
    public void setListener() {
        // Wires the header and tab clicks to onClick, and keeps the tab buttons in step with
        // swipes.
        headLeftBtn.setOnClickListener(this);
        if (FormCommonCache.CURR_CUSTOMER_ID != null
                || FormCommonCache.CURR_ZT_ZTXX_ID != null) {
            head_right_date.setOnClickListener(this);
        }
        if (!isProxy) {
            // Clicks on the title choose a customer, which only the proxy role may do.
            head_title.setOnClickListener(null);
        } else {
            head_title.setOnClickListener(this);
        }
        jiaojiedan_top_Tab01.setOnClickListener(this);
        jiaojiedan_top_Tab02.setOnClickListener(this);
        jiaojiedan_top_Tab03.setOnClickListener(this);
        save_btn.setOnClickListener(this);
        commit_btn.setOnClickListener(this);

        // Swiping only syncs the button states and, unlike setTabSelection, calls no fragment
        // update.
        main_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                clearSelection();
                switch (position) {
                    case 0:
                        jiaojiedan_top_Tab01.setEnabled(false);
                        break;
                    case 1:
                        jiaojiedan_top_Tab02.setEnabled(false);
                        break;
                    case 2:
                        jiaojiedan_top_Tab03.setEnabled(false);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // Every child activity launched from here receives activity_name in its extras.
        Bundle bundle = new Bundle();
        bundle.putString("activity_name", "JjdMainActivity");
        // The back and date checks are separate ifs. After them the else-if chain still runs, but
        // it matches nothing for those views.
        if (v == headLeftBtn) {
            onBackPressed();
        }
        if (v == head_right_date) {
            // 选择会计期间
            bundle.putString("enterpriseKjQj", enterpriseKjQj);
            ActivityUtil.startIntentBundleForResult(this, ChooseKjQjActivity.class, bundle, REQ_CODE_KJQJ);

        }
        // Does nothing in the enterprise role, where setListener also removes this listener.
        if (v == head_title) {
            if (isProxy) {
                // 选择客户
                ActivityUtil.startIntentBundleForResult(this, ChooseCustomerActivity.class, bundle, REQ_CODE_CUSTOMER);
            }
        } else if (v == jiaojiedan_top_Tab01) {
            setTabSelection(0);
            // Tab one additionally resets its scroll position through the fragment.
            tabOneFragment.setScrollViewPosition();
        } else if (v == jiaojiedan_top_Tab02) {
            setTabSelection(1);
        } else if (v == jiaojiedan_top_Tab03) {
            setTabSelection(2);
        } else if (v == save_btn) {
            // No cached sheet means nothing to save; a submit status of "1" means the sheet is
            // already submitted and locked.
            if (FormCommonCache.CURR_JJD == null) {
                FtspToast.showShort(this, "\u5f53\u524d\u6ca1\u6709\u6570\u636e\uff0c\u65e0\u9700\u4fdd\u5b58\uff01");
            } else if ("1".equals(FormCommonCache.CURR_JJD.getSubmitStatus())) {
                FtspToast.showShort(this, "\u4ea4\u63a5\u5355\u5df2\u63d0\u4ea4\uff0c\u4e0d\u53ef\u4fdd\u5b58\uff01");
            } else {
                // Saving can be repeated, because only a successful submit sets the status to "1".
                saveOrSendJjd(false);
            }
        } else if (v == commit_btn) {
            if (FormCommonCache.CURR_JJD == null) {
                FtspToast.showShort(this, "\u5f53\u524d\u6ca1\u6709\u6570\u636e\uff0c\u4e0d\u53ef\u4ee5\u63d0\u4ea4\uff01");
            } else if ("1".equals(FormCommonCache.CURR_JJD.getSubmitStatus())) {
                FtspToast.showShort(this, "\u4ea4\u63a5\u5355\u4e0d\u53ef\u91cd\u590d\u63d0\u4ea4\uff01");
            } else {
                // Submit passes the same guards: there must be a sheet, and it must not be
                // submitted yet.
                saveOrSendJjd(true);
            }
        }
    }

    /**
     * 保存或发送交接单 到服务器
     *
     * @param isToSend 为true表示提交   否则 是保存  保存是可以反复保存的
     */
    private void saveOrSendJjd(boolean isToSend) {
        // The dialog is closed by the handler's save or submit case when the reply arrives.
        DialogUtil.showRoundProcessDialog(this);
        // Reads the counts from static views on the summary fragment, so its views must exist.
        String xsTj = JjdShuJuHuiZongFragment.saleCount.getText().toString().trim();
        String cgTj = JjdShuJuHuiZongFragment.purchaseCount.getText().toString().trim();
        String fyTj = JjdShuJuHuiZongFragment.expenseCount.getText().toString().trim();
        String skTj = JjdShuJuHuiZongFragment.receiptCount.getText().toString().trim();
        String fkTj = JjdShuJuHuiZongFragment.paymentCount.getText().toString().trim();
        String qtTj = JjdShuJuHuiZongFragment.otherCount.getText().toString().trim();
        // A blank count becomes "0"; for example, an empty sale count gives setXsTj(0). Non-digit
        // text makes Integer.parseInt throw NumberFormatException.
        if (StringUtils.isEmpty(xsTj)) xsTj = "0";
        if (StringUtils.isEmpty(cgTj)) cgTj = "0";
        if (StringUtils.isEmpty(fyTj)) fyTj = "0";
        if (StringUtils.isEmpty(skTj)) skTj = "0";
        if (StringUtils.isEmpty(fkTj)) fkTj = "0";
        if (StringUtils.isEmpty(qtTj)) qtTj = "0";
        // The notes fields may be null if the notes fragment has not created its views, and null
        // is then stored.
        String qdxx = null;
        if (JjdBeiZhuXinXiFragment.quedan_eidt != null)
            qdxx = JjdBeiZhuXinXiFragment.quedan_eidt.getText().toString().trim();
        String bzxx = null;
        if (JjdBeiZhuXinXiFragment.beizhu_eidt != null) {
            bzxx = JjdBeiZhuXinXiFragment.beizhu_eidt.getText().toString().trim();
        }

        // Writes the edits into the cached sheet itself, so they stay in memory whatever the
        // server replies.
        FormCommonCache.CURR_JJD.setXsTj(Integer.parseInt(xsTj));
        FormCommonCache.CURR_JJD.setCgTj(Integer.parseInt(cgTj));
        FormCommonCache.CURR_JJD.setFyTj(Integer.parseInt(fyTj));
        FormCommonCache.CURR_JJD.setSkTj(Integer.parseInt(skTj));
        FormCommonCache.CURR_JJD.setFkTj(Integer.parseInt(fkTj));
        FormCommonCache.CURR_JJD.setQtTj(Integer.parseInt(qtTj));
        FormCommonCache.CURR_JJD.setQdxx(qdxx);
        FormCommonCache.CURR_JJD.setBz(bzxx);

        // Submit serializes the cached object itself, while save serializes a new FtspDjJjqd built
        // from it. Both replies come back to the handler.
        if (isToSend) {

            FtspDjxxService.getInstance().saveFtspDjJjd(new Gson().toJson(FormCommonCache.CURR_JJD), isToSend, handler);
        } else {
            FtspDjJjqd jjqd = new FtspDjJjqd(FormCommonCache.CURR_JJD);
            FtspDjxxService.getInstance().saveFtspDjJjd(new Gson().toJson(jjqd), isToSend, handler);
        }
    }

    /**
     * Created at field initialisation with the no-arg constructor, so it runs its messages on the
     * looper of the thread that creates the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // A save reply only reports its message text, and the status is left unchanged so
                // the sheet stays editable.
                case FormCommonConst.REQ_CODE_JJD_SAVE:
                    DialogUtil.closeRoundProcessDialog();
                    FtspToast.showShort(JjdMainActivity.this, (String) msg.obj);
                    break;
                case FormCommonConst.REQ_CODE_JJD_SUBMIT:
                    // 保存或提交结果返回
                    DialogUtil.closeRoundProcessDialog();
                    FtspToast.showShort(JjdMainActivity.this, (String) msg.obj);
                    // When arg1 is 1, submitStatus becomes "1", which blocks further save and
                    // commit in onClick and tells the summary and notes fragments to lock their
                    // fields.
                    if (1 == msg.arg1) {
                        // 成功后不能再修改
                        FormCommonCache.CURR_JJD.setSubmitStatus("1");
                        if (tabOneFragment != null)
                            tabOneFragment.setEdittextState("1");
                        if (tabThreeFragment != null)
                            tabThreeFragment.setEdittextState("1");
                    }
                    break;
                case FormCommonConst.REQ_CODE_JJD:
                    // 获取交接单结束后查询结果返回
                    DialogUtil.closeRoundProcessDialog();
                    // arg1 other than 1 means no sheet was found, or the server failed.
                    if (msg.arg1 != 1) {
                        // 未查询到交接单数据
                        FormCommonCache.CURR_JJD = null;
                        if (!isProxy) {
                            displayLayout.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.VISIBLE);
                            // The placeholder is drawn only when the period is not before
                            // CURR_INIT_KJQJ, comparing both as integers. For earlier periods,
                            // noDataLayout is shown empty.
                            if (Integer.parseInt(FormCommonCache.CURR_KJQJ) >= Integer.parseInt(FormCommonCache.CURR_INIT_KJQJ)) {
                                // 清除之前的布局 避免view的重复添加
                                noDataLayout.removeAllViews();
                                PlaceHolder.showPlaceHolder(noDataLayout, R.string.jjd_no_data_hint);
                            }
                        } else {
                            // 如果是服务器异常  则提示
                            FtspToast.showShort(JjdMainActivity.this, (String) msg.obj);
                        }
                    } else {
                        // 已经查询到客户的交接单数据
                        if (!isProxy) {
                            // 如果是企业角色 则根据提交状态显示相关控件
                            if (FormCommonCache.CURR_JJD != null) {
                                // The enterprise role sees only submitted sheets; an unsubmitted
                                // one is shown the same way as no data.
                                if (!"1".equals(FormCommonCache.CURR_JJD.getSubmitStatus())) {
                                    displayLayout.setVisibility(View.GONE);
                                    noDataLayout.setVisibility(View.VISIBLE);
                                    //当前会计期间不小于第一张交接单的会计期间
                                    if (Integer.parseInt(FormCommonCache.CURR_KJQJ) >= Integer.parseInt(FormCommonCache.CURR_INIT_KJQJ)) {
                                        noDataLayout.removeAllViews();
                                        PlaceHolder.showPlaceHolder(noDataLayout, R.string.jjd_no_data_hint);
                                    }
                                } else {
                                    // 一般可以显示
                                    displayLayout.setVisibility(View.VISIBLE);
                                    noDataLayout.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                    // All three fragments refresh after every sheet query, whether it succeeded or
                    // failed.
                    if (tabOneFragment != null)
                        tabOneFragment.update();
                    if (tabTwoFragment != null)
                        tabTwoFragment.update();
                    if (tabThreeFragment != null)
                        tabThreeFragment.update();

                    break;
                // The progress dialog opened before findZtxxByKhid stays up across both steps and
                // closes in the REQ_CODE_JJD case or on failure here.
                case FtspZtxxConst.REQ_CODE_ZTXX:
                    //查询代账主体信息返回结果
                    if (msg.arg1 == 1) {
                        // 查询主体信息成功返回  这个是代账角色的两步查询交接单  的第一步 查询主体信息
                        setTitle(FormCommonCache.CURR_CUSTOMER_NAME);
                        // Uses the same split as loadData: four characters for the year, the
                        // remainder for the month.
                        setYear(FormCommonCache.CURR_KJQJ.substring(0, 4));
                        setMonth(FormCommonCache.CURR_KJQJ.substring(4));
                        //查询交接单
                        FtspDjxxService.getInstance().findFtspDjJjqd(FormCommonCache.CURR_ZT_ZTXX_ID, FormCommonCache.CURR_KJQJ, handler);
                    } else {
                        //查询主体信息服务器异常返回结果
                        DialogUtil.closeRoundProcessDialog();
                        // On failure, no sheet query is made and the screen keeps its previous
                        // content.
                        FtspToast.showShort(JjdMainActivity.this, (String) msg.obj);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Marks the tab, moves the pager and, for pages 1 and 2, refreshes the fragment. An index
     * outside 0 to 2 only leaves all three buttons enabled.
     */
    private void setTabSelection(int index) {
        clearSelection();
        switch (index) {
            case 0:
                jiaojiedan_top_Tab01.setEnabled(false);
                main_viewpager.setCurrentItem(0);
                break;
            case 1:
                jiaojiedan_top_Tab02.setEnabled(false);
                main_viewpager.setCurrentItem(1);
                tabTwoFragment.update();
                break;
            case 2:
                jiaojiedan_top_Tab03.setEnabled(false);
                main_viewpager.setCurrentItem(2);
                tabThreeFragment.update();
                break;
            default:
                break;
        }
    }

    /**
     * Re-enables all three buttons so the caller can disable exactly the selected one.
     */
    private void clearSelection() {
        jiaojiedan_top_Tab01.setEnabled(true);
        jiaojiedan_top_Tab02.setEnabled(true);
        jiaojiedan_top_Tab03.setEnabled(true);
    }

}
