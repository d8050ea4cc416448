/*
 * Runs the expense-entry screen: it inflates the form layout, fills it from the shared static
 * draft FormExpenseCache.NEW_FORM_EXPENSE, and writes the user's choices straight back into that
 * draft. initView() rebuilds every view from the draft, so the draft, not the views, carries state
 * between screens and between rebuilds. The settlement choice, the hasZzs switch and the note are
 * edited here, while the detail list is only displayed. Saving serializes the draft to JSON
 * through FtspDjxxService, and the handler then either starts a fresh draft or sends reload
 * requests, while a REQ_CODE_LIST_FY message opens the list screen and closes this one.
 */
package com.calbero.android.ftsp.danjulibrary.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.calbero.android.ftsp.common.base.DanJuLuRuObjectFragment;
import com.calbero.android.ftsp.common.base.MoneyNumberFormat;
import com.calbero.android.ftsp.common.base.ObjectGridLayoutManager;
import com.calbero.android.ftsp.common.bean.danju.FtspDjFyMx;
import com.calbero.android.ftsp.common.bean.danju.FtspDjFyVO;
import com.calbero.android.ftsp.common.bean.danju.FtspDjJsfs;
import com.calbero.android.ftsp.common.cache.danju.FormCommonCache;
import com.calbero.android.ftsp.common.cache.danju.FormExpenseCache;
import com.calbero.android.ftsp.common.cache.danju.FormReceiptCache;
import com.calbero.android.ftsp.common.service.FtspDjxxService;
import com.calbero.android.ftsp.danjulibrary.R;
import com.calbero.android.ftsp.danjulibrary.activity.BankNameActivity;
import com.calbero.android.ftsp.danjulibrary.activity.ChooseFtspZtWldwActivity;
import com.calbero.android.ftsp.danjulibrary.activity.FormExpenseTypeActivity;
import com.calbero.android.ftsp.danjulibrary.activity.ListFormActivity;
import com.calbero.android.ftsp.danjulibrary.adapter.FormDetailSumAdapter;
import com.calbero.android.ftsp.danjulibrary.adapter.FtspDjJsfsAdapter;
import com.calbero.android.ftsp.danjulibrary.bean.FormDetailSummary;
import com.calbero.android.ftsp.danjulibrary.view.ContainsEmojiEditText;
import com.calbero.android.ftsp.danjulibrary.view.ExpandableLayout;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.DialogUtil;
import com.calbero.android.ftsp.utils.DimensionUtil;
import com.calbero.android.ftsp.utils.StringUtils;
import com.calbero.android.ftsp.utils.base.FtspLog;
import com.calbero.android.ftsp.utils.base.FtspToast;
import com.calbero.android.ftsp.utils.constant.danju.FormCommonConst;

/**
 * 费用录入
 */
public class FeiYongLuRuFragment extends DanJuLuRuObjectFragment implements View.OnClickListener {

    private static final FtspLog log = FtspLog.getFtspLogInstance(FeiYongLuRuFragment.class);

    private View feiYongLuRuLayout;
    private TextView ztDhView;

    /**
     * True while the settlement panel is expanded. It is flipped by the Expandable_Layout click
     * branch and by a grid item click, and update() reads it to collapse the panel before
     * rebuilding.
     */
    boolean clickAction = false;

    private ExpandableLayout Expandable_Layout;

    private TextView shouru_leixing_name_text;
    /**
     * Reassigned on every initView() and written by the grid item click when JS001 is chosen.
     */
    public static TextView shouru_leixing_value;
    private ImageView shouru_leixing_arrow_down;
    private LinearLayout shouru_leixing_add_view;

    private RecyclerView mRecyclerView;
    private FtspDjJsfsAdapter mAdapter;

    private LinearLayout xiaoshoutuihui_layout;
    private TextView xiaoshoutuihui_name_text;
    private ImageView xiaoshoutuihui_iamge;
    private View xiaoshoutuihui_layout_line;

    private TextView jiesuan_leixing_name_text;
    private RelativeLayout jiesuanleixing_layout;

    private LinearLayout luruxiangqing_layout;
    private LinearLayout luruxiangqing_empty;
    private ListView luruxiangqing_listview;
    /**
     * Left null when the draft has no detail rows, so the list view gets no adapter and the empty
     * view shows instead.
     */
    FormDetailSumAdapter adapter = null;

    private ContainsEmojiEditText beizhuxinxi_value;
    public TextView hejijine_value;

    public LinearLayout shuijin;
    public TextView zengzhishui_value;


    /**
     * Request codes passed when opening the bank picker (JS002) and the party picker (JS009) for a
     * result.
     */
    public static final int REQ_CODE_YHZH = 366;
    public static final int REQ_CODE_WLDW = 367;

    /**
     * Set just before insertData() by the save and again buttons, and read when the save reply
     * arrives to decide between starting a new draft and reloading.
     */
    private boolean toWriteAgain = false;

    /**
     * All FtspDjxxService calls in this class pass this handler, so replies are dispatched here by
     * msg.what.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FormCommonConst.REQ_CODE_SAVE_FY:
                    // Closes the progress dialog opened in insertData() before either outcome is
                    // handled.
                    DialogUtil.closeRoundProcessDialog();
                    // arg1 == 1 is treated as a successful save, and any other value takes the
                    // failure branch.
                    if (msg.arg1 == 1) {
                        // For "save and again" the draft is replaced with an empty FtspDjFyVO and
                        // a new form number is requested. When REQ_CODE_ZTDH_FY arrives,
                        // initView() redraws the screen from that empty draft.
                        if (toWriteAgain) {

                            //读取最新动态单号
                            FormExpenseCache.NEW_FORM_EXPENSE = new FtspDjFyVO();
                            FtspDjxxService
                                    .getInstance()
                                    .getZtdh(
                                            FormCommonCache.CURR_ZT_ZTXX_ID,
                                            FormCommonCache.CURR_KJQJ,
                                            "FY",
                                            handler);

                        } else {
                            // Clearing ZT_DH means the next initView() cannot reuse the saved
                            // form's number and has to request a new one.
                            FormExpenseCache.ZT_DH = null;
                            //读取单据信息
                            FtspDjxxService
                                    .getInstance()
                                    .selectFtspDjFy(
                                            FormCommonCache.CURR_KJQJ,
                                            FormCommonCache.CURR_ZT_ZTXX_ID,
                                            handler);
                            // The same period and account id are used for each of the six select
                            // calls (Fy, Xs, Cg, Sk, Fk, Qt), and each reply comes back through
                            // this handler.
                            FtspDjxxService
                                    .getInstance()
                                    .selectFtspDjXs(
                                            FormCommonCache.CURR_KJQJ,
                                            FormCommonCache.CURR_ZT_ZTXX_ID,
                                            handler);
                            FtspDjxxService
                                    .getInstance()
                                    .selectFtspDjCg(
                                            FormCommonCache.CURR_KJQJ,
                                            FormCommonCache.CURR_ZT_ZTXX_ID,
                                            handler);
                            FtspDjxxService
                                    .getInstance()
                                    .selectFtspDjSk(
                                            FormCommonCache.CURR_KJQJ,
                                            FormCommonCache.CURR_ZT_ZTXX_ID,
                                            handler);
                            FtspDjxxService
                                    .getInstance()
                                    .selectFtspDjFk(
                                            FormCommonCache.CURR_KJQJ,
                                            FormCommonCache.CURR_ZT_ZTXX_ID,
                                            handler);
                            FtspDjxxService
                                    .getInstance()
                                    .selectFtspDjQt(
                                            FormCommonCache.CURR_KJQJ,
                                            FormCommonCache.CURR_ZT_ZTXX_ID,
                                            handler);
                        }
                    } else {
                        // On failure msg.obj is cast to String and shown as the error text, and
                        // the draft is left untouched so the user can retry.
                        FtspToast.showShort(getActivity(), (String) msg.obj);
                    }
                    break;
                case FormCommonConst.REQ_CODE_ZTDH_FY:
                    initView();
                    break;
                // Opens ListFormActivity with this class name and check_position "2", then
                // finishes the host activity so Back does not return to the saved form.
                case FormCommonConst.REQ_CODE_LIST_FY:
                    Bundle bundle = new Bundle();
                    bundle.putString("activity_name", FeiYongLuRuFragment.class.getName());
                    bundle.putString("check_position", "2");
                    ActivityUtil
                            .startIntentBundle(getActivity(),
                                    ListFormActivity.class, bundle);
                    getActivity().finish();
                    break;
                default:

                    break;
            }
        }


    };

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * initView() must run before setListener(), because the layouts that setListener() registers
     * are only looked up inside initView().
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        feiYongLuRuLayout = inflater.inflate(
                R.layout.fragment_feiyongluru, container, false);
        initView();
        setListener();
        return feiYongLuRuLayout;
    }

    /**
     * Redraws the form from the current draft after outside changes. It does nothing until
     * onCreateView has inflated the layout.
     */
    public void update() {

        if (feiYongLuRuLayout != null) {
            // performClick() goes through onClick's Expandable_Layout branch, which collapses the
            // panel and resets clickAction and the arrow icon before the rebuild.
            if (clickAction) {
                Expandable_Layout.performClick();
            }
            initView();
        }

    }

    private void initView() {

        // Type FY marks an expense form. insertData() sends the same FY to saveFtspDj, so the two
        // must change together.
        FormCommonCache.CURR_DJ_TYPE = FormCommonConst.FY;
        FormExpenseCache.OLD_FORM_EXPENSE = null;
        // After this point NEW_FORM_EXPENSE is never null, which later code in initView() and the
        // click handlers depends on.
        if (FormExpenseCache.NEW_FORM_EXPENSE == null) {
            FormExpenseCache.NEW_FORM_EXPENSE = new FtspDjFyVO();
        }
        FtspDjFyVO ftspDjFyVO = FormExpenseCache.NEW_FORM_EXPENSE;


        ztDhView = (TextView) feiYongLuRuLayout.findViewById(R.id.tv_ztdh);
        // A cached form number is shown directly. Otherwise one is requested, but only when an
        // account id is known, and its reply re-runs initView(). With neither, the text view keeps
        // its previous content.
        if (!StringUtils.isEmpty(FormExpenseCache.ZT_DH)) {
            ztDhView.setText(FormExpenseCache.ZT_DH);
        } else if (!StringUtils.isEmpty(FormCommonCache.CURR_ZT_ZTXX_ID)) {
            FtspDjxxService.getInstance().getZtdh(FormCommonCache.CURR_ZT_ZTXX_ID,
                    FormCommonCache.CURR_KJQJ, "FY", handler);
        }
        //-----------------------------结算方式------------------------------------------
        shouru_leixing_name_text = (TextView) feiYongLuRuLayout
                .findViewById(R.id.shouru_leixing_name_text);
        shouru_leixing_name_text.setText("结算类型");
        Expandable_Layout = (ExpandableLayout) feiYongLuRuLayout
                .findViewById(R.id.Expandable_Layout);
        shouru_leixing_value = (TextView) feiYongLuRuLayout
                .findViewById(R.id.shouru_leixing_value);

        shouru_leixing_arrow_down = (ImageView) feiYongLuRuLayout
                .findViewById(R.id.shouru_leixing_arrow_down);

        // The label joins the names that are set with "-". For example, a settlement code and a
        // bank account id with no party id give "<settlement name>-<bank name>". If none are set
        // the string stays empty and "请选择" is shown.
        String jsfsStr = "";
        if (!StringUtils.isEmpty(ftspDjFyVO.getJsfsBm())) {
            jsfsStr += FormExpenseCache.FY_JSFS_MAP.get(ftspDjFyVO
                    .getJsfsBm()).getJsfsMc();
        }
        if (!StringUtils.isEmpty(ftspDjFyVO.getZtYhzhId())) {
            jsfsStr += "-" + FormCommonCache.ZT_YHZH_MAP.get(ftspDjFyVO.getZtYhzhId())
                    .getYhMc();
        }

        if (!StringUtils.isEmpty(ftspDjFyVO.getZtWldwId())) {
            jsfsStr += "-" + FormCommonCache.ZT_WLDW_MAP.get(ftspDjFyVO.getZtWldwId())
                    .getDwMc();
        }

        if (!StringUtils.isEmpty(jsfsStr)) {
            shouru_leixing_value.setText(jsfsStr);
        } else {
            shouru_leixing_value.setText("请选择");
        }

        shouru_leixing_add_view = (LinearLayout) feiYongLuRuLayout
                .findViewById(R.id.shouru_leixing_add_view);
        // initView() runs again on update() and on message REQ_CODE_ZTDH_FY, so the old grid is removed first to
        // avoid stacking a second copy.
        shouru_leixing_add_view.removeAllViews();
        // Inflated with a null parent because the view is attached by hand to
        // shouru_leixing_add_view further down.
        LayoutInflater minflater = LayoutInflater.from(getActivity());
        RelativeLayout view = (RelativeLayout) minflater.inflate(
                R.layout.add_type_recyclerview, null);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.id_recyclerview);
        // The settlement grid has two columns and lists every entry of FY_JSFS_LIST.
        GridLayoutManager mGridLayoutManager = new ObjectGridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        // 为mRecyclerView设置Adapter
        mAdapter = new FtspDjJsfsAdapter(getActivity(),
                FormExpenseCache.FY_JSFS_LIST);
        FtspDjJsfsAdapter.OnItemClickLitener onItemClickLitener = new FtspDjJsfsAdapter.OnItemClickLitener() {

            @Override
            public void onItemLongClick(View view, int position) {
            }

            @Override
            public void onItemClick(View view, int position) {
                // position indexes FY_JSFS_LIST directly, the same list the adapter was built
                // from.
                FtspDjJsfs jsfs = FormExpenseCache.FY_JSFS_LIST.get(position);
                String jsfsBm = jsfs.getJsfsBm();
                // Only JS001 is stored in the draft here, and choosing it also clears any bank
                // account id and party id from an earlier choice.
                if (jsfsBm.equals("JS001")) {
                    shouru_leixing_value.setText(jsfs.getJsfsMc());
                    FormExpenseCache.NEW_FORM_EXPENSE.setJsfsBm(jsfsBm);
                    FormExpenseCache.NEW_FORM_EXPENSE.setZtYhzhId(null);
                    FormExpenseCache.NEW_FORM_EXPENSE.setZtWldwId(null);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("jsfsBm", jsfsBm);
                    // JS002 and JS009 open a picker for a result and do not touch the draft in
                    // this click. Any other code opens nothing, and only the panel closes.
                    if (jsfsBm.equals("JS002")) {
                        ActivityUtil
                                .startIntentBundleForResult(
                                        getActivity(),
                                        BankNameActivity.class,
                                        bundle,
                                        REQ_CODE_YHZH);
                    }
                    if (jsfsBm.equals("JS009")) {
                        ActivityUtil
                                .startIntentBundleForResult(
                                        getActivity(),
                                        ChooseFtspZtWldwActivity.class,
                                        bundle,
                                        REQ_CODE_WLDW);
                    }
                }
                // The panel collapses after every pick, and clickAction is reset so the next
                // header click expands it again.
                Expandable_Layout.animationUp();
                clickAction = false;
            }
        };
        mAdapter.setOnItemClickLitener(onItemClickLitener);
        mRecyclerView.setAdapter(mAdapter);
        shouru_leixing_add_view.addView(view);

        // ----------------------------------------------------------
        xiaoshoutuihui_layout = (LinearLayout) feiYongLuRuLayout
                .findViewById(R.id.xiaoshoutuihui_layout);
        xiaoshoutuihui_name_text = (TextView) feiYongLuRuLayout
                .findViewById(R.id.xiaoshoutuihui_name_text);
        xiaoshoutuihui_name_text.setText("含增值税");
        xiaoshoutuihui_iamge = (ImageView) feiYongLuRuLayout
                .findViewById(R.id.xiaoshoutuihui_iamge);
        // A non-zero header tax amount forces hasZzs on. For example, a loaded draft with ZzsSe
        // 12.5 and the flag false comes out with the flag true and the switch drawn on. Only a
        // zero amount with the flag false gives off.
        if (ftspDjFyVO.getZzsSe() != 0
                || FormExpenseCache.NEW_FORM_EXPENSE.isHasZzs()) {
            FormExpenseCache.NEW_FORM_EXPENSE.setHasZzs(true);
            xiaoshoutuihui_iamge.setBackgroundResource(R.drawable.switch_on);
        } else {
            FormExpenseCache.NEW_FORM_EXPENSE.setHasZzs(false);
            xiaoshoutuihui_iamge.setBackgroundResource(R.drawable.switch_off);
        }
        xiaoshoutuihui_layout_line = (View) feiYongLuRuLayout
                .findViewById(R.id.xiaoshoutuihui_layout_line);
        // ----------------------------------------------------------
        LinearLayout.LayoutParams luruxiangqing_empty_params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The left margin of 18 is in pixels, because LayoutParams margins are not converted from
        // dp.
        luruxiangqing_empty_params.setMargins(18, 0, 0, 0);
        jiesuan_leixing_name_text = (TextView) feiYongLuRuLayout
                .findViewById(R.id.jiesuan_leixing_name_text);
        jiesuan_leixing_name_text.setText("费用类型");
        jiesuanleixing_layout = (RelativeLayout) feiYongLuRuLayout
                .findViewById(R.id.jiesuanleixing_layout);
        luruxiangqing_layout = (LinearLayout) feiYongLuRuLayout
                .findViewById(R.id.luruxiangqing_layout);
        luruxiangqing_empty = (LinearLayout) feiYongLuRuLayout
                .findViewById(R.id.luruxiangqing_empty);
        luruxiangqing_listview = (ListView) feiYongLuRuLayout
                .findViewById(R.id.luruxiangqing_listview);
        // Reset on every rebuild so a list emptied since the last call does not keep the old
        // adapter.
        adapter = null;
        // Rows are summarized with or without tax columns according to hasZzs, which was settled
        // just above.
        if (ftspDjFyVO.getMxList() != null
                && ftspDjFyVO.getMxList().size() > 0) {
            luruxiangqing_empty.setVisibility(View.GONE);
            luruxiangqing_listview.setVisibility(View.VISIBLE);

            if (FormExpenseCache.NEW_FORM_EXPENSE.isHasZzs()) {
                adapter = new FormDetailSumAdapter(getActivity(),
                        FormDetailSummary.fromExpenseDetailsWithZzs(ftspDjFyVO.getMxList()));
            } else {
                adapter = new FormDetailSumAdapter(getActivity(),
                        FormDetailSummary.fromExpenseDetails(ftspDjFyVO.getMxList()));
            }
        } else {
            luruxiangqing_listview.setVisibility(View.GONE);
            luruxiangqing_empty.setVisibility(View.VISIBLE);
        }
        // With no details this sets a null adapter, clearing any rows left from an earlier
        // rebuild.
        luruxiangqing_listview.setAdapter(adapter);
        luruxiangqing_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapter, View view,
                                    int position, long index) {
            }
        });
        beizhuxinxi_value = (ContainsEmojiEditText) feiYongLuRuLayout
                .findViewById(R.id.beizhuxinxi_value);


        beizhuxinxi_value.setText(ftspDjFyVO.getBz());

        hejijine_value = (TextView) feiYongLuRuLayout
                .findViewById(R.id.hejijine_value);
        // The total is read from the draft's getJeHj() and formatted. It is not recomputed here
        // from the detail rows.
        hejijine_value
                .setText(MoneyNumberFormat.moneyFormat(ftspDjFyVO.getJeHj()));
        shuijin = (LinearLayout) feiYongLuRuLayout
                .findViewById(R.id.shuijin);
        zengzhishui_value = (TextView) feiYongLuRuLayout
                .findViewById(R.id.zengzhishui_value);

        // The tax row is shown only while hasZzs is on, and then it displays the header's ZzsSe.
        if (!FormExpenseCache.NEW_FORM_EXPENSE.isHasZzs()) {
            shuijin.setVisibility(View.GONE);
        } else {
            shuijin.setVisibility(View.VISIBLE);
            zengzhishui_value
                    .setText(MoneyNumberFormat.moneyFormat(ftspDjFyVO.getZzsSe()));
        }

        // The tax switch row exists only when CURR_ZZSNSLX is "2", and the detail area height
        // changes to make up for it: 162 dp with the switch row, 207 dp without.
        if ("2".equals(FormCommonCache.CURR_ZZSNSLX)) {
            xiaoshoutuihui_layout.setVisibility(View.VISIBLE);
            xiaoshoutuihui_layout_line.setVisibility(View.VISIBLE);
            luruxiangqing_empty_params.height = DimensionUtil.dp2px(getContext(), 162.0F);
            luruxiangqing_layout.setLayoutParams(luruxiangqing_empty_params);
        } else {
            xiaoshoutuihui_layout.setVisibility(View.GONE);
            xiaoshoutuihui_layout_line.setVisibility(View.GONE);
            luruxiangqing_empty_params.height = DimensionUtil.dp2px(getContext(), 207.0F);
            luruxiangqing_layout.setLayoutParams(luruxiangqing_empty_params);
        }

    }

    /**
     * Runs once from onCreateView. Because initView() looks these views up again on each rebuild,
     * the listeners stay attached only as long as it finds the same view instances.
     */
    private void setListener() {
        xiaoshoutuihui_layout.setOnClickListener(this);
        jiesuanleixing_layout.setOnClickListener(this);
        Expandable_Layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Flips hasZzs. Switching off sets the header ZzsSe and every detail's ZzsSe to 0.0 and
        // rebuilds the summary without tax columns.
        if (v == xiaoshoutuihui_layout) {
            if (FormExpenseCache.NEW_FORM_EXPENSE.isHasZzs()) {
                FormExpenseCache.NEW_FORM_EXPENSE.setHasZzs(false);
                shuijin.setVisibility(View.GONE);
                xiaoshoutuihui_iamge
                        .setBackgroundResource(R.drawable.switch_off);
                FormExpenseCache.NEW_FORM_EXPENSE.setZzsSe(0.0);
                if (FormExpenseCache.NEW_FORM_EXPENSE.getMxList() != null && FormExpenseCache.NEW_FORM_EXPENSE.getMxList().size() > 0) {
                    for (FtspDjFyMx detail : FormExpenseCache.NEW_FORM_EXPENSE.getMxList()) {
                        detail.setZzsSe(0.0);
                    }
                    adapter = new FormDetailSumAdapter(getActivity(),
                            FormDetailSummary.fromExpenseDetails(FormExpenseCache.NEW_FORM_EXPENSE
                                    .getMxList()));
                    luruxiangqing_listview.setAdapter(adapter);
                }
            } else {
                // Switching on only sets the flag and rebuilds with tax columns. Amounts zeroed by
                // an earlier switch-off stay 0.0.
                FormExpenseCache.NEW_FORM_EXPENSE.setHasZzs(true);
                shuijin.setVisibility(View.VISIBLE);
                xiaoshoutuihui_iamge
                        .setBackgroundResource(R.drawable.switch_on);
                if (FormExpenseCache.NEW_FORM_EXPENSE.getMxList() != null && FormExpenseCache.NEW_FORM_EXPENSE.getMxList().size() > 0) {
                    adapter = new FormDetailSumAdapter(getActivity(),
                            FormDetailSummary.fromExpenseDetailsWithZzs(FormExpenseCache.NEW_FORM_EXPENSE
                                    .getMxList()));
                    luruxiangqing_listview.setAdapter(adapter);
                }
            }
        }
        if (v == jiesuanleixing_layout) {
            // Choosing an expense type needs a settlement code first. Before leaving, the note is
            // copied into the static draft, because finishing the activity discards the edit box
            // and initView() later reads the note back from the draft.
            if (FormExpenseCache.NEW_FORM_EXPENSE.getJsfsBm() == null) {
                FtspToast.showShort(getActivity(), "请选择结算类型");
            } else {
                //保存单据至缓存
                FormExpenseCache.NEW_FORM_EXPENSE.setBz(beizhuxinxi_value.getText()
                        .toString());
                Bundle bundle = new Bundle();
                bundle.putString("activity_name", "FeiYongLuRuFragment");
                bundle.putBoolean("hasZzs", FormExpenseCache.NEW_FORM_EXPENSE.isHasZzs());
                ActivityUtil
                        .startIntentBundle(getActivity(),
                                FormExpenseTypeActivity.class, bundle);
                // The host activity is finished, so returning to this form goes through a new
                // screen that rebuilds from the cached draft.
                getActivity().finish();
            }
        } else if (v == Expandable_Layout) {
            // clickAction mirrors the panel state, so each click alternates between expanding and
            // collapsing and swaps the arrow icon to match.
            if (!clickAction) {
                Expandable_Layout.animationDown();
                clickAction = true;
                shouru_leixing_arrow_down
                        .setBackgroundResource(R.drawable.icon_expander_up);
            } else {
                Expandable_Layout.animationUp();
                clickAction = false;
                shouru_leixing_arrow_down
                        .setBackgroundResource(R.drawable.icon_expander_down);
            }
        } else if (v == save_btn) {
            // save_btn, again_btn and headLeftBtn are not declared here. Their clicks reach this
            // method through setOnClickListener() below.
            toWriteAgain = false;
            insertData();

        } else if (v == again_btn) {
            // "Again" saves like the plain save. Only the reply handling differs, and it resets to
            // an empty draft instead of reloading.
            toWriteAgain = true;
            insertData();
        } else if (v == headLeftBtn) {
            // The header back button shares the Back-key path through checkData().
            checkData();
        }

    }

    /**
     * Registers this fragment as the click listener for the three header buttons, so their clicks
     * reach onClick.
     */
    @Override
    public void setOnClickListener() {
        save_btn.setOnClickListener(this);
        again_btn.setOnClickListener(this);
        headLeftBtn.setOnClickListener(this);
    }

    public void checkData() {
        // The screen closes without asking only when there is no draft, or when it has neither a
        // settlement code nor any detail row. For example, a draft with JS001 chosen but no
        // details still gets the save dialog.
        if (FormExpenseCache.NEW_FORM_EXPENSE == null || (FormExpenseCache.NEW_FORM_EXPENSE != null && FormExpenseCache.NEW_FORM_EXPENSE.getJsfsBm() == null && (FormExpenseCache.NEW_FORM_EXPENSE.getMxList() == null || FormExpenseCache.NEW_FORM_EXPENSE.getMxList().size() == 0))) {
            getActivity().finish();
        } else {
            showSaveDialog();
        }
    }

    public void insertData() {
        // Both a missing settlement code and an empty detail list give the same toast, and no
        // request is sent in either case.
        if (FormExpenseCache.NEW_FORM_EXPENSE.getJsfsBm() == null) {
            FtspToast.showShort(getActivity(), "请录入完整的单据明细", 1000);
        } else {
            if (FormExpenseCache.NEW_FORM_EXPENSE.getMxList() == null || FormExpenseCache.NEW_FORM_EXPENSE.getMxList().size() == 0) {
                FtspToast.showShort(getActivity(), "请录入完整的单据明细", 1000);
            } else {

                // Closed by the handler on message REQ_CODE_SAVE_FY, whether the save succeeded or failed.
                DialogUtil.showRoundProcessDialog(getActivity());

                // The form number, note, account id and period are copied into the draft before
                // serializing, so the JSON holds the values current at save time.
                FormExpenseCache.NEW_FORM_EXPENSE.setZtdh(FormExpenseCache.ZT_DH);
                FormExpenseCache.NEW_FORM_EXPENSE.setBz(beizhuxinxi_value.getText()
                        .toString());

                FormExpenseCache.NEW_FORM_EXPENSE.setZtZtxxId(FormCommonCache.CURR_ZT_ZTXX_ID);
                FormExpenseCache.NEW_FORM_EXPENSE.setKjQj(FormCommonCache.CURR_KJQJ);
                // The whole draft, detail list included, is sent as one Gson JSON string with type
                // FY. The reply comes back as REQ_CODE_SAVE_FY through the handler.
                FtspDjxxService
                        .getInstance()
                        .saveFtspDj(
                                new Gson().toJson(FormExpenseCache.NEW_FORM_EXPENSE),
                                FormCommonCache.CURR_ZT_ZTXX_ID,
                                FormCommonConst.FY, handler);
            }
        }

    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs checkData(), which either finishes the activity or shows the save dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            checkData();
            return true;
        }
        // Keys other than Back also return true.
        return true;
    }

}
