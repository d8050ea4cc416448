/*
 * Shows a list of strings in choose_item rows: each row's choose_text gets its string and its
 * choose_text_iamge is hidden.
 */
package com.calbero.android.ftsp.danjulibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calbero.android.ftsp.danjulibrary.R;

import java.util.List;

/**
 * List of plain names (bank accounts, settlement types), one choose_item row each.
 */
public class JieSuanLeiXingAdapter extends ArrayAdapter<String> {

    private LayoutInflater mInflater;

    public JieSuanLeiXingAdapter(Context context, List<String> listData) {
        super(context, R.layout.choose_item, listData);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when the list passes one and inflates a new row otherwise; the
        // text is set and the image hidden on every call, so either kind of row ends up the same.
        View view = convertView != null ? convertView : mInflater.inflate(R.layout.choose_item, parent, false);
        ((TextView) view.findViewById(R.id.choose_text)).setText(getItem(position));
        view.findViewById(R.id.choose_text_iamge).setVisibility(View.GONE);
        return view;
    }
}
