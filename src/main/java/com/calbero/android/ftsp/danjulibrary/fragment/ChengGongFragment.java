/*
 * Lists the customers with status "2" for the month held in FormCommonCache.QDTZ_KJQJ, groups them
 * by creation date, and filters them by name as the user types. initView clears the shared
 * customers list, asks FtspDjxxService for the data asynchronously with the fragment's handler,
 * and binds CustomAdapter to that same list. The handler's REQ_CODE_QD_BY_STATUS case appends the
 * result, re-sorts it in place and refreshes the list. The search box and its clear icon belong to
 * the host MyCustomerActivity; each text change posts REQ_CODE_SEARCH to the same handler, which
 * points the adapter at a filtered copy or back at customers. Each row shows a date header only
 * where its date differs from the row above, plus phone and chat buttons.
 */
package com.calbero.android.ftsp.danjulibrary.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calbero.android.ftsp.common.base.UIHelper;
import com.calbero.android.ftsp.common.cache.danju.FormCommonCache;
import com.calbero.android.ftsp.common.service.FtspDjxxService;
import com.calbero.android.ftsp.common.service.FtspInfraUserService;
import com.calbero.android.ftsp.danjulibrary.R;
import com.calbero.android.ftsp.danjulibrary.activity.MyCustomerActivity;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.StringUtils;
import com.calbero.android.ftsp.utils.bean.infra.FtspInfraCustomer;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraUserVO;
import com.calbero.android.ftsp.utils.constant.danju.FormCommonConst;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChengGongFragment extends Fragment implements View.OnClickListener{

    private View chengGongLayout;

    private ImageView iv_delect;
    private  TextView noCustomerTv;

    private ListView daichuli_listview;

    private TextView customer_count;


    private EditText searchText;

    //客户列表
    List<FtspInfraCustomer> customers = new ArrayList<FtspInfraCustomer>();

    /**
     * Used as msg.what in the same switch as FormCommonConst.REQ_CODE_QD_BY_STATUS; Java rejects
     * duplicate case labels, so the two must differ.
     */
    private static final int REQ_CODE_SEARCH = 888;

    private CustomAdapter customAdapter;

    // 使用Handler分发Message
    private Handler handler = new Handler() {

        // 子类必须重写此方法，接受数据
        @Override
        public void handleMessage(Message msg) {

            // Both the service reply and the search requests arrive here, so loading and filtering
            // run one after another on the handler's thread.
            switch (msg.what) {

                // 代理商下客户
                case FormCommonConst.REQ_CODE_QD_BY_STATUS: {

                    // 成功
                    if (1 == msg.arg1) {
                        // arg1 equal to 1 marks a successful load, and msg.obj then holds the
                        // customer list; the cast is unchecked.
                        List<FtspInfraCustomer> loaded = (ArrayList<FtspInfraCustomer>) msg.obj;

                        // A null or empty result leaves both the list and the screen unchanged.
                        if (loaded != null && loaded.size() > 0) {
                            // Appends instead of replacing; initView clears customers before it
                            // sends the request, so each build starts from an empty list.
                            customers.addAll(loaded);
                            List<FtspInfraCustomer> customerList = new ArrayList<FtspInfraCustomer>();

                            Map<String, FtspInfraCustomer> toSortMap = new HashMap<>();
                            List<String> sortedKey = new ArrayList<>();
                            for (FtspInfraCustomer customer : customers) {
                                // The key joins the first ten characters of the creation, start
                                // and end values with the name, so sorting keys as text orders
                                // rows by creation date, then start, then end, then name. Each of
                                // the three getters must return at least ten characters, or
                                // substring throws StringIndexOutOfBoundsException.
                                String key = customer.getCreateDate().substring(0, 10) + customer.getQdtzKssj().substring(0, 10) +
                                        customer.getQdtzJssj().substring(0, 10) + customer.getName();
                                toSortMap.put(key, customer);
                                sortedKey.add(key);
                            }
                            // The list is cleared and refilled in place instead of replaced,
                            // because CustomAdapter holds this same list object.
                            customers.clear();
                            Collections.sort(sortedKey);
                            for (String key : sortedKey) {
                                customers.add(toSortMap.get(key));
                            }
                            customAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                }

                //搜索
                case REQ_CODE_SEARCH: {
                    // The text is trimmed, so a query made only of spaces counts as empty and
                    // restores the full list.
                    String searchKey = searchText.getText().toString().trim();
                    if (StringUtils.isEmpty(searchKey)) {
                        //恢复原样
                        customAdapter.setmData(customers);
                        customAdapter.notifyDataSetChanged();
                        noCustomerTv.setVisibility(View.GONE);

                    } else {
                        List<FtspInfraCustomer> filterCustomers = new ArrayList<>();
                        for (FtspInfraCustomer customer : customers) {
                            // Matching is a case-sensitive substring test on the name. Example:
                            // the key "Li" keeps "Li Ming" but not "li ming". getName must not
                            // return null.
                            if (customer.getName().contains(searchKey)) {
                                filterCustomers.add(customer);
                            }
                        }
                        customAdapter.setmData(filterCustomers);
                        customAdapter.notifyDataSetChanged();
                        // The empty-result text appears only when a non-empty query matches
                        // nothing; clearing the query hides it again.
                        if (filterCustomers.size() == 0) {
                            noCustomerTv.setVisibility(View.VISIBLE);
                        } else {
                            noCustomerTv.setVisibility(View.GONE);
                        }
                    }
                    break;
                }
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        chengGongLayout = inflater.inflate(R.layout.fragment_daichuli, container, false);
        initView();
        setListener();
        return chengGongLayout;

    }


    /**
     * 初始化页面元素
     */
    private void initView() {
        // Clears rows from an earlier build so the coming response is not added to stale data.
        customers.clear();
        // 查询定时订单的数量
        int countToHandler = 0;
        // A request is sent only when the cached count for "2" is positive; otherwise nothing is
        // loaded and the header shows 0. The header number comes from this cached count, not from
        // the size of the loaded list. Example: a count of 5 shows "共有5家客户" followed by the month.
        if (FormCommonCache.COUNT_QT_STATUS.get("2") != null && FormCommonCache.COUNT_QT_STATUS.get("2") > 0) {
            String status = "2";
            countToHandler += FormCommonCache.COUNT_QT_STATUS.get("2");
            FtspDjxxService.getInstance().selectQdtzCustomerByStatus(FormCommonCache.QDTZ_KJQJ, status, handler);
        }

        noCustomerTv = (TextView) chengGongLayout.findViewById(R.id.no_customer_tv);

        customer_count = (TextView) chengGongLayout.findViewById(R.id.customer_count);
        customer_count.setText("共有" + countToHandler + "家客户（取单所属月份" + FormCommonCache.QDTZ_KJQJ + "）");


        daichuli_listview = (ListView) chengGongLayout.findViewById(R.id.daichuli_listview);

        // The adapter wraps customers itself, so later changes to that list appear after
        // notifyDataSetChanged.
        customAdapter = new CustomAdapter(getActivity(), customers);

        daichuli_listview.setAdapter(customAdapter);
        daichuli_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        daichuli_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return false;
            }
        });

        // The host must be a MyCustomerActivity, or this cast throws ClassCastException. The
        // search views are looked up in the activity, not in this fragment's layout.
        MyCustomerActivity currActivity = (MyCustomerActivity) getActivity();


        searchText = (EditText) currActivity.findViewById(R.id.customer_search_edtitext);

        iv_delect = (ImageView) currActivity.findViewById(R.id.iv_delect);

        //实时搜索
        realTimeSearch(handler);
    }

    /**
     * Adds a new watcher on every call, and initView calls it once per build. The watcher posts a
     * message instead of filtering directly, so the filter runs later in the handler's message
     * loop.
     */
    private void realTimeSearch(final Handler handler) {
        searchText.addTextChangedListener(new TextWatcher() {
            // 编辑框内容改变时提醒
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            // 编辑框内容改变前提醒
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            // 编辑框内容改变后提醒
            @Override
            public void afterTextChanged(Editable s) {
                //判断添加叉叉
                iv_delect.setVisibility(View.VISIBLE);
                // The clear icon is shown by default and hidden again only when the text is empty.
                if (StringUtils.isEmpty(s.toString())) {
                    iv_delect.setVisibility(View.INVISIBLE);
                }

                // obtainMessage reuses a pooled Message, and only what is set, so the search case
                // reads the query from searchText itself.
                Message msg = handler.obtainMessage();
                msg.what = REQ_CODE_SEARCH;
                handler.sendMessage(msg);

            }

        });
    }

    /**
     * 设置点击监听
     */
    private void setListener() {

        // iv_delect is assigned in initView, so this must run after it.
        iv_delect.setOnClickListener(this);

    }

    /**
     * Holds the customer bound to one row. getView creates a new instance on each bind, so a
     * recycled row acts on its current customer.
     */
    class InitClickListener implements View.OnClickListener {

        public int position;
        public ViewHolder holder;
        public FtspInfraCustomer customer;

        public InitClickListener(int position, ViewHolder holder, FtspInfraCustomer customer) {
            this.position = position;
            this.holder = holder;
            this.customer = customer;
        }

        @Override
        public void onClick(View v) {
            String mobile = customer.getMobilePhone();

            // The clicked view is compared with the holder's icons to choose between opening chat
            // with the customer's MtNo and dialling the mobile number.
            if (v == holder.customer_weixin) {
                UIHelper.showChatActivityForEnterprise(getActivity(), customer.getMtNo());
            } else if (v == holder.customer_phone) {
                ActivityUtil.startPhone(getActivity(), mobile);
            }
        }
    }

    /**
     * Caches a row's child views through setTag, so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView date;
        TextView customer_name;
        TextView customer_time;
        LinearLayout customer_phone_weixin;
        ImageView customer_weixin;
        ImageView customer_phone;
    }

    /**
     * Shows whichever list mData points to, either the shared customers list or a filtered copy
     * set through setmData.
     */
    class CustomAdapter extends BaseAdapter {

        private Context mContext;
        private List<FtspInfraCustomer> mData;
        private LayoutInflater mLayoutInflater;

        public CustomAdapter(Context pContext, List<FtspInfraCustomer> pData) {
            this.mContext = pContext;
            this.mData = pData;
            mLayoutInflater = LayoutInflater.from(mContext);
        }

        /**
         * Swaps the reference without copying; the caller must then call notifyDataSetChanged.
         */
        public void setmData(List<FtspInfraCustomer> mData) {
            this.mData = mData;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return mData != null ? mData.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns null for a position at or past the end; a negative position still reaches
            // mData.get and throws.
            return mData != null && position < getCount() ? mData.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Row ids are plain positions, so they change whenever the list is filtered or
            // re-sorted.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;
            // A new row is inflated only when there is no recycled view; otherwise the holder
            // stored in its tag is reused.
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.daichuli_listview_item, null);
                viewHolder = new ViewHolder();
                viewHolder.date = (TextView) convertView.findViewById(R.id.date);
                viewHolder.customer_name = (TextView) convertView.findViewById(R.id.customer_name);
                viewHolder.customer_time = (TextView) convertView.findViewById(R.id.customer_time);

                viewHolder.customer_phone_weixin = (LinearLayout) convertView.findViewById(R.id.customer_phone_weixin);
                viewHolder.customer_weixin = (ImageView) convertView.findViewById(R.id.customer_weixin);
                viewHolder.customer_phone = (ImageView) convertView.findViewById(R.id.customer_phone);


                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }


            FtspInfraCustomer customer = (FtspInfraCustomer) getItem(position);

            // 若是该日期的第一条，则显示日期，否则不显示
            if (needTitle(position)) {
                // The header shows the first ten characters of the creation date, the same part
                // that needTitle compares.
                viewHolder.date.setText(customer.getCreateDate().substring(0, 10));

                viewHolder.date.setVisibility(View.VISIBLE);
            } else {
                viewHolder.date.setVisibility(View.GONE);
            }

            viewHolder.customer_name.setText(customer.getName());
            // Start and end use characters 5 through 9 of each value. When both slices are equal,
            // only the start is shown instead of a range.
            String qdTime = "取单时间：" + customer.getQdtzKssj().substring(5, 10) + " 至 " + customer.getQdtzJssj().substring(5, 10);
            if (customer.getQdtzKssj().substring(5, 10).equals(customer.getQdtzJssj().substring(5, 10))) {
                qdTime = "取单时间：" + customer.getQdtzKssj().substring(5, 10);
            }
            viewHolder.customer_time.setText(qdTime);

            // Each bind attaches new listeners, so recycled icons never keep a previous row's
            // customer.
            viewHolder.customer_weixin.setOnClickListener(new InitClickListener(position, viewHolder, customer));
            viewHolder.customer_phone.setOnClickListener(new InitClickListener(position, viewHolder, customer));

            // The phone icon is hidden when the mobile number is empty, so there is never a dial
            // attempt with no number.
            if (StringUtils.isEmpty(customer.getMobilePhone())) {
                viewHolder.customer_phone.setVisibility(View.GONE);
            } else {
                viewHolder.customer_phone.setVisibility(View.VISIBLE);
            }

            // 微信
            FtspInfraUserVO userVO = FtspInfraUserService.getInstance(mContext).findByMtNo(customer.getMtNo());
            // The chat icon appears only when a local user lookup by the customer's MtNo finds a
            // user.
            if (userVO != null) {
                viewHolder.customer_weixin.setVisibility(View.VISIBLE);
            } else {
                viewHolder.customer_weixin.setVisibility(View.GONE);
            }


            return convertView;
        }

        /**
         * 判断该项是否需要显示日期标题
         */
        private boolean needTitle(int position) {
            // The first row always gets a header, because there is no row above to compare with.
            if (position == 0) {
                return true;
            }

            if (position < 0) {
                return false;
            }

            // Compares this row with the one above it in the list the adapter currently shows, so
            // headers follow the filtered order.
            FtspInfraCustomer currentEntity = (FtspInfraCustomer) getItem(position);
            FtspInfraCustomer previousEntity = (FtspInfraCustomer) getItem(position - 1);

            if (null == currentEntity || previousEntity == null) {
                return false;
            }

            String currentTitle = currentEntity.getCreateDate().substring(0, 10);
            String previousTitle = previousEntity.getCreateDate().substring(0, 10);

            if (previousTitle == null || currentTitle == null) {
                return false;
            }

            // Rows whose first ten date characters match the previous row get no header. Example:
            // if rows 3 and 4 share a date, only row 3 shows it.
            if (currentTitle.equals(previousTitle)) {
                return false;
            }

            return true;
        }
    }


    @Override
    public void onClick(View view) {

        // Clearing the text fires afterTextChanged, which posts REQ_CODE_SEARCH with an empty
        // query and so restores the full list.
        if (view == iv_delect) {
            //清除搜索
            searchText.setText("");
            iv_delect.setVisibility(View.INVISIBLE);
        }
    }

}
