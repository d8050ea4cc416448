/*
 * Drives the main customer screen: it tracks which customer and account the local repository has
 * selected, titles the toolbar with that customer, and routes every tappable row through one click
 * handler that opens customer, tax, report, express or about screens. onStart and onActivityResult
 * call onChosenCustomer, which reloads the account and the report labels only when the selected
 * customer id has changed, then recomputes mIsClickable. onClick reads mCurrentAccount and
 * mIsClickable, so the report rows depend on onChosenCustomer having run first.
 */
package com.calbero.android.ftsp.proxy.home.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbero.android.ftsp.common.application.SysApplication;
import com.calbero.android.ftsp.common.business.global.fragment.BaseFragment;
import com.calbero.android.ftsp.common.business.global.widget.DefaultTitleBar;
import com.calbero.android.ftsp.common.business.global.widget.IconTextView;
import com.calbero.android.ftsp.common.business.me.activities.MeAboutActivity;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.CustomerDataRepos;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.impl.CustomerDataReposImpl;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraCustomer;
import com.calbero.android.ftsp.common.ftspapi.bean.ztxx.FtspZtZtxx;
import com.calbero.android.ftsp.common.util.AppUtil;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.proxy.customerinfo.activities.ChooseCustomerActivity;
import com.calbero.android.ftsp.proxy.customerinfo.activities.EnterpriseInfoActivity;
import com.calbero.android.ftsp.proxy.customerinfo.activities.TaxConfigActivity;
import com.calbero.android.ftsp.proxy.customerinfo.activities.TaxInfoActivity;
import com.calbero.android.ftsp.proxy.cwbb.CwbbNavigator;
import com.calbero.android.ftsp.proxy.cwbb.exceptions.CwbbException;
import com.calbero.android.ftsp.proxy.express.activities.ExpressDeliveryActivity;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.FtspToast;
import com.calbero.android.ftsp.utils.StringUtils;

/**
 *
 * 程序主页
 */
public class IndexFragment extends BaseFragment {

	/**
	 * Argument key under which getInstance stores the hidePic flag; onViewCreatedOk reads it back
	 * into mHideGallery.
	 */
	private final static String EXTRA_PARAM = "hide_gallery";
	private final static String TOAST_EMPTY_CUSTOMER = "暂无企业";
	private final static String TOAST_EMPTY_ACCOUNT_FOR_CUSTOMER = "该客户尚未创建账套";
	private DefaultTitleBar mToolBar;

	/**
	 * True only when an account and a selected customer both existed at the end of the last
	 * onChosenCustomer call; gates the three report rows in onClick.
	 */
	private boolean mIsClickable;

	/**
	 * Id of the customer last applied by onChosenCustomer; it starts empty, so the first customer
	 * with a non-empty id counts as a change.
	 */
	private String mSelectedCustomerId = "";
	private CustomerDataRepos mCustomerRepository;
	private Dialog mChooseCustomerGuide;
	private boolean mHideGallery;
	private IconTextView mProfitRl;
	private IconTextView mProfitQuarterRl;
	/**
	 * Account applied with the selected customer; CwbbNavigator receives it for the reports, and
	 * it is left unchanged while the customer id stays the same.
	 */
	private FtspZtZtxx mCurrentAccount;

	/**
	 * Keeps the hide-gallery flag in the fragment arguments, which the framework restores when it
	 * recreates the fragment.
	 */
	public static IndexFragment getInstance(boolean hidePic) {
		IndexFragment fragment = new IndexFragment();
		Bundle args = new Bundle();
		args.putBoolean(EXTRA_PARAM, hidePic);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected int getContentView() {
		return R.layout.fragment_index;
	}

	@Override
	public void onViewCreatedOk(View view, Bundle savedInstanceState) {
		mToolBar = (DefaultTitleBar) view.findViewById(R.id.toolBar);
		mProfitRl = (IconTextView) view.findViewById(R.id.rl_profit);
		mProfitQuarterRl = (IconTextView) view.findViewById(R.id.rl_profit_quarter);

		view.findViewById(R.id.rl_enterprise_info).setOnClickListener((v) -> onClick(v));
		view.findViewById(R.id.rl_customer_tax).setOnClickListener((v) -> onClick(v));
		view.findViewById(R.id.rl_tax_type).setOnClickListener((v) -> onClick(v));
		view.findViewById(R.id.rl_profit).setOnClickListener((v) -> onClick(v));
		view.findViewById(R.id.rl_profit_quarter).setOnClickListener((v) -> onClick(v));
		view.findViewById(R.id.rl_assets).setOnClickListener((v) -> onClick(v));
		view.findViewById(R.id.itv_express_delivery).setOnClickListener((v) -> onClick(v));
		view.findViewById(R.id.gallery_layout).setOnClickListener((v) -> onClick(v));

		// Without arguments mHideGallery stays false, so the back arrow is off and the gallery and
		// express rows remain visible.
		if (getArguments() != null) {
			mHideGallery = getArguments().getBoolean(EXTRA_PARAM);
		}
		mCustomerRepository = new CustomerDataReposImpl(SysApplication.getInstance());
		// The back arrow appears only in hide-gallery mode, and pressing it forwards to the
		// hosting activity's back handling.
		mToolBar.setNavBackEnabled(mHideGallery);
		mToolBar.setBackListener(() -> {mActivity.onBackPressed();});
		mToolBar.setTitle("");

		if (mHideGallery) {
			//If hide the gallery view, the two views's parent must after to be gone!
			view.findViewById(R.id.gallery_layout).setVisibility(View.GONE);
			View expressView = view.findViewById(R.id.itv_express_delivery);
			((LinearLayout)expressView.getParent()).setVisibility(View.GONE);
		}

		refreshTitleBar();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Re-reads the saved selection each time the fragment starts, because another screen may
		// have changed it; the title is refreshed again afterwards whatever the outcome.
		onChosenCustomer();
		refreshTitleBar();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Re-reads the saved selection whenever a result comes back to this fragment.
		onChosenCustomer();
	}

	private void onChosenCustomer() {
		// 根据当前用户本地保存的企业信息获取当前企业，如果企业不为空，获取企业才能判断是不是需要显示切换用户的布局
		// 如果企业不为空，并且当前选定的当前企业不是现在的企业才能去刷新UI
		FtspInfraCustomer customer = mCustomerRepository.getSelectedCustomer();
		if (customer != null) {
			// Example: with mSelectedCustomerId "" and a saved customer id "A", the ids differ, so
			// "A" is stored and its account loaded; a second call with "A" skips this block and
			// keeps the earlier account and labels.
			if (!StringUtils.equals(mSelectedCustomerId, customer.getId())) {
				mSelectedCustomerId = customer.getId();
				FtspZtZtxx account = mCustomerRepository.getSelectedAccount();
				if (account != null) {
					mCurrentAccount = account;
					// The account's kjzd code picks the label pair for the two profit rows:
					// "mfkjzd" gets the business_during_the strings, and any other code gets the
					// profit report strings.
					if (StringUtils.equals("mfkjzd", mCurrentAccount.getKjzdCode())) {
						mProfitRl.setText(R.string.business_during_the);
						mProfitQuarterRl.setText(R.string.business_during_the_report);
					} else {
						mProfitRl.setText(R.string.profit_report);
						mProfitQuarterRl.setText(R.string.profit_in_quarter_report);
					}
				} else {
					// A customer without an account clears mCurrentAccount, which makes
					// mIsClickable false and sends report taps to the no-account toast.
					mCurrentAccount = null;
				}
				refreshTitleBar();
			}
		} else {
			// With no saved customer, the stored id and account are kept, but the title falls back
			// to the no-enterprise text.
			refreshTitleBar();
		}

		// Reads the customer from the repository again rather than using the local variable, so
		// the result holds for whichever branch ran; a null customer makes it false even when an
		// old account remains.
		mIsClickable = (mCurrentAccount != null) && (mCustomerRepository.getSelectedCustomer() != null);
	}

	@Override
	public void onDetach() {
		if (mChooseCustomerGuide != null && mChooseCustomerGuide.isShowing()) {
			mChooseCustomerGuide.dismiss();
		}
		super.onDetach();
	}

	/**
	 * Shows a fixed placeholder title when nothing is selected; otherwise puts the search icon
	 * left of the title text, shows the customer name and makes the title open
	 * ChooseCustomerActivity for a result.
	 */
	private void refreshTitleBar() {
		if (mCustomerRepository.getSelectedCustomer() == null) {
			mToolBar.setTitle("暂无被分配企业");
		} else {
			((TextView)mToolBar.findViewById(R.id.title)).
					setCompoundDrawablesWithIntrinsicBounds(R.drawable.nav_search_company,0,0,0);
			mToolBar.setTitle(mCustomerRepository.getSelectedCustomerName());
			mToolBar.setMultiUserEnable((view) -> ChooseCustomerActivity.startForResult(mActivity));
		}
	}

	private void onClick(View v) {
		// Taps within one second of the previous one are dropped before any navigation.
		if (AppUtil.isFastClickInOneSecond()) {
			return;
		}
		FtspInfraCustomer selectedCustomer = mCustomerRepository.getSelectedCustomer();
		String customerId = null != selectedCustomer ? selectedCustomer.getId() : "";
		// Blocks only when there is neither an account nor a customer id; with an account but no
		// customer, the rows still open with an empty id.
		if (mCurrentAccount == null && TextUtils.isEmpty(customerId)) {
			FtspToast.showShort(mContext, TOAST_EMPTY_CUSTOMER);
			return;
		}
		try {
			switch (v.getId()) {
				case R.id.rl_enterprise_info:
					EnterpriseInfoActivity.start(mActivity, customerId);
					break;
				case R.id.rl_customer_tax:
					//客户涉税信息
					TaxInfoActivity.start(mActivity,customerId);
					break;
				case R.id.rl_tax_type:
					//选择报税类型
					TaxConfigActivity.start(mActivity,customerId,
							new CustomerDataReposImpl(mContext).getCurrentZzsnslx());
					break;
				case R.id.rl_profit:
					// Report rows need mIsClickable, not just a customer, because CwbbNavigator is
					// handed mCurrentAccount.
					if (mIsClickable) {
						CwbbNavigator.navigateToProfitSheetReport(mContext, mCurrentAccount);
					} else {
						FtspToast.showShort(mContext, TOAST_EMPTY_ACCOUNT_FOR_CUSTOMER);
					}
					break;
				case R.id.rl_profit_quarter:
					if (mIsClickable) {
						CwbbNavigator.navigateToProfitInQuarterSheetReport(mContext, mCurrentAccount);
					} else {
						FtspToast.showShort(mContext, TOAST_EMPTY_ACCOUNT_FOR_CUSTOMER);
					}
					break;
				case R.id.rl_assets:
					if (mIsClickable) {
						CwbbNavigator.navigateToBalanceSheetReport(mContext, mCurrentAccount);
					} else {
						FtspToast.showShort(mContext, TOAST_EMPTY_ACCOUNT_FOR_CUSTOMER);
					}
					break;
				case R.id.itv_express_delivery:
					ActivityUtil.startIntentBundle(mContext, ExpressDeliveryActivity.class);
					break;
				case R.id.gallery_layout:
					ActivityUtil.startIntentBundle(mContext, MeAboutActivity.class);
					break;
			}
		} catch (CwbbException e) {
			// A CwbbException from any report navigation is logged, and the tap otherwise has no
			// effect.
			FtspLog.error(e.getMessage());
		}
	}
}
