/*
 * Builds the edit screen for a receipt draft kept in the static FormReceiptCache.NEW_FORM_RECEIPT,
 * and shares that draft with other screens through the cache. initView fills every view from the
 * draft and builds a two-column grid of settlement methods from FormReceiptCache.SK_JSFS_LIST
 * inside an ExpandableLayout. Choosing a grid item either writes the choice straight into the
 * draft or starts a separate activity for result with REQ_CODE_YHZH or REQ_CODE_SD_PJ. onClick
 * toggles the grid open and shut, tracking the state in clickAction, or leaves for
 * FormReceiptTypeActivity. update re-runs initView only after onCreateView has inflated the
 * layout, so the order onCreateView then update is required.
 */
package com.calbero.android.ftsp.danjulibrary.fragment;

import android.content.Intent;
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
import com.calbero.android.ftsp.common.bean.danju.FtspDjJsfs;
import com.calbero.android.ftsp.common.bean.danju.FtspDjSkVO;
import com.calbero.android.ftsp.common.cache.danju.FormCommonCache;
import com.calbero.android.ftsp.common.cache.danju.FormReceiptCache;
import com.calbero.android.ftsp.danjulibrary.R;
import com.calbero.android.ftsp.danjulibrary.activity.BankNameActivity;
import com.calbero.android.ftsp.danjulibrary.activity.FormReceiptTypeActivity;
import com.calbero.android.ftsp.danjulibrary.activity.WritePjNoActivity;
import com.calbero.android.ftsp.danjulibrary.adapter.FormDetailSumAdapter;
import com.calbero.android.ftsp.danjulibrary.adapter.FtspDjJsfsAdapter;
import com.calbero.android.ftsp.danjulibrary.bean.FormDetailSummary;
import com.calbero.android.ftsp.danjulibrary.view.ExpandableLayout;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.StringUtils;
import com.calbero.android.ftsp.utils.base.FtspLog;
import com.calbero.android.ftsp.utils.constant.danju.FormCommonConst;

public class ShouKuanXiuGaiFragment extends DanJuLuRuObjectFragment implements View.OnClickListener {

    private static final FtspLog log = FtspLog.getFtspLogInstance(ShouKuanXiuGaiFragment.class);
    private View shouKuanXiuGaiLayout;
    /**
     * Public so code holding the fragment can read or rewrite the formatted total that initView
     * sets from getJeHj.
     */
    public TextView hejijine_value;
    private ListView luruxiangqing_listview;
    private EditText beizhuxinxi_value;
    private LinearLayout luruxiangqing_empty;
    
    private TextView ztDhView;

    //结算方式
    private LinearLayout shouru_leixing_add_view;
    private ImageView shouru_leixing_arrow_down;
    private FtspDjJsfsAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private TextView shouru_leixing_name_text;
    private RelativeLayout jiesuanleixing_layout;
    private TextView jiesuan_leixing_name_text;
    private ExpandableLayout Expandable_Layout;

    /**
     * Static, so it holds the view from the most recent initView of any instance; the grid click
     * listener writes into it.
     */
    public static TextView shouru_leixing_value;

    /**
     * 是否展开收入类型
     */
    boolean clickAction = false;
    
    SysApplication sysApp;

    /**
     * Request codes passed to ActivityUtil.startIntentBundleForResult by the grid listener, one
     * per editing screen started there.
     */
    public static final int REQ_CODE_YHZH = 199;
    public static final int REQ_CODE_SD_PJ = 299;
    
    @Override
    public void onResume() {
    	super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        shouKuanXiuGaiLayout = inflater.inflate(R.layout.fragment_shoukuan_luru, container, false);


        initView();

        setListener();

        return shouKuanXiuGaiLayout;
    }
    
    /**
     * Does nothing before onCreateView has run, since initView needs the inflated layout to find
     * its views.
     */
    public void update() {
    	if(shouKuanXiuGaiLayout != null) {
    		initView();
    	}
    	
    }


    private void initView() {
    	sysApp = (SysApplication) getActivity().getApplicationContext();

        // Written on every build, including each update, so shared code reading the cache sees the
        // current form type as FormCommonConst.SK.
        FormCommonCache.CURR_DJ_TYPE = FormCommonConst.SK;

        // Gives the draft a value only once; later builds reuse it. When OLD_FORM_RECEIPT exists,
        // both cache fields point to the same object, so the setters below change both.
        if (FormReceiptCache.NEW_FORM_RECEIPT == null) {
            if (FormReceiptCache.OLD_FORM_RECEIPT != null) {
                FormReceiptCache.NEW_FORM_RECEIPT = FormReceiptCache.OLD_FORM_RECEIPT;
            } else {
                FormReceiptCache.NEW_FORM_RECEIPT = new FtspDjSkVO();
            }
        }

        FtspDjSkVO ftspDjSkVO = FormReceiptCache.NEW_FORM_RECEIPT;

        ztDhView = (TextView) shouKuanXiuGaiLayout.findViewById(R.id.tv_ztdh);
        ztDhView.setText(ftspDjSkVO.getZtdh());
        
        //结算类型
        shouru_leixing_name_text = (TextView) shouKuanXiuGaiLayout
                .findViewById(R.id.shouru_leixing_name_text);
        shouru_leixing_name_text.setText("结算类型");
        Expandable_Layout = (ExpandableLayout) shouKuanXiuGaiLayout
                .findViewById(R.id.Expandable_Layout);

        //结算类型值
        shouru_leixing_value = (TextView) shouKuanXiuGaiLayout
                .findViewById(R.id.shouru_leixing_value);
        // Joins the method name, bank name and bill number with "-", skipping any part whose key
        // is empty. For example, a method code and bill number "123" with no bank account give
        // "<method name>-123".
        String jsfsStr = "";
        if(!StringUtils.isEmpty(ftspDjSkVO.getJsfsBm())) {
        	jsfsStr += FormReceiptCache.SK_JSFS_MAP.get(ftspDjSkVO.getJsfsBm()).getJsfsMc();
        }
        if(!StringUtils.isEmpty(ftspDjSkVO.getZtYhzhId())) {
        	jsfsStr += "-" + FormCommonCache.ZT_YHZH_MAP.get(ftspDjSkVO.getZtYhzhId()).getYhMc();
        }
        if(!StringUtils.isEmpty(ftspDjSkVO.getPjNo())) {
        	jsfsStr += "-" + ftspDjSkVO.getPjNo();
        }
        shouru_leixing_value.setText(jsfsStr);

        shouru_leixing_arrow_down = (ImageView) shouKuanXiuGaiLayout
                .findViewById(R.id.shouru_leixing_arrow_down);

        //添加结算类型的容器
        shouru_leixing_add_view = (LinearLayout) shouKuanXiuGaiLayout
                .findViewById(R.id.shouru_leixing_add_view);
        // initView can run again through update, so the container is emptied first and the grid is
        // not added twice.
        shouru_leixing_add_view.removeAllViews();
        LayoutInflater minflater = LayoutInflater.from(getActivity());
        RelativeLayout recyclerview = (RelativeLayout) minflater.inflate(R.layout.add_type_recyclerview, null);

        // 这个是计算显示在一个屏幕一行里面显示几个图标的
        mRecyclerView = (RecyclerView) recyclerview.findViewById(R.id.id_recyclerview);
        // Two columns: a list of five methods lays out as three rows, the last holding one item.
        GridLayoutManager mGridLayoutManager = new ObjectGridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(mGridLayoutManager);

        //Adapter数据
        mAdapter = new FtspDjJsfsAdapter(getActivity(), FormReceiptCache.SK_JSFS_LIST);
        // 设置Item点击监听
        FtspDjJsfsAdapter.OnItemClickLitener onItemClickLitener = new FtspDjJsfsAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
            	// 填写结算方式下拉选择框之后，点击结算方式按钮，可以修改结算方式
            	FtspDjJsfs jsfs = FormReceiptCache.SK_JSFS_LIST.get(position);
            	// JS001直接设置，不跳转编辑页面
            	if(jsfs.getJsfsBm().equals("JS001")) {
            		// The bill number and bank account are cleared so those entered for another
            		// method do not stay on the draft.
            		FormReceiptCache.NEW_FORM_RECEIPT.setJsfsBm(jsfs.getJsfsBm());
                	FormReceiptCache.NEW_FORM_RECEIPT.setPjNo(null);
                	FormReceiptCache.NEW_FORM_RECEIPT.setZtYhzhId(null);
                	shouru_leixing_value.setText(jsfs.getJsfsMc());
            	} else {
            		// For the other codes the draft is not changed here; only JS002 and JS007 open
            		// a screen, and any other code only collapses the grid.
            		Bundle bundle = new Bundle();
                    bundle.putString("jsfsBm", jsfs.getJsfsBm());
                    if(jsfs.getJsfsBm().equals("JS002")) {
                    	// 设置银行信息
                        ActivityUtil.startIntentBundleForResult(getActivity(), BankNameActivity.class, bundle, REQ_CODE_YHZH);
                    }
                    if(jsfs.getJsfsBm().equals("JS007")) {
                    	// 设置票据编号
                    	bundle.putBoolean("isReceipted", true);
                        ActivityUtil.startIntentBundleForResult(getActivity(), WritePjNoActivity.class, bundle, REQ_CODE_SD_PJ);
                    }
            	}
            	// Runs on every branch, so the grid always folds after a choice and clickAction is
            	// reset to match.
            	Expandable_Layout.animationUp();
                clickAction = false;
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        };
        mAdapter.setOnItemClickLitener(onItemClickLitener);

        // 设置Adapter
        mRecyclerView.setAdapter(mAdapter);

        //将结算类型添加到结算类型的容器
        shouru_leixing_add_view.addView(recyclerview);

        jiesuan_leixing_name_text = (TextView) shouKuanXiuGaiLayout
                .findViewById(R.id.jiesuan_leixing_name_text);
        jiesuan_leixing_name_text.setText("收款类型");
        jiesuanleixing_layout = (RelativeLayout) shouKuanXiuGaiLayout
                .findViewById(R.id.jiesuanleixing_layout);

        luruxiangqing_empty = (LinearLayout) shouKuanXiuGaiLayout
                .findViewById(R.id.luruxiangqing_empty);
        luruxiangqing_listview = (ListView) shouKuanXiuGaiLayout
                .findViewById(R.id.luruxiangqing_listview);

        // Stays null when the draft has no detail rows, so setAdapter also clears an adapter left
        // by an earlier build.
        FormDetailSumAdapter adapter = null;
        if (ftspDjSkVO.getMxList().size() > 0) {
            luruxiangqing_empty.setVisibility(View.GONE);
            luruxiangqing_listview.setVisibility(View.VISIBLE);
            // Rows are summarised by FormDetailSummary.fromReceiptDetails before display, not
            // shown one by one.
            adapter = new FormDetailSumAdapter(getActivity(), FormDetailSummary.fromReceiptDetails(ftspDjSkVO.getMxList()));
        } else {
            luruxiangqing_listview.setVisibility(View.GONE);
            luruxiangqing_empty.setVisibility(View.VISIBLE);
        }
        luruxiangqing_listview.setAdapter(adapter);

        // The listener is set but does nothing, so tapping a detail row has no effect.
        luruxiangqing_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long index) {
            }
        });

        beizhuxinxi_value = (EditText) shouKuanXiuGaiLayout
                .findViewById(R.id.beizhuxinxi_value);
        beizhuxinxi_value.setText(ftspDjSkVO.getBz());

        hejijine_value = (TextView) shouKuanXiuGaiLayout
                .findViewById(R.id.hejijine_value);
        hejijine_value.setText(MoneyNumberFormat.moneyFormat(ftspDjSkVO.getJeHj()));
    }


    /**
     * Registered once in onCreateView; update rebuilds views through findViewById without calling
     * this again.
     */
    private void setListener() {
        jiesuanleixing_layout.setOnClickListener(this);
        Expandable_Layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Opens the receipt type screen, telling it with the "activity_name" extra which screen
        // started it, then finishes the host so it leaves the back stack.
        if (v == jiesuanleixing_layout) {
            Bundle bundle = new Bundle();
            bundle.putString("activity_name", "ShouKuanXiuGaiFragment");
            ActivityUtil.startIntentBundle(getActivity(), FormReceiptTypeActivity.class, bundle);
            getActivity().finish();
        } else if (v == Expandable_Layout) {
            // The arrow icon follows the same toggle, showing up while open and down while shut.
            if (clickAction == false) {
                Expandable_Layout.animationDown();
                clickAction = true;
                // 设置箭头向上的样式
                shouru_leixing_arrow_down.setBackgroundResource(R.drawable.icon_expander_up);

            } else {
                Expandable_Layout.animationUp();
                clickAction = false;
                shouru_leixing_arrow_down.setBackgroundResource(R.drawable.icon_expander_down);
            }
        }
    }


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {}
	
	/**
	 * save_btn and again_btn are fields inherited from DanJuLuRuObjectFragment; their clicks reach
	 * onClick, where neither matches a branch.
	 */
	@Override
	public void setOnClickListener() {
		save_btn.setOnClickListener(this);
		again_btn.setOnClickListener(this);
	}
	
}
