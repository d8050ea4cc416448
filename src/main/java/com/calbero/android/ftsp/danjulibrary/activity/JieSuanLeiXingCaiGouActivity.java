/*
 * Edits the settlement lines of the purchase form held in FormPurchaseCache.NEW_FORM_PURCHASE,
 * where each line is an FtspDjCgMx with a settlement code, an account or partner id and an amount.
 * loadViewLayout snapshots the lines before initViews builds the list. The head-left button and
 * the back key put that snapshot back, while confirm writes the edited list, its summed total and
 * the VAT amount into the cache. Amounts are typed in CalculatorActivity and come back through
 * onActivityResult, keyed by request code, and every change to the list rebuilds the adapter items
 * and reruns resetMoneyDisplay. Each exit finishes the activity, first starting the entry or edit
 * screen whose context name matches the activity_name extra.
 */
package com.calbero.android.ftsp.danjulibrary.activity;

import android.app.Activity;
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
import com.calbero.android.ftsp.common.bean.danju.FtspDjCgMx;
import com.calbero.android.ftsp.common.cache.danju.FormCommonCache;
import com.calbero.android.ftsp.common.cache.danju.FormPurchaseCache;
import com.calbero.android.ftsp.danjulibrary.R;
import com.calbero.android.ftsp.danjulibrary.adapter.FormDetailEditableSumAdapter;
import com.calbero.android.ftsp.danjulibrary.bean.FormDetailEditableSummary;
import com.calbero.android.ftsp.danjulibrary.bean.FormDetailSub;
import com.calbero.android.ftsp.danjulibrary.constant.Constant;
import com.calbero.android.ftsp.danjulibrary.view.ListViewCompat;
import com.calbero.android.ftsp.danjulibrary.view.ViewMiddle_CaiGou;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.base.FtspLog;
import com.calbero.android.ftsp.utils.base.FtspToast;
import com.calbero.android.ftsp.utils.bean.ztxx.FtspZtWldw;

import java.util.ArrayList;

public class JieSuanLeiXingCaiGouActivity extends BaseFragmentActivity implements
        View.OnClickListener, FormDetailEditableSumAdapter.ListAdapterListener {
    /**
     * Selector view whose detailSubAdapter and plateListView are refreshed here after a partner is
     * added or an amount entry is cancelled.
     */
    private ViewMiddle_CaiGou leiXingListView;
    public static final int REQ_CODE_MONEY = 201;
    public static final int REQ_CODE_MONEY_UPDATE = 202;
    /**
     * Request code for the VAT calculator opened from the shuijin row.
     */
    private static final int REQ_CODE_MONEY_ZZS = 203;
    private RelativeLayout hejijine_layout;
    private String context_name;
    public TextView hejijine_value;
    private ListViewCompat leiXingjineListView;
    private LinearLayout leiXingjineListView_layout;
    private FormDetailEditableSumAdapter leiXingjineListViewAdapter;
    private static final FtspLog log = FtspLog
            .getFtspLogInstance(JieSuanLeiXingCaiGouActivity.class);
    /**
     * When the cache already holds a list, this is that same list object, so adds, removes and
     * amount edits change the cached form at once.
     */
    private ArrayList<FtspDjCgMx> allDetails = null;  // 新结算类型
    /**
     * Deep copy taken on entry, or null when the cache had no list; putting it back on cancel
     * undoes every change made through allDetails.
     */
    private ArrayList<FtspDjCgMx> oldDetails = null;  // 原结算类型
    public static LinearLayout wanglai_add_layout;
    private ImageButton wanglai_add_imagebtn;
    /**
     * VAT amount written to the cache on confirm; it starts at 0 on each launch and changes only
     * when a VAT calculator result is accepted.
     */
    private double zzs;
    public TextView zengzhishui_value;
    public LinearLayout shuijin;
    private int position;

    @Override
    public void loadViewLayout() {
        // Must run before initViews, which reads allDetails.size() and expects allDetails to be
        // non-null.
        allDetails = FormPurchaseCache.NEW_FORM_PURCHASE.getMxList();
        if (allDetails == null) {
            oldDetails = null;
            allDetails = new ArrayList<>();
        } else {
            // Each line is cloned, not only the list, because updateMoneyCallback changes amounts
            // on the shared line objects in place.
            oldDetails = new ArrayList<>(allDetails.size());
            for (FtspDjCgMx detail : allDetails) {
                oldDetails.add(detail.clone());
            }
        }

        setbottomTabVisibility(View.GONE);
        setHeadRightVisibility(View.GONE);
        setHeadRightCompleteVisibility(View.VISIBLE);
        setHeadTitleImageVisibility(View.GONE);
        setContentView(R.layout.activity_jiesuanleixing_caigou);
        // The activity_name extra must be present. Its static copy in
        // Constant.ViewMiddle_context_name is what onClick and onKeyDown read to choose the return
        // screen.
        this.context_name = getIntent().getExtras().getString("activity_name");
        Constant.ViewMiddle_context_name = context_name;
        setTitle("结算类型");
        // 设置整个页面的背景图
        Resources resource = getResources();
        Drawable pic = resource.getDrawable(com.calbero.android.ftsp.danjulibrary.R.color.default_bg_color);
        getWindow().setBackgroundDrawable(pic);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // data can be null when the called screen returns without an intent, so bundle may be null
        // here.
        Bundle bundle = data != null ? data.getExtras() : null;
        switch (requestCode) {
            case REQ_CODE_MONEY:
                if (Activity.RESULT_OK == resultCode) {
                    writeMoneyCallback(bundle);
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    resetChosenStatus();
                }
                break;
            case REQ_CODE_MONEY_UPDATE:
                if (Activity.RESULT_OK == resultCode) {
                    updateMoneyCallback(bundle);
                }
                break;
            case REQ_CODE_MONEY_ZZS:
                if (Activity.RESULT_OK == resultCode) {
                    // Example: lines of 100 and 50 sum to 150, so a VAT of 200 is rejected with a
                    // toast and zzs keeps its old value, while 120 is stored and shown.
                    double money = bundle.getDouble("money");
                    // 增值税额不可大于金额合计
                    if (money > sumMoney()) {
                        FtspToast.showShort(this, "增值税额不能大于金额合计！");
                    } else {
                        zzs = money;
                        zengzhishui_value.setText(MoneyNumberFormat
                                .moneyFormat(zzs));
                    }
                }
                break;
            // After a partner is added, the selector list is rebuilt from
            // FormCommonCache.ZT_WLDW_LIST and scrolled to the top.
            case AddFtspZtWldwActivity.REQ_CODE://往来单位添加回调
                if (Activity.RESULT_OK == resultCode) {
                    FtspZtWldw wldw = bundle.getParcelable("wldw");
                    wldw.setId(bundle.getString("id"));
                    wldw.getDwMc();
                    leiXingListView.detailSubAdapter.setItems(FormDetailSub.fromWldws(FormCommonCache.ZT_WLDW_LIST));
                    leiXingListView.detailSubAdapter.notifyDataSetChanged();
                    leiXingListView.plateListView.setSelection(0);
                    // 延时后默认点击第一项
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            leiXingListView.plateListView.performItemClick(leiXingListView.plateListView.getChildAt(0), 0,
                                    leiXingListView.plateListView.getItemIdAtPosition(0));
                        }
                    }, 500);
                }
                break;
            default:
                break;
        }

    }

    private void writeMoneyCallback(Bundle bundle) {
        // The new line takes its settlement code, bank account id, partner id and amount from the
        // result extras; a missing string key gives null and a missing amount gives 0.0.
        FtspDjCgMx purchaseDetail = new FtspDjCgMx();
        purchaseDetail.setJsfsBm(bundle.getString("jsfsBm"));
        purchaseDetail.setZtYhzhId(bundle.getString("ztYhzhId"));
        purchaseDetail.setZtWldwId(bundle.getString("ztWldwId"));
        purchaseDetail.setJe(bundle.getDouble("money"));
        allDetails.add(purchaseDetail);
        // The summary list is rebuilt from the whole of allDetails rather than patched, so it
        // always reflects the current lines.
        leiXingjineListViewAdapter.setmMessageItems(FormDetailEditableSummary
                .fromPurchaseDetails4Edit(allDetails));
        leiXingjineListViewAdapter.notifyDataSetChanged();
        resetMoneyDisplay();
        resetChosenStatus();

    }

    private void updateMoneyCallback(Bundle bundle) {
        // position must index allDetails and is expected to be the row index that the item click
        // listener sent to the calculator; an index outside the list throws
        // IndexOutOfBoundsException.
        position = bundle.getInt("position");
        allDetails.get(position).setJe(bundle.getDouble("money"));
        leiXingjineListViewAdapter.setmMessageItems(FormDetailEditableSummary
                .fromPurchaseDetails4Edit(allDetails));
        leiXingjineListViewAdapter.notifyDataSetChanged();
        resetMoneyDisplay();
    }

    /**
     * Redraws the selector list after an amount entry is added or cancelled.
     */
    private void resetChosenStatus() {
        leiXingListView.detailSubAdapter.notifyDataSetChanged();
    }

    @Override
    public void initViews() {
        leiXingjineListView_layout = (LinearLayout) findViewById(R.id.leiXingjineListView_layout);
        hejijine_layout = (RelativeLayout) findViewById(R.id.hejijine_layout);
        // Uses the same rule as resetMoneyDisplay: the line list and the total row are hidden when
        // there are no lines.
        if (allDetails.size() == 0) {
            leiXingjineListView_layout.setVisibility(View.GONE);
            hejijine_layout.setVisibility(View.GONE);
        } else {
            leiXingjineListView_layout.setVisibility(View.VISIBLE);
            hejijine_layout.setVisibility(View.VISIBLE);
        }

        hejijine_value = (TextView) findViewById(R.id.hejijine_value);
        // The opening total is the cached jeHj rather than sumMoney(); the first add, update or
        // removal replaces it with the live sum.
        hejijine_value.setText(MoneyNumberFormat.moneyFormat(FormPurchaseCache.NEW_FORM_PURCHASE.getJeHj()));

        shuijin = (LinearLayout) findViewById(R.id.shuijin);
        zengzhishui_value = (TextView) findViewById(R.id.zengzhishui_value);

        zengzhishui_value.setText(MoneyNumberFormat
                .moneyFormat(FormPurchaseCache.NEW_FORM_PURCHASE.getZzsSe()));

        // 纳税人类型为"1"时不显示增值税，隐藏掉
        if ("1".equals(FormCommonCache.CURR_ZZSNSLX)) {
            shuijin.setVisibility(View.GONE);
        }

        leiXingListView = (ViewMiddle_CaiGou) findViewById(R.id.leiXingListView);
        wanglai_add_layout = (LinearLayout) findViewById(R.id.wanglai_add_layout);
        wanglai_add_imagebtn = (ImageButton) findViewById(R.id.wanglai_add_imagebtn);
        if (allDetails.size() > 0) {
            leiXingjineListView_layout.setVisibility(View.VISIBLE);
        }
        leiXingjineListView = (ListViewCompat) this
                .findViewById(R.id.leiXingjineListView);
        leiXingjineListViewAdapter = new FormDetailEditableSumAdapter(
                JieSuanLeiXingCaiGouActivity.this, FormDetailEditableSummary
                .fromPurchaseDetails4Edit(allDetails));
        leiXingjineListView.setAdapter(leiXingjineListViewAdapter);
        leiXingjineListViewAdapter.setListAdapterListener(this);
        leiXingjineListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {

                        Bundle bundle = new Bundle();
                        bundle.putInt("position", position);
                        // Tapping a row reopens the calculator with the row position, and the
                        // answer arrives under REQ_CODE_MONEY_UPDATE.
                        ActivityUtil.startIntentBundleForResult(
                                JieSuanLeiXingCaiGouActivity.this, CalculatorActivity.class, bundle,
                                REQ_CODE_MONEY_UPDATE);
                    }
                });
    }

    @Override
    public void setListener() {
        headLeftBtn.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
        wanglai_add_layout.setOnClickListener(this);
        wanglai_add_imagebtn.setOnClickListener(this);
        // The VAT row is hidden for taxpayer type 1, so its click can only happen for other types.
        shuijin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        if (v == headLeftBtn) {
            // Restores the entry snapshot; if the cache had no list on entry, this sets it back to
            // null.
            FormPurchaseCache.NEW_FORM_PURCHASE.setMxList(oldDetails);
            // 跳转至录入界面，跳转到结算类型tab
            bundle.putString("check_position", "1");
            if ("CaiGouLuRuFragment".equals(Constant.ViewMiddle_context_name)) {
                ActivityUtil.startIntentBundle(this, WriteFormActivity.class,
                        bundle);
            }
            if ("CaiGouXiuGaiFragment".equals(Constant.ViewMiddle_context_name)) {
                ActivityUtil.startIntentBundle(this, EditFormActivity.class,
                        bundle);
            }
            finish();
        } else if (v == confirmTv) {
            // Confirm stores the edited lines, their recomputed sum as jeHj and zzs as zzsSe. With
            // any other context name nothing is stored, but the activity still finishes.
            if ("CaiGouXiuGaiFragment"
                    .equals(Constant.ViewMiddle_context_name)) {
                bundle.putString("check_position", "1");
                FormPurchaseCache.NEW_FORM_PURCHASE.setMxList(allDetails);
                FormPurchaseCache.NEW_FORM_PURCHASE.setJeHj(sumMoney());
                FormPurchaseCache.NEW_FORM_PURCHASE.setZzsSe(zzs);

                ActivityUtil.startIntentBundle(this, EditFormActivity.class,
                        bundle);
            } else if ("CaiGouLuRuFragment"
                    .equals(Constant.ViewMiddle_context_name)) {
                bundle.putString("check_position", "1");
                FormPurchaseCache.NEW_FORM_PURCHASE.setMxList(allDetails);
                FormPurchaseCache.NEW_FORM_PURCHASE.setJeHj(sumMoney());
                FormPurchaseCache.NEW_FORM_PURCHASE.setZzsSe(zzs);
                ActivityUtil.startIntentBundle(this, WriteFormActivity.class,
                        bundle);
            }
            finish();
        } else if (v == wanglai_add_imagebtn) {
            ActivityUtil.startIntentBundleForResult(this, AddFtspZtWldwActivity.class, bundle, AddFtspZtWldwActivity.REQ_CODE);
        }
        // This is a separate if rather than an else-if; shuijin matches none of the earlier views,
        // so only one branch runs per click.
        if (v == shuijin) {
            // Sends an empty writeZzs extra with the calculator request, and the result comes back
            // under REQ_CODE_MONEY_ZZS.
            bundle.putString("writeZzs", "");
            ActivityUtil.startIntentBundleForResult(this,
                    CalculatorActivity.class, bundle, REQ_CODE_MONEY_ZZS);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Like the head-left button, the back key puts oldDetails back and stores neither the total
        // nor VAT. It navigates only for the LuRu context.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            FormPurchaseCache.NEW_FORM_PURCHASE.setMxList(oldDetails);
            // 跳转至录入界面，跳转到结算类型tab
            Bundle bundle = new Bundle();
            if ("CaiGouLuRuFragment".equals(Constant.ViewMiddle_context_name)) {
                bundle.putString("check_position", "1");
                ActivityUtil.startIntentBundle(this, WriteFormActivity.class,
                        bundle);
            }
            finish();
            // Returning true consumes the back key so it is not passed on to super.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    public void removeItem(int position) {
        // Called through the adapter's listener. The line is removed by index from the shared
        // list, so the cache sees the removal at once, and then the rows and the total are
        // redrawn.
        allDetails.remove(position);
        leiXingjineListViewAdapter.setmMessageItems(FormDetailEditableSummary
                .fromPurchaseDetails4Edit(allDetails));
        leiXingjineListViewAdapter.notifyDataSetChanged();
        resetMoneyDisplay();
    }

    /**
     * 求和
     */
    private double sumMoney() {
        // Adds the je of every line, and an empty list gives 0. Example: 100.5 and 49.5 give
        // 150.0.
        double all = 0d;
        for (FtspDjCgMx it : allDetails) {
            all += it.getJe();
        }
        return all;
    }

    private void resetMoneyDisplay() {
        // Called after every add, update or removal, so the total and the visibility follow the
        // list.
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
