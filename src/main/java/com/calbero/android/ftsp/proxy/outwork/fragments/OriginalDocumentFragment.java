/*
 * Shows a task's original documents as two numbered lists, obtained and not obtained, and hides
 * each section when it is empty. It reads the task bean from its arguments, binds the views and
 * renders through showViewByData. The edit controls open EditTaskDocumentListActivity with the
 * current bean. The host can push an updated bean through onDataChanged, which renders again into
 * the same views.
 */
package com.calbero.android.ftsp.proxy.outwork.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calbero.android.ftsp.common.business.global.fragment.BaseFragment;
import com.calbero.android.ftsp.common.business.serviceorder.OutWorkTaskBean;
import com.calbero.android.ftsp.common.business.serviceorder.ReferItemBean;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.proxy.outwork.activities.EditTaskDocumentListActivity;
import com.calbero.android.ftsp.utils.StringUtils;

import java.util.List;

public class OriginalDocumentFragment extends BaseFragment implements View.OnClickListener {

    private static final String EXTRA_KEY = "data";
    /**
     * Replaced by onDataChanged, so the edit click always passes the latest bean it was given.
     */
    private OutWorkTaskBean mData;
    private TextView mTvNotObtain;
    private TextView mTvObtain;
    private View mRlObtained;
    private View mRlNotObtained;

    public static OriginalDocumentFragment newInstance(OutWorkTaskBean data) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_KEY, data);
        OriginalDocumentFragment fragment = new OriginalDocumentFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onViewCreatedOk(View view, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if(arguments != null){
            mData = (OutWorkTaskBean) arguments.getSerializable(EXTRA_KEY);
        }
        // The view fields must be bound before showViewByData runs, because it writes to them.
        TextView tvEdit = (TextView) view.findViewById(R.id.tv_edit_for_not_obtain);
        mTvNotObtain = (TextView) view.findViewById(R.id.tv_not_obtain);
        mTvObtain = (TextView) view.findViewById(R.id.tv_obtain);
        mRlObtained = view.findViewById(R.id.rl_obtained);
        mRlNotObtained = view.findViewById(R.id.rl_not_obtained);

        //已提交时不能编辑
        if(mData.getStatus() == 2){
            tvEdit.setVisibility(View.GONE);
            view.findViewById(R.id.iv_edit).setVisibility(View.GONE);
        }else{
            tvEdit.setOnClickListener(this);
            view.findViewById(R.id.iv_edit).setOnClickListener(this);
        }

        showViewByData(mData);
    }

    private void showViewByData(OutWorkTaskBean bean) {

        //原始凭证
        if(bean != null){
            List<ReferItemBean> originalDocs = bean.getOriginalDocs();
            StringBuilder notObtain = new StringBuilder();
            StringBuilder obtain = new StringBuilder();
            // Each list keeps its own counter. For example, [A obtained, B not obtained, C
            // obtained] gives obtained "1. A", "2. C" and not obtained "1. B".
            int notObtainNum = 1;
            int obtainNum = 1;
            for (ReferItemBean originalDoc : originalDocs) {
                if(originalDoc.isIsObtained()){
                    obtain.append(obtainNum).append(". ").append(originalDoc.getName()).append('\n');
                    obtainNum++;
                }else{
                    notObtain.append(notObtainNum).append(". ").append(originalDoc.getName()).append('\n');
                    notObtainNum++;
                }
            }
            String notObtainStr = notObtain.toString();
            String obtainStr = obtain.toString();
            // A list with no entries builds an empty string, and that hides both the text and its
            // section container.
            if(StringUtils.isNotEmpty(notObtainStr)){
                mTvNotObtain.setText(notObtainStr);
                mTvNotObtain.setVisibility(View.VISIBLE);
                mRlNotObtained.setVisibility(View.VISIBLE);
            }else{
                mTvNotObtain.setVisibility(View.GONE);
                mRlNotObtained.setVisibility(View.GONE);
            }
            if(StringUtils.isNotEmpty(obtainStr)){
                mTvObtain.setText(obtainStr);
                mTvObtain.setVisibility(View.VISIBLE);
                mRlObtained.setVisibility(View.VISIBLE);
            }else{
                mTvObtain.setVisibility(View.GONE);
                mRlObtained.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_original_document;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_edit || id == R.id.tv_edit_for_not_obtain) {
            //编辑原始凭证
            EditTaskDocumentListActivity.start(mActivity, mData);
        }
    }

    /**
     * Activity中的数据改变了，Fragment也要改变
     */
    public void onDataChanged(OutWorkTaskBean data) {
        // Expects onViewCreatedOk to have run first, since showViewByData writes to the view
        // fields bound there.
        mData = data;
        showViewByData(mData);
    }
}
