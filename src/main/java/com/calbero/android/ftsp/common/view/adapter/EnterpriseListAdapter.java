package com.calbero.android.ftsp.common.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.ftspapi.bean.ztxx.FtspZtZtxx;

import java.util.List;

/**
 * The companies (account sets) to choose from, one name a row.
 */
public class EnterpriseListAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private final List<FtspZtZtxx> mData;

    public EnterpriseListAdapter(Context context, List<FtspZtZtxx> data) {
        mInflater = LayoutInflater.from(context);
        mData = data;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.choose_item, parent, false);
            convertView.findViewById(R.id.choose_text_iamge).setVisibility(View.GONE);
        }
        ((TextView) convertView.findViewById(R.id.choose_text)).setText(mData.get(position).getKhMc());
        return convertView;
    }
}
