/*
 * Shows the cached "other" documents from FormOtherCache.LIST_OTHER in a swipe-menu list with
 * pull-to-refresh, swipe-to-delete and tap-to-open. Service calls report back through the shared
 * handler. A list reply rebuilds the rows from the cache via initView. A delete reply removes the
 * row at itemPos from both the cache and listviewData. A find reply stores the loaded record in
 * FormOtherCache.OLD_FORM_OTHER and then starts EditFormActivity. listviewData is built in the
 * same order as LIST_OTHER, and the delete path depends on that index match.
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
import com.calbero.android.ftsp.common.bean.danju.FtspDjQtVO;
import com.calbero.android.ftsp.common.cache.danju.FormCommonCache;
import com.calbero.android.ftsp.common.cache.danju.FormOtherCache;
import com.calbero.android.ftsp.common.service.FtspDjQtService;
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
 * @description:其他单据界面
 */
public class OtherDanJuFragment extends BaseFragment implements View.OnClickListener {

    private static final FtspLog log = FtspLog.getFtspLogInstance(OtherDanJuFragment.class);
    private View otherDanJuLayout;
    private SwipeMenuListView mListView;
    /**
     * Rows built from LIST_OTHER in cache order, so one index points at the same document in both
     * lists; initView clears and refills it.
     */
    private List<FormDetail> listviewData = new ArrayList<>();
    /**
     * Replaced by a new adapter on every initView and lazyLoad call.
     */
    private XiaoshouDanJuAdapter xiaoshouDanJuAdapter;
    /**
     * Row chosen for deletion. It is kept from the swipe until the delete reply arrives, because
     * the handler removes that index from the cache and the rows.
     */
    private int itemPos;
    private TextView leixing_name;

    /**
     * Dispatches service replies by msg.what. In every case arg1 == 1 means success, and on
     * failure msg.obj carries the text that is toasted.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FormCommonConst.REQ_CODE_LIST_QT:
                    if (msg.arg1 == 1) {
                        initView();
                    } else {
                        FtspToast.showShort(getActivity(), (String) msg.obj);
                    }
                    // Runs on success and failure alike, so a failed reload still ends the
                    // pull-to-refresh indicator.
                    mListView.setRefreshTime("刚刚");
                    mListView.stopRefresh();
                    break;
                case FormCommonConst.REQ_CODE_DELETE_FORM:
                    DialogUtil.closeRoundProcessDialog();
                    if (msg.arg1 == 1) {
                        // Removing the same index from cache and rows keeps them aligned. Setting
                        // the adapter again makes the list redraw without the deleted row.
                        FormOtherCache.LIST_OTHER.remove(itemPos);
                        listviewData.remove(itemPos);
                        mListView.setAdapter(xiaoshouDanJuAdapter);
                        FtspToast.showShort(getActivity(), "删除成功！");
                    } else {
                        FtspToast.showShort(getActivity(), (String) msg.obj);
                    }
                    break;

                // Reply to the lookup started by tapping a row.
                case FtspDjxxService.FIND_DJ_QT:
                    findFtspDjQtCallback(msg);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Acts only on arg1 == 1; any other result is ignored with no message. The record goes into
     * the cache before the edit screen starts, and the bundle names this fragment as the caller.
     */
    private void findFtspDjQtCallback(Message msg) {
        switch (msg.arg1) {
            case 1:
                FormOtherCache.OLD_FORM_OTHER = (FtspDjQtVO) msg.obj;
                Bundle bundle = new Bundle();
                bundle.putString("activity_name", "OtherDanJuFragment");
                ActivityUtil.startIntentBundle(this.getActivity(), EditFormActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // initView looks up every view inside this layout, so the layout must be inflated before
        // it runs.
        otherDanJuLayout = inflater.inflate(R.layout.fragment_danju_chaxun, container, false);
        initView();
        setListener();
        return otherDanJuLayout;
    }


    /**
     * Public hook that rebuilds the list from the current cache contents.
     */
    public void update() {
        initView();
    }

    /**
     * Rebuilds rows from the cache, binds a fresh adapter and attaches all list listeners again.
     * It runs on create, on update and after each successful list reply.
     */
    private void initView() {
        leixing_name= (TextView) otherDanJuLayout.findViewById(R.id.leixing_name) ;
                leixing_name.setText(R.string.other_leixing_name);
        // Clearing first keeps repeated calls from appending duplicate rows.
        listviewData.clear();
        otherDanJuLayout.findViewById(R.id.nodata_layout).setVisibility(View.GONE);

        //把其他单据集合数据添加到listviewData
        if (FormOtherCache.LIST_OTHER != null && FormOtherCache.LIST_OTHER.size() != 0) {
            for (FtspDjQtVO other : FormOtherCache.LIST_OTHER) {
                // Each row gets the document number, type name, a fixed "否" value, the amount
                // formatted by moneyFormat, and the id used for delete and lookup.
                listviewData.add(new FormDetail(other.getZtdh(), other.getQtdjMc(), "否", MoneyNumberFormat.moneyFormat(other.getJe()), other.getId()));
            }
        }

        mListView = (SwipeMenuListView) otherDanJuLayout.findViewById(R.id.swipeMenuListView);
        mListView.setEnabled(true);
        xiaoshouDanJuAdapter = new XiaoshouDanJuAdapter();
        mListView.setAdapter(xiaoshouDanJuAdapter);

        // The swipe delete menu is only installed when rows exist. For an empty list the creator
        // is cleared so the placeholder row cannot be swiped.
        if (listviewData.size() != 0) {
            SwipeMenuCreator creator = new SwipeMenuCreator() {
                @Override
                public void create(SwipeMenu menu) {
                    SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
                    deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,
                            0x25)));
                    // Converts 90 dp to pixels for the screen density; at density 3.0 the button
                    // is 270 px wide.
                    deleteItem.setWidth(dp2px(90));
                    deleteItem.setTitle("删除");
                    deleteItem.setTitleColor(Color.WHITE);
                    deleteItem.setTitleSize(15);
                    menu.addMenuItem(deleteItem);
                }
            };

            //set creator
            mListView.setMenuCreator(creator);
            // step 2. listener item click event
            mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                    switch (index) {
                        case 0:
                            // Here the position indexes listviewData and LIST_OTHER directly, with
                            // no offset.
                            itemPos = position;
                            // Status "1" triggers a confirmation first. The dialog warns that the
                            // document has already produced a voucher and that deleting it also
                            // deletes the voucher.
                            if (FormOtherCache.LIST_OTHER.get(position).getZt().equals("1")) {
                                new AlertDialog.Builder(getActivity())
                                        .setMessage("单据已生成凭证，删除单据将同时删除凭证，是否继续？")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                // Reads the row through itemPos, because the confirm
                                                // callback runs after the swipe handler has
                                                // returned.
                                                FormDetail bean = listviewData.get(itemPos);
                                                DialogUtil.showRoundProcessDialog(getActivity());
                                                FtspDjxxService.getInstance().deleteFtspDj(bean.getId(), FormCommonCache.CURR_ZT_ZTXX_ID, FormCommonConst.QT, handler);
                                            }
                                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();

                            } else {
                                FormDetail bean = listviewData.get(itemPos);
                                DialogUtil.showRoundProcessDialog(getActivity());
                                // Documents with any other status are deleted at once, without a
                                // dialog.
                                FtspDjxxService.getInstance().deleteFtspDj(bean.getId(), FormCommonCache.CURR_ZT_ZTXX_ID, FormCommonConst.QT, handler);
                            }
                            break;
                    }
                }
            });
        } else {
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

        // other setting
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts one from the list position to reach the row index, so position 1 opens
                // listviewData entry 0.
                FtspDjQtService.getInstance().findFtspDjQtById(listviewData.get(position - 1).getId(), handler);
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
                // The reload request is sent even when offline. Without a network, the indicator
                // is stopped locally after 500 ms rather than waiting for the handler.
                FtspDjxxService.getInstance().selectFtspDjQt(FormCommonCache.CURR_KJQJ, FormCommonCache.CURR_ZT_ZTXX_ID, handler);
                //没有网络的时候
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


    private void setListener() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Scales a dp value by the display metrics and truncates to int; 90 dp at density 2.0 gives
     * 180.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    /**
     * Swaps in a new adapter over the same listviewData without rereading the cache. Before
     * onCreateView has run, mListView is null and nothing happens.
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

    class XiaoshouDanJuAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // An empty list still reports one item, so getView can draw a single placeholder row.
            return listviewData.size() == 0 ? 1 : listviewData.size();
        }

        @Override
        public FormDetail getItem(int position) {
            // Only valid while rows exist; with an empty list, position 0 has no entry behind it.
            return listviewData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;
            // With no network and no rows, the offline placeholder is shown and the list is
            // disabled. Its button asks for the same reload as pull-to-refresh.
            if (listviewData.size() == 0 && !NetworkUtil.isNetworkAvailable(SysApplication.getInstance().getApplicationContext())) {
                mListView.setEnabled(false);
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
                        FtspDjxxService.getInstance().selectFtspDjQt(FormCommonCache.CURR_KJQJ, FormCommonCache.CURR_ZT_ZTXX_ID, handler);
                    }
                });
            } else {
                // Empty list with a network: shows the "no data yet" placeholder with the refresh
                // button hidden, and the list is disabled.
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
                    // A fresh row view gets a ViewHolder that stores itself as the view's tag, so
                    // the getTag call below works for new and recycled views alike.
                    if (convertView == null) {
                        view = View.inflate(getActivity(), R.layout.danjuqingdan_item, null);
                        holder = new ViewHolder(view);
                    } else {
                        view = convertView;
                    }
                    holder = (ViewHolder) view.getTag();
                    FormDetail bean = listviewData.get(position);
                    // Odd positions get the alternate item background.
                    if (position % 2 == 1) {
                        view.setBackgroundResource(R.color.item_bg);
                    }
                    holder.danju_hao.setText(bean.getdanju_number());
                    holder.danju_leixing.setText(bean.getdanju_type());
                    // The amount was already formatted by moneyFormat in initView; numberFormat is
                    // applied to that string here before display.
                    holder.danju_jinE.setText(MoneyNumberFormat.numberFormat(bean.getdanju_count()));
                }
            }
            return view;
        }

        /**
         * Caches the three text views of a row so getView does not call findViewById on each bind.
         * The constructor stores the holder in the view's tag.
         */
        class ViewHolder {
            TextView danju_hao;
            TextView danju_leixing;
            TextView danju_jinE;

            public ViewHolder(View view) {
                this.danju_hao = (TextView) view.findViewById(R.id.danju_hao);
                this.danju_leixing = (TextView) view.findViewById(R.id.danju_leixing);
                this.danju_jinE = (TextView) view.findViewById(R.id.danju_jinE);
                view.setTag(this);
            }
        }
    }
}
