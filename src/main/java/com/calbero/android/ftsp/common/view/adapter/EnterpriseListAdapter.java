/*
 * Lists FtspZtZtxx items through CommonAdapter, one choose_item row each, showing the item's
 * getKhMc() text.
 */
package com.calbero.android.ftsp.common.view.adapter;

import android.content.Context;
import android.view.View;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.business.global.adapter.CommonAdapter;
import com.calbero.android.ftsp.common.business.global.adapter.ViewHolder;
import com.calbero.android.ftsp.common.ftspapi.bean.ztxx.FtspZtZtxx;

import java.util.List;

/**
 * The companies (account sets) to choose from, one name a row.
 */
public class EnterpriseListAdapter extends CommonAdapter<FtspZtZtxx> {

    public EnterpriseListAdapter(Context context, List<FtspZtZtxx> data) {
        super(context, data, R.layout.choose_item);
    }

    @Override
    public void convert(ViewHolder holder, FtspZtZtxx item, int position) {
        // The row's choose_text_iamge view is hidden on every call, so only the text is shown.
        holder.getView(R.id.choose_text_iamge).setVisibility(View.GONE);
        holder.setText(R.id.choose_text, item.getKhMc());
    }
}
