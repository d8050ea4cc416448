/*
 * Edits the single settlement entry of the other-type form held in FormOtherCache.NEW_FORM_OTHER,
 * which is a bank account id and an amount on one FtspDjQtVO. loadViewLayout clones the cached
 * form so the head-left button and the back key can restore it, while confirm copies the amount,
 * the total and the account into the cache. Calculator results arrive in onActivityResult and
 * update otherCache, after which the one-row summary list and the total are rebuilt. Whether the
 * list and total are shown depends on whether an account id is set. Every exit goes through
 * keyBack, which returns to the entry or edit screen named by the activity_name extra and
 * finishes.
 */
package com.calbero.android.ftsp.danjulibrary.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbero.android.ftsp.common.base.BaseFragmentActivity;
import com.calbero.android.ftsp.common.base.MoneyNumberFormat;
import com.calbero.android.ftsp.common.bean.danju.FtspDjQtVO;
import com.calbero.android.ftsp.common.cache.danju.FormOtherCache;
import com.calbero.android.ftsp.danjulibrary.R;
import com.calbero.android.ftsp.danjulibrary.adapter.FormDetailEditableSumAdapter;
import com.calbero.android.ftsp.danjulibrary.bean.FormDetailEditableSummary;
import com.calbero.android.ftsp.danjulibrary.constant.Constant;
import com.calbero.android.ftsp.danjulibrary.view.ListViewCompat;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.StringUtils;
import com.calbero.android.ftsp.utils.base.FtspLog;

public class JieSuanLeiXingOtherActivity extends BaseFragmentActivity implements
        View.OnClickListener, FormDetailEditableSumAdapter.ListAdapterListener {
    public static final int REQ_CODE_MONEY = 201;
    public static final int REQ_CODE_MONEY_UPDATE = 202;
    private String context_name;
    private TextView hejijine_value;
    private ListViewCompat leiXingjineListView;
    private LinearLayout leiXingjineListView_layout;
    private FormDetailEditableSumAdapter leiXingjineListViewAdapter;
    private RelativeLayout hejijine_layout;
    private static final FtspLog log = FtspLog
            .getFtspLogInstance(JieSuanLeiXingOtherActivity.class);
    /**
     * Points at the cached form itself when one exists, so calculator results change the cache
     * even before confirm.
     */
    private FtspDjQtVO otherCache = null;
    /**
     * Clone taken on entry, or null when there was no cached form, in which case cancel leaves the
     * cache null.
     */
    private FtspDjQtVO oldCache = null;

    @Override
    public void loadViewLayout() {
        otherCache = FormOtherCache.NEW_FORM_OTHER;
        if (otherCache == null) {
            oldCache = null;
            // With no cached form, a fresh object is used. It is stored in FormOtherCache only on confirm.
            otherCache = new FtspDjQtVO();
        } else {
            oldCache = otherCache.clone();
        }
        setbottomTabVisibility(View.GONE);
        setHeadRightVisibility(View.GONE);
        setHeadRightCompleteVisibility(View.VISIBLE);
        setHeadTitleImageVisibility(View.GONE);
        setContentView(R.layout.activity_jiesuanleixing_other);
        // The activity_name extra must be present; keyBack reads its static copy to pick the
        // return screen.
        this.context_name = getIntent().getExtras().getString("activity_name");
        Constant.ViewMiddle_context_name = context_name;
        setTitle("结算类型");
        // 设置整个页面的背景图
        Resources resource = getResources();
        Drawable pic = resource
                .getDrawable(R.color.default_bg_color);
        getWindow().setBackgroundDrawable(pic);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // A result with no intent is ignored for every request code.
        if (data == null) {
            return;
        }
        Bundle bundle = data.getExtras();
        switch (requestCode) {
            case REQ_CODE_MONEY:
                if (Activity.RESULT_OK == resultCode) {
                    writeMoneyCallback(bundle);
                }

                break;
            case REQ_CODE_MONEY_UPDATE:
                if (Activity.RESULT_OK == resultCode) {
                    updateMoneyCallback(bundle);
                }
                break;

            default:
                break;
        }

    }

    /**
     * Here both je and jeHj take the returned amount, while updateMoneyCallback changes only je.
     * Example: writing 100 and then updating to 80 leaves je at 80 and jeHj at 100.
     */
    public void writeMoneyCallback(Bundle bundle) {
        otherCache.setZtYhzhId(bundle.getString("ztYhzhId"));
        otherCache.setJe(bundle.getDouble("money"));
        otherCache.setJeHj(bundle.getDouble("money"));
        // Made visible first, after which resetMoneyDisplay decides the final visibility from the
        // account id.
        leiXingjineListView_layout.setVisibility(View.VISIBLE);
        leiXingjineListViewAdapter.setmMessageItems(FormDetailEditableSummary
                .fromOtherDetails4Edit(otherCache));
        leiXingjineListViewAdapter.notifyDataSetChanged();
        resetMoneyDisplay();
    }

    private void updateMoneyCallback(Bundle bundle) {
        otherCache.setJe(bundle.getDouble("money"));
        leiXingjineListViewAdapter.setmMessageItems(FormDetailEditableSummary
                .fromOtherDetails4Edit(otherCache));
        leiXingjineListViewAdapter.notifyDataSetChanged();
        resetMoneyDisplay();
    }

    /**
     * 重置金额显示
     */
    private void resetMoneyDisplay() {
        // Shows je, not jeHj.
        hejijine_value.setText(MoneyNumberFormat.moneyFormat(otherCache
                .getJe()));

        // Visibility follows the account id, not the amount, so an entry with an id set and an
        // amount of 0 stays shown.
        if (StringUtils.isEmpty(otherCache.getZtYhzhId())) {
            leiXingjineListView_layout.setVisibility(View.GONE);
            hejijine_layout.setVisibility(View.GONE);
        } else {
            leiXingjineListView_layout.setVisibility(View.VISIBLE);
            hejijine_layout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void initViews() {
        hejijine_layout = (RelativeLayout) findViewById(R.id.hejijine_layout);
        // Applies the same account-id rule as resetMoneyDisplay before any result has arrived.
        if (StringUtils.isEmpty(otherCache.getZtYhzhId())) {
            hejijine_layout.setVisibility(View.GONE);
        } else {
            hejijine_layout.setVisibility(View.VISIBLE);
        }
        hejijine_value = (TextView) findViewById(R.id.hejijine_value);
        hejijine_value.setText(MoneyNumberFormat.moneyFormat(otherCache
                .getJe()));

        leiXingjineListView_layout = (LinearLayout) findViewById(R.id.leiXingjineListView_layout);
        if (!StringUtils.isEmpty(otherCache.getZtYhzhId())) {
            leiXingjineListView_layout.setVisibility(View.VISIBLE);
        }
        leiXingjineListView = (ListViewCompat) this
                .findViewById(R.id.leiXingjineListView);
        leiXingjineListViewAdapter = new FormDetailEditableSumAdapter(
                JieSuanLeiXingOtherActivity.this,
                FormDetailEditableSummary.fromOtherDetails4Edit(otherCache));
        leiXingjineListView.setAdapter(leiXingjineListViewAdapter);
        leiXingjineListViewAdapter.setListAdapterListener(this);
        leiXingjineListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // QT007、QT006 两种单据不做计算器处理
                        String currDjbm = FormOtherCache.NEW_FORM_OTHER.getQtdjBm();
                        // The form code is read from the cache rather than otherCache. No position
                        // is sent because there is only one entry.
                        if (!currDjbm.equals("QT007") && !currDjbm.equals("QT006")) {
                            Bundle bundle = new Bundle();
                            ActivityUtil.startIntentBundleForResult(
                                    JieSuanLeiXingOtherActivity.this, CalculatorActivity.class, bundle,
                                    REQ_CODE_MONEY_UPDATE);
                        }
                    }
                });
    }

    @Override
    public void setListener() {
        headLeftBtn.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        if (v == headLeftBtn) {
            // Restores the snapshot, or null when the form was new.
            FormOtherCache.NEW_FORM_OTHER = oldCache;
        }

        if (v == confirmTv) {
            // A new form is put into the cache only here; when otherCache already is the cached
            // object, the three copies below leave it unchanged.
            if (FormOtherCache.NEW_FORM_OTHER == null) {
                FormOtherCache.NEW_FORM_OTHER = otherCache;
            }
            FormOtherCache.NEW_FORM_OTHER.setJe(otherCache.getJe());
            FormOtherCache.NEW_FORM_OTHER.setJeHj(otherCache.getJeHj());
            FormOtherCache.NEW_FORM_OTHER.setZtYhzhId(otherCache.getZtYhzhId());
        }
        // Both buttons reach this call, so either click returns to a form screen.
        keyBack(bundle);
    }

    /**
     * 返回键或现跳页面
     */
    private void keyBack(Bundle bundle) {

        // 跳转至录入界面，跳转到结算类型tab
        bundle.putString("check_position", "5");
        // 返回修改界面
        if ("OtherXiuGaiFragment".equals(Constant.ViewMiddle_context_name)) {
            // check_position 5 goes to whichever screen matches; a context name that matches
            // neither starts nothing, but the activity still finishes.
            ActivityUtil.startIntentBundle(this, EditFormActivity.class,
                    bundle);
        }
        // 返回录入界面
        if ("OtherLuRuFragment".equals(Constant.ViewMiddle_context_name)) {
            ActivityUtil.startIntentBundle(this, WriteFormActivity.class,
                    bundle);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Like the head-left button, the back key puts the entry snapshot back and commits nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            FormOtherCache.NEW_FORM_OTHER = oldCache;
            Bundle bundle = new Bundle();
            keyBack(bundle);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }


    @Override
    public void removeItem(int position) {
        // Clearing the account id is what makes resetMoneyDisplay hide the list and the total.
        otherCache.setZtYhzhId(null);
        // QT007、QT006 两种单据不清空金额
        String currDjbm = FormOtherCache.NEW_FORM_OTHER.getQtdjBm();
        if (!currDjbm.equals("QT007") && !currDjbm.equals("QT006")) {
            // For other form codes the amount drops to 0, so the total then reads 0.
            otherCache.setJe(0.0);
        }
        leiXingjineListViewAdapter.setmMessageItems(FormDetailEditableSummary
                .fromOtherDetails4Edit(otherCache));
        leiXingjineListViewAdapter.notifyDataSetChanged();
        resetMoneyDisplay();

    }

}
