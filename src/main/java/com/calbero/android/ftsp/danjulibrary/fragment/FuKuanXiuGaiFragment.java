/*
 * Lets the user edit a payment form held in the shared FormPaymentCache.NEW_FORM_PAYMENT object.
 * If that object is missing, it is seeded from OLD_FORM_PAYMENT or a new FtspDjFkVO. initView
 * fills every view from the object and puts a two-column grid of settlement methods inside an
 * expandable panel. Choosing a method either writes it straight into the cached object or starts
 * an activity, with a request code, that gathers more input. onCreateView calls initView and then
 * setListener; update reruns initView only once the layout exists; the clickAction flag tracks
 * whether the panel is open.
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
import com.calbero.android.ftsp.common.bean.danju.FtspDjFkVO;
import com.calbero.android.ftsp.common.bean.danju.FtspDjJsfs;
import com.calbero.android.ftsp.common.cache.danju.FormCommonCache;
import com.calbero.android.ftsp.common.cache.danju.FormPaymentCache;
import com.calbero.android.ftsp.danjulibrary.R;
import com.calbero.android.ftsp.danjulibrary.activity.BankNameActivity;
import com.calbero.android.ftsp.danjulibrary.activity.ChoosePjNoActivity;
import com.calbero.android.ftsp.danjulibrary.activity.FormPaymentTypeActivity;
import com.calbero.android.ftsp.danjulibrary.activity.WritePjNoActivity;
import com.calbero.android.ftsp.danjulibrary.adapter.FormDetailSumAdapter;
import com.calbero.android.ftsp.danjulibrary.adapter.FtspDjJsfsAdapter;
import com.calbero.android.ftsp.danjulibrary.bean.FormDetailSummary;
import com.calbero.android.ftsp.danjulibrary.view.ExpandableLayout;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.StringUtils;
import com.calbero.android.ftsp.utils.base.FtspLog;
import com.calbero.android.ftsp.utils.constant.danju.FormCommonConst;

/**
 * 付款类型修改的Fragment
 */
public class FuKuanXiuGaiFragment extends DanJuLuRuObjectFragment implements View.OnClickListener {

    /**
     * Request codes the grid passes to startIntentBundleForResult: 298 for JS008, 198 for JS002
     * and 597 for JS007.
     */
    public static final int REQ_CODE_KC_PJ = 298;
    public static final int REQ_CODE_YHZH = 198;
    public static final int REQ_CODE_SD_PJ = 597;
    /**
     * True after animationDown has expanded the panel; both the panel toggle and the grid's item
     * click reset it.
     */
    boolean clickAction = false;
    private static final FtspLog log = FtspLog.getFtspLogInstance(FuKuanXiuGaiFragment.class);
    private View fuKuanXiuGaiLayout;
    /**
     * 结算类型
     */
    private TextView shouru_leixing_name_text, jiesuan_leixing_name_text;
    /**
     * Static, so it points at the view found by the most recent initView call, whichever instance
     * made it.
     */
    public static TextView shouru_leixing_value;
    private ImageView shouru_leixing_arrow_down;
    private LinearLayout shouru_leixing_add_view;
    private RelativeLayout jiesuanleixing_layout;
    private ExpandableLayout Expandable_Layout;

    private RecyclerView mRecyclerView;
    /**
     * 内容详情
     */
    private LinearLayout luruxiangqing_empty;
    private ListView luruxiangqing_listview;
    /**
     * 合计
     */
    public TextView hejijine_value;
    /**
     * 备注
     */
    private EditText beizhuxinxi_value;
    private FtspDjJsfsAdapter mAdapter;

    /**
     * 自填单号
     */
    private TextView ztDhView;
    SysApplication sysApp;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fuKuanXiuGaiLayout = inflater.inflate(R.layout.fragment_fukuan_luru, container, false);
        initView();
        setListener();
        return fuKuanXiuGaiLayout;
    }

    /**
     * Refreshes the views from the cached form; the null check skips calls made before
     * onCreateView, because initView looks up every view through this layout.
     */
    public void update() {
        if (fuKuanXiuGaiLayout != null) {
            initView();
        }
    }


    private void initView() {
        // getActivity() must be non-null here, which holds while the fragment is attached.
        sysApp = (SysApplication) getActivity().getApplicationContext();
        // Records in the shared cache that the form being handled is the FK type.
        FormCommonCache.CURR_DJ_TYPE = FormCommonConst.FK;
        // Seeding happens only when NEW is null, so an edit already in progress survives reruns;
        // assigning OLD shares one object, so later edits to NEW also show through OLD.
        if (FormPaymentCache.NEW_FORM_PAYMENT == null) {
            if (FormPaymentCache.OLD_FORM_PAYMENT != null) {
                FormPaymentCache.NEW_FORM_PAYMENT = FormPaymentCache.OLD_FORM_PAYMENT;
            } else {
                FormPaymentCache.NEW_FORM_PAYMENT = new FtspDjFkVO();
            }
        }
        FtspDjFkVO ftspDjFkVO = FormPaymentCache.NEW_FORM_PAYMENT;

        //自填单号
        ztDhView = (TextView) fuKuanXiuGaiLayout.findViewById(R.id.tv_ztdh);
        ztDhView.setText(ftspDjFkVO.getZtdh());
        //结算类型
        shouru_leixing_name_text = (TextView) fuKuanXiuGaiLayout.findViewById(R.id.shouru_leixing_name_text);
        shouru_leixing_name_text.setText("结算类型");
        Expandable_Layout = (ExpandableLayout) fuKuanXiuGaiLayout.findViewById(R.id.Expandable_Layout);
        shouru_leixing_value = (TextView) fuKuanXiuGaiLayout.findViewById(R.id.shouru_leixing_value);
        // Joins the method name, bank name and note number with "-", skipping empty parts; for
        // example name A, bank B and number 12 give "A-B-12". The map lookups expect the stored
        // code and id to be keys in FK_JSFS_MAP and ZT_YHZH_MAP.
        String jsfsStr = "";
        if (!StringUtils.isEmpty(ftspDjFkVO.getJsfsBm())) {
            jsfsStr += FormPaymentCache.FK_JSFS_MAP.get(ftspDjFkVO.getJsfsBm()).getJsfsMc();
        }
        if (!StringUtils.isEmpty(ftspDjFkVO.getZtYhzhId())) {
            jsfsStr += "-" + FormCommonCache.ZT_YHZH_MAP.get(ftspDjFkVO.getZtYhzhId()).getYhMc();
        }
        if (!StringUtils.isEmpty(ftspDjFkVO.getPjNo())) {
            jsfsStr += "-" + ftspDjFkVO.getPjNo();
        }
        shouru_leixing_value.setText(jsfsStr);

        shouru_leixing_arrow_down = (ImageView) fuKuanXiuGaiLayout.findViewById(R.id.shouru_leixing_arrow_down);
        //加载布局
        shouru_leixing_add_view = (LinearLayout) fuKuanXiuGaiLayout.findViewById(R.id.shouru_leixing_add_view);
        // Clears the container first so that each initView call leaves one grid, not a stack of
        // them.
        shouru_leixing_add_view.removeAllViews();
        LayoutInflater minflater = LayoutInflater.from(getActivity());
        RelativeLayout recyclerview = (RelativeLayout) minflater.inflate(R.layout.add_type_recyclerview, null);
        mRecyclerView = (RecyclerView) recyclerview.findViewById(R.id.id_recyclerview);
        GridLayoutManager mGridLayoutManager = new ObjectGridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mAdapter = new FtspDjJsfsAdapter(getActivity(), FormPaymentCache.FK_JSFS_LIST);
        FtspDjJsfsAdapter.OnItemClickLitener onItemClickLitener = new FtspDjJsfsAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes the same FK_JSFS_LIST that was given to the adapter, so the
                // two must stay in step.
                final FtspDjJsfs jsfs = FormPaymentCache.FK_JSFS_LIST.get(position);
                // JS001 needs no extra input, so the code is stored, the note number and bank id
                // are cleared, and the label shows only the name. JS002, JS008 and JS007 open an
                // input screen and leave the cached object unchanged here; any other code opens
                // nothing.
                if (jsfs.getJsfsBm().equals("JS001")) {
                    FormPaymentCache.NEW_FORM_PAYMENT.setJsfsBm(jsfs.getJsfsBm());
                    FormPaymentCache.NEW_FORM_PAYMENT.setPjNo(null);
                    FormPaymentCache.NEW_FORM_PAYMENT.setZtYhzhId(null);
                    shouru_leixing_value.setText(jsfs.getJsfsMc());
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("jsfsBm", jsfs.getJsfsBm());
                    if (jsfs.getJsfsBm().equals("JS002")) {
                        ActivityUtil.startIntentBundleForResult(getActivity(), BankNameActivity.class, bundle, REQ_CODE_YHZH);
                    }
                    if (jsfs.getJsfsBm().equals("JS008")) {
                        ActivityUtil.startIntentBundleForResult(getActivity(), WritePjNoActivity.class, bundle, REQ_CODE_KC_PJ);
                    }
                    if (jsfs.getJsfsBm().equals("JS007")) {
                        bundle.putBoolean("toChooseSdList", true);
                        bundle.putString("title", jsfs.getJsfsMc());
                        ActivityUtil.startIntentBundleForResult(getActivity(), ChoosePjNoActivity.class, bundle, REQ_CODE_SD_PJ);
                    }
                }
                // Collapses the panel after every pick and resets clickAction so the next tap
                // expands it; the arrow icon is not changed here.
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

        //付款类型
        jiesuan_leixing_name_text = (TextView) fuKuanXiuGaiLayout.findViewById(R.id.jiesuan_leixing_name_text);
        jiesuan_leixing_name_text.setText("付款类型");
        jiesuanleixing_layout = (RelativeLayout) fuKuanXiuGaiLayout.findViewById(R.id.jiesuanleixing_layout);
        //内容详情
        luruxiangqing_empty = (LinearLayout) fuKuanXiuGaiLayout.findViewById(R.id.luruxiangqing_empty);
        luruxiangqing_listview = (ListView) fuKuanXiuGaiLayout.findViewById(R.id.luruxiangqing_listview);
        // Stays null when there are no detail rows, so setAdapter(null) leaves the hidden list
        // empty.
        FormDetailSumAdapter adapter = null;
        if (ftspDjFkVO.getMxList() != null && ftspDjFkVO.getMxList().size() > 0) {
            luruxiangqing_empty.setVisibility(View.GONE);
            luruxiangqing_listview.setVisibility(View.VISIBLE);
            // Passes the form's detail rows through FormDetailSummary.fromPaymentDetails before
            // they are shown.
            adapter = new FormDetailSumAdapter(getActivity(), FormDetailSummary.fromPaymentDetails(ftspDjFkVO.getMxList()));

        } else {
            luruxiangqing_listview.setVisibility(View.GONE);
            luruxiangqing_empty.setVisibility(View.VISIBLE);
        }
        luruxiangqing_listview.setAdapter(adapter);
        luruxiangqing_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        //备注
        beizhuxinxi_value = (EditText) fuKuanXiuGaiLayout.findViewById(R.id.beizhuxinxi_value);
        beizhuxinxi_value.setText(ftspDjFkVO.getBz());

        //合计金额
        hejijine_value = (TextView) fuKuanXiuGaiLayout.findViewById(R.id.hejijine_value);
        // Shows the form's total amount formatted by MoneyNumberFormat.moneyFormat.
        hejijine_value.setText(MoneyNumberFormat.moneyFormat(ftspDjFkVO.getJeHj()));

    }

    /**
     * Hooks the base class's save_btn and again_btn to this fragment's onClick, which handles
     * neither, so clicks on them do nothing here.
     */
    @Override
    public void setOnClickListener() {
        save_btn.setOnClickListener(this);
        again_btn.setOnClickListener(this);
    }

    /**
     * Called only from onCreateView, after initView has looked up these views.
     */
    private void setListener() {
        jiesuanleixing_layout.setOnClickListener(this);
        Expandable_Layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Opens the payment-type screen, passes this fragment's name under "activity_name", and
        // finishes the host activity so the new screen takes its place.
        if (v == jiesuanleixing_layout) {
            Bundle bundle = new Bundle();
            bundle.putString("activity_name", "FuKuanXiuGaiFragment");
            ActivityUtil.startIntentBundle(getActivity(), FormPaymentTypeActivity.class, bundle);
            getActivity().finish();
        } else if (v == Expandable_Layout) {
            // Toggles the panel: when closed it expands it and shows the up arrow; when open it
            // collapses it and shows the down arrow.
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

}
