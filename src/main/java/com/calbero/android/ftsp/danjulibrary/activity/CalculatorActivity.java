/*
 * Acts as an amount keypad: digit, double-zero, point, delete and clear buttons edit the text in
 * mShowInputTv, and the confirm button parses it and returns it as "money" in the launching
 * intent's extras. Tapping the transparent area outside the keypad or pressing back cancels with
 * an empty bundle. Entry is capped at nine integer digits and two decimal places.
 */
package com.calbero.android.ftsp.danjulibrary.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbero.android.ftsp.danjulibrary.R;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.base.FtspLog;
import com.calbero.android.ftsp.utils.base.FtspToast;

/**
 * 明细 自定义计算器
 *
 */
public class CalculatorActivity extends Activity implements
		View.OnClickListener {
	private static final FtspLog log = FtspLog
			.getFtspLogInstance(CalculatorActivity.class);

	/**
	 * Touching this area counts as a cancel.
	 */
	public LinearLayout transparent_layout;
	private TextView mShowInputTv;
	private Button mCBtn;
	private Button mDelBtn;
	private Button mPointtn;
	private Button mZeroButton;
	private Button mOnebtn;
	private Button mTwoBtn;
	private Button mThreeBtn;
	private Button mFourBtn;
	private Button mFiveBtn;
	private Button mSixBtn;
	private Button mSevenBtn;
	private Button mEightBtn;
	private Button mNineBtn;
	private Button mDoubleZeroButton;
	private Button mSureButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calculator);
		initView();
	}

	private void initView() {
		transparent_layout = (LinearLayout) findViewById(R.id.transparent_layout);
		mShowInputTv = (TextView) findViewById(R.id.show_input_tv);
		mCBtn = (Button) findViewById(R.id.c_btn);
		mDelBtn = (Button) findViewById(R.id.del_btn);
		mPointtn = (Button) findViewById(R.id.point_btn);
		mZeroButton = (Button) findViewById(R.id.zero_btn);
		mOnebtn = (Button) findViewById(R.id.one_btn);
		mTwoBtn = (Button) findViewById(R.id.two_btn);
		mThreeBtn = (Button) findViewById(R.id.three_btn);
		mFourBtn = (Button) findViewById(R.id.four_btn);
		mFiveBtn = (Button) findViewById(R.id.five_btn);
		mSixBtn = (Button) findViewById(R.id.six_btn);
		mSevenBtn = (Button) findViewById(R.id.seven_btn);
		mEightBtn = (Button) findViewById(R.id.eight_btn);
		mNineBtn = (Button) findViewById(R.id.nine_btn);
		mDoubleZeroButton = (Button) findViewById(R.id.doublezero_btn);
		mSureButton = (Button) findViewById(R.id.sure_btn);
		setOnClickListener();
	}

	private void setOnClickListener() {
		transparent_layout.setOnClickListener(this);
		mCBtn.setOnClickListener(this);
		mDelBtn.setOnClickListener(this);
		mPointtn.setOnClickListener(this);
		mZeroButton.setOnClickListener(this);
		mOnebtn.setOnClickListener(this);
		mTwoBtn.setOnClickListener(this);
		mThreeBtn.setOnClickListener(this);
		mFourBtn.setOnClickListener(this);
		mFiveBtn.setOnClickListener(this);
		mSixBtn.setOnClickListener(this);
		mSevenBtn.setOnClickListener(this);
		mEightBtn.setOnClickListener(this);
		mNineBtn.setOnClickListener(this);
		mDoubleZeroButton.setOnClickListener(this);
		mSureButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Read before any branch, so each branch works on the text as it was before this tap.
		String input = mShowInputTv.getText().toString();
		if (view == transparent_layout) {
			ActivityUtil.startIntentBundleResult(CalculatorActivity.this,
					new Bundle(), Activity.RESULT_CANCELED);
		} else if (view == mCBtn) {
			mShowInputTv.setText("0.00");

		} else if (view == mDelBtn) {
			// Deleting from a single character falls back to "0" rather than leaving the display
			// empty; for example "7" becomes "0" and "12.5" becomes "12.".
			if (input.length() > 1) {
				mShowInputTv.setText(input.substring(0, input.length() - 1));
			} else {
				mShowInputTv.setText("0");
			}

		} else if (view == mPointtn) {
			// From the initial "0.00" the display becomes "0."; the next check then does nothing
			// because "0.00" already holds a point, and a second point is never added.
			if ("0.00".equals(input)) {
				mShowInputTv.setText("0.");
			}
			if (!input.contains(".")) {
				mShowInputTv.setText(input + ".");
			}

		} else if (view == mSureButton) {
			sureButton(input);
		} else {
			// Every other button is treated as a digit key, its label being the text appended.
			inputNumber(view);

		}
	}

	private void sureButton(String moneyNumber) {
		// A trailing point still parses, so "5." gives 5.0.
		double money = Double.parseDouble(moneyNumber);
		// The launching intent's extras are reused as the result bundle, so they must be present.
		Bundle bundle = getIntent().getExtras();
		if (money > 0) {
			bundle.putDouble("money", money);
			ActivityUtil.startIntentBundleResult(CalculatorActivity.this,
					bundle, Activity.RESULT_OK);

		} else {
			// A zero amount is accepted only when the caller passed a "writeZzs" string; otherwise
			// the toast is shown and the screen stays open.
			if (bundle.getString("writeZzs") != null) {
				// 带 writeZzs 时允许金额为 0
				bundle.putDouble("money", 0);
				ActivityUtil.startIntentBundleResult(CalculatorActivity.this,
						bundle, Activity.RESULT_OK);
			} else {
				FtspToast.showShort(CalculatorActivity.this, "明细金额不能为0");
			}
		}

	}

	private void inputNumber(View view) {
		Button clickedBtn = (Button) view;
		String input = mShowInputTv.getText().toString();
		// A display of "0.00" or "0" is replaced, not appended to, so pressing 5 gives "5"; double
		// zero on zero stays "0" rather than showing "00".
		if ("0.00".equals(input) || "0".equals(input)) {
			if (view != mDoubleZeroButton) {
				mShowInputTv.setText(clickedBtn.getText());
			} else {
				mShowInputTv.setText("0");
			}
		} else {
			boolean isFull = false;
			int point = input.indexOf(".");
			if (point != -1) {
				String decimal = input.substring(point + 1);
				// Decimals stop at two places: a single digit is refused once two are present, and
				// double zero once one is present, so "12.3" plus 00 is refused.
				if ((view != mDoubleZeroButton && decimal.length() >= 2)
						|| (view == mDoubleZeroButton && decimal.length() >= 1)) {
					isFull = true;
				}
			} else {
				// Without a point the integer part is capped at nine digits: a single digit is
				// allowed up to length 8 and double zero only up to length 7, so "1234567" plus 00
				// gives "123456700" and any further digit is refused.
				if ((view != mDoubleZeroButton && input.length() >= 9)
						|| (view == mDoubleZeroButton && input.length() >= 8)) {
					isFull = true;
				}
			}
			if (!isFull) {
				// Appends to the current text, which still equals input because nothing changed it
				// in this call.
				mShowInputTv.setText(mShowInputTv.getText().toString()
						+ clickedBtn.getText());
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 监控/拦截/屏蔽返回键
			ActivityUtil.startIntentBundleResult(CalculatorActivity.this,
					new Bundle(), Activity.RESULT_CANCELED);
			// Consumes the key so only the cancel result is sent.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
