/*
 * Edits a receipt draft kept in the static FormReceiptCache.NEW_FORM_RECEIPT and saves it through
 * FtspDjxxService. initView copies the draft's settlement method, bank, note number, detail lines,
 * note and total into the views, and builds a two-column grid of settlement methods. Picking a
 * method either sets it on the draft at once or opens a picker activity, whose bank result comes
 * back through onActivityResult. The save and save-and-new buttons both go through insertData,
 * which checks the draft, stamps it with values from FormCommonCache and posts it as JSON. The
 * service answers on the shared handler, which refreshes lists, starts a new draft, rebuilds the
 * views or returns to ListFormActivity, depending on the message code.
 */
package com.calbero.android.ftsp.danjulibrary.fragment;

import android.app.Activity;
import android.content.Intent;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.calbero.android.ftsp.common.base.DanJuLuRuObjectFragment;
import com.calbero.android.ftsp.common.base.MoneyNumberFormat;
import com.calbero.android.ftsp.common.base.ObjectGridLayoutManager;
import com.calbero.android.ftsp.common.bean.danju.FtspDjJsfs;
import com.calbero.android.ftsp.common.bean.danju.FtspDjSkVO;
import com.calbero.android.ftsp.common.cache.danju.FormCommonCache;
import com.calbero.android.ftsp.common.cache.danju.FormReceiptCache;
import com.calbero.android.ftsp.common.service.FtspDjxxService;
import com.calbero.android.ftsp.danjulibrary.R;
import com.calbero.android.ftsp.danjulibrary.activity.BankNameActivity;
import com.calbero.android.ftsp.danjulibrary.activity.FormReceiptTypeActivity;
import com.calbero.android.ftsp.danjulibrary.activity.ListFormActivity;
import com.calbero.android.ftsp.danjulibrary.activity.WritePjNoActivity;
import com.calbero.android.ftsp.danjulibrary.adapter.FormDetailSumAdapter;
import com.calbero.android.ftsp.danjulibrary.adapter.FtspDjJsfsAdapter;
import com.calbero.android.ftsp.danjulibrary.bean.FormDetailSummary;
import com.calbero.android.ftsp.danjulibrary.view.ExpandableLayout;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.DialogUtil;
import com.calbero.android.ftsp.utils.StringUtils;
import com.calbero.android.ftsp.utils.application.SysApplication;
import com.calbero.android.ftsp.utils.base.FtspLog;
import com.calbero.android.ftsp.utils.base.FtspToast;
import com.calbero.android.ftsp.utils.constant.danju.FormCommonConst;

/**
 * Extends DanJuLuRuObjectFragment, from which save_btn, again_btn, headLeftBtn and showSaveDialog
 * are inherited; setOnClickListener overrides its hook so those buttons also route into onClick.
 */
public class ShouKuanLuRuFragment extends DanJuLuRuObjectFragment implements View.OnClickListener {
    SysApplication sysApp;
    private static final FtspLog log = FtspLog.getFtspLogInstance(ShouKuanLuRuFragment.class);
    private ExpandableLayout Expandable_Layout;
    private View shouKuanLuRuLayout;
    private TextView shouru_leixing_name_text;
    private TextView shouru_leixing_value;
    private ImageView shouru_leixing_arrow_down;
    private RelativeLayout jiesuanleixing_layout;
    private LinearLayout luruxiangqing_empty;
    private ListView luruxiangqing_listview;
    private EditText beizhuxinxi_value;
    public TextView hejijine_value;
    private TextView jiesuan_leixing_name_text;
    private LinearLayout shouru_leixing_add_view;
    private RecyclerView mRecyclerView;
    private TextView ztDhView;
    private FtspDjJsfsAdapter mAdapter;
    /**
     * True while the settlement grid is expanded; onClick flips it, and both a grid pick and
     * update() bring it back to false.
     */
    boolean clickAction = false;
    /**
     * Request code passed to BankNameActivity; onActivityResult reads the chosen method and bank
     * account under this code.
     */
    public static final int REQ_CODE_YHZH = 199;
    /**
     * Request code passed to WritePjNoActivity when the JS007 method is picked.
     */
    public static final int REQ_CODE_SD_PJ = 299;

    public LinearLayout shuijin;
    public TextView zengzhishui_value;
    private boolean toWriteAgain = false;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching, because the returned view is attached by the
        // framework; initView must run before setListener, since setListener uses views that
        // initView looks up.
        shouKuanLuRuLayout = inflater.inflate(R.layout.fragment_shoukuan_luru, container, false);
        initView();
        setListener();
        return shouKuanLuRuLayout;
    }

    /**
     * Does nothing before onCreateView has built the layout; an expanded grid is collapsed through
     * onClick first, so clickAction and the arrow icon are reset before the views are re-bound.
     */
    public void update() {
        if (shouKuanLuRuLayout != null) {
            if (clickAction) {
                Expandable_Layout.performClick();
            }
            initView();
        }
    }

    private void initView() {
        // Marks the current document type as SK and clears OLD_FORM_RECEIPT; an empty draft is
        // created on first use so the getters below never run on null.
        FormCommonCache.CURR_DJ_TYPE = FormCommonConst.SK;
        FormReceiptCache.OLD_FORM_RECEIPT = null;
        if (FormReceiptCache.NEW_FORM_RECEIPT == null) {
            FormReceiptCache.NEW_FORM_RECEIPT = new FtspDjSkVO();
        }
        FtspDjSkVO ftspDjSkVO = FormReceiptCache.NEW_FORM_RECEIPT;

        ztDhView = (TextView) shouKuanLuRuLayout.findViewById(R.id.tv_ztdh);
        // The document number comes from the cache if present, otherwise it is requested
        // asynchronously when an account-set id is known; the handler's REQ_CODE_ZTDH_SK case
        // re-runs initView, which then reads ZT_DH again. With both values empty the text keeps
        // its layout value.
        if(!StringUtils.isEmpty(FormReceiptCache.ZT_DH)) {
            ztDhView.setText(FormReceiptCache.ZT_DH);
        }else if(!StringUtils.isEmpty(FormCommonCache.CURR_ZT_ZTXX_ID)) {
            FtspDjxxService.getInstance().getZtdh(FormCommonCache.CURR_ZT_ZTXX_ID, FormCommonCache.CURR_KJQJ, "SK", handler);
        }
        shouru_leixing_name_text = (TextView) shouKuanLuRuLayout.findViewById(R.id.shouru_leixing_name_text);
        shouru_leixing_name_text.setText("结算类型");
        Expandable_Layout = (ExpandableLayout) shouKuanLuRuLayout.findViewById(R.id.Expandable_Layout);

        shouru_leixing_value = (TextView) shouKuanLuRuLayout.findViewById(R.id.shouru_leixing_value);
        shouru_leixing_arrow_down = (ImageView) shouKuanLuRuLayout.findViewById(R.id.shouru_leixing_arrow_down);
        // The summary joins method name, bank name and note number with "-", e.g. method "X", bank
        // "Y", note "001" gives "X-Y-001"; with nothing set the placeholder text is shown.
        String jsfsStr = "";
        if (!StringUtils.isEmpty(ftspDjSkVO.getJsfsBm())) {
            FtspDjJsfs jsfs = FormReceiptCache.SK_JSFS_MAP.get(ftspDjSkVO.getJsfsBm());
            jsfsStr += jsfs.getJsfsMc();
        }
        if (!StringUtils.isEmpty(ftspDjSkVO.getZtYhzhId())) {
            jsfsStr += "-" + FormCommonCache.ZT_YHZH_MAP.get(ftspDjSkVO.getZtYhzhId()).getYhMc();
        }
        if (!StringUtils.isEmpty(ftspDjSkVO.getPjNo())) {
            jsfsStr += "-" + ftspDjSkVO.getPjNo();
        }
        if (!StringUtils.isEmpty(jsfsStr)) {
            shouru_leixing_value.setText(jsfsStr);
        } else {
            shouru_leixing_value.setText("请选择");
        }
        shouru_leixing_add_view = (LinearLayout) shouKuanLuRuLayout.findViewById(R.id.shouru_leixing_add_view);
        // initView runs again from update() and handler case REQ_CODE_ZTDH_SK, so the old grid is removed first;
        // otherwise each run would stack another one.
        shouru_leixing_add_view.removeAllViews();
        LayoutInflater minflater = LayoutInflater.from(getActivity());

        // Inflated with no parent and added to shouru_leixing_add_view further down.
        RelativeLayout recyclerview = (RelativeLayout) minflater.inflate(R.layout.add_type_recyclerview, null);
        mRecyclerView = (RecyclerView) recyclerview.findViewById(R.id.id_recyclerview);
        GridLayoutManager mGridLayoutManager = new ObjectGridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        // Click handling reads the entry at the clicked position from the same SK_JSFS_LIST the
        // adapter is built on.
        mAdapter = new FtspDjJsfsAdapter(getActivity(), FormReceiptCache.SK_JSFS_LIST);
        FtspDjJsfsAdapter.OnItemClickLitener onItemClickLitener = new FtspDjJsfsAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                FtspDjJsfs jsfs = FormReceiptCache.SK_JSFS_LIST.get(position);
                // JS001 is applied to the draft on the spot; JS002 and JS007 open an activity for
                // more input, and any other code leaves the draft unchanged, though the grid still
                // collapses.
                if (jsfs.getJsfsBm().equals("JS001")) {
                    // 现金直接设置结算方式，其他结算方式需跳转录入
                    FormReceiptCache.NEW_FORM_RECEIPT.setJsfsBm(jsfs.getJsfsBm());
                    FormReceiptCache.NEW_FORM_RECEIPT.setPjNo(null);
                    // Cash uses no bank account, so an account from an earlier choice is dropped.
                    FormReceiptCache.NEW_FORM_RECEIPT.setZtYhzhId(null);
                    shouru_leixing_value.setText(jsfs.getJsfsMc());
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("jsfsBm", jsfs.getJsfsBm());
                    if (jsfs.getJsfsBm().equals("JS002")) {
                        // 跳转银行选择
                        ActivityUtil.startIntentBundleForResult(getActivity(), BankNameActivity.class, bundle, REQ_CODE_YHZH);
                    }
                    // isReceipted is set to true only for this picker, along with the jsfsBm
                    // already in the bundle.
                    if (jsfs.getJsfsBm().equals("JS007")) {
                        bundle.putBoolean("isReceipted", true);
                        ActivityUtil.startIntentBundleForResult(getActivity(), WritePjNoActivity.class, bundle, REQ_CODE_SD_PJ);
                    }
                }
                // Every pick collapses the grid and clears clickAction, so the next header tap
                // expands it again.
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

        jiesuan_leixing_name_text = (TextView) shouKuanLuRuLayout.findViewById(R.id.jiesuan_leixing_name_text);
        jiesuan_leixing_name_text.setText("收款类型");
        jiesuanleixing_layout = (RelativeLayout) shouKuanLuRuLayout.findViewById(R.id.jiesuanleixing_layout);

        luruxiangqing_empty = (LinearLayout) shouKuanLuRuLayout.findViewById(R.id.luruxiangqing_empty);
        luruxiangqing_listview = (ListView) shouKuanLuRuLayout.findViewById(R.id.luruxiangqing_listview);
        // The adapter stays null when there are no detail lines, so a re-run of initView also
        // clears a list that was shown before.
        FormDetailSumAdapter adapter = null;
        if (ftspDjSkVO.getMxList() != null && ftspDjSkVO.getMxList().size() > 0) {

            // 需要显示ListView的情况
            luruxiangqing_empty.setVisibility(View.GONE);
            luruxiangqing_listview.setVisibility(View.VISIBLE);

            adapter = new FormDetailSumAdapter(getActivity(), FormDetailSummary.fromReceiptDetails
                    (ftspDjSkVO.getMxList()));
        } else {
            // 不显示ListView的情况
            luruxiangqing_listview.setVisibility(View.GONE);
            luruxiangqing_empty.setVisibility(View.VISIBLE);
        }
        luruxiangqing_listview.setAdapter(adapter);
        luruxiangqing_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long index) {
            }
        });

        // The note is only copied from the EditText into the draft at specific points: before
        // FormReceiptTypeActivity opens and before saving. Typing alone does not update the draft.
        beizhuxinxi_value = (EditText) shouKuanLuRuLayout.findViewById(R.id.beizhuxinxi_value);
        beizhuxinxi_value.setText(ftspDjSkVO.getBz());

        hejijine_value = (TextView) shouKuanLuRuLayout.findViewById(R.id.hejijine_value);
        // The total shows the draft's getJeHj value, formatted by MoneyNumberFormat.
        hejijine_value.setText(MoneyNumberFormat.moneyFormat(ftspDjSkVO.getJeHj()));
    }

    private void setListener() {
        jiesuanleixing_layout.setOnClickListener(this);
        Expandable_Layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Opening the collection type screen needs a settlement method. The note is stored in the
        // draft, FormReceiptTypeActivity is started with this fragment's name, and the host
        // activity is finished.
        if (v == jiesuanleixing_layout) {
            if (FormReceiptCache.NEW_FORM_RECEIPT.getJsfsBm() == null) {
                FtspToast.showShort(getActivity(), "请选择结算类型");
            } else {
                FormReceiptCache.NEW_FORM_RECEIPT.setBz(beizhuxinxi_value.getText().toString());
                Bundle bundle = new Bundle();
                bundle.putString("activity_name", "ShouKuanLuRuFragment");
                ActivityUtil.startIntentBundle(getActivity(), FormReceiptTypeActivity.class, bundle);
                getActivity().finish();
            }
        } else if (v == Expandable_Layout) {
            // Each tap toggles between expanded and collapsed, and swaps the arrow icon to match.
            if (!clickAction) {
                Expandable_Layout.animationDown();
                clickAction = true;
                shouru_leixing_arrow_down.setBackgroundResource(R.drawable.icon_expander_up);
            } else {
                Expandable_Layout.animationUp();
                clickAction = false;
                shouru_leixing_arrow_down.setBackgroundResource(R.drawable.icon_expander_down);
            }
        } else if (v == save_btn) {
            // toWriteAgain decides what handler case REQ_CODE_SAVE_SK does after a successful save: leave and
            // refresh, or start a fresh draft on this screen.
            toWriteAgain = false;
            insertData();
        } else if (v == again_btn) {
            toWriteAgain = true;
            insertData();
        } else if (v == headLeftBtn) {
            checkData();
        }
    }

    @Override
    public void setOnClickListener() {
        save_btn.setOnClickListener(this);
        again_btn.setOnClickListener(this);
        headLeftBtn.setOnClickListener(this);
    }

    /**
     * Closes without asking when there is nothing to lose. That means no draft at all, or a draft
     * with neither a method nor any detail lines. A draft with a method but no lines, or with
     * lines but no method, brings up the save dialog.
     */
    public void checkData() {
        if (FormReceiptCache.NEW_FORM_RECEIPT == null ||
                (FormReceiptCache.NEW_FORM_RECEIPT.getJsfsBm() == null
                        && (FormReceiptCache.NEW_FORM_RECEIPT.getMxList() == null
                        || FormReceiptCache.NEW_FORM_RECEIPT.getMxList().size() <= 0))) {
            getActivity().finish();
        } else {
            showSaveDialog();
        }
    }

    public void insertData() {
        // Saving needs both a settlement method and at least one detail line; either gap shows the
        // same toast for 1000.
        if (FormReceiptCache.NEW_FORM_RECEIPT.getJsfsBm() == null) {
            FtspToast.showShort(getActivity(), "请录入完整的单据明细", 1000);
        } else {
            if (FormReceiptCache.NEW_FORM_RECEIPT.getMxList() != null && FormReceiptCache.NEW_FORM_RECEIPT.getMxList().size() != 0) {
                // The progress dialog opened here is closed by the handler's REQ_CODE_SAVE_SK
                // case.
                DialogUtil.showRoundProcessDialog(getActivity());
                // These fields are set just before serializing, so the JSON carries the current
                // number, note, account-set id and period.
                FormReceiptCache.NEW_FORM_RECEIPT.setZtdh(FormReceiptCache.ZT_DH);
                FormReceiptCache.NEW_FORM_RECEIPT.setBz(beizhuxinxi_value.getText().toString());
                FormReceiptCache.NEW_FORM_RECEIPT.setZtZtxxId(FormCommonCache.CURR_ZT_ZTXX_ID);
                FormReceiptCache.NEW_FORM_RECEIPT.setKjQj(FormCommonCache.CURR_KJQJ);
                // Gson serializes the whole draft object, and the reply is delivered to handler.
                FtspDjxxService.getInstance().saveFtspDj(new Gson().toJson(FormReceiptCache.NEW_FORM_RECEIPT),
                        FormCommonCache.CURR_ZT_ZTXX_ID, FormCommonConst.SK, handler);
            } else {
                FtspToast.showShort(getActivity(), "请录入完整的单据明细", 1000);
            }
        }
    }

    /**
     * Returns true for every key code, not only for back; back leads to checkData.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            checkData();
        }
        return true;
    }

    /**
     * Receives the replies of the service calls it is passed to; a message whose what matches no
     * case here is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FormCommonConst.REQ_CODE_SAVE_SK:
                    DialogUtil.closeRoundProcessDialog();
                    // arg1 equal to 1 means the save succeeded; otherwise msg.obj is shown as the
                    // error text.
                    if (msg.arg1 == 1) {
                        if (!toWriteAgain) {
                            // Clearing ZT_DH means a later initView requests a new number through
                            // getZtdh instead of reusing the saved document's number.
                            FormReceiptCache.ZT_DH = null;
                            //保存成功之后，刷新各类单据数据
                            FtspDjxxService.getInstance().selectFtspDjSk(FormCommonCache.CURR_KJQJ, FormCommonCache
                                    .CURR_ZT_ZTXX_ID,
                                    handler);
                            // Each refresh call passes this same handler, so their replies also
                            // arrive in this switch.
                            FtspDjxxService.getInstance().selectFtspDjXs(FormCommonCache.CURR_KJQJ, FormCommonCache
                                            .CURR_ZT_ZTXX_ID,
                                    handler);
                            FtspDjxxService.getInstance().selectFtspDjCg(FormCommonCache.CURR_KJQJ, FormCommonCache
                                            .CURR_ZT_ZTXX_ID,
                                    handler);
                            FtspDjxxService.getInstance().selectFtspDjFy(FormCommonCache.CURR_KJQJ, FormCommonCache
                                            .CURR_ZT_ZTXX_ID,
                                    handler);
                            FtspDjxxService.getInstance().selectFtspDjFk(FormCommonCache.CURR_KJQJ, FormCommonCache
                                            .CURR_ZT_ZTXX_ID,
                                    handler);
                            FtspDjxxService.getInstance().selectFtspDjQt(FormCommonCache.CURR_KJQJ, FormCommonCache
                                            .CURR_ZT_ZTXX_ID,
                                    handler);
                        } else {
                            // An empty draft replaces the saved one. A new number is requested,
                            // and the reply goes through this handler.
                            FormReceiptCache.NEW_FORM_RECEIPT = new FtspDjSkVO();
                            FtspDjxxService.getInstance().getZtdh(FormCommonCache.CURR_ZT_ZTXX_ID, FormCommonCache.CURR_KJQJ, "SK", handler);
                        }
                    } else {
                        FtspToast.showShort(getActivity(), (String) msg.obj);
                    }
                    break;
                // Rebuilds every view from the caches, including the newly fetched document
                // number.
                case FormCommonConst.REQ_CODE_ZTDH_SK:
                    initView();
                    break;
                // Opens ListFormActivity with this class's full name and check_position "3", then
                // closes the current activity.
                case FormCommonConst.REQ_CODE_LIST_SK:
                    /**
                     * 返回主界面ListFormActivity
                     */
                    Bundle bundle = new Bundle();
                    bundle.putString("activity_name", ShouKuanLuRuFragment.class.getName());
                    bundle.putString("check_position", "3");
                    ActivityUtil.startIntentBundle(getActivity(), ListFormActivity.class, bundle);
                    getActivity().finish();
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A toast with the request code is shown for every result before any case is checked.
        FtspToast.showShort(getActivity(), requestCode);
        // data is null when the started activity returns no intent, so the extras are only read
        // when it is present.
        Bundle bundle = data != null ? data.getExtras() : null;
        switch (requestCode) {
            case REQ_CODE_YHZH:
                // Applies only a RESULT_OK result that carries extras. The returned method code
                // and bank account id are stored, and the label is set to method name plus bank
                // name, e.g. "X-Y".
                if (resultCode == Activity.RESULT_OK && bundle != null) {
                    String jsfsBm = bundle.getString("jsfsBm");
                    String ztYhzhId = bundle.getString("ztYhzhId");
                    FormReceiptCache.NEW_FORM_RECEIPT.setJsfsBm(jsfsBm);
                    FormReceiptCache.NEW_FORM_RECEIPT.setZtYhzhId(ztYhzhId);
                    shouru_leixing_value.setText(FormReceiptCache.SK_JSFS_MAP.get(jsfsBm).getJsfsMc() + "-" + FormCommonCache.ZT_YHZH_MAP.get(ztYhzhId).getYhMc());
                }
                break;
        }
    }
}
