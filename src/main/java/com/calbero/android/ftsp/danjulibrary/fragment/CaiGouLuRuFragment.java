/*
 * Runs the purchase-entry form screen. It builds its views from the shared draft in
 * FormPurchaseCache.NEW_FORM_PURCHASE and writes the user's choices back into that draft: product
 * type, return switch and note. It then sends the draft as JSON through FtspDjxxService. Service
 * replies arrive as messages on the fragment's handler, which reloads the form lists, starts a
 * fresh draft, re-renders the view or opens the form list. initView must run on the inflated
 * layout before setListener, because the listeners attach to views it looks up.
 */
package com.calbero.android.ftsp.danjulibrary.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.calbero.android.ftsp.common.bean.danju.FtspDjCgVO;
import com.calbero.android.ftsp.common.cache.danju.FormCommonCache;
import com.calbero.android.ftsp.common.cache.danju.FormPurchaseCache;
import com.calbero.android.ftsp.common.service.FtspDjxxService;
import com.calbero.android.ftsp.danjulibrary.R;
import com.calbero.android.ftsp.danjulibrary.activity.JieSuanLeiXingCaiGouActivity;
import com.calbero.android.ftsp.danjulibrary.activity.ListFormActivity;
import com.calbero.android.ftsp.danjulibrary.adapter.FormDetailSumAdapter;
import com.calbero.android.ftsp.danjulibrary.adapter.FtspZtCplxAdapter;
import com.calbero.android.ftsp.danjulibrary.bean.FormDetailSummary;
import com.calbero.android.ftsp.danjulibrary.view.ContainsEmojiEditText;
import com.calbero.android.ftsp.danjulibrary.view.ExpandableLayout;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.DialogUtil;
import com.calbero.android.ftsp.utils.StringUtils;
import com.calbero.android.ftsp.utils.base.FtspLog;
import com.calbero.android.ftsp.utils.base.FtspToast;
import com.calbero.android.ftsp.utils.bean.ztxx.FtspZtCplxVO;
import com.calbero.android.ftsp.utils.constant.danju.FormCommonConst;

/**
 * save_btn, again_btn and headLeftBtn are not declared here and come from DanJuLuRuObjectFragment;
 * setOnClickListener routes their clicks into onClick.
 */
public class CaiGouLuRuFragment extends DanJuLuRuObjectFragment implements View.OnClickListener {
    private static final FtspLog log = FtspLog.getFtspLogInstance(CaiGouLuRuFragment.class);
    private View caiGouLuRuLayout;
    private TextView ztDhView;
    private TextView shouru_leixing_name_text;
    private ImageView caigoutuihui_iamge;
    private ExpandableLayout Expandable_Layout;
    /**
     * Static, so one reference is shared by all instances; each initView call replaces it with the
     * view from the current layout.
     */
    public static TextView shouru_leixing_value;
    private ImageView shouru_leixing_arrow_down;
    private LinearLayout caigoutuihui_layout;
    private RelativeLayout jiesuanleixing_layout;
    private LinearLayout luruxiangqing_empty;
    private ListView luruxiangqing_listview;
    private ContainsEmojiEditText beizhuxinxi_value;
    public TextView hejijine_value;
    public LinearLayout shuijin;
    public EditText zengzhishui_value;
    private LinearLayout shouru_leixing_add_view;
    private RecyclerView mRecyclerView;
    private FtspZtCplxAdapter mAdapter;
    private View caigoutuihui_layout_line;


    /**
     * True while the product-type panel is expanded; onClick toggles it, a grid item click sets it
     * false, and update() reads it to collapse the panel first.
     */
    boolean clickAction = false;
    /**
     * Holds the return switch state inversely: 1 means the switch shows off and the next click
     * turns it on, 0 means it shows on.
     */
    private int action = 1;
    /**
     * Decides what a successful save does next: false clears the document number and reloads
     * lists, true starts a new empty draft for another entry.
     */
    private boolean toWriteAgain = false;

    /**
     * 程序的主Handler对象
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case FormCommonConst.REQ_CODE_SAVE_CG:// 保存单据

                    // The progress dialog opened by insertData is closed before the result is
                    // checked, so it also closes on failure.
                    DialogUtil.closeRoundProcessDialog();
                    // arg1 == 1 is treated as success; otherwise msg.obj is cast to String and
                    // shown as the error toast.
                    if (msg.arg1 == 1) {
                        // The saved draft is dropped on both success paths so the next initView
                        // never shows the saved data again.
                        FormPurchaseCache.NEW_FORM_PURCHASE = null;
                        // A plain save clears the cached number, so the next initView asks for a
                        // new one; it also re-queries six form kinds for the current period and
                        // account set, with replies sent to this same handler.
                        if (!toWriteAgain) {
                            FormPurchaseCache.ZT_DH = null;
                            FtspDjxxService.getInstance().selectFtspDjCg(FormCommonCache.CURR_KJQJ, FormCommonCache.CURR_ZT_ZTXX_ID, handler);
                            FtspDjxxService.getInstance().selectFtspDjXs(FormCommonCache.CURR_KJQJ, FormCommonCache.CURR_ZT_ZTXX_ID, handler);
                            FtspDjxxService.getInstance().selectFtspDjFy(FormCommonCache.CURR_KJQJ, FormCommonCache.CURR_ZT_ZTXX_ID, handler);
                            FtspDjxxService.getInstance().selectFtspDjSk(FormCommonCache.CURR_KJQJ, FormCommonCache.CURR_ZT_ZTXX_ID, handler);
                            FtspDjxxService.getInstance().selectFtspDjFk(FormCommonCache.CURR_KJQJ, FormCommonCache.CURR_ZT_ZTXX_ID, handler);
                            FtspDjxxService.getInstance().selectFtspDjQt(FormCommonCache.CURR_KJQJ, FormCommonCache.CURR_ZT_ZTXX_ID, handler);
                        } else {
                            // Save-and-again needs a non-null empty draft right away and requests
                            // a new document number of type "CG".
                            FormPurchaseCache.NEW_FORM_PURCHASE = new FtspDjCgVO();
                            FtspDjxxService.getInstance().getZtdh(FormCommonCache.CURR_ZT_ZTXX_ID, FormCommonCache.CURR_KJQJ, "CG", handler);
                        }
                    } else {
                        FtspToast.showShort(getActivity(), (String) msg.obj);
                    }
                    break;

                case FormCommonConst.REQ_CODE_ZTDH_CG:// 刷新界面

                    // Re-renders every field from the caches, which shows a document number that
                    // has just arrived.
                    initView();
                    break;
                case FormCommonConst.REQ_CODE_LIST_CG:// 跳转到单据列表

                    // The list screen gets this fragment's full class name and check position "1";
                    // finishing afterwards keeps this entry screen off the back stack.
                    Bundle bundle = new Bundle();
                    bundle.putString("activity_name", CaiGouLuRuFragment.class.getName());
                    bundle.putString("check_position", "1");
                    ActivityUtil.startIntentBundle(getActivity(), ListFormActivity.class, bundle);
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        caiGouLuRuLayout = inflater.inflate(R.layout.fragment_caigouluru, container, false);
        // initView comes before setListener because the listeners attach to views that initView
        // looks up.
        initView();
        setListener();
        return caiGouLuRuLayout;
    }

    /**
     * Called from outside to refresh the screen; it does nothing before onCreateView has inflated
     * the layout.
     */
    public void update() {
        if (caiGouLuRuLayout != null) {
            if (clickAction) {
                // performClick goes through onClick, so an expanded panel is collapsed and its
                // arrow icon and clickAction are reset before re-rendering.
                Expandable_Layout.performClick();
            }
            initView();
        }
    }

    /**
     * Description: View相关方法
     */
    private void initView() {
        // Marks the current form type as purchase and clears the old-form slot, so the screen
        // edits only the new draft; a missing draft is replaced with an empty one so the getters
        // below and in onClick have an object.
        FormCommonCache.CURR_DJ_TYPE = FormCommonConst.CG;
        FormPurchaseCache.OLD_FORM_PURCHASE = null;
        if (FormPurchaseCache.NEW_FORM_PURCHASE == null) {
            FormPurchaseCache.NEW_FORM_PURCHASE = new FtspDjCgVO();
        }
        FtspDjCgVO ftspDjCgVO = FormPurchaseCache.NEW_FORM_PURCHASE;
        ztDhView = (TextView) caiGouLuRuLayout.findViewById(R.id.tv_ztdh);
        // A cached number is shown directly. Otherwise, if an account set id exists, the number is
        // requested asynchronously and the view keeps its current text.
        if (!StringUtils.isEmpty(FormPurchaseCache.ZT_DH)) {
            ztDhView.setText(FormPurchaseCache.ZT_DH);
        } else if (!StringUtils.isEmpty(FormCommonCache.CURR_ZT_ZTXX_ID)) {
            FtspDjxxService.getInstance().getZtdh(FormCommonCache.CURR_ZT_ZTXX_ID, FormCommonCache.CURR_KJQJ, "CG", handler);
        }
        shouru_leixing_name_text = (TextView) caiGouLuRuLayout.findViewById(R.id.shouru_leixing_name_text);
        shouru_leixing_name_text.setText("产品类型");
        Expandable_Layout = (ExpandableLayout) caiGouLuRuLayout.findViewById(R.id.Expandable_Layout);
        shouru_leixing_value = (TextView) caiGouLuRuLayout.findViewById(R.id.shouru_leixing_value);
        // Without a product type name the placeholder "请选择" is shown.
        if (!StringUtils.isEmpty(ftspDjCgVO.getCplxMc())) {
            shouru_leixing_value.setText(ftspDjCgVO.getCplxMc());
        } else {
            shouru_leixing_value.setText("请选择");
        }
        shouru_leixing_arrow_down = (ImageView) caiGouLuRuLayout.findViewById(R.id.shouru_leixing_arrow_down);
        shouru_leixing_add_view = (LinearLayout) caiGouLuRuLayout.findViewById(R.id.shouru_leixing_add_view);
        // initView runs again on update() and on message REQ_CODE_ZTDH_CG, so the old grid is removed before a
        // new one is added.
        shouru_leixing_add_view.removeAllViews();
        // The selection grid, two columns wide, is built only when the cached product type list
        // has entries; otherwise the panel stays empty.
        if (FormCommonCache.ZT_CPLX_LIST != null && FormCommonCache.ZT_CPLX_LIST.size() > 0) {
            LayoutInflater minflater = LayoutInflater.from(getActivity());
            RelativeLayout recyclerview = (RelativeLayout) minflater.inflate(R.layout.add_type_recyclerview, null);
            mRecyclerView = (RecyclerView) recyclerview.findViewById(R.id.id_recyclerview);
            //1. 给RecyclerView设置一个布局管理器
            GridLayoutManager mGridLayoutManager = new ObjectGridLayoutManager(getActivity(), 2);
            mRecyclerView.setLayoutManager(mGridLayoutManager);
            //2.设置适配器，设置数据
            mAdapter = new FtspZtCplxAdapter(getActivity(), FormCommonCache.ZT_CPLX_LIST);
            FtspZtCplxAdapter.OnItemClickLitener onItemClickLitener = new FtspZtCplxAdapter.OnItemClickLitener() {
                @Override
                public void onItemClick(View view, int position) {
                    // position indexes the same list handed to the adapter; the chosen type's id
                    // and name go into the draft, and the panel collapses.
                    FtspZtCplxVO cplxVO = FormCommonCache.ZT_CPLX_LIST.get(position);
                    shouru_leixing_value.setText(cplxVO.getCpMc());
                    FormPurchaseCache.NEW_FORM_PURCHASE.setZtCplxId(cplxVO.getId());
                    FormPurchaseCache.NEW_FORM_PURCHASE.setCplxMc(cplxVO.getCpMc());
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
        caigoutuihui_layout = (LinearLayout) caiGouLuRuLayout.findViewById(R.id.caigoutuihui_layout);
        caigoutuihui_iamge = (ImageView) caiGouLuRuLayout.findViewById(R.id.caigoutuihui_iamge);

        // 开关状态与单据中的退回标记保持一致
        if ("1".equals(ftspDjCgVO.getIsRefundable())) {
            caigoutuihui_iamge.setBackgroundResource(R.drawable.switch_on);
            action = 0;
        } else {
            caigoutuihui_iamge.setBackgroundResource(R.drawable.switch_off);
            action = 1;
        }
        jiesuanleixing_layout = (RelativeLayout) caiGouLuRuLayout.findViewById(R.id.jiesuanleixing_layout);
        luruxiangqing_empty = (LinearLayout) caiGouLuRuLayout.findViewById(R.id.luruxiangqing_empty);
        luruxiangqing_listview = (ListView) caiGouLuRuLayout.findViewById(R.id.luruxiangqing_listview);
        // With no detail rows the adapter stays null, so setAdapter clears rows left over from an
        // earlier render.
        FormDetailSumAdapter adapter = null;
        if (ftspDjCgVO.getMxList() != null && ftspDjCgVO.getMxList().size() > 0) {
            luruxiangqing_empty.setVisibility(View.GONE);
            luruxiangqing_listview.setVisibility(View.VISIBLE);
            // Detail rows are shown as summaries built by FormDetailSummary.fromPurchaseDetails,
            // not as the raw detail objects.
            adapter = new FormDetailSumAdapter(getActivity(), FormDetailSummary.fromPurchaseDetails(ftspDjCgVO.getMxList()));
        } else {
            luruxiangqing_listview.setVisibility(View.GONE);
            luruxiangqing_empty.setVisibility(View.VISIBLE);
        }
        luruxiangqing_listview.setAdapter(adapter);
        luruxiangqing_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long index) {
                // 点击明细条目不做处理
            }
        });
        beizhuxinxi_value = (ContainsEmojiEditText) caiGouLuRuLayout.findViewById(R.id.beizhuxinxi_value);
        beizhuxinxi_value.setText(ftspDjCgVO.getBz());
        hejijine_value = (TextView) caiGouLuRuLayout.findViewById(R.id.hejijine_value);
        // The total comes from the draft's jeHj field, formatted as money.
        hejijine_value.setText(MoneyNumberFormat.moneyFormat(ftspDjCgVO.getJeHj()));
        shuijin = (LinearLayout) caiGouLuRuLayout.findViewById(R.id.shuijin);
        zengzhishui_value = (EditText) caiGouLuRuLayout.findViewById(R.id.zengzhishui_value);
        zengzhishui_value.addTextChangedListener(new EditChangedListener());
        // The tax value comes from the draft's zzsSe field; the attached watcher's callbacks are
        // empty, so typing here never changes the draft.
        zengzhishui_value.setText(MoneyNumberFormat.moneyFormat(ftspDjCgVO.getZzsSe()));
        // The tax row is hidden only when CURR_ZZSNSLX equals "1"; null or any other value shows
        // it.
        if ("1".equals(FormCommonCache.CURR_ZZSNSLX)) {
            shuijin.setVisibility(View.GONE);
        } else {
            shuijin.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Description: init listener 初始化监听
     */
    private void setListener() {
        // These views are found in initView, so this method must run after it.
        caigoutuihui_layout.setOnClickListener(this);
        jiesuanleixing_layout.setOnClickListener(this);
        Expandable_Layout.setOnClickListener(this);
    }

    /**
     * Description: 控件点击事件
     */
    @Override
    public void onClick(View v) {
        // Example: with action 1 a click shows the on image, stores "1" as isRefundable and sets
        // action to 0; a second click reverses all three.
        if (v == caigoutuihui_layout) {
            if (1 == action) {
                caigoutuihui_iamge.setBackgroundResource(R.drawable.switch_on);
                FormPurchaseCache.NEW_FORM_PURCHASE.setIsRefundable("1");
                action = 0;
            } else {
                caigoutuihui_iamge.setBackgroundResource(R.drawable.switch_off);
                FormPurchaseCache.NEW_FORM_PURCHASE.setIsRefundable("0");
                action = 1;
            }
        }
        // Settlement needs a chosen product type. The note is copied into the draft first because
        // this fragment finishes and the unsaved text field would be lost.
        if (v == jiesuanleixing_layout) {
            if (StringUtils.isEmpty(FormPurchaseCache.NEW_FORM_PURCHASE.getZtCplxId())) {
                FtspToast.showShort(getActivity(), "请选择产品类型");
            } else {
                FormPurchaseCache.NEW_FORM_PURCHASE.setBz(beizhuxinxi_value.getText().toString());
                Bundle bundle = new Bundle();
                // Unlike the jump to the list screen, this passes the short name
                // "CaiGouLuRuFragment" rather than the full class name.
                bundle.putString("activity_name", "CaiGouLuRuFragment");
                ActivityUtil.startIntentBundle(getActivity(), JieSuanLeiXingCaiGouActivity.class, bundle);
                getActivity().finish();
            }
        } else if (v == Expandable_Layout) {
            // The arrow image points up while the panel is expanded and down while it is
            // collapsed.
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
            // The flag must be set before insertData so that message REQ_CODE_SAVE_CG picks the right branch.
            toWriteAgain = false;
            insertData();
        } else if (v == again_btn) {
            toWriteAgain = true;
            insertData();
        } else if (v == headLeftBtn) {
            // The header back button follows the same leave-or-prompt rule as the hardware back
            // key.
            checkData();
        }

    }


    @Override
    public void setOnClickListener() {
        // These buttons belong to the base fragment; routing them here lets onClick handle save,
        // save-and-again and back.
        save_btn.setOnClickListener(this);
        again_btn.setOnClickListener(this);
        headLeftBtn.setOnClickListener(this);

    }

    public void checkData() {
        // Leaves without asking only when there is no draft, or the draft has neither a product
        // type id nor any detail row. Example: a type chosen with zero details still shows the
        // save dialog. The id check uses == null, so an empty-string id counts as content.
        if (FormPurchaseCache.NEW_FORM_PURCHASE == null ||
                (FormPurchaseCache.NEW_FORM_PURCHASE.getZtCplxId() == null &&
                        (FormPurchaseCache.NEW_FORM_PURCHASE.getMxList() == null || FormPurchaseCache.NEW_FORM_PURCHASE.getMxList().size() <= 0))) {
            getActivity().finish();
        } else {
            showSaveDialog();
        }
    }

    /**
     * Description: 插入条目
     */
    public void insertData() {
        // Both a product type id and at least one detail row are required; either failure shows
        // the same toast for 1000.
        if (StringUtils.isEmpty(FormPurchaseCache.NEW_FORM_PURCHASE.getZtCplxId())) {
            FtspToast.showShort(getActivity(), "请录入完整的单据明细", 1000);
        } else if (FormPurchaseCache.NEW_FORM_PURCHASE.getMxList() == null ||
                FormPurchaseCache.NEW_FORM_PURCHASE.getMxList().size() == 0) {
            FtspToast.showShort(getActivity(), "请录入完整的单据明细", 1000);
        } else {
            // The dialog opened here is closed in the REQ_CODE_SAVE_CG handler branch.
            DialogUtil.showRoundProcessDialog(getActivity());
            // Number, note, account set id and period are kept outside the draft while editing, so
            // they are copied in just before it is serialized.
            FormPurchaseCache.NEW_FORM_PURCHASE.setZtdh(FormPurchaseCache.ZT_DH);
            FormPurchaseCache.NEW_FORM_PURCHASE.setBz(beizhuxinxi_value.getText().toString());
            FormPurchaseCache.NEW_FORM_PURCHASE.setZtZtxxId(FormCommonCache.CURR_ZT_ZTXX_ID);
            FormPurchaseCache.NEW_FORM_PURCHASE.setKjQj(FormCommonCache.CURR_KJQJ);
            // The type argument CG is the same value initView writes to CURR_DJ_TYPE; the reply
            // comes back as message REQ_CODE_SAVE_CG.
            FtspDjxxService.getInstance().saveFtspDj(new Gson().toJson(FormPurchaseCache.NEW_FORM_PURCHASE), FormCommonCache.CURR_ZT_ZTXX_ID, FormCommonConst.CG, handler);
        }
    }

    /**
     * Always returns true, consuming every key; only the back key triggers the leave-or-prompt
     * check.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            checkData();
        }
        return true;
    }

    /**
     * Text watcher for the tax field; all three callbacks are empty, so it reacts to no change.
     */
    class EditChangedListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }


        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }

}
