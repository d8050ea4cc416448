/*
 * Lets the user type a bill number for either a receipt form or a payment form, chosen by the
 * boolean "isReceipted" extra from the caller. initViews fills the field from the matching cache's
 * current form and opens the soft keyboard. On confirm, the text and that cached form's detail
 * list are checked, and then the caller's own extras, plus "pjNo", are returned with RESULT_OK
 * through ActivityUtil. The header back button and the hardware back key both return an empty
 * bundle with RESULT_CANCELED. The static cache forms are only read here, never written.
 */
package com.calbero.android.ftsp.danjulibrary.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.calbero.android.ftsp.common.base.BaseFragmentActivity;
import com.calbero.android.ftsp.common.bean.danju.FtspDjFkMx;
import com.calbero.android.ftsp.common.bean.danju.FtspDjSkMx;
import com.calbero.android.ftsp.common.cache.danju.FormPaymentCache;
import com.calbero.android.ftsp.common.cache.danju.FormReceiptCache;
import com.calbero.android.ftsp.danjulibrary.R;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.StringUtils;
import com.calbero.android.ftsp.utils.WidgetUtil;
import com.calbero.android.ftsp.utils.base.FtspToast;

import java.util.List;

/**
 * 手写承兑票据号码
 */
public class WritePjNoActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * The single input field: bound in initViews, read and trimmed on confirm.
     */
    private EditText shoudao_chegnduipiaoju_edit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set here only for a restored state whose needLogin flag is true; a fresh
        // start (null bundle) does nothing beyond the base call.
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            boolean needLogin = savedInstanceState.getBoolean("needLogin");
            if (needLogin) {
                setContentView(R.layout.activity_shoudaochengduihuipiao);
            }
        }
    }

    @Override
    public void loadViewLayout() {
        // The header keeps only its complete control; the bottom tabs, right button and title
        // image are hidden.
        setbottomTabVisibility(View.GONE);
        setHeadRightVisibility(View.GONE);
        setHeadRightCompleteVisibility(View.VISIBLE);
        setHeadTitleImageVisibility(View.GONE);
        setContentView(R.layout.activity_shoudaochengduihuipiao);
    }

    @Override
    public void initViews() {
        shoudao_chegnduipiaoju_edit = (EditText) findViewById(R.id.shoudao_chegnduipiaoju_edit);
        Bundle extras = getIntent().getExtras();
        // The caller must start this activity with extras; a missing isReceipted key reads as
        // false and selects the payment side.
        boolean isReceipted = extras.getBoolean("isReceipted"); // 是否收到承兑汇票
        if (isReceipted) {
            setTitle("收到的承兑汇票");
            // The number is copied in only when the cached form already holds one, so reopening
            // the screen shows the earlier entry for editing.
            if (!StringUtils.isEmpty(FormReceiptCache.NEW_FORM_RECEIPT.getPjNo())) {
                shoudao_chegnduipiaoju_edit.setText(FormReceiptCache.NEW_FORM_RECEIPT.getPjNo());
            }
        } else {
            setTitle("开出的承兑汇票");
            if (!StringUtils.isEmpty(FormPaymentCache.NEW_FORM_PAYMENT.getPjNo())) {
                shoudao_chegnduipiaoju_edit.setText(FormPaymentCache.NEW_FORM_PAYMENT.getPjNo());
            }
        }
        // The cursor is placed on the text, which may be prefilled, before the keyboard appears.
        WidgetUtil.locateCursor(shoudao_chegnduipiaoju_edit.getText());
        WidgetUtil.showInputPad(shoudao_chegnduipiaoju_edit);
    }

    @Override
    public void setListener() {
        // Both the back button and the confirm control are handled in onClick.
        headLeftBtn.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
    }

    /**
     * 返回，或校验后提交输入的票据号
     */
    @Override
    public void onClick(View v) {
        if (v == headLeftBtn) {
            WidgetUtil.hideInputPad(this);
            ActivityUtil.startIntentBundleResult(this, new Bundle(), Activity.RESULT_CANCELED);
            return;
        }
        if (v == confirmTv) {
            // Trimmed, so input made only of spaces counts as empty and is rejected.
            String pjNo = shoudao_chegnduipiaoju_edit.getText().toString().trim();
            if (StringUtils.isEmpty(pjNo)) {
                FtspToast.showShort(this, "票据号不能为空！");
                return;
            }
            // These are the same extras the caller sent; pjNo is added to them and they go back as
            // the result, so the caller gets its own keys back as well.
            Bundle extras = getIntent().getExtras();
            boolean isReceipted = extras.getBoolean("isReceipted"); // 是否收到承兑汇票
            if (isReceipted) {
                // A null or empty detail list passes. More than one row is rejected, and a single
                // row passes only if its ZtWldwId is non-null. For example, two receipt rows show
                // the first toast and return no result.
                List<FtspDjSkMx> details = FormReceiptCache.NEW_FORM_RECEIPT.getMxList();
                if (details != null) {
                    if (details.size() > 1) {
                        FtspToast.showShort(this, "票据结算的收款单据，只能有一种收款类型，请删除部分收款明细再进行票据录入！");
                        return;
                    } else if (details.size() == 1) {
                        if (details.get(0).getZtWldwId() == null) {
                            FtspToast.showShort(this, "票据结算的收款单据，收款类型必须对应往来单位，请删除收款明细再进行明细的录入！");
                            return;
                        }
                    }
                }
            } else {
                List<FtspDjFkMx> details = FormPaymentCache.NEW_FORM_PAYMENT.getMxList();
                if (details != null) {
                    if (details.size() > 1) {
                        FtspToast.showShort(this, "票据结算的付款单据，只能有一种付款类型，请删除部分付款明细再进行票据录入！");
                        return;
                    } else if (details.size() == 1) {
                        if (details.get(0).getZtWldwId() == null) {
                            FtspToast.showShort(this, "票据结算的付款单据，付款类型必须对应往来单位，请删除付款明细再进行明细的录入！");
                            return;
                        }
                    }
                }
            }
            extras.putString("pjNo", pjNo);
            // The keyboard is hidden before the result is handed back.
            WidgetUtil.hideInputPad(this);
            ActivityUtil.startIntentBundleResult(this, extras, Activity.RESULT_OK);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed (returns true) after returning a cancel result; other keys go
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityUtil.startIntentBundleResult(this, new Bundle(), Activity.RESULT_CANCELED);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
