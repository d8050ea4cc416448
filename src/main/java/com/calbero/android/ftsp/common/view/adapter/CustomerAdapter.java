/*
 * Shows a searchable list of customers, with each row labelled by its code in brackets followed by
 * its name, and a single placeholder row when the current list is empty. The constructor copies
 * the given list twice: items is what the adapter displays, and originalItems is the fixed source
 * that filter rebuilds items from. getCount, getItem and getView all read items, so the visible
 * rows change only when filter runs and then calls notifyDataSetChanged.
 */
package com.calbero.android.ftsp.common.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.utils.StringUtils;
import com.calbero.android.ftsp.utils.bean.infra.FtspInfraCustomer;

import java.util.ArrayList;
import java.util.List;

public class CustomerAdapter extends ArrayAdapter<FtspInfraCustomer> {

	private Context context;
	private int mResourceId;
	private List<FtspInfraCustomer> items,originalItems;

	public CustomerAdapter(Context context, int textViewResourceId,
			List<FtspInfraCustomer> items, boolean showNext) {
		// Only the layout id goes to ArrayAdapter, so its internal list stays empty; the overrides
		// below serve rows from items instead.
		super(context, textViewResourceId);
		this.context = context;
		// Field initializers run before this body, so this assignment replaces the false given
		// where showNext is declared.
		this.showNext = showNext;
		mResourceId = textViewResourceId;
		this.items = new ArrayList<FtspInfraCustomer>(items);
		this.originalItems = new ArrayList<FtspInfraCustomer>(this.items);
	}

	@Override
	public int getCount() {
		// An empty list still reports one row so getView can draw the placeholder; for example,
		// zero customers gives a count of 1 and three customers give 3.
		return items.size() == 0 ? 1 : items.size();
	}

	@Override
	public FtspInfraCustomer getItem(int position) {
		// Returns null for any position past the end, such as position 0 when items is empty.
		return items == null || position>items.size()-1 ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	private boolean showNext = false;

	@Override
	public View getView(int position, View convertView,
			ViewGroup parent) {
		
		View view;
		
		// A new row is inflated on every call, and convertView is not reused.
		if(items.isEmpty()){
			view = View.inflate(context, R.layout.layout_common_placeholder, null);
			TextView placeHolderText = (TextView) view.findViewById(R.id.tv_placeholder);
			Button refreshBtn = (Button) view.findViewById(R.id.btn_refresh);
			placeHolderText.setText("您还没有被分配客户呢");
	        Drawable drawable = ContextCompat.getDrawable(parent.getContext(),R.drawable.service_standby);
	        placeHolderText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
	        refreshBtn.setVisibility(View.GONE);
		}else{
			FtspInfraCustomer customer = getItem(position);

			view = LayoutInflater.from(context)
					.inflate(mResourceId, null);
			TextView nameText = (TextView) view
					.findViewById(R.id.name);
			if(!showNext){
				view.findViewById(R.id.next_iv).setVisibility(View.GONE);
			}
			String name = customer.getName();
			String code = customer.getCode();
			// For example, code "C01" and name "Acme" display as "[C01]Acme".
			String showName = "["+code+"]"+ name;
			nameText.setText(showName);
		}

		return view;
	}

    public void filter(String searchText,ViewGroup noneLayout){
        // A field matches if its lowercased text contains the lowercased search text. For
        // example, "ab" matches "xab", "XAB" and "xAb".
        searchText = searchText.toLowerCase();
        items.clear();
        if(StringUtils.isEmpty(searchText)){
            items.addAll(originalItems);
        }else {
            for (FtspInfraCustomer customer : originalItems) {
                if (customer.getName().toLowerCase().contains(searchText) || customer.getCode().toLowerCase().contains(searchText)) {
                    items.add(customer);
                }
            }
        }
        // noneLayout is shown only when there are customers but none of them match; when there are
        // no customers at all it stays hidden, and the placeholder row is drawn instead.
        if (originalItems.isEmpty()){
            noneLayout.setVisibility(View.GONE);
        }else if(items.isEmpty()){
            noneLayout.setVisibility(View.VISIBLE);
        }else{
            noneLayout.setVisibility(View.GONE);
        }
        notifyDataSetChanged();
    }

}
