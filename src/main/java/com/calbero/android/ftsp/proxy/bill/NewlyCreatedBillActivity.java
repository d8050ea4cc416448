/*
 * Runs a form for entering one invoice by hand: code, number, date, and a last field that takes
 * either a 6-digit check code or a pre-tax amount, depending on mIsPp. start packs the arguments
 * into a bundle, checkBundleArgs reads them back, and onCreateOk builds the presenter and wires
 * every field so each edit re-evaluates the confirm and clear buttons. onSureClicked hands the
 * input to the presenter; on onValidateSuccess the activity keeps the invoice in
 * mCurFtspFpListBean, shows a loading dialog and posts a PostScanBillEvent. The @Subscribe
 * handlers then compare incoming success or failure events with that invoice by number and code,
 * and either open the detail page or show a failure dialog.
 */
package com.calbero.android.ftsp.proxy.bill;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.TimePickerView;
import com.calbero.android.ftsp.common.business.global.activity.DefaultTitleBarActivity;
import com.calbero.android.ftsp.common.business.global.widget.LimitLenthEditText;
import com.calbero.android.ftsp.common.business.global.widget.TitleBar;
import com.calbero.android.ftsp.common.ftspapi.bean.fp.FtspFpListBean;
import com.calbero.android.ftsp.common.util.AppUtil;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.proxy.bill.bean.PostBillFailedMessage;
import com.calbero.android.ftsp.proxy.bill.contracts.BillContentValidateContract;
import com.calbero.android.ftsp.proxy.bill.domain.BillDataService;
import com.calbero.android.ftsp.proxy.bill.event.PostBillSuccessEvent;
import com.calbero.android.ftsp.proxy.bill.event.PostScanBillEvent;
import com.calbero.android.ftsp.proxy.bill.presenters.BillContentValidatePresenter;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.StringUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * <p>
 * 功能描述:新增手工录发票
 * </p>
 */

public class NewlyCreatedBillActivity extends DefaultTitleBarActivity implements BillContentValidateContract.View {
    /**
     * ZERO pads single-digit months and days in getDateText, LINE separates the date parts, and
     * SIX is the only length accepted in check-code mode.
     */
    private static final String ZERO = "0";
    private static final String LINE = "-";
    private static final String SIX = "6";
    /**
     * Hint shown on the last field whenever it is in check-code mode.
     */
    private static final String PLEASE_INPUT = "请输入校验码后6位";
    /**
     * 参数：所属期
     */
    private static final String EXTRA_PARAM_CURR_KJQJ = "mSsQj";
    /**
     * 参数：会计主体信息ID
     */
    private static final String EXTRA_PARAM_ZTXX_ID = "ztztxxId";
    /**
     * 参数：发票类型
     */
    private static final String EXTRA_PARAM_FP_LX = "fplx";
    /**
     * 参数：当前发票信息
     */
    private static final String EXTRA_PARAM_CURR_FP = "curFp";
    private LimitLenthEditText mLletBillCode;
    private LimitLenthEditText mLletBillNumber;
    /**
     * The last input field: a 6-digit check code when mIsPp is true, otherwise the pre-tax amount.
     */
    private LimitLenthEditText mLletPlaceHolder;
    private TextView mTvBIllDate;
    private Button mBtnSure;
    private TextView mTvClearContent;
    /**
     * 是否是校验码查询
     */
    private boolean mIsPp = true;
    /**
     * Created in onCreateOk; setPresenter only assigns while this is null, so the instance built
     * there is the one kept.
     */
    private BillContentValidateContract.Presenter mPresenter;
    /**
     * 所属期
     */
    private String mCurrKjqj;
    /**
     * 主体会计ID
     */
    private String mZtztxxId;
    /**
     * Built on the first date tap and reused afterwards, so its date range is the one computed on
     * that first tap.
     */
    private TimePickerView mTimePickerView;
    /**
     * Accepted only as 1 or 2 by checkBundleArgs, and passed unchanged to the presenter, the scan
     * screen, the detail screen and PostScanBillEvent.
     */
    private int mFplx = 0;
    /**
     * 当前操作的发票信息
     */
    private FtspFpListBean mCurFtspFpListBean;
    /**
     * The loading and failure dialogs are inflated once, on first use; the view fields below are
     * cached from their layouts so later calls only change text and icons.
     */
    private Dialog mLoadingDialog;
    private TextView mTvMessage;
    private Dialog mFailedDialog;
    private ImageView mIvIcon;
    private TextView mTvFailedMessage;
    /**
     * Lazily filled with "1" to "20" by changeViewForJeNoTax and reused on every later switch to
     * amount mode.
     */
    private ArrayList<String> mZpAcceptableLenths;

    /**
     * The invoice bean is stored without a check and may arrive null; checkBundleArgs does not
     * reject that.
     */
    public static void start(Activity activity, String kJQJ, String ztztxxId, FtspFpListBean fpListBean, int fplx) {
        Bundle arg = new Bundle();
        arg.putString(EXTRA_PARAM_CURR_KJQJ, kJQJ);
        arg.putString(EXTRA_PARAM_ZTXX_ID, ztztxxId);
        arg.putInt(EXTRA_PARAM_FP_LX, fplx);
        arg.putParcelable(EXTRA_PARAM_CURR_FP, fpListBean);
        ActivityUtil.startIntentBundle(activity, NewlyCreatedBillActivity.class, arg);
    }

    @Override
    protected boolean checkBundleArgs(Bundle bundle) {
        // A null bundle skips every check and returns true, leaving both strings null and mFplx at
        // 0.
        if (bundle != null) {
            //所属期
            mCurrKjqj = bundle.getString(EXTRA_PARAM_CURR_KJQJ);
            if (TextUtils.isEmpty(mCurrKjqj)) {
                return false;
            }
            //客户会计信息ID
            mZtztxxId = bundle.getString(EXTRA_PARAM_ZTXX_ID);
            if (TextUtils.isEmpty(mZtztxxId)) {
                return false;
            }
            mFplx = bundle.getInt(EXTRA_PARAM_FP_LX, 0);
            // The default of 0, used when the key is missing, falls outside 1..2 and makes the
            // check fail.
            if (mFplx < 1 || mFplx > 2) {
                return false;
            }

            mCurFtspFpListBean = bundle.getParcelable(EXTRA_PARAM_CURR_FP);
        }
        return true;
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_newly_created_bill;
    }

    @Override
    protected void onCreateOk(Bundle savedInstanceState) {
        // Relies on mZtztxxId, mCurrKjqj and mFplx having already been set by checkBundleArgs.
        mPresenter = new BillContentValidatePresenter(this, BillDataService.getInstance(), mZtztxxId, mCurrKjqj, mFplx);

        mLletBillCode = findViewById(R.id.llet_bill_code);
        mLletBillNumber = findViewById(R.id.llet_bill_number);
        mLletPlaceHolder = findViewById(R.id.llet_place_holder);
        mTvBIllDate = findViewById(R.id.tv_bill_date);
        mTvBIllDate.setOnClickListener(v -> onTvDateClicked());
        mBtnSure = findViewById(R.id.btn_sure);
        mBtnSure.setOnClickListener(v -> onSureClicked());

        //设置输入限制
        mLletBillNumber.getEtContent().setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        // These check-code settings are replaced at once by changeViewForJeNoTax below, so the
        // screen opens in amount mode with mIsPp set to false.
        mLletPlaceHolder.getEtContent().setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        mLletPlaceHolder.getEtContent().setHint(PLEASE_INPUT);

        ArrayList<String> acceptableLength = new ArrayList<>(0);
        acceptableLength.add(SIX);
        mLletPlaceHolder.setAcceptableLength(acceptableLength);

        changeViewForJeNoTax();

        // The date is a plain TextView filled only by the picker, so it needs its own TextWatcher;
        // the three edit fields report changes through ContentChangeListener instead.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onNotifiedContentChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        mTvBIllDate.addTextChangedListener(watcher);
        // Each listener re-evaluates the buttons, and only the one on the code field also forwards
        // the text to the presenter's onFpCodeChanged.
        mLletBillCode.setOnContentChangeListener(new ContentChangeListener(this, mLletBillCode));
        mLletBillNumber.setOnContentChangeListener(new ContentChangeListener(this, mLletBillNumber));
        mLletPlaceHolder.setOnContentChangeListener(new ContentChangeListener(this, mLletPlaceHolder));
    }


    @Override
    public void onDestroy() {
        // Dismissing here keeps neither dialog attached to the window of an activity that is being
        // destroyed.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }

        if (mFailedDialog != null && mFailedDialog.isShowing()) {
            mFailedDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void setTitleBar(TitleBar titleBar) {
        titleBar.setTitle("新增发票");
        // A custom text action labelled as clear; it starts disabled and is enabled by
        // onNotifiedContentChanged once any field has content.
        titleBar.addAction(new TitleBar.Action() {
            @Override
            public String getText() {
                return null;
            }

            @Override
            public int getDrawable() {
                return 0;
            }

            @Override
            public View getCustomView() {
                mTvClearContent = new TextView(mContext);
                mTvClearContent.setGravity(Gravity.CENTER);
                mTvClearContent.setText("清空");
                mTvClearContent.setTextSize(16);
                mTvClearContent.setTextColor(ContextCompat.getColorStateList(mContext, R.color.selector_nor_b1_enable_c4));
                mTvClearContent.setEnabled(false);
                return mTvClearContent;
            }

            @Override
            public void performAction(View view) {
                // Clearing each field fires its change listener, so the buttons are re-evaluated;
                // the focus-change listener is then called directly with false to run the widget's
                // own focus-loss handling without moving focus. The date is a plain TextView and
                // has no such call.
                mLletBillCode.getEtContent().setText("");
                mLletBillCode.getEtContent().getOnFocusChangeListener().onFocusChange(mLletBillCode.getEtContent(), false);
                mLletBillNumber.getEtContent().setText("");
                mLletBillNumber.getEtContent().getOnFocusChangeListener().onFocusChange(mLletBillNumber.getEtContent(), false);
                mTvBIllDate.setText("");
                mLletPlaceHolder.getEtContent().setText("");
                mLletPlaceHolder.getEtContent().getOnFocusChangeListener().onFocusChange(mLletPlaceHolder.getEtContent(), false);
            }
        });
    }

    private void onSureClicked() {
        // Repeated taps within AppUtil's fast-click window are ignored.
        if (AppUtil.isFastClick()) {
            return;
        }

        String date = mTvBIllDate.getText().toString();
        String billCode = mLletBillCode.getEtContent().getText().toString();
        String billNumber = mLletBillNumber.getEtContent().getText().toString();
        String placeHolder = mLletPlaceHolder.getEtContent().getText().toString();
        // Check-code mode passes the raw text. Amount mode parses it first, so "12.5" becomes
        // 12.5, while text that does not parse, such as ".", returns silently without calling the
        // presenter.
        if (mIsPp) {
            mPresenter.validateForInputPp(date, billCode, billNumber, placeHolder);
        } else {
            double jeNotax;
            try {
                jeNotax = Double.parseDouble(placeHolder);
            } catch (NumberFormatException e) {
                return;
            }
            mPresenter.validateForInputZp(date, billCode, billNumber, jeNotax);
        }
    }

    /**
     * Bridges one LimitLenthEditText to the activity; the same class serves all three fields and
     * tells them apart by view id.
     */
    private final class ContentChangeListener implements LimitLenthEditText.ContentChangeListener {
        private NewlyCreatedBillActivity mActivity;
        private LimitLenthEditText mView;

        ContentChangeListener(NewlyCreatedBillActivity activity, LimitLenthEditText view) {
            mActivity = activity;
            mView = view;
        }

        @Override
        public void onContentChanged(CharSequence s, int start, int before, int count) {
            mActivity.onNotifiedContentChanged();
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only the code field's final text is forwarded, so the presenter sees each code
            // change.
            if (mView.getId() == R.id.llet_bill_code) {
                mActivity.mPresenter.onFpCodeChanged(s.toString());
            }
        }
    }

    /**
     * The dialog reads mCurFtspFpListBean for its message, so the bean must be set before this is
     * called, as onValidateSuccess does.
     */
    private void showLoadDialog() {
        if (mLoadingDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_bill_scan_load_dialog, null);
            mTvMessage = view.findViewById(R.id.tv_message);
            Button btnScanNext = view.findViewById(R.id.btn_scan_next);
            Button btnBack = view.findViewById(R.id.btn_back);
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both buttons clear mCurFtspFpListBean before finishing, so later success or
                    // failure events for this invoice hit the null guards and are ignored.
                    // Scan-next first opens BillScanActivity with the same period, subject id and
                    // type.
                    if (v.getId() == R.id.btn_scan_next) {
                        mCurFtspFpListBean = null;
                        BillScanActivity.start(NewlyCreatedBillActivity.this, mCurrKjqj, mZtztxxId, mFplx);
                        finish();
                    } else if (v.getId() == R.id.btn_back) {
                        mCurFtspFpListBean = null;
                        finish();
                    }
                }
            };
            btnScanNext.setOnClickListener(clickListener);
            btnBack.setOnClickListener(clickListener);
            mLoadingDialog = new AlertDialog.Builder(this)
                    .setView(view)
                    .create();
        }

        mTvMessage.setText("No " + mCurFtspFpListBean.getFpHm() + "的发票已经输入成功，正在加载发票详细信息，可以扫描下一张");
        mLoadingDialog.show();
    }

    private void onTvDateClicked() {
        // The selectable range runs from the first day of 2015 up to the current time; month 0 is
        // January in Calendar.
        Calendar startDate = Calendar.getInstance();
        startDate.set(2015, 0, 1);
        Calendar endDate = Calendar.getInstance();

        if (mTimePickerView == null) {
            mTimePickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    Calendar selectTime = Calendar.getInstance();
                    selectTime.setTime(date);
                    String dateText = getDateText(selectTime);
                    mTvBIllDate.setText(dateText);
                }
            })
                    .setTitleBgColor(ContextCompat.getColor(NewlyCreatedBillActivity.this, R.color.C8))
                    .setCancelText(" ")
                    .setSubmitText(getString(R.string.confirm))
                    .setSubCalSize(15)
                    .setSubmitColor(ContextCompat.getColor(NewlyCreatedBillActivity.this, R.color.A1))
                    .setContentSize(17)
                    .setTextColorCenter(ContextCompat.getColor(NewlyCreatedBillActivity.this, R.color.C1))
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setLabel("年", "月", "日", "", "", "")
                    .gravity(Gravity.CENTER)
                    .isCenterLabel(false)
                    .setRangDate(startDate, endDate)
                    .setDate(endDate)
                    .build();
        }
        mTimePickerView.show();
    }

    /**
     * Builds year-month-day text with two-digit month and day: Calendar month index 2 becomes 3
     * and is written "03", day 15 stays "15", and the year is written as is.
     */
    private String getDateText(Calendar calendar) {
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        StringBuilder builder = new StringBuilder();
        builder.append(String.valueOf(year)).append(LINE);
        builder.append(month > 9 ? month : ZERO + month).append(LINE);
        builder.append(day > 9 ? day : ZERO + day);

        return builder.toString();
    }

    @Override
    public void onValidateSuccess(FtspFpListBean bean) {
        // The bean is stored before showLoadDialog because the dialog text reads its number.
        mCurFtspFpListBean = bean;
        showLoadDialog();
        //发送消息，触发数据加载事件
        EventBus.getDefault().post(new PostScanBillEvent(mCurFtspFpListBean, mFplx));
    }

    /**
     * Keeps the first presenter it sees; a later call does not replace it.
     */
    @Override
    public void setPresenter(BillContentValidateContract.Presenter presenter) {
        if (mPresenter == null) {
            mPresenter = presenter;
        }
    }

    /**
     * Switches the last field to check-code input: 6 numeric characters, exactly 6 required, with
     * the text cleared. Setting mIsPp here also changes how onSureClicked and
     * onNotifiedContentChanged treat the field.
     */
    public void changeViewForCheckCode() {
        mIsPp = true;
        mLletPlaceHolder.getTvTitle().setText("校验码");
        mLletPlaceHolder.getEtContent().setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        ArrayList<String> acceptableLength = new ArrayList<>();
        acceptableLength.add(SIX);
        mLletPlaceHolder.setAcceptableLength(acceptableLength);
        mLletPlaceHolder.getEtContent().setInputType(InputType.TYPE_CLASS_NUMBER);
        mLletPlaceHolder.getEtContent().setText("");
        mLletPlaceHolder.getEtContent().setHint(PLEASE_INPUT);
    }

    /**
     * Switches the last field to pre-tax amount input: up to 20 characters, any length from 1 to
     * 20 accepted, decimal digits allowed. The text is cleared and the focus-loss handling runs as
     * in the clear action.
     */
    public void changeViewForJeNoTax() {
        mIsPp = false;
        mLletPlaceHolder.getTvTitle().setText("开具金额(不含税)");
        mLletPlaceHolder.getEtContent().setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        if (mZpAcceptableLenths == null) {
            mZpAcceptableLenths = new ArrayList<>();
            // With i from 1 to 20 inclusive this yields the twenty strings "1" to "20".
            for (int i = 1; i < 21; i++) {
                mZpAcceptableLenths.add(String.valueOf(i));
            }
        }
        mLletPlaceHolder.setAcceptableLength(mZpAcceptableLenths);
        mLletPlaceHolder.getEtContent().setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL
                | InputType.TYPE_CLASS_NUMBER);
        mLletPlaceHolder.getEtContent().setText("");
        mLletPlaceHolder.getEtContent().getOnFocusChangeListener()
                .onFocusChange(mLletPlaceHolder.getEtContent(), false);
        mLletPlaceHolder.getEtContent().setHint("请输入不含税金额");
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onPostBillSuccess(PostBillSuccessEvent event) {
        // With no pending invoice, because none was validated or the user already left through the
        // loading dialog, the event is ignored.
        if (mCurFtspFpListBean == null) {
            return;
        }

        FtspFpListBean data = event.mData;
        // An event counts only if both number and code match the pending invoice; the pending
        // value is cleared before moving on to the detail page.
        if (StringUtils.equals(data.getFpHm(), mCurFtspFpListBean.getFpHm()) &&
                StringUtils.equals(data.getFpDm(), mCurFtspFpListBean.getFpDm())) {
            mCurFtspFpListBean = null;
            //跳转到发票详细页
            BillDetailActivity.start(this, data, mCurrKjqj, mZtztxxId, mFplx);
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onPostFailed(PostBillFailedMessage event) {
        FtspFpListBean ftspFpListBean = event.mFtspFpListBean;
        // Ignored unless an invoice is pending and the event's invoice matches it on both number
        // and code.
        if (ftspFpListBean == null || mCurFtspFpListBean == null
                || !StringUtils.equals(ftspFpListBean.getFpHm(), mCurFtspFpListBean.getFpHm()) ||
                !StringUtils.equals(ftspFpListBean.getFpDm(), mCurFtspFpListBean.getFpDm())) {
            return;
        }

        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }

        // mCurFtspFpListBean is left set, so a later success event for the same invoice still
        // opens the detail page.
        showFailedDialog(event);
    }

    private void showFailedDialog(PostBillFailedMessage event) {
        if (mFailedDialog == null) {
            View view = getLayoutInflater().inflate(R.layout.layout_net_break_dialog, null);
            mIvIcon = view.findViewById(R.id.iv_icon);
            mTvFailedMessage = view.findViewById(R.id.tv_message);
            Button btnOK = view.findViewById(R.id.btn_ok);
            btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mFailedDialog.dismiss();
                }
            });

            mFailedDialog = new AlertDialog.Builder(this)
                    .setView(view)
                    .create();
        }

        // A type not covered by these cases leaves whatever icon and text the dialog last showed.
        switch (event.mType) {
            case PostBillFailedMessage.ERROR_NORMAL:
                mIvIcon.setImageResource(R.drawable.placeholder_no_wifi);
                mTvFailedMessage.setText("网络似乎断开了！\n获取失败，请稍后重试");
                break;
            case PostBillFailedMessage.ERROR_SOCIAL_CODE_LACKED:
                mIvIcon.setImageResource(R.drawable.placeholder_empty);
                mTvFailedMessage.setText("请维护统一社会信用代码");
                break;
            case PostBillFailedMessage.ERROR_TOAST:
                mIvIcon.setImageResource(R.drawable.placeholder_empty);
                mTvFailedMessage.setText(event.errorMessage);
                break;
        }

        mFailedDialog.show();
    }

    /**
     * Runs after every change to any field or the date; all values are trimmed, so whitespace-only
     * input counts as empty.
     */
    private void onNotifiedContentChanged() {
        String billCode = mLletBillCode.getEtContent().getText().toString().trim();
        String billNumber = mLletBillNumber.getEtContent().getText().toString().trim();
        String billDate = mTvBIllDate.getText().toString().trim();
        String placeHolder = mLletPlaceHolder.getEtContent().getText().toString().trim();

        boolean isAllEmpty = StringUtils.isEmpty(billCode) || StringUtils.isEmpty(billNumber) ||
                StringUtils.isEmpty(billDate) || StringUtils.isEmpty(placeHolder);

        // Confirm needs all four values non-empty, a code of 10 or 12 characters and a number of
        // 8; in check-code mode the last value must also be 6 long. For example, a 12-char code,
        // an 8-char number, a date and "100" enables confirm in amount mode but not in check-code
        // mode.
        boolean isCorrectLength = (billCode.length() == 10 || billCode.length() == 12) && billNumber.length() == 8 &&
                (!mIsPp || placeHolder.length() == 6);
        mBtnSure.setEnabled(!isAllEmpty && isCorrectLength);

        //清空按钮
        isAllEmpty = StringUtils.isNotEmpty(billCode) || StringUtils.isNotEmpty(billNumber) ||
                StringUtils.isNotEmpty(billDate) || StringUtils.isNotEmpty(placeHolder);
        mTvClearContent.setEnabled(isAllEmpty);
    }

}
