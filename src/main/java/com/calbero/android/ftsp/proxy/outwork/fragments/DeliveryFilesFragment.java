/*
 * Shows every delivery item of an outwork task as a numbered list in one text view, using the task
 * bean that newInstance stores as a serializable argument and onViewCreatedOk reads back.
 */
package com.calbero.android.ftsp.proxy.outwork.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calbero.android.ftsp.common.business.global.fragment.BaseFragment;
import com.calbero.android.ftsp.common.business.serviceorder.OutWorkTaskBean;
import com.calbero.android.ftsp.common.business.serviceorder.ReferItemBean;
import com.calbero.android.ftsp.proxy.R;

import java.util.List;

public class DeliveryFilesFragment extends BaseFragment {

    private static final String EXTRA_KEY = "data";
    private OutWorkTaskBean mData;

    public static DeliveryFilesFragment newInstance(OutWorkTaskBean data) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_KEY, data);
        DeliveryFilesFragment fragment = new DeliveryFilesFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onViewCreatedOk(View view, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if(arguments != null){
            mData = (OutWorkTaskBean) arguments.getSerializable(EXTRA_KEY);
        }

        TextView tvDelivery = (TextView) view.findViewById(R.id.tv_delivery);
        // Unlike the copy-document fragment, this code reads the bean without a null check, so it
        // expects arguments holding a bean.
        List<ReferItemBean> deliveryItems = mData.getDeliveryItems();

        StringBuilder builder = new StringBuilder();
        // No items are filtered out, so the numbers run 1, 2, 3 in list order, and each line,
        // including the last, ends in a newline.
        int countNum = 1;
        for (ReferItemBean deliveryItem : deliveryItems) {
            builder.append(countNum).append(". ").append(deliveryItem.getName()).append('\n');
            countNum++;
        }
        tvDelivery.setText(builder.toString());

    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_delivery_files;
    }
}
