/*
 * Hosts six bill-entry fragments (sales, purchase, expense, receipt, payment, other) in a
 * ViewPager with a tab strip, and keeps the shared static form caches in step with them. On layout
 * it reads the starting tab from the intent. It then either reloads the last edited customer
 * through FtspAppService or sends the user through the customer guide and chooser. Pickers started
 * by the fragments or the header return to onActivityResult, which writes the chosen settlement
 * method, account, counterpart or bill into the matching cache and refreshes that tab. The handler
 * chains the customer info load to the settings load, then clears the new-form caches and updates
 * every fragment; back presses are passed to the visible fragment.
 */
package com.calbero.android.ftsp.danjulibrary.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbero.android.ftsp.common.base.BaseFragmentActivity;
import com.calbero.android.ftsp.common.base.DanJuLuRuObjectFragment;
import com.calbero.android.ftsp.common.bean.danju.FtspDjFkMx;
import com.calbero.android.ftsp.common.cache.danju.FormCommonCache;
import com.calbero.android.ftsp.common.cache.danju.FormExpenseCache;
import com.calbero.android.ftsp.common.cache.danju.FormOtherCache;
import com.calbero.android.ftsp.common.cache.danju.FormPaymentCache;
import com.calbero.android.ftsp.common.cache.danju.FormReceiptCache;
import com.calbero.android.ftsp.common.calendar.activity.ChooseKjQjActivity;
import com.calbero.android.ftsp.common.service.FtspAppService;
import com.calbero.android.ftsp.common.service.FtspDjxxService;
import com.calbero.android.ftsp.common.view.activity.ChooseCustomerActivity;
import com.calbero.android.ftsp.common.view.activity.ChooseCustomerGuideActivity;
import com.calbero.android.ftsp.danjulibrary.R;
import com.calbero.android.ftsp.danjulibrary.constant.Constant;
import com.calbero.android.ftsp.danjulibrary.fragment.CaiGouLuRuFragment;
import com.calbero.android.ftsp.danjulibrary.fragment.FeiYongLuRuFragment;
import com.calbero.android.ftsp.danjulibrary.fragment.FragmentListener;
import com.calbero.android.ftsp.danjulibrary.fragment.FuKuanLuRuFragment;
import com.calbero.android.ftsp.danjulibrary.fragment.OtherLuRuFragment;
import com.calbero.android.ftsp.danjulibrary.fragment.ShouKuanLuRuFragment;
import com.calbero.android.ftsp.danjulibrary.fragment.XiaoShouLuRuFragment;
import com.calbero.android.ftsp.danjulibrary.view.PagerSlidingTabStrip;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.AppUtil;
import com.calbero.android.ftsp.utils.DialogUtil;
import com.calbero.android.ftsp.utils.StringUtils;
import com.calbero.android.ftsp.utils.base.FtspLog;
import com.calbero.android.ftsp.utils.base.FtspToast;
import com.calbero.android.ftsp.utils.bean.ztxx.FtspZbPjxx;
import com.calbero.android.ftsp.utils.bean.ztxx.FtspZtYhzh;
import com.calbero.android.ftsp.utils.constant.danju.FormCommonConst;
import com.calbero.android.ftsp.utils.constant.ztxx.FtspZtxxConst;

import java.util.ArrayList;
import java.util.List;

public class WriteFormActivity extends BaseFragmentActivity implements View.OnClickListener, FragmentListener {
    private static final FtspLog log = FtspLog.getFtspLogInstance(WriteFormActivity.class);

    /**
     * The request codes declared here share the single switch in onActivityResult with the
     * fragments' request codes, so their values have to differ from those constants.
     */
    private static final int REQ_CODE_TO_CUSTOMER = 1000;// 此Activity不能获取客户数据，跳转注册新客户流程
    private static final int REQ_CODE_CUSTOMER = 1001;
    private static final int REQ_CODE_KJQJ = 1002;

    /**
     * Screen metrics, set in initViews before setTabsValue converts dp and sp sizes to pixels with
     * them.
     */
    private DisplayMetrics dm;
    private FragmentManager fm;
    private PagerSlidingTabStrip tabs;
    private ViewPager pager;
    private viewPagerAdapter adapter;
    /**
     * Fragment tags indexed by page position. They start as the placeholders "1" to "6" and are
     * replaced in instantiateItem with the tag FragmentPagerAdapter gives each page. A placeholder
     * matches no fragment, so a lookup returns null until that page has been instantiated.
     */
    private List<String> tagList;
    /**
     * The six fragments in tab order. getItem returns from this list, so its order must match the
     * adapter's titles array.
     */
    private List<Fragment> list;

    /**
     * Direct references used by onActivityResult, otherFormPjHandler and updateAllFragments.
     * Unlike the tag lookups, these do not check whether the fragment's view exists.
     */
    private XiaoShouLuRuFragment tabOneFragment; // 销售
    private CaiGouLuRuFragment tabTwoFragment; // 采购
    private FeiYongLuRuFragment tabThreeFragment; // 费用
    private ShouKuanLuRuFragment tabFourFragment;// 收款
    private FuKuanLuRuFragment tabFiveFragment;// 付款
    private OtherLuRuFragment tabSixFragment;// 其他
    private LinearLayout save_btn;
    private LinearLayout again_btn;


    /**
     * Handed to whichever fragment becomes the primary page in setPrimaryItem.
     */
    public FtspZtYhzh ftspZtYhzh;
    /**
     * Starting tab index as a string from the intent. Null or empty means tab 0.
     */
    private String check_position;
    private String activity_name;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            boolean needLogin = savedInstanceState.getBoolean("needLogin");
            // Only a saved state flagged needLogin restores the layout here; otherwise the layout
            // is set in loadViewLayout.
            if (needLogin) {
                log.info("+++++++++++++++++++++++++++RE LOGIN+++++++++++++++++++++++++++");
                // 重新登录后恢复页面布局
                setContentView(R.layout.activity_danjuluru);
            }
        }
    }

    @Override
    public void loadViewLayout() {
        setbottomTabVisibility(View.GONE);
        // getString is called on the extras without a null check, so callers must start this
        // activity with a bundle.
        Bundle bundle = getIntent().getExtras();
        check_position = bundle.getString("check_position");
        activity_name = bundle.getString("activity_name");
        setContentView(R.layout.activity_danjuluru);
        // There are three starting cases. If a customer is already current, the title and period
        // are shown at once. If only a last-edited customer exists, it becomes current and its
        // info is loaded. If there is neither, the guide is opened.
        if (FormCommonCache.CURR_CUSTOMER_ID == null) {
            if (!StringUtils.isEmpty(FormCommonCache.LAST_EDIT_CUSTOMER_ID)) {
                FormCommonCache.CURR_CUSTOMER_ID = FormCommonCache.LAST_EDIT_CUSTOMER_ID;
                // The progress dialog stays open until the handler receives the settings result,
                // or a failed ZTXX result.
                DialogUtil.showRoundProcessDialog(this);
                FtspAppService.getInstance(this).findZtxxByKhid(FormCommonCache.CURR_CUSTOMER_ID, handler);
            } else {
                WriteFormActivity.this.setTitle("请选择客户");
                // The incoming extras are passed on unchanged, and the result arrives as
                // REQ_CODE_TO_CUSTOMER.
                ActivityUtil.startIntentBundleForResult(this, ChooseCustomerGuideActivity.class, bundle, REQ_CODE_TO_CUSTOMER);
            }
        } else {
            WriteFormActivity.this.setTitle(FormCommonCache.CURR_CUSTOMER_NAME);
            // The first four characters of CURR_KJQJ become the year and the remainder the month,
            // so the period string must be at least four characters long.
            WriteFormActivity.this.setYear(FormCommonCache.CURR_KJQJ.substring(0, 4));
            WriteFormActivity.this.setMonth(FormCommonCache.CURR_KJQJ.substring(4));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A fresh bundle stands in when no result intent comes back, so later reads and the
        // putString in the guide case have an object to use.
        Bundle bundle = new Bundle();
        if (data != null)
            bundle = data.getExtras();
        switch (requestCode) {
            case FuKuanLuRuFragment.REQ_CODE_YHZH:
                if (resultCode == Activity.RESULT_OK) {
                    // FuKuanLuRuFragment's codes write the payment cache and tab five,
                    // ShouKuanLuRuFragment's the receipt cache and tab four, FeiYongLuRuFragment's
                    // the expense cache and tab three, and OtherLuRuFragment's the other-form
                    // cache and tab six.
                    String jsfsBm = bundle.getString("jsfsBm");
                    String ztYhzhId = bundle.getString("ztYhzhId");
                    FormPaymentCache.NEW_FORM_PAYMENT.setJsfsBm(jsfsBm);
                    FormPaymentCache.NEW_FORM_PAYMENT.setZtYhzhId(ztYhzhId);
                    // On the payment and receipt forms, a bank account and a bill number exclude
                    // each other. Choosing an account clears pjNo, and choosing a bill (REQ_CODE_KC_PJ or
                    // REQ_CODE_SD_PJ) clears ztYhzhId.
                    FormPaymentCache.NEW_FORM_PAYMENT.setPjNo(null);
                    // The label lives in the payment fragment's own layout, so this needs that
                    // fragment's view to exist when the result arrives.
                    TextView jslxView = (TextView) tabFiveFragment.getView().findViewById(R.id.shouru_leixing_value);
                    // The label reads "<settlement method name>-<bank name>", and both maps must
                    // hold the returned keys or the get returns null.
                    jslxView.setText(FormPaymentCache.FK_JSFS_MAP.get(jsfsBm).getJsfsMc() + "-" + FormCommonCache.ZT_YHZH_MAP.get(ztYhzhId).getYhMc());
                }
                break;
            // Receipt-tab version of the account choice: it writes the receipt cache and relabels
            // tab four.
            case ShouKuanLuRuFragment.REQ_CODE_YHZH:
                if (resultCode == Activity.RESULT_OK) {
                    String jsfsBm = bundle.getString("jsfsBm");
                    String ztYhzhId = bundle.getString("ztYhzhId");
                    FormReceiptCache.NEW_FORM_RECEIPT.setJsfsBm(jsfsBm);
                    FormReceiptCache.NEW_FORM_RECEIPT.setZtYhzhId(ztYhzhId);
                    FormReceiptCache.NEW_FORM_RECEIPT.setPjNo(null);
                    TextView jslxView = (TextView) tabFourFragment.getView().findViewById(R.id.shouru_leixing_value);
                    jslxView.setText(FormReceiptCache.SK_JSFS_MAP.get(jsfsBm).getJsfsMc() + "-" + FormCommonCache.ZT_YHZH_MAP.get(ztYhzhId).getYhMc());
                }
                break;
            // A bill number chosen for the payment form: the label shows the number itself in
            // place of a bank name.
            case FuKuanLuRuFragment.REQ_CODE_KC_PJ:
                if (resultCode == Activity.RESULT_OK) {
                    String jsfsBm = bundle.getString("jsfsBm");
                    String pjNo = bundle.getString("pjNo");
                    FormPaymentCache.NEW_FORM_PAYMENT.setJsfsBm(jsfsBm);
                    FormPaymentCache.NEW_FORM_PAYMENT.setPjNo(pjNo);
                    FormPaymentCache.NEW_FORM_PAYMENT.setZtYhzhId(null);
                    TextView jslxView = (TextView) tabFiveFragment.getView().findViewById(R.id.shouru_leixing_value);
                    jslxView.setText(FormPaymentCache.FK_JSFS_MAP.get(jsfsBm).getJsfsMc() + "-" + pjNo);
                }
                break;
            // Receipt-side bill choice; the result is used the same way as the payment bill number
            // above.
            case ShouKuanLuRuFragment.REQ_CODE_SD_PJ:
                if (resultCode == Activity.RESULT_OK) {
                    String jsfsBm = bundle.getString("jsfsBm");
                    String pjNo = bundle.getString("pjNo");
                    FormReceiptCache.NEW_FORM_RECEIPT.setJsfsBm(jsfsBm);
                    FormReceiptCache.NEW_FORM_RECEIPT.setPjNo(pjNo);
                    FormReceiptCache.NEW_FORM_RECEIPT.setZtYhzhId(null);
                    TextView jslxView = (TextView) tabFourFragment.getView().findViewById(R.id.shouru_leixing_value);
                    jslxView.setText(FormReceiptCache.SK_JSFS_MAP.get(jsfsBm).getJsfsMc() + "-" + pjNo);
                }
                break;
            // Unlike the payment and receipt cases, neither expense case clears the field set by
            // the other: an account choice keeps ztWldwId, and a counterpart choice keeps
            // ztYhzhId.
            case FeiYongLuRuFragment.REQ_CODE_YHZH:
                if (resultCode == Activity.RESULT_OK) {
                    String jsfsBm = bundle.getString("jsfsBm");
                    String ztYhzhId = bundle.getString("ztYhzhId");
                    FormExpenseCache.NEW_FORM_EXPENSE.setJsfsBm(jsfsBm);
                    FormExpenseCache.NEW_FORM_EXPENSE.setZtYhzhId(ztYhzhId);
                    TextView jslxView = (TextView) tabThreeFragment.getView().findViewById(R.id.shouru_leixing_value);
                    jslxView.setText(FormExpenseCache.FY_JSFS_MAP.get(jsfsBm).getJsfsMc() + "-" + FormCommonCache.ZT_YHZH_MAP.get(ztYhzhId).getYhMc());
                }
                break;
            // A counterpart unit chosen for the expense form; the label appends the unit name from
            // ZT_WLDW_MAP.
            case FeiYongLuRuFragment.REQ_CODE_WLDW:
                if (resultCode == Activity.RESULT_OK) {
                    String jsfsBm = bundle.getString("jsfsBm");
                    String ztWldwId = bundle.getString("ztWldwId");
                    FormExpenseCache.NEW_FORM_EXPENSE.setJsfsBm(jsfsBm);
                    FormExpenseCache.NEW_FORM_EXPENSE.setZtWldwId(ztWldwId);
                    TextView jslxView = (TextView) tabThreeFragment.getView().findViewById(R.id.shouru_leixing_value);
                    jslxView.setText(FormExpenseCache.FY_JSFS_MAP.get(jsfsBm).getJsfsMc() + "-" + FormCommonCache.ZT_WLDW_MAP.get(ztWldwId).getDwMc());
                }
                break;
            case FuKuanLuRuFragment.REQ_CODE_SD_PJ:// 选择付款票据
                if (resultCode == Activity.RESULT_OK) {
                    String jsfsBm = bundle.getString("jsfsBm");
                    // This bill arrives as a Parcelable, so its number and amount come from the
                    // object, while the bill record id is a separate string extra.
                    FtspZbPjxx pjxx = bundle.getParcelable("pjxx");
                    FormPaymentCache.NEW_FORM_PAYMENT.setJsfsBm(jsfsBm);
                    FormPaymentCache.NEW_FORM_PAYMENT.setPjNo(pjxx.getPjNo());
                    // The form total takes the bill amount before the detail lines are trimmed to
                    // match it.
                    FormPaymentCache.NEW_FORM_PAYMENT.setJeHj(pjxx.getJe());
                    FormPaymentCache.NEW_FORM_PAYMENT.setZbPjxxId(bundle.getString("zbPjxxId"));
                    FormPaymentCache.NEW_FORM_PAYMENT.setZtYhzhId(null);
                    ArrayList<FtspDjFkMx> allDetails = FormPaymentCache.NEW_FORM_PAYMENT.getMxList();
                    // Choosing a payment bill keeps only the first detail line and sets its amount
                    // to the bill amount. With three lines of 100, 200 and 300 and a bill of 500,
                    // one line of 500 remains. A single line also takes the bill amount.
                    if(allDetails!=null && allDetails.size()>0){// 只保留第一条明细，金额取票据金额
                        FtspDjFkMx firstDetail = allDetails.get(0);
                        firstDetail.setJe(pjxx.getJe());
                        allDetails.clear();
                        allDetails.add(firstDetail);
                        FormPaymentCache.NEW_FORM_PAYMENT.setMxList(allDetails);
                    }
                    // The fragment redraws itself from the cache, so no label is set directly
                    // here.
                    tabFiveFragment.update();
                }
                break;
            // Codes REQ_CODE_SD_PJ and REQ_CODE_KC_PJ are handled the same way.
            case OtherLuRuFragment.REQ_CODE_SD_PJ:
                if (resultCode == Activity.RESULT_OK) {
                    otherFormPjHandler(bundle);
                }
                break;
            case OtherLuRuFragment.REQ_CODE_KC_PJ:
                if (resultCode == Activity.RESULT_OK) {
                    otherFormPjHandler(bundle);
                }
                break;
            case OtherLuRuFragment.REQ_CODE_YHZH:
                if (resultCode == Activity.RESULT_OK) {
                    // Here the chosen type id goes to ztQtdjId and the account id goes to
                    // zcYhzhId.
                    String ztQtdjId = bundle.getString("ztQtdjId");
                    String ztYhzhId = bundle.getString("ztYhzhId");
                    String qtdjBm = bundle.getString("qtdjBm");
                    FormOtherCache.NEW_FORM_OTHER.setZtQtdjId(ztQtdjId);
                    FormOtherCache.NEW_FORM_OTHER.setZcYhzhId(ztYhzhId);
                    FormOtherCache.NEW_FORM_OTHER.setQtdjBm(qtdjBm);
                    // An account choice on the other form clears both bill fields, the number and
                    // the record id, mirroring otherFormPjHandler, which clears the account.
                    FormOtherCache.NEW_FORM_OTHER.setPjNo(null);
                    FormOtherCache.NEW_FORM_OTHER.setZbPjxxId(null);
                    TextView jslxView = (TextView) tabSixFragment.getView().findViewById(R.id.shouru_leixing_value);
                    jslxView.setText(FormCommonCache.ZT_QTLX_MAP.get(ztQtdjId).getDjMc() + "-" + FormCommonCache.ZT_YHZH_MAP.get(ztYhzhId).getYhMc());
                }
                break;
            case REQ_CODE_TO_CUSTOMER:
                // Accepting the guide leads to the customer chooser. Cancelling it leaves for the
                // app's main activity.
                if (Activity.RESULT_OK == resultCode) {
                    // This marks the caller so the chooser can tell who started it.
                    bundle.putString("activity_name", "WriteFormActivity");
                    ActivityUtil.startIntentBundleForResult(this, ChooseCustomerActivity.class, bundle, REQ_CODE_CUSTOMER);
                }
                if (resultCode == Activity.RESULT_CANCELED) {
                    // This leaves for the app's main activity by component name, with an empty
                    // bundle.
                    ActivityUtil.startComponentNameBundle(this, this.getPackageName(), AppUtil.getAppMainActivity(), new Bundle());
                }
                break;
            case REQ_CODE_CUSTOMER:
                // On success the chooser is expected to have set CURR_CUSTOMER_ID already; this
                // only starts loading data for it.
                if (Activity.RESULT_OK == resultCode) {
                    DialogUtil.showRoundProcessDialog(this);
                    FtspAppService.getInstance(WriteFormActivity.this).findZtxxByKhid(FormCommonCache.CURR_CUSTOMER_ID, handler);
                }
                // 未获取客户，跳转注册新客户流程
                if (resultCode == Activity.RESULT_CANCELED && FormCommonCache.CURR_CUSTOMER_ID == null) {
                    ActivityUtil.startIntentBundleForResult(this, ChooseCustomerGuideActivity.class, bundle, REQ_CODE_TO_CUSTOMER);
                }
                break;
            case REQ_CODE_KJQJ:
                if (Activity.RESULT_OK == resultCode) {
                    String kjQj = bundle.getString("kjQj");
                    // Choosing the period that is already current changes nothing. A new period
                    // updates the header and the cache, clears the unsaved forms and the cached
                    // ztDh data of every kind, then redraws all six tabs.
                    if (!kjQj.equals(FormCommonCache.CURR_KJQJ)) {
                        WriteFormActivity.this.setYear(kjQj.substring(0, 4));
                        WriteFormActivity.this.setMonth(kjQj.substring(4));
                        FormCommonCache.CURR_KJQJ = kjQj;
                        FormCommonCache.clearCacheOfNewForm();
                        FormCommonCache.clearCacheOfAllZtDh();
                        updateAllFragments(); // 更新所有fragment
                    }
                }
                break;
        }
    }

    /**
     * Shared by both bill request codes of the other form. It copies the type, bill number, bill
     * record id and amount from the result and clears the account, so a bill and an account are
     * never both set.
     */
    private void otherFormPjHandler(Bundle bundle) {// 根据所选票据填充其他单据
        String ztQtdjId = bundle.getString("ztQtdjId");
        String qtdjBm = bundle.getString("qtdjBm");
        FtspZbPjxx pjxx = bundle.getParcelable("pjxx");
        FormOtherCache.NEW_FORM_OTHER.setZtQtdjId(ztQtdjId);
        FormOtherCache.NEW_FORM_OTHER.setQtdjBm(qtdjBm);
        FormOtherCache.NEW_FORM_OTHER.setPjNo(pjxx.getPjNo());
        FormOtherCache.NEW_FORM_OTHER.setZbPjxxId(bundle.getString("zbPjxxId"));
        FormOtherCache.NEW_FORM_OTHER.setJe(pjxx.getJe());
        FormOtherCache.NEW_FORM_OTHER.setZcYhzhId(null);
        tabSixFragment.update();
    }

    /**
     * Uses the field references rather than tag lookups, so it relies on initFragment having run
     * and on each fragment's update coping with its own view state.
     */
    private void updateAllFragments() { // 更新所有fragment
        tabOneFragment.update();
        tabTwoFragment.update();
        tabThreeFragment.update();
        tabFourFragment.update();
        tabFiveFragment.update();
        tabSixFragment.update();
    }

    @Override
    public void initViews() {
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        pager = (ViewPager) findViewById(R.id.pager);
        // The fragments must exist before the adapter is set, because getItem reads them from
        // list.
        initFragment();
        fm = getSupportFragmentManager();
        // 预置各页的占位tag，实例化页面时替换为实际的fragment tag
        tagList = new ArrayList<String>();
        tagList.add("1");
        tagList.add("2");
        tagList.add("3");
        tagList.add("4");
        tagList.add("5");
        tagList.add("6");
        // This records the current context name in the shared Constant class.
        Constant.context_name = "WriteFormActivity";
        adapter = new viewPagerAdapter(fm);
        pager.setAdapter(adapter);
        // 根据上个页面跳转过来的参数判断要显示哪一个页面
        if (check_position == null || "".equals(check_position)) {
            check_position = "0";
        }
        // parseInt throws NumberFormatException if the caller passes a value that is not a number.
        // A value outside 0 to 5 is clamped by ViewPager.
        pager.setCurrentItem(Integer.parseInt(check_position));
        // The tab strip is bound after the pager has its adapter, so it can read the page count
        // and the titles.
        tabs.setViewPager(pager);
        dm = getResources().getDisplayMetrics();
        setTabsValue();
        // setListener dereferences these buttons, so initViews must run before it.
        save_btn = (LinearLayout) findViewById(R.id.save_btn);
        again_btn = (LinearLayout) findViewById(R.id.again_btn);
    }

    /**
     * The list order here defines the tab order: index 0 is sales and index 5 is other, matching
     * titles and the switch cases in update and onKeyDown.
     */
    public void initFragment() {
        tabOneFragment = new XiaoShouLuRuFragment();
        tabTwoFragment = new CaiGouLuRuFragment();
        tabThreeFragment = new FeiYongLuRuFragment();
        tabFourFragment = new ShouKuanLuRuFragment();
        tabFiveFragment = new FuKuanLuRuFragment();
        tabSixFragment = new OtherLuRuFragment();
        list = new ArrayList<Fragment>();
        list.add(tabOneFragment);
        list.add(tabTwoFragment);
        list.add(tabThreeFragment);
        list.add(tabFourFragment);
        list.add(tabFiveFragment);
        list.add(tabSixFragment);
    }

    /**
     * The header views come from the base activity. The save and again buttons are also given to
     * each fragment in setPrimaryItem.
     */
    @Override
    public void setListener() {
        headLeftBtn.setOnClickListener(this);
        head_right_date.setOnClickListener(this);
        head_title.setOnClickListener(this);
        save_btn.setOnClickListener(this);
        again_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Every screen started from here receives activity_name so it knows the caller.
        Bundle bundle = new Bundle();
        bundle.putString("activity_name", "WriteFormActivity");
        if (view == headLeftBtn) {
        }
        if (view == head_right_date) {
            // The result comes back as REQ_CODE_KJQJ, where only a different period resets the
            // forms.
            ActivityUtil.startIntentBundleForResult(this, ChooseKjQjActivity.class, bundle, REQ_CODE_KJQJ);
        }
        if (view == head_title) {
            // Tapping the title changes the customer directly, without the guide.
            ActivityUtil.startIntentBundleForResult(this, ChooseCustomerActivity.class, bundle, REQ_CODE_CUSTOMER);
        }
        if (view == save_btn) {
        }
        if (view == again_btn) {
        }
    }

    /**
     * Sizes are given in dp or sp and converted to pixels with dm. An underline height of 0 dp
     * hides the bottom line, while the 3 dp indicator stays visible.
     */
    private void setTabsValue() {
        // 设置Tab是自动填充满屏幕的
        tabs.setShouldExpand(true);
        // 设置Tab的分割线是透明的
        tabs.setDividerColor(Color.TRANSPARENT);
        // 设置Tab底部线的高度
        tabs.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, dm));
        // 设置Tab Indicator的高度
        tabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, dm));
        // 设置Tab标题文字的大小
        tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, dm));
        // 设置Tab Indicator的颜色
        tabs.setIndicatorColor(Color.parseColor("#2eb2f0"));
        // 设置选中Tab文字的颜色
        tabs.setSelectedTextColor(Color.parseColor("#606060"));
        // 取消点击Tab时的背景色
        tabs.setTabBackground(0);
    }

    /**
     * The adapter serves fragments from list and records each page's tag in tagList, so the
     * activity can find live fragments later by position.
     */
    public class viewPagerAdapter extends FragmentPagerAdapter {

        /**
         * Tab titles are sales, purchase, expense, receipt, payment and other; getCount is derived
         * from this array.
         */
        private final String[] titles = {"销售", "采购", "费用", "收款", "付款", "其他"};

        public viewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The cast requires all six fragments to extend DanJuLuRuObjectFragment. The visible
            // fragment receives the bank account, the shared save and again buttons and the header
            // back button, then sets its own listeners on them, so those buttons act for whichever
            // tab is current.
            DanJuLuRuObjectFragment currentFragment = (DanJuLuRuObjectFragment) object;
            currentFragment.setYhzh_yinHangBean(WriteFormActivity.this.ftspZtYhzh);
            currentFragment.setSaveAndAgain_btn(save_btn, again_btn, headLeftBtn);
            currentFragment.setOnClickListener();
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The tag is built the same way FragmentPagerAdapter names its fragments, with
            // getItemId defaulting to the position. In a container with id N, page 2 gets
            // "android:switcher:N:2". Once stored, the tag is not replaced again.
            if (!tagList.contains(makeFragmentName(container.getId(), (int) getItemId(position)))) {
                tagList.remove(position);
                tagList.add(position, makeFragmentName(container.getId(), (int) getItemId(position)));
            }
            return super.instantiateItem(container, position);
        }

        public void update(int item) {
            // The lookup goes through the FragmentManager rather than list, so it finds only
            // fragments the adapter has added. A page that has never been shown gives null and is
            // skipped.
            Fragment fragment = fm.findFragmentByTag(tagList.get(item));
            if (fragment != null) {
                switch (item) {
                    case 0:
                        ((XiaoShouLuRuFragment) fragment).update();
                        break;
                    case 1:
                        ((CaiGouLuRuFragment) fragment).update();
                        break;
                    case 2:
                        ((FeiYongLuRuFragment) fragment).update();
                        break;
                    case 3:
                        ((ShouKuanLuRuFragment) fragment).update();
                        break;
                    case 4:
                        ((FuKuanLuRuFragment) fragment).update();
                        break;
                    case 5:
                        ((OtherLuRuFragment) fragment).update();
                        break;
                }
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

    }

    /**
     * Repeats FragmentPagerAdapter's naming scheme for page fragments. If that scheme differs, tag
     * lookups return null and updates and back presses are silently skipped.
     */
    public static String makeFragmentName(int viewId, int index) {
        return "android:switcher:" + viewId + ":" + index;
    }

    /**
     * Fragments call this through FragmentListener to have the page at item refreshed by position.
     */
    @Override
    public void onFragmentClickListener(int item) {
        adapter.update(item);
    }

    /**
     * The handler receives both service callbacks. The ZTXX result starts the settings request,
     * and the settings result closes the progress dialog and resets the forms.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FtspZtxxConst.REQ_CODE_ZTXX:// 账套信息获取成功，刷新标题和会计期间
                    // arg1 == 1 marks success: the settings are requested first, then the header
                    // is filled from the customer and period cached by the load.
                    if (msg.arg1 == 1) {
                        // 获取账套设置
                        FtspDjxxService.getInstance().getFtspZtxxSetting(FormCommonCache.CURR_ZT_ZTXX_ID, handler);
                        WriteFormActivity.this.setTitle(FormCommonCache.CURR_CUSTOMER_NAME);
                        WriteFormActivity.this.setYear(FormCommonCache.CURR_KJQJ.substring(0, 4));
                        WriteFormActivity.this.setMonth(FormCommonCache.CURR_KJQJ.substring(4));
                    } else {
                        DialogUtil.closeRoundProcessDialog();
                        // A failure without a message object closes the dialog without a toast.
                        if (msg.obj != null) {
                            FtspToast.showShort(WriteFormActivity.this, msg.obj.toString());
                        }
                    }
                    break;
                case FormCommonConst.REQ_CODE_ZT_SETTING:
                    // This closes the progress dialog opened before findZtxxByKhid. It is closed
                    // here on REQ_CODE_ZT_SETTING, or on REQ_CODE_ZTXX when that load fails.
                    DialogUtil.closeRoundProcessDialog();
                    // arg1 1 resets every tab for the newly loaded customer, and 0 shows the
                    // message, which is read without a null check here. Any other value only
                    // closes the dialog.
                    if (msg.arg1 == 1) {
                        // 清空单据缓存
                        FormCommonCache.clearCacheOfNewForm();
                        FormCommonCache.clearCacheOfAllZtDh();
                        updateAllFragments(); // 更新所有fragment
                    } else if (msg.arg1 == 0) {
                        FtspToast.showShort(WriteFormActivity.this, msg.obj.toString());
                    }
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key goes only to the fragment on the current page, found by its
                // recorded tag.
                int item = pager.getCurrentItem();
                Fragment fragment = fm.findFragmentByTag(tagList.get(item));
                if (fragment != null) {
                    switch (item) {
                        case 0:
                            ((XiaoShouLuRuFragment) fragment).onKeyDown(keyCode, event);
                            break;
                        case 1:
                            ((CaiGouLuRuFragment) fragment).onKeyDown(keyCode, event);
                            break;
                        case 2:
                            ((FeiYongLuRuFragment) fragment).onKeyDown(keyCode, event);
                            break;
                        case 3:
                            ((ShouKuanLuRuFragment) fragment).onKeyDown(keyCode, event);
                            break;
                        case 4:
                            ((FuKuanLuRuFragment) fragment).onKeyDown(keyCode, event);
                            break;
                        case 5:
                            ((OtherLuRuFragment) fragment).onKeyDown(keyCode, event);
                            break;
                    }
                }
                // Back is always consumed, whatever the fragment does and even when no fragment
                // was found, so the activity never finishes through the default back handling.
                // Other keys get the default behaviour.
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
