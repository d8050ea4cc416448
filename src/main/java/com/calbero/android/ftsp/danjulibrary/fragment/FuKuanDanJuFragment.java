/*
 * Shows the payment documents held in FormPaymentCache.LIST_PAYMENT as a swipeable,
 * pull-to-refresh list, with a placeholder row when there is nothing to show. initView rebuilds
 * the rows from the cache and wires the listeners. Service calls for fetch, delete and list
 * refresh all report back through the one shared handler, keyed by msg.what. A successful delete
 * removes the same index from both the cache and listviewData, and a successful refresh calls
 * initView again. itemPos carries the swiped row's index from the swipe menu to the confirmation
 * dialog and the delete callback.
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
import com.calbero.android.ftsp.common.bean.danju.FtspDjFkVO;
import com.calbero.android.ftsp.common.cache.danju.FormCommonCache;
import com.calbero.android.ftsp.common.cache.danju.FormPaymentCache;
import com.calbero.android.ftsp.common.service.FtspDjFkService;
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
 * 付款单据
 */

public class FuKuanDanJuFragment extends BaseFragment implements View.OnClickListener {
    private static final FtspLog log = FtspLog.getFtspLogInstance(FuKuanDanJuFragment.class);

    private View fuKuanDanJuLayout;
    private SwipeMenuListView mListView;
    private XiaoshouDanJuAdapter xiaoshouDanJuAdapter;
    /**
     * Display rows rebuilt by initView, one per cached payment and in cache order, so an index
     * here matches the same index in FormPaymentCache.LIST_PAYMENT.
     */
    private List<FormDetail> listviewData = new ArrayList<FormDetail>();
    /**
     * Set when the delete menu item is tapped and read again later by the dialog and by the
     * handler's delete branch, so it must still hold the chosen row when the reply arrives.
     */
    private int itemPos;
    private TextView leixing_name;


    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that
     * constructs the fragment; every service call below is given this handler so its result comes
     * back here as a message.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FtspDjxxService.FIND_DJ_FK:
                    findFtspDjFkCallback(msg);
                    break;
                case FormCommonConst.REQ_CODE_DELETE_FORM:

                    DialogUtil.closeRoundProcessDialog();
                    if (msg.arg1 == 1) {
                        // Both removals use the same index, which relies on the one-to-one
                        // alignment set up by initView; removing from only one would shift every
                        // later row against its payment.
                        FormPaymentCache.LIST_PAYMENT.remove(itemPos);
                        listviewData.remove(itemPos);
                        // Setting the adapter again makes the list redraw without the removed row;
                        // the swipe menu set up by initView stays in place.
                        mListView.setAdapter(xiaoshouDanJuAdapter);
                        FtspToast.showShort(getActivity(), "删除成功！");

                    } else {
                        // On failure msg.obj carries the message text to show.
                        FtspToast.showShort(getActivity(), (String) msg.obj);
                    }
                    break;
                case FormCommonConst.REQ_CODE_LIST_FK:
                    if (msg.arg1 == 1) {
                        initView();
                    } else {
                        FtspToast.showShort(getActivity(), (String) msg.obj);
                    }

                    // Runs for success and failure alike, so the pull-to-refresh header always
                    // closes once the list reply arrives.
                    mListView.setRefreshTime("刚刚");
                    mListView.stopRefresh();
                    break;
            }
        }
    };

    /**
     * Only arg1 == 1 is handled; any other result is dropped silently. The fetched document is
     * stored in the shared cache before EditFormActivity is started, and the "activity_name" extra
     * names this fragment as the caller.
     */
    private void findFtspDjFkCallback(Message msg) {
        switch (msg.arg1) {
            case 1:
                FormPaymentCache.OLD_FORM_PAYMENT = (FtspDjFkVO) msg.obj;
                Bundle bundle = new Bundle();
                bundle.putString("activity_name", "FuKuanDanJuFragment");
                ActivityUtil.startIntentBundle(getActivity(), EditFormActivity.class, bundle);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fuKuanDanJuLayout = inflater.inflate(R.layout.fragment_danju_chaxun, container, false);
        initView();
        return fuKuanDanJuLayout;
    }

    public void update() {
        initView();
    }

    /**
     * Called from onCreateView, from update and after a successful list refresh. Clearing
     * listviewData first keeps repeated calls from duplicating rows, and nodata_layout stays
     * hidden because the adapter's placeholder row shows the empty state instead.
     */
    private void initView() {
        leixing_name = (TextView) fuKuanDanJuLayout.findViewById(R.id.leixing_name);
        leixing_name.setText(R.string.fukuan_leixing_name);
        listviewData.clear();
        fuKuanDanJuLayout.findViewById(R.id.nodata_layout).setVisibility(View.GONE);

        // A null or empty cache leaves listviewData empty, which makes the adapter draw a
        // placeholder.
        if (FormPaymentCache.LIST_PAYMENT != null && FormPaymentCache.LIST_PAYMENT.size() != 0) {
            for (FtspDjFkVO payment : FormPaymentCache.LIST_PAYMENT) {
                listviewData.add(new FormDetail(payment.getZtdh(),
                        payment.getMxFklx(),
                        "否",
                        MoneyNumberFormat.moneyFormat(payment.getJeHj()),
                        payment.getId()));
            }
        }

        mListView = (SwipeMenuListView) fuKuanDanJuLayout.findViewById(R.id.swipeMenuListView);
        // Re-enabled on every rebuild because getView disables the list while it shows a placeholder.
        mListView.setEnabled(true);

        xiaoshouDanJuAdapter = new XiaoshouDanJuAdapter();
        mListView.setAdapter(xiaoshouDanJuAdapter);

        // The delete menu is installed only when real rows exist; otherwise the creator is cleared
        // so the placeholder row cannot be swiped open.
        if (listviewData.size() != 0) {
            SwipeMenuCreator creator = new SwipeMenuCreator() {
                @Override
                public void create(SwipeMenu menu) {

                    SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
                    deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                    // Width is given in dp and converted for the screen, for example 90 dp becomes
                    // 180 px at density 2.0.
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
                public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                    switch (index) {
                        case 0:
                            itemPos = position;
                            // A status of "1" means the document already has a voucher, per the
                            // dialog text, so deletion asks for confirmation first; any other
                            // status deletes at once.
                            if (FormPaymentCache.LIST_PAYMENT.get(position).getZt().equals("1")) {
                                new AlertDialog.Builder(getActivity()).setMessage("单据已生成凭证，删除单据将同时删除凭证，是否继续？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Reads itemPos rather than the captured position, since
                                        // the handler's delete branch uses the same field.
                                        FormDetail bean = listviewData.get(itemPos);
                                        DialogUtil.showRoundProcessDialog(getActivity());
                                        FtspDjxxService.getInstance().deleteFtspDj(bean.getId(),
                                                FormCommonCache.CURR_ZT_ZTXX_ID,
                                                FormCommonConst.FK,
                                                handler);
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();

                            } else {
                                // Deletes without asking; the spinner shown here is closed by the
                                // handler whether the delete succeeds or fails.
                                FormDetail bean = listviewData.get(itemPos);
                                DialogUtil.showRoundProcessDialog(getActivity());
                                FtspDjxxService.getInstance().deleteFtspDj(bean.getId(),
                                        FormCommonCache.CURR_ZT_ZTXX_ID,
                                        FormCommonConst.FK,
                                        handler);
                            }


                            break;
                    }
                }
            });


        } else {
            mListView.setMenuCreator(null);

        }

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
                // The click position is one higher than the listviewData index, so position 1
                // opens the first row; the reply arrives as FIND_DJ_FK and leads to
                // findFtspDjFkCallback.
                FtspDjFkService.getInstance().findFtspDjFkById(listviewData.get(position - 1).getId(), handler);

            }
        });

        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                // Returns false, leaving the long press unconsumed.
                return false;
            }
        });


        mListView.setPullRefreshEnable(true);
        mListView.setXListViewListener(new SwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // The result arrives as REQ_CODE_LIST_FK, which rebuilds the view on success and
                // closes the refresh header.
                FtspDjxxService.getInstance().selectFtspDjFk(FormCommonCache.CURR_KJQJ,
                        FormCommonCache.CURR_ZT_ZTXX_ID,
                        handler);

                // When offline, the header is closed here after 500 ms instead of waiting for the
                // list reply.
                if (!NetworkUtil.isNetworkAvailable(SysApplication.getInstance().getApplicationContext())) {
                    handler.postDelayed(new Runnable() {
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


    /**
     * Backs the list with listviewData, or with a single placeholder row when it is empty.
     */
    class XiaoshouDanJuAdapter extends BaseAdapter {

        /**
         * The constructor stores the holder as the view's tag, so getView gets it back through
         * getTag and does not keep the result of new.
         */
        class ViewHolder {
            public ViewHolder(View view) {
                danju_hao = (TextView) view.findViewById(R.id.danju_hao);//单据号
                danju_leixing = (TextView) view.findViewById(R.id.danju_leixing);//单据类型
                danju_jinE = (TextView) view.findViewById(R.id.danju_jinE);//金额
                view.setTag(this);
            }

            TextView danju_hao;
            TextView danju_leixing;
            TextView danju_jinE;
        }

        @Override
        public int getCount() {

            // Reports one row when the data is empty so getView can draw the placeholder; for
            // example 0 rows gives a count of 1 and 3 rows gives 3.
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
            final ViewHolder holder;
            // The network check runs for every row drawn; when offline with no rows, the list is
            // disabled and shows the retry placeholder. Cached rows are shown offline too.
            if (listviewData.size() == 0 && !NetworkUtil.isNetworkAvailable(SysApplication.getInstance().getApplicationContext())) {
                // Disabling the list keeps taps on the placeholder from reaching onItemClick,
                // which would index into the empty listviewData; initView and lazyLoad enable it
                // again.
                mListView.setEnabled(false);

                View v = View.inflate(getActivity(), R.layout.layout_common_placeholder, null);
                TextView placeHolderText = (TextView) v.findViewById(R.id.tv_placeholder);
                Button refreshBtn = (Button) v.findViewById(R.id.btn_refresh);
                refreshBtn.setVisibility(View.VISIBLE);
                // The offline placeholder shows a retry button that asks for the list again, and
                // its reply goes through the handler like a pull refresh.
                placeHolderText.setText("网络不顺畅，请稍后重试");
                Drawable drawable = ContextCompat.getDrawable(parent.getContext(), R.drawable.placeholder_no_wifi);
                placeHolderText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                refreshBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FtspDjxxService.getInstance().selectFtspDjFk(FormCommonCache.CURR_KJQJ,
                                FormCommonCache.CURR_ZT_ZTXX_ID,
                                handler);
                    }
                });

                return v;
            } else if (listviewData.size() == 0) {
                // Online but empty: the same placeholder layout with the no-data text and the
                // retry button hidden.
                mListView.setEnabled(false);
                View v = View.inflate(getActivity(), R.layout.layout_common_placeholder, null);

                TextView placeHolderText = (TextView) v.findViewById(R.id.tv_placeholder);
                Button refreshBtn = (Button) v.findViewById(R.id.btn_refresh);

                placeHolderText.setText("还没有数据哦，赶快录一笔吧");
                Drawable drawable = ContextCompat.getDrawable(parent.getContext(), R.drawable.service_standby);
                placeHolderText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                refreshBtn.setVisibility(View.GONE);

                return v;
            } else {


                // A new row view gets a holder attached to its tag; a recycled view reuses the
                // holder already stored there.
                if (null == convertView) {
                    convertView = View.inflate(getActivity(), R.layout.danjuqingdan_item, null);
                    new ViewHolder(convertView);
                }


                holder = (ViewHolder) convertView.getTag();

                final FormDetail bean = listviewData.get(position);
                // Odd positions (1, 3, 5 and so on) get the item_bg background for alternate
                // shading.
                if (position % 2 == 1)
                    convertView.setBackgroundResource(R.color.item_bg);

                holder.danju_hao.setText(bean.getdanju_number());
                holder.danju_leixing.setText(bean.getdanju_type());
                holder.danju_jinE.setText(MoneyNumberFormat.numberFormat(bean.getdanju_count()));
                return convertView;

            }
        }

    }


    /**
     * Converts dp to pixels using the display density; the cast drops any fraction, so 90 dp at
     * density 1.5 gives 135 px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    protected void lazyLoad() {
        // Works only once onCreateView has run initView and set mListView. A fresh adapter is
        // installed and the list is enabled again, so getView repeats its network and empty
        // checks; a placeholder drawn offline can then switch to the rows or to the no-data
        // placeholder.
        if (mListView != null) {

            if (xiaoshouDanJuAdapter != null) {
                xiaoshouDanJuAdapter = null;
            }
            xiaoshouDanJuAdapter = new XiaoshouDanJuAdapter();
            mListView.setEnabled(true);
            mListView.setAdapter(xiaoshouDanJuAdapter);
        }
    }
}
