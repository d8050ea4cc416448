/*
 * Drives the entry screen for an FK voucher by binding its views to the shared form object
 * FormPaymentCache.NEW_FORM_PAYMENT and submitting that object through FtspDjxxService. initView
 * creates the form if absent, requests a voucher number when none is cached, and rebuilds the
 * two-column grid of settlement methods; onCreateView runs it before setListener, and update
 * reruns it. Service replies all arrive on one handler: a voucher number reruns initView, and a
 * save either starts a fresh form or clears the number and issues six list queries. Both the back
 * key and the header left button go through checkData.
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
import com.calbero.android.ftsp.common.bean.danju.FtspDjFkVO;
import com.calbero.android.ftsp.common.bean.danju.FtspDjJsfs;
import com.calbero.android.ftsp.common.cache.danju.FormCommonCache;
import com.calbero.android.ftsp.common.cache.danju.FormPaymentCache;
import com.calbero.android.ftsp.common.service.FtspDjxxService;
import com.calbero.android.ftsp.danjulibrary.R;
import com.calbero.android.ftsp.danjulibrary.activity.BankNameActivity;
import com.calbero.android.ftsp.danjulibrary.activity.ChoosePjNoActivity;
import com.calbero.android.ftsp.danjulibrary.activity.FormPaymentTypeActivity;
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
 * Entry screen for a payment voucher (type FK). The form lives in FormPaymentCache.NEW_FORM_PAYMENT
 * rather than in this fragment, so it survives the activities this screen opens or finishes into.
 */
public class FuKuanLuRuFragment extends DanJuLuRuObjectFragment implements
        View.OnClickListener {
    /**
     * Root view inflated in onCreateView; it stays null until then, and update checks it before
     * touching any child view.
     */
    private View fuKuanLuRuLayout;

    // 收入类型
    private TextView shouru_leixing_name_text;
    /**
     * Header that toggles the settlement-method grid; whether it is expanded is tracked in
     * clickAction, not read back from the view.
     */
    private ExpandableLayout Expandable_Layout;
    /**
     * Shows the chosen method name, followed by the bank name and the getPjNo value when set, each
     * joined with "-".
     */
    private TextView shouru_leixing_value;
    private ImageView shouru_leixing_arrow_down;
    //交易方式列表

    private RecyclerView mRecyclerView;
    /**
     * Rebuilt on every initView over FormPaymentCache.FK_JSFS_LIST, so an item position indexes
     * that same list.
     */
    private FtspDjJsfsAdapter mAdapter;

    /**
     * Emptied and refilled on every initView, so repeated calls replace the grid instead of
     * stacking copies.
     */
    private LinearLayout shouru_leixing_add_view;
    // 结算类型
    private TextView jiesuan_leixing_name_text;
    /**
     * Tapping it opens FormPaymentTypeActivity, but only once a settlement method has been stored
     * in the form.
     */
    private RelativeLayout jiesuanleixing_layout;
    private TextView ztDhView; //付款单号
    // 明细空
    private LinearLayout luruxiangqing_empty;

    // 明细不为空
    private ListView luruxiangqing_listview;

    // 备注信息
    private EditText beizhuxinxi_value;

    // 合计金额
    public TextView hejijine_value;

    private SysApplication sysApp;
    /**
     * True while the grid is expanded; onClick toggles it, an item click resets it, and update
     * reads it to collapse the grid before rebinding.
     */
    boolean clickAction = false;
    /**
     * Chooses what a successful save does: again_btn sets it to true, which starts a new form, and
     * save_btn sets it to false, which leads to the list screen.
     */
    private boolean toWriteAgain = false;
    /**
     * Request codes passed with BankNameActivity, WritePjNoActivity and ChoosePjNoActivity
     * respectively when an item click starts them for a result.
     */
    public static final int REQ_CODE_YHZH = 198;
    public static final int REQ_CODE_KC_PJ = 298;
    public static final int REQ_CODE_SD_PJ = 597;
    private static final FtspLog log = FtspLog.getFtspLogInstance(FuKuanLuRuFragment.class);

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fuKuanLuRuLayout = inflater.inflate(R.layout.fragment_fukuan_luru,
                container, false);
        // initView has to run first, because setListener uses jiesuanleixing_layout and
        // Expandable_Layout, which initView looks up.
        initView();
        setListener();
        return fuKuanLuRuLayout;
    }

    /**
     * Rebinds the screen from the cache and does nothing before onCreateView. When the grid is
     * open, performClick goes through onClick's collapse branch, so clickAction and the arrow icon
     * are reset before initView runs.
     */
    public void update() {
        if (null == fuKuanLuRuLayout) {
        } else {
            if (clickAction) {
                Expandable_Layout.performClick();
            }
            initView(); //重新初始化一下
        }
    }

    private void initView() {
        // Marks FK as the current voucher type and clears OLD_FORM_PAYMENT. An existing
        // NEW_FORM_PAYMENT is reused, so entries made before another activity opened are shown
        // again.
        FormCommonCache.CURR_DJ_TYPE = FormCommonConst.FK; // 付款单据
        //NEW_FORM_PAYMENT为空时在此处生成
        FormPaymentCache.OLD_FORM_PAYMENT = null;
        if(FormPaymentCache.NEW_FORM_PAYMENT==null){
            FormPaymentCache.NEW_FORM_PAYMENT = new FtspDjFkVO();
        }
        FtspDjFkVO ftspDjFkVO = FormPaymentCache.NEW_FORM_PAYMENT;
        ztDhView = (TextView) fuKuanLuRuLayout.findViewById(R.id.tv_ztdh);
        // A cached ZT_DH is shown directly. Otherwise a number is requested, but only when
        // CURR_ZT_ZTXX_ID is set, and its REQ_CODE_ZTDH_FK reply makes the handler run initView
        // again.
        if (!StringUtils.isEmpty(FormPaymentCache.ZT_DH)) {
            ztDhView.setText(FormPaymentCache.ZT_DH);
        } else {
            //查询单号
            if(!StringUtils.isEmpty(FormCommonCache.CURR_ZT_ZTXX_ID)){
                FtspDjxxService.getInstance().getZtdh(FormCommonCache.CURR_ZT_ZTXX_ID, FormCommonCache.CURR_KJQJ,"FK",handler);
            }
        }
        shouru_leixing_name_text = (TextView) fuKuanLuRuLayout.findViewById(R.id.shouru_leixing_name_text);
        shouru_leixing_name_text.setText("结算类型");
        Expandable_Layout = (ExpandableLayout) fuKuanLuRuLayout.findViewById(R.id.Expandable_Layout);
        shouru_leixing_value = (TextView) fuKuanLuRuLayout.findViewById(R.id.shouru_leixing_value);
        shouru_leixing_arrow_down = (ImageView) fuKuanLuRuLayout.findViewById(R.id.shouru_leixing_arrow_down);

        // Builds the summary from whichever parts are set. For example, method "A", bank "B" and
        // number "123" give "A-B-123", and a number alone gives "-123". An empty result falls back
        // to the placeholder text.
        String jsfsStr = "";
        if (!StringUtils.isEmpty(ftspDjFkVO.getJsfsBm())) {
            jsfsStr += FormPaymentCache.FK_JSFS_MAP.get(ftspDjFkVO.getJsfsBm()).getJsfsMc();
        }
        if (!StringUtils.isEmpty(ftspDjFkVO.getZtYhzhId())) {
            jsfsStr += "-" + FormCommonCache.ZT_YHZH_MAP.get(ftspDjFkVO.getZtYhzhId()).getYhMc();
        }
        if(!StringUtils.isEmpty(ftspDjFkVO.getPjNo())){
            jsfsStr += "-" + ftspDjFkVO.getPjNo();
        }
        if (!StringUtils.isEmpty(jsfsStr)) {
            shouru_leixing_value.setText(jsfsStr);
        } else {
            shouru_leixing_value.setText("请选择");
        }
        shouru_leixing_add_view = (LinearLayout) fuKuanLuRuLayout.findViewById(R.id.shouru_leixing_add_view);
        // Clears the grid inflated by any earlier initView before the freshly inflated layout is
        // added below.
        shouru_leixing_add_view.removeAllViews();
        LayoutInflater minflater = LayoutInflater.from(getActivity());
        final RelativeLayout recyclerview = (RelativeLayout) minflater.inflate(R.layout.add_type_recyclerview, null);
        mRecyclerView = (RecyclerView) recyclerview.findViewById(R.id.id_recyclerview);

            // ObjectGridLayoutManager lays the methods out in two columns.
            GridLayoutManager mGridLayoutManager = new ObjectGridLayoutManager(getActivity(), 2);
            mRecyclerView.setLayoutManager(mGridLayoutManager);
            mAdapter = new FtspDjJsfsAdapter(getActivity(), FormPaymentCache.FK_JSFS_LIST);

        FtspDjJsfsAdapter.OnItemClickLitener onItemClickLitener = new FtspDjJsfsAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // The code JS001 is written straight into the form, clearing the bank account and
                // number. Any other code only opens an activity carrying jsfsBm (JS002, JS008 and
                // JS007 each open a different one, and other codes open none), and the form is
                // left unchanged here. In every case the grid collapses.
                FtspDjJsfs jsfs = FormPaymentCache.FK_JSFS_LIST.get(position);
                if(jsfs.getJsfsBm().equals("JS001")){
                    FormPaymentCache.NEW_FORM_PAYMENT.setJsfsBm(jsfs.getJsfsBm());
                    FormPaymentCache.NEW_FORM_PAYMENT.setPjNo(null);
                    FormPaymentCache.NEW_FORM_PAYMENT.setZtYhzhId(null);
                    shouru_leixing_value.setText(jsfs.getJsfsMc());
                }else{
                    Bundle bundle = new Bundle();
                    bundle.putString("jsfsBm", jsfs.getJsfsBm());
                    if(jsfs.getJsfsBm().equals("JS002")){
                        ActivityUtil.startIntentBundleForResult(getActivity(), BankNameActivity.class, bundle,REQ_CODE_YHZH);
                    }
                    if(jsfs.getJsfsBm().equals("JS008")){
                        ActivityUtil.startIntentBundleForResult(getActivity(), WritePjNoActivity.class, bundle,REQ_CODE_KC_PJ);
                    }
                    if(jsfs.getJsfsBm().equals("JS007")){
                        bundle.putString("title",jsfs.getJsfsMc());
                        bundle.putBoolean("toChooseSdList",true);
                        ActivityUtil.startIntentBundleForResult(getActivity(), ChoosePjNoActivity.class, bundle,REQ_CODE_SD_PJ);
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

        jiesuan_leixing_name_text = (TextView) fuKuanLuRuLayout.findViewById(R.id.jiesuan_leixing_name_text);
        jiesuan_leixing_name_text.setText("付款类型");
        jiesuanleixing_layout = (RelativeLayout) fuKuanLuRuLayout.findViewById(R.id.jiesuanleixing_layout);

        luruxiangqing_empty = (LinearLayout) fuKuanLuRuLayout.findViewById(R.id.luruxiangqing_empty);

        luruxiangqing_listview = (ListView) fuKuanLuRuLayout.findViewById(R.id.luruxiangqing_listview);
        FormDetailSumAdapter adapter = null;
        // A non-empty detail list is summarised through FormDetailSummary.fromPaymentDetails; a
        // null or empty list shows the empty placeholder instead.
        if (null != ftspDjFkVO.getMxList()&& ftspDjFkVO.getMxList().size() > 0) {
            luruxiangqing_empty.setVisibility(View.GONE);
            luruxiangqing_listview.setVisibility(View.VISIBLE);
            adapter = new FormDetailSumAdapter(getActivity(),FormDetailSummary.fromPaymentDetails(ftspDjFkVO.getMxList()));
        } else {
            luruxiangqing_listview.setVisibility(View.GONE);
            luruxiangqing_empty.setVisibility(View.VISIBLE);
        }
            // The adapter is null when there are no details, which also drops any adapter set by
            // an earlier initView.
            luruxiangqing_listview.setAdapter(adapter);
        luruxiangqing_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
                }
            });

        // 备注信息
        beizhuxinxi_value = (EditText) fuKuanLuRuLayout.findViewById(R.id.beizhuxinxi_value);
        // Restores the remark from the form. Edits are written back only when the type row is
        // tapped or insertData runs, so typing alone does not change the cache.
        beizhuxinxi_value.setText(ftspDjFkVO.getBz());

        // 合计金额
        hejijine_value = (TextView) fuKuanLuRuLayout.findViewById(R.id.hejijine_value);
        // The total comes from the form's getJeHj, formatted by MoneyNumberFormat.moneyFormat, not
        // summed here.
        hejijine_value.setText(MoneyNumberFormat.moneyFormat(ftspDjFkVO.getJeHj()));

    }

    /**
     * Wires the two views found by initView; the inherited buttons are wired separately in
     * setOnClickListener.
     */
    private void setListener() {
        jiesuanleixing_layout.setOnClickListener(this);
        Expandable_Layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == jiesuanleixing_layout) {
            // Saves the remark into the cached form before opening FormPaymentTypeActivity and
            // finishing, because the form has to outlive this activity.
            if(FormPaymentCache.NEW_FORM_PAYMENT.getJsfsBm() == null){
                FtspToast.showShort(getActivity(),"请选择结算类型");
            }else{
                FormPaymentCache.NEW_FORM_PAYMENT.setBz(beizhuxinxi_value.getText().toString());
                Bundle bundle = new Bundle();
                bundle.putString("activity_name", "FuKuanLuRuFragment");
                ActivityUtil.startIntentBundle(getActivity(), FormPaymentTypeActivity.class, bundle);
                getActivity().finish();
            }
        } else if (v == Expandable_Layout) {
            // Swaps between expanding and collapsing and keeps clickAction and the arrow icon in
            // step with that state.
            if (!clickAction) {
                Expandable_Layout.animationDown();
                clickAction = true;
                shouru_leixing_arrow_down.setBackgroundResource(R.drawable.icon_expander_up);
            } else {
                Expandable_Layout.animationUp();
                clickAction = false;
                shouru_leixing_arrow_down.setBackgroundResource(R.drawable.icon_expander_down);
            }
        }else if(v == save_btn){
            toWriteAgain = false;
            insertData();
        }else if(v == again_btn){
            toWriteAgain = true;
            insertData();
        }else if(v == headLeftBtn){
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
     * Leaves at once when the form is null or has neither a settlement method nor any detail row;
     * otherwise it calls showSaveDialog. For example, an empty detail list with a method set still
     * shows the dialog.
     */
    public void checkData(){
        if(FormPaymentCache.NEW_FORM_PAYMENT != null
                && (FormPaymentCache.NEW_FORM_PAYMENT.getJsfsBm() != null || (FormPaymentCache.NEW_FORM_PAYMENT.getMxList() != null && FormPaymentCache.NEW_FORM_PAYMENT.getMxList().size() > 0))){
            showSaveDialog();
        }else{
            getActivity().finish();
        }
    }
    //组装付款单的各项内容
    public void insertData(){
        // Validation needs both a settlement method and at least one detail row, and either gap
        // shows the same toast for 1000.
        if(FormPaymentCache.NEW_FORM_PAYMENT.getJsfsBm() == null){ //交易方式为空
            FtspToast.showShort(getActivity(),"请录入完整的单据明细",1000);
        }else if (FormPaymentCache.NEW_FORM_PAYMENT.getMxList() == null || FormPaymentCache.NEW_FORM_PAYMENT.getMxList().size() == 0){
            FtspToast.showShort(getActivity(),"请录入完整的单据明细",1000);
        }else {
            // The progress dialog stays open until the REQ_CODE_SAVE_FK reply closes it.
            DialogUtil.showRoundProcessDialog(getActivity());
            // Copies the voucher number, remark, ZTXX id and KJQJ into the form so that the Gson
            // JSON of the whole object carries them.
            FormPaymentCache.NEW_FORM_PAYMENT.setZtdh(FormPaymentCache.ZT_DH);
            FormPaymentCache.NEW_FORM_PAYMENT.setBz(beizhuxinxi_value.getText().toString());
            FormPaymentCache.NEW_FORM_PAYMENT.setZtZtxxId(FormCommonCache.CURR_ZT_ZTXX_ID);
            FormPaymentCache.NEW_FORM_PAYMENT.setKjQj(FormCommonCache.CURR_KJQJ);
            // FK is the same voucher type set in CURR_DJ_TYPE.
            FtspDjxxService.getInstance().saveFtspDj(new Gson().toJson(FormPaymentCache.NEW_FORM_PAYMENT), FormCommonCache.CURR_ZT_ZTXX_ID,FormCommonConst.FK,handler);
        }
    }

    /**
     * Handler() binds to the looper of the thread that builds the fragment. Every service call on
     * this screen passes this handler, and replies are told apart by msg.what.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // A voucher-number reply rebinds every view from the cache.
                case FormCommonConst.REQ_CODE_ZTDH_FK:
                    initView();
                    break;
                case FormCommonConst.REQ_CODE_SAVE_FK:
                    DialogUtil.closeRoundProcessDialog();
                    // arg1 equal to 1 means success; any other value shows msg.obj, cast to
                    // String, as a toast.
                    if(msg.arg1 == 1){
                        // In this branch the cached ZT_DH is not cleared, and the new number
                        // arrives through REQ_CODE_ZTDH_FK, which redraws the screen with the
                        // empty form.
                        if(toWriteAgain){
                            // An empty form replaces the saved one, and a new voucher number is
                            // requested for it.
                            FormPaymentCache.NEW_FORM_PAYMENT = new FtspDjFkVO(); //重新录入要新建一个
                            FtspDjxxService.getInstance().getZtdh(FormCommonCache.CURR_ZT_ZTXX_ID, FormCommonCache.CURR_KJQJ,"FK",handler);
                        }else{
                            // Clearing ZT_DH makes the next form request its own number. Of the
                            // six queries, only the REQ_CODE_LIST_FK reply is handled in this
                            // switch.
                            FormPaymentCache.ZT_DH = null;  //把之前的付款单号置空
                            FtspDjxxService.getInstance().selectFtspDjFk(FormCommonCache.CURR_KJQJ,FormCommonCache.CURR_ZT_ZTXX_ID,handler);
                            FtspDjxxService.getInstance().selectFtspDjXs(FormCommonCache.CURR_KJQJ, FormCommonCache.CURR_ZT_ZTXX_ID, handler);
                            FtspDjxxService.getInstance().selectFtspDjCg(FormCommonCache.CURR_KJQJ, FormCommonCache.CURR_ZT_ZTXX_ID, handler);
                            FtspDjxxService.getInstance().selectFtspDjSk(FormCommonCache.CURR_KJQJ, FormCommonCache.CURR_ZT_ZTXX_ID, handler);
                            FtspDjxxService.getInstance().selectFtspDjFy(FormCommonCache.CURR_KJQJ, FormCommonCache.CURR_ZT_ZTXX_ID, handler);
                            FtspDjxxService.getInstance().selectFtspDjQt(FormCommonCache.CURR_KJQJ, FormCommonCache.CURR_ZT_ZTXX_ID, handler);
                        }
                    }else{
                        FtspToast.showShort(getActivity(),(String)msg.obj);
                    }
                    break;
                // Opens ListFormActivity with this class name and check_position "4", then
                // finishes the host activity. NEW_FORM_PAYMENT is not reset in this case.
                case FormCommonConst.REQ_CODE_LIST_FK:
                    Bundle bundle = new Bundle();
                    bundle.putString("activity_name", FuKuanLuRuFragment.class.getName());
                    bundle.putString("check_position","4");
                    ActivityUtil.startIntentBundle(getActivity(), ListFormActivity.class,bundle);
                    getActivity().finish();
                    break;
            }
        }
    };

    /**
     * The back key goes through checkData like the header button. True is returned for every key
     * code, not only the back key.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            checkData();
        }
        return true;
    }
}
