/*
 * Shows and edits the "other"-type form kept in the static FormOtherCache.NEW_FORM_OTHER, creating
 * it from OLD_FORM_OTHER or a new FtspDjQtVO when it is absent. onCreateView inflates the layout,
 * initView fills the views from the cached form and builds a two-column grid of type choices from
 * FormCommonCache.ZT_QTLX_LIST, and setListener then wires the clicks. update reruns initView once
 * the layout exists. Picking a type either writes it into the cached form at once or opens a
 * picker activity with a request code. Tapping the settlement row stores the note, opens the
 * settlement screen and finishes the host activity.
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

import com.calbero.android.ftsp.common.application.SysApplication;
import com.calbero.android.ftsp.common.base.DanJuLuRuObjectFragment;
import com.calbero.android.ftsp.common.base.MoneyNumberFormat;
import com.calbero.android.ftsp.common.base.ObjectGridLayoutManager;
import com.calbero.android.ftsp.common.bean.danju.FtspDjQtVO;
import com.calbero.android.ftsp.common.cache.danju.FormCommonCache;
import com.calbero.android.ftsp.common.cache.danju.FormOtherCache;
import com.calbero.android.ftsp.danjulibrary.R;
import com.calbero.android.ftsp.danjulibrary.activity.BankNameActivity;
import com.calbero.android.ftsp.danjulibrary.activity.ChoosePjNoActivity;
import com.calbero.android.ftsp.danjulibrary.activity.JieSuanLeiXingOtherActivity;
import com.calbero.android.ftsp.danjulibrary.adapter.FormDetailSumAdapter;
import com.calbero.android.ftsp.danjulibrary.adapter.FormOtherTypeAdapter;
import com.calbero.android.ftsp.danjulibrary.bean.FormDetailSummary;
import com.calbero.android.ftsp.danjulibrary.view.ExpandableLayout;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.StringUtils;
import com.calbero.android.ftsp.utils.base.FtspLog;
import com.calbero.android.ftsp.utils.bean.ztxx.FtspZtQtlxVO;
import com.calbero.android.ftsp.utils.constant.danju.FormCommonConst;

/**
 * 其他类型单据填写第一个界面
 */
public class OtherXiuGaiFragment extends DanJuLuRuObjectFragment implements View.OnClickListener {

    /**
     * Root view of the inflated layout; it stays null until onCreateView runs, and update uses it
     * as its guard.
     */
    private View otherXiuGaiLayout;
    private TextView shouru_leixing_name_text;
    private ImageView shouru_leixing_arrow_down;
    private RelativeLayout jiesuanleixing_layout;
    private TextView niantiedan_number;
    private RecyclerView mRecyclerView;

    private ExpandableLayout Expandable_Layout;
    private EditText beizhuxinxi_value;

    private LinearLayout shouru_leixing_add_view;
    private FormOtherTypeAdapter mAdapter;

    private LinearLayout luruxiangqing_empty;
    private ListView luruxiangqing_listview;
    private FormDetailSumAdapter formDetailSumAdapter;

    /**
     * True while the expandable type panel is open. onClick toggles it, and choosing a grid item
     * resets it to false after collapsing the panel.
     */
    boolean clickAction = false;

    public TextView hejijine_value;

    public TextView shouru_leixing_value;
    private static final FtspLog log = FtspLog.getFtspLogInstance(OtherXiuGaiFragment.class);

    SysApplication sysApp;

    /**
     * Request codes for the picker activities. REQ_CODE_YHZH goes with BankNameActivity for code
     * QT005. REQ_CODE_SD_PJ and REQ_CODE_KC_PJ both start ChoosePjNoActivity, for QT006 and QT007
     * respectively.
     */
    public static final int REQ_CODE_YHZH = 699;
    public static final int REQ_CODE_KC_PJ = 698;
    public static final int REQ_CODE_SD_PJ = 697;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        otherXiuGaiLayout = inflater.inflate(R.layout.fragment_other_luru, container, false);

        initView();
        setListener();

        return otherXiuGaiLayout;
    }

    /**
     * Does nothing before onCreateView, because initView looks up every view through
     * otherXiuGaiLayout.
     */
    public void update() {
        if (otherXiuGaiLayout != null) {
            initView();
        }
    }

    /**
     * 初始化显示数据
     */
    private void initView() {
        // Requires the fragment to be attached, since getActivity() is dereferenced directly.
        sysApp = (SysApplication) getActivity().getApplicationContext();

        // Marks the shared current form type as QT each time the view is built.
        FormCommonCache.CURR_DJ_TYPE = FormCommonConst.QT;

        // Seeds the form only when it is null, so edits already in NEW_FORM_OTHER survive repeated
        // initView calls. OLD_FORM_OTHER is assigned by reference, so later edits change that same
        // object.
        if (FormOtherCache.NEW_FORM_OTHER == null) {
            if (FormOtherCache.OLD_FORM_OTHER != null) {
                FormOtherCache.NEW_FORM_OTHER = FormOtherCache.OLD_FORM_OTHER;
            } else {
                FormOtherCache.NEW_FORM_OTHER = new FtspDjQtVO();
            }
        }

        FtspDjQtVO ftspDjQtVO = FormOtherCache.NEW_FORM_OTHER;

        niantiedan_number = (TextView) otherXiuGaiLayout.findViewById(R.id.tv_ztdh);
        niantiedan_number.setText(ftspDjQtVO.getZtdh());

        shouru_leixing_name_text = (TextView) otherXiuGaiLayout.findViewById(R.id.shouru_leixing_name_text);
        shouru_leixing_name_text.setText("其他类型");
        Expandable_Layout = (ExpandableLayout) otherXiuGaiLayout.findViewById(R.id.Expandable_Layout);

        shouru_leixing_value = (TextView) otherXiuGaiLayout.findViewById(R.id.shouru_leixing_value);
        // The form's ZtQtdjId must be a key of ZT_QTLX_MAP, because the lookup result is
        // dereferenced. The label grows in steps: type name "A", bank name "B" and note number
        // "12" give "A - B - 12". A part is added only when its field is non-empty.
        String typeName = FormCommonCache.ZT_QTLX_MAP.get(ftspDjQtVO.getZtQtdjId()).getDjMc();
        if (!StringUtils.isEmpty(ftspDjQtVO.getZcYhzhId())) {
            typeName += " - " + FormCommonCache.ZT_YHZH_MAP.get(ftspDjQtVO.getZcYhzhId()).getYhMc();
        }
        if (!StringUtils.isEmpty(ftspDjQtVO.getPjNo())) {
            typeName += " - " + ftspDjQtVO.getPjNo();
        }
        shouru_leixing_value.setText(typeName);

        shouru_leixing_arrow_down = (ImageView) otherXiuGaiLayout.findViewById(R.id.shouru_leixing_arrow_down);

        /**
         * 展开按钮组-批量添加
         */
        shouru_leixing_add_view = (LinearLayout) otherXiuGaiLayout.findViewById(R.id.shouru_leixing_add_view);
        // Clears the container first so that rerunning initView through update does not stack a
        // second grid.
        shouru_leixing_add_view.removeAllViews();
        // With an empty type list no grid is added, and mRecyclerView and mAdapter keep their
        // earlier values.
        if (FormCommonCache.ZT_QTLX_LIST.size() > 0) {
            LayoutInflater minflater = LayoutInflater.from(getActivity());
            RelativeLayout view = (RelativeLayout) minflater.inflate(R.layout.add_type_recyclerview, null);
            mRecyclerView = (RecyclerView) view.findViewById(R.id.id_recyclerview);
            // Lays out the type choices in two columns.
            GridLayoutManager mGridLayoutManager = new ObjectGridLayoutManager(getActivity(), 2);
            mRecyclerView.setLayoutManager(mGridLayoutManager);
            mAdapter = new FormOtherTypeAdapter(getActivity(), FormCommonCache.ZT_QTLX_LIST);
            FormOtherTypeAdapter.OnItemClickLitener onItemClickLitener = new FormOtherTypeAdapter.OnItemClickLitener() {

                @Override
                public void onItemClick(View view, int position) {
                    // The position indexes ZT_QTLX_LIST directly, which is the same list handed to
                    // the adapter.
                    FtspZtQtlxVO qtVO = FormCommonCache.ZT_QTLX_LIST.get(position);
                    Bundle bundle = new Bundle();
                    bundle.putString("ztQtdjId", qtVO.getId());
                    bundle.putString("qtdjBm", qtVO.getDjBm());
                    // 如果单据编码是银行账号款
                    if("QT005".equals(qtVO.getDjBm())){
                        // For QT005 nothing is written to the form here. The choice is left to the
                        // bank activity started for REQ_CODE_YHZH.
                        ActivityUtil.startIntentBundleForResult(OtherXiuGaiFragment.this.getActivity(), BankNameActivity.class, bundle, REQ_CODE_YHZH);
                    // 如果单据编码是收到票据
                    }else if("QT006".equals(qtVO.getDjBm())){
                        // QT006 and QT007 open the same activity. The toChooseSdList flag and the
                        // request code tell the two cases apart.
                        bundle.putBoolean("toChooseSdList", true);
                        bundle.putString("title", qtVO.getDjMc());
                        ActivityUtil.startIntentBundleForResult(OtherXiuGaiFragment.this.getActivity(), ChoosePjNoActivity.class, bundle, REQ_CODE_SD_PJ);
                    }else if("QT007".equals(qtVO.getDjBm())){
                        bundle.putBoolean("toChooseSdList", false);
                        bundle.putString("title", qtVO.getDjMc());
                        ActivityUtil.startIntentBundleForResult(OtherXiuGaiFragment.this.getActivity(), ChoosePjNoActivity.class, bundle, REQ_CODE_KC_PJ);
                    }else{
                        // Any other code updates the form at once. The label becomes just the type
                        // name, while ZcYhzhId and PjNo on the form are left as they were.
                        shouru_leixing_value.setText(qtVO.getDjMc());
                        FormOtherCache.NEW_FORM_OTHER.setQtdjBm(qtVO.getDjBm());
                        FormOtherCache.NEW_FORM_OTHER.setZtQtdjId(qtVO.getId());
                    }
                    // Runs in every branch, so the panel always closes after a choice and the next
                    // header tap opens it again.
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

        // 结算类型
        jiesuanleixing_layout = (RelativeLayout) otherXiuGaiLayout.findViewById(R.id.jiesuanleixing_layout);

        // 单据详情
        luruxiangqing_empty = (LinearLayout) otherXiuGaiLayout.findViewById(R.id.luruxiangqing_empty);
        luruxiangqing_listview = (ListView) otherXiuGaiLayout.findViewById(R.id.luruxiangqing_listview);
        // 显示单据详情记录
        if (!StringUtils.isEmpty(ftspDjQtVO.getZtYhzhId())) {
            // The detail list is shown only when ZtYhzhId is non-empty. In that case the summary
            // rows come from FormDetailSummary.fromOtherDetails; otherwise the empty placeholder
            // is shown.
            luruxiangqing_empty.setVisibility(View.GONE);
            luruxiangqing_listview.setVisibility(View.VISIBLE);
            formDetailSumAdapter = new FormDetailSumAdapter(getActivity(), FormDetailSummary.fromOtherDetails(ftspDjQtVO));
        } else {
            luruxiangqing_empty.setVisibility(View.VISIBLE);
            luruxiangqing_listview.setVisibility(View.GONE);
        }
        luruxiangqing_listview.setAdapter(formDetailSumAdapter);
        luruxiangqing_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long index) {

            }
        });

        //填写备注信息
        beizhuxinxi_value = (EditText) otherXiuGaiLayout.findViewById(R.id.beizhuxinxi_value);
        // Loads the stored note. It is copied back into the cached form only when the settlement
        // row is tapped.
        beizhuxinxi_value.setText(ftspDjQtVO.getBz());

        // 合计金额
        hejijine_value = (TextView) otherXiuGaiLayout.findViewById(R.id.hejijine_value);
        // The total comes from the form's je value, formatted through MoneyNumberFormat.
        hejijine_value.setText(MoneyNumberFormat.moneyFormat(ftspDjQtVO.getJe()));

    }

    /**
     * Must run after initView, which assigns both views. The save and again buttons are registered
     * separately in setOnClickListener.
     */
    private void setListener() {
        jiesuanleixing_layout.setOnClickListener(this);
        Expandable_Layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == jiesuanleixing_layout) {
            // Copies the typed note into the cached form before this screen is finished, so the
            // text is kept in the static cache.
            FormOtherCache.NEW_FORM_OTHER.setBz(beizhuxinxi_value.getText().toString());
            Bundle bundle = new Bundle();
            // Tells the settlement activity which screen launched it.
            bundle.putString("activity_name", "OtherXiuGaiFragment");
            ActivityUtil.startIntentBundle(this.getActivity(), JieSuanLeiXingOtherActivity.class, bundle);
            // The host activity finishes right after starting the settlement screen, so that
            // screen does not return here through the back stack.
            this.getActivity().finish();
        } else if (v == Expandable_Layout) {
            // Toggles the panel. When closed it animates down, sets the flag and shows the up
            // arrow; when open it does the reverse.
            if (!clickAction) {
                Expandable_Layout.animationDown();
                clickAction = true;
                shouru_leixing_arrow_down.setBackgroundResource(R.drawable.icon_expander_up);
            } else {
                Expandable_Layout.animationUp();
                clickAction = false;
                shouru_leixing_arrow_down.setBackgroundResource(R.drawable.icon_expander_down);
            }
        }
    }

    /**
     * 监听事件
     */
    @Override
    public void setOnClickListener() {
        // Routes the inherited save and again buttons to this fragment's onClick.
        save_btn.setOnClickListener(this);
        again_btn.setOnClickListener(this);
    }
}
