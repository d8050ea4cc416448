/*
 * A two-pane picker for settling a sale: the left list shows the payment methods held in
 * FormSaleCache.XS_JSFS_LIST, and the right list shows bank accounts or trading partners for the
 * chosen method. init inflates the layout, builds parallel lists from the cache, wires the method
 * adapter, then the sub-list adapter and its search box. Method JS001 opens CalculatorActivity at
 * once. Any other method fills the right pane, and a tap there opens the calculator with the
 * chosen id. firstposition carries the chosen method index from a left-pane click to a later
 * right-pane click.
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

import com.calbero.android.ftsp.common.bean.danju.FtspDjJsfs;
import com.calbero.android.ftsp.common.cache.danju.FormCommonCache;
import com.calbero.android.ftsp.common.cache.danju.FormSaleCache;
import com.calbero.android.ftsp.danjulibrary.R;
import com.calbero.android.ftsp.danjulibrary.activity.CalculatorActivity;
import com.calbero.android.ftsp.danjulibrary.activity.JieSuanLeiXingXiaoShouActivity;
import com.calbero.android.ftsp.danjulibrary.adapter.FormDetailSubAdapter;
import com.calbero.android.ftsp.danjulibrary.adapter.FormDetailTypeAdapter;
import com.calbero.android.ftsp.danjulibrary.bean.FormDetailSub;
import com.calbero.android.ftsp.utils.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

public class ViewMiddle_XiaoShou extends LinearLayout implements ViewBaseAction, View.OnClickListener {
    private ListView regionListView;
    private LinearLayout listView2_layout;
    private RelativeLayout listView2_layout_search;
    private EditText listView2_layout_search_edit;
    private RelativeLayout listView2_layout_search_edit_delete;
    public LinearLayout wldw_none;


    public ListView plateListView;
    public FormDetailSubAdapter detailSubAdapter;
    private FormDetailTypeAdapter formDetailTypeAdapter;
    /**
     * Starts empty and is handed to detailSubAdapter, so the right pane shows nothing until a
     * method is picked and setItems supplies rows.
     */
    public List<FormDetailSub> detailSubs = new ArrayList<>();
    private String id;
    private String jsfsBm;
    private String jsfsMc;
    /**
     * The three lists are filled together in init, so the same index refers to the same cache
     * entry in each.
     */
    private ArrayList<String> id_list = new ArrayList<>();
    private ArrayList<String> jsfsBm_list = new ArrayList<>();
    public ArrayList<String> jsfsMc_list = new ArrayList<>();
    private Context context;
    /**
     * Index of the last method clicked in the left pane; it stays 0 until a click, so a right-pane
     * tap before that uses the first method.
     */
    private int firstposition;

    public ViewMiddle_XiaoShou(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ViewMiddle_XiaoShou(Context context) {
        super(context);
        init(context);
        this.context = context;
    }


    /**
     * Both constructors call this, and it also assigns context, so the two-argument constructor
     * gets a context even though it sets none itself.
     */
    public void init(Context context) {
        this.context = context;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.view_region, this, true);

        regionListView = (ListView) findViewById(R.id.listView);//结算方式
        listView2_layout = (LinearLayout) findViewById(R.id.listView2_layout);
        listView2_layout_search = (RelativeLayout) findViewById(R.id.listView2_layout_search);//搜索布局
        listView2_layout_search_edit = (EditText) findViewById(R.id.listView2_layout_search_edit);//输入框
        listView2_layout_search_edit_delete = (RelativeLayout) findViewById(R.id.listView2_layout_search_edit_delete);//清除输入框内容
        listView2_layout_search_edit_delete.setOnClickListener(this);
        wldw_none = (LinearLayout) findViewById(R.id.wldw_none);//未搜索到联系人
        plateListView = (ListView) findViewById(R.id.listView2);

        //结算方式
        for (FtspDjJsfs jsfs : FormSaleCache.XS_JSFS_LIST) {
            // Each cache entry adds one element to every list in cache order, which keeps adapter
            // positions aligned with jsfsBm_list indices.
            id = jsfs.getId();
            id_list.add(id);

            jsfsBm = jsfs.getJsfsBm();
            jsfsBm_list.add(jsfsBm);

            jsfsMc = jsfs.getJsfsMc();
            jsfsMc_list.add(jsfsMc);
        }

        //结算方式
        formDetailTypeAdapter = new FormDetailTypeAdapter(context, jsfsMc_list, jsfsBm_list,
                R.drawable.choose_item_selected, R.color.danju_lib_white);
        formDetailTypeAdapter.setTextSize(14);
        regionListView.setAdapter(formDetailTypeAdapter);

        // detailSubAdapter is only created further down, but this callback runs on a later user
        // click, by which time init has assigned it.
        formDetailTypeAdapter.setOnItemClickListener(new FormDetailTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                firstposition = position;

                String jsfsBm = jsfsBm_list.get(position); //结算方式编码
                // JS001 needs no account or partner, so the right pane and the add button are
                // hidden and only jsfsBm is passed to the calculator.
                if ("JS001".equals(jsfsBm)) {
                    listView2_layout.setVisibility(GONE);
                    JieSuanLeiXingXiaoShouActivity.wanglai_add_layout.setVisibility(GONE);
                    Bundle bundle = new Bundle();
                    bundle.putString("jsfsBm", jsfsBm);
                    ActivityUtil.startIntentBundleForResult(context, CalculatorActivity.class, bundle, JieSuanLeiXingXiaoShouActivity.REQ_CODE_MONEY);
                } else {
                    // Setting the text fires the TextWatcher below, so the adapter is filtered
                    // with an empty query before new items are loaded.
                    listView2_layout_search_edit.setText("");//点击结算方式时置空输入框
                    wldw_none.setVisibility(GONE);
                    listView2_layout.setVisibility(VISIBLE);
                    plateListView.setVisibility(VISIBLE);
                    // JS002 lists bank accounts from FormCommonCache.ZT_YHZH_LIST with no search
                    // or add button. Every other code lists trading partners from ZT_WLDW_LIST
                    // with both.
                    if ("JS002".equals(jsfsBm)) {

                        listView2_layout_search.setVisibility(GONE);//银行账户无搜索功能
                        JieSuanLeiXingXiaoShouActivity.wanglai_add_layout.setVisibility(GONE); //追加按钮-联系人
                        detailSubAdapter.setItems(FormDetailSub.fromYhzhs(FormCommonCache.ZT_YHZH_LIST));
                        // setItems alone does not redraw the list, so the adapter is notified
                        // after each swap.
                        detailSubAdapter.notifyDataSetChanged();
                    } else {
                        listView2_layout_search.setVisibility(VISIBLE);
                        JieSuanLeiXingXiaoShouActivity.wanglai_add_layout.setVisibility(VISIBLE); //追加按钮-联系人
                        detailSubAdapter.setItems(FormDetailSub.fromWldws(FormCommonCache.ZT_WLDW_LIST));
                        detailSubAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        //二级列表
        detailSubAdapter = new FormDetailSubAdapter(context, R.layout.wldw_yhzh_search_item, detailSubs);
        plateListView.setFastScrollEnabled(true);
        plateListView.setAdapter(detailSubAdapter);

        plateListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows whose id is null do nothing when tapped.
                String chosenId = detailSubAdapter.getItems().get(position).getId();
                if (chosenId != null) {
                    // Marks the tapped row's name with the selected background before leaving for
                    // the calculator.
                    TextView choose_text = (TextView) view.findViewById(R.id.tv_contact_username);
                    choose_text.setBackgroundResource(R.drawable.jiesuan_type_text_bg);
                    Bundle bundle = new Bundle();
                    // The bundle key depends on the method: ztYhzhId for bank accounts (JS002) and
                    // ztWldwId for partners, so the calculator can tell the two kinds of id apart.
                    String jsfsBm = jsfsBm_list.get(firstposition);
                    if (jsfsBm.equals("JS002")) {
                        bundle.putString("ztYhzhId", chosenId);
                    } else {
                        bundle.putString("ztWldwId", chosenId);
                    }
                    bundle.putString("jsfsBm", jsfsBm); //结算方式编码
                    // Both paths use request code REQ_CODE_MONEY, so the activity hosting this view receives
                    // the result the same way.
                    ActivityUtil.startIntentBundleForResult(context, CalculatorActivity.class, bundle, JieSuanLeiXingXiaoShouActivity.REQ_CODE_MONEY);
                }
            }
        });

        listView2_layout_search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The query is trimmed, so leading or trailing spaces alone do not narrow the
                // list. The no-result layout is passed along with the query.
                detailSubAdapter.filter(s.toString().trim(), wldw_none);
            }
        });
        //二级列表End
    }

    @Override
    public void onClick(View v) {
        // Only the clear button registers this view as its click listener.
        if (v == listView2_layout_search_edit_delete) {
            listView2_layout_search_edit.setText("");
            // Focus goes back to the emptied field so the user can type again at once.
            listView2_layout_search_edit.requestFocus();
        }
    }

    /**
     * Nothing to do when the host shows or hides this view; both ViewBaseAction hooks are left
     * empty.
     */
    @Override
    public void show() {
    }

    @Override
    public void hide() {
    }
}
