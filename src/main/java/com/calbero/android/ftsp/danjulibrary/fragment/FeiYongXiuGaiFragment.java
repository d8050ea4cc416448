/*
 * Edits the expense form held in FormExpenseCache.NEW_FORM_EXPENSE, showing its account code,
 * settlement method, VAT switch, detail summary, remarks and totals. onCreateView inflates the
 * layout, initView fills every view from the cached form, and setListener then attaches clicks, so
 * initView must run first because it assigns the fields that setListener uses. The fragment and
 * the activities it starts share state only through static caches: the settlement grid, the VAT
 * switch and the expense-type row each write straight into the cached form object. update re-runs
 * initView against the same layout when the cached form changes.
 */
package com.calbero.android.ftsp.danjulibrary.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbero.android.ftsp.common.base.DanJuLuRuObjectFragment;
import com.calbero.android.ftsp.common.base.MoneyNumberFormat;
import com.calbero.android.ftsp.common.base.ObjectGridLayoutManager;
import com.calbero.android.ftsp.common.bean.danju.FtspDjFyMx;
import com.calbero.android.ftsp.common.bean.danju.FtspDjFyVO;
import com.calbero.android.ftsp.common.bean.danju.FtspDjJsfs;
import com.calbero.android.ftsp.common.cache.danju.FormCommonCache;
import com.calbero.android.ftsp.common.cache.danju.FormExpenseCache;
import com.calbero.android.ftsp.danjulibrary.R;
import com.calbero.android.ftsp.danjulibrary.activity.BankNameActivity;
import com.calbero.android.ftsp.danjulibrary.activity.ChooseFtspZtWldwActivity;
import com.calbero.android.ftsp.danjulibrary.activity.FormExpenseTypeActivity;
import com.calbero.android.ftsp.danjulibrary.adapter.FormDetailSumAdapter;
import com.calbero.android.ftsp.danjulibrary.adapter.FtspDjJsfsAdapter;
import com.calbero.android.ftsp.danjulibrary.bean.FormDetailSummary;
import com.calbero.android.ftsp.danjulibrary.view.ExpandableLayout;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.DimensionUtil;
import com.calbero.android.ftsp.utils.StringUtils;
import com.calbero.android.ftsp.utils.base.FtspLog;
import com.calbero.android.ftsp.utils.constant.danju.FormCommonConst;

public class FeiYongXiuGaiFragment extends DanJuLuRuObjectFragment implements View.OnClickListener {
    private static final FtspLog log = FtspLog.getFtspLogInstance(FeiYongXiuGaiFragment.class);

    private View feiYongXiuGaiLayout;
    /**
     * Public and static, so it can be reached without a fragment instance; each initView call
     * points it at the view in the newest inflated layout.
     */
    public static TextView shouru_leixing_value;

    private TextView ztDhView;

    private LinearLayout xiaoshoutuihui_layout;
    private ImageView xiaoshoutuihui_iamge;
    private TextView shouru_leixing_name_text;
    private TextView jiesuan_leixing_name_text;
    private TextView xiaoshoutuihui_name_text;
    private View xiaoshoutuihui_layout_line;
    private RelativeLayout jiesuanleixing_layout;
    private LinearLayout luruxiangqing_layout;
    private LinearLayout luruxiangqing_empty;
    private ListView luruxiangqing_listview;

    public LinearLayout shuijin;
    private LinearLayout shouru_leixing_add_view;
    private ExpandableLayout Expandable_Layout;

    /**
     * Tracks whether the settlement-method panel is expanded: animationDown sets it true, while
     * animationUp or picking an item sets it false.
     */
    boolean clickAction = false;

    private RecyclerView mRecyclerView;
    private FtspDjJsfsAdapter mAdapter; //结算方式

    private EditText beizhuxinxi_value;
    public TextView zengzhishui_value;
    public TextView hejijine_value;

    /**
     * Request codes passed with startIntentBundleForResult when a JS002 item opens the bank picker
     * or a JS009 item opens the counterparty picker.
     */
    public static final int REQ_CODE_YHZH = 366;
    public static final int REQ_CODE_WLDW = 367;


    /**
     * Stays null when the form has no detail lines, so the ListView is then given no adapter.
     */
    FormDetailSumAdapter adapter = null;


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        feiYongXiuGaiLayout = inflater.inflate(R.layout.fragment_feiyongluru, container, false);

        initView();
        setListener();


        return feiYongXiuGaiLayout;
    }

    /**
     * Rebinds only after onCreateView has inflated the layout, because initView calls findViewById
     * on it.
     */
    public void update() {
        if (feiYongXiuGaiLayout != null) {
            initView();
        }
    }

    private void initView() {

        // Records in the shared cache that the form being edited is an expense form.
        FormCommonCache.CURR_DJ_TYPE = FormCommonConst.FY;

        // With no working copy, the old form is reused as the same object rather than a copy, so
        // later edits also change OLD_FORM_EXPENSE; with neither present, editing starts from an
        // empty form.
        if (FormExpenseCache.NEW_FORM_EXPENSE == null) {
            if (FormExpenseCache.OLD_FORM_EXPENSE != null) {
                FormExpenseCache.NEW_FORM_EXPENSE = FormExpenseCache.OLD_FORM_EXPENSE;
            } else {
                FormExpenseCache.NEW_FORM_EXPENSE = new FtspDjFyVO();
            }
        }
        FtspDjFyVO ftspDjFyVO = FormExpenseCache.NEW_FORM_EXPENSE;
        ztDhView = feiYongXiuGaiLayout.findViewById(R.id.tv_ztdh);
        ztDhView.setText(ftspDjFyVO.getZtdh());


        shouru_leixing_name_text = (TextView) feiYongXiuGaiLayout.findViewById(R.id.shouru_leixing_name_text);
        shouru_leixing_name_text.setText("结算类型");
        Expandable_Layout = (ExpandableLayout) feiYongXiuGaiLayout.findViewById(R.id.Expandable_Layout);


        shouru_leixing_value = (TextView) feiYongXiuGaiLayout.findViewById(R.id.shouru_leixing_value);
        // The label suffix is the counterparty name, replaced by the bank name when both ids are
        // set; each id must exist in its map, or getDwMc/getYhMc is called on null.
        String wldwOrYhzh = null;
        if (!StringUtils.isEmpty(ftspDjFyVO.getZtWldwId())) {
            wldwOrYhzh = FormCommonCache.ZT_WLDW_MAP.get(ftspDjFyVO.getZtWldwId()).getDwMc();
        }
        if (!StringUtils.isEmpty(ftspDjFyVO.getZtYhzhId())) {
            wldwOrYhzh = FormCommonCache.ZT_YHZH_MAP.get(ftspDjFyVO.getZtYhzhId()).getYhMc();
        }
        // For example, a settlement name "A" with bank "B" shows "A-B"; with no counterparty and
        // no bank only "A" is shown.
        if (!StringUtils.isEmpty(wldwOrYhzh)) {
            shouru_leixing_value.setText(FormExpenseCache.FY_JSFS_MAP.get(ftspDjFyVO.getJsfsBm()).getJsfsMc() + "-" + wldwOrYhzh);
        } else {
            shouru_leixing_value.setText(FormExpenseCache.FY_JSFS_MAP.get(ftspDjFyVO.getJsfsBm()).getJsfsMc());

        }


        shouru_leixing_add_view = (LinearLayout) feiYongXiuGaiLayout.findViewById(R.id.shouru_leixing_add_view);
        // Clearing first keeps repeated initView calls (through update) from stacking one grid per
        // call.
        shouru_leixing_add_view.removeAllViews();
        LayoutInflater minflater = LayoutInflater.from(getActivity());
        RelativeLayout recyclerview = (RelativeLayout) minflater.inflate(R.layout.add_type_recyclerview, null);

        mRecyclerView = recyclerview.findViewById(R.id.id_recyclerview);
        //创建两列的网格LayoutManager
        GridLayoutManager mGridLayoutManager = new ObjectGridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(mGridLayoutManager);

        // 设置adapter
        mAdapter = new FtspDjJsfsAdapter(this.getActivity(), FormExpenseCache.FY_JSFS_LIST);
        // JS001 is stored at once and clears both linked ids; JS002 and JS009 only open a picker
        // with the code in the bundle and do not store it here, and any other code changes
        // nothing. In every case the panel then collapses.
        FtspDjJsfsAdapter.OnItemClickLitener onItemClickLitener = new FtspDjJsfsAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                FtspDjJsfs jsfs =  FormExpenseCache.FY_JSFS_LIST.get(position);
                String jsfsBm = jsfs.getJsfsBm();
                if (jsfsBm.equals("JS001")) {
                    shouru_leixing_value.setText(jsfs.getJsfsMc());
                    FormExpenseCache.NEW_FORM_EXPENSE.setJsfsBm(jsfsBm);
                    FormExpenseCache.NEW_FORM_EXPENSE.setZtYhzhId(null);
                    FormExpenseCache.NEW_FORM_EXPENSE.setZtWldwId(null);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("jsfsBm", jsfsBm);
                    if (jsfsBm.equals("JS002")) {
                        ActivityUtil.startIntentBundleForResult(FeiYongXiuGaiFragment.this.getActivity(), BankNameActivity.class, bundle, REQ_CODE_YHZH);
                    }
                    if (jsfsBm.equals("JS009")) {
                        ActivityUtil.startIntentBundleForResult(FeiYongXiuGaiFragment.this.getActivity(), ChooseFtspZtWldwActivity.class, bundle, REQ_CODE_WLDW);
                    }
                }
                Expandable_Layout.animationUp();
                clickAction = false;
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        };
        mAdapter.setOnItemClickLitener(onItemClickLitener);
        mRecyclerView.setAdapter(mAdapter);
        shouru_leixing_add_view.addView(recyclerview);

        xiaoshoutuihui_layout = (LinearLayout) feiYongXiuGaiLayout.findViewById(R.id.xiaoshoutuihui_layout);
        xiaoshoutuihui_name_text = (TextView) feiYongXiuGaiLayout.findViewById(R.id.xiaoshoutuihui_name_text);
        xiaoshoutuihui_name_text.setText("含增值税");
        xiaoshoutuihui_iamge = (ImageView) feiYongXiuGaiLayout.findViewById(R.id.xiaoshoutuihui_iamge);
        // The switch is on whenever the form has a non-zero tax amount or is already flagged. For
        // example, zzsSe 0.0 with the flag false gives off, while zzsSe 12.5 forces the flag to
        // true.
        if (ftspDjFyVO.getZzsSe() == 0.0 && !FormExpenseCache.NEW_FORM_EXPENSE.isHasZzs()) {
            FormExpenseCache.NEW_FORM_EXPENSE.setHasZzs(false);
            xiaoshoutuihui_iamge.setBackgroundResource(R.drawable.switch_off);
        } else {
            FormExpenseCache.NEW_FORM_EXPENSE.setHasZzs(true);
            xiaoshoutuihui_iamge.setBackgroundResource(R.drawable.switch_on);
        }

        xiaoshoutuihui_layout_line = feiYongXiuGaiLayout.findViewById(R.id.xiaoshoutuihui_layout_line);  //控制销售退回分割线

        // Shared layout params for the detail area. Its height is set further down from the
        // taxpayer type, and setMargins takes raw pixels, so 18 is not scaled by screen density.
        final LinearLayout.LayoutParams luruxiangqing_empty_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); // 录入详情设定LayoutParams
        luruxiangqing_empty_params.setMargins(18, 0, 0, 0);

        jiesuan_leixing_name_text = (TextView) feiYongXiuGaiLayout.findViewById(R.id.jiesuan_leixing_name_text);
        jiesuan_leixing_name_text.setText("费用类型");

        jiesuanleixing_layout = (RelativeLayout) feiYongXiuGaiLayout.findViewById(R.id.jiesuanleixing_layout);
        luruxiangqing_layout = (LinearLayout) feiYongXiuGaiLayout.findViewById(R.id.luruxiangqing_layout);
        luruxiangqing_empty = (LinearLayout) feiYongXiuGaiLayout.findViewById(R.id.luruxiangqing_empty);
        luruxiangqing_listview = (ListView) feiYongXiuGaiLayout.findViewById(R.id.luruxiangqing_listview);


        // Reset so that an adapter built by an earlier initView call is not kept when the form now
        // has no lines.
        adapter = null;
        if (ftspDjFyVO.getMxList() != null && ftspDjFyVO.getMxList().size() > 0) {
            luruxiangqing_empty.setVisibility(View.GONE);
            luruxiangqing_listview.setVisibility(View.VISIBLE);
            // The summary builder follows the VAT flag that was settled just above, so the list
            // and the switch agree.
            if (FormExpenseCache.NEW_FORM_EXPENSE.isHasZzs()) {
                adapter = new FormDetailSumAdapter(
                        getActivity(),
                        FormDetailSummary.fromExpenseDetailsWithZzs(ftspDjFyVO.getMxList())
                );
            } else {
                adapter = new FormDetailSumAdapter(
                        getActivity(),
                        FormDetailSummary.fromExpenseDetails(ftspDjFyVO.getMxList())
                );
            }
        } else {
            luruxiangqing_listview.setVisibility(View.GONE);
            luruxiangqing_empty.setVisibility(View.VISIBLE);
        }

        luruxiangqing_listview.setAdapter(adapter);

        luruxiangqing_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long index) {

            }
        });

        beizhuxinxi_value = (EditText) feiYongXiuGaiLayout.findViewById(R.id.beizhuxinxi_value);
        beizhuxinxi_value.setText(ftspDjFyVO.getBz());

        hejijine_value = (TextView) feiYongXiuGaiLayout.findViewById(R.id.hejijine_value);
        // Shows the form's stored total; this fragment does not recompute it from the detail
        // lines.
        hejijine_value.setText(MoneyNumberFormat.moneyFormat(ftspDjFyVO.getJeHj()));

        shuijin = (LinearLayout) feiYongXiuGaiLayout.findViewById(R.id.shuijin);
        zengzhishui_value = (TextView) feiYongXiuGaiLayout.findViewById(R.id.zengzhishui_value);
        // The tax row is visible only while the VAT flag is set, and its amount is filled only in
        // that case.
        if (!FormExpenseCache.NEW_FORM_EXPENSE.isHasZzs()) {
            shuijin.setVisibility(View.GONE);
        } else {
            shuijin.setVisibility(View.VISIBLE);
            zengzhishui_value.setText(MoneyNumberFormat.moneyFormat(ftspDjFyVO.getZzsSe()));
        }

        /***************************************************************************************************
         * 如果纳税人类型为一般纳税人，则显示含增值税布局，否则隐藏。
         **************************************************************************************************/
        if ("2".equals(FormCommonCache.CURR_ZZSNSLX)) { // 代表一般纳税人
            xiaoshoutuihui_layout.setVisibility(View.VISIBLE);
            xiaoshoutuihui_layout_line.setVisibility(View.VISIBLE);
            luruxiangqing_empty_params.height = DimensionUtil.dp2px(getContext(), 162); // 设定加号高度
            luruxiangqing_layout.setLayoutParams(luruxiangqing_empty_params); // 设定加号高度生效
        } else { // 否则隐藏
            xiaoshoutuihui_layout.setVisibility(View.GONE);
            xiaoshoutuihui_layout_line.setVisibility(View.GONE);
            luruxiangqing_empty_params.height = DimensionUtil.dp2px(getContext(), 207); // 设定加号高度
            luruxiangqing_layout.setLayoutParams(luruxiangqing_empty_params); // 设定加号高度生效
        }

    }


    /***************************************************************************************************
     * 监听
     **************************************************************************************************/
    private void setListener() {
        // These fields are assigned by initView, so this must run after it or setOnClickListener
        // is called on null.
        xiaoshoutuihui_layout.setOnClickListener(this); //含增值税
        jiesuanleixing_layout.setOnClickListener(this); //费用类型
        Expandable_Layout.setOnClickListener(this); //结算方式
    }

    @Override
    public void onClick(View v) {
        if (v == xiaoshoutuihui_layout) //含增值税
        {
            // Turning VAT off zeroes the tax on the form and on each detail line, then rebuilds
            // the summary without tax. Turning it on restores no amounts; it only switches to the
            // tax summary and shows the tax row.
            if (FormExpenseCache.NEW_FORM_EXPENSE.isHasZzs()) {
                FormExpenseCache.NEW_FORM_EXPENSE.setHasZzs(false);
                shuijin.setVisibility(View.GONE);
                xiaoshoutuihui_iamge.setBackgroundResource(R.drawable.switch_off);
                /** 专用发票金额与普通发票金额切换 */
                FormExpenseCache.NEW_FORM_EXPENSE.setZzsSe(0.00);
                if (FormExpenseCache.NEW_FORM_EXPENSE.getMxList() != null && FormExpenseCache.NEW_FORM_EXPENSE.getMxList().size() > 0) {
                    for (FtspDjFyMx detail : FormExpenseCache.NEW_FORM_EXPENSE.getMxList()) {
                        detail.setZzsSe(0.00);
                    }
                    adapter = new FormDetailSumAdapter(
                            getActivity(),
                            FormDetailSummary.fromExpenseDetails(FormExpenseCache.NEW_FORM_EXPENSE.getMxList())
                    );
                    luruxiangqing_listview.setAdapter(adapter);
                }

            } else {
                FormExpenseCache.NEW_FORM_EXPENSE.setHasZzs(true);
                shuijin.setVisibility(View.VISIBLE);
                xiaoshoutuihui_iamge.setBackgroundResource(R.drawable.switch_on);
                if (FormExpenseCache.NEW_FORM_EXPENSE.getMxList() != null && FormExpenseCache.NEW_FORM_EXPENSE.getMxList().size() > 0) {
                    adapter = new FormDetailSumAdapter(
                            getActivity(),
                            FormDetailSummary.fromExpenseDetailsWithZzs(FormExpenseCache.NEW_FORM_EXPENSE.getMxList())
                    );
                    luruxiangqing_listview.setAdapter(adapter);
                }
            }
        }

        if (v == jiesuanleixing_layout) //费用类型
        {
            // Remarks are copied into the cached form before leaving, because this activity is
            // finished right after and the EditText's text would otherwise be lost.
            FormExpenseCache.NEW_FORM_EXPENSE.setBz(beizhuxinxi_value.getText().toString());
            Bundle bundle = new Bundle();
            // The expense-type screen receives the current VAT flag and the name of this fragment,
            // which it can use to tell where it was opened from.
            bundle.putBoolean("hasZzs", FormExpenseCache.NEW_FORM_EXPENSE.isHasZzs());
            bundle.putString("activity_name", "FeiYongXiuGaiFragment");
            ActivityUtil.startIntentBundle(getActivity(), FormExpenseTypeActivity.class, bundle);
            getActivity().finish();

        } else if (v == Expandable_Layout) //结算方式
        {
            // Toggles the panel, and clickAction keeps the next tap going the other way.
            if (!clickAction) {
                Expandable_Layout.animationDown();
                clickAction = true;
            } else {
                Expandable_Layout.animationUp();
                clickAction = false;
            }
        }
    }

    @Override
    public void setOnClickListener() {
        // Sends clicks on the save and again buttons, declared in the base class, to this
        // fragment's onClick.
        save_btn.setOnClickListener(this);
        again_btn.setOnClickListener(this);
    }
}
