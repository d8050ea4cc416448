/*
 * Shows the expense documents of the current ledger in a swipeable, pull-to-refresh list, and lets
 * the user open one for editing or delete it. The rows come from the static cache
 * FormExpenseCache.LIST_EXPENSE, which initView copies into listviewData each time it runs.
 * Service calls are given this fragment's handler, and their results come back through
 * handleMessage, keyed by msg.what. Depending on the reply, the handler reloads the list, opens
 * the edit screen, or drops a deleted row. Deleting relies on itemPos, which is set when the swipe
 * menu is tapped and read again when the server's delete reply arrives.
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
import com.calbero.android.ftsp.common.bean.danju.FtspDjFyVO;
import com.calbero.android.ftsp.common.cache.danju.FormCommonCache;
import com.calbero.android.ftsp.common.cache.danju.FormExpenseCache;
import com.calbero.android.ftsp.common.service.FtspDjFyService;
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

/**
 * 功能：费用单据查询页面
 */
public class FeiYongDanJuFragment extends BaseFragment implements View.OnClickListener {
    private static final FtspLog log = FtspLog.getFtspLogInstance(FeiYongDanJuFragment.class);
    //在onCreateView中要初始化的内容
    private View feiYongDanJuLayout;
    //单据类型类型
    private TextView leixing_name;
    //查询的数据列表
    private List<FormDetail> listviewData = new ArrayList<FormDetail>();
    /**
     * Replaced each time initView runs, because it is looked up again from the inflated layout.
     */
    private SwipeMenuListView mListView;
    /**
     * A new adapter is created by initView and by lazyLoad, so this reference always points at the
     * adapter last set on mListView.
     */
    private XiaoshouDanJuAdapter xiaoshouDanJuAdapter;
    /**
     * Index of the row chosen for deletion. It is written in the menu callback and read in the
     * REQ_CODE_DELETE_FORM branch, so it must still match the same index in both LIST_EXPENSE and
     * listviewData when the reply comes.
     */
    private int itemPos;
    /**
     * Receives every service reply for this screen on the main thread, so views can be touched
     * safely here. arg1 == 1 means success; on failure, obj carries a message string that is shown
     * as a toast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FtspDjxxService.FIND_DJ_FY:
                    findFtspDjFyCallback(msg);
                    break;
                // A fresh list has arrived. On success the list is rebuilt from the cache. The
                // refresh indicator is stopped in either case, so a failed reload does not leave
                // it spinning.
                case FormCommonConst.REQ_CODE_LIST_FY:
                    if (msg.arg1 == 1) {
                        initView();
                    } else {
                        FtspToast.showShort(getActivity(), (String) msg.obj);
                    }
                    mListView.setRefreshTime("刚刚");
                    mListView.stopRefresh();
                    break;
                // The progress dialog is closed first, whatever the outcome. On success the same
                // index is removed from the cache and from the adapter's list, keeping the two
                // aligned. Setting the adapter again redraws the rows.
                case FormCommonConst.REQ_CODE_DELETE_FORM:
                    DialogUtil.closeRoundProcessDialog();
                    if (msg.arg1 == 1) {
                        FormExpenseCache.LIST_EXPENSE.remove(itemPos);
                        listviewData.remove(itemPos);
                        mListView.setAdapter(xiaoshouDanJuAdapter);
                        FtspToast.showShort(getActivity(), "删除成功！");
                    } else {
                        FtspToast.showShort(getActivity(), (String) msg.obj);
                    }
                    break;
            }
        }
    };


    /**
     * Only arg1 == 1 is handled. The fetched document is stored in
     * FormExpenseCache.OLD_FORM_EXPENSE for EditFormActivity, and that activity is started with
     * the activity_name extra "FeiYongDanJuFragment". Any other result is ignored without
     * feedback.
     */
    private void findFtspDjFyCallback(Message msg) {
        switch (msg.arg1) {
            case 1:
                FormExpenseCache.OLD_FORM_EXPENSE = (FtspDjFyVO) msg.obj;
                Bundle bundle = new Bundle();
                bundle.putString("activity_name", "FeiYongDanJuFragment");
                ActivityUtil.startIntentBundle(getActivity(), EditFormActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must be inflated before initView, because initView finds all of its views
        // inside feiYongDanJuLayout.
        feiYongDanJuLayout = inflater.inflate(R.layout.fragment_danju_chaxun, container, false);
        initView();
        setListener();
        return feiYongDanJuLayout;
    }

    /**
     * Public entry point that rebuilds the list from the current cache contents. It must not be
     * called before onCreateView has set feiYongDanJuLayout.
     */
    public void update() {
        initView();
    }

    /**
     * 初始化各个组件控件的显示
     */
    private void initView() {
        //单据类型
        leixing_name = (TextView) feiYongDanJuLayout.findViewById(R.id.leixing_name);
        leixing_name.setText(R.string.feiyong_leixing_name);
        // The rows are rebuilt from scratch on each call. For example, a cache of three expenses
        // always yields exactly three rows, never duplicates from earlier calls. The third field
        // is always "否", and the amount is formatted here and then formatted again for display in
        // getView.
        listviewData.clear();
        // Hidden here because the adapter itself shows an in-list placeholder when there are no
        // rows.
        feiYongDanJuLayout.findViewById(R.id.nodata_layout).setVisibility(View.GONE);
        if (FormExpenseCache.LIST_EXPENSE != null && FormExpenseCache.LIST_EXPENSE.size() != 0) {
            for (FtspDjFyVO expense : FormExpenseCache.LIST_EXPENSE) {
                listviewData.add(new FormDetail(expense.getZtdh(),
                        expense.getMxFylx(), "否", MoneyNumberFormat.moneyFormat(expense.getJeHj()), expense.getId()));
            }
        }

        mListView = (SwipeMenuListView) feiYongDanJuLayout.findViewById(R.id.swipeMenuListView);
        mListView.setEnabled(true);
        xiaoshouDanJuAdapter = new XiaoshouDanJuAdapter();
        mListView.setAdapter(xiaoshouDanJuAdapter);

        SwipeMenuCreator creator;
        // The swipe delete menu is attached only when there are rows. With an empty list the
        // single placeholder row gets no menu.
        if (listviewData.size() != 0) {
            creator = new SwipeMenuCreator() {
                @Override
                public void create(SwipeMenu menu) {
                    // create "deleteItem" item
                    SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
                    deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                    // 90 dp is converted to pixels through dp2px. On a screen with density 2.0
                    // this gives 180 px.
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
                    // The menu has one item, so index 0 is delete and any other index does
                    // nothing.
                    switch (index) {
                        case 0:
                            itemPos = position;
                            // A status of "1" means a voucher has already been generated, so the
                            // user must confirm that the voucher will be deleted too. Any other
                            // status deletes at once. Both paths send the same delete request, and
                            // the reply arrives in the REQ_CODE_DELETE_FORM branch.
                            if (FormExpenseCache.LIST_EXPENSE.get(position).getZt().equals("1")) {
                                new AlertDialog.Builder(getActivity()).setMessage("单据已生成凭证，删除单据将同时删除凭证，是否继续？")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                // itemPos is read again when the dialog is confirmed
                                                // rather than captured, so a later swipe before
                                                // confirming would change which row is deleted.
                                                FormDetail bean = listviewData.get(itemPos);
                                                //删除服务器上面对应的费用单据
                                                DialogUtil.showRoundProcessDialog(getActivity());
                                                FtspDjxxService.getInstance().deleteFtspDj(bean.getId(),
                                                        FormCommonCache.CURR_ZT_ZTXX_ID, FormCommonConst.FY, handler);
                                            }
                                        })
                                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).create().show();
                            } else {
                                FormDetail bean = listviewData.get(itemPos);
                                //删除服务器上面对应的费用单据
                                DialogUtil.showRoundProcessDialog(getActivity());
                                FtspDjxxService.getInstance().deleteFtspDj(bean.getId(),
                                        FormCommonCache.CURR_ZT_ZTXX_ID, FormCommonConst.FY, handler);
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        } else {
            mListView.setMenuCreator(null);
        }

        // other setting
        mListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {

            }

            @Override
            public void onSwipeEnd(int position) {

            }
        });

        // set OnItemClickListener
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapter, View view, final int position, long l) {
                // One is subtracted from the list position before indexing listviewData, so list
                // position 1 maps to the first document. The reply goes to findFtspDjFyCallback
                // through the FIND_DJ_FY case.
                FtspDjFyService.getInstance().findFtspDjFyById(listviewData.get(position - 1).getId(), handler);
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
        mListView.setXListViewListener(new SwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // The request is always sent. When the device is offline, the indicator is stopped
                // after 500 ms by a delayed task, so it does not depend on a list reply reaching
                // the handler.
                FtspDjxxService.getInstance().selectFtspDjFy(FormCommonCache.CURR_KJQJ, FormCommonCache.CURR_ZT_ZTXX_ID, handler);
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

    /**
     * 设置监听器
     */
    private void setListener() {
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Converts density-independent pixels to pixels using the current display metrics. The cast
     * truncates any fraction, so 90 dp at density 1.5 gives 135 px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Does nothing until onCreateView has run and set mListView. After that, it swaps in a new
     * adapter over the current listviewData without reloading the cache.
     */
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
     * 费用单据主界面的单据集合
     */
    class XiaoshouDanJuAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Returns 1 for an empty list, so getView is called once and can draw the placeholder.
            // For example, 0 documents give 1 row and 5 documents give 5 rows.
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
            // Offline with no rows, the list shows the retry placeholder and is disabled. Cached
            // rows are shown offline too.
            if (listviewData.size() == 0 && !NetworkUtil.isNetworkAvailable(SysApplication.getInstance().getApplicationContext())) {
                // The list is disabled while the placeholder is shown, so swipe and click
                // listeners are not triggered on a row that has no backing data.
                mListView.setEnabled(false);
                convertView = View.inflate(getActivity(), R.layout.layout_common_placeholder, null);
                TextView placeHolderText = (TextView) convertView.findViewById(R.id.tv_placeholder);
                Button refreshBtn = (Button) convertView.findViewById(R.id.btn_refresh);
                refreshBtn.setVisibility(View.VISIBLE);
                placeHolderText.setText("网络不顺畅，请稍后重试");
                Drawable drawable = ContextCompat.getDrawable(parent.getContext(), R.drawable.placeholder_no_wifi);
                placeHolderText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                // Retry sends the same list request as pull-to-refresh. The result arrives in the
                // REQ_CODE_LIST_FY branch, which rebuilds the view on success.
                refreshBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FtspDjxxService.getInstance().selectFtspDjFy(FormCommonCache.CURR_KJQJ,
                                FormCommonCache.CURR_ZT_ZTXX_ID, handler);
                    }
                });
            } else if (listviewData.size() == 0) {
                mListView.setEnabled(false);
                convertView = View.inflate(getActivity(), R.layout.layout_common_placeholder, null);
                TextView placeHolderText = (TextView) convertView.findViewById(R.id.tv_placeholder);
                Button refreshBtn = (Button) convertView.findViewById(R.id.btn_refresh);
                placeHolderText.setText("还没有数据哦，赶快录一笔吧");
                Drawable drawable = ContextCompat.getDrawable(parent.getContext(), R.drawable.service_standby);
                placeHolderText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                refreshBtn.setVisibility(View.GONE);
            } else {
                ViewHolder holder = null;
                // A recycled view is reused only if it carries a ViewHolder tag. Placeholder views
                // have no such tag, so they are replaced by a freshly inflated row.
                if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
                    convertView = View.inflate(getActivity(), R.layout.danjuqingdan_item, null);
                    holder = new ViewHolder(convertView);
                }
                // The holder is always taken from the tag. The ViewHolder constructor sets this
                // tag, so the same lookup covers both new and recycled views.
                holder = (ViewHolder) convertView.getTag();
                FormDetail bean = listviewData.get(position);
                // Only odd positions get the alternate background. For example, positions 1 and 3
                // are shaded.
                if (position % 2 == 1) {
                    convertView.setBackgroundResource(R.color.item_bg);
                }
                holder.danju_hao.setText(bean.getdanju_number());
                holder.danju_leixing.setText(bean.getdanju_type());
                holder.danju_jinE.setText(MoneyNumberFormat.numberFormat(bean.getdanju_count()));
            }
            return convertView;
        }

        class ViewHolder {
            TextView danju_hao;
            TextView danju_leixing;
            TextView danju_jinE;

            /**
             * Looks up the three text fields once. It then stores itself as the view's tag, which
             * getView relies on when a view is recycled.
             */
            public ViewHolder(View convertView) {
                danju_hao = (TextView) convertView.findViewById(R.id.danju_hao);
                danju_leixing = (TextView) convertView.findViewById(R.id.danju_leixing);
                danju_jinE = (TextView) convertView.findViewById(R.id.danju_jinE);
                convertView.setTag(this);
            }
        }

    }
}
