/*
 * Shows a searchable list of customers waiting to be handled. Customers for statuses "1" and "3"
 * are requested only when the cached count for that status is positive. Both the request results
 * and the search-box edits come back as messages to one Handler, which updates the shared
 * customers list and the adapter. On each arrival the handler merges and re-sorts that list. On
 * each edit it filters the list by name. The adapter puts a date header over each group of rows
 * that share a create date.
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

public class DaiChuLiFragment extends Fragment implements View.OnClickListener {
    private View daiChuLiLayout;
    private static final int REQ_CODE_SEARCH = 888;
    private ListView daichuli_listview;
    private CustomAdapter customAdapter;
    /**
     * The master list of loaded customers. The adapter is handed this same list object, so changes
     * here show after a notify unless a search has swapped in a filtered copy.
     */
    List<FtspInfraCustomer> customers = new ArrayList<>();
    private EditText searchText;
    private TextView customer_count;
    private TextView noCustomerTv; //该列表下无客户

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        daiChuLiLayout = inflater.inflate(R.layout.fragment_daichuli, container, false);
        initView();
        setListener();
        return daiChuLiLayout;
    }

    private void initView() {
        // This sums the cached per-status counts, not the number of rows that later arrive. For
        // example, cached counts of 2 and 3 give a header of 5 customers.
        int countToHandler = 0;
        customers.clear();
        noCustomerTv = (TextView) daiChuLiLayout.findViewById(R.id.no_customer_tv);
        //按状态 "1" 查询客户
        if (FormCommonCache.COUNT_QT_STATUS.get("1") != null && FormCommonCache.COUNT_QT_STATUS.get("1") > 0) {
            // The service answers asynchronously through the handler with REQ_CODE_QD_BY_STATUS.
            // The list below starts empty and fills in when the messages arrive.
            countToHandler= countToHandler + FormCommonCache.COUNT_QT_STATUS.get("1");
            FtspDjxxService.getInstance().selectQdtzCustomerByStatus(FormCommonCache.QDTZ_KJQJ, "1", handler);
        }
        //按状态 "3" 查询客户
        if (FormCommonCache.COUNT_QT_STATUS.get("3") != null && FormCommonCache.COUNT_QT_STATUS.get("3") > 0) {
            countToHandler= countToHandler + FormCommonCache.COUNT_QT_STATUS.get("3");
            FtspDjxxService.getInstance().selectQdtzCustomerByStatus(FormCommonCache.QDTZ_KJQJ, "3", handler);
        }
        // Set here, before any results arrive, so the shown total comes only from the cache.
        customer_count = (TextView) daiChuLiLayout.findViewById(R.id.customer_count);
        customer_count.setText("共有" + countToHandler + "家客户（取单所属月份" + FormCommonCache.QDTZ_KJQJ + "）");

        daichuli_listview = (ListView) daiChuLiLayout.findViewById(R.id.daichuli_listview);
        // The adapter shares the customers reference, so the later addAll and re-sort in the
        // handler appear without calling setmData.
        customAdapter = new CustomAdapter(getActivity(), customers);
        daichuli_listview.setAdapter(customAdapter);

        daichuli_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        // Returning false leaves the long press unconsumed.
        daichuli_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return false;
            }
        });
        // The search box lives in the host activity's layout, not in this fragment's. The cast
        // requires the host to be a MyCustomerActivity, or it throws ClassCastException.
        MyCustomerActivity currActivity = (MyCustomerActivity) getActivity();
        searchText = (EditText) currActivity.findViewById(R.id.customer_search_edtitext);
        realTimeSearch(handler);
    }

    /**
     * 搜索框实时搜索
     * @param handler 消息处理器
     */
    private void realTimeSearch(final Handler handler) {
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //处理msg
                Message msg = handler.obtainMessage();
                msg.what = REQ_CODE_SEARCH;
                handler.sendMessage(msg);
            }
        });
    }

    private void setListener() {

    }

    /**
     * Created when the fragment object is built, so it already exists when initView passes it to
     * the service and to the text watcher. The no-argument Handler binds to the looper of the
     * creating thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REQ_CODE_SEARCH:
                    // The key is trimmed, so a box holding only spaces counts as empty and
                    // restores the full list.
                    String searchKey = searchText.getText().toString().trim();
                    if (StringUtils.isEmpty(searchKey)) {
                        // Pointing the adapter back at customers undoes any earlier filtered copy,
                        // so rows loaded after a search show again.
                        customAdapter.setmData(customers);
                        customAdapter.notifyDataSetChanged();
                        noCustomerTv.setVisibility(View.GONE);
                    } else {
                        List<FtspInfraCustomer> filterCustomers = new ArrayList<>();
                        for (FtspInfraCustomer customer : customers) {
                            // This is a plain, case-sensitive substring test on the name, run
                            // against the full list rather than the previous filter result.
                            if (customer.getName().contains(searchKey)) {
                                filterCustomers.add(customer);
                            }
                        }
                        customAdapter.setmData(filterCustomers);
                        customAdapter.notifyDataSetChanged();
                        // An empty filter result shows the "no customers" label in place of the
                        // rows.
                        if (filterCustomers.size() == 0) {
                            noCustomerTv.setVisibility(View.VISIBLE);
                        } else {
                            noCustomerTv.setVisibility(View.GONE);
                        }
                    }
                    break;
                case FormCommonConst.REQ_CODE_QD_BY_STATUS:
                    List<FtspInfraCustomer> list;
                    // An arg1 of 1 is taken as success, with the customer list in obj. Any other
                    // value leaves the list untouched.
                    if (1 == msg.arg1) {
                        list = (ArrayList<FtspInfraCustomer>) msg.obj;
                        if (list != null && list.size() > 0) {
                            // The two status requests arrive as separate messages. Each one is
                            // added to what is already loaded, and the whole merged list is sorted
                            // again.
                            customers.addAll(list);
                            List<FtspInfraCustomer> sortCustomers = new ArrayList<FtspInfraCustomer>();
                            Map<String, FtspInfraCustomer> toSortMap = new HashMap<String, FtspInfraCustomer>();
                            List<String> sortedKey = new ArrayList<String>();
                            for (FtspInfraCustomer customer : customers) {
                                // The sort key joins the first 10 characters of the create date,
                                // the start time and the end time, then the name. Sorting the keys
                                // as strings orders rows by create-date prefix first, which keeps
                                // equal dates next to each other for the headers.
                                String key = customer.getCreateDate().substring(0, 10) + customer.getQdtzKssj().substring(0, 10) + customer.getQdtzJssj().substring(0, 10) + customer.getName();
                                toSortMap.put(key, customer);
                                sortedKey.add(key);
                            }
                            // Customers are rebuilt from the sorted keys, each mapped back to its
                            // customer through toSortMap.
                            customers.clear();
                            Collections.sort(sortedKey);
                            for (String key : sortedKey) {
                                customers.add(toSortMap.get(key));
                            }
                            // This only redraws. It works because the adapter still holds the
                            // customers list object whenever no filter is set.
                            customAdapter.notifyDataSetChanged();
                        }

                    }
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {

    }

    /*************************************************************************************************
     * 自定义ListView的Adapter
     ****************************************************************************/
    class CustomAdapter extends BaseAdapter {

        /**
         * Holds either the shared customers list or a filtered copy. A null list gives a count of
         * zero.
         */
        private List<FtspInfraCustomer> mData;
        private Context mContext;
        private LayoutInflater mLayoutInflater;

        /**
         * Only swaps the reference. Callers must call notifyDataSetChanged themselves.
         */
        public void setmData(List<FtspInfraCustomer> mData) {
            this.mData = mData;
        }

        public CustomAdapter(Context pContext, List<FtspInfraCustomer> pData) {
            this.mContext = pContext;
            this.mData = pData;
            mLayoutInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return mData != null ? mData.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Positions at or past the count return null instead of throwing.
            return mData != null && position < getCount() ? mData.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            // A new row is inflated only when no recycled view is given. Its child views are
            // cached in a ViewHolder stored as the tag.
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.daichuli_listview_item, null);
                viewHolder = new ViewHolder();
                viewHolder.date = (TextView) convertView.findViewById(R.id.date);//日期标题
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
            // The header shows the first 10 characters of the create date. For example, rows dated
            // A, A, B get headers at positions 0 and 2 only.
            if (needTitle(position)) {
                viewHolder.date.setText(customer.getCreateDate().substring(0, 10));
                viewHolder.date.setVisibility(View.VISIBLE);
            } else {
                viewHolder.date.setVisibility(View.GONE);
            }
            viewHolder.customer_name.setText(customer.getName());
            // Shows characters 5 to 9 of the start and end times. When those are equal, only a
            // single time is shown.
            String qdTime = "取单时间：" + customer.getQdtzKssj().substring(5, 10) + " 至 " + customer.getQdtzJssj().substring(5, 10);
            if ((customer.getQdtzKssj().substring(5, 10)).equals(customer.getQdtzJssj().substring(5, 10))) {
                qdTime = "取单时间：" + customer.getQdtzKssj().substring(5, 10);
            }
            viewHolder.customer_time.setText(qdTime);
            // A fresh listener is set on every bind, so a recycled row acts on the customer it now
            // shows, not the one it was built for.
            viewHolder.customer_weixin.setOnClickListener(new InitClickListener(position, viewHolder,customer));
            viewHolder.customer_phone.setOnClickListener(new InitClickListener(position, viewHolder,customer));
            // Without a mobile number the phone icon is hidden, so it can't be tapped.
            if (StringUtils.isEmpty(customer.getMobilePhone())) {
                viewHolder.customer_phone.setVisibility(View.GONE);
            } else {
                viewHolder.customer_phone.setVisibility(View.VISIBLE);
            }
            // Runs a user lookup for every bound row. The chat icon is shown only when the
            // customer's MtNo matches a user.
            FtspInfraUserVO userVO = FtspInfraUserService.getInstance(getContext()).findByMtNo(customer.getMtNo());
            if (userVO != null) {
                viewHolder.customer_weixin.setVisibility(View.VISIBLE);
            } else {
                viewHolder.customer_weixin.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * A header is needed when a row's create-date prefix differs from the row just above it.
         */
        private boolean needTitle(int position) {
            //第一个子项要显示标题
            if (position == 0) {
                return true;
            } else if (position < 0) {
                return false;
            }
            FtspInfraCustomer currentEntity = (FtspInfraCustomer) getItem(position);
            FtspInfraCustomer previousEntity = (FtspInfraCustomer) getItem(position - 1);
            // getItem returns null for out-of-range positions, and such rows get no header.
            if ((currentEntity == null) || (previousEntity == null)) {
                return false;
            }
            String currentTitle = currentEntity.getCreateDate().substring(0, 10);
            String previousTitle = previousEntity.getCreateDate().substring(0, 10);
            if ((previousTitle != null) && (currentTitle != null)) {
                if (currentTitle.equals(previousTitle)) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return false;
            }
        }
    }

    /**
     * Caches a row's child views so getView skips findViewById on recycled rows.
     */
    class ViewHolder {
        TextView date;//日期标题
        TextView customer_name ;
        TextView customer_time ;
        LinearLayout customer_phone_weixin ;
        ImageView customer_weixin ;
        ImageView customer_phone ;

    }

    /**
     * Built per bound row with that row's holder and customer. Both icons share one instance type
     * and tell apart which was tapped.
     */
    class InitClickListener implements View.OnClickListener {
        public int position;
        public ViewHolder holder;
        public FtspInfraCustomer customer;


        public InitClickListener(int pPosition, ViewHolder pHolder, FtspInfraCustomer pCustomer) {
            this.position = pPosition;
            this.holder = pHolder;
            this.customer = pCustomer;
        }

        @Override
        public void onClick(View v) {
            String mobile = customer.getMobilePhone();
            // Comparing v by identity with the holder's views picks the action. The chat icon
            // opens an enterprise chat by MtNo, and the phone icon starts a call with the mobile
            // number.
            if (v == holder.customer_weixin) {
                UIHelper.showChatActivityForEnterprise(getActivity(), customer.getMtNo());
            } else if (v == holder.customer_phone) {
                ActivityUtil.startPhone(getActivity(), mobile);
            }
        }
    }

}
