/*
 * Drives the entry screen for an "other" (QT) document, keeping all input in the shared static
 * form FormOtherCache.NEW_FORM_OTHER rather than in the fragment. initView copies that cached form
 * into the views and builds a two-column grid of other-document types, and it runs again from
 * update() and when a document number arrives. onClick routes the type grid toggle, the move to
 * the settlement-type screen, the two save buttons and leaving. insertData checks the cached form,
 * serializes it with Gson and hands it to FtspDjxxService, whose replies come back to the handler
 * keyed by message.what. After a successful save the handler either requests the document lists
 * again or resets the form and asks for a new document number, depending on which save button was
 * pressed.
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
import com.calbero.android.ftsp.common.bean.danju.FtspDjQtVO;
import com.calbero.android.ftsp.common.cache.danju.FormCommonCache;
import com.calbero.android.ftsp.common.cache.danju.FormOtherCache;
import com.calbero.android.ftsp.common.service.FtspDjxxService;
import com.calbero.android.ftsp.danjulibrary.R;
import com.calbero.android.ftsp.danjulibrary.activity.BankNameActivity;
import com.calbero.android.ftsp.danjulibrary.activity.ChoosePjNoActivity;
import com.calbero.android.ftsp.danjulibrary.activity.JieSuanLeiXingOtherActivity;
import com.calbero.android.ftsp.danjulibrary.activity.ListFormActivity;
import com.calbero.android.ftsp.danjulibrary.adapter.FormDetailSumAdapter;
import com.calbero.android.ftsp.danjulibrary.adapter.FormOtherTypeAdapter;
import com.calbero.android.ftsp.danjulibrary.bean.FormDetailSummary;
import com.calbero.android.ftsp.danjulibrary.view.ExpandableLayout;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.DialogUtil;
import com.calbero.android.ftsp.utils.StringUtils;
import com.calbero.android.ftsp.utils.application.SysApplication;
import com.calbero.android.ftsp.utils.base.FtspLog;
import com.calbero.android.ftsp.utils.base.FtspToast;
import com.calbero.android.ftsp.utils.bean.ztxx.FtspZtQtlxVO;
import com.calbero.android.ftsp.utils.constant.danju.FormCommonConst;

/**
 * save_btn, again_btn and headLeftBtn are not declared here, so they come from
 * DanJuLuRuObjectFragment, which also supplies showSaveDialog.
 */
public class OtherLuRuFragment extends DanJuLuRuObjectFragment implements View.OnClickListener {

    private static final FtspLog log = FtspLog.getFtspLogInstance(OtherLuRuFragment.class);

    private EditText beizhuxinxi_value;
    private RelativeLayout jiesuanleixing_layout;
    public TextView hejijine_value;
    private ListView luruxiangqing_listview;
    private FormDetailSumAdapter formDetailSumAdapter;

    private TextView shouru_leixing_name_text;
    private TextView shouru_leixing_value;
    private LinearLayout shouru_leixing_add_view;
    private ImageView shouru_leixing_arrow_down;
    /**
     * The expandable layout is itself the click target that opens and closes the type grid placed
     * inside shouru_leixing_add_view.
     */
    private ExpandableLayout Expandable_Layout;
    private RecyclerView mRecyclerView;

    private FormOtherTypeAdapter mAdapter;

    private TextView ztDhView;

    private View otherLuRuLayout;

    private LinearLayout luruxiangqing_empty;

    SysApplication sysApp;

    /**
     * True while the type grid is expanded. onClick toggles it, and a grid item choice sets it
     * back to false.
     */
    boolean clickAction = false;

    private int action = 1;

    private boolean toWriteAgain = false;

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated root is kept because initView looks up every view from it, and update()
        // treats null here as "view not created yet".
        otherLuRuLayout = inflater.inflate(R.layout.fragment_other_luru, container, false);

        initView();

        // setListener must run after initView, because it attaches listeners to views that
        // initView assigns; before that they are null.
        setListener();

        return otherLuRuLayout;
    }

    // 更新数据
    public void update() {
        // Calls to update() that arrive before onCreateView do nothing.
        if (otherLuRuLayout != null) {
            // Collapsing through performClick goes through onClick, which also resets clickAction
            // and swaps the arrow icon, so the redrawn screen starts with the grid closed.
            if (clickAction)
                Expandable_Layout.performClick();
            initView();
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Marks QT as the current document type in the shared cache.
        FormCommonCache.CURR_DJ_TYPE = FormCommonConst.QT;

        // Fallback order: keep a form already being edited, otherwise reuse OLD_FORM_OTHER as the
        // same object, otherwise start a blank form.
        if (FormOtherCache.NEW_FORM_OTHER == null) {
            if (FormOtherCache.OLD_FORM_OTHER != null) {
                FormOtherCache.NEW_FORM_OTHER = FormOtherCache.OLD_FORM_OTHER;
            } else {
                FormOtherCache.NEW_FORM_OTHER = new FtspDjQtVO();
            }
        }

        FtspDjQtVO ftspDjQtVO = FormOtherCache.NEW_FORM_OTHER;


        // 获取票号信息
        this.ztDhView = (TextView) otherLuRuLayout.findViewById(R.id.tv_ztdh);

        // A cached number is shown directly. Otherwise, if an account id exists, a request is
        // sent, and its reply (REQ_CODE_ZTDH_QT) runs initView again.
        if (!StringUtils.isEmpty(FormOtherCache.ZT_DH)) {
            ztDhView.setText(FormOtherCache.ZT_DH);
        } else {
            if (!StringUtils.isEmpty(FormCommonCache.CURR_ZT_ZTXX_ID))
                FtspDjxxService.getInstance().getZtdh(FormCommonCache.CURR_ZT_ZTXX_ID, FormCommonCache.CURR_KJQJ, "QT", this.handler);
        }

        // 设置款项的类型
        this.shouru_leixing_name_text = (TextView) otherLuRuLayout.findViewById(R.id.shouru_leixing_name_text);
        shouru_leixing_name_text.setText("其他类型");

        this.Expandable_Layout = (ExpandableLayout) otherLuRuLayout.findViewById(R.id.Expandable_Layout);

        this.shouru_leixing_value = (TextView) otherLuRuLayout.findViewById(R.id.shouru_leixing_value);

        String otherTypeName = "";

        if (!StringUtils.isEmpty(ftspDjQtVO.getZtQtdjId())){
            // The label joins up to three parts with " - ". With a type named "A" and note number
            // "P1" set but no bank id, it reads "A - P1".
            otherTypeName = FormCommonCache.ZT_QTLX_MAP.get(ftspDjQtVO.getZtQtdjId()).getDjMc();
        }

        if (!StringUtils.isEmpty(ftspDjQtVO.getZcYhzhId())){
            otherTypeName = otherTypeName + " - " + FormCommonCache.ZT_YHZH_MAP.get(ftspDjQtVO.getZcYhzhId()).getYhMc();
        }

        if (!StringUtils.isEmpty(ftspDjQtVO.getPjNo())){
            otherTypeName = otherTypeName + " - " + ftspDjQtVO.getPjNo();
        }

        if(!StringUtils.isEmpty(otherTypeName)){
            shouru_leixing_value.setText(otherTypeName);
        }else{
            // Shown when none of the three parts is set.
            shouru_leixing_value.setText("请选择");
        }

        this.shouru_leixing_add_view = (LinearLayout) otherLuRuLayout.findViewById(R.id.shouru_leixing_add_view);
        // initView runs again from update() and from handler message REQ_CODE_ZTDH_QT. Clearing first keeps a
        // second type grid from stacking under the first.
        shouru_leixing_add_view.removeAllViews();
        this.shouru_leixing_arrow_down = (ImageView) otherLuRuLayout.findViewById(R.id.shouru_leixing_arrow_down);
        // The grid is built only for a non-empty type list. Otherwise the add view stays empty
        // after the clear above.
        if (FormCommonCache.ZT_QTLX_LIST != null && FormCommonCache.ZT_QTLX_LIST.size() > 0) {
            // 其他类型不为空的话，创建一个RecyclerView并且加入到一个隐藏的视图中
            LayoutInflater minflater = LayoutInflater.from(getActivity());
            // Inflated with no parent and attached to shouru_leixing_add_view at the end of this
            // block.
            RelativeLayout view = (RelativeLayout) minflater.inflate(R.layout.add_type_recyclerview, null);
            this.mRecyclerView = (RecyclerView) view.findViewById(R.id.id_recyclerview);
            // 创建grid布局器，每行2列
            final GridLayoutManager mGridLayoutManager = new ObjectGridLayoutManager(getActivity(), 2);
            mRecyclerView.setLayoutManager(mGridLayoutManager);

            mAdapter = new FormOtherTypeAdapter(getActivity(), FormCommonCache.ZT_QTLX_LIST);

            FormOtherTypeAdapter.OnItemClickLitener onItemClickLitener = new FormOtherTypeAdapter.OnItemClickLitener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The position indexes ZT_QTLX_LIST directly, the same list handed to the
                    // adapter, so both must stay in step.
                    FtspZtQtlxVO qtlxVO = FormCommonCache.ZT_QTLX_LIST.get(position);

                    Bundle bundle = new Bundle();
                    bundle.putString("qtdjBm", qtlxVO.getDjBm());
                    bundle.putString("ztQtdjId", qtlxVO.getId());

                    // For QT005, QT006 and QT007 the choice is not written to the form here. The
                    // bundle carries the code and id to a picker started for a result. Every other
                    // code is stored on the form at once.
                    if("QT005".equals(qtlxVO.getDjBm())){

                        ActivityUtil.startIntentBundleForResult(getActivity(), BankNameActivity.class, bundle, REQ_CODE_YHZH);
                    }else if("QT006".equals(qtlxVO.getDjBm())){

                        // The flag tells the two ChoosePjNoActivity branches apart: true for QT006
                        // with REQ_CODE_SD_PJ, false for QT007 with REQ_CODE_KC_PJ.
                        bundle.putBoolean("toChooseSdList", true);
                        bundle.putString("title", qtlxVO.getDjMc());
                        // 转到票据选择页面
                        ActivityUtil.startIntentBundleForResult(getActivity(), ChoosePjNoActivity.class, bundle, REQ_CODE_SD_PJ);
                    } else if("QT007".equals(qtlxVO.getDjBm())){
                        bundle.putString("title", qtlxVO.getDjMc());

                        bundle.putBoolean("toChooseSdList", false);

                        ActivityUtil.startIntentBundleForResult(getActivity(), ChoosePjNoActivity.class, bundle, REQ_CODE_KC_PJ);

                    }else{
                        shouru_leixing_value.setText(qtlxVO.getDjMc());
                        FormOtherCache.NEW_FORM_OTHER.setQtdjBm(qtlxVO.getDjBm());
                        FormOtherCache.NEW_FORM_OTHER.setZtQtdjId(qtlxVO.getId());
                    }

                    // Every item choice closes the grid and clears clickAction, so the next tap on
                    // the layout opens it again.
                    Expandable_Layout.animationUp();
                    clickAction = false;
                }

                @Override
                public void onItemLongClick(View view, int position) {
                }
            };
            mAdapter.setOnItemClickLitener(onItemClickLitener);
            mRecyclerView.setAdapter(mAdapter);

            shouru_leixing_add_view.addView(view);
        }

        this.jiesuanleixing_layout = (RelativeLayout) otherLuRuLayout.findViewById(R.id.jiesuanleixing_layout);

        this.luruxiangqing_empty = (LinearLayout) otherLuRuLayout.findViewById(R.id.luruxiangqing_empty);
        this.luruxiangqing_listview = (ListView) otherLuRuLayout.findViewById(R.id.luruxiangqing_listview);

        // The detail summary list is shown only once ZtYhzhId is set. Until then the empty
        // placeholder is shown.
        if (!StringUtils.isEmpty(ftspDjQtVO.getZtYhzhId())) {
            luruxiangqing_empty.setVisibility(View.GONE);
            luruxiangqing_listview.setVisibility(View.VISIBLE);
            formDetailSumAdapter = new FormDetailSumAdapter(getActivity(), FormDetailSummary.fromOtherDetails(ftspDjQtVO));
        } else {
            luruxiangqing_listview.setVisibility(View.GONE);
            luruxiangqing_empty.setVisibility(View.VISIBLE);
        }

        luruxiangqing_listview.setAdapter(formDetailSumAdapter);

        luruxiangqing_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                    long l) {

            }
        });

        this.beizhuxinxi_value = (EditText) otherLuRuLayout.findViewById(R.id.beizhuxinxi_value);

        beizhuxinxi_value.setText(ftspDjQtVO.getBz());

        this.hejijine_value = (TextView) otherLuRuLayout.findViewById(R.id.hejijine_value);
        // The total comes from the cached form's amount, formatted by MoneyNumberFormat.
        hejijine_value.setText(MoneyNumberFormat.moneyFormat(ftspDjQtVO.getJe()));

    }

    /**
     * 为控件添加监听
     */
    private void setListener() {
        jiesuanleixing_layout.setOnClickListener(this);
        Expandable_Layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        if (v == jiesuanleixing_layout) {
            // The settlement screen needs a type code or type id first. The remark is copied into
            // the cached form because this activity finishes right after, taking the EditText with
            // it.
            if (FormOtherCache.NEW_FORM_OTHER.getQtdjBm() == null && FormOtherCache.NEW_FORM_OTHER.getZtQtdjId() == null) {
                FtspToast.showShort(getActivity(), "请选择其他类型");
            } else {
                FormOtherCache.NEW_FORM_OTHER.setBz(beizhuxinxi_value.getText().toString());

                Bundle bundle = new Bundle();
                // Tells the next screen which entry screen opened it.
                bundle.putString("activity_name", "OtherLuRuFragment");
                ActivityUtil.startIntentBundle(getActivity(), JieSuanLeiXingOtherActivity.class, bundle);

                getActivity().finish();
            }
        } else if (v == Expandable_Layout) {

            // Expands on the first tap and collapses on the next, swapping the arrow icon to match
            // the state.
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
            // toWriteAgain decides, in handler message REQ_CODE_SAVE_QT, whether a successful save leaves the
            // screen or starts a new form.
            toWriteAgain = false;
            insertData();
        }else if (v == again_btn){
            toWriteAgain = true;
            insertData();
        } else if (v == headLeftBtn) {
            // The header's left button takes the same unsaved-data check as the back key.
            checkData();
        }
    }


    /**
     * 为控件绑定监听
     */
    @Override
    public void setOnClickListener() {
        // Binds the three inherited buttons to this fragment's onClick.
        headLeftBtn.setOnClickListener(this);
        save_btn.setOnClickListener(this);
        again_btn.setOnClickListener(this);
    }


    /**
     * 检测是否有部分填写完的数据，提示用户是否保存
     */
    public void checkData() {
        // The form counts as partly filled when its type code or ZtYhzhId is set. Then the save
        // prompt appears; otherwise the activity closes without asking.
        if (FormOtherCache.NEW_FORM_OTHER != null && (FormOtherCache.NEW_FORM_OTHER.getQtdjBm() !=null || FormOtherCache.NEW_FORM_OTHER.getZtYhzhId() !=null)) {
            showSaveDialog();
        } else {
            getActivity().finish();
        }
    }

    /**
     * 添加数据
     */
    public void insertData() {
        // Both the type id and ZtYhzhId are required before saving, and either one missing gives
        // the same toast.
        if (FormOtherCache.NEW_FORM_OTHER.getZtQtdjId() == null) {
            FtspToast.showShort(getActivity(), "请录入完整的单据明细", 1000);
        } else if (FormOtherCache.NEW_FORM_OTHER.getZtYhzhId() == null) {
            FtspToast.showShort(getActivity(), "请录入完整的单据明细", 1000);
        } else {
            // The progress dialog is closed in the REQ_CODE_SAVE_QT case on both success and
            // failure.
            DialogUtil.showRoundProcessDialog(getActivity());

            // The header fields are copied onto the cached form right before Gson serializes it.
            // Type QT matches CURR_DJ_TYPE set in initView.
            FormOtherCache.NEW_FORM_OTHER.setZtdh(FormOtherCache.ZT_DH);
            FormOtherCache.NEW_FORM_OTHER.setBz(beizhuxinxi_value.getText().toString());
            FormOtherCache.NEW_FORM_OTHER.setZtZtxxId(FormCommonCache.CURR_ZT_ZTXX_ID);

            FormOtherCache.NEW_FORM_OTHER.setKjQj(FormCommonCache.CURR_KJQJ);
            FtspDjxxService.getInstance().saveFtspDj(new Gson().toJson(FormOtherCache.NEW_FORM_OTHER), FormCommonCache.CURR_ZT_ZTXX_ID, FormCommonConst.QT, handler);
        }
    }

    /**
     * Built with the no-argument constructor, so it handles messages on the looper of the thread
     * that creates the fragment. Every service call in this fragment reports to it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case FormCommonConst.REQ_CODE_SAVE_QT:
                    DialogUtil.closeRoundProcessDialog();
                    // arg1 == 1 marks success. Otherwise obj carries the message text shown in the
                    // toast.
                    if (message.arg1 == 1) {
                        if (!toWriteAgain) {
                            // Clearing the cached number makes the next initView request a fresh
                            // one.
                            FormOtherCache.ZT_DH = null;

                            // All six list queries reply to this same handler. Replies whose what
                            // has no case below are ignored by the switch.
                            FtspDjxxService.getInstance().selectFtspDjQt(FormCommonCache.CURR_KJQJ, FormCommonCache.CURR_ZT_ZTXX_ID, handler);

                            // 重新获取数据
                            FtspDjxxService.getInstance().selectFtspDjXs(FormCommonCache.CURR_KJQJ, FormCommonCache.CURR_ZT_ZTXX_ID, handler);
                            FtspDjxxService.getInstance().selectFtspDjCg(FormCommonCache.CURR_KJQJ, FormCommonCache.CURR_ZT_ZTXX_ID, handler);
                            FtspDjxxService.getInstance().selectFtspDjSk(FormCommonCache.CURR_KJQJ, FormCommonCache.CURR_ZT_ZTXX_ID, handler);
                            FtspDjxxService.getInstance().selectFtspDjFk(FormCommonCache.CURR_KJQJ, FormCommonCache.CURR_ZT_ZTXX_ID, handler);
                            FtspDjxxService.getInstance().selectFtspDjFy(FormCommonCache.CURR_KJQJ, FormCommonCache.CURR_ZT_ZTXX_ID, handler);
                        } else {
                            // The blank form replaces the saved one. The getZtdh reply then reruns
                            // initView, which shows the empty form with the new number.
                            FormOtherCache.NEW_FORM_OTHER = new FtspDjQtVO();

                            // 清空页面重新获取票号
                            FtspDjxxService.getInstance().getZtdh(FormCommonCache.CURR_ZT_ZTXX_ID, FormCommonCache.CURR_KJQJ, "QT", handler);
                        }
                    } else {
                        FtspToast.showShort(getActivity(), (String) message.obj);
                    }
                    break;
                // Rebuilds the whole screen from the cache, which also clears and rebuilds the
                // type grid.
                case FormCommonConst.REQ_CODE_ZTDH_QT: {
                    // 获取票据号后刷新页面
                    initView();
                    break;
                }
                case FormCommonConst.REQ_CODE_LIST_QT: {
                    // 跳转到单据列表
                    Bundle bundle = new Bundle();
                    bundle.putString("activity_name", OtherLuRuFragment.class.getName());
                    // Passed to ListFormActivity as a fixed string value.
                    bundle.putString("check_position", "5");
                    ActivityUtil.startIntentBundle(getActivity(), ListFormActivity.class, bundle);
                    // The entry activity closes so that back from the list does not return to it.
                    getActivity().finish();
                    break;
                }
            }
        }
    };

    /**
     * Returns true for every key, so this fragment consumes each key event. Back is routed through
     * checkData.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            checkData();
        }
        return true;
    }

    /**
     * Request codes for the note pickers (QT006 and QT007) and the bank picker (QT005) started
     * from the type grid.
     */
    public static final int REQ_CODE_SD_PJ = 697;

    public static final int REQ_CODE_KC_PJ = 698;

    public static final int REQ_CODE_YHZH = 699;

}
