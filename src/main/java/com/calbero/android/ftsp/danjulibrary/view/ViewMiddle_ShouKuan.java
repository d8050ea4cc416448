/*
 * Lets the user pick a receipt type and, when that type is tracked against counterparties, a
 * counterparty, then passes the choice on to the hosting FormReceiptTypeActivity. init builds the
 * left list once from FormCommonCache.ZT_SKLX_LIST. A row whose counterparty flag is "1" fills and
 * shows the searchable right list from FormCommonCache.ZT_WLDW_LIST; other rows open
 * CalculatorActivity directly. firstposition carries the clicked type's index to the counterparty
 * handler, which pairs that type's id with the chosen counterparty id. Both handlers read the
 * settlement code from FormReceiptCache.NEW_FORM_RECEIPT and cast the context to
 * FormReceiptTypeActivity, so the view must be hosted by that activity.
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
import com.calbero.android.ftsp.common.cache.danju.FormReceiptCache;
import com.calbero.android.ftsp.danjulibrary.R;
import com.calbero.android.ftsp.danjulibrary.activity.CalculatorActivity;
import com.calbero.android.ftsp.danjulibrary.activity.FormReceiptTypeActivity;
import com.calbero.android.ftsp.danjulibrary.adapter.FormDetailSubAdapter;
import com.calbero.android.ftsp.danjulibrary.adapter.FormDetailTypeAdapter;
import com.calbero.android.ftsp.danjulibrary.bean.FormDetailSub;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.application.SysApplication;
import com.calbero.android.ftsp.utils.base.FtspToast;
import com.calbero.android.ftsp.utils.bean.ztxx.FtspZtSklxVO;

import java.util.ArrayList;
import java.util.List;

public class ViewMiddle_ShouKuan extends LinearLayout implements View.OnClickListener, ViewBaseAction {

    private ListView regionListView;
    public ListView plateListView;
    private FormDetailTypeAdapter earaListViewAdapter;
    public FormDetailSubAdapter detailSubAdapter;

    private LinearLayout listView2_layout;

    private RelativeLayout listView2_layout_search;
    private EditText listView2_layout_search_edit;
    private RelativeLayout listView2_layout_search_edit_delete;

    public LinearLayout wldw_none;

    /**
     * Backing list for detailSubAdapter; it starts empty and is replaced through setItems each
     * time a counterparty type is clicked.
     */
    public List<FormDetailSub> detailSubs = new ArrayList<>();

    /**
     * Index of the receipt type last clicked; the counterparty click uses it to fetch the type id,
     * and it is 0 until a type is clicked.
     */
    private int firstposition;


    /**
     * Scratch holders overwritten on each pass of the loop in init; only the lists below keep the
     * values.
     */
    private String id;
    private String jsfsBm;
    private String jsfsMc;
    private String wldw;


    /**
     * Parallel lists in ZT_SKLX_LIST order, so a clicked position i refers to ZT_SKLX_LIST.get(i)
     * as well.
     */
    private ArrayList<String> id_list = new ArrayList<>();
    private ArrayList<String> jsfsBm_list = new ArrayList<>();
    public ArrayList<String> jsfsMc_list = new ArrayList<>();
    public ArrayList<String> wldw_list = new ArrayList<>();

    private Context context;

    public ViewMiddle_ShouKuan(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ViewMiddle_ShouKuan(Context context) {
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

        for (FtspZtSklxVO sklxVO : FormCommonCache.ZT_SKLX_LIST) {
            id = sklxVO.getId();
            id_list.add(id);
            jsfsBm = sklxVO.getSkBm();
            jsfsBm_list.add(jsfsBm);
            jsfsMc = sklxVO.getSkMc();
            jsfsMc_list.add(jsfsMc);
            wldw = sklxVO.getWldwLx();
            wldw_list.add(wldw);
        }
        // Names label the rows, and the wldw_list flags are read back by position when a row is
        // clicked.
        earaListViewAdapter = new FormDetailTypeAdapter(context, jsfsMc_list, "wldw", wldw_list, R.drawable.choose_item_selected, R.color.danju_lib_white);
        earaListViewAdapter.setTextSize(14);
        regionListView.setAdapter(earaListViewAdapter);
        earaListViewAdapter.setOnItemClickListener(new FormDetailTypeAdapter.OnItemClickListener() {


            /**
             * 收款类型被选择后: 往来核算类型加载往来单位列表, 否则进入金额输入
             */

            @Override
            public void onItemClick(View view, int position) {
                // True for bill settlement (JS007 or JS008), so a non-counterparty type is refused
                // below instead of opening the calculator.
                boolean pjFlag = false;

                String jsfsBm = FormReceiptCache.NEW_FORM_RECEIPT.getJsfsBm();
                if ("JS007".equals(jsfsBm) || "JS008".equals(jsfsBm)) {
                    //票据结算，只能选择一种收款类型
                    pjFlag = true;
                    FormReceiptTypeActivity activity = (FormReceiptTypeActivity) context;
                    // With bill settlement only one detail is allowed; if the activity already
                    // holds any, the click returns before firstposition is updated.
                    if (activity.allDetails != null && activity.allDetails.size() > 0) {
                        FtspToast.showShort(activity, "票据结算的收款单据，只能选择一种收款类型！");
                        return;
                    }
                }

                //记录所选收款类型的位置

                firstposition = position;
                String wldwLx = wldw_list.get(position);

                if ("1".equals(wldwLx)) {

                    // Clearing the search box fires the TextWatcher, so the filter runs with an
                    // empty query before the fresh items are set.
                    listView2_layout_search_edit.setText("");
                    wldw_none.setVisibility(View.GONE);
                    listView2_layout.setVisibility(VISIBLE);
                    plateListView.setVisibility(VISIBLE);

                    listView2_layout_search.setVisibility(VISIBLE);
                    FormReceiptTypeActivity.wanglai_add_layout.setVisibility(VISIBLE);

                    // The rows are rebuilt from the cache on each click of such a type, replacing
                    // any narrowed search result.
                    List<FormDetailSub> details = FormDetailSub.fromWldws(FormCommonCache.ZT_WLDW_LIST);
                    detailSubAdapter.setItems(details);

                    detailSubAdapter.notifyDataSetChanged();
                } else {
                    // Hides the right panel and the activity's add layout, so no counterparty row
                    // stays on screen for a type that has none.
                    listView2_layout.setVisibility(GONE);

                    FormReceiptTypeActivity.wanglai_add_layout.setVisibility(GONE);

                    // Example: code JS007, no details yet, type flag "0": only the toast appears
                    // and no calculator opens.
                    if (pjFlag) {
                        //非往来核算的业务类型无法通过票据进行结算，请重新选择！
                        FtspToast.showShort(SysApplication.getInstance().getApplicationContext(), "非往来核算的业务类型无法通过票据进行结算，请重新选择！");
                    } else {
                        Bundle bundle = new Bundle();
                        // Here position and firstposition are equal, since firstposition was just
                        // set from it.
                        bundle.putString("ztSklxId", FormCommonCache.ZT_SKLX_LIST.get(position).getId());
                        ActivityUtil.startIntentBundleForResult(context, CalculatorActivity.class, bundle, FormReceiptTypeActivity.REQ_CODE_MONEY);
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
                String jsfsBm = FormReceiptCache.NEW_FORM_RECEIPT.getJsfsBm();
                // The single-detail rule is checked again because a counterparty row can be tapped
                // without clicking the type first.
                if ("JS007".equals(jsfsBm) || "JS008".equals(jsfsBm)) {
                    //票据结算，只能选择一种收款类型
                    FormReceiptTypeActivity activity = (FormReceiptTypeActivity) context;
                    if (activity.allDetails != null && activity.allDetails.size() > 0) {
                        FtspToast.showShort(activity, "票据结算的收款单据，只能选择一种收款类型！");
                        return;
                    }
                }
                // Marks the tapped row with the selected background.
                TextView choose_text = (TextView) view.findViewById(R.id.tv_contact_username);
                choose_text.setBackgroundResource(R.drawable.jiesuan_type_text_bg);
                wldw_none.setVisibility(View.GONE);

                Bundle bundle = new Bundle();
                bundle.putString("ztSklxId", FormCommonCache.ZT_SKLX_LIST.get(firstposition).getId());
                // The counterparty id comes from the adapter's current items at the clicked
                // position.
                bundle.putString("ztWldwId", detailSubAdapter.getItems().get(position).getId());
                // Unlike the payment view, no settlement code skips the calculator here; every
                // counterparty pick opens it with request code REQ_CODE_MONEY.
                ActivityUtil.startIntentBundleForResult(context, CalculatorActivity.class, bundle, FormReceiptTypeActivity.REQ_CODE_MONEY);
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

    /**
     * Both ViewBaseAction methods have empty bodies, so calling hide or show on this view has no
     * effect.
     */
    @Override
    public void hide() {
    }

    @Override
    public void show() {
    }

    @Override
    public void onClick(View v) {
        // Clearing the text re-runs the filter through the TextWatcher with an empty query, then
        // focus goes back to the search box.
        if (v == listView2_layout_search_edit_delete) {

            listView2_layout_search_edit.setText("");
            listView2_layout_search_edit.requestFocus();

        }
    }

}
