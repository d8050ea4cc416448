/*
 * Lets the user edit the expense detail lines of the form held in
 * FormExpenseCache.NEW_FORM_EXPENSE, working on a live list plus a cloned snapshot taken at load
 * time. A grid of expense types from FormCommonCache.ZT_FYLX_LIST starts CalculatorActivity with
 * REQ_CODE_MONEY, and the returned amount is added as a new detail. Tapping a detail row starts
 * the calculator again, to change either the amount or, in VAT mode (hasZzs), the tax. The three
 * request codes come back through onActivityResult, and each handler rebuilds the list adapter
 * from the whole list and recomputes the totals. Confirm writes the list and totals to the cache,
 * while both back paths restore the snapshot; every exit then opens the caller chosen by
 * Constant.ViewMiddle_context_name with check_position "2" and finishes.
 */
package com.calbero.android.ftsp.danjulibrary.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbero.android.ftsp.common.base.BaseFragmentActivity;
import com.calbero.android.ftsp.common.base.MoneyNumberFormat;
import com.calbero.android.ftsp.common.bean.danju.FtspDjFyMx;
import com.calbero.android.ftsp.common.cache.danju.FormCommonCache;
import com.calbero.android.ftsp.common.cache.danju.FormExpenseCache;
import com.calbero.android.ftsp.danjulibrary.R;
import com.calbero.android.ftsp.danjulibrary.adapter.FormDetailEditableSum4ZzsAdapter;
import com.calbero.android.ftsp.danjulibrary.adapter.FormDetailEditableSumAdapter;
import com.calbero.android.ftsp.danjulibrary.adapter.FormExpenseTypeAdapter;
import com.calbero.android.ftsp.danjulibrary.bean.FormDetailEditableSummary;
import com.calbero.android.ftsp.danjulibrary.constant.Constant;
import com.calbero.android.ftsp.danjulibrary.view.ListViewCompat;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.base.FtspLog;
import com.calbero.android.ftsp.utils.base.FtspToast;
import com.calbero.android.ftsp.utils.bean.ztxx.FtspZtFylxVO;

import java.util.ArrayList;

public class FormExpenseTypeActivity extends BaseFragmentActivity implements View.OnClickListener, FormDetailEditableSumAdapter.ListAdapterListener,
        FormDetailEditableSum4ZzsAdapter.ListAdapterListener {
    /**
     * Grid of expense types; assigned only when FormCommonCache.ZT_FYLX_LIST is non-empty,
     * otherwise it stays null.
     */
    private RecyclerView leiXingListView;
    private ListViewCompat leiXingjineListView;
    private LinearLayout leiXingjineListView_layout;
    private FormExpenseTypeAdapter mAdapter;
    private TextView one_item;

    private RelativeLayout hejijine_layout;
    private TextView hejijine_value;

    private static final FtspLog log = FtspLog.getFtspLogInstance(FormExpenseTypeActivity.class);

    /**
     * Chooses the VAT layout: only one of the two summary adapters is created, and each refresh or
     * remove path must use the matching one.
     */
    private boolean hasZzs = false;
    /**
     * Live list shared with the cache object; adds, edits and removals change it in place.
     */
    private ArrayList<FtspDjFyMx> allDetails = null;
    /**
     * Clone of each detail taken before editing, restored on cancel; null when the cache had no
     * list, so cancelling writes null back.
     */
    private ArrayList<FtspDjFyMx> oldDetails = null;
    private String context_name;

    @Override
    public void loadViewLayout() {
        // Must run before initViews, which reads allDetails and hasZzs to set visibility and build
        // the adapter.
        allDetails = FormExpenseCache.NEW_FORM_EXPENSE.getMxList();
        if (allDetails == null) {
            oldDetails = null;
            allDetails = new ArrayList<>();
        } else {
            oldDetails = new ArrayList<>(allDetails.size());
            for (FtspDjFyMx detail : allDetails) {
                // Cloning keeps setJe/setZzsSe edits on the live objects from reaching the
                // snapshot.
                oldDetails.add(detail.clone());
            }
        }

        setbottomTabVisibility(View.GONE);
        setHeadRightVisibility(View.GONE);
        setHeadRightCompleteVisibility(View.VISIBLE);
        setHeadTitleImageVisibility(View.GONE);
        Resources resources = getResources();
        Drawable drawable = resources.getDrawable(R.color.default_bg_color);
        getWindow().setBackgroundDrawable(drawable);
        setContentView(R.layout.activity_feiyongleixing);
        Bundle bundle = getIntent().getExtras();
        context_name = bundle.getString("activity_name");
        hasZzs = bundle.getBoolean("hasZzs");
        // Stored in a static so the exit paths can pick the caller screen; a name matching neither
        // fragment opens nothing but still finishes.
        Constant.ViewMiddle_context_name = context_name;
        setTitle("费用类型");
    }

    private static final int REQ_CODE_MONEY = 201;
    private static final int REQ_CODE_MONEY_UPDATE = 202;

    private static final int REQ_CODE_MONEY_UPDATE_ZZS = 203;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Data may be absent, so the bundle can be null; the handlers that read it run only on
        // RESULT_OK.
        Bundle bundle = data != null ? data.getExtras() : null;
        switch (requestCode) {
            case REQ_CODE_MONEY:
                if (resultCode == Activity.RESULT_OK) {
                    writeMoneyCallback(bundle);
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    // A cancelled new-amount entry clears the grid's child views; no detail is
                    // added.
                    leiXingListView.removeAllViews();
                }
                break;
            case REQ_CODE_MONEY_UPDATE:
                if (resultCode == Activity.RESULT_OK) {
                    updateMoneyCallback(bundle);
                }
                break;
            case REQ_CODE_MONEY_UPDATE_ZZS:
                if (resultCode == Activity.RESULT_OK) {
                    updateMoneyZzsCallback(bundle);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 更新增值税金额
     *
     * @param bundle
     */
    private void updateMoneyZzsCallback(Bundle bundle) {
        // Position is the tapped summary row, used directly as an index into allDetails.
        int position = bundle.getInt("position");
        double money = bundle.getDouble("money");

        // Example: amount 100 and tax 120 shows the toast and leaves the detail unchanged; tax 100
        // is accepted because only a tax above the amount is refused.
        if (allDetails.get(position).getJe() < money) {
            FtspToast.showShort(FormExpenseTypeActivity.this, "税额必须小于金额！");
        } else {
            // The position and money are read again from the bundle, giving the same values as the
            // locals above.
            allDetails.get(bundle.getInt("position")).setZzsSe(bundle.getDouble("money"));
            leiXingjineListViewAdapter4Zzs.setmMessageItems(FormDetailEditableSummary.fromExpenseDetails4EditWithZzs(allDetails));
            leiXingjineListViewAdapter4Zzs.notifyDataSetChanged();
            resetMoneyDisplay();
        }
    }

    /**
     * 修改现有金额
     *
     * @param bundle
     */
    private void updateMoneyCallback(Bundle bundle) {
        // REQ_CODE_MONEY_UPDATE is started only from the non-VAT list, so the plain adapter is the one
        // that exists here. The position is used directly as an index into allDetails.
        allDetails.get(bundle.getInt("position")).setJe(bundle.getDouble("money"));
        leiXingjineListViewAdapter.setmMessageItems(FormDetailEditableSummary.fromExpenseDetails4Edit(allDetails));
        leiXingjineListViewAdapter.notifyDataSetChanged();
        resetMoneyDisplay();
    }

    /**
     * 写入金额回调
     *
     * @param bundle
     */
    private void writeMoneyCallback(Bundle bundle) {
        // Builds a new detail from the calculator result: the expense type id chosen in the grid
        // plus the entered amount.
        FtspDjFyMx detail = new FtspDjFyMx();
        detail.setZtFylxId(bundle.getString("ztFylxId"));
        detail.setJe(bundle.getDouble("money"));
        allDetails.add(detail);

        // Shown unconditionally because the list now has at least one entry.
        leiXingjineListView_layout.setVisibility(View.VISIBLE);
        if (hasZzs) {
            leiXingjineListViewAdapter4Zzs.setmMessageItems(FormDetailEditableSummary.fromExpenseDetails4EditWithZzs(allDetails));
            leiXingjineListViewAdapter4Zzs.notifyDataSetChanged();
        } else {
            leiXingjineListViewAdapter.setmMessageItems(FormDetailEditableSummary.fromExpenseDetails4Edit(allDetails));
            leiXingjineListViewAdapter.notifyDataSetChanged();
        }

        resetMoneyDisplay();
        // The REQ_CODE_MONEY path is started only from the grid, so leiXingListView is non-null
        // here.
        leiXingListView.removeAllViews();
    }

    private TextView zzsTitleTv;
    private TextView moneyTitleTv;

    @Override
    public void initViews() {
        // The total row is hidden when there are no details at load time; resetMoneyDisplay keeps
        // this rule after later changes.
        hejijine_layout = (RelativeLayout) findViewById(R.id.hejijine_layout);
        if (allDetails.size() == 0) {
            hejijine_layout.setVisibility(View.GONE);
        } else {
            hejijine_layout.setVisibility(View.VISIBLE);
        }

        hejijine_value = (TextView) findViewById(R.id.hejijine_value);
        // The first total comes from the cached form total, not from sum(); the two can differ
        // until the first change calls resetMoneyDisplay.
        hejijine_value.setText(MoneyNumberFormat.moneyFormat(FormExpenseCache.NEW_FORM_EXPENSE.getJeHj()));

        zzsTitleTv = (TextView) findViewById(R.id.zzs_title_tv);
        moneyTitleTv = (TextView) findViewById(R.id.money_title_tv);
        shuijin = (LinearLayout) findViewById(R.id.shuijin);
        // The VAT total block is shown only in VAT mode, though its value is still set below.
        if (!hasZzs) {
            shuijin.setVisibility(View.GONE);
        }
        zengzhishui_value = (TextView) findViewById(R.id.zengzhishui_value);
        zengzhishui_value.setText(MoneyNumberFormat.moneyFormat(sumZzs()));

        if (FormCommonCache.ZT_FYLX_LIST.size() > 0) {
            leiXingListView = (RecyclerView) findViewById(R.id.leiXingListView);

            //设置GridView高度
            GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 2) {
                @Override
                public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
                    // Rows in the two-column grid, rounded up: 5 types give (5 + 1) / 2 = 3 rows.
                    int heightCount = (state.getItemCount() + 1) / 2;
                    // Uses the first item's measured height for every row, so the grid is tall
                    // enough to show all types without scrolling inside the page; with zero items
                    // no dimension is set here.
                    if (state.getItemCount() > 0) {
                        View view = recycler.getViewForPosition(0);
                        if (view != null) {
                            measureChild(view, widthSpec, heightSpec);
                            int measuredWidth = View.MeasureSpec.getSize(widthSpec);
                            int measuredHeight = view.getMeasuredHeight();
                            setMeasuredDimension(measuredWidth, measuredHeight * heightCount);
                        }
                    }
                }
            };
            leiXingListView.setLayoutManager(mGridLayoutManager);

            mAdapter = new FormExpenseTypeAdapter(FormExpenseTypeActivity.this, FormCommonCache.ZT_FYLX_LIST);
            FormExpenseTypeAdapter.OnItemClickLitener onItemClickLitener = new FormExpenseTypeAdapter.OnItemClickLitener() {

                @Override
                public void onItemClick(View view, int position) {
                    one_item = (TextView) view.findViewById(R.id.one_feiyong_type);
                    // Highlights the tapped cell as selected; nothing here removes the highlight.
                    one_item.setBackgroundResource(R.drawable.jiesuan_type_text_bg);//选中效果
                    // The position indexes the same list that was handed to the adapter. The
                    // chosen type id goes to the calculator and comes back with REQ_CODE_MONEY.
                    FtspZtFylxVO ftspZtFylxVO = FormCommonCache.ZT_FYLX_LIST.get(position);
                    Bundle bundle = new Bundle();
                    bundle.putString("ztFylxId", ftspZtFylxVO.getId());
                    ActivityUtil.startIntentBundleForResult(FormExpenseTypeActivity.this, CalculatorActivity.class, bundle, REQ_CODE_MONEY);
                }

                @Override
                public void onItemLongClick(View view, int position) {
                }
            };
            mAdapter.setOnItemClickLitener(onItemClickLitener);
            leiXingListView.setAdapter(mAdapter);
        }

        // Hidden unless details already exist; writeMoneyCallback and resetMoneyDisplay show it
        // later.
        leiXingjineListView_layout = (LinearLayout) findViewById(R.id.leiXingjineListView_layout);
        if (allDetails.size() > 0) {
            leiXingjineListView_layout.setVisibility(View.VISIBLE);
        }
        leiXingjineListView = (ListViewCompat) findViewById(R.id.leiXingjineListView);

        loadDetailsView();
    }

    /**
     * 加载明细
     */
    private void loadDetailsView() {
        // In VAT mode the second column title reads "增值税", the tax column is shown, and tapping a
        // row edits that detail's tax.
        if (hasZzs) {
            zzsTitleTv.setVisibility(View.VISIBLE);
            moneyTitleTv.setText("增值税");
            leiXingjineListViewAdapter4Zzs = new FormDetailEditableSum4ZzsAdapter(FormExpenseTypeActivity.this, FormDetailEditableSummary.fromExpenseDetails4EditWithZzs(allDetails));
            leiXingjineListView.setAdapter(leiXingjineListViewAdapter4Zzs);
            leiXingjineListViewAdapter4Zzs.setListAdapterListener(FormExpenseTypeActivity.this);

            leiXingjineListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Bundle bundle = new Bundle();
                    // The row position is sent out and returned unchanged, which relies on summary
                    // rows lining up one to one with allDetails.
                    bundle.putInt("position", position);//position 是当前需要修改税额明细的下标
                    // The "writeZzs" key is sent with an empty value; only its presence in the
                    // bundle is passed to the calculator here.
                    bundle.putString("writeZzs", "");
                    ActivityUtil.startIntentBundleForResult(FormExpenseTypeActivity.this, CalculatorActivity.class, bundle, REQ_CODE_MONEY_UPDATE_ZZS);
                }
            });
        } else {
            // INVISIBLE rather than GONE keeps the hidden tax column's space in the title row.
            zzsTitleTv.setVisibility(View.INVISIBLE);
            moneyTitleTv.setText("金额");
            // Plain mode: tapping a row edits its amount through REQ_CODE_MONEY_UPDATE.
            leiXingjineListViewAdapter = new FormDetailEditableSumAdapter(FormExpenseTypeActivity.this, FormDetailEditableSummary.fromExpenseDetails4Edit(allDetails));
            leiXingjineListView.setAdapter(leiXingjineListViewAdapter);
            leiXingjineListViewAdapter.setListAdapterListener(FormExpenseTypeActivity.this);

            leiXingjineListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);//position 是当前需要修改金额明细的下标
                    ActivityUtil.startIntentBundleForResult(FormExpenseTypeActivity.this, CalculatorActivity.class, bundle, REQ_CODE_MONEY_UPDATE);
                }
            });
        }
    }

    @Override
    public void setListener() {
        // headLeftBtn and confirmTv come from the base activity; both route to onClick.
        headLeftBtn.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every branch puts check_position "2" into this bundle and finishes after starting the
        // caller.
        Bundle bundle = new Bundle();
        if (v == headLeftBtn) {
            //放弃本次编辑缓存
            FormExpenseCache.NEW_FORM_EXPENSE.setMxList(oldDetails);
            bundle.putString("check_position", "2");
            if ("FeiYongXiuGaiFragment".equals(Constant.ViewMiddle_context_name)) {
                ActivityUtil.startIntentBundle(this, EditFormActivity.class, bundle);
            } else if ("FeiYongLuRuFragment".equals(Constant.ViewMiddle_context_name)) {
                ActivityUtil.startIntentBundle(this, WriteFormActivity.class, bundle);
            }
            finish();
        } else if (v == confirmTv) {
            //确认完成跳转到明细
            FormExpenseCache.NEW_FORM_EXPENSE.setMxList(allDetails);
            //合计金额
            FormExpenseCache.NEW_FORM_EXPENSE.setJeHj(sum());
            if (hasZzs) {
                FormExpenseCache.NEW_FORM_EXPENSE.setZzsSe(sumZzs());
            }
            bundle.putString("check_position", "2");
            if ("FeiYongXiuGaiFragment".equals(Constant.ViewMiddle_context_name)) {
                ActivityUtil.startIntentBundle(this, EditFormActivity.class, bundle);
            } else if ("FeiYongLuRuFragment".equals(Constant.ViewMiddle_context_name)) {
                ActivityUtil.startIntentBundle(this, WriteFormActivity.class, bundle);
            }
            finish();
        }
    }

    /**
     * 合计明细金额
     *
     * @return
     */
    private double sum() {
        // Adds each detail's amount; details of 12.5 and 7.5 give 20.0, and an empty list gives 0.
        double sum = 0d;
        for (FtspDjFyMx detail : allDetails) {
            sum += detail.getJe();
        }
        return sum;
    }

    /**
     * Adds each detail's tax in the same way; used for the VAT label and the cached VAT total.
     */
    private double sumZzs() {
        double sum = 0d;
        for (FtspDjFyMx detail : allDetails) {
            sum += detail.getZzsSe();
        }
        return sum;
    }

    /**
     * 重新渲染金额明细信息
     */
    private void resetMoneyDisplay() {
        // Called after every add, edit or removal so the totals and visibility match allDetails.
        hejijine_value.setText(MoneyNumberFormat.moneyFormat(sum()));

        if (hasZzs) {
            zengzhishui_value.setText(MoneyNumberFormat.moneyFormat(sumZzs()));
        }

        // When the last detail is removed, both the detail list and the total row hide, matching
        // the load-time rule.
        if (allDetails.size() == 0) {
            leiXingjineListView_layout.setVisibility(View.GONE);
            hejijine_layout.setVisibility(View.GONE);
        } else {
            leiXingjineListView_layout.setVisibility(View.VISIBLE);
            hejijine_layout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Back is consumed here and returns true, so the default back handling that would finish
        // the activity without restoring does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Bundle bundle = new Bundle();
            // Like the header back button, the hardware back key restores the snapshot and does
            // not write the totals.
            FormExpenseCache.NEW_FORM_EXPENSE.setMxList(oldDetails);
            if ("FeiYongXiuGaiFragment".equals(Constant.ViewMiddle_context_name)) {
                bundle.putString("check_position", "2");
                ActivityUtil.startIntentBundle(this, EditFormActivity.class, bundle);
            } else if ("FeiYongLuRuFragment".equals(Constant.ViewMiddle_context_name)) {
                bundle.putString("check_position", "2");
                ActivityUtil.startIntentBundle(this, WriteFormActivity.class, bundle);
            }
            finish();
            handled = true;
        } else {
            // Other keys fall through to the base activity.
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public void removeItem(int position) {
        // Called by the plain adapter's listener, which is registered only in plain mode, so
        // leiXingjineListViewAdapter exists; the position indexes allDetails.
        allDetails.remove(position);
        leiXingjineListViewAdapter.setmMessageItems(FormDetailEditableSummary.fromExpenseDetails4Edit(allDetails));
        leiXingjineListViewAdapter.notifyDataSetChanged();
        resetMoneyDisplay();
    }

    @Override
    public void removeItemWithZzs(int position) {
        // VAT-mode counterpart of removeItem, called by the VAT adapter's listener and refreshing
        // that adapter instead.
        allDetails.remove(position);
        leiXingjineListViewAdapter4Zzs.setmMessageItems(FormDetailEditableSummary.fromExpenseDetails4EditWithZzs(allDetails));
        leiXingjineListViewAdapter4Zzs.notifyDataSetChanged();
        resetMoneyDisplay();
    }

    private FormDetailEditableSumAdapter leiXingjineListViewAdapter;
    private FormDetailEditableSum4ZzsAdapter leiXingjineListViewAdapter4Zzs;
    /**
     * Container for the VAT total, hidden in plain mode.
     */
    public LinearLayout shuijin;
    private TextView zengzhishui_value;

}
