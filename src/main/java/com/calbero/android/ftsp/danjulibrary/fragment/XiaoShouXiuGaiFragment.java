/*
 * Edits a sale document held in the shared static object FormSaleCache.NEW_FORM_SALE, showing its
 * income type, refund and agency-invoice switches, item summary, note, total and VAT amount.
 * onCreateView inflates the layout, initView binds every view and fills it from the cached sale,
 * and setListener then wires clicks, so setListener depends on the views initView has found.
 * Choosing an income type in the expandable grid recomputes VAT and writes the tax amount and tax
 * line back to the shared sale. The switch toggles also write "0"/"1" flags into that object.
 * Tapping the settlement row opens JieSuanLeiXingXiaoShouActivity and finishes the host activity.
 */
package com.calbero.android.ftsp.danjulibrary.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.calbero.android.ftsp.common.bean.danju.FtspDjXsSmse;
import com.calbero.android.ftsp.common.bean.danju.FtspDjXsVO;
import com.calbero.android.ftsp.common.cache.danju.FormCommonCache;
import com.calbero.android.ftsp.common.cache.danju.FormSaleCache;
import com.calbero.android.ftsp.danjulibrary.R;
import com.calbero.android.ftsp.danjulibrary.activity.JieSuanLeiXingXiaoShouActivity;
import com.calbero.android.ftsp.danjulibrary.adapter.FormDetailSumAdapter;
import com.calbero.android.ftsp.danjulibrary.adapter.FtspZtSrlxAdapter;
import com.calbero.android.ftsp.danjulibrary.bean.FormDetailSummary;
import com.calbero.android.ftsp.danjulibrary.view.ExpandableLayout;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.StringUtils;
import com.calbero.android.ftsp.utils.base.FtspLog;
import com.calbero.android.ftsp.utils.bean.ztxx.FtspZtSrlxVO;
import com.calbero.android.ftsp.utils.constant.danju.FormCommonConst;

import java.util.ArrayList;

public class XiaoShouXiuGaiFragment extends DanJuLuRuObjectFragment implements View.OnClickListener {
    private static final FtspLog log = FtspLog.getFtspLogInstance(XiaoShouXiuGaiFragment.class);
    private View xiaoShouXiuGaiLayout;
    private LinearLayout xiaoshoutuihui_layout;
    private ImageView xiaoshoutuihui_iamge;
    private ImageView daikai_fapiao_layout_switch;
    private LinearLayout daikai_fapiao_layout;
    private RelativeLayout jiesuanleixing_layout;
    private EditText beizhuxinxi_value;
    /**
     * Static, so the label can be reached through the class rather than an instance; each initView
     * call points it at the view in the current layout.
     */
    public static TextView shouru_leixing_value;
    private ImageView shouru_leixing_arrow_down;
    private LinearLayout shouru_leixing_add_view;

    public TextView hejijine_value;
    LinearLayout zzsLayout;
    public TextView zengzhishui_value;
    private LinearLayout luruxiangqing_empty;
    private ListView luruxiangqing_listview;
    private RecyclerView mRecyclerView;
    private FtspZtSrlxAdapter mAdapter;
    private ExpandableLayout Expandable_Layout;
    /**
     * True while the income type panel is expanded; onClick flips it and an item pick resets it to
     * false so the next tap expands again.
     */
    boolean clickAction = false;
    private TextView ztDhView;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the container attaches
        // it.
        xiaoShouXiuGaiLayout = inflater.inflate(R.layout.fragment_xiaoshouluru, container, false);
        initView();
        setListener();
        return xiaoShouXiuGaiLayout;
    }

    /**
     * Refreshes the screen from the cache by running initView again; skipped before onCreateView,
     * when there is no layout to search for views.
     */
    public void update() {
        if (xiaoShouXiuGaiLayout != null) {
            initView();
        }
    }

    private void initView() {
        // Marks the current document type as a sale for code that reads the shared form cache.
        FormCommonCache.CURR_DJ_TYPE = FormCommonConst.XS;
        // After this block NEW_FORM_SALE is never null: it reuses the loaded sale if one exists,
        // else starts a blank one; reuse shares the same object, so edits also show through
        // OLD_FORM_SALE.
        if (FormSaleCache.NEW_FORM_SALE == null) {
            if (FormSaleCache.OLD_FORM_SALE != null) {
                FormSaleCache.NEW_FORM_SALE = FormSaleCache.OLD_FORM_SALE;
            } else {
                FormSaleCache.NEW_FORM_SALE = new FtspDjXsVO();
            }
        }
        FtspDjXsVO ftspDjXsVO = FormSaleCache.NEW_FORM_SALE;

        if (ftspDjXsVO == null) {
            return;
        }
        ztDhView = (TextView) xiaoShouXiuGaiLayout.findViewById(R.id.tv_ztdh);
        ztDhView.setText(ftspDjXsVO.getZtdh());

        shouru_leixing_value = (TextView) xiaoShouXiuGaiLayout.findViewById(R.id.shouru_leixing_value);
        shouru_leixing_value.setText(ftspDjXsVO.getSrlxMc());
        shouru_leixing_arrow_down = (ImageView) xiaoShouXiuGaiLayout.findViewById(R.id.shouru_leixing_arrow_down);
        Expandable_Layout = (ExpandableLayout) xiaoShouXiuGaiLayout.findViewById(R.id.Expandable_Layout);

        shouru_leixing_add_view = (LinearLayout) xiaoShouXiuGaiLayout.findViewById(R.id.shouru_leixing_add_view);
        // Cleared first so that repeated initView calls through update replace the grid instead of
        // stacking another one.
        shouru_leixing_add_view.removeAllViews();
        LayoutInflater minflater = LayoutInflater.from(getActivity());
        RelativeLayout recyclerview = (RelativeLayout) minflater.inflate(R.layout.add_type_recyclerview, null);

        mRecyclerView = (RecyclerView) recyclerview.findViewById(R.id.id_recyclerview);
        GridLayoutManager mGridLayoutManager = new ObjectGridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(mGridLayoutManager);

        // The adapter and the click handler both read FormCommonCache.ZT_SRLX_LIST, so a click
        // position indexes the same list the grid shows.
        mAdapter = new FtspZtSrlxAdapter(getActivity(), FormCommonCache.ZT_SRLX_LIST);
        //设置Item的点击事件
        FtspZtSrlxAdapter.OnItemClickLitener onItemClickLitener = new FtspZtSrlxAdapter.OnItemClickLitener() {

            @Override
            public void onItemClick(View view, int position) {
                FtspZtSrlxVO srlxVO = FormCommonCache.ZT_SRLX_LIST.get(position);
                shouru_leixing_value.setText(srlxVO.getSrMc());
                FormSaleCache.NEW_FORM_SALE.setZtSrlxId(srlxVO.getId());
                boolean enableDkfp = false;
                // A non-empty tax item code means the income type carries VAT; otherwise VAT is
                // cleared on the sale.
                if (!StringUtils.isEmpty(srlxVO.getZzsSsflPm())) {
                    zzsLayout.setVisibility(View.VISIBLE);
                    // 计算增值税额=含税金额*税率/(1+税率)
                    double zzsSe = FormSaleCache.NEW_FORM_SALE.getJeHj() * srlxVO.getZzsSl() / (1 + srlxVO.getZzsSl());
                    zengzhishui_value.setText(MoneyNumberFormat.moneyFormat(zzsSe));
                    FormSaleCache.NEW_FORM_SALE.setSe(zzsSe);

                    // Builds a single tax line with the fixed tax type code "01", replacing any
                    // earlier list on the sale.
                    FtspDjXsSmse smse = new FtspDjXsSmse();
                    smse.setSe(zzsSe);
                    smse.setDjXsId(FormSaleCache.NEW_FORM_SALE.getId());
                    smse.setSzlxCode("01");
                    smse.setSmbh(srlxVO.getZzsSsflPm());

                    ArrayList<FtspDjXsSmse> smses = new ArrayList<>();
                    smses.add(smse);
                    FormSaleCache.NEW_FORM_SALE.setSmseList(smses);
                    // The agency-invoice row is offered only when the current VAT payer type is
                    // "1".
                    if ("1".equals(FormCommonCache.CURR_ZZSNSLX)) {
                        enableDkfp = true;
                    }

                } else {
                    zzsLayout.setVisibility(View.GONE);
                    FormSaleCache.NEW_FORM_SALE.setSe(0d);
                    FormSaleCache.NEW_FORM_SALE.setSmseList(null);
                    // Without VAT the agency-invoice flag is forced to "0" and its switch image
                    // reset, so the hidden row cannot keep an on state.
                    FormSaleCache.NEW_FORM_SALE.setIsDkfp("0");
                    daikai_fapiao_layout_switch.setBackgroundResource(R.drawable.switch_off);
                }
                if (enableDkfp) {
                    daikai_fapiao_layout.setVisibility(View.VISIBLE);
                } else {
                    daikai_fapiao_layout.setVisibility(View.GONE);
                }
                // Collapses the panel after a pick; clickAction must match so the next tap on the
                // panel expands it.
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

        xiaoshoutuihui_layout = (LinearLayout) xiaoShouXiuGaiLayout.findViewById(R.id.xiaoshoutuihui_layout);
        xiaoshoutuihui_iamge = (ImageView) xiaoShouXiuGaiLayout.findViewById(R.id.xiaoshoutuihui_layout_switch);
        // Switch images start from the layout default and are set on only when the saved flag is
        // "1".
        if ("1".equals(ftspDjXsVO.getIsRefundable())) {
            xiaoshoutuihui_iamge.setBackgroundResource(R.drawable.switch_on);
        }
        daikai_fapiao_layout = (LinearLayout) xiaoShouXiuGaiLayout.findViewById(R.id.daikai_fapiao_layout);
        daikai_fapiao_layout_switch = (ImageView) xiaoShouXiuGaiLayout.findViewById(R.id.daikai_fapiao_layout_switch);
        if ("1".equals(ftspDjXsVO.getIsDkfp())) {
            daikai_fapiao_layout_switch.setBackgroundResource(R.drawable.switch_on);
        }
        boolean enableDkfp = false;

        // Initial visibility of the agency-invoice row follows the same rule as an item click,
        // using the saved income type looked up by id in ZT_SRLX_MAP.
        if (!StringUtils.isEmpty(ftspDjXsVO.getZtSrlxId())) {
            if (!StringUtils.isEmpty(FormCommonCache.ZT_SRLX_MAP.get(ftspDjXsVO.getZtSrlxId()).getZzsSsflPm())
                    && "1".equals(FormCommonCache.CURR_ZZSNSLX)) {
                enableDkfp = true;
            }
        }
        if (enableDkfp) {
            daikai_fapiao_layout.setVisibility(View.VISIBLE);
        } else {
            daikai_fapiao_layout.setVisibility(View.GONE);
        }
        jiesuanleixing_layout = (RelativeLayout) xiaoShouXiuGaiLayout.findViewById(R.id.jiesuanleixing_layout);
        luruxiangqing_empty = (LinearLayout) xiaoShouXiuGaiLayout.findViewById(R.id.luruxiangqing_empty);
        luruxiangqing_listview = (ListView) xiaoShouXiuGaiLayout.findViewById(R.id.luruxiangqing_listview);
        FormDetailSumAdapter xsMxAdapter = null;
        // With details present, rows are summarized through FormDetailSummary.fromSaleDetails;
        // otherwise the empty placeholder shows and the adapter stays null.
        if (ftspDjXsVO.getMxList() != null && ftspDjXsVO.getMxList().size() > 0) {
            luruxiangqing_empty.setVisibility(View.GONE);
            luruxiangqing_listview.setVisibility(View.VISIBLE);
            xsMxAdapter = new FormDetailSumAdapter(getActivity(), FormDetailSummary.fromSaleDetails(ftspDjXsVO.getMxList()));
        } else {
            luruxiangqing_listview.setVisibility(View.GONE);
            luruxiangqing_empty.setVisibility(View.VISIBLE);
        }
        // Setting the adapter even when it is null clears any list left from an earlier initView
        // call.
        luruxiangqing_listview.setAdapter(xsMxAdapter);

        luruxiangqing_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long index) {
            }
        });

        beizhuxinxi_value = (EditText) xiaoShouXiuGaiLayout.findViewById(R.id.beizhuxinxi_value);
        beizhuxinxi_value.setText(ftspDjXsVO.getBz());

        hejijine_value = (TextView) xiaoShouXiuGaiLayout.findViewById(R.id.hejijine_value);
        // The total comes from the sale's jeHj, formatted by MoneyNumberFormat.
        hejijine_value.setText(MoneyNumberFormat.moneyFormat(ftspDjXsVO.getJeHj()));

        zzsLayout = (LinearLayout) xiaoShouXiuGaiLayout.findViewById(R.id.shuijin);
        zengzhishui_value = (TextView) xiaoShouXiuGaiLayout.findViewById(R.id.zengzhishui_value);
        // Shows the stored tax amount rather than recomputing it, since recomputation happens only
        // when an income type is picked; with no income type id the VAT row keeps its
        // layout-default visibility.
        if (!StringUtils.isEmpty(ftspDjXsVO.getZtSrlxId())) {
            if (!StringUtils.isEmpty(FormCommonCache.ZT_SRLX_MAP.get(ftspDjXsVO.getZtSrlxId()).getZzsSsflPm())) {
                zzsLayout.setVisibility(View.VISIBLE);
                zengzhishui_value.setText(MoneyNumberFormat.moneyFormat(ftspDjXsVO.getSe()));
                if ("1".equals(FormCommonCache.CURR_ZZSNSLX)) {
                    daikai_fapiao_layout.setVisibility(View.VISIBLE);
                }
            } else {
                zzsLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Must run after initView, since these fields are assigned there.
     */
    private void setListener() {
        xiaoshoutuihui_layout.setOnClickListener(this);
        daikai_fapiao_layout.setOnClickListener(this);
        jiesuanleixing_layout.setOnClickListener(this);
        Expandable_Layout.setOnClickListener(this);
    }

    /**
     * Each view matches at most one branch, so only one action runs per click.
     */
    @Override
    public void onClick(View v) {
        if (v == xiaoshoutuihui_layout) {
            // Only "0" turns the refund flag on; "1", null or any other value turns it off and
            // stores "0".
            if ("0".equals(FormSaleCache.NEW_FORM_SALE.getIsRefundable())) {
                FormSaleCache.NEW_FORM_SALE.setIsRefundable("1");
                xiaoshoutuihui_iamge.setBackgroundResource(R.drawable.switch_on);
            } else {
                FormSaleCache.NEW_FORM_SALE.setIsRefundable("0");
                xiaoshoutuihui_iamge.setBackgroundResource(R.drawable.switch_off);
            }
        }
        if (v == daikai_fapiao_layout) {
            // Same toggle rule for the agency-invoice flag: "0" becomes "1", anything else becomes
            // "0".
            if ("0".equals(FormSaleCache.NEW_FORM_SALE.getIsDkfp())) {
                FormSaleCache.NEW_FORM_SALE.setIsDkfp("1");
                daikai_fapiao_layout_switch.setBackgroundResource(R.drawable.switch_on);
            } else {
                FormSaleCache.NEW_FORM_SALE.setIsDkfp("0");
                daikai_fapiao_layout_switch.setBackgroundResource(R.drawable.switch_off);
            }
        } else if (v == Expandable_Layout) {
            // Expands or collapses the income type grid and flips the arrow icon to match the new
            // state.
            if (!clickAction) {
                Expandable_Layout.animationDown();
                clickAction = true;
                shouru_leixing_arrow_down.setBackgroundResource(R.drawable.icon_expander_up);
            } else {
                Expandable_Layout.animationUp();
                clickAction = false;
                shouru_leixing_arrow_down.setBackgroundResource(R.drawable.icon_expander_down);
            }
        } else if (v == jiesuanleixing_layout) {
            Bundle bundle = new Bundle();
            // Passes this fragment's class name under the "activity_name" key to the settlement
            // activity.
            bundle.putString("activity_name", this.getClass().getName());
            ActivityUtil.startIntentBundle(getActivity(), JieSuanLeiXingXiaoShouActivity.class, bundle);
            // The host activity is finished after starting the settlement screen, so it is removed
            // from the back stack.
            this.getActivity().finish();
        }

    }
}
