/*
 * Builds and runs the entry screen for a sales document (type XS), keeping the draft in the static
 * FormSaleCache.NEW_FORM_SALE so the screen can be rebuilt or left and reopened without losing
 * input. onCreateView inflates the layout, initView fills every widget from the draft and shared
 * caches, and setListener then wires the clicks, so initView must run first because it assigns the
 * views that setListener uses. Choosing an income type, flipping the refund and proxy-invoice
 * switches and typing a remark write straight into the draft. Saving sends the draft to
 * FtspDjxxService, whose replies return through the handler to reload the screen, start a fresh
 * draft or open the document list.
 */
package com.calbero.android.ftsp.danjulibrary.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.calbero.android.ftsp.common.bean.danju.FtspDjXsSmse;
import com.calbero.android.ftsp.common.bean.danju.FtspDjXsVO;
import com.calbero.android.ftsp.common.cache.danju.FormCommonCache;
import com.calbero.android.ftsp.common.cache.danju.FormSaleCache;
import com.calbero.android.ftsp.common.service.FtspDjxxService;
import com.calbero.android.ftsp.danjulibrary.R;
import com.calbero.android.ftsp.danjulibrary.activity.JieSuanLeiXingXiaoShouActivity;
import com.calbero.android.ftsp.danjulibrary.activity.ListFormActivity;
import com.calbero.android.ftsp.danjulibrary.adapter.FormDetailSumAdapter;
import com.calbero.android.ftsp.danjulibrary.adapter.FtspZtSrlxAdapter;
import com.calbero.android.ftsp.danjulibrary.bean.FormDetailSummary;
import com.calbero.android.ftsp.danjulibrary.view.ContainsEmojiEditText;
import com.calbero.android.ftsp.danjulibrary.view.ExpandableLayout;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.DialogUtil;
import com.calbero.android.ftsp.utils.StringUtils;
import com.calbero.android.ftsp.utils.application.SysApplication;
import com.calbero.android.ftsp.utils.base.FtspLog;
import com.calbero.android.ftsp.utils.base.FtspToast;
import com.calbero.android.ftsp.utils.bean.ztxx.FtspZtSrlxVO;
import com.calbero.android.ftsp.utils.constant.danju.FormCommonConst;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class XiaoShouLuRuFragment extends DanJuLuRuObjectFragment implements View.OnClickListener {

    private final static FtspLog log = FtspLog.getFtspLogInstance(XiaoShouLuRuFragment.class);

    private View xiaoShouLuRulayout;                            //销售收入录入主界面
    private LinearLayout xiaoshoutuihui_layout;                 //销售退回开关
    private ImageView xiaoshoutuihui_iamge;                     //开关的图片资源
    private LinearLayout daikai_fapiao_layout;                  //代开发票开关按钮的布局资源
    private ImageView daikai_fapiao_layout_switch;
    private RelativeLayout xiaoshou_tuihui_daikai_fapiao;
    /**
     * Public and static, so the current income-type label can be reached without a fragment
     * instance; each initView call points it at the newly found view.
     */
    public static TextView shouru_leixing_value;
    private RelativeLayout jiesuanleixing_layout;
    private LinearLayout luruxiangqing_empty;
    private ListView luruxiangqing_listview;
    private ContainsEmojiEditText beizhuxinxi_value;
    public TextView hejijine_value;
    public LinearLayout shuijin;
    public TextView zengzhishui_value;
    /**
     * Refund switch state for onClick: 0 means the next tap turns it on, 1 means the next tap
     * turns it off.
     */
    private int action;
    private ExpandableLayout Expandable_Layout;
    /**
     * True while the income-type panel is expanded; onClick, the item handler and update all read
     * or reset it.
     */
    private boolean clickAction = false;
    private ImageView shouru_leixing_arrow_down;
    /**
     * Proxy-invoice switch state for onClick, with the same 0/1 meaning as action; choosing an
     * ordinary income type forces it back to 0.
     */
    private int action_two;
    private LinearLayout shouru_leixing_add_view;
    private RecyclerView mRecyclerView;
    private FtspZtSrlxAdapter mAdapter;
    private TextView ztDhView;

    SysApplication sysApp;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated root is kept because update and the handler call initView again later, and
        // every lookup in initView goes through this root.
        xiaoShouLuRulayout = inflater.inflate(R.layout.fragment_xiaoshouluru, container, false);
        initView();
        setListener();
        return xiaoShouLuRulayout;
    }

    /**
     * Refreshes the screen from the cached draft. It does nothing before onCreateView has run. If
     * the income-type panel is open, performClick sends the click through onClick first, which
     * collapses the panel and resets the arrow icon before the widgets are refilled.
     */
    public void update() {
        if (xiaoShouLuRulayout != null) {
            if (clickAction) {
                Expandable_Layout.performClick();
            }
            initView();
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        // initView runs again from update() and from handler message REQ_CODE_ZTDH_XS, so these cache resets
        // repeat on every refresh.
        FormCommonCache.CURR_DJ_TYPE = FormCommonConst.XS;
        // A draft that survives from an earlier visit is kept and shown again, so only a missing
        // draft is replaced with an empty one. Everything below can then dereference it.
        FormSaleCache.OLD_FORM_SALE = null;
        if (FormSaleCache.NEW_FORM_SALE == null) {
            FormSaleCache.NEW_FORM_SALE = new FtspDjXsVO();
        }

        /**初始化单据号*/
        FtspDjXsVO ftspDjXsVO = FormSaleCache.NEW_FORM_SALE;
        ztDhView = (TextView) xiaoShouLuRulayout.findViewById(R.id.tv_ztdh);

        // The cached document number is shown when there is one. Otherwise, when an account set is
        // selected, a number is requested, and the reply comes back as REQ_CODE_ZTDH_XS, which
        // runs this method again.
        if (!StringUtils.isEmpty(FormSaleCache.ZT_DH)) {
            ztDhView.setText(FormSaleCache.ZT_DH);
        } else if (!StringUtils.isEmpty(FormCommonCache.CURR_ZT_ZTXX_ID)) {
            FtspDjxxService.getInstance().getZtdh(FormCommonCache.CURR_ZT_ZTXX_ID, FormCommonCache.CURR_KJQJ, "XS", handler);
        }

        /**收入类型*/
        shouru_leixing_value = (TextView) xiaoShouLuRulayout.findViewById(R.id.shouru_leixing_value);
        // With no income type chosen yet, the label falls back to the "please choose" prompt.
        if(!StringUtils.isEmpty(ftspDjXsVO.getSrlxMc())) {

            shouru_leixing_value.setText(ftspDjXsVO.getSrlxMc());
        } else {
            shouru_leixing_value.setText("请选择");
        }
        Expandable_Layout = (ExpandableLayout)xiaoShouLuRulayout.findViewById(R.id.Expandable_Layout);
        shouru_leixing_arrow_down = (ImageView)xiaoShouLuRulayout.findViewById(R.id.shouru_leixing_arrow_down);
        shouru_leixing_add_view = (LinearLayout)xiaoShouLuRulayout.findViewById(R.id.shouru_leixing_add_view);
        // Clearing the container first keeps repeated initView calls from stacking another copy of
        // the type grid.
        shouru_leixing_add_view.removeAllViews();

        if(FormCommonCache.ZT_SRLX_LIST !=null){
            LayoutInflater minflater = LayoutInflater.from(getActivity());
            RelativeLayout recyclerview = (RelativeLayout)minflater.inflate(R.layout.add_type_recyclerview, null);

            mRecyclerView = (RecyclerView)recyclerview.findViewById(R.id.id_recyclerview);
            // The income types are laid out as a two-column grid inside the expandable panel.
            mRecyclerView.setLayoutManager(new ObjectGridLayoutManager(getActivity(), 2));
            mAdapter = new FtspZtSrlxAdapter(getActivity(), FormCommonCache.ZT_SRLX_LIST);

            FtspZtSrlxAdapter.OnItemClickLitener onItemClickLitener = new FtspZtSrlxAdapter.OnItemClickLitener() {

                @Override
                public void onItemClick(View view, int position) {
                    // The position indexes the same ZT_SRLX_LIST that was handed to the adapter,
                    // so the tapped tile maps straight to its income type.
                    FtspZtSrlxVO srlxVO = FormCommonCache.ZT_SRLX_LIST.get(position);
                    shouru_leixing_value.setText(srlxVO.getSrMc());
                    FormSaleCache.NEW_FORM_SALE.setZtSrlxId(srlxVO.getId());
                    FormSaleCache.NEW_FORM_SALE.setSrlxMc(srlxVO.getSrMc());

                    boolean enableDkfp = false;

                    // A non-empty tax item code marks a mixed sale, which shows the VAT row and
                    // stores one tax line. Only when CURR_ZZSNSLX is "1" does it also make the
                    // proxy-invoice switch available.
                    if(!StringUtils.isEmpty(srlxVO.getZzsSsflPm())){
                        //混合销售
                        shuijin.setVisibility(View.VISIBLE);
                        // Backs the VAT out of a tax-inclusive total: total × rate / (1 + rate).
                        // For example, a total of 113 at a rate of 0.13 gives 113 × 0.13 / 1.13 =
                        // 13. The total comes from the draft captured when initView ran.
                        double zzsSe = ftspDjXsVO.getJeHj() * srlxVO.getZzsSl() / (1 + srlxVO.getZzsSl());
                        zengzhishui_value.setText(MoneyNumberFormat.moneyFormat(zzsSe));
                        FormSaleCache.NEW_FORM_SALE.setSe(zzsSe);
                        FtspDjXsSmse smse = new FtspDjXsSmse();
                        smse.setSe(zzsSe);
                        smse.setDjXsId(FormSaleCache.NEW_FORM_SALE.getId());
                        // The single tax line carries tax type code "01", the tax just computed
                        // and the income type's tax item code, and it replaces any earlier tax
                        // list.
                        smse.setSzlxCode("01");
                        smse.setSmbh(srlxVO.getZzsSsflPm());
                        ArrayList<FtspDjXsSmse> smses = new ArrayList<FtspDjXsSmse>();
                        smses.add(smse);
                        FormSaleCache.NEW_FORM_SALE.setSmseList(smses);
                        if ("1".equals(FormCommonCache.CURR_ZZSNSLX))
                            enableDkfp = true;
                    } else {
                        //普通销售
                        shuijin.setVisibility(View.GONE);
                        // An ordinary sale clears the tax and the tax lines and turns proxy
                        // invoicing off. Both the switch image and action_two are reset, so the
                        // next tap on the switch turns it on again.
                        FormSaleCache.NEW_FORM_SALE.setSe(0d);
                        FormSaleCache.NEW_FORM_SALE.setSmseList(null);
                        FormSaleCache.NEW_FORM_SALE.setIsDkfp("0");
                        daikai_fapiao_layout_switch.setBackgroundResource(R.drawable.switch_off);
                        action_two = 0;
                    }
                    if(enableDkfp)
                        daikai_fapiao_layout.setVisibility(View.VISIBLE);
                    else
                        daikai_fapiao_layout.setVisibility(View.GONE);
                    // After a choice the panel folds back up, and clickAction is cleared so the
                    // next tap on the header expands it again.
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

        }

        /**销售退回开关*/
        xiaoshoutuihui_layout = (LinearLayout)xiaoShouLuRulayout.findViewById(R.id.xiaoshoutuihui_layout);
        xiaoshoutuihui_iamge = (ImageView)xiaoShouLuRulayout.findViewById(R.id.xiaoshoutuihui_layout_switch);
        // The switch images mirror the "1"/"0" string flags stored in the draft.
        if("1".equals(ftspDjXsVO.getIsRefundable())){
            xiaoshoutuihui_iamge.setBackgroundResource(R.drawable.switch_on);
        } else {
            xiaoshoutuihui_iamge.setBackgroundResource(R.drawable.switch_off);

        }
        /**
         * 是否代开发票
         */
        daikai_fapiao_layout = (LinearLayout)xiaoShouLuRulayout.findViewById(R.id.daikai_fapiao_layout);
        daikai_fapiao_layout_switch = (ImageView)xiaoShouLuRulayout.findViewById(R.id.daikai_fapiao_layout_switch);
        if("1".equals(ftspDjXsVO.getIsDkfp())){
            daikai_fapiao_layout_switch.setBackgroundResource(R.drawable.switch_on);
        } else {
            daikai_fapiao_layout_switch.setBackgroundResource(R.drawable.switch_off);
        }

        // The proxy-invoice row is shown only for a saved income type that has a tax item code in
        // ZT_SRLX_MAP and when CURR_ZZSNSLX is "1". Otherwise it is hidden.
        boolean enableDkfp = false;

        if(!StringUtils.isEmpty(ftspDjXsVO.getZtSrlxId())){
            if(!StringUtils.isEmpty(FormCommonCache.ZT_SRLX_MAP.get(ftspDjXsVO.getZtSrlxId()).getZzsSsflPm())) {
                if ("1".equals(FormCommonCache.CURR_ZZSNSLX))
                    enableDkfp = true;
            }
        }
        if(enableDkfp){
            daikai_fapiao_layout.setVisibility(View.VISIBLE);
        } else {
            daikai_fapiao_layout.setVisibility(View.GONE);
        }
        /**结算类型*/
        jiesuanleixing_layout = (RelativeLayout)xiaoShouLuRulayout.findViewById(R.id.jiesuanleixing_layout);

        /**明细的listview部分*/
        luruxiangqing_empty = (LinearLayout)xiaoShouLuRulayout.findViewById(R.id.luruxiangqing_empty);
        luruxiangqing_listview = (ListView) xiaoShouLuRulayout.findViewById(R.id.luruxiangqing_listview);
        // The adapter stays null when there are no detail rows, so setAdapter clears the list
        // while the empty placeholder is shown instead.
        FormDetailSumAdapter xsMxAdapter = null;
        if(ftspDjXsVO.getMxList() != null && ftspDjXsVO.getMxList().size()>0) {
            luruxiangqing_empty.setVisibility(View.GONE);
            luruxiangqing_listview.setVisibility(View.VISIBLE);
            // The sale detail rows are converted to summary rows before display.
            xsMxAdapter = new FormDetailSumAdapter(getActivity(),
                    FormDetailSummary.fromSaleDetails((ftspDjXsVO.getMxList())));

        } else {
            luruxiangqing_listview.setVisibility(View.GONE);
            luruxiangqing_empty.setVisibility(View.VISIBLE);
        }
        luruxiangqing_listview.setAdapter(xsMxAdapter);
        luruxiangqing_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position,
                                    long index) {

            }
        });

        /** 备注部分 */
        beizhuxinxi_value = (ContainsEmojiEditText) xiaoShouLuRulayout.findViewById(R.id.beizhuxinxi_value);
        // The remark is loaded from the draft here. It is copied back from the field only when the
        // user goes to the settlement screen or saves.
        beizhuxinxi_value.setText(ftspDjXsVO.getBz());

        /**合计部分*/
        hejijine_value = (TextView) xiaoShouLuRulayout.findViewById(R.id.hejijine_value);
        // The total is shown as stored in the draft. This screen does not recompute it from the
        // detail rows.
        hejijine_value.setText(MoneyNumberFormat.moneyFormat(ftspDjXsVO.getJeHj()));

        /**增值税部分*/
        shuijin = (LinearLayout)xiaoShouLuRulayout.findViewById(R.id.shuijin);
        zengzhishui_value = (TextView) xiaoShouLuRulayout.findViewById(R.id.zengzhishui_value);

        /** 显示或隐藏增值税金额部分 */
        if(!StringUtils.isEmpty(ftspDjXsVO.getZtSrlxId())){
            //混合销售
            if(!StringUtils.isEmpty(FormCommonCache.ZT_SRLX_MAP.get(ftspDjXsVO.getZtSrlxId()).getZzsSsflPm())){
                shuijin.setVisibility(View.VISIBLE);
                // Here the stored tax amount is displayed, whereas picking an income type
                // recomputes it from the total.
                zengzhishui_value.setText(MoneyNumberFormat.moneyFormat(ftspDjXsVO.getSe()));
                if ("1".equals(FormCommonCache.CURR_ZZSNSLX))
                    daikai_fapiao_layout.setVisibility(View.VISIBLE);
            }
        }else {
            //普通销售
            shuijin.setVisibility(View.GONE);
        }

    }

    /**
     * 设置各种监听器
     */
    private void setListener() {
        // The views must already be assigned by initView, so this runs after it in onCreateView.
        xiaoshoutuihui_layout.setOnClickListener(this);
        daikai_fapiao_layout.setOnClickListener(this);
        jiesuanleixing_layout.setOnClickListener(this);
        Expandable_Layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == xiaoshoutuihui_layout) {
            if (action == 0) {
                xiaoshoutuihui_iamge.setBackgroundResource(R.drawable.switch_on);
                FormSaleCache.NEW_FORM_SALE.setIsRefundable("1");
                action = 1;
            } else {
                xiaoshoutuihui_iamge.setBackgroundResource(R.drawable.switch_off);
                FormSaleCache.NEW_FORM_SALE.setIsRefundable("0");
                action = 0;
            }
        }
        if (v == daikai_fapiao_layout) {
            if (action_two == 0) {
                daikai_fapiao_layout_switch.setBackgroundResource(R.drawable.switch_on);
                FormSaleCache.NEW_FORM_SALE.setIsDkfp("1");
                action_two = 1;
            } else {
                daikai_fapiao_layout_switch.setBackgroundResource(R.drawable.switch_off);
                FormSaleCache.NEW_FORM_SALE.setIsDkfp("0");
                action_two = 0;
            }
        }else if (v == Expandable_Layout) {
            // Each tap flips the panel between expanded and collapsed and swaps the arrow icon to
            // match.
            if (!clickAction) {
                Expandable_Layout.animationDown();
                clickAction = true;
                shouru_leixing_arrow_down.setBackgroundResource(R.drawable.icon_expander_up);
            } else {
                Expandable_Layout.animationUp();
                clickAction = false;
                shouru_leixing_arrow_down.setBackgroundResource(R.drawable.icon_expander_down);
            }
        }else if (v == jiesuanleixing_layout) {
            // The settlement-type screen is blocked until an income type is chosen.
            if (StringUtils.isEmpty(FormSaleCache.NEW_FORM_SALE.getZtSrlxId())) {
                FtspToast.showShort(getActivity(), "请选择收入类型");
            }else {
                // The remark is copied into the draft before this activity finishes, because the
                // draft is all that carries the input over to the next screen.
                FormSaleCache.NEW_FORM_SALE.setBz(beizhuxinxi_value.getText().toString());

                Bundle bundle = new Bundle();
                // The caller's class name is passed as activity_name in the bundle.
                bundle.putString("activity_name", getClass().getName());
                ActivityUtil.startIntentBundle(getActivity(),JieSuanLeiXingXiaoShouActivity.class,bundle);
                getActivity().finish();
            }
        }else if (v == save_btn) {
            // toWriteAgain tells the save reply whether to start another blank document or go to
            // the document list.
            toWriteAgain = false;
            insertData();
        }else if (v == again_btn) {
            toWriteAgain = true;
            insertData();
        }else if (v == headLeftBtn) {
            checkData();
        }
    }

    @Override
    public void setOnClickListener() {
        // These buttons come from the base class, which calls this method to route their clicks
        // into onClick.
        save_btn.setOnClickListener(this);
        again_btn.setOnClickListener(this);
        headLeftBtn.setOnClickListener(this);
    }

    /**
     * Asks whether to save when the draft has an income type or at least one detail row. An
     * untouched draft just closes the activity.
     */
    public void checkData(){

        if((FormSaleCache.NEW_FORM_SALE != null) &&
                (FormSaleCache.NEW_FORM_SALE.getZtSrlxId()!=null ||
                        (FormSaleCache.NEW_FORM_SALE.getMxList()!=null &&
                                FormSaleCache.NEW_FORM_SALE.getMxList().size() > 0))){
            showSaveDialog();
        }else {
            getActivity().finish();
        }
    }

    /**
     * Saving needs an income type and at least one detail row. The toast about incomplete details
     * appears when either of them is missing.
     */
    public void insertData(){
        if (FormSaleCache.NEW_FORM_SALE.getZtSrlxId() == null) {
            FtspToast.showShort(getActivity(), "请录入完整的单据明细", 1000);
            return;
        }

        if (FormSaleCache.NEW_FORM_SALE.getMxList() != null && FormSaleCache.NEW_FORM_SALE.getMxList().size() != 0) {
            DialogUtil.showRoundProcessDialog(getActivity());
            // The draft is stamped with the current document number, remark, account set and
            // accounting period before it is serialised.
            FormSaleCache.NEW_FORM_SALE.setZtdh(FormSaleCache.ZT_DH);
            FormSaleCache.NEW_FORM_SALE.setBz(beizhuxinxi_value.getText().toString());
            FormSaleCache.NEW_FORM_SALE.setZtZtxxId(FormCommonCache.CURR_ZT_ZTXX_ID);
            FormSaleCache.NEW_FORM_SALE.setKjQj(FormCommonCache.CURR_KJQJ);
            // The draft is sent as JSON with document type XS, and the reply comes back to this
            // handler as message REQ_CODE_SAVE_XS.
            FtspDjxxService.getInstance().saveFtspDj(new Gson().toJson(FormSaleCache.NEW_FORM_SALE), FormCommonCache.CURR_ZT_ZTXX_ID, FormCommonConst.XS, handler);
        } else {
            FtspToast.showShort(getActivity(), "请录入完整的单据明细", 1000);
        }
    }

    /**
     * Every key is reported as consumed because the method always returns true, and Back goes
     * through the same unsaved-data check as the header back button.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            checkData();
        }
        return true;
    }

    private boolean toWriteAgain = false;

    /**
     * Created with the no-argument constructor, so messages run on the looper of the thread that
     * builds the fragment. It receives replies for the save, for the document number and for the
     * list.
     */
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FormCommonConst.REQ_CODE_SAVE_XS:
                    // This closes the progress dialog that insertData opened before the save
                    // request.
                    DialogUtil.closeRoundProcessDialog();
                    // arg1 equal to 1 means the save succeeded. Any other value shows msg.obj as
                    // the error text.
                    if(msg.arg1 == 1){
                        // The saved draft is dropped. "Save and add another" then starts an empty
                        // draft and asks for a new number, whose reply reruns initView.
                        FormSaleCache.NEW_FORM_SALE = null;
                        if(toWriteAgain){
                            FormSaleCache.NEW_FORM_SALE = new FtspDjXsVO();
                            FtspDjxxService.getInstance().getZtdh(FormCommonCache.CURR_ZT_ZTXX_ID, FormCommonCache.CURR_KJQJ, "XS", handler);
                        }else {
                            // When leaving, the document number is cleared and the sales, expense,
                            // purchase, receipt, payment and other documents are reloaded for the
                            // current period, all reporting back to this handler.
                            FormSaleCache.ZT_DH = null;
                            FtspDjxxService.getInstance().selectFtspDjXs(FormCommonCache.CURR_KJQJ, FormCommonCache.CURR_ZT_ZTXX_ID, handler);
                            FtspDjxxService.getInstance().selectFtspDjFy(FormCommonCache.CURR_KJQJ, FormCommonCache.CURR_ZT_ZTXX_ID, handler);
                            FtspDjxxService.getInstance().selectFtspDjCg(FormCommonCache.CURR_KJQJ, FormCommonCache.CURR_ZT_ZTXX_ID, handler);
                            FtspDjxxService.getInstance().selectFtspDjSk(FormCommonCache.CURR_KJQJ, FormCommonCache.CURR_ZT_ZTXX_ID, handler);
                            FtspDjxxService.getInstance().selectFtspDjFk(FormCommonCache.CURR_KJQJ, FormCommonCache.CURR_ZT_ZTXX_ID, handler);
                            FtspDjxxService.getInstance().selectFtspDjQt(FormCommonCache.CURR_KJQJ, FormCommonCache.CURR_ZT_ZTXX_ID, handler);
                        }
                    }else {
                        FtspToast.showShort(getActivity(), (String)msg.obj);
                    }
                    break;
                case FormCommonConst.REQ_CODE_ZTDH_XS:
                    initView();
                    break;
                case FormCommonConst.REQ_CODE_LIST_XS:
                    // Opens the document list with check_position "0" and this fragment's class
                    // name, then closes the entry screen.
                    Bundle bundle=new Bundle();
                    bundle.putString("activity_name", XiaoShouLuRuFragment.class.getName());
                    bundle.putString("check_position", "0");
                    ActivityUtil.startIntentBundle(getActivity(), ListFormActivity.class,bundle);
                    getActivity().finish();
                    break;
                default:
                    break;
            }
        }
    };
}
