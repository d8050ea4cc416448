/*
 * Edits the settlement lines of the sale form held in FormSaleCache.NEW_FORM_SALE. On load it
 * clones the cached lines so that cancelling can restore them. Confirming writes the working list,
 * its total and, when needed, a VAT record back to the cache. onActivityResult sends each
 * calculator or counterparty result to the add, update, VAT-override or list-refresh path by
 * request code. After each list change the summary adapter is rebuilt from allDetails and
 * resetMoneyDisplay refreshes the total, the VAT and the section visibility. Every exit opens
 * EditFormActivity or WriteFormActivity, chosen by the static Constant.ViewMiddle_context_name.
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
import com.calbero.android.ftsp.common.bean.danju.FtspDjXsMx;
import com.calbero.android.ftsp.common.bean.danju.FtspDjXsSmse;
import com.calbero.android.ftsp.common.cache.danju.FormCommonCache;
import com.calbero.android.ftsp.common.cache.danju.FormSaleCache;
import com.calbero.android.ftsp.danjulibrary.R;
import com.calbero.android.ftsp.danjulibrary.adapter.FormDetailEditableSumAdapter;
import com.calbero.android.ftsp.danjulibrary.bean.FormDetailEditableSummary;
import com.calbero.android.ftsp.danjulibrary.bean.FormDetailSub;
import com.calbero.android.ftsp.danjulibrary.constant.Constant;
import com.calbero.android.ftsp.danjulibrary.fragment.XiaoShouLuRuFragment;
import com.calbero.android.ftsp.danjulibrary.fragment.XiaoShouXiuGaiFragment;
import com.calbero.android.ftsp.danjulibrary.view.ListViewCompat;
import com.calbero.android.ftsp.danjulibrary.view.ViewMiddle_XiaoShou;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.StringUtils;
import com.calbero.android.ftsp.utils.base.FtspLog;
import com.calbero.android.ftsp.utils.base.FtspToast;
import com.calbero.android.ftsp.utils.bean.ztxx.FtspZtSrlxVO;
import com.calbero.android.ftsp.utils.bean.ztxx.FtspZtWldw;

import java.util.ArrayList;

/**
 * 选择结算类型(销售)
 */
public class JieSuanLeiXingXiaoShouActivity extends BaseFragmentActivity
        implements View.OnClickListener, FormDetailEditableSumAdapter.ListAdapterListener {
    private static final FtspLog log = FtspLog.getFtspLogInstance(JieSuanLeiXingXiaoShouActivity.class);
    /**
     * A RESULT_OK with this code appends a new line built from the extras jsfsBm, ztYhzhId,
     * ztWldwId and money; a cancel only refreshes the type list.
     */
    public static final int REQ_CODE_MONEY = 201;
    /**
     * Used by the item click in initViews; the result carries back the same position plus the new
     * money.
     */
    public static final int REQ_CODE_MONEY_UPDATE = 202;
    /**
     * Used only by the shuijin tap; the returned money becomes a manual VAT value.
     */
    private static final int REQ_CODE_MONEY_ZZS = 203;
    private ViewMiddle_XiaoShou leiXingListView;
    private RelativeLayout hejijine_layout;
    private TextView hejijine_value;
    public LinearLayout shuijin;
    public TextView zengzhishui_value;
    public static LinearLayout wanglai_add_layout;
    private ImageButton wanglai_add_imagebtn;
    private LinearLayout leiXingjineListView_layout;
    private ListViewCompat leiXingjineListView;
    private FormDetailEditableSumAdapter leiXingjineListViewAdapter;
    /**
     * Working list; when the cache already has lines this is the cache's own list object, so add
     * and remove change it directly.
     */
    private ArrayList<FtspDjXsMx> allDetails = null;
    /**
     * Clones of the lines at load time, or null when the cache had none; written back to the cache
     * on every cancel path.
     */
    private ArrayList<FtspDjXsMx> oldDetails = null;
    private String context_name;
    /**
     * Set when the user enters VAT by hand so confirm keeps zzs; cleared whenever a new line is
     * added, so the next confirm computes VAT again.
     */
    private boolean isZzsWriten = false;
    private double zzs;

    @Override
    public void loadViewLayout() {
        // Each line is cloned, not just copied by reference, because updateMoneyCallback calls
        // setJe on the shared objects; plain references would carry those edits into the snapshot.
        allDetails = FormSaleCache.NEW_FORM_SALE.getMxList();
        if (allDetails == null) {
            oldDetails = null;
            allDetails = new ArrayList<>();
        } else {
            oldDetails = new ArrayList<>(allDetails.size());
            for (FtspDjXsMx detail : allDetails) {
                oldDetails.add(detail.clone());
            }
        }

        setbottomTabVisibility(View.GONE);
        setHeadRightVisibility(View.GONE);
        setHeadRightCompleteVisibility(View.VISIBLE);
        setHeadTitleImageVisibility(View.GONE);
        setContentView(R.layout.activity_jiesuanleixing_xiaoshou);
        Bundle bundle = getIntent().getExtras();
        // Stored in a static field so onClick and onKeyDown can compare it with the two fragment
        // class names to pick the screen to return to.
        context_name = bundle.getString("activity_name");
        Constant.ViewMiddle_context_name = context_name;
        setTitle("结算类型");

        Resources res = getResources();
        Drawable colorDrawable = res.getDrawable(R.color.default_bg_color);
        getWindow().setBackgroundDrawable(colorDrawable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // data can be null on a cancelled result, so extras is null-guarded before any branch
        // reads it.
        Bundle extras = data != null ? data.getExtras() : null;
        switch (requestCode) {
            case REQ_CODE_MONEY:
                if (Activity.RESULT_OK == resultCode) {
                    // A new line changes the total, so an earlier manual VAT is dropped and
                    // confirm computes it again.
                    isZzsWriten = false;
                    writeMoneyCallback(extras);
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    resetChosenStatus();
                }
                break;
            case REQ_CODE_MONEY_UPDATE:
                if (Activity.RESULT_OK == resultCode) {
                    updateMoneyCallback(extras);
                }
                break;
            case REQ_CODE_MONEY_ZZS:
                if (Activity.RESULT_OK == resultCode) {
                    // The VAT is checked against the current line total; with a total of 100, an
                    // entry of 120 shows the toast and leaves zzs and the label unchanged.
                    double money = extras.getDouble("money");
                    double sum = sumMoney();
                    if (money > sum) {
                        FtspToast.showShort(this, "增值税税额不能大于金额合计！");
                        return;
                    }
                    isZzsWriten = true;
                    zzs = money;
                    zengzhishui_value.setText(MoneyNumberFormat.moneyFormat(zzs));
                }
                break;
            case AddFtspZtWldwActivity.REQ_CODE:
                if (Activity.RESULT_OK == resultCode) {
                    FtspZtWldw wldw = extras.getParcelable("wldw");
                    // The id arrives as a separate extra and is set on the parcelled counterparty.
                    wldw.setId(extras.getString("id"));
                    // The counterparty rows are rebuilt from the cached ZT_WLDW_LIST, then the
                    // list scrolls to the top.
                    leiXingListView.detailSubAdapter.setItems(FormDetailSub.fromWldws(FormCommonCache.ZT_WLDW_LIST));
                    leiXingListView.detailSubAdapter.notifyDataSetChanged();
                    leiXingListView.plateListView.setSelection(0);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {// 等待列表刷新完成后，自动点击第一项
                            // Passes the first visible child and its item id, so the list's own
                            // click handling runs as if the user tapped row 0.
                            leiXingListView.plateListView.performItemClick(leiXingListView.plateListView.getChildAt(0), 0, leiXingListView.plateListView.getItemIdAtPosition(0));
                        }
                    }, 500);
                }
                break;
        }
    }

    /**
     * Appends the line, shows the list section, rebuilds the summaries from the whole list,
     * updates the totals, then redraws the type list.
     */
    private void writeMoneyCallback(Bundle extras) {
        FtspDjXsMx detail = new FtspDjXsMx();
        detail.setJsfsBm(extras.getString("jsfsBm"));
        detail.setZtYhzhId(extras.getString("ztYhzhId"));
        detail.setZtWldwId(extras.getString("ztWldwId"));
        detail.setJe(extras.getDouble("money"));
        allDetails.add(detail);
        leiXingjineListView_layout.setVisibility(View.VISIBLE);
        leiXingjineListViewAdapter.setmMessageItems(FormDetailEditableSummary.fromSaleDetails4Edit(allDetails));
        leiXingjineListViewAdapter.notifyDataSetChanged();
        resetMoneyDisplay();
        resetChosenStatus();
    }

    private void updateMoneyCallback(Bundle extras) {
        // position is the index that the item click in initViews passed to the calculator, applied
        // directly to allDetails.
        int position = extras.getInt("position");
        allDetails.get(position).setJe(extras.getDouble("money"));
        leiXingjineListViewAdapter.setmMessageItems(FormDetailEditableSummary.fromSaleDetails4Edit(allDetails));
        leiXingjineListViewAdapter.notifyDataSetChanged();
        resetMoneyDisplay();
    }

    private void resetChosenStatus() {
        leiXingListView.detailSubAdapter.notifyDataSetChanged();
    }

    @Override
    public void initViews() {
        hejijine_layout = (RelativeLayout) findViewById(R.id.hejijine_layout);
        // The total row is hidden while there are no lines; resetMoneyDisplay keeps the same rule
        // after later edits.
        if (allDetails.size() == 0) {
            hejijine_layout.setVisibility(View.GONE);
        } else {
            hejijine_layout.setVisibility(View.VISIBLE);
        }
        hejijine_value = (TextView) findViewById(R.id.hejijine_value);
        // At first the total shows the cached jeHj, not sumMoney; it switches to the computed sum
        // after the first list change.
        hejijine_value.setText(MoneyNumberFormat.moneyFormat(FormSaleCache.NEW_FORM_SALE.getJeHj()));

        shuijin = (LinearLayout) findViewById(R.id.shuijin);
        zengzhishui_value = (TextView) findViewById(R.id.zengzhishui_value);
        // The VAT row is shown only when the form's revenue type has a non-empty ZzsSsflPm, and it
        // starts with the cached se.
        shuijin.setVisibility(View.GONE);
        if(!StringUtils.isEmpty(FormSaleCache.NEW_FORM_SALE.getZtSrlxId())){
        	FtspZtSrlxVO srlx=FormCommonCache.ZT_SRLX_MAP.get(FormSaleCache.NEW_FORM_SALE.getZtSrlxId());
        	if(!StringUtils.isEmpty(srlx.getZzsSsflPm())){
        		shuijin.setVisibility(View.VISIBLE);
        		zengzhishui_value.setText(MoneyNumberFormat.moneyFormat(FormSaleCache.NEW_FORM_SALE.getSe()));
        	}
        }

        leiXingListView = (ViewMiddle_XiaoShou) findViewById(R.id.leiXingListView);
        wanglai_add_layout = (LinearLayout) findViewById(R.id.wanglai_add_layout);
        wanglai_add_imagebtn = (ImageButton) findViewById(R.id.wanglai_add_imagebtn);
        leiXingjineListView_layout = (LinearLayout) findViewById(R.id.leiXingjineListView_layout);
        if (allDetails.size() > 0) {
            leiXingjineListView_layout.setVisibility(View.VISIBLE);
        }
        leiXingjineListView = (ListViewCompat) findViewById(R.id.leiXingjineListView);
        leiXingjineListViewAdapter = new FormDetailEditableSumAdapter(this,
                FormDetailEditableSummary.fromSaleDetails4Edit(allDetails));
        leiXingjineListView.setAdapter(leiXingjineListViewAdapter);
        leiXingjineListViewAdapter.setListAdapterListener(this);
        // Tapping a line opens the calculator with its position, which comes back through
        // REQ_CODE_MONEY_UPDATE.
        leiXingjineListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                ActivityUtil.startIntentBundleForResult(JieSuanLeiXingXiaoShouActivity.this, CalculatorActivity.class, bundle,
                        REQ_CODE_MONEY_UPDATE);
            }
        });
    }

    @Override
    public void setListener() {
        // shuijin gets a listener even while hidden; it can only be tapped once the revenue-type
        // check makes it visible.
        headLeftBtn.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
        wanglai_add_layout.setOnClickListener(this);
        wanglai_add_imagebtn.setOnClickListener(this);
        shuijin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        if (v == headLeftBtn) {
            // Cancelling puts the load-time snapshot back into the cache, which is null when there
            // were no lines at load.
            FormSaleCache.NEW_FORM_SALE.setMxList(oldDetails);
            if (XiaoShouXiuGaiFragment.class.getName().equals(Constant.ViewMiddle_context_name)) {
                bundle.putString("check_position", "0");
                ActivityUtil.startIntentBundle(this, EditFormActivity.class, bundle);
            } else if (XiaoShouLuRuFragment.class.getName().equals(Constant.ViewMiddle_context_name)) {
                bundle.putString("check_position", "0");
                ActivityUtil.startIntentBundle(this, WriteFormActivity.class, bundle);
            }
            finish();
        } else if (v == confirmTv) {
            // The working list and its sum become the form's lines and jeHj.
            FormSaleCache.NEW_FORM_SALE.setMxList(allDetails);
            FormSaleCache.NEW_FORM_SALE.setJeHj(sumMoney());
            //新增结算时,自动计算税额
            FtspZtSrlxVO srlx=FormCommonCache.ZT_SRLX_MAP.get(FormSaleCache.NEW_FORM_SALE.getZtSrlxId());
            // VAT is written only when the revenue type from ZT_SRLX_MAP exists and has a
            // ZzsSsflPm.
            if(srlx!=null&&srlx.getZzsSsflPm()!=null){
            	//自动计算金额合计的税额（如果用户手动增加了，使用他的值）
            	if(!isZzsWriten){
            		// Takes the VAT out of a tax-inclusive total: with rate 0.13 and a sum of 113,
            		// zzs = 0.13 × 113 / 1.13 = 13.
            		zzs=(srlx.getZzsSl()*sumMoney())/(1+srlx.getZzsSl());
            	}
            	// A single tax record is built from zzs, the form id, the revenue type's ZzsSsflPm
            	// and a fixed type code.
            	FtspDjXsSmse se=new FtspDjXsSmse();
            	se.setSe(zzs);
            	se.setDjXsId(FormSaleCache.NEW_FORM_SALE.getId());
            	se.setSzlxCode("01");
            	se.setSmbh(srlx.getZzsSsflPm());
            	
            	ArrayList<FtspDjXsSmse> list=new ArrayList<FtspDjXsSmse>();
            	list.add(se);
            	// The new one-item list replaces any existing smseList, and se is set to match it.
            	FormSaleCache.NEW_FORM_SALE.setSe(zzs);
            	FormSaleCache.NEW_FORM_SALE.setSmseList(list);
            }

            // These are two separate checks, so the target screen depends only on which fragment
            // name was stored.
            if (XiaoShouXiuGaiFragment.class.getName().equals(Constant.ViewMiddle_context_name)) {
                bundle.putString("check_position", "0");
                ActivityUtil.startIntentBundle(this, EditFormActivity.class, bundle);
            }
            if (XiaoShouLuRuFragment.class.getName().equals(Constant.ViewMiddle_context_name)) {
                bundle.putString("check_position", "0");
                ActivityUtil.startIntentBundle(this, WriteFormActivity.class, bundle);
            }
            finish();

        } // 往来单位
        else if (v == wanglai_add_imagebtn) {
            // 往来单位
            ActivityUtil.startIntentBundleForResult(this, AddFtspZtWldwActivity.class, bundle, AddFtspZtWldwActivity.REQ_CODE);
        }
        // This check is separate from the chain above and is reached only by the shuijin view; it
        // passes an empty writeZzs extra to the calculator.
        if(v==shuijin){
        	bundle.putString("writeZzs", "");
            ActivityUtil.startIntentBundleForResult(this, CalculatorActivity.class, bundle, REQ_CODE_MONEY_ZZS);
        }
    }

    // 物理返回按钮监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here; other keys go to the base class.
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Refreshes the labels, then restores the snapshot and navigates exactly as the header
            // back button does.
            resetMoneyDisplay();
            FormSaleCache.NEW_FORM_SALE.setMxList(oldDetails);
            Bundle bundle = new Bundle();
            if (XiaoShouXiuGaiFragment.class.getName().equals(Constant.ViewMiddle_context_name)) {
                bundle.putString("check_position", "0");
                ActivityUtil.startIntentBundle(this, EditFormActivity.class, bundle);
            } else if (XiaoShouLuRuFragment.class.getName().equals(Constant.ViewMiddle_context_name)) {
                bundle.putString("check_position", "0");
                ActivityUtil.startIntentBundle(this, WriteFormActivity.class, bundle);
            }
            finish();
        } else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    /**
     * 结算列表移除指定项
     *
     * @param position
     */

    @Override
    public void removeItem(int position) {
        // Called by the adapter listener; position indexes allDetails, then the summaries and
        // totals are rebuilt as in the add path.
        allDetails.remove(position);
        leiXingjineListViewAdapter.setmMessageItems(FormDetailEditableSummary.fromSaleDetails4Edit(allDetails));
        leiXingjineListViewAdapter.notifyDataSetChanged();
        resetMoneyDisplay();
    }

    /**
     * Adds up je over all working lines; returns 0 for an empty list.
     */
    private double sumMoney() {
        double sumMoney = 0;
        for (FtspDjXsMx detail : allDetails) {
            sumMoney += detail.getJe();
        }
        return sumMoney;
    }

    /**
     * 重算金额显示
     */
    private void resetMoneyDisplay() {
        hejijine_value.setText(MoneyNumberFormat.moneyFormat(sumMoney()));
        // The VAT label always shows the value computed from the current sum with the same formula
        // as confirm.
        FtspZtSrlxVO srlx=FormCommonCache.ZT_SRLX_MAP.get(FormSaleCache.NEW_FORM_SALE.getZtSrlxId());
        if(srlx!=null&&srlx.getZzsSsflPm()!=null){
        	 zengzhishui_value.setText(MoneyNumberFormat.moneyFormat((srlx.getZzsSl()*sumMoney())/(1+srlx.getZzsSl())));
        }
        // Both sections are hidden once the last line is removed and shown again when any line
        // exists.
        if (allDetails.size() == 0) {
            leiXingjineListView_layout.setVisibility(View.GONE);
            hejijine_layout.setVisibility(View.GONE);
        } else {
            leiXingjineListView_layout.setVisibility(View.VISIBLE);
            hejijine_layout.setVisibility(View.VISIBLE);

        }
    }

}
