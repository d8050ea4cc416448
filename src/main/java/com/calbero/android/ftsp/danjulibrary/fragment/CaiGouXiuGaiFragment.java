/*
 * Builds the purchase form edit screen from the shared FormPurchaseCache.NEW_FORM_PURCHASE object
 * and writes the user's choices back into it. onCreateView inflates the layout, initView binds
 * every field from the cached FtspDjCgVO, and setListener then wires clicks. update re-runs
 * initView once the layout exists, so the screen shows the cache again. The product type picker is
 * a two-column RecyclerView inside an ExpandableLayout, and its open state is kept in clickAction,
 * which both the item-click callback and onClick read and reset. Choosing the settlement type
 * copies the remark into the cache before JieSuanLeiXingCaiGouActivity is started and the current
 * activity finishes.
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
import com.calbero.android.ftsp.common.bean.danju.FtspDjCgVO;
import com.calbero.android.ftsp.common.cache.danju.FormCommonCache;
import com.calbero.android.ftsp.common.cache.danju.FormPurchaseCache;
import com.calbero.android.ftsp.danjulibrary.R;
import com.calbero.android.ftsp.danjulibrary.activity.JieSuanLeiXingCaiGouActivity;
import com.calbero.android.ftsp.danjulibrary.adapter.FormDetailSumAdapter;
import com.calbero.android.ftsp.danjulibrary.adapter.FtspZtCplxAdapter;
import com.calbero.android.ftsp.danjulibrary.bean.FormDetailSummary;
import com.calbero.android.ftsp.danjulibrary.view.ExpandableLayout;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.base.FtspLog;
import com.calbero.android.ftsp.utils.bean.ztxx.FtspZtCplxVO;
import com.calbero.android.ftsp.utils.constant.danju.FormCommonConst;

/**
 * Extends DanJuLuRuObjectFragment, which supplies the save_btn and again_btn fields that
 * setOnClickListener routes to this fragment's onClick.
 */
public class CaiGouXiuGaiFragment extends DanJuLuRuObjectFragment implements View.OnClickListener {

    private final static FtspLog log = FtspLog.getFtspLogInstance(CaiGouXiuGaiFragment.class);

    private View caiGouXiuGaiLayout;
    /**
     * 退货图标
     */
    private ImageView caigoutuihui_iamge;
    /**
     * 是否退货选择栏
     */
    private LinearLayout caigoutuihui_layout;

    private View caigoutuihui_layout_line;

    /**
     * 结算类型布局
     */
    private RelativeLayout jiesuanleixing_layout;
    /**
     * 入账详情布局
     */
    private LinearLayout luruxiangqing_empty;
    /**
     * 入账详情列表
     */
    private ListView luruxiangqing_listview;

    /**
     * 备注信息
     */
    private EditText beizhuxinxi_value;
    /**
     * 增值税税额
     */
    public TextView zengzhishui_value;
    /**
     * 合计金额
     */
    public TextView hejijine_value;
    LinearLayout zzsLayout;

    /**
     * 收入类型名称
     */
    public static TextView shouru_leixing_value;

    private ExpandableLayout Expandable_Layout;

    /**
     * FtspZtCplxAdapter对象，RecyclerView的适配器
     */
    private FtspZtCplxAdapter mAdapter;
    /**
     * RecyclerView对象
     */
    private RecyclerView mRecyclerView;
    /**
     * 点击收入类型的向下箭头
     */
    private LinearLayout shouru_leixing_add_view;
    /**
     * 收入类型文字
     */
    private TextView shouru_leixing_name_text;
    /**
     * 收入类型向下箭头
     */
    private ImageView shouru_leixing_arrow_down;

    private TextView ztDhView;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework adds it to
        // the container.
        caiGouXiuGaiLayout = inflater.inflate(R.layout.fragment_caigouluru, container, false);
        // initView must run before setListener, because setListener uses the views that initView
        // looks up; reversing the order would throw NullPointerException on caigoutuihui_layout.
        initView();
        setListener();
        return caiGouXiuGaiLayout;
    }

    public void update() {
        // Before onCreateView the layout is null and findViewById would fail, so update does
        // nothing until the view exists.
        if (caiGouXiuGaiLayout != null) {
            initView();
        }
    }


    /**
     * 初始化页面元素
     */
    private void initView() {

        // This runs on every initView, so the shared cache holds document type CG whenever this
        // form is built or refreshed.
        FormCommonCache.CURR_DJ_TYPE = FormCommonConst.CG;
        // If there is no edited copy, the OLD object is reused by reference, so edits here also
        // change OLD_FORM_PURCHASE. With no cached form at all, an empty FtspDjCgVO is used, which
        // keeps NEW_FORM_PURCHASE non-null for onClick.
        if (FormPurchaseCache.NEW_FORM_PURCHASE == null) {
            if (FormPurchaseCache.OLD_FORM_PURCHASE != null) {
                FormPurchaseCache.NEW_FORM_PURCHASE = FormPurchaseCache.OLD_FORM_PURCHASE;
            } else {
                FormPurchaseCache.NEW_FORM_PURCHASE = new FtspDjCgVO();
            }

        }

        FtspDjCgVO ftspDjCgVO = FormPurchaseCache.NEW_FORM_PURCHASE;
        ztDhView = (TextView) caiGouXiuGaiLayout.findViewById(R.id.tv_ztdh);
        ztDhView.setText(ftspDjCgVO.getZtdh());

        // 收入类型
        shouru_leixing_name_text = (TextView) caiGouXiuGaiLayout.findViewById(R.id.shouru_leixing_name_text);
        shouru_leixing_name_text.setText("产品类型");
        Expandable_Layout = (ExpandableLayout) caiGouXiuGaiLayout.findViewById(R.id.Expandable_Layout);
        shouru_leixing_value = (TextView) caiGouXiuGaiLayout.findViewById(R.id.shouru_leixing_value);

        if (ftspDjCgVO.getCplxMc() != null) {
            shouru_leixing_value.setText(ftspDjCgVO.getCplxMc());
        }
        shouru_leixing_arrow_down = (ImageView) caiGouXiuGaiLayout.findViewById(R.id.shouru_leixing_arrow_down);
        shouru_leixing_add_view = (LinearLayout) caiGouXiuGaiLayout.findViewById(R.id.shouru_leixing_add_view);

        // initView can run again through update, so the previous picker is removed first; without
        // this each call would add another RecyclerView.
        shouru_leixing_add_view.removeAllViews();
        LayoutInflater minflater = LayoutInflater.from(getActivity());
        RelativeLayout recyclerview = (RelativeLayout) minflater
                .inflate(R.layout.add_type_recyclerview, null);
        mRecyclerView = (RecyclerView) recyclerview
                .findViewById(R.id.id_recyclerview);
        //设置布局管理器
        GridLayoutManager mGridLayoutManager = new ObjectGridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        //创建适配器，并且设置
        mAdapter = new FtspZtCplxAdapter(getActivity(), FormCommonCache.ZT_CPLX_LIST);
        //初始化一个点击接口对象
        FtspZtCplxAdapter.OnItemClickLitener onItemClickLitener = new FtspZtCplxAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes ZT_CPLX_LIST directly, the same list handed to the adapter, so
                // that list must not change between binding and a click.
                FtspZtCplxVO ztCplxVO = FormCommonCache.ZT_CPLX_LIST
                        .get(position);
                shouru_leixing_value.setText(ztCplxVO.getCpMc());
                FormPurchaseCache.NEW_FORM_PURCHASE.setZtCplxId(ztCplxVO.getId());
                Expandable_Layout.animationUp();
                // Resetting clickAction to false matches the collapse just done, so the next
                // header click expands the picker instead of collapsing it again.
                clickAction = false;

            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        };
        mAdapter.setOnItemClickLitener(onItemClickLitener);
        mRecyclerView.setAdapter(mAdapter);
        shouru_leixing_add_view.addView(recyclerview);


        // 采购退回
        caigoutuihui_layout = (LinearLayout) caiGouXiuGaiLayout.findViewById(R.id.caigoutuihui_layout);
        caigoutuihui_iamge = (ImageView) caiGouXiuGaiLayout.findViewById(R.id.caigoutuihui_iamge);
        // Only "1" switches the image on here; any other value keeps the layout's default
        // background.
        if ("1".equals(ftspDjCgVO.getIsRefundable())) {
            caigoutuihui_iamge.setBackgroundResource(R.drawable.switch_on);

        }
        // 结算类型
        jiesuanleixing_layout = (RelativeLayout) caiGouXiuGaiLayout.findViewById(R.id.jiesuanleixing_layout);

        luruxiangqing_empty = (LinearLayout) caiGouXiuGaiLayout.findViewById(R.id.luruxiangqing_empty);
        luruxiangqing_listview = (ListView) caiGouXiuGaiLayout.findViewById(R.id.luruxiangqing_listview);


        FormDetailSumAdapter adapter = null;

        // getMxList must not be null. When it is empty, the list is hidden and receives a null
        // adapter, and the empty placeholder is shown.
        if (ftspDjCgVO.getMxList().size() > 0) {
            luruxiangqing_empty.setVisibility(View.GONE);
            luruxiangqing_listview.setVisibility(View.VISIBLE);
            // fromPurchaseDetails turns the purchase detail list into the summary rows that
            // FormDetailSumAdapter displays.
            adapter = new FormDetailSumAdapter(getActivity(), FormDetailSummary.fromPurchaseDetails(ftspDjCgVO.getMxList()));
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
        // 备注信息
        beizhuxinxi_value = (EditText) caiGouXiuGaiLayout.findViewById(R.id.beizhuxinxi_value);

        beizhuxinxi_value.setText(ftspDjCgVO.getBz());


        // 合计金额
        hejijine_value = (TextView) caiGouXiuGaiLayout.findViewById(R.id.hejijine_value);

        // The total is shown through MoneyNumberFormat.moneyFormat so it uses the shared money
        // format.
        hejijine_value.setText(MoneyNumberFormat.moneyFormat(ftspDjCgVO.getJeHj()));
        // 增值税税额
        zzsLayout = (LinearLayout) caiGouXiuGaiLayout.findViewById(R.id.shuijin);
        zengzhishui_value = (TextView) caiGouXiuGaiLayout.findViewById(R.id.zengzhishui_value);
        // The tax row is shown only when CURR_ZZSNSLX equals "2". For any other value, null
        // included, the row is hidden and zengzhishui_value keeps its old text.
        if ("2".equals(FormCommonCache.CURR_ZZSNSLX)) {
            zzsLayout.setVisibility(View.VISIBLE);
            zengzhishui_value.setText(MoneyNumberFormat.moneyFormat(ftspDjCgVO.getZzsSe()));
        } else {
            zzsLayout.setVisibility(View.GONE);
        }


    }

    /**
     * 设置点击监听
     */
    private void setListener() {

        caigoutuihui_layout.setOnClickListener(this);
        jiesuanleixing_layout.setOnClickListener(this);
        Expandable_Layout.setOnClickListener(this);

    }

    /**
     * True while the product type picker is expanded; both onClick and the item-click callback
     * update it.
     */
    boolean clickAction = false;

    @Override
    public void onClick(View v) {

        // Toggles the refund flag: "0" becomes "1" with the switch on. Any other value, "1" or
        // null alike, becomes "0" with the switch off, so a null flag turns off on the first tap.
        if (v == caigoutuihui_layout) {
            // 采购退回
            if ("0".equals(FormPurchaseCache.NEW_FORM_PURCHASE.getIsRefundable())) {
                caigoutuihui_iamge.setBackgroundResource(R.drawable.switch_on);
                FormPurchaseCache.NEW_FORM_PURCHASE.setIsRefundable("1");
            } else {
                caigoutuihui_iamge.setBackgroundResource(R.drawable.switch_off);
                FormPurchaseCache.NEW_FORM_PURCHASE.setIsRefundable("0");
            }
        }

        if (v == jiesuanleixing_layout) {
            // 结算类型
            FormPurchaseCache.NEW_FORM_PURCHASE.setBz(beizhuxinxi_value.getText().toString());
            Bundle bundle = new Bundle();
            // The "activity_name" extra tells the settlement type screen which form opened it.
            bundle.putString("activity_name", "CaiGouXiuGaiFragment");
            ActivityUtil.startIntentBundle(getActivity(), JieSuanLeiXingCaiGouActivity.class, bundle);
            getActivity().finish();

            // 链接到结算类型的界面
        } else if (v == Expandable_Layout) {
            // Expands or collapses the picker based on clickAction and swaps the arrow icon to
            // match, so the flag, the animation and the icon stay in step.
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
     * Routes the inherited save and again buttons to this fragment's onClick.
     */
    @Override
    public void setOnClickListener() {

        save_btn.setOnClickListener(this);
        again_btn.setOnClickListener(this);

    }
}
