/*
 * Lets the user pick a payment type and, when that type is tracked against counterparties, a
 * counterparty, then passes the choice on to the hosting FormPaymentTypeActivity. init builds the
 * left list once from FormCommonCache.ZT_FKLX_LIST. Clicking a row whose counterparty flag is "1"
 * fills and shows the searchable right list from FormCommonCache.ZT_WLDW_LIST; other rows go
 * straight to CalculatorActivity. The position of the last type clicked is kept in firstposition,
 * so the right list's handler can pair that type's id with the chosen counterparty id. Both
 * handlers read the settlement code from FormPaymentCache.NEW_FORM_PAYMENT and cast the context to
 * FormPaymentTypeActivity, so the view must be hosted by that activity.
 */
package com.calbero.android.ftsp.danjulibrary.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbero.android.ftsp.common.cache.danju.FormCommonCache;
import com.calbero.android.ftsp.common.cache.danju.FormPaymentCache;
import com.calbero.android.ftsp.danjulibrary.R;
import com.calbero.android.ftsp.danjulibrary.activity.CalculatorActivity;
import com.calbero.android.ftsp.danjulibrary.activity.FormPaymentTypeActivity;
import com.calbero.android.ftsp.danjulibrary.adapter.FormDetailSubAdapter;
import com.calbero.android.ftsp.danjulibrary.adapter.FormDetailTypeAdapter;
import com.calbero.android.ftsp.danjulibrary.bean.FormDetailSub;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.application.SysApplication;
import com.calbero.android.ftsp.utils.base.FtspToast;
import com.calbero.android.ftsp.utils.bean.ztxx.FtspZtFklxVO;

import java.util.ArrayList;
import java.util.List;

public class ViewMiddle_FuKuan extends LinearLayout implements View.OnClickListener {

    private ListView regionListView;
    public ListView plateListView;
    private FormDetailTypeAdapter earaListViewAdapter;
    public FormDetailSubAdapter detailSubAdapter;

    private LinearLayout listView2_layout;

    private RelativeLayout listView2_layout_search;
    private EditText listView2_layout_search_edit;
    private RelativeLayout listView2_layout_search_edit_delete;

    /**
     * Hidden whenever a counterparty type or counterparty row is picked, and handed to the
     * adapter's filter on every search change.
     */
    public LinearLayout wldw_none;

    /**
     * Backing list given to detailSubAdapter at construction; it starts empty, so the counterparty
     * list has no rows until a counterparty type is clicked and setItems replaces them.
     */
    public List<FormDetailSub> detailSubs = new ArrayList<>();

    /**
     * Scratch holders overwritten on each pass of the loop in init; only the lists below keep the
     * values.
     */
    private String id;
    private String jsfsBm;
    private String jsfsMc;
    private String wldw;


    /**
     * Parallel lists filled in cache order, so index i in each refers to ZT_FKLX_LIST.get(i); this
     * is what lets a clicked position index straight back into the cache.
     */
    private ArrayList<String> id_list = new ArrayList<>();
    private ArrayList<String> jsfsBm_list = new ArrayList<>();
    public ArrayList<String> jsfsMc_list = new ArrayList<>();
    public ArrayList<String> wldw_list = new ArrayList<>();

    private Context context;
    /**
     * Index of the payment type last clicked in the left list, kept across clicks so the
     * counterparty click can look up the type id; it is 0 until a type is clicked.
     */
    private int firstposition;

    public ViewMiddle_FuKuan(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ViewMiddle_FuKuan(Context context) {
        super(context);
        init(context);
        this.context = context;
    }

    public void init(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_region, this, true);
        regionListView = (ListView) findViewById(R.id.listView);
        listView2_layout = (LinearLayout) findViewById(R.id.listView2_layout);
        listView2_layout_search = (RelativeLayout) findViewById(R.id.listView2_layout_search);

        listView2_layout_search_edit = (EditText) findViewById(R.id.listView2_layout_search_edit);
        listView2_layout_search_edit_delete = (RelativeLayout) findViewById(R.id.listView2_layout_search_edit_delete);
        listView2_layout_search_edit_delete.setOnClickListener(this);
        wldw_none = (LinearLayout) findViewById(R.id.wldw_none);

        plateListView = (ListView) findViewById(R.id.listView2);

        // The cache is read only here, so the type list reflects ZT_FKLX_LIST as it was when the
        // view was built.
        for (FtspZtFklxVO fkfs : FormCommonCache.ZT_FKLX_LIST) {
            id = fkfs.getId();
            id_list.add(id);
            jsfsBm = fkfs.getFkBm();
            jsfsBm_list.add(jsfsBm);
            jsfsMc = fkfs.getFkMc();
            jsfsMc_list.add(jsfsMc);
            wldw = fkfs.getWldwLx();
            wldw_list.add(wldw);
        }
        // The names label the rows, and wldw_list goes in alongside them under the "wldw" key; the
        // click handler reads the same flags back by position.
        earaListViewAdapter = new FormDetailTypeAdapter(context, jsfsMc_list, "wldw", wldw_list, R.drawable.choose_item_selected, R.color.danju_lib_white);
        earaListViewAdapter.setTextSize(14);
        regionListView.setAdapter(earaListViewAdapter);
        // 付款类型被选择后: 往来核算类型加载往来单位列表, 否则进入金额输入
        earaListViewAdapter.setOnItemClickListener(new FormDetailTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Set when the form settles by bill (JS007 or JS008), so a non-counterparty type
                // can be refused further down instead of opening the calculator.
                boolean pjFlag = false;

                String jsfsBm = FormPaymentCache.NEW_FORM_PAYMENT.getJsfsBm();
                if ("JS007".equals(jsfsBm) || "JS008".equals(jsfsBm)) {
                    //票据结算，只能选择一种付款类型
                    pjFlag = true;
                    FormPaymentTypeActivity activity = (FormPaymentTypeActivity) context;
                    // With bill settlement only one detail is allowed: if the activity already
                    // holds any, the click is refused and no state changes, not even
                    // firstposition.
                    if (activity.allDetails != null && activity.allDetails.size() > 0) {
                        FtspToast.showShort(activity, "票据结算的付款单据，只能选择一种付款类型！");
                        return;
                    }
                }

                firstposition = position;
                String wldwLx = wldw_list.get(position);
                if ("1".equals(wldwLx)) {

                    // Clearing the search box fires the TextWatcher, so the filter runs with an
                    // empty string before the fresh counterparty items are set.
                    listView2_layout_search_edit.setText("");
                    wldw_none.setVisibility(View.GONE);
                    listView2_layout.setVisibility(VISIBLE);
                    plateListView.setVisibility(VISIBLE);
                    listView2_layout_search.setVisibility(VISIBLE);
                    FormPaymentTypeActivity.wanglai_add_layout.setVisibility(VISIBLE);

                    // The counterparty rows are rebuilt from the cache on every click of such a
                    // type, replacing whatever a previous search had narrowed.
                    List<FormDetailSub> details = FormDetailSub.fromWldws(FormCommonCache.ZT_WLDW_LIST);
                    detailSubAdapter.setItems(details);
                    detailSubAdapter.notifyDataSetChanged();
                } else {
                    // Hides the right panel and the activity's add layout, so no counterparty row
                    // stays on screen for a type that has none.
                    listView2_layout.setVisibility(GONE);

                    FormPaymentTypeActivity.wanglai_add_layout.setVisibility(GONE);

                    // Example: settlement code JS008, no details yet, type flag "0": pjFlag is
                    // true, so only the toast appears and no calculator opens.
                    if (pjFlag) {
                        //非往来核算的业务类型无法通过票据进行结算，请重新选择！
                        FtspToast.showShort(SysApplication.getInstance().getApplicationContext(), "非往来核算的业务类型无法通过票据进行结算，请重新选择！");
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("ztFklxId", FormCommonCache.ZT_FKLX_LIST.get(firstposition).getId());
                        // Request code REQ_CODE_MONEY is shared with the counterparty path; this bundle has
                        // no ztWldwId key.
                        ActivityUtil.startIntentBundleForResult(context, CalculatorActivity.class, bundle, FormPaymentTypeActivity.REQ_CODE_MONEY);
                    }
                }

            }
        });
        detailSubAdapter = new FormDetailSubAdapter(context, R.layout.wldw_yhzh_search_item, detailSubs);
        plateListView.setFastScrollEnabled(true);
        plateListView.setAdapter(detailSubAdapter);

        plateListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The same single-detail rule as in the type click, checked again because a
                // counterparty row can be tapped without clicking the type first.
                String jsfsBm = FormPaymentCache.NEW_FORM_PAYMENT.getJsfsBm();
                if ("JS007".equals(jsfsBm) || "JS008".equals(jsfsBm)) {
                    //票据结算，只能选择一种付款类型
                    FormPaymentTypeActivity activity = (FormPaymentTypeActivity) context;
                    if (activity.allDetails != null && activity.allDetails.size() > 0) {
                        FtspToast.showShort(activity, "票据结算的付款单据，只能选择一种付款类型！");
                        return;
                    }
                }
                TextView choose_text = (TextView) view.findViewById(R.id.tv_contact_username);
                // Marks the tapped row with the selected background.
                choose_text.setBackgroundResource(R.drawable.jiesuan_type_text_bg);
                wldw_none.setVisibility(View.GONE);

                Bundle bundle = new Bundle();
                bundle.putString("ztFklxId", FormCommonCache.ZT_FKLX_LIST.get(firstposition).getId());
                // The counterparty id comes from the adapter's current items at the clicked
                // position, not from detailSubs.
                bundle.putString("ztWldwId", detailSubAdapter.getItems().get(position).getId());
                //结算方式为JS007时，直接写入当前单据的金额
                if ("JS007".equals(FormPaymentCache.NEW_FORM_PAYMENT.getJsfsBm())) {
                    // The whole form total getJeHj becomes this detail's amount; JS008, though
                    // also a bill settlement, still goes to the calculator below.
                    bundle.putDouble("money", FormPaymentCache.NEW_FORM_PAYMENT.getJeHj());
                    FormPaymentTypeActivity activity = (FormPaymentTypeActivity) context;
                    activity.writeMoneyCallback(bundle, false);
                } else {
                    //其余情况进入金额输入
                    ActivityUtil.startIntentBundleForResult(context, CalculatorActivity.class, bundle, FormPaymentTypeActivity.REQ_CODE_MONEY);
                }
            }
        });

        // 根据输入框输入值的改变来过滤搜索
        listView2_layout_search_edit.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {
                // The query is trimmed, so spaces alone do not narrow the list; wldw_none is
                // passed along for the adapter to use.
                detailSubAdapter.filter(s.toString().trim(), wldw_none);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Clearing the text re-runs the filter through the TextWatcher with an empty query, then
        // focus returns to the box for new input.
        if (v == listView2_layout_search_edit_delete) {
            listView2_layout_search_edit.setText("");
            listView2_layout_search_edit.requestFocus();
        }
    }

}
