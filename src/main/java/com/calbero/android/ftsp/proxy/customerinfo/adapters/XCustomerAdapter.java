/*
 * RecyclerView adapter that lists customers as "[code]name", with an optional next arrow. Each
 * row's root view gets the one shared click listener and is tagged with its customer, so the
 * listener can tell which customer was tapped.
 */
package com.calbero.android.ftsp.proxy.customerinfo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraCustomer;
import com.calbero.android.ftsp.proxy.R;

import java.util.List;
import java.util.Locale;

public class XCustomerAdapter extends RecyclerView.Adapter<XCustomerAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Held by reference. setData clears and refills this same list, so the list passed to the
     * constructor changes along with it.
     */
    private List<FtspInfraCustomer> items;
    private View.OnClickListener itemOnClickListener;
    private boolean showNext;

    public XCustomerAdapter(Context context, List<FtspInfraCustomer> items, boolean showNext, View.OnClickListener itemOnClickListener) {
        this.mContext = context;
        this.showNext = showNext;
        this.items = items;
        this.itemOnClickListener = itemOnClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_customer, parent, false);
        // The same listener serves every row and tells rows apart by the tag set in
        // onBindViewHolder.
        view.setOnClickListener(itemOnClickListener);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        FtspInfraCustomer info = items.get(position);
        if (null == holder || null == info) {
            return;
        }
        // For code "C01" and name "Demo" the text is "[C01]Demo".
        String text = String.format(Locale.ENGLISH, "[%s]%s", info.getCode(), info.getName());
        holder.companyNameTv.setText(text);
        // Visibility is set both ways, so a reused holder never keeps the previous row's arrow
        // state.
        if (!showNext) {
            holder.nextArrowIv.setVisibility(View.GONE);
        } else {
            holder.nextArrowIv.setVisibility(View.VISIBLE);
        }

        holder.container.setTag(info);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces the contents in place and redraws every row. Passing the adapter's own list here
     * would empty it before anything is copied.
     */
    public void setData(List<FtspInfraCustomer> infraCustomers) {
        items.clear();
        items.addAll(infraCustomers);
        this.notifyDataSetChanged();
    }

    static final class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView companyNameTv;
        private ImageView nextArrowIv;
        private View container;

        public MyViewHolder(View item) {
            super(item);
            container = item;
            companyNameTv = item.findViewById(R.id.name);
            nextArrowIv = item.findViewById(R.id.next_iv);
        }
    }
}
