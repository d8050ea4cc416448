/*
 * Shows the purchase forms held in FormPurchaseCache.LIST_PURCHASE as a pull-to-refresh list with
 * swipe-to-delete. initView copies the cache into listviewData, builds a new adapter and binds the
 * list listeners. Service calls for open, delete and sync report back through the shared handler
 * by msg.what. On success, the delete case removes the row from the cache and the view list at the
 * same index, and the sync case rebuilds the list. When there are no rows, the adapter draws one
 * placeholder row instead: an empty-data hint when online, or a retry prompt when offline.
 */
package com.calbero.android.ftsp.danjulibrary.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbero.android.ftsp.common.base.BaseFragment;
import com.calbero.android.ftsp.common.base.MoneyNumberFormat;
import com.calbero.android.ftsp.common.bean.danju.FtspDjCgVO;
import com.calbero.android.ftsp.common.cache.danju.FormCommonCache;
import com.calbero.android.ftsp.common.cache.danju.FormPurchaseCache;
import com.calbero.android.ftsp.common.service.FtspDjCgService;
import com.calbero.android.ftsp.common.service.FtspDjxxService;
import com.calbero.android.ftsp.danjulibrary.R;
import com.calbero.android.ftsp.danjulibrary.activity.EditFormActivity;
import com.calbero.android.ftsp.danjulibrary.bean.FormDetail;
import com.calbero.android.ftsp.danjulibrary.view.SwipeMenu;
import com.calbero.android.ftsp.danjulibrary.view.SwipeMenuCreator;
import com.calbero.android.ftsp.danjulibrary.view.SwipeMenuItem;
import com.calbero.android.ftsp.danjulibrary.view.SwipeMenuListView;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.DialogUtil;
import com.calbero.android.ftsp.utils.DimensionUtil;
import com.calbero.android.ftsp.utils.NetworkUtil;
import com.calbero.android.ftsp.utils.application.SysApplication;
import com.calbero.android.ftsp.utils.base.FtspLog;
import com.calbero.android.ftsp.utils.base.FtspToast;
import com.calbero.android.ftsp.utils.constant.danju.FormCommonConst;

import java.util.ArrayList;
import java.util.List;

/**
 * 采购单据的Fragment
 */
public class CaiGouDanJuFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Root of the inflated layout; initView finds every child view through it, so it must be set
     * before initView runs.
     */
    private View caiGouDanJuLayout;
    private SwipeMenuListView mListView;
    private XiaoshouDanJuAdapter xiaoshouDanJuAdapter;
    /**
     * Rows built from LIST_PURCHASE in the same order, so index i here and index i in the cache
     * are the same form; delete and swipe handling rely on this alignment.
     */
    private List<FormDetail> listviewData = new ArrayList<>();

    private LinearLayout placeHolderLayout;

    private static final FtspLog log = FtspLog.getFtspLogInstance(CaiGouDanJuFragment.class);

    /**
     * Position captured when the delete menu item is tapped; the confirm dialog and the delete
     * callback both read it later.
     */
    private int itemPos; // 某个单据Item的位置

    /**
     * Created on the thread that builds the fragment, so service results are handled on that
     * thread's looper; arg1 == 1 means success, and otherwise obj carries an error message string.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                // 查询采购单据的回调
                case FtspDjxxService.FIND_DJ_CG:
                    findFtspDjCgCallback(msg);
                    break;

                // 删除单据回调
                case FormCommonConst.REQ_CODE_DELETE_FORM:
                    DialogUtil.closeRoundProcessDialog();
                    if (msg.arg1 == 1) {
                        // Removes the row from the cache and from the view list at the same index
                        // to keep them aligned; setting the adapter again redraws the list.
                        FormPurchaseCache.LIST_PURCHASE.remove(itemPos);
                        listviewData.remove(itemPos);
                        mListView.setAdapter(xiaoshouDanJuAdapter);
                        FtspToast.showShort(getActivity(), "删除成功！");
                    } else {
                        FtspToast.showShort(getActivity(), (String) msg.obj);
                    }
                    break;

                //同步单据的回调
                case FormCommonConst.REQ_CODE_LIST_CG:
                    if (msg.arg1 == 1) {
                        // A successful sync rebuilds rows from LIST_PURCHASE; on failure only the
                        // message is shown.
                        initView(); // 重新加载数据
                    } else {
                        FtspToast.showShort(getActivity(), (String) msg.obj);
                    }
                    // The refresh header is closed after both success and failure.
                    mListView.setRefreshTime("刚刚");
                    mListView.stopRefresh();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 查询采购单据的回调
     * @param msg       回调数据
     */
    private void findFtspDjCgCallback(Message msg) {

        // Only a successful lookup (arg1 == 1) does anything; every other result is ignored here.
        switch (msg.arg1){
            case 1:
                // Clears any new-form draft and stores the loaded form as the one to edit, then
                // opens EditFormActivity with this fragment's name under the key "activity_name".
                FormPurchaseCache.NEW_FORM_PURCHASE = null;
                FormPurchaseCache.OLD_FORM_PURCHASE = (FtspDjCgVO) msg.obj;
                Bundle bundle = new Bundle();
                bundle.putString("activity_name", "CaiGouDanJuFragment");
                ActivityUtil.startIntentBundle(getActivity(), EditFormActivity.class, bundle);
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        caiGouDanJuLayout = inflater.inflate(R.layout.fragment_caigou_danju, container, false);
        //获取占位布局
        placeHolderLayout = (LinearLayout) caiGouDanJuLayout.findViewById(R.id.nodata_layout);
        // initView needs caiGouDanJuLayout, which is assigned just above.
        initView();
        setListener();

        return caiGouDanJuLayout;
    }

    /**
     * 更新界面数据
     */
    public void update() {
        initView();
    }

    /**
     * Runs on view creation, on update() and after a successful sync; each call rebuilds
     * listviewData from the cache, replaces the adapter and binds all list listeners again.
     */
    private void initView() {

        listviewData.clear();

        // 找到占位布局根视图
        View rootView = caiGouDanJuLayout.findViewById(R.id.nodata_layout);
        // The static placeholder stays hidden; the empty state is drawn by the adapter as its
        // single row.
        rootView.setVisibility(View.GONE);

        /** 设置数据 */
        if (FormPurchaseCache.LIST_PURCHASE != null && FormPurchaseCache.LIST_PURCHASE.size() != 0) {
            for (FtspDjCgVO purchase: FormPurchaseCache.LIST_PURCHASE){
                // Only the string "1" reads as refundable; any other value, including null, shows
                // 否.
                String isRefundable = "1".equals(purchase.getIsRefundable()) ? "是" : "否";
                listviewData.add(new FormDetail(purchase.getZtdh(), purchase.getCplxMc(),
                        isRefundable, MoneyNumberFormat.moneyFormat(purchase.getJeHj()), purchase.getId()));
            }
        }

        mListView = (SwipeMenuListView) caiGouDanJuLayout.findViewById(R.id.swipeMenuListView);

        // Turned back on here because getView disables the list whenever it draws a placeholder
        // row.
        mListView.setEnabled(true);

        xiaoshouDanJuAdapter = new XiaoshouDanJuAdapter();
        mListView.setAdapter(xiaoshouDanJuAdapter);

        // The swipe menu is attached only when real rows exist, so the single placeholder row
        // cannot be swiped.
        if (listviewData.size() != 0) {
            // step 1. create a MenuCreator
            SwipeMenuCreator creator = new SwipeMenuCreator() {

                @Override
                public void create(SwipeMenu menu) {
                    // create "delete" item
                    SwipeMenuItem openItem = new SwipeMenuItem(
                            getActivity());
                    // set item background
                    openItem.setBackground(new ColorDrawable(Color.rgb(249,
                            63, 37)));
                    // set item width
                    openItem.setWidth(DimensionUtil.dp2px(getContext(), 90));
                    // set item title
                    openItem.setTitle("删除");
                    // set item title fontsize
                    openItem.setTitleSize(15);
                    // set item title font color
                    openItem.setTitleColor(Color.WHITE);
                    // add to menu

                    menu.addMenuItem(openItem);
                }
            };
            // set creator
            mListView.setMenuCreator(creator);
            // step 2. listener item click event
            mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                    switch (index) {
                        // Index 0 is the only item the menu creator adds.
                        case 0:
                            // 删除操作
                            itemPos = position;
                            // 该单据生成了凭证
                            if (FormPurchaseCache.LIST_PURCHASE.get(position).getZt().equals("1")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setMessage("单据已生成凭证，删除单据将同时删除凭证，是否继续？");
                                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Reads itemPos when the user confirms, which is the
                                        // position stored when the swipe item was tapped.
                                        FormDetail bean = listviewData.get(itemPos);
                                        // 显示进度条
                                        DialogUtil.showRoundProcessDialog(getActivity());
                                        FtspDjxxService.getInstance().deleteFtspDj(bean.getId(),
                                                FormCommonCache.CURR_ZT_ZTXX_ID,
                                                FormCommonConst.CG,
                                                handler);
                                    }
                                });

                                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                AlertDialog alertDialog = builder.create();
                                alertDialog.show();

                                // Returns so the delete request waits for the dialog's confirm
                                // button.
                                return;
                            }

                            FormDetail bean = listviewData.get(itemPos);
                            // 显示进度条
                            DialogUtil.showRoundProcessDialog(getActivity());
                            FtspDjxxService.getInstance().deleteFtspDj(bean.getId(),
                                    FormCommonCache.CURR_ZT_ZTXX_ID,
                                    FormCommonConst.CG,
                                    handler);

                            break;
                    }
                }
            });
        } else {
            // 移除creator
            mListView.setMenuCreator(null);
        }

        // set SwipeListener
        mListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
                // swipe start
            }

            @Override
            public void onSwipeEnd(int position) {
                // swipe end
            }
        });

        // The tapped position is shifted down by one before indexing listviewData, so position 1
        // opens listviewData.get(0); the loaded form comes back as FIND_DJ_CG.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 点击响应跳转会详情修改界面
                FtspDjCgService.getInstance().findFtspDjCgById(listviewData.get(position-1).getId(), handler);
            }
        });

        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        mListView.setPullRefreshEnable(true);
        // Pull-to-refresh sends a sync for the current period and account set; its result arrives
        // as REQ_CODE_LIST_CG.
        mListView.setXListViewListener(new SwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // 执行数据同步
                FtspDjxxService.getInstance().selectFtspDjCg(FormCommonCache.CURR_KJQJ, FormCommonCache.CURR_ZT_ZTXX_ID, handler);

                // 如果网络不可用，需要手动回调
                if (!NetworkUtil.isNetworkAvailable(SysApplication.getInstance().getApplicationContext())) {
                    // Offline, the refresh header is closed here after 500 ms, with the same two
                    // calls the REQ_CODE_LIST_CG case makes.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mListView.setRefreshTime("刚刚");
                            mListView.stopRefresh();
                        }
                    }, 500L);
                }
            }
        });

    }

    private void setListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            default:
                break;
        }
    }

    @Override
    protected void lazyLoad() {
        if (mListView != null) {
            if (xiaoshouDanJuAdapter != null) {
                xiaoshouDanJuAdapter = null;
            }
            xiaoshouDanJuAdapter = new XiaoshouDanJuAdapter();
            mListView.setAdapter(xiaoshouDanJuAdapter);
        }
    }

    /**
     * Reads the fragment's listviewData directly, so any change to that list shows up the next
     * time the adapter is set or redrawn.
     */
    class XiaoshouDanJuAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // An empty list still reports one row so getView can draw the placeholder: 0 forms
            // give 1 row, 3 forms give 3 rows.
            return listviewData.size() == 0 ? 1 : listviewData.size();
        }

        @Override
        public FormDetail getItem(int position) {
            return listviewData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // 有网或有缓存数据
            if (listviewData.size() != 0 || NetworkUtil.isNetworkAvailable(SysApplication.getInstance().getApplicationContext())) {
                if (listviewData.size() == 0) { // 空布局
                    // The list is disabled while the placeholder is its only row; the next
                    // initView enables it again.
                    mListView.setEnabled(false);

                    // Placeholder views are always inflated fresh and never reuse convertView.
                    convertView = View.inflate(getActivity(), R.layout.layout_common_placeholder, null);
                    TextView placeHolderText = (TextView) convertView.findViewById(R.id.tv_placeholder);
                    Button refreshBtn = (Button) convertView.findViewById(R.id.btn_refresh);

                    placeHolderText.setText("还没有数据哦，赶快录一笔吧");
                    Drawable drawable = ContextCompat.getDrawable(parent.getContext(), R.drawable.service_standby);
                    placeHolderText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    refreshBtn.setVisibility(View.GONE);

                } else { // 普通数据支持滑动删除

                    ViewHolder holder;

                    if (convertView == null) {
                        convertView = View.inflate(getActivity(), R.layout.xiaoshou_danjuqingdan_item, null);
                        holder = new ViewHolder(convertView);
                    }
                    // The ViewHolder constructor stores itself as the view's tag, so this works
                    // for both new and recycled views.
                    holder = (ViewHolder) convertView.getTag();
                    FormDetail bean = listviewData.get(position);
                    // Odd positions get the item_bg background; for example, the second and fourth
                    // rows.
                    if (position % 2 == 1) {
                        convertView.setBackgroundResource(R.color.item_bg);
                    }
                    holder.danju_hao.setText(bean.getdanju_number());
                    holder.danju_leixing.setText(bean.getdanju_type());
                    holder.xiaoshou_tuihui.setText(bean.getXiaoshou_tuhui());
                    // The amount was already formatted with moneyFormat in initView and is passed
                    // through numberFormat here for display.
                    holder.danju_jinE.setText(MoneyNumberFormat.numberFormat(bean.getdanju_count()));

                }

            } else {

                // No rows and no network: the placeholder shows a retry button that starts the
                // same sync as pull-to-refresh.
                mListView.setEnabled(false);

                convertView = View.inflate(getActivity(), R.layout.layout_common_placeholder, null);
                TextView placeHolderText = (TextView) convertView.findViewById(R.id.tv_placeholder);
                Button refreshBtn = (Button) convertView.findViewById(R.id.btn_refresh);

                refreshBtn.setVisibility(View.VISIBLE);
                placeHolderText.setText("网络不顺畅，请稍后重试");
                Drawable drawable = ContextCompat.getDrawable(parent.getContext(), R.drawable.placeholder_no_wifi);
                placeHolderText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                refreshBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A retry goes through the same sync path, and its result arrives as
                        // msg.what REQ_CODE_LIST_CG.
                        FtspDjxxService.getInstance().selectFtspDjCg(FormCommonCache.CURR_KJQJ, FormCommonCache.CURR_ZT_ZTXX_ID, handler);
                    }
                });

            }

            return convertView;
        }

        /**
         * Holds the four text views of a form row; the constructor attaches itself to the row view
         * as its tag.
         */
        class ViewHolder {
            TextView danju_hao;
            TextView danju_leixing;
            TextView xiaoshou_tuihui;
            TextView danju_jinE;
            public ViewHolder(View view){
                danju_hao = (TextView) view.findViewById(R.id.danju_hao);
                danju_leixing = (TextView) view.findViewById(R.id.danju_leixing);
                xiaoshou_tuihui = (TextView) view.findViewById(R.id.xiaoshou_tuihui);
                danju_jinE = (TextView) view.findViewById(R.id.danju_jinE);
                view.setTag(this);
            }
        }
    }
}
