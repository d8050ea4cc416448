/*
 * Collects a code and a name for a new FtspZtWldw and checks that both are filled in. It then
 * posts the record as JSON through FtspZtxxService.saveWldw, with the handler field as callback,
 * while a progress dialog is shown. The handler closes the dialog and, on success, stores the
 * returned id on the record, puts the record at the front of FormCommonCache.ZT_WLDW_LIST and into
 * ZT_WLDW_MAP, and returns it to the caller with RESULT_OK. The header back button and the back
 * key return RESULT_CANCELED with an empty bundle.
 */
package com.calbero.android.ftsp.danjulibrary.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.calbero.android.ftsp.common.base.BaseFragmentActivity;
import com.calbero.android.ftsp.common.cache.danju.FormCommonCache;
import com.calbero.android.ftsp.common.service.FtspZtxxService;
import com.calbero.android.ftsp.danjulibrary.R;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.DialogUtil;
import com.calbero.android.ftsp.utils.JsonUtil;
import com.calbero.android.ftsp.utils.StringUtils;
import com.calbero.android.ftsp.utils.base.FtspLog;
import com.calbero.android.ftsp.utils.base.FtspToast;
import com.calbero.android.ftsp.utils.bean.ztxx.FtspZtWldw;
import com.calbero.android.ftsp.utils.constant.ztxx.FtspZtxxConst;

/**
 * 往来单位添加界面
 *
 */
public class AddFtspZtWldwActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	/**
	 * Public request code under which callers can start this screen for a result.
	 */
	public static final int REQ_CODE = 1012;

	private EditText dangwei_BM_edit;
	private EditText dangwei_quanming_edit;

	/**
	 * A single record reused across save attempts; its fields are overwritten on each confirm, and
	 * on success this same instance is cached and returned.
	 */
	private FtspZtWldw wldw = new FtspZtWldw();

	private static final FtspLog log = FtspLog
			.getFtspLogInstance(AddFtspZtWldwActivity.class);
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// When the saved state carries the needLogin flag, the layout is set here directly.
		if(savedInstanceState != null && savedInstanceState.getBoolean("needLogin")) {
			log.info("++++++++++++++++++++++++++++++++++++RE LOGIN+++++++++++++++++++++++++++++++++++++");
			setContentView(R.layout.activity_zengjiawanglaidanwei);
		}
	}

	@Override
	public void loadViewLayout() {
		setbottomTabVisibility(View.GONE);
		setHeadRightVisibility(View.GONE);
		setHeadRightCompleteVisibility(View.VISIBLE);
		setHeadTitleImageVisibility(View.GONE);
		setContentView(R.layout.activity_zengjiawanglaidanwei);
		setTitle("往来单位");
	}

	@Override
	public void initViews() {
		dangwei_quanming_edit = (EditText) findViewById(R.id.dangwei_quanming_edit);
		dangwei_BM_edit = (EditText) findViewById(R.id.dangwei_BM_edit);
	}

	@Override
	public void setListener() {
		headLeftBtn.setOnClickListener(this);
		confirmTv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == headLeftBtn) {
			ActivityUtil.startIntentBundleResult(this, new Bundle(),
					Activity.RESULT_CANCELED);
		}
		if (v == confirmTv) {
			String wldwBh = dangwei_BM_edit.getText().toString();
			String wldwMc = dangwei_quanming_edit.getText().toString();
			// The code is checked first, so with both fields blank only the code prompt appears;
			// the trimmed code only decides emptiness, and the code is stored as typed while the
			// name is stored trimmed.
			if (StringUtils.isEmpty(wldwBh.trim())) {
				FtspToast.showShort(AddFtspZtWldwActivity.this, "请输入往来单位编号");
			} else if (StringUtils.isEmpty(wldwMc.trim())) {
				FtspToast.showShort(AddFtspZtWldwActivity.this, "请输入往来单位名称");
			} else {
				wldw.setDwMc(wldwMc.trim());
				wldw.setDwBh(wldwBh);
				// Ties the record to the current account set id held in the shared cache.
				wldw.setZtZtxxId(FormCommonCache.CURR_ZT_ZTXX_ID);

				DialogUtil.showRoundProcessDialog(this);
				FtspZtxxService.getInstance().saveWldw(JsonUtil.toJson(wldw), handler);
			}
		}
	}

	/**
	 * 添加往来单位
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case FtspZtxxConst.REQ_CODE_SAVE_WLDW:
				// 关闭加载进度条
				DialogUtil.closeRoundProcessDialog();
				// The launching intent's extras are reused as the result bundle, so they must be
				// present.
				Bundle bundle = getIntent().getExtras();
				// arg1 of 1 means the save succeeded and obj holds the new id string; any other
				// value means obj holds a message to show, and the record and cache stay
				// unchanged.
				if (1 == msg.arg1) {
					String ztWldwId = (String) msg.obj;
					wldw.setId(ztWldwId);
					bundle.putParcelable("wldw", wldw);
					bundle.putString("id", ztWldwId);
					// Index 0 puts the new entry at the head of the cached list, so lists built
					// from it show it first.
					FormCommonCache.ZT_WLDW_LIST.add(0, wldw);
					FormCommonCache.ZT_WLDW_MAP.put(ztWldwId, wldw);
					ActivityUtil.startIntentBundleResult(
							AddFtspZtWldwActivity.this, bundle,
							Activity.RESULT_OK);
				} else {
					FtspToast.showShort(AddFtspZtWldwActivity.this,
							(String) msg.obj);
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Sends a cancel result and then still passes the key on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 返回键
			ActivityUtil.startIntentBundleResult(AddFtspZtWldwActivity.this,
					new Bundle(), Activity.RESULT_CANCELED);

		}
		return super.onKeyDown(keyCode, event);
	}
}
