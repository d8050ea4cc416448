/*
 * Two-pane picker for a purchase settlement method. The left list shows the method names from
 * FormPurchaseCache.CG_JSFS_LIST. Choosing JS001 opens CalculatorActivity at once, JS002 fills the
 * right list with bank accounts, and any other code fills it with other parties. Choosing a
 * right-hand row opens CalculatorActivity with that row's id. The left click stores firstposition,
 * which the right click reads to find the method, and a search box filters the right list as its
 * text changes.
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

import com.calbero.android.ftsp.common.bean.danju.FtspDjDjlxJsfs;
import com.calbero.android.ftsp.common.cache.danju.FormCommonCache;
import com.calbero.android.ftsp.common.cache.danju.FormPurchaseCache;
import com.calbero.android.ftsp.danjulibrary.R;
import com.calbero.android.ftsp.danjulibrary.activity.CalculatorActivity;
import com.calbero.android.ftsp.danjulibrary.activity.JieSuanLeiXingCaiGouActivity;
import com.calbero.android.ftsp.danjulibrary.adapter.FormDetailSubAdapter;
import com.calbero.android.ftsp.danjulibrary.adapter.FormDetailTypeAdapter;
import com.calbero.android.ftsp.danjulibrary.bean.FormDetailSub;
import com.calbero.android.ftsp.utils.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

public class ViewMiddle_CaiGou extends LinearLayout implements ViewBaseAction, View.OnClickListener {
    private ListView regionListView;
    public ListView plateListView;
    public LinearLayout wldw_none;
    public FormDetailSubAdapter detailSubAdapter;
    public List<FormDetailSub> detailSubs = new ArrayList<FormDetailSub>();
    private Context context;
    private FormDetailTypeAdapter formDetailTypeAdapter;
    private LinearLayout listView2_layout;
    private RelativeLayout listView2_layout_search;
    private EditText listView2_layout_search_edit;
    private RelativeLayout listView2_layout_search_edit_delete;
    /**
     * Index of the last left-list choice; the right-list click uses it to look up the method code.
     */
    private int firstposition;
    private String id;
    /**
     * id_list, jsfsBm_list and jsfsMc_list are filled in the same loop, so one index refers to the
     * same cache entry in all three.
     */
    private ArrayList<String> id_list = new ArrayList<>();
    private String jsfsBm;
    private ArrayList<String> jsfsBm_list = new ArrayList<>();
    public ArrayList<String> jsfsMc_list = new ArrayList<>();
    private String jsfsMc;

    public ViewMiddle_CaiGou(Context context, AttributeSet attrs) {
            super(context, attrs);
            init(context);
    }

    public ViewMiddle_CaiGou(Context context) {
        super(context);
        init(context);
        this.context = context;
    }


    public void init(final Context context) {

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

        // After the loop, id, jsfsBm and jsfsMc hold the values of the last entry.
        for (FtspDjDjlxJsfs jsfsCommon : FormPurchaseCache.CG_JSFS_LIST) {
            id = jsfsCommon.getId();
            id_list.add(id);

            jsfsBm = jsfsCommon.getJsfsBm();
            jsfsBm_list.add(jsfsBm);

            jsfsMc = jsfsCommon.getJsfsMc();
            jsfsMc_list.add(jsfsMc);
        }

        // Names and codes are passed as parallel lists, so a left-click position indexes
        // jsfsBm_list with the same numbering.
        formDetailTypeAdapter = new FormDetailTypeAdapter(context, jsfsMc_list, jsfsBm_list ,R.drawable.choose_item_selected, R.color.danju_lib_white);
        formDetailTypeAdapter.setTextSize(14f);
        regionListView.setAdapter(formDetailTypeAdapter);

        // This listener runs only on clicks after init has returned, so detailSubAdapter, which is
        // created further down, exists by the time it is used.
        formDetailTypeAdapter.setOnItemClickListener(new FormDetailTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                firstposition = position;
                String jsfsBm = jsfsBm_list.get(position);

                // JS001 hides the right pane and opens CalculatorActivity directly with request
                // code REQ_CODE_MONEY.
                if ("JS001".equals(jsfsBm)) {
                    listView2_layout.setVisibility(View.GONE);
                    // wanglai_add_layout is a static field of JieSuanLeiXingCaiGouActivity and
                    // must already be set by that activity, or this line and the ones in the
                    // branches below throw.
                    JieSuanLeiXingCaiGouActivity.wanglai_add_layout.setVisibility(View.GONE);
                    Bundle bundle = new Bundle();
                    bundle.putString("jsfsBm", jsfsBm);
                    ActivityUtil.startIntentBundleForResult(context, CalculatorActivity.class, bundle, JieSuanLeiXingCaiGouActivity.REQ_CODE_MONEY);
                } else {

                    // Clearing the search box fires the watcher below, which filters the current
                    // items with an empty query before they are replaced.
                    listView2_layout_search_edit.setText("");
                    wldw_none.setVisibility(View.GONE);
                    //控制显示默认搜索布局
                    listView2_layout.setVisibility(View.VISIBLE);
                    plateListView.setVisibility(View.VISIBLE);
                    if("JS002".equals(jsfsBm)){
                        // Bank accounts get no search box and no add layout; other parties get
                        // both.
                        listView2_layout_search.setVisibility(View.GONE);
                        JieSuanLeiXingCaiGouActivity.wanglai_add_layout.setVisibility(View.GONE);
                        detailSubAdapter.setItems(FormDetailSub.fromYhzhs(FormCommonCache.ZT_YHZH_LIST));
                        detailSubAdapter.notifyDataSetChanged();
                    }else{
                        listView2_layout_search.setVisibility(View.VISIBLE);
                        JieSuanLeiXingCaiGouActivity.wanglai_add_layout.setVisibility(View.VISIBLE);
                        detailSubAdapter.setItems(FormDetailSub.fromWldws(FormCommonCache.ZT_WLDW_LIST));
                        detailSubAdapter.notifyDataSetChanged();
                    }

                }

            }
        });

        detailSubAdapter = new FormDetailSubAdapter(context, R.layout.wldw_yhzh_search_item, detailSubs);

        plateListView.setFastScrollEnabled(true);
        plateListView.setAdapter(detailSubAdapter);
        plateListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Marks the tapped row's name with the selected background before opening the
                // calculator.
                TextView choose_text = (TextView) view.findViewById(R.id.tv_contact_username);
                choose_text.setBackgroundResource(R.drawable.jiesuan_type_text_bg);
                Bundle bundle = new Bundle();
                String jsfsBm = jsfsBm_list.get(firstposition);
                // The id comes from the adapter's current item list at the clicked position, and
                // the method code comes from the left-list choice.
                String chosenId = detailSubAdapter.getItems().get(position).getId();

                // The id goes under ztYhzhId for JS002 and under ztWldwId otherwise. Both paths
                // use request code REQ_CODE_MONEY, the same as JS001.
                if(jsfsBm.equals("JS002")){
                    bundle.putString("ztYhzhId", chosenId);

                }else{
                    bundle.putString("ztWldwId", chosenId);
                }
                bundle.putString("jsfsBm", jsfsBm);
                ActivityUtil.startIntentBundleForResult(context, CalculatorActivity.class, bundle, JieSuanLeiXingCaiGouActivity.REQ_CODE_MONEY);
            }
        });

        //控制文本输入框改变监听事件
        listView2_layout_search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed query and wldw_none go to the adapter on every edit, including the
                // empty text set by a method switch or by the clear button.
                detailSubAdapter.filter(s.toString().trim(),wldw_none);

            }
        });

    }

    @Override
    public void onClick(View v) {
        // The clear button empties the box, which makes the watcher filter again with an empty
        // query, then gives focus back to the box.
        if (v == listView2_layout_search_edit_delete) {
            listView2_layout_search_edit.setText("");
            listView2_layout_search_edit.requestFocus();
        }
    }

    /**
     * Both ViewBaseAction callbacks do nothing in this class.
     */
    @Override
    public void hide() {

    }

    @Override
    public void show() {

    }
}
