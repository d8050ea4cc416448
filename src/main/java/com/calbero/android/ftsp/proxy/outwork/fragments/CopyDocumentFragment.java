/*
 * Shows the copy-document items of an outwork task as a numbered list in a single text view. The
 * task bean arrives as a serializable argument from newInstance and is read in onViewCreatedOk,
 * and items are filtered by type before they are numbered.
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

public class CopyDocumentFragment extends BaseFragment {

    private static final String EXTRA_KEY = "data";
    private OutWorkTaskBean mData;

    public static CopyDocumentFragment newInstance(OutWorkTaskBean data) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_KEY, data);
        CopyDocumentFragment fragment = new CopyDocumentFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onViewCreatedOk(View view, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // With no arguments or no bean, the text view keeps whatever the layout gives it.
        if(arguments != null){
            mData = (OutWorkTaskBean) arguments.getSerializable(EXTRA_KEY);
        }

        TextView tvCopyItems = (TextView) view.findViewById(R.id.tv_copy_items);
        if(mData != null){
            List<ReferItemBean> copyDocs = mData.getCopyDocs();
            StringBuilder builder = new StringBuilder();
            // The counter moves forward only for kept items, so the numbering has no gaps. For
            // example, [copy X, other Y, copy Z] gives "1. X" and "2. Z", each followed by a
            // newline.
            int countNum = 1;
            for (ReferItemBean copyDoc : copyDocs) {
                if(copyDoc.getType() == ReferItemBean.TYPE_COPY_DOCUMENT){
                    builder.append(countNum).append(". ").append(copyDoc.getName()).append('\n');
                    countNum++;
                }
            }
            tvCopyItems.setText(builder.toString());
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_copy_document;
    }
}
