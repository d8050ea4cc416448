/*
 * Binds a list of ReferItemBean rows to a checkbox and a name label, and passes item clicks on to
 * the listener given at construction. A bean's selected flag follows its checkbox only when the
 * screen code is one of three DataOptionsActivity codes.
 */
package com.calbero.android.ftsp.proxy.outwork.adapters;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calbero.android.ftsp.common.business.global.adapter.CommonAdapter;
import com.calbero.android.ftsp.common.business.global.adapter.ViewHolder;
import com.calbero.android.ftsp.common.business.serviceorder.ReferItemBean;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.proxy.outwork.activities.DataOptionsActivity;

import java.util.List;

/**
 * 外勤服务详情-填写更多信息的页面  资料收集/单据整理/当面托管等选择资料弹出框
 */


public class DataOptionAdapter extends CommonAdapter<ReferItemBean> implements AdapterView.OnItemClickListener {

    private AdapterView.OnItemClickListener mOnClickListener;

    /**
     * Screen code from DataOptionsActivity. It is -1 until the constructor replaces it, and it
     * decides whether checkbox changes are written back to the bean.
     */
    private int mCode = -1;

    public DataOptionAdapter(Context context, List<ReferItemBean> datas, int code,
                             AdapterView.OnItemClickListener clickListener) {
        super(context, datas, R.layout.item_data_options);
        mCode = code;
        mOnClickListener = clickListener;
    }

    @Override
    public void convert(ViewHolder holder, final ReferItemBean referItemBean, int position) {
        CheckBox checkBox = holder.getView(R.id.cb_choose);
        TextView content = holder.getView(R.id.tv_content);

        // The listener is attached before setChecked below, so on a reused row setChecked fires
        // this row's listener rather than the previous row's, and cannot write into another bean.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {

            if (mCode == DataOptionsActivity.CODE_CUSTOMER || mCode == DataOptionsActivity.CODE_NEW_OBTAIN
                    || mCode == DataOptionsActivity.CODE_ADVISER) {
                referItemBean.setSelected(isChecked);
            }
        });

        checkBox.setChecked(referItemBean.isSelected());
        content.setText(referItemBean.getName());
    }

    /**
     * 资料options点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null listener passed to the constructor makes item clicks do nothing.
        if (mOnClickListener != null) {
            mOnClickListener.onItemClick(parent, view, position, id);
        }
    }
}
