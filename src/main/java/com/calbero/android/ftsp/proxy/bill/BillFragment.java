/*
 * Lists invoice records for the customer and account currently stored in CustomerDataRepos, and
 * acts as the passive view of a BillContract presenter. User actions are forwarded to the
 * presenter: pull-down refresh, switching between two invoice-type tabs, picking a period in the
 * DateSticker, tapping scan after the camera permission check, and confirming a long-press delete.
 * The presenter answers through the View callbacks, which rewrite the mBillDatas list shared with
 * the adapter and toggle the empty placeholder. The presenter is registered on EventBus from view
 * creation until the view is destroyed. onStart and onActivityResult re-send the stored selection
 * so that changes made elsewhere reach the presenter.
 */
package com.calbero.android.ftsp.proxy.bill;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.google.android.material.tabs.TabLayout;
import com.calbero.android.ftsp.common.application.SysApplication;
import com.calbero.android.ftsp.common.business.global.activity.BaseActivity;
import com.calbero.android.ftsp.common.business.global.adapter.recycleview.MultiItemTypeAdapter;
import com.calbero.android.ftsp.common.business.global.fragment.BaseFragment;
import com.calbero.android.ftsp.common.business.global.widget.DefaultTitleBar;
import com.calbero.android.ftsp.common.business.global.widget.PlaceHolder;
import com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker.DateSticker;
import com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker.DateStickerConfig;
import com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker.entities.CalendarData;
import com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker.entities.OrderType;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.CustomerDataRepos;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.impl.CustomerDataReposImpl;
import com.calbero.android.ftsp.common.ftspapi.bean.fp.FtspFpListBean;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraCustomer;
import com.calbero.android.ftsp.common.util.AppUtil;
import com.calbero.android.ftsp.common.util.DialogUtil;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.proxy.bill.adapter.BillRecyclerViewAdapter;
import com.calbero.android.ftsp.proxy.bill.contracts.BillContract;
import com.calbero.android.ftsp.proxy.bill.presenters.BillPresenter;
import com.calbero.android.ftsp.proxy.customerinfo.activities.ChooseCustomerActivity;
import com.calbero.android.ftsp.proxy.cwbb.CwbbDateStickerConfigFactory;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.FtspToast;
import com.calbero.android.ftsp.utils.StringUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BillFragment extends BaseFragment implements BillContract.View, DateSticker.DateStickerListener {
    DefaultTitleBar mToolBar;
    ImageView mIvScan;
    DateSticker mDateSticker;
    private TabLayout mTabLayout;

    XRefreshView mXrefreshView;
    RecyclerView mRecyclerView;
    private BillRecyclerViewAdapter mBillAdapter;
    /**
     * The adapter receives this same list instance, so refreshes clear and refill it in place and
     * then notify the adapter; assigning a new list here would leave the adapter showing stale
     * rows.
     */
    ArrayList<FtspFpListBean> mBillDatas = new ArrayList<>();
    RelativeLayout mLlPlaceHolder;
    TextView mTvPlaceHolderText;
    private Dialog mChooseCustomerGuide;
    private CustomerDataRepos mCustomerRepository;
    /**
     * Used both as the permission request code and as the filter inside the permission callbacks.
     */
    public static final int REQ_CAMARA = 2;
    private static final String ONEHANDRAD = "100";
    private AlertDialog mPermissionRequestDialog;
    BillContract.Presenter mPresenter;
    /**
     * Starts at 2 to match the first tab, which is added already selected; tab position 0 maps to
     * 2 and position 1 maps to 1.
     */
    private int mFplx = 2;
    /**
     * Period as a yyyyMM string, for example "202403"; it stays empty until the date sticker
     * config or a date pick sets it.
     */
    private String mCurrKjqj = "";
    /**
     * Set by onPostBillSuccess and cleared by the next refresh callback that returns a non-empty
     * list.
     */
    private boolean mIsAfterPostBill = false;

    @Override
    protected int getContentView() {
        return R.layout.fragment_bill;
    }

    @Override
    public void onViewCreatedOk(View rootView, Bundle savedInstanceState) {
        mCustomerRepository = new CustomerDataReposImpl(SysApplication.getInstance());
        // setPresenter keeps only the first presenter it sees, so this instance stays in use even
        // if another one is offered later.
        mPresenter = new BillPresenter(this, 2);
        mToolBar = rootView.findViewById(R.id.toolBar);
        mDateSticker = rootView.findViewById(com.calbero.android.ftsp.proxy.ftsp.release.R.id.date_sticker);
        mXrefreshView = rootView.findViewById(R.id.xrv_refresh);
        mRecyclerView = rootView.findViewById(R.id.rv_task);
        mIvScan = rootView.findViewById(R.id.iv_scan);
        mTabLayout = rootView.findViewById(com.calbero.smscaptcha.R.id.tab_layout);
        mIvScan.setOnClickListener(this::onBillScanClicked);
        // Must run after mXrefreshView is assigned, because the placeholder is installed as that
        // view's empty view.
        initPlaceHolder();
        mToolBar.setNavBackEnabled(false);
        mToolBar.setTitle("");
        TextView title = mToolBar.findViewById(R.id.title);
        title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.nav_search_company, 0, 0, 0);
        configXRfreshView();
        // The first tab is selected inside addTab before the listener is attached, so no tab
        // callback fires before initRecycleView creates mBillAdapter.
        configTabLayout();
        initRecycleView();
        // Balanced by the unregister in onDestroyView, so each view lifetime registers the
        // presenter exactly once.
        EventBus.getDefault().register(mPresenter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs every time the fragment starts, so a customer or account chosen on another screen
        // is picked up on return.
        onChosenCustomer();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-reads the selection for any request code or result code, which covers the return from
        // ChooseCustomerActivity.
        onChosenCustomer();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(mPresenter);

    }


    private void initPlaceHolder() {
        // Built only once; later calls leave the existing placeholder and its text view in place.
        if (mLlPlaceHolder == null) {
            mLlPlaceHolder = (RelativeLayout) PlaceHolder.getPlaceHolder(R.string.no_bill_no_costomer,
                    R.drawable.service_standby);
            mTvPlaceHolderText = mLlPlaceHolder.findViewById(R.id.tv_placeholder);
            mXrefreshView.setEmptyView(mLlPlaceHolder);
        }
    }


    private void onChosenCustomer() {
        // Both values come straight from the shared-preference repository and may be null when
        // nothing has been chosen yet.
        mPresenter.onCustomerAccountChanged(mCustomerRepository.getSelectedCustomer(), mCustomerRepository.getSelectedAccount());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDateSticker != null) {
            // Dismisses the sticker from onDestroy so a popup it shows is not left open after the
            // fragment is gone.
            mDateSticker.dismiss();
        }
    }

    private void showChooseCustomerGuideDialog() {
        // The dialog is built lazily and reused; its full-screen content is applied only when the
        // dialog has a window.
        if (mChooseCustomerGuide == null) {
            mChooseCustomerGuide = new Dialog(mActivity, R.style.Theme_AppCompat_Dialog);
            View view = LayoutInflater.from(mContext).inflate(R.layout.activity_danjuguide, null);
            // Tapping the guide is the only way to close it, because back and outside touches are
            // disabled below; the tap also opens the customer chooser for a result.
            view.findViewById(R.id.danju_guide_view).setOnClickListener(v -> {
                mChooseCustomerGuide.dismiss();
                ActivityUtil.startIntentBundleForResult(mActivity,
                        ChooseCustomerActivity.class,
                        new Bundle(), ChooseCustomerActivity.REQ_CODE);
            });
            Window window = mChooseCustomerGuide.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(R.color.transparent);
                Display defaultDisplay = mActivity.getWindowManager().getDefaultDisplay();
                int width = defaultDisplay.getWidth();
                int height = defaultDisplay.getHeight();
                // Sizes the content to the full default display width and height.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
                mChooseCustomerGuide.setContentView(view, layoutParams);
                mChooseCustomerGuide.setCancelable(false);
                mChooseCustomerGuide.setCanceledOnTouchOutside(false);
            }
        }
        // Avoids a second show() on a visible dialog and avoids showing on a finishing activity,
        // which would throw a BadTokenException.
        if (!mChooseCustomerGuide.isShowing() && !mActivity.isFinishing()) {
            mChooseCustomerGuide.show();
        }
    }

    public void onBillScanClicked(View view) {
        // Taps that isFastClick(2000) reports as repeats are dropped before any permission request
        // starts.
        if (AppUtil.isFastClick(2000)) return;
        // A customer must be selected before the camera permission is even requested.
        if (mCustomerRepository.getSelectedCustomer() == null) {
            FtspToast.showShort(mActivity.getApplicationContext(), "暂无企业");
            return;
        }
        // When the camera permission is granted, the presenter checks the account and may call
        // back onGoToBillScanActivity; when it is denied, a settings hint dialog appears.
        AndPermission
                .with(mActivity)
                .requestCode(REQ_CAMARA)
                .permission(Manifest.permission.CAMERA)
                .rationale((requestCode, rationale) -> AndPermission.rationaleDialog(mActivity, rationale).show())
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantPermissions) {
                        if (requestCode == REQ_CAMARA) {
                            mPresenter.onClickScanBtnToCheckAccountNotEmpty();
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions) {
                        if (requestCode == REQ_CAMARA) {
                            showPermissionRequestDialog();
                        }
                    }
                })
                .start();
    }

    private void showPermissionRequestDialog() {
        // The dialog needs a live activity; a finishing one would fail when the dialog is shown.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        // Built once and reused, so repeated denials show the same dialog instead of stacking new
        // ones.
        if (mPermissionRequestDialog == null) {
            mPermissionRequestDialog = DialogUtil.buildAlertDialog(mActivity, "",
                    "当前应用缺少必要权限，请在设置中打开所需权限",
                    "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    },
                    "", null);
        }
        if (!mPermissionRequestDialog.isShowing()) {
            mPermissionRequestDialog.show();
        }
    }

    @Override
    public void onCalendarDatePicker(OrderType orderType, CalendarData days) {
        // Both sticker callbacks end in onDateChanged, so a calendar pick and a tab change update
        // the period the same way.
        onDateChanged(days);
    }

    @Override
    public void onDateStickerTabSelected(OrderType orderType, CalendarData days) {
        onDateChanged(days);
    }

    private void onDateChanged(CalendarData days) {
        int selectedYear = days.getYear();
        int selectedMonth = days.getMonth();
        // %02d pads the month, so year 2024 and month 3 give "202403", the same shape as the value
        // outputYyyyMM sets.
        mCurrKjqj = String.format(Locale.ENGLISH, "%s%02d", selectedYear, selectedMonth);
        mPresenter.onCurrKjqjChanged(mCurrKjqj);
    }


    private void configTabLayout() {
        final TabLayout.Tab tabCgfp = mTabLayout.newTab();
        final TabLayout.Tab tabXsfp = mTabLayout.newTab();
        mTabLayout.addTab(tabCgfp.setText("采购发票"), true);
        mTabLayout.addTab(tabXsfp.setText("销售发票"));
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only two tabs exist, so any other position would leave mFplx unchanged.
                switch (tab.getPosition()) {
                    case 0:
                        mFplx = 2;
                        break;
                    case 1:
                        mFplx = 1;
                        break;
                }
                // The adapter learns the new type before the presenter reloads, so rows redrawn
                // after the reload use the matching type.
                mBillAdapter.setFplx(mFplx);
                mPresenter.onFplxSwitch(mFplx);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }


    private void configXRfreshView() {
        //设置刷新完成以后，headerview固定的时间
        mXrefreshView.setPinnedTime(1000);
        mXrefreshView.setMoveForHorizontal(true);
        //设置是否自动加载更多
        mXrefreshView.setAutoLoadMore(false);
        // Pull-up load-more is turned off, so pull-down refresh is the only gesture that reloads.
        mXrefreshView.setPullLoadEnable(false);
        mXrefreshView.enableRecyclerViewPullUp(true);
        mXrefreshView.enablePullUpWhenLoadCompleted(false);
        mXrefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // A manual pull always refreshes with isAfterPost false, whichever direction is
                // reported.
                refreshBillDatas(false);
            }
        });
    }

    private void enablePlaceHolder(int textResId) {
        mTvPlaceHolderText.setText(textResId);
        enablePlaceHolder(true);
    }

    /**
     * The null check re-finds the refresh view from the fragment's root view when the field has
     * been cleared.
     */
    private void enablePlaceHolder(boolean enable) {
        if (mXrefreshView == null) {
            if (getView() != null) {
                mXrefreshView = getView().findViewById(R.id.xrv_refresh);
            }
        }
        mXrefreshView.enableEmptyView(enable);
    }

    private void initRecycleView() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mBillAdapter = new BillRecyclerViewAdapter(mActivity, mBillDatas);
        mBillAdapter.setFplx(mFplx);
        mRecyclerView.setAdapter(mBillAdapter);
        mBillAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes mBillDatas directly, which holds because the adapter is
                // backed by this same list.
                FtspFpListBean bean = mBillDatas.get(position);
                if (!StringUtils.equals(bean.getSmStatus(), ONEHANDRAD)) {
                    // Rows whose smStatus equals ONEHANDRAD do not open; the other rows pass the
                    // current period, the row's ztxx id and the current type to the detail screen.
                    BillDetailActivity.start(mActivity, bean, mCurrKjqj, bean.getZtZtxxId(), mFplx);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                //100 不可删除
                if (StringUtils.equals(mBillDatas.get(position).getSmStatus(), ONEHANDRAD)) {
                    return false;
                }
                // Returning true consumes the long press so no click follows it.
                deleteBill(position);
                return true;
            }
        });
    }


    private void deleteBill(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setTitle("确认删除?");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The position is captured when the dialog is built and read again on confirm; an
                // empty list returns early instead of throwing.
                if (mBillDatas.size() == 0) return;
                FtspFpListBean bean = mBillDatas.get(position);
                // The presenter reports the outcome through onDeleteSuccess or onDeleteFailed.
                mPresenter.deleteBill(bean, mFplx);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }


    private void refreshBillDatas(boolean isAfterPost) {
        mPresenter.refresh(isAfterPost);
    }

    @Override
    public void setPresenter(BillContract.Presenter presenter) {
        // Keeps the presenter created in onViewCreatedOk once it exists.
        if (mPresenter == null) {
            mPresenter = presenter;
        }
    }

    @Override
    public void setLoadingIndicator(boolean isLoading) {
        ((BaseActivity) mActivity).setLoadingIndicator(isLoading);
    }

    @Override
    public void toastMessage(CharSequence message) {
        ((BaseActivity) mActivity).toastMessage(message);
    }

    @Override
    public void initTitleByCustomerInfo(FtspInfraCustomer customer) {
        // The title bar's switch action is reinstalled on every call and always opens the customer
        // chooser for a result.
        mToolBar.setMultiUserEnable(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.startIntentBundleForResult(mActivity, ChooseCustomerActivity.class, new Bundle(), ChooseCustomerActivity.REQ_CODE);
            }
        });
        // With no customer, the title turns into a prompt and the full-screen guide is shown.
        if (customer == null) {
            mToolBar.setTitle("请选择客户");
            showChooseCustomerGuideDialog();
        } else {
            mToolBar.setTitle(customer.getName());
        }
    }


    @Override
    public void showPlaceHolderView(int placeHolderText) {
        // Ends any running pull-to-refresh animation before the placeholder is shown.
        mXrefreshView.stopRefresh();
        mTvPlaceHolderText.setText(placeHolderText);
        enablePlaceHolder(true);
    }


    @Override
    public void scanBillBtnVisible(boolean visible) {
        if (mIvScan != null) {
            mIvScan.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void initDateSticker(DateStickerConfig config) {
        // A null config hides the sticker and keeps the existing period; the listener is attached
        // in both cases.
        if (config != null) {
            mDateSticker.setDateStickerConfig(config);
            // Seeds the period from the sticker's default date, so it is set before the user picks
            // a date.
            mCurrKjqj = CwbbDateStickerConfigFactory.outputYyyyMM(config.getDefaultDate());
        } else {
            mDateSticker.setVisibility(View.GONE);
        }
        mDateSticker.setDateStickerListener(this);
    }

    @Override
    public void onRefreshCallBack(List<FtspFpListBean> list, String lastCurrKjqj) {
        // Presenter callbacks can arrive after the activity has started finishing, so they are
        // ignored then.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        mXrefreshView.stopRefresh();
        // The list is refilled in place (see mBillDatas) rather than replaced.
        mBillDatas.clear();
        mBillDatas.addAll(list);
        if (mBillDatas.size() > 0) {
            enablePlaceHolder(false);
            mBillAdapter.notifyDataSetChanged();
            // After a successful post, the refreshed list itself is posted on EventBus once and
            // the flag is cleared; an empty result leaves the flag set for a later refresh.
            if (mIsAfterPostBill) {
                EventBus.getDefault().post(mBillDatas);
                mIsAfterPostBill = false;
            }
        } else {
            mBillAdapter.notifyDataSetChanged();
            enablePlaceHolder(R.string.no_bill_date);
        }
    }

    @Override
    public void onRefreshFailedCallBack(List<FtspFpListBean> emptyCache) {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        mXrefreshView.stopRefresh();
        onRefreshCallBack(emptyCache, "");
    }

    @Override
    public void onGoToBillScanActivity(String ztxxId, String kjqj) {
        // The scan screen gets the current type from this fragment, along with the id and period
        // supplied by the presenter.
        BillScanActivity.start(mActivity, kjqj, ztxxId, mFplx);
    }

    @Override
    public void onPostBillSuccess(FtspFpListBean bill) {
        // The flag makes the following refresh broadcast the new list on EventBus.
        mIsAfterPostBill = true;
        refreshBillDatas(false);
    }

    @Override
    public void onPostBillFailed(FtspFpListBean bill) {
        // Removal uses equals on the bean; nothing changes if no element matches.
        mBillDatas.remove(bill);
        mBillAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDeleteSuccess(FtspFpListBean bill) {
        // The adapter is notified only if the bean was actually in the list.
        if (mBillDatas.remove(bill)) {
            mBillAdapter.notifyDataSetChanged();
        }
        // When the last row is deleted, a refresh runs with isAfterPost true instead of leaving
        // the list empty.
        if (mBillDatas.size() == 0) {
            refreshBillDatas(true);
        }
    }

    @Override
    public void onDeleteFailed(FtspFpListBean bill) {

    }

}
