/*
 * Shows the sales documents held in FormSaleCache.LIST_SALE as a swipe-to-delete, pull-to-refresh
 * list and routes taps, deletes and reloads through the remote services. initView copies the cache
 * into listviewData, one FormDetail per sale in the same order, so one index addresses both lists.
 * Every service request is given the same handler, whose msg.what tells the results apart. A row
 * tap loads the full record and opens EditFormActivity; a swipe delete removes the entry from both
 * lists at itemPos on success. A refresh or placeholder retry reloads the cache and rebuilds the
 * rows through initView.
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
import android.widget.TextView;

import com.calbero.android.ftsp.common.base.BaseFragment;
import com.calbero.android.ftsp.common.base.MoneyNumberFormat;
import com.calbero.android.ftsp.common.bean.danju.FtspDjXsVO;
import com.calbero.android.ftsp.common.cache.danju.FormCommonCache;
import com.calbero.android.ftsp.common.cache.danju.FormSaleCache;
import com.calbero.android.ftsp.common.service.FtspDjXsService;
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
 * 销售单据列表页面
 */
public class XiaoShouDanJuFragment extends BaseFragment implements View.OnClickListener {

    private static final FtspLog log = FtspLog.getFtspLogInstance(XiaoShouDanJuFragment.class);
    /**
     * Set in onCreateView before initView runs; initView finds every child view through it, so
     * initView must not run before onCreateView.
     */
    private View xiaoShouDanJulayout;   //当前页面的view
    private SwipeMenuListView mListView;    //自定义的下拉刷新控件
    /**
     * Index i here always describes FormSaleCache.LIST_SALE entry i after initView, and the delete
     * callback removes the same index from both; swipe delete and the confirmation dialog rely on
     * this alignment.
     */
    private List<FormDetail> listviewData = new ArrayList<>(); //单据列表数据源
    /**
     * A new instance is attached on every initView and every lazyLoad, so no code should keep a
     * reference to an older one.
     */
    private XiaoshouDanJuAdapter xiaoshouDanJuAdapter;
    private int itemPos;    //侧滑删除item时的点击位置
    /**
     * Handler() binds to the Looper of the thread that builds the fragment, so service results are
     * processed on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Result of findFtspDjXsById, sent when a row is tapped.
                case FtspDjxxService.FIND_DJ_XS:
                    findFtspDjXsCallback(msg);
                    break;
                // what REQ_CODE_LIST_XS is the list reload result. arg1 1 means the cache was refreshed and the
                // list is rebuilt, and arg1 0 carries an error text in obj. The pull-refresh
                // indicator is stopped in both cases.
                case FormCommonConst.REQ_CODE_LIST_XS:
                    if (msg.arg1 == 1) {
                        initView(); //展示数据
                    } else if (msg.arg1 == 0) {
                        FtspToast.showShort(getActivity(), (String) msg.obj);
                    }
                    mListView.setRefreshTime("刚刚");
                    mListView.stopRefresh();
                    break;
                //删除销售单据回调
                case FormCommonConst.REQ_CODE_DELETE_FORM:
                    // The progress dialog opened before deleteFtspDj is closed whether the delete
                    // succeeded or failed.
                    DialogUtil.closeRoundProcessDialog();
                    if (msg.arg1 == 1) {
                        // Removing the same index from the cache and the row list keeps them
                        // aligned; after the last row is removed, getCount returns 1 and the empty
                        // placeholder is drawn.
                        FormSaleCache.LIST_SALE.remove(itemPos);
                        listviewData.remove(itemPos);
                        // Attaching the adapter again makes the list rebuild its rows from the
                        // shortened listviewData.
                        mListView.setAdapter(xiaoshouDanJuAdapter);
                        FtspToast.showShort(getActivity(), "删除成功！");
                    } else {
                        FtspToast.showShort(getActivity(), (String) msg.obj);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /*
     *@description   进入详情时，查询对应的xiaoshoudanju对象的回调
     *@param msg
     */

    public void findFtspDjXsCallback(Message msg) {
        // Only arg1 1 is acted on; any other result is dropped without a message to the user.
        switch (msg.arg1) {
            case 1:
                FtspDjXsVO ftspDjXsVO = (FtspDjXsVO) msg.obj;
                // The loaded record is passed on through the static FormSaleCache.OLD_FORM_SALE;
                // the bundle carries only the name of the calling screen.
                FormSaleCache.OLD_FORM_SALE = ftspDjXsVO;
                Bundle bundle = new Bundle();
                bundle.putString("activity_name",
                        "XiaoShouDanJuFragment");
                ActivityUtil.startIntentBundle(getActivity(), EditFormActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns this view itself and the framework
        // attaches it.
        xiaoShouDanJulayout = inflater.inflate(R.layout.fragment_xiaoshoudanju, container, false);
        initView();
        setListener();
        return xiaoShouDanJulayout;
    }

    /**
     * Rebuilds the rows from whatever FormSaleCache.LIST_SALE holds now; it sends no request.
     */
    public void update() {
        initView();
    }

    /**
     * Rebuilds listviewData from the cache, attaches a fresh adapter and registers every list
     * listener again. The swipe menu is installed only when there are rows, so an empty
     * placeholder row cannot be swiped.
     */
    private void initView() {
        // Cleared first so that repeated calls from update, lazyLoad's caller or handler case REQ_CODE_LIST_XS
        // rebuild the rows instead of appending duplicates.
        listviewData.clear();
        // The separate no-data layout is always hidden; the empty state is drawn instead as the
        // adapter's single placeholder row.
        xiaoShouDanJulayout.findViewById(R.id.nodata_layout).setVisibility(View.GONE);
        //得到数据来源
        if (FormSaleCache.LIST_SALE != null && FormSaleCache.LIST_SALE.size() != 0) {
            for (FtspDjXsVO sale : FormSaleCache.LIST_SALE) {
                String isRefundable;
                // Only the string "1" gives "是"; any other value, including null, gives "否", and
                // calling equals on the literal cannot throw on null.
                if ("1".equals(sale.getIsRefundable())) {
                    isRefundable = "是";
                } else {
                    isRefundable = "否";
                }
                // The amount is formatted here with moneyFormat and passed through numberFormat
                // again when the row is drawn.
                listviewData.add(new FormDetail(sale.getZtdh(),
                        sale.getSrlxMc(), isRefundable,
                        MoneyNumberFormat.moneyFormat(sale.getJeHj()), sale.getId()));
            }
        }
        mListView = (SwipeMenuListView) xiaoShouDanJulayout.findViewById(R.id.swipeMenuListView);
        mListView.setVisibility(View.VISIBLE);
        // getView disables the list while it draws a placeholder, so it is enabled again on every
        // rebuild.
        mListView.setEnabled(true);
        xiaoshouDanJuAdapter = new XiaoshouDanJuAdapter();
        mListView.setAdapter(xiaoshouDanJuAdapter);
        if (listviewData.size() != 0) {
            //设置menuCreator
            SwipeMenuCreator creator = new SwipeMenuCreator() {
                @Override
                public void create(SwipeMenu menu) {
                    SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
                    // The width of 90 dp is converted to pixels for the current screen density
                    // before it is set on the item.
                    deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                            0x3F, 0x25)));
                    deleteItem.setWidth(DimensionUtil.dp2px(getContext(), 90));
                    deleteItem.setTitle("删除");
                    deleteItem.setTitleColor(Color.WHITE);
                    deleteItem.setTitleSize(15);
                    menu.addMenuItem(deleteItem);
                }
            };
            mListView.setMenuCreator(creator);
            //设置menuListener
            mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                    // Index 0 is the only item the creator adds, the delete button.
                    switch (index) {
                        case 0:
                            // Saved in a field because the delete result arrives later in handler
                            // case REQ_CODE_DELETE_FORM, and the dialog callback also reads it. A second delete
                            // started before the first returns overwrites it.
                            itemPos = position;
                            //判断是否是已生成凭证的单据
                            if (FormSaleCache.LIST_SALE.get(position).getZt().equals("1")) {
                                new AlertDialog.Builder(getActivity())
                                        .setMessage("单据已生成凭证，删除单据将同时删除凭证，是否继续？")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                FormDetail bean = listviewData.get(itemPos);
                                                DialogUtil.showRoundProcessDialog(getActivity());
                                                // The result comes back to handler case
                                                // REQ_CODE_DELETE_FORM, which closes the progress
                                                // dialog.
                                                FtspDjxxService.getInstance().deleteFtspDj(bean.getId(),
                                                        FormCommonCache.CURR_ZT_ZTXX_ID, FormCommonConst.XS, handler);
                                            }
                                        })
                                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).create().show();
                            } else {
                                // Documents without a voucher are deleted at once, with no
                                // confirmation.
                                FormDetail bean = listviewData.get(itemPos);
                                DialogUtil.showRoundProcessDialog(getActivity());
                                FtspDjxxService.getInstance().deleteFtspDj(bean.getId(),
                                        FormCommonCache.CURR_ZT_ZTXX_ID, FormCommonConst.XS, handler);
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        } else {
            // With no rows, clearing the creator leaves the placeholder row without a swipe menu.
            mListView.setMenuCreator(null);
        }
        // Both swipe callbacks are empty; swiping has no side effects beyond the menu itself.
        mListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {
            }

            @Override
            public void onSwipeEnd(int position) {
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tap position is shifted down by one before indexing the cache, so a tap at
                // position 1 opens LIST_SALE entry 0; the result arrives in handler case
                // FIND_DJ_XS.
                FtspDjXsService.getInstance().findFtspDjXsById(FormSaleCache.LIST_SALE.get(position - 1).getId(), handler);
            }
        });
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                // Returning false reports the long press as unhandled; nothing is done for it.
                return false;
            }
        });

        //设置下拉刷新
        mListView.setPullRefreshEnable(true);
        mListView.setXListViewListener(new SwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // The reload request is sent whether or not the device is online.
                FtspDjxxService.getInstance().selectFtspDjXs(
                        FormCommonCache.CURR_KJQJ, FormCommonCache.CURR_ZT_ZTXX_ID, handler);

                if (!NetworkUtil.isNetworkAvailable(SysApplication.getInstance().
                        getApplicationContext())) {
                    // When offline, the refresh indicator is stopped after 500 ms. The request is
                    // still sent first, and the indicator is also stopped in handler case REQ_CODE_LIST_XS if a
                    // result comes back.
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

    private void setListener() {
    }

    @Override
    public void onClick(View v) {

    }

    //brief adapter
    class XiaoshouDanJuAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The count is never 0: with no rows it returns 1 so getView can draw the placeholder,
            // and with 3 rows it returns 3.
            return listviewData.size() == 0 ? 1 : listviewData.size();
        }

        @Override
        public FormDetail getItem(int position) {
            return listviewData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row index doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            //无网且无数据
            if (listviewData.size() == 0 && !NetworkUtil.isNetworkAvailable(SysApplication.getInstance().getApplicationContext())) {
                // The list is disabled while a placeholder is shown; initView enables it again.
                mListView.setEnabled(false);
                // Placeholders are inflated fresh on each call, and convertView is not reused for
                // them.
                view = View.inflate(getActivity(), R.layout.layout_common_placeholder, null);
                TextView placeHolderText = (TextView) view.findViewById(R.id.tv_placeholder);
                Button refreshBtn = (Button) view.findViewById(R.id.btn_refresh);
                refreshBtn.setVisibility(View.VISIBLE);
                placeHolderText.setText("网络不顺畅，请稍后重试");
                Drawable drawable = ContextCompat.getDrawable(parent.getContext(), R.drawable.placeholder_no_wifi);
                placeHolderText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                refreshBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retries the same list query as pull-to-refresh. The result comes back to
                        // handler case REQ_CODE_LIST_XS.
                        FtspDjxxService.getInstance().selectFtspDjXs(FormCommonCache.CURR_KJQJ,
                                FormCommonCache.CURR_ZT_ZTXX_ID, handler);
                    }
                });
            } else {
                //判断是否有数据
                if (listviewData.size() == 0) {
                    mListView.setEnabled(false);
                    view = View.inflate(getActivity(), R.layout.layout_common_placeholder, null);
                    TextView placeHolderText = (TextView) view.findViewById(R.id.tv_placeholder);
                    Button refreshBtn = (Button) view.findViewById(R.id.btn_refresh);
                    placeHolderText.setText("还没有数据哦，赶快录一笔吧");
                    Drawable drawable = ContextCompat.getDrawable(parent.getContext(), R.drawable.service_standby);
                    placeHolderText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    refreshBtn.setVisibility(View.GONE);
                } else {
                    ViewHolder viewHolder;
                    if (convertView == null) {
                        // The ViewHolder constructor stores itself as the view's tag, which is how
                        // a recycled convertView gets its holder back.
                        view = View.inflate(getActivity(), R.layout.xiaoshou_danjuqingdan_item, null);
                        viewHolder = new ViewHolder(view);
                    } else {
                        view = convertView;
                        viewHolder = (ViewHolder) view.getTag();
                    }
                    //得到对应bean
                    FormDetail bean = listviewData.get(position);

                    //设置数据和样式
                    if (position % 2 == 1) {
                        view.setBackgroundResource(R.color.item_bg);
                    }
                    viewHolder.danju_hao.setText(bean.getdanju_number());
                    viewHolder.danju_leixing.setText(bean.getdanju_type());
                    viewHolder.xiaoshou_tuihui.setText(bean.getXiaoshou_tuhui());
                    // The amount string already went through moneyFormat in initView and is passed
                    // through numberFormat here for display.
                    viewHolder.danju_jinE.setText(MoneyNumberFormat.numberFormat(bean.getdanju_count()));
                }
            }
            return view;
        }

        //brief viewHolder
        class ViewHolder {
            /**
             * Text views of one row, looked up once per inflated row and kept with it as the
             * view's tag.
             */
            TextView danju_hao;
            TextView danju_leixing;
            TextView xiaoshou_tuihui;
            TextView danju_jinE;

            public ViewHolder(View view) {
                danju_hao = (TextView) view.findViewById(R.id.danju_hao);
                danju_leixing = (TextView) view.findViewById(R.id.danju_leixing);
                xiaoshou_tuihui = (TextView) view.findViewById(R.id.xiaoshou_tuihui);
                danju_jinE = (TextView) view.findViewById(R.id.danju_jinE);
                view.setTag(this);
            }
        }
    }

    @Override
    protected void lazyLoad() {
        // Before onCreateView has run, mListView is still null and nothing happens; afterwards a
        // new adapter is attached over the current listviewData without reading the cache again.
        if (mListView != null) {
            if (xiaoshouDanJuAdapter != null) {
                xiaoshouDanJuAdapter = null;
            }
            xiaoshouDanJuAdapter = new XiaoshouDanJuAdapter();
            mListView.setAdapter(xiaoshouDanJuAdapter);
        }
    }
}
