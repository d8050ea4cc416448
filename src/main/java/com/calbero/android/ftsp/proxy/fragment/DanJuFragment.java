/*
 * Builds the document-management screen. It inflates the layout, shows three counts read from
 * FormCommonCache.COUNT_QT_STATUS, and sends each tap to an activity through ActivityUtil.
 * Entering a new document first clears the old and new copies of six form caches. When a current
 * customer is set, the entry then runs through http_handler: a subject lookup, a subject-settings
 * query and six number requests. Only after these does it open WriteFormActivity and finish the
 * host activity. The counts are read once, when the view is built, and lazyLoad does nothing.
 */
package com.calbero.android.ftsp.proxy.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbero.android.ftsp.common.base.BaseFragment;
import com.calbero.android.ftsp.common.cache.danju.FormCommonCache;
import com.calbero.android.ftsp.common.cache.danju.FormExpenseCache;
import com.calbero.android.ftsp.common.cache.danju.FormOtherCache;
import com.calbero.android.ftsp.common.cache.danju.FormPaymentCache;
import com.calbero.android.ftsp.common.cache.danju.FormPurchaseCache;
import com.calbero.android.ftsp.common.cache.danju.FormReceiptCache;
import com.calbero.android.ftsp.common.cache.danju.FormSaleCache;
import com.calbero.android.ftsp.common.service.FtspAppService;
import com.calbero.android.ftsp.common.service.FtspDjxxService;
import com.calbero.android.ftsp.common.view.activity.JjdMainActivity;
import com.calbero.android.ftsp.danjulibrary.activity.ListFormActivity;
import com.calbero.android.ftsp.danjulibrary.activity.MyCustomerActivity;
import com.calbero.android.ftsp.danjulibrary.activity.WriteFormActivity;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.DialogUtil;
import com.calbero.android.ftsp.utils.constant.danju.FormCommonConst;
import com.calbero.android.ftsp.utils.constant.ztxx.FtspZtxxConst;
import com.calbero.android.ftsp.utils.base.FtspLog;

/**
 * 单据
 */
public class DanJuFragment extends BaseFragment implements View.OnClickListener {

	private static final FtspLog log = FtspLog.getFtspLogInstance(DanJuFragment.class);

	private RelativeLayout chaDanJu_btn, jiaoJieDan_btn;
	private TextView danJuLuRu_btn;
	private TextView myclient_layout_count, successfulreservation_layout_count, completerecord_layout_count;
	private LinearLayout myclient_layout, successfulreservation_layout, completerecord_layout;
	
	private View danJuLayout;

	@Override
	protected void lazyLoad() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment machinery adds the returned view to container
		// itself.
		danJuLayout = inflater.inflate(R.layout.fragment_danju, container, false);
		// initView has to run before setListener, which calls setOnClickListener on the fields
		// initView fills.
		initView();
		setListener();
		return danJuLayout;
	}

	private void initView() {
		///////////////// 单据管理 start ////////////////////
		//查单据
		chaDanJu_btn = danJuLayout.findViewById(R.id.chaDanJu_btn);
		//接交单
		jiaoJieDan_btn = danJuLayout.findViewById(R.id.jiaoJieDan_btn);
		//单据录入
		danJuLuRu_btn = danJuLayout.findViewById(R.id.danJuLuRu_btn);
		///////////////// 单据管理 end /////////////////////

		///////////////////////////////////////
		//我负责的客户
		myclient_layout = danJuLayout.findViewById(R.id.myclient_layout);
		myclient_layout_count = danJuLayout.findViewById(R.id.myclient_layout_count);

		// The first tile sums statuses "1" and "3", and a missing key counts as 0. For example,
		// {"1"=4} shows 4 and {"1"=4, "3"=2} shows 6. The null checks are needed because unboxing
		// a missing value would throw NullPointerException.
		int len = 0;
		if (FormCommonCache.COUNT_QT_STATUS.get("1") != null) {
			len = len + FormCommonCache.COUNT_QT_STATUS.get("1");
		}
		if (FormCommonCache.COUNT_QT_STATUS.get("3") != null) {
			len = len + FormCommonCache.COUNT_QT_STATUS.get("3");
		}
		// Concatenating with "" turns the number into text; setText with a bare int would be read
		// as a string resource id.
		myclient_layout_count.setText(len + "");

		successfulreservation_layout = danJuLayout.findViewById(R.id.successfulreservation_layout);
		successfulreservation_layout_count = danJuLayout.findViewById(R.id.successfulreservation_layout_count);
		// The second tile counts only status "2".
		len = 0;
		if (FormCommonCache.COUNT_QT_STATUS.get("2") != null) {
			len = len + FormCommonCache.COUNT_QT_STATUS.get("2");
		}
		successfulreservation_layout_count.setText(len + "");

		completerecord_layout = danJuLayout.findViewById(R.id.completerecord_layout);
		completerecord_layout_count = danJuLayout.findViewById(R.id.completerecord_layout_count);
		// The third tile counts only status "0".
		len = 0;
		if (FormCommonCache.COUNT_QT_STATUS.get("0") != null) {
			len = len + FormCommonCache.COUNT_QT_STATUS.get("0");
		}
		completerecord_layout_count.setText(len + "");
		/////////////////////////////////////
	}

	/**
	 * 绑定监听器
	 */
	private void setListener() {
		//查单据
		chaDanJu_btn.setOnClickListener(this);
		//接交单
		jiaoJieDan_btn.setOnClickListener(this);
		//单据录入
		danJuLuRu_btn.setOnClickListener(this);

		myclient_layout.setOnClickListener(this);
		successfulreservation_layout.setOnClickListener(this);
		completerecord_layout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// A fresh Bundle is made for each tap, and only the tapped case puts keys into it.
		Bundle bundle = new Bundle();
		switch (v.getId()) {
			//查单据
			case R.id.chaDanJu_btn: {
				//跳转到ListFormActivity
				bundle.putString("activity_name", "DanJuFragment");
				ActivityUtil.startIntentBundle(getActivity(), ListFormActivity.class, bundle);

			}
			break;
			//接交单
			case R.id.jiaoJieDan_btn: {
				//跳转到 JjdMainActivity
				bundle.putString("activity_name", "DanJuFragment");
				bundle.putBoolean("isProxy", true);
				ActivityUtil.startIntentBundle(getActivity(), JjdMainActivity.class, bundle);
			}
			break;
			//单据录入
			case R.id.danJuLuRu_btn: {

				// Both copies of every form type are cleared before the customer check, so they
				// are cleared on both paths below.
				FormSaleCache.OLD_FORM_SALE = null;
				FormSaleCache.NEW_FORM_SALE = null;
				FormPurchaseCache.OLD_FORM_PURCHASE = null;
				FormPurchaseCache.NEW_FORM_PURCHASE = null;
				FormExpenseCache.OLD_FORM_EXPENSE = null;
				FormExpenseCache.NEW_FORM_EXPENSE = null;
				FormReceiptCache.OLD_FORM_RECEIPT = null;
				FormReceiptCache.NEW_FORM_RECEIPT = null;
				FormPaymentCache.OLD_FORM_PAYMENT = null;
				FormPaymentCache.NEW_FORM_PAYMENT = null;
				FormOtherCache.OLD_FORM_OTHER = null;
				FormOtherCache.NEW_FORM_OTHER = null;
				// With a customer id, the progress dialog stays up while the request chain runs,
				// and http_handler opens the form at the end. Without one, the form opens at once.
				if (FormCommonCache.CURR_CUSTOMER_ID != null) {
					DialogUtil.showRoundProcessDialog(getActivity());
					//获取主体信息
					FtspAppService.getInstance(getContext())
							.findZtxxByKhid(FormCommonCache.CURR_CUSTOMER_ID, http_handler);
				} else {
					//跳转到WriteFormActivity
					bundle.putString("activity_name", "DanJuFragment");
					ActivityUtil.startIntentBundle(getActivity(), WriteFormActivity.class, bundle);

					// Finishing the host activity means that pressing back in the form does not
					// come back here.
					getActivity().finish();
				}
			}
			break;
			//我负责的客户
			case R.id.myclient_layout: {
				// The three tiles open the same MyCustomerActivity and differ only in check_num:
				// "one", "two" or "three".
				bundle.putString("check_num", "one");
				ActivityUtil.startIntentBundle(getActivity(), MyCustomerActivity.class, bundle);
			}
			break;
			//成交预约
			case R.id.successfulreservation_layout: {
				bundle.putString("check_num", "two");
				ActivityUtil.startIntentBundle(getActivity(), MyCustomerActivity.class, bundle);
			}
			break;
			//完整资料
			case R.id.completerecord_layout: {
				bundle.putString("check_num", "three");
				ActivityUtil.startIntentBundle(getActivity(), MyCustomerActivity.class, bundle);
			}
				break;
		    // Any view id not listed here does nothing.
		    default:
				break;
		}
	}

	/**
	 * Every request started here reports back to this handler. Each case issues the next request
	 * with the same handler, and only REQ_CODE_ZTDH_QT closes the progress dialog and opens the form. Any other
	 * code falls to default and leaves the dialog showing.
	 */
	public Handler http_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// CURR_ZT_ZTXX_ID is read when this reply arrives, not when the tap happened.
				case FtspZtxxConst.REQ_CODE_ZTXX: {
					//查询主体设置
					FtspDjxxService.getInstance().getFtspZtxxSetting(FormCommonCache.CURR_ZT_ZTXX_ID, http_handler);
				}
				break;
				// Cases REQ_CODE_ZT_SETTING and REQ_CODE_ZTDH_XS to REQ_CODE_ZTDH_FK each request a number for one form type. They differ only
				// in the type code ("XS", "CG", "FY", "SK", "FK" or "QT") and share the current
				// subject and CURR_KJQJ.
				case FormCommonConst.REQ_CODE_ZT_SETTING: {
					//去获取销售单号
					FtspDjxxService.getInstance().getZtdh(FormCommonCache.CURR_ZT_ZTXX_ID, FormCommonCache.CURR_KJQJ, "XS", http_handler);
				}
				break;
				// Each case label names the reply just received, and the case asks for the next
				// type. So the numbers arrive in the order XS, CG, FY, SK, FK, QT.
				case FormCommonConst.REQ_CODE_ZTDH_XS: {
					//去获取采购单号
					FtspDjxxService.getInstance().getZtdh(FormCommonCache.CURR_ZT_ZTXX_ID, FormCommonCache.CURR_KJQJ, "CG", http_handler);
				}
				break;
				case FormCommonConst.REQ_CODE_ZTDH_CG: {
					//去获取费用单号
					FtspDjxxService.getInstance().getZtdh(FormCommonCache.CURR_ZT_ZTXX_ID, FormCommonCache.CURR_KJQJ, "FY", http_handler);
				}
				break;
				case FormCommonConst.REQ_CODE_ZTDH_FY: {
					//去获取收款单号
					FtspDjxxService.getInstance().getZtdh(FormCommonCache.CURR_ZT_ZTXX_ID, FormCommonCache.CURR_KJQJ, "SK", http_handler);
				}
				break;
				case FormCommonConst.REQ_CODE_ZTDH_SK: {
					//去获取付款单号
					FtspDjxxService.getInstance().getZtdh(FormCommonCache.CURR_ZT_ZTXX_ID, FormCommonCache.CURR_KJQJ, "FK", http_handler);
				}
				break;
				case FormCommonConst.REQ_CODE_ZTDH_FK: {
					//去获取其他单号
					FtspDjxxService.getInstance().getZtdh(FormCommonCache.CURR_ZT_ZTXX_ID, FormCommonCache.CURR_KJQJ, "QT", http_handler);
				}
				break;
				case FormCommonConst.REQ_CODE_ZTDH_QT: {
					// The dialog is closed before the form opens. This is the only place in the
					// chain that closes it.
					DialogUtil.closeRoundProcessDialog();
					//跳转到WriteFormActivity
					Bundle bundle = new Bundle();
					bundle.putString("activity_name", "DanJuFragment");
					ActivityUtil.startIntentBundle(getActivity(), WriteFormActivity.class, bundle);

					// Finishes the host activity in the same way as the direct path, where no
					// customer is set.
					getActivity().finish();
				}
				break;
				default:
					break;
			}
		}
	};
}
