/*
 * Lists FormDetailSub entries by display name and supports a text filter that highlights the
 * matched part of each shown name. Two lists are kept: items, the list shown and passed to the
 * ArrayAdapter base, and orgItems, a copy used as the source for filtering. filter rebuilds items
 * in place from orgItems, toggles the given empty-state view and records the search text. getView
 * then uses that text to color the match.
 */
package com.calbero.android.ftsp.danjulibrary.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbero.android.ftsp.danjulibrary.R;
import com.calbero.android.ftsp.danjulibrary.bean.FormDetailSub;
import com.calbero.android.ftsp.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class FormDetailSubAdapter extends ArrayAdapter<FormDetailSub> {
    /**
     * items is the list handed to the constructor or to setItems, and filter clears and refills
     * it. orgItems is a separate copy taken at that moment.
     */
    private List<FormDetailSub> items, orgItems;
    private Context mContext;
    private int mResourceId;
    private String searchStr;

    public List<FormDetailSub> getItems() {
        return items;
    }

    public void setItems(List<FormDetailSub> mMessageItems) {
        this.items = mMessageItems;
        // The copy is taken now; later changes to the passed list do not reach orgItems.
        this.orgItems = new ArrayList<>(items);
    }

    public FormDetailSubAdapter(Context context, int resource, List<FormDetailSub> mMessageItems) {
        super(context, resource, mMessageItems);
        this.mContext = context;
        this.mResourceId = resource;
        this.items = mMessageItems;
        // A null list leaves orgItems null.
        if (items != null) {
            orgItems = new ArrayList<>(items);
        }
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh view is inflated for each position; convertView is not reused.
        view = inflater.inflate(mResourceId, null);

        FormDetailSub item = items.get(position);

        TextView nicknameView = (TextView) view.findViewById(R.id.tv_contact_username);
        SpannableStringBuilder builder = new SpannableStringBuilder(item.getDisplayName());

        ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#02b0f9"));
        // searchStr is already lowercase from filter and is matched against the lowercased name,
        // so the span colors the original characters without regard to case. For example, the name
        // "Acme" with the search "me" gives an index of 2, and the span covers characters 2 to 4.
        if (StringUtils.isNotEmpty(searchStr)){
            int startPosi = item.getDisplayName().toLowerCase().indexOf(searchStr);
            builder.setSpan(blueSpan, startPosi, startPosi + searchStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        nicknameView.setText(builder);

        return view;
    }

    public void filter(String charText, LinearLayout khmc_none) {
        // Lowercased so that matching is case-insensitive.
        charText = charText.toLowerCase();
        // The shown list is cleared in place and refilled from orgItems.
        items.clear();
        if (StringUtils.isEmpty(charText)) {
            items.addAll(orgItems);
        }else {
            for (FormDetailSub item : orgItems) {
                if (item.getDisplayName().toLowerCase().contains(charText)) {
                    items.add(item);
                }
            }
        }
        // searchStr changes only when something matches. An empty query shows every entry and sets
        // it to empty, which turns highlighting off. A query with no matches shows the empty view
        // and keeps the previous string.
        if (items.size() == 0) { // 没有数据
            khmc_none.setVisibility(View.VISIBLE);
        } else {
            khmc_none.setVisibility(View.GONE);
            searchStr = charText;
        }
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


}
