/*
 * Shows the receipt documents held in FormReceiptCache.LIST_RECEIPT as a swipeable,
 * pull-to-refresh list, and lets the user open one for editing or delete it. initView copies the
 * cache into listviewData, one row per receipt in the same order, then installs a new adapter and
 * all list listeners. Service calls take the shared handler, which reacts to the list, load and
 * delete message codes. Deletion keeps the two lists aligned through itemPos: the menu click
 * records the row, and the delete reply removes that index from both the cache and listviewData.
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
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.calbero.android.ftsp.common.base.BaseFragment;
import com.calbero.android.ftsp.common.base.MoneyNumberFormat;
import com.calbero.android.ftsp.common.bean.danju.FtspDjSkVO;
import com.calbero.android.ftsp.common.cache.danju.FormCommonCache;
import com.calbero.android.ftsp.common.cache.danju.FormReceiptCache;
import com.calbero.android.ftsp.common.service.FtspDjSkService;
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
import com.calbero.android.ftsp.utils.NetworkUtil;
import com.calbero.android.ftsp.utils.application.SysApplication;
import com.calbero.android.ftsp.utils.base.FtspLog;
import com.calbero.android.ftsp.utils.base.FtspToast;
import com.calbero.android.ftsp.utils.constant.danju.FormCommonConst;

import java.util.ArrayList;
import java.util.List;

public class ShouKuanDanJuFragment extends BaseFragment implements View.OnClickListener {
    private static final FtspLog log = FtspLog.getFtspLogInstance(ShouKuanDanJuFragment.class);

    private SwipeMenuListView mListView;
    /**销售单据描述信息*/
    private TextView leixing_name;
    private  View shouKuanDanJuLayout;
    private XiaoshouDanJuAdapter xiaoshouDanJuAdapter;
    /**
     * Row models for the adapter, always rebuilt from the cache by initView, so index i here and
     * index i in FormReceiptCache.LIST_RECEIPT refer to the same receipt until one of them is
     * changed alone.
     */
    private List<FormDetail> listviewData = new ArrayList<FormDetail>();
    /** item的位置 */
    private int itemPos;
    /**
     * Single receiver for service replies; arg1 equal to 1 marks success in each case handled
     * here, otherwise msg.obj is shown as the error text. itemPos is the field it shares with the
     * swipe-menu delete path.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FormCommonConst.REQ_CODE_LIST_SK:
                    if(msg.arg1==1){
                        // On success the rows are rebuilt from FormReceiptCache.LIST_RECEIPT, not
                        // from the message, so the new list is read from the cache.
                        initView();///初始化单据列表
                    }else{
                        FtspToast.showShort(getActivity(),(String) msg.obj);
                    }
                    //结束下拉刷新
                    mListView.setRefreshTime("刚刚");
                    // Reached on both success and failure, so the pull-down indicator never stays
                    // open after a reply of this kind.
                    mListView.stopRefresh();
                    break;
                case FtspDjxxService.FIND_DJ_SK:///获取初始化单据
                    findFtspDjSkCallback(msg);
                    break;
                case FormCommonConst.REQ_CODE_DELETE_FORM://删除收款单
                    DialogUtil.closeRoundProcessDialog();
                    if(msg.arg1==1){
                        // Both removals use the same index so cache and rows stay aligned; setting
                        // the adapter again redraws from listviewData, and when the last row goes
                        // getCount returns 1 and the placeholder appears.
                        FormReceiptCache.LIST_RECEIPT.remove(itemPos);
                        listviewData.remove(itemPos);
                        mListView.setAdapter(xiaoshouDanJuAdapter);
                       FtspToast.showShort(getActivity(),"删除成功！");
                    }else{
                        FtspToast.showShort(getActivity(),(String) msg.obj);
                    }
                    break;
            }
        }
    };

    /**
     * Only arg1 1 is acted on; any other value leaves the screen as it was, with no message shown.
     * The loaded receipt is kept as the unedited copy before the edit screen starts.
     */
    private void findFtspDjSkCallback(Message msg){
        switch (msg.arg1) {
            case 1:{// 数据初始化成功
                    /*记录原始数据*/
                    FormReceiptCache.OLD_FORM_RECEIPT=(FtspDjSkVO) msg.obj;
                   /*跳转起编辑界面*/
                    Bundle bundle = new Bundle();
                    bundle.putString("activity_name","ShouKuanDanJuFragment");
                    //启动Activity程序
                    ActivityUtil.startIntentBundle(getActivity(), EditFormActivity.class, bundle);
                }
                break;
            }
        }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         // attachToRoot is false because the fragment returns the view and the framework attaches
         // it; initView must come after this line since it looks up views in this layout.
         shouKuanDanJuLayout = inflater.inflate(R.layout.fragment_danju_chaxun, container,false);
        //加载主页布局
        initView();
        return shouKuanDanJuLayout;
    }
    /**
     * Rebuilds the whole list from the cache. It needs onCreateView to have run, because it reads
     * views from shouKuanDanJuLayout.
     */
    public void  update(){
    initView();
    }
    /**
     * Runs on creation, from update and after a successful list reply; each run clears and refills
     * listviewData, creates a fresh adapter and replaces every listener on the list.
     */
    private void initView(){
        /*销售单据描述信息*/
        leixing_name = (TextView) shouKuanDanJuLayout.findViewById(R.id.leixing_name);
        leixing_name.setText(R.string.shoukuan_leixing_name);
        /*listview数据显示*/
        listviewData.clear();
        /*隐藏无数据布局*/
        shouKuanDanJuLayout.findViewById(R.id.nodata_layout).setVisibility(View.GONE);
        /*获取单据信息*/
        if (FormReceiptCache.LIST_RECEIPT!=null && FormReceiptCache.LIST_RECEIPT.size()!=0){
            for (FtspDjSkVO bean :FormReceiptCache.LIST_RECEIPT) {
                listviewData.add(new FormDetail(bean.getZtdh(),bean.getMxSklx(),"否", MoneyNumberFormat.moneyFormat(bean.getJeHj()),bean.getId()));
            }
        }

        /*3.找到listview*/
        mListView = (SwipeMenuListView) shouKuanDanJuLayout.findViewById(R.id.swipeMenuListView);
        xiaoshouDanJuAdapter=  new XiaoshouDanJuAdapter();
        /*设置可用*/
        mListView.setEnabled(true);
        /*设置Adapter*/
        mListView.setAdapter(xiaoshouDanJuAdapter);
        /*有数据时才可侧滑删除*/
        if (listviewData.size()!=0){
        /*创建menu*/
            SwipeMenuCreator creator = new SwipeMenuCreator() {
                @Override
                public void create(SwipeMenu menu) {/// 删除项
                    SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
                    deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
                    // 90 dp converted to pixels for this screen, for example 180 px at density
                    // 2.0.
                    deleteItem.setWidth(dp2px(90));
                    deleteItem.setTitle("删除");
                    deleteItem.setTitleColor(Color.WHITE);
                    deleteItem.setTitleSize(15);
                    menu.addMenuItem(deleteItem);
                }
            };
            mListView.setMenuCreator(creator);
            mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                    switch (index) {
                        case 0:
                            // Stored in the field because the delete reply arrives later in the
                            // handler and must remove this same index from both lists.
                            itemPos = position;
                            // A status of "1" triggers a confirmation, whose text says the
                            // document already has a voucher that will be deleted with it; any
                            // other status deletes at once.
                            if (FormReceiptCache.LIST_RECEIPT.get(position).getZt().equals("1")) {
                                AlertDialog dialog = new AlertDialog.Builder(getActivity())
                                        .setMessage("单据已生成凭证，删除单据将同时删除凭证，是否继续？")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                FormDetail bean= listviewData.get(itemPos);
                                                // The progress dialog is closed in the handler's
                                                // REQ_CODE_DELETE_FORM case, on success or failure.
                                                DialogUtil.showRoundProcessDialog(getActivity());
                                                FtspDjxxService.getInstance().deleteFtspDj(bean.getId(), FormCommonCache.CURR_ZT_ZTXX_ID, FormCommonConst.SK, handler);
                                            }
                                        })
                                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .create();
                                dialog.show();
                            } else {
                                FormDetail bean= listviewData.get(itemPos);
                                DialogUtil.showRoundProcessDialog(getActivity());
                                FtspDjxxService.getInstance().deleteFtspDj(bean.getId(), FormCommonCache.CURR_ZT_ZTXX_ID, FormCommonConst.SK, handler);
                            }
                            break;
                    }
                }
            });
        }
        else{///无数据
            // With no rows the only item is the placeholder, so clearing the menu creator keeps it
            // from being swiped.
            mListView.setMenuCreator(null);
        }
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
        /*单击listview事件*/
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long l) {
                // The click position is lowered by one before indexing listviewData, unlike the
                // swipe menu, which uses its position as given. The handler is passed along; its
                // FIND_DJ_SK case stores the loaded receipt and opens the editor.
                FtspDjSkService.getInstance().findFtspDjSkById(listviewData.get(position-1).getId(), handler);
            }
        });
        /*长按事件*/
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning false leaves the long press unhandled.
                return false;
            }
        });
        /*下拉刷新*/
        mListView.setPullRefreshEnable(true);
        mListView.setXListViewListener(new SwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // The request is sent whatever the network state; when the check below finds no
                // network, the indicator is also stopped here after 500 ms instead of waiting for
                // the handler's REQ_CODE_LIST_SK case.
                FtspDjxxService.getInstance().selectFtspDjSk(FormCommonCache.CURR_KJQJ, FormCommonCache.CURR_ZT_ZTXX_ID, handler);
                if (!NetworkUtil.isNetworkAvailable(SysApplication.getInstance().getApplicationContext())) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mListView.setRefreshTime("刚刚");
                            mListView.stopRefresh();
                        }
                    }, 500);
                }
            }
        });
    }
    @Override
    public void onClick(View v) {
    }
    @Override
    protected void lazyLoad() {
        // A fresh adapter makes the list ask again for count and views, redrawing from the current
        // listviewData without reloading it from the cache; nothing happens before onCreateView
        // has created the list.
        if (mListView!=null){
            if (xiaoshouDanJuAdapter!=null){
                xiaoshouDanJuAdapter=null;
            }
            xiaoshouDanJuAdapter=  new XiaoshouDanJuAdapter();
            mListView.setAdapter(xiaoshouDanJuAdapter);
        }
    }
    /**
     * Reads listviewData directly, so any change to that list shows once the list redraws or the
     * adapter is set again.
     */
    class XiaoshouDanJuAdapter extends BaseAdapter {

        //写一个可以返回listview的数量的方法
        @Override
        public int getCount() {
            //无数据时返回1，用于显示占位视图
            return listviewData.size() == 0 ? 1 : listviewData.size();
        }
        @Override
        public FormDetail getItem(int position) {
            return listviewData.get(position);
        }
        @Override
        public long getItemId(int position) {
            // The row index doubles as the id; the receipt id stays inside FormDetail.
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
                // Offline with no rows, the no-network placeholder is shown; cached rows are shown
                // offline too. Showing the placeholder also disables the list.
                if (listviewData.size() == 0 && !NetworkUtil.isNetworkAvailable(SysApplication.getInstance().getApplicationContext())) {
                    /*listView禁用*/
                    mListView.setEnabled(false);
                    convertView = View.inflate(getActivity(), R.layout.layout_common_placeholder ,null);/*无网络*/
                    final TextView placeHolderText = (TextView)convertView.findViewById(R.id.tv_placeholder);
                    final Button refreshBtn=(Button) convertView.findViewById(R.id.btn_refresh);//刷新按钮
                    refreshBtn.setVisibility(View.VISIBLE);
                     placeHolderText.setText("网络不顺畅，请稍后重试");
                    Drawable drawable =  ContextCompat.getDrawable(parent.getContext() ,R.drawable.placeholder_no_wifi);
                    placeHolderText.setCompoundDrawablesWithIntrinsicBounds(null,drawable,null,null);
                   refreshBtn.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           // Same request as pull-to-refresh; the reply is handled in case REQ_CODE_LIST_SK.
                           FtspDjxxService.getInstance().selectFtspDjSk(FormCommonCache.CURR_KJQJ, FormCommonCache.CURR_ZT_ZTXX_ID, handler);
                       }
                   });
                    return convertView;
                }
                else if(listviewData.size()==0){///无数据
                    /*listView禁用*/
                mListView.setEnabled(false);
                // Same placeholder layout as the offline case, but with the refresh button hidden,
                // so with a network the user only gets the no-data message.
                convertView = View.inflate(getActivity(), R.layout.layout_common_placeholder ,null);
                final TextView placeHolderText = (TextView) convertView.findViewById(R.id.tv_placeholder);//占位符
                final Button refreshBtn=(Button) convertView.findViewById(R.id.btn_refresh);//刷新按钮
                 placeHolderText.setText("还没有数据哦，赶快录一笔吧");
                Drawable drawable =  ContextCompat.getDrawable(parent.getContext() ,R.drawable.service_standby);
                placeHolderText.setCompoundDrawablesWithIntrinsicBounds(null,drawable,null,null);
                refreshBtn.setVisibility(View.GONE);
                return convertView;
            }else{
                ViewHolder holder ;
                //listView的缓存view为空时
                if (convertView == null) {
                    convertView = View.inflate(getActivity(), R.layout.danjuqingdan_item,null);
                    // The constructor stores the holder as the view's tag, so the getTag call
                    // below works for both new and recycled views.
                    holder = new ViewHolder(convertView);
                }
                holder = (ViewHolder) convertView.getTag();
                FormDetail bean = listviewData.get(position);
                /*单行中添加背景颜色*/
                if(position%2==1){
                    // Odd rows (1, 3, 5...) get the alternate background; even rows keep the
                    // layout's own.
                    convertView.setBackgroundResource(R.color.item_bg); //隔行变色
                }
                holder.danju_hao.setText(bean.getdanju_number());
                holder.danju_leixing.setText(bean.getdanju_type());
                // The amount text goes through numberFormat before display.
                holder.danju_jinE.setText(MoneyNumberFormat.numberFormat(bean.getdanju_count()));
                return convertView;
            }
        }
        /**
         * Caches the three text views of one row so recycled views skip findViewById.
         */
        class ViewHolder {
            TextView danju_hao;
            TextView danju_leixing;
            TextView danju_jinE;
            public ViewHolder(View view) {
                danju_hao = (TextView) view.findViewById(R.id.danju_hao);
                danju_leixing = (TextView) view.findViewById(R.id.danju_leixing);//单据类型
                danju_jinE= (TextView) view.findViewById(R.id.danju_jinE);//单据金额
                view.setTag(this);
            }
        }
    }
    /**
     * Uses the display density, so 90 dp gives 90 px at density 1.0 and 270 px at 3.0; the cast to
     * int drops any fraction.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }
}
