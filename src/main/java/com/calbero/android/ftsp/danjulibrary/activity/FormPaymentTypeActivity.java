/*
 * Edits the payment detail rows held by FormPaymentCache.NEW_FORM_PAYMENT. loadViewLayout takes
 * the cached row list as the working list and keeps clones as a snapshot, and initViews shows the
 * rows through an editable summary adapter with a total. Calculator results add rows or change an
 * amount, the adapter's removeItem callback deletes rows, and each change rebuilds the summary and
 * the total. Confirm writes the working list and its sum to the cache, while the header back
 * button and the back key write the snapshot back. Confirm and the header back button then open
 * the write or edit form screen picked by Constant.ViewMiddle_context_name, and the back key opens
 * only the write screen.
 */
package com.calbero.android.ftsp.danjulibrary.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbero.android.ftsp.common.base.BaseFragmentActivity;
import com.calbero.android.ftsp.common.base.MoneyNumberFormat;
import com.calbero.android.ftsp.common.bean.danju.FtspDjFkMx;
import com.calbero.android.ftsp.common.cache.danju.FormCommonCache;
import com.calbero.android.ftsp.common.cache.danju.FormPaymentCache;
import com.calbero.android.ftsp.danjulibrary.R;
import com.calbero.android.ftsp.danjulibrary.adapter.FormDetailEditableSumAdapter;
import com.calbero.android.ftsp.danjulibrary.bean.FormDetailEditableSummary;
import com.calbero.android.ftsp.danjulibrary.bean.FormDetailSub;
import com.calbero.android.ftsp.danjulibrary.constant.Constant;
import com.calbero.android.ftsp.danjulibrary.view.ListViewCompat;
import com.calbero.android.ftsp.danjulibrary.view.ViewMiddle_FuKuan;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.base.FtspLog;
import com.calbero.android.ftsp.utils.bean.ztxx.FtspZtWldw;

import java.util.ArrayList;

/**
 * 单据付款界面
 */
public class FormPaymentTypeActivity extends BaseFragmentActivity implements
		View.OnClickListener, FormDetailEditableSumAdapter.ListAdapterListener {
	private static final FtspLog log = FtspLog.getFtspLogInstance(FormPaymentTypeActivity.class);
	/**
	 * 类型金额的请求码
	 */
	public static final int REQ_CODE_MONEY = 201;
	/**
	 * 更新金额
	 */
	public static final int REQ_CODE_MONEY_UPDATE = 202;

	/**
	 * 类型和往来的ListView
	 */
	private ViewMiddle_FuKuan leiXingListView;
	/**
	 * 添加往来的布局
	 */
	public static LinearLayout wanglai_add_layout;
	/**
	 * 添加往来的图标按钮
	 */
	private ImageButton wanglai_add_imagebtn;
	/**
	 * 类型金额ListView Layout
	 */
	private LinearLayout leiXingjineListView_layout;
	/**
	 * 类型金额的ListView
	 */
	private ListViewCompat leiXingjineListView;
	/**
	 * 类型金额的Adapter
	 */
	public static FormDetailEditableSumAdapter leiXingjineListViewAdapter;
	/**
	 * 合计的Layout
	 */
	private RelativeLayout hejijine_layout;
	/**
	 * 合计金额
	 *
	 */
	public static TextView hejijine_value;
	/**
	 * Working rows. When the cache has a list, this is that same list object, so adds, removes and
	 * amount changes land in it even before confirm.
	 */
	public ArrayList<FtspDjFkMx> allDetails = null;
	/**
	 * Snapshot of cloned rows that is put back into the cache on cancel. It stays null when the
	 * cache had no list, so cancelling then sets the cache's list back to null.
	 */
	public ArrayList<FtspDjFkMx> oldDetails = null;
	private String context_name;

	@Override
	public void loadViewLayout() {
	    allDetails = FormPaymentCache.NEW_FORM_PAYMENT.getMxList();

	    // With no cached list, an empty working list is used so that size, add and the adapter
	    // never see null.
	    if (allDetails == null) {
	      oldDetails = null;
	      allDetails = new ArrayList<>();
        } else {
	      // Clones are needed because allDetails shares its row objects with the cache and
	      // updateMoneyCallback changes amounts in place; the snapshot keeps the amounts as they
	      // were on entry.
	      oldDetails = new ArrayList<>(allDetails.size());
	      for (FtspDjFkMx item : allDetails) {
            oldDetails.add(item.clone());
          }
        }

		setbottomTabVisibility(View.GONE);
		setHeadRightVisibility(View.GONE);
		setHeadRightCompleteVisibility(View.VISIBLE);
		setHeadTitleImageVisibility(View.GONE);
		setContentView(R.layout.activity_jiesuanleixing_fukuan);
		// The starting intent must carry extras with "activity_name". The value goes into the
		// static Constant.ViewMiddle_context_name, which the exit handlers compare to pick the
		// return screen.
		Bundle bundle = this.getIntent().getExtras();
		context_name = bundle.getString("activity_name");
		Constant.ViewMiddle_context_name = context_name;
		setTitle("付款类型");
		Resources resources = getResources();
		Drawable drawable = resources.getDrawable(R.color.default_bg_color);
		getWindow().setBackgroundDrawable(drawable);
	}

	/**
	 * 从Activity中接收金额
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// data may be null, so bd can be null; only the RESULT_OK branches read from it.
		Bundle bd = data != null ? data.getExtras() : null;
		switch (requestCode) {
			// A money result adds a new row, and a cancel only redraws the type and partner list.
			case REQ_CODE_MONEY:
				if (RESULT_OK == resultCode) {
					// 来自于计算器的回调事件
					writeMoneyCallback(bd, true);
				} else if (resultCode == RESULT_CANCELED) {
					resetChosenStatus();
				}
				break;
			case REQ_CODE_MONEY_UPDATE:
				if (RESULT_OK == resultCode) {
					// 来自于计算器的回调事件
					updateMoneyCallback(bd);
				}
				break;
			// 往来确认回调
			case AddFtspZtWldwActivity.REQ_CODE:
				if (RESULT_OK == resultCode) {
					FtspZtWldw wldw = bd.getParcelable("wldw");
					wldw.setId(bd.getString("id"));
					// After a partner is added, the sub list is rebuilt from
					// FormCommonCache.ZT_WLDW_LIST and scrolled to the top. 500 ms later a click
					// on row 0 is simulated; getChildAt(0) only returns a row view that has been
					// laid out, so the delay gives the refreshed list time to lay out first.
					leiXingListView.detailSubAdapter.setItems(FormDetailSub
							.fromWldws(FormCommonCache.ZT_WLDW_LIST));
					leiXingListView.detailSubAdapter.notifyDataSetChanged();
					leiXingListView.plateListView.setSelection(0);
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							leiXingListView.plateListView.performItemClick(leiXingListView.plateListView
											.getChildAt(0),
									0,
									leiXingListView.plateListView
											.getItemIdAtPosition(0));
						}
					}, 500);

				}
				break;

			default:
				break;
		}
	}

	/**
	 * Builds one row from the bundle's "ztFklxId", "ztWldwId" and "money", appends it, and
	 * refreshes the list and the total. reset decides whether the type and partner list is redrawn
	 * as well. bd must be non-null.
	 */
	public void writeMoneyCallback(Bundle bd, boolean reset) {
		FtspDjFkMx item = new FtspDjFkMx();
		item.setZtFklxId(bd.getString("ztFklxId"));
		item.setZtWldwId(bd.getString("ztWldwId"));
		item.setJe(bd.getDouble("money"));

		allDetails.add(item);
		leiXingjineListView_layout.setVisibility(View.VISIBLE);
		// The summary is rebuilt from the whole list each time because the edit and remove
		// handlers use the adapter position as the index into allDetails.
		leiXingjineListViewAdapter.setmMessageItems(FormDetailEditableSummary.fromPaymentDetails4Edit(allDetails));
		leiXingjineListViewAdapter.notifyDataSetChanged();
		// 计算总金额
		resetMoneyDisplay();
		if (reset) {
			resetChosenStatus();
		}
	}

	/**
	 * Reads the row index under "position" and sets that row's amount to "money". The index must
	 * be within allDetails, so the returned bundle must carry the position sent from onItemClick.
	 */
	private void updateMoneyCallback(Bundle bd) {
		int position = bd.getInt("position");
		allDetails.get(position).setJe(bd.getDouble("money"));
		leiXingjineListViewAdapter.setmMessageItems(FormDetailEditableSummary.fromPaymentDetails4Edit(allDetails));
		leiXingjineListViewAdapter.notifyDataSetChanged();
		// 计算总金额
		resetMoneyDisplay();
		resetChosenStatus();
	}

	/**
	 * Only notifies the type and partner list adapter so that its rows redraw; no data changes
	 * here.
	 */
	private void resetChosenStatus() {
		leiXingListView.detailSubAdapter.notifyDataSetChanged();
	}

	/**
	 * 初始化控件
	 */
	@Override
	public void initViews() {
		// 合计金额
		hejijine_layout = (RelativeLayout) findViewById(R.id.hejijine_layout);
		// The total panel shows only when rows exist. Its text starts from the cached getJeHj
		// total, not sumMoney, until the first change calls resetMoneyDisplay.
		if (allDetails.size() == 0) {
			hejijine_layout.setVisibility(View.GONE);
		} else {
			hejijine_layout.setVisibility(View.VISIBLE);
		}
		hejijine_value = (TextView) findViewById(R.id.hejijine_value);
		hejijine_value.setText(MoneyNumberFormat.moneyFormat(FormPaymentCache.NEW_FORM_PAYMENT.getJeHj()));

		// 类型和往来列表
		leiXingListView = (ViewMiddle_FuKuan) findViewById(R.id.leiXingListView);
		// 往来添加
		wanglai_add_layout = (LinearLayout) findViewById(R.id.wanglai_add_layout);
		wanglai_add_imagebtn = (ImageButton) findViewById(R.id.wanglai_add_imagebtn);
		
		leiXingjineListView_layout = (LinearLayout) findViewById(R.id.leiXingjineListView_layout);
		// The row list is only switched on here; with no rows it keeps the visibility set in the
		// layout.
		if (allDetails.size() > 0) {
			leiXingjineListView_layout.setVisibility(View.VISIBLE);
		}
		leiXingjineListView = (ListViewCompat) findViewById(R.id.leiXingjineListView);
		// The adapter gets this activity as its ListAdapterListener, which is how its delete
		// action reaches removeItem below.
		leiXingjineListViewAdapter = new FormDetailEditableSumAdapter(FormPaymentTypeActivity.this,
				FormDetailEditableSummary.fromPaymentDetails4Edit(allDetails));
		leiXingjineListView.setAdapter(leiXingjineListViewAdapter);
		leiXingjineListViewAdapter.setListAdapterListener(this);

		leiXingjineListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			/**
			 * 点击修改单个的金额
			 */
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				//结算方式为JS007时不能编辑
				if(FormPaymentCache.NEW_FORM_PAYMENT.getJsfsBm().equals("JS007")){
					return;
				}
				// With the settlement code "JS007" taps are ignored. Otherwise the tapped position
				// goes to the calculator under REQ_CODE_MONEY_UPDATE so that its result can find
				// the same row.
				Bundle bd = new Bundle();
				bd.putInt("position", position);
				ActivityUtil.startIntentBundleForResult(FormPaymentTypeActivity.this,
						CalculatorActivity.class, bd, REQ_CODE_MONEY_UPDATE);
			}
		});

	}

	/**
	 * 设置监听
	 */
	@Override
	public void setListener() {
		// Must run after initViews, because the two add controls are looked up there; headLeftBtn
		// and confirmTv come from the base class.
		headLeftBtn.setOnClickListener(this);
		confirmTv.setOnClickListener(this);
		wanglai_add_layout.setOnClickListener(this);
		wanglai_add_imagebtn.setOnClickListener(this);
	}

	/**
	 * 点击事件处理类
	 */
	@Override
	public void onClick(View v) {
		Bundle bd = new Bundle();
		// Header back puts the snapshot back, then opens the write screen for "FuKuanLuRuFragment"
		// or the edit screen for "FuKuanXiuGaiFragment" with check_position "4". With any other
		// context it only finishes.
		if (v == headLeftBtn) {
			// 还原缓存中的明细
			FormPaymentCache.NEW_FORM_PAYMENT.setMxList(oldDetails);
			bd.putString("check_position", "4");
			if ("FuKuanLuRuFragment".equals(Constant.ViewMiddle_context_name)) {
				ActivityUtil.startIntentBundle(FormPaymentTypeActivity.this,
						WriteFormActivity.class, bd);
			}
			if ("FuKuanXiuGaiFragment".equals(Constant.ViewMiddle_context_name)) {
				ActivityUtil.startIntentBundle(FormPaymentTypeActivity.this,
						EditFormActivity.class, bd);
			}
			this.finish();
		} else if (v == confirmTv) {
			// Confirm stores the working list and a fresh sum, so rows of 100.5 and 20 set the
			// cached total to 120.5.
			FormPaymentCache.NEW_FORM_PAYMENT.setMxList(allDetails);
			FormPaymentCache.NEW_FORM_PAYMENT.setJeHj(sumMoney());
			// 更新
			if ("FuKuanLuRuFragment".equals(Constant.ViewMiddle_context_name)) {
				// 返回录入界面
				bd.putString("check_position", "4");
				ActivityUtil.startIntentBundle(FormPaymentTypeActivity.this,
						WriteFormActivity.class, bd);
			}
			if ("FuKuanXiuGaiFragment".equals(Constant.ViewMiddle_context_name)) {
				// 返回修改界面
				bd.putString("check_position", "4");
				ActivityUtil.startIntentBundle(FormPaymentTypeActivity.this,
						EditFormActivity.class, bd);
			}
			this.finish();
		} else if (v == wanglai_add_layout) {
			// Both add controls open the partner screen with an empty bundle; its result returns
			// in onActivityResult under AddFtspZtWldwActivity.REQ_CODE.
			ActivityUtil.startIntentBundleForResult(FormPaymentTypeActivity.this,
					AddFtspZtWldwActivity.class, bd, AddFtspZtWldwActivity.REQ_CODE);
		} else if (v == wanglai_add_imagebtn) {
			ActivityUtil.startIntentBundleForResult(FormPaymentTypeActivity.this,
					AddFtspZtWldwActivity.class, bd, AddFtspZtWldwActivity.REQ_CODE);
		}
	}

	/**
	 * 返回键处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// The back key restores the snapshot like header back, but only the "FuKuanLuRuFragment"
		// context reopens the write screen, and other contexts just finish. Returning true
		// consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 还原缓存中的明细
			FormPaymentCache.NEW_FORM_PAYMENT.setMxList(oldDetails);
			Bundle bd = new Bundle();
			if ("FuKuanLuRuFragment".equals(Constant.ViewMiddle_context_name)) {
				bd.putString("check_position", "4");
				ActivityUtil.startIntentBundle(FormPaymentTypeActivity.this,
						WriteFormActivity.class, bd);
			}
			this.finish();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void removeItem(int position) {
		// Called through the adapter listener with the row's position, which must be a valid index
		// into allDetails. After removing, the summary, the total and the type list are all
		// refreshed.
		allDetails.remove(position);
		leiXingjineListViewAdapter.setmMessageItems(FormDetailEditableSummary
				.fromPaymentDetails4Edit(allDetails));
		leiXingjineListViewAdapter.notifyDataSetChanged();
		resetMoneyDisplay();
		resetChosenStatus();

	}

	/**
	 * 计算总金额
	 */
	private double sumMoney() {
		// Adds the amounts as doubles, so an empty list gives 0.0; for example, rows of 10 and 2.5
		// give 12.5.
		double mSum = 0d;
		if (allDetails != null) {
			for (FtspDjFkMx item : allDetails) {
				mSum += item.getJe();
			}
		}
		return mSum;
	}


	/**
	 *重新计算金额
	 */
	private void resetMoneyDisplay(){
		// Shows the fresh sum and hides both the row list and the total panel once the last row is
		// removed.
		hejijine_value.setText(MoneyNumberFormat.moneyFormat(sumMoney()));
		if (allDetails.size() == 0) {
			leiXingjineListView_layout.setVisibility(View.GONE);
			hejijine_layout.setVisibility(View.GONE);
		} else {
			leiXingjineListView_layout.setVisibility(View.VISIBLE);
			hejijine_layout.setVisibility(View.VISIBLE);
		}
	}
}
