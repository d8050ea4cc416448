/*
 * Lists customers whose cached status count under key "0" is positive for the period
 * FormCommonCache.QDTZ_KJQJ, and filters them live by name. initView asks FtspDjxxService for the
 * customers, and the service replies through the handler field with what REQ_CODE_QD_BY_STATUS,
 * which appends the rows to customers. Each edit of the search box in the host MyCustomerActivity
 * posts REQ_CODE_SEARCH to the same handler, which swaps the adapter's list for the full or the
 * filtered one. CustomAdapter draws each row and shows the phone and chat actions only when the
 * data allows, and InitClickListener routes taps on those actions.
 */
package com.calbero.android.ftsp.danjulibrary.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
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
import java.util.List;

/**
 * 未预约fragment
 * 
 */
public class WeiYuYueFragment extends Fragment implements View.OnClickListener {

	private View weiYuYueLayout;
    private ListView daichuli_listview;
    private TextView customer_count;
    private LinearLayout customer_count_layout;
    
    private CustomAdapter customAdapter;
    private EditText searchText;
    private TextView noCustomerTv;
    
    /**
     * Master list: the adapter starts on this same object, so appending and notifying shows new
     * rows, while a search swaps in a separate list.
     */
    List<FtspInfraCustomer> customers = new ArrayList<FtspInfraCustomer>();
    
    private static final int REQ_CODE_SEARCH = 888;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        weiYuYueLayout = inflater.inflate(R.layout.fragment_daichuli, container, false);


        initView();

        setListener();

        return weiYuYueLayout;
    }


    /**
     * 初始化View
     */
    private void initView() {
    	customer_count_layout = (LinearLayout) weiYuYueLayout.findViewById(R.id.customer_count_layout);
    	noCustomerTv = (TextView) weiYuYueLayout.findViewById(R.id.no_customer_tv);

    	Resources res = getResources();
    	Drawable drawable = res.getDrawable(R.color.default_bg_color);
    	customer_count_layout.setBackgroundDrawable(drawable);
    	
    	// Emptied on each build because handler replies only append to it.
    	customers.clear();
    	int countToHandler = 0;
    	// The request is sent only when the cached count for key "0" is above zero; when it is
    	// missing or zero, no request is made and the list stays empty.
    	if (FormCommonCache.COUNT_QT_STATUS.get("0") != null && FormCommonCache.COUNT_QT_STATUS.get("0") > 0) {
            countToHandler += FormCommonCache.COUNT_QT_STATUS.get("0");
        	FtspDjxxService.getInstance().selectQdtzCustomerByStatus(FormCommonCache.QDTZ_KJQJ, "0", handler);
        }
    	customer_count = (TextView) weiYuYueLayout.findViewById(R.id.customer_count);
    	// The shown count comes from the cache, not from the loaded list; a cached value of 3
    	// shows 3 before any row arrives.
    	customer_count.setText("共有" + countToHandler + "家客户（取单所属月份" + FormCommonCache.QDTZ_KJQJ + "）");

    	daichuli_listview = (ListView) weiYuYueLayout.findViewById(R.id.daichuli_listview);

        customAdapter = new CustomAdapter(getActivity(), customers);

        daichuli_listview.setAdapter(customAdapter);

        daichuli_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long index) {
            	
            }
        });

        daichuli_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {


                return false;
            }
        });
        
        // 实时搜索
        MyCustomerActivity currActivity = (MyCustomerActivity) getActivity();
        searchText = (EditText) currActivity.findViewById(R.id.customer_search_edtitext);
        // handler is a field initialised when the fragment is constructed, so it already exists
        // here.
        realTimeSearch(handler);
    }
    
    /**
     * 实时搜索
     * 
     * @param handler
     */
    private void realTimeSearch(Handler handler) {

		searchText.addTextChangedListener(new TextWatcher() {
			// 输入文本之前的状态
			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			// 输入文本中的状态
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			// 输入文本之后的状态
			@Override
			public void afterTextChanged(Editable s) {

				// The watcher only posts a message; the filtering runs when the handler processes
				// it, once for every text change.
				Message msg = handler.obtainMessage();
				msg.what = REQ_CODE_SEARCH;
				handler.sendMessage(msg);

			}
		});

	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case FormCommonConst.REQ_CODE_QD_BY_STATUS:
				// Replies with arg1 other than 1 are ignored, as are null or empty lists.
				if (1 == msg.arg1) {
					List<FtspInfraCustomer> loaded = (ArrayList<FtspInfraCustomer>) msg.obj;
					if (loaded != null && loaded.size() > 0) {
						customers.addAll(loaded);
						customAdapter.notifyDataSetChanged();
					}
				}
				break;
			case REQ_CODE_SEARCH:
				// Trimmed, so a key of only spaces counts as empty and restores the full list.
				String searchKey = searchText.getText().toString().trim();

			    if (StringUtils.isEmpty(searchKey)) {
			    	customAdapter.setmData(customers);
			    	customAdapter.notifyDataSetChanged();
			    	noCustomerTv.setVisibility(View.GONE);
			    } else {
			    	List<FtspInfraCustomer> filterCustomers = new ArrayList<FtspInfraCustomer>();
			    	for (FtspInfraCustomer customer : customers) {
						// Plain case-sensitive substring match: the key "ab" matches the name
						// "xabc" but not "xABc".
						if (customer.getName().contains(searchKey)) {
							filterCustomers.add(customer);
						}
					}
			    	// The adapter now holds the filtered list until the next search message.
			    	// Customers added by message REQ_CODE_QD_BY_STATUS meanwhile do not show up.
			    	customAdapter.setmData(filterCustomers);
				    customAdapter.notifyDataSetChanged();
				    // The empty-result text shows only for a non-empty key that matches nothing;
				    // an empty key always hides it.
				    if (filterCustomers.size() == 0) {
				    	noCustomerTv.setVisibility(View.VISIBLE);
					} else {
						noCustomerTv.setVisibility(View.GONE);
					}
			    }
			    break;
			}
	
		};

	};

    private void setListener() {


    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {


    }

    
    /**
     * Holds a reference to whatever list it was last given, without copying it, so changes to that
     * list show after notifyDataSetChanged.
     */
    class CustomAdapter extends BaseAdapter {
		private Context mContext;
		private List<FtspInfraCustomer> mData;
		private LayoutInflater mLayoutInflater;

		public CustomAdapter(Context pContext, List<FtspInfraCustomer> pData) {
			this.mContext = pContext;
			this.mData = pData;
			this.mLayoutInflater = LayoutInflater.from(this.mContext);
		}
		
		public void setmData(List<FtspInfraCustomer> mData) {
		    this.mData = mData;
		}

		@Override
		public int getCount() {
			// A null list counts as zero rows.
			return (mData != null) ? mData.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return (mData != null && position < getCount()) ? mData
					.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			// Ids are positions, so the same customer can get a different id after filtering.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;

			// Recycled rows reuse their ViewHolder from the tag; only new rows are inflated and
			// looked up.
			if (convertView == null) {
				convertView = mLayoutInflater.inflate(R.layout.weiyuyue_listview_item, null);

				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			}

			else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			FtspInfraCustomer customer = (FtspInfraCustomer) getItem(position);
			
			viewHolder.customer_name.setText(customer.getName());
			// New listeners are bound on each call because a recycled holder may have shown
			// another customer; both actions share one listener type that tells them apart by
			// view.
			viewHolder.weixinLayout.setOnClickListener(new InitClickListener(position, viewHolder, customer));
			viewHolder.phoneLayout.setOnClickListener(new InitClickListener(position, viewHolder, customer));
			
			if (StringUtils.isEmpty(customer.getMobilePhone())) {
				viewHolder.phoneLayout.setVisibility(View.GONE);
			} else {
				viewHolder.phoneLayout.setVisibility(View.VISIBLE);
			}
			
			// Runs a user lookup by MtNo for every row drawn; the chat action shows only when a
			// user is found.
			FtspInfraUserVO userVO = FtspInfraUserService.getInstance(getContext()).findByMtNo(customer.getMtNo());
			if (userVO != null) {
				viewHolder.weixinLayout.setVisibility(View.VISIBLE);
			} else {
				viewHolder.weixinLayout.setVisibility(View.GONE);
			}

			return convertView;
		}
	}
    
    /**
     * Carries the row's customer and holder, and decides the action by comparing the clicked view
     * with the holder's two layouts.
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

			// A view that is neither layout does nothing.
			if (v == holder.weixinLayout) {

                // 跳转至和客户的聊天页面
				UIHelper.showChatActivityForEnterprise(getActivity(), customer.getMtNo());

			} else if (v == holder.phoneLayout) {

				ActivityUtil.startPhone(getActivity(), mobile);
			} 

		}

	}
    
    /**
     * Caches the row's child views, looked up once when the row is inflated.
     */
    class ViewHolder {
    	LinearLayout weixinLayout;
		LinearLayout phoneLayout;

		TextView customer_name;

		ImageView customer_weixin;
		ImageView customer_phone;


		public ViewHolder(View convertView) {

			weixinLayout = (LinearLayout) convertView
					.findViewById(R.id.customer_weixin_layout);
			phoneLayout = (LinearLayout) convertView
					.findViewById(R.id.customer_phone_layout);

			customer_name = (TextView) convertView
					.findViewById(R.id.customer_name);

			customer_weixin = (ImageView) convertView
					.findViewById(R.id.customer_weixin);
			customer_phone = (ImageView) convertView
					.findViewById(R.id.customer_phone);

		}
	}

}
