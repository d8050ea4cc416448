/*
 * Shows six tabs of business form lists for the customer and accounting period held in the static
 * FormCommonCache, and reloads them when either of them changes. loadViewLayout and
 * onActivityResult start an asynchronous chain through the services, and the replies come back as
 * Messages on handler: first the account lookup, then the account settings, then six list queries
 * sent together. When all six list replies report success, refreshPage asks ViewPagerAdapter to
 * update the visible page and its neighbours. Each page is found through a fragment tag recorded
 * in tagList. Header views open the customer and period pickers, and the bottom button opens the
 * form entry screen for the current tab.
 */
package com.calbero.android.ftsp.danjulibrary.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calbero.android.ftsp.common.base.BaseFragment;
import com.calbero.android.ftsp.common.base.BaseFragmentActivity;
import com.calbero.android.ftsp.common.cache.danju.FormCommonCache;
import com.calbero.android.ftsp.common.calendar.activity.ChooseKjQjActivity;
import com.calbero.android.ftsp.common.service.FtspAppService;
import com.calbero.android.ftsp.common.service.FtspDjxxService;
import com.calbero.android.ftsp.common.view.activity.ChooseCustomerActivity;
import com.calbero.android.ftsp.common.view.activity.ChooseCustomerGuideActivity;
import com.calbero.android.ftsp.danjulibrary.R;
import com.calbero.android.ftsp.danjulibrary.constant.Constant;
import com.calbero.android.ftsp.danjulibrary.fragment.CaiGouDanJuFragment;
import com.calbero.android.ftsp.danjulibrary.fragment.FeiYongDanJuFragment;
import com.calbero.android.ftsp.danjulibrary.fragment.FragmentListener;
import com.calbero.android.ftsp.danjulibrary.fragment.FuKuanDanJuFragment;
import com.calbero.android.ftsp.danjulibrary.fragment.OtherDanJuFragment;
import com.calbero.android.ftsp.danjulibrary.fragment.ShouKuanDanJuFragment;
import com.calbero.android.ftsp.danjulibrary.fragment.XiaoShouDanJuFragment;
import com.calbero.android.ftsp.danjulibrary.view.NoScrollViewPager;
import com.calbero.android.ftsp.danjulibrary.view.PagerSlidingTabStrip;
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

public class ListFormActivity extends BaseFragmentActivity implements View.OnClickListener, FragmentListener {
    private static final FtspLog log = FtspLog.getFtspLogInstance(ListFormActivity.class);

    /**
     * These three request codes are passed to startIntentBundleForResult, and onActivityResult
     * branches on them, so the three values must stay distinct.
     */
    private static final int REQ_CODE_TO_CUSTOMER = 1000;
    private static final int REQ_CODE_CUSTOMER = 1001;
    private static final int REQ_CODE_KJQJ = 1002;

    private PagerSlidingTabStrip tabs;
    private NoScrollViewPager pager;
    private LinearLayout danju_chaxun_bottom_btn;
    private Handler handler;
    private ViewPagerAdapter adapter;
    /**
     * Pages in tab order. getItem returns these by position and update casts by the same index, so
     * the order here must match titles and the switch in update.
     */
    private List<BaseFragment> list;

    private FragmentManager fm;
    /**
     * Fragment tags indexed by page. initViews fills it with six entries, and instantiateItem
     * overwrites them. Its size must stay six so that update can index any page.
     */
    private List<String> tagList;

    private DisplayMetrics dm;

    private ProgressDialog dialog;

    /**
     * Counts successful list replies in the current round. It is set to 0 before each round of six
     * queries and compared with 6 in handleMessage.
     */
    private int updatedCount = 0;

    /**
     * 进入下一个单据的列表的位置
     **/
    private String check_position;

    /**
     * The handler is created here, so it exists before loadViewLayout passes it to the services. A
     * Handler built without a Looper binds to the creating thread, which for an activity is the
     * main thread, so the replies run on the UI thread.
     */
    public ListFormActivity() {
        // Reply chain: findZtxxByKhid replies REQ_CODE_ZTXX, getFtspZtxxSetting replies
        // REQ_CODE_ZT_SETTING, and the six list queries reply REQ_CODE_LIST_XS to REQ_CODE_LIST_QT. Any arg1 other than 1 stops the chain and closes both progress
        // dialogs. This relies on dialog having been created in initViews before the first reply
        // arrives.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // The account lookup for the current customer has finished. On success the
                    // header is refreshed from the cache and the settings request follows.
                    case FtspZtxxConst.REQ_CODE_ZTXX:
                        if (msg.arg1 == 1) {
                            setTitle(FormCommonCache.CURR_CUSTOMER_NAME);
                            // CURR_KJQJ is split into a four-character year and the rest as the
                            // month, so a six-character period gives characters 0–3 and 4–5. The
                            // value must be at least four characters long.
                            setYear(FormCommonCache.CURR_KJQJ.substring(0, 4));
                            setMonth(FormCommonCache.CURR_KJQJ.substring(4));
                            FormCommonCache.clearCacheOfZtseMap();
                            FtspDjxxService.getInstance().getFtspZtxxSetting(FormCommonCache.CURR_ZT_ZTXX_ID, handler);
                        } else {
                            dialog.cancel();
                            DialogUtil.closeRoundProcessDialog();
                            // Unlike the other failure branches, this one uses toString rather
                            // than a String cast, so msg.obj may be any non-null object here.
                            FtspToast.showShort(ListFormActivity.this, msg.obj.toString());
                        }
                        break;
                    case FormCommonConst.REQ_CODE_ZT_SETTING:
                        if (msg.arg1 == 1) {
                            // The counter is reset before the queries go out, so successes from an
                            // earlier round cannot make it reach 6 early. Example: a round that
                            // ended at 4 after two failures would, without the reset, trigger
                            // refreshPage after only two new successes.
                            updatedCount = 0;
                            // The six queries are sent together and their replies may arrive in
                            // any order. Each success case below increments the same counter.
                            FtspDjxxService.getInstance().selectFtspDjXs(FormCommonCache.CURR_KJQJ, FormCommonCache.CURR_ZT_ZTXX_ID, handler);
                            FtspDjxxService.getInstance().selectFtspDjCg(FormCommonCache.CURR_KJQJ, FormCommonCache.CURR_ZT_ZTXX_ID, handler);
                            FtspDjxxService.getInstance().selectFtspDjFy(FormCommonCache.CURR_KJQJ, FormCommonCache.CURR_ZT_ZTXX_ID, handler);
                            FtspDjxxService.getInstance().selectFtspDjSk(FormCommonCache.CURR_KJQJ, FormCommonCache.CURR_ZT_ZTXX_ID, handler);
                            FtspDjxxService.getInstance().selectFtspDjFk(FormCommonCache.CURR_KJQJ, FormCommonCache.CURR_ZT_ZTXX_ID, handler);
                            FtspDjxxService.getInstance().selectFtspDjQt(FormCommonCache.CURR_KJQJ, FormCommonCache.CURR_ZT_ZTXX_ID, handler);
                        } else {
                            dialog.cancel();
                            DialogUtil.closeRoundProcessDialog();
                            // In this case and case REQ_CODE_LIST_XS a toast appears only for arg1 == 0; other
                            // non-success codes close the dialogs silently.
                            if (msg.arg1 == 0) {
                                FtspToast.showShort(ListFormActivity.this, (String) msg.obj);
                            }
                        }
                        break;
                    case FormCommonConst.REQ_CODE_LIST_XS:
                        if (msg.arg1 == 1) {
                            updatedCount++;
                            // Only when all six queries (REQ_CODE_LIST_XS to REQ_CODE_LIST_QT) succeed are the pages
                            // refreshed. One failure closes the dialogs and refreshPage is never
                            // reached for this round.
                            if (updatedCount == 6) {
                                refreshPage();
                            }
                        } else {
                            dialog.cancel();
                            DialogUtil.closeRoundProcessDialog();
                            if (msg.arg1 == 0) {
                                FtspToast.showShort(ListFormActivity.this, (String) msg.obj);
                            }
                        }
                        break;
                    // The cases for CG, FY, SK, FK and QT differ from XS only in that they show
                    // the toast for every failure code, casting msg.obj to String.
                    case FormCommonConst.REQ_CODE_LIST_CG:
                        if (msg.arg1 == 1) {
                            updatedCount++;
                            if (updatedCount == 6) {
                                refreshPage();
                            }
                        } else {
                            dialog.cancel();
                            DialogUtil.closeRoundProcessDialog();
                            FtspToast.showShort(ListFormActivity.this, (String) msg.obj);
                        }
                        break;
                    case FormCommonConst.REQ_CODE_LIST_FY:
                        if (msg.arg1 == 1) {
                            updatedCount++;
                            if (updatedCount == 6) {
                                refreshPage();
                            }
                        } else {
                            dialog.cancel();
                            DialogUtil.closeRoundProcessDialog();
                            FtspToast.showShort(ListFormActivity.this, (String) msg.obj);
                        }
                        break;
                    case FormCommonConst.REQ_CODE_LIST_SK:
                        if (msg.arg1 == 1) {
                            updatedCount++;
                            if (updatedCount == 6) {
                                refreshPage();
                            }
                        } else {
                            dialog.cancel();
                            DialogUtil.closeRoundProcessDialog();
                            FtspToast.showShort(ListFormActivity.this, (String) msg.obj);
                        }
                        break;
                    case FormCommonConst.REQ_CODE_LIST_FK:
                        if (msg.arg1 == 1) {
                            updatedCount++;
                            if (updatedCount == 6) {
                                refreshPage();
                            }
                        } else {
                            dialog.cancel();
                            DialogUtil.closeRoundProcessDialog();
                            FtspToast.showShort(ListFormActivity.this, (String) msg.obj);
                        }
                        break;
                    case FormCommonConst.REQ_CODE_LIST_QT:
                        if (msg.arg1 == 1) {
                            updatedCount++;
                            if (updatedCount == 6) {
                                refreshPage();
                            }
                        } else {
                            dialog.cancel();
                            DialogUtil.closeRoundProcessDialog();
                            FtspToast.showShort(ListFormActivity.this, (String) msg.obj);
                        }
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Updates only the current tab and the tabs beside it, clamped at both ends. With current 0 it
     * updates 0 and 1, with current 5 it updates 4 and 5, and with current 3 it updates 2, 3 and
     * 4. update skips any index whose tag has no fragment yet, and both progress dialogs are
     * closed afterwards.
     */
    private void refreshPage() {
        int currentItem = pager.getCurrentItem();
        log.info("---currentItem--- : " + currentItem);
        if (currentItem == 0) {
            adapter.update(currentItem);
            adapter.update(currentItem + 1);
        } else if (5 == currentItem) {
            adapter.update(currentItem - 1);
            adapter.update(currentItem);
        } else {
            adapter.update(pager.getCurrentItem() - 1);
            adapter.update(pager.getCurrentItem());
            adapter.update(pager.getCurrentItem() + 1);
        }
        dialog.cancel();
        DialogUtil.closeRoundProcessDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a restored instance whose saved state holds needLogin true sets the layout here.
        // Otherwise setContentView is called at the end of loadViewLayout.
        if (savedInstanceState != null && savedInstanceState.getBoolean("needLogin")) {
            log.info("+++++++++++++++++++++++++++RE LOGIN+++++++++++++++++++++++++++");
            setContentView(R.layout.activity_danjuchaxun);
        }
    }

    @Override
    public void loadViewLayout() {
        FormCommonCache.clearCacheOfNewForm();

        setbottomTabVisibility(View.GONE);
        // check_position is read from the launching extras, so the intent must carry a Bundle. A
        // missing or empty value becomes 0 in initViews.
        Bundle bundle = this.getIntent().getExtras();
        check_position = bundle.getString("check_position");

        // There are three paths. With no current customer but a last edited one, that customer is
        // reused and looked up. With no customer at all, the user is sent to the guide screen for
        // a result. With an existing customer, the header is refreshed and the lookup starts.
        if (FormCommonCache.CURR_CUSTOMER_ID == null) {
            if (!StringUtils.isEmpty(FormCommonCache.LAST_EDIT_CUSTOMER_ID)) {
                FormCommonCache.CURR_CUSTOMER_ID = FormCommonCache.LAST_EDIT_CUSTOMER_ID;
                DialogUtil.showRoundProcessDialog(this);
                FtspAppService.getInstance(this).findZtxxByKhid(FormCommonCache.CURR_CUSTOMER_ID, handler);
            } else {
                setTitle("请选择客户");
                // The same extras bundle is forwarded to the guide screen, and onActivityResult
                // continues under REQ_CODE_TO_CUSTOMER.
                ActivityUtil.startIntentBundleForResult(this, ChooseCustomerGuideActivity.class, bundle, REQ_CODE_TO_CUSTOMER);
            }
        } else {
            setTitle(FormCommonCache.CURR_CUSTOMER_NAME);
            setYear(FormCommonCache.CURR_KJQJ.substring(0, 4));
            setMonth(FormCommonCache.CURR_KJQJ.substring(4));
            DialogUtil.showRoundProcessDialog(this);
            FtspAppService.getInstance(this).findZtxxByKhid(FormCommonCache.CURR_CUSTOMER_ID, handler);
        }
        setContentView(R.layout.activity_danjuchaxun);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An empty Bundle is used when no Intent comes back, so the branches below can forward it.
        Bundle bundle = new Bundle();
        if (data != null) {
            bundle = data.getExtras();
        }
        switch (requestCode) {
            // If the guide is accepted, the customer picker opens with the guide's returned
            // extras. If the guide is cancelled, the app's main activity opens.
            case REQ_CODE_TO_CUSTOMER:
                if (RESULT_OK == resultCode) {
                    ActivityUtil.startIntentBundleForResult(this, ChooseCustomerActivity.class, bundle, REQ_CODE_CUSTOMER);
                }
                if (resultCode == RESULT_CANCELED) {
                    ActivityUtil.startComponentNameBundle(this, getPackageName(), AppUtil.getAppMainActivity(), new Bundle());
                }
                break;
            case REQ_CODE_CUSTOMER:
                if (RESULT_OK == resultCode) {
                    // The lookup reads CURR_CUSTOMER_ID from the shared cache rather than from the
                    // result extras.
                    dialog.show();
                    FtspAppService.getInstance(this).findZtxxByKhid(FormCommonCache.CURR_CUSTOMER_ID, handler);
                }
                // Cancelling the picker while no customer is set returns to the guide, so the two
                // screens repeat until a customer is chosen or the guide is cancelled.
                if (resultCode == RESULT_CANCELED && FormCommonCache.CURR_CUSTOMER_ID == null) {
                    ActivityUtil.startIntentBundleForResult(this, ChooseCustomerGuideActivity.class, bundle, REQ_CODE_TO_CUSTOMER);
                }
                break;
            case REQ_CODE_KJQJ:
                if (RESULT_OK == resultCode) {
                    String kjQj = bundle.getString("kjQj");
                    // Picking the same period again does nothing. Only a different period updates
                    // the header, the cache and the lists. kjQj must be present in the result
                    // extras.
                    if (!kjQj.equals(FormCommonCache.CURR_KJQJ)) {
                        setYear(kjQj.substring(0, 4));
                        setMonth(kjQj.substring(4));
                        FormCommonCache.CURR_KJQJ = kjQj;
                        DialogUtil.showRoundProcessDialog(this);
                        // Same six-query round as the handler's case REQ_CODE_ZT_SETTING, skipping the account
                        // lookup because the account set is unchanged.
                        updatedCount = 0;
                        FtspDjxxService.getInstance().selectFtspDjXs(FormCommonCache.CURR_KJQJ, FormCommonCache.CURR_ZT_ZTXX_ID, handler);
                        FtspDjxxService.getInstance().selectFtspDjCg(FormCommonCache.CURR_KJQJ, FormCommonCache.CURR_ZT_ZTXX_ID, handler);
                        FtspDjxxService.getInstance().selectFtspDjFy(FormCommonCache.CURR_KJQJ, FormCommonCache.CURR_ZT_ZTXX_ID, handler);
                        FtspDjxxService.getInstance().selectFtspDjSk(FormCommonCache.CURR_KJQJ, FormCommonCache.CURR_ZT_ZTXX_ID, handler);
                        FtspDjxxService.getInstance().selectFtspDjFk(FormCommonCache.CURR_KJQJ, FormCommonCache.CURR_ZT_ZTXX_ID, handler);
                        FtspDjxxService.getInstance().selectFtspDjQt(FormCommonCache.CURR_KJQJ, FormCommonCache.CURR_ZT_ZTXX_ID, handler);
                    }
                }
            default:
                break;
        }
    }

    @Override
    public void initViews() {
        log.info("activity init view");

        danju_chaxun_bottom_btn = (LinearLayout) findViewById(R.id.danju_chaxun_bottom_btn);
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        pager = (NoScrollViewPager) findViewById(R.id.pager);
        pager.setOffscreenPageLimit(0);
        pager.setNoScroll(true);
        initFragment();
        fm = this.getSupportFragmentManager();

        // Six entries that match no fragment tag, one per page, so tagList.get works for any page
        // before instantiateItem writes that page's real tag.
        tagList = new ArrayList<String>();
        tagList.add("1");
        tagList.add("2");
        tagList.add("3");
        tagList.add("4");
        tagList.add("5");
        tagList.add("6");
        Constant.context_name = "ListFormActivity";

        // The adapter is created after initFragment fills list and after tagList is built, because
        // it reads both.
        adapter = new ViewPagerAdapter(fm);
        pager.setAdapter(adapter);

        // The tab defaults to 0 when no position was passed. Otherwise parseInt needs a numeric
        // string between 0 and 5 to select a page.
        if (check_position == null || "".equals(check_position)) {
            check_position = "0";
        }
        pager.setCurrentItem(Integer.parseInt(check_position));
        tabs.setViewPager(pager);

        dm = getResources().getDisplayMetrics();
        setTabsValue();
        // This loading dialog is used by refreshPage, by the handler's failure branches and by the
        // REQ_CODE_CUSTOMER result. Touches outside it do not dismiss it.
        dialog = new ProgressDialog(this);
        dialog.setMessage("正在加载...");
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Builds one fragment per tab, in title order. FragmentPagerAdapter calls getItem only for a
     * position that has no fragment under its tag, so fragments already held by the manager take
     * precedence over these.
     */
    public void initFragment() {
        XiaoShouDanJuFragment tabOneFragment = new XiaoShouDanJuFragment();
        CaiGouDanJuFragment tabTwoFragment = new CaiGouDanJuFragment();
        FeiYongDanJuFragment tabThreeFragment = new FeiYongDanJuFragment();
        ShouKuanDanJuFragment tabFourFragment = new ShouKuanDanJuFragment();
        FuKuanDanJuFragment tabFiveFragment = new FuKuanDanJuFragment();
        OtherDanJuFragment tabSixFragment = new OtherDanJuFragment();
        list = new ArrayList<BaseFragment>();
        list.add(tabOneFragment);
        list.add(tabTwoFragment);
        list.add(tabThreeFragment);
        list.add(tabFourFragment);
        list.add(tabFiveFragment);
        list.add(tabSixFragment);
    }

    @Override
    public void setListener() {
        // The header views headLeftBtn, head_right_date and head_title come from the base activity
        // and share this class's onClick.
        danju_chaxun_bottom_btn.setOnClickListener(this);

        headLeftBtn.setOnClickListener(this);
        head_right_date.setOnClickListener(this);
        head_title.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Every branch sends activity_name set to ListFormActivity to the screen it opens.
        Bundle bundle = new Bundle();
        bundle.putString("activity_name", "ListFormActivity");
        if (v == headLeftBtn) {
            ActivityUtil.startComponentNameBundle(this, getPackageName(), AppUtil.getAppMainActivity(), bundle);
        } else if (v == head_right_date) {
            ActivityUtil.startIntentBundleForResult(this, ChooseKjQjActivity.class, bundle, REQ_CODE_KJQJ);
        } else if (v == head_title) {
            ActivityUtil.startIntentBundleForResult(this, ChooseCustomerActivity.class, bundle, REQ_CODE_CUSTOMER);
        } else if (v == danju_chaxun_bottom_btn) {
            if (FormCommonCache.CURR_CUSTOMER_ID != null) {

                // Both periods are parsed as integers and compared. A shown period below the
                // working period counts as closed and blocks new forms. Example: working 12 and
                // shown 11 gives the toast, while a shown 12 or 13 lets the user continue.
                if (Integer.parseInt(FormCommonCache.CURR_WORK_KJQJ) > Integer.parseInt(FormCommonCache.CURR_KJQJ)) {
                    FtspToast.showShort(this, "已结账月份不可录入单据！");
                } else {
                    // The three caches are cleared before WriteFormActivity starts. check_position
                    // carries the current tab index under the same key that loadViewLayout reads.
                    FormCommonCache.clearCacheOfAllZtDh();;
                    FormCommonCache.clearCacheOfNewForm();
                    FormCommonCache.clearCacheOfOldForm();
                    bundle.putString("activity_name", "ListFormActivity");
                    bundle.putString("check_position", String.valueOf(pager.getCurrentItem()));
                    ActivityUtil.startIntentBundle(this, WriteFormActivity.class, bundle);
                }
            }
        }
    }

    /**
     * Sizes are converted from dp and sp to pixels through dm: the underline is 0 high, the
     * indicator is 3 dp and the text is 14 sp. Dividers are transparent.
     */
    private void setTabsValue() {
        tabs.setShouldExpand(true);
        //displayMetrics用于格式化大小的工具类
        tabs.setDividerColor(Color.TRANSPARENT);
        tabs.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.0F, dm));
        tabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3.0F, dm));
        tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14.0F, dm));
        tabs.setIndicatorColor(Color.parseColor("#2eb2f0"));
        tabs.setSelectedTextColor(Color.parseColor("#606060"));
        tabs.setTabBackground(0);
    }

    public class ViewPagerAdapter extends FragmentPagerAdapter {

        /**
         * Tab titles in page order. getCount returns their length, so the page count equals six
         * only while this array, list and tagList all agree.
         */
        private final String[] titles = {"销售", "采购", "费用", "收款", "付款", "其他"};

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // makeFragmentName rebuilds the tag that FragmentPagerAdapter gives each page from the
            // container id and getItemId, which by default is the position. The slot is replaced
            // in place by a remove followed by an insert, so indexes stay aligned with pages.
            if (!tagList.contains(makeFragmentName(container.getId(), (int) getItemId(position)))) {
                tagList.remove(position);
                tagList.add(position, makeFragmentName(container.getId(), (int) getItemId(position)));
            }
            return super.instantiateItem(container, position);
        }

        /**
         * Looks up the page's fragment by its recorded tag and calls update on its concrete type.
         * A page never instantiated still holds its initial tag, finds no fragment and is skipped.
         */
        public void update(int item) {
            String tag = tagList.get(item);
            Fragment fragment = fm.findFragmentByTag(tag);
            if (fragment != null) {
                log.info("---fragment to update--- : " + item + fragment);
                switch (item) {
                    case 0:
                        ((XiaoShouDanJuFragment) fragment).update();
                        break;
                    case 1:
                        ((CaiGouDanJuFragment) fragment).update();
                        break;
                    case 2:
                        ((FeiYongDanJuFragment) fragment).update();
                        break;
                    case 3:
                        ((ShouKuanDanJuFragment) fragment).update();
                        break;
                    case 4:
                        ((FuKuanDanJuFragment) fragment).update();
                        break;
                    case 5:
                        ((OtherDanJuFragment) fragment).update();
                        break;
                    default:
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
            // Returns the instance built in initFragment for that position.
            return list.get(position);
        }

    }

    /**
     * Produces the "android:switcher:" tag format, the same one FragmentPagerAdapter uses, so
     * findFragmentByTag can locate a page's fragment.
     */
    public static String makeFragmentName(int viewId, int index) {
        return "android:switcher:" + viewId + ":" + index;
    }

    @Override
    public void onFragmentClickListener(int item) {
        // A fragment asks for its page index to be reloaded. This goes through the same update
        // path as refreshPage but leaves the dialogs alone.
        adapter.update(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Back opens the app's main activity with activity_name instead of the default back
        // action, and returning true consumes the key. Other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Bundle bundle = new Bundle();
            bundle.putString("activity_name", "ListFormActivity");
            ActivityUtil.startComponentNameBundle(this, getPackageName(), AppUtil.getAppMainActivity(), bundle);
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

}
