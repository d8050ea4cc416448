/*
 * Backs a customer list whose rows read "[code]name", and narrows that list by a text query while
 * keeping a snapshot of the full list to restore from. filter rebuilds mItems from the snapshot,
 * toggles an outside placeholder view and then notifies the list. getCount and getView both read
 * mItems; when it is empty they report one row and draw an inline placeholder instead of customer
 * rows.
 */
package com.calbero.android.ftsp.proxy.customerinfo.adapters;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraCustomer;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomerAdapter extends ArrayAdapter<FtspInfraCustomer> {
    /**
     * The list shown, and the same list object the caller passed in, so filter clears and refills
     * the caller's list as well.
     */
    private List<FtspInfraCustomer> mItems;
    /**
     * Copy taken once at construction; every filter starts from it, so later changes to the
     * caller's list are not seen here.
     */
    private List<FtspInfraCustomer> mOriginalItems;
    private int mResourceId;
    private Context mContext;
    /**
     * When false, each row hides its next_iv view, which the row layout must therefore contain.
     */
    private boolean mShowNext = false;

    public CustomerAdapter(Context context, int resourceId, List<FtspInfraCustomer> items, boolean showNext) {
        // No items go to the base adapter; counting and lookup are overridden to read mItems
        // instead.
        super(context, resourceId);
        this.mContext = context;
        this.mShowNext = showNext;
        this.mResourceId = resourceId;
        this.mItems = items;
        this.mOriginalItems = new ArrayList<FtspInfraCustomer>(mItems);

    }

    /**
     * charText must not be null, since it is lowercased before any check.
     */
    public void filter(String charText, ViewGroup tv_placeholder) {
        charText = charText.toLowerCase();
        mItems.clear();
        // An empty query restores the full snapshot.
        if (StringUtils.isEmpty(charText)) {
            mItems.addAll(mOriginalItems);
        } else {
            for (FtspInfraCustomer customer : mOriginalItems) {
                // A customer is kept if its lowercased name or code contains the lowercased
                // query, so "Ab" matches "aB", "AB" and "ab".
                if (customer.getName().toLowerCase().contains(charText) || customer.getCode().toLowerCase().contains(charText)) {

                    mItems.add(customer);
                }
            }
        }
        // tv_placeholder is shown only when there were customers but none matched; with no
        // customers at all it stays hidden and the inline placeholder row from getView stands in.
        if (mOriginalItems.isEmpty()) {
            tv_placeholder.setVisibility(View.GONE);
        } else if (mItems.isEmpty()) {
            tv_placeholder.setVisibility(View.VISIBLE);
        } else {
            tv_placeholder.setVisibility(View.GONE);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        /**数据为空时返回1，用于显示占位视图*/
        if (mItems.size() == 0) {
            // The extra row lets getView draw the placeholder, so a count of 1 can mean zero
            // customers, for example after a filter with no matches.
            return 1;
        }
        return mItems.size();
    }

    @Override
    public FtspInfraCustomer getItem(int position) {
        // Returns null past the end, for example position 0 when mItems is empty and getCount
        // reports 1.
        if (mItems != null && position < mItems.size()) {
            return mItems.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so the same customer gets a different id after filtering.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        /**数据为空时显示占位视图*/
        if (mItems.isEmpty()) {
            // The placeholder row shows a fixed tip with the standby drawable above it and hides
            // the refresh button.
            View view = View.inflate(mContext, R.layout.layout_common_placeholder, null);
            TextView tvTip = (TextView) view.findViewById(R.id.tv_placeholder);
            Button btnRefresh = (Button) view.findViewById(R.id.btn_refresh);
            tvTip.setText("您还没有被分配客户呢");
            tvTip.setCompoundDrawablesWithIntrinsicBounds(null,
                    ContextCompat.getDrawable(parent.getContext(), R.drawable.service_standby), null, null);
            btnRefresh.setVisibility(View.GONE);
            return view;
        }
        FtspInfraCustomer item = getItem(position);
        // convertView is not reused; each call inflates a new row from mResourceId, which must
        // hold the name and next_iv views.
        View view = LayoutInflater.from(mContext).inflate(mResourceId, null);
        TextView tv_name = (TextView) view.findViewById(R.id.name);
        if (!mShowNext) {
            View nextIv = view.findViewById(R.id.next_iv);
            nextIv.setVisibility(View.GONE);
        }
        String name = item.getName();
        // For code C01 and name Acme the row reads [C01]Acme.
        tv_name.setText("[" + item.getCode() + "]" + name);
        return view;
    }
}
