/*
 * Lets the user tick which not-yet-obtained reference documents of an out-work task have now been
 * collected, submits the ticks and returns the updated task to the caller. The task arrives
 * serialized in the launch bundle, and checkBundleArgs reads it and its document list. onCreateOk
 * then filters out the documents already obtained and binds the rest to the adapter. Checkbox
 * changes record codes in the adapter's list, and the title-bar confirm action passes that list to
 * the presenter. onSubmitSuccess marks the matching documents obtained and finishes with
 * RESULT_OK, putting the task in the "result" extra.
 */
package com.calbero.android.ftsp.proxy.outwork.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;

import com.calbero.android.ftsp.common.business.global.activity.DefaultTitleBarActivity;
import com.calbero.android.ftsp.common.business.global.adapter.CommonAdapter;
import com.calbero.android.ftsp.common.business.global.adapter.ViewHolder;
import com.calbero.android.ftsp.common.business.global.widget.TitleBar;
import com.calbero.android.ftsp.common.business.serviceorder.OutWorkTaskBean;
import com.calbero.android.ftsp.common.business.serviceorder.ReferItemBean;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.proxy.outwork.contracts.EditTaskDocumentListContract;
import com.calbero.android.ftsp.proxy.outwork.presenters.EditTaskDocumentListPresenter;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑任务的资料清单
 */
public class EditTaskDocumentListActivity extends DefaultTitleBarActivity implements EditTaskDocumentListContract.View {
    /**
     * Request code used by start; a caller compares it in onActivityResult before reading the
     * "result" extra.
     */
    public static final int REQUEST_CODE = 100;
    private static final String EXTRA_TASK_DATA = "task_data";

    ListView mLvDoc;
    private DocumentListAdapter mAdapter;

    private EditTaskDocumentListContract.Presenter mPresenter;

    private OutWorkTaskBean mTaskBean;

    private List<ReferItemBean> mDocumentList;

    /**
     * Maps each unobtained document's file info id to its index in mDocumentList, so
     * onSubmitSuccess can update the full list although the adapter only holds a filtered copy.
     * When an id repeats, the last index wins.
     */
    private ArrayMap<String, Integer> mUnObtainedPositionMap = new ArrayMap<>();


    /**
     * 启动编辑资料清单页面
     */
    public static void start(Activity activity, OutWorkTaskBean data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_TASK_DATA, data);
        ActivityUtil.startIntentBundleForResult(activity, EditTaskDocumentListActivity.class, bundle, REQUEST_CODE);
    }

    @Override
    protected void setTitleBar(TitleBar titleBar) {
        titleBar.setTitle("新领取资料");
        titleBar.setActionTextColor(ContextCompat.getColor(this, R.color.A1));
        titleBar.addAction(new TitleBar.TextAction("确定") {
            @Override
            public void performAction(View view) {
                // Sends the codes ticked at the moment of the tap; an empty list is passed on as
                // is.
                mPresenter.submit(mTaskBean.getWqTaskId(), mTaskBean.getId(), mAdapter.mZlqdList);
            }
        });
    }

    @Override
    protected boolean checkBundleArgs(Bundle bundle) {
        if (bundle != null) {
            mTaskBean = (OutWorkTaskBean) bundle.getSerializable(EXTRA_TASK_DATA);
            if (mTaskBean != null) {
                // Keeps the task's own list, so the beans changed in onSubmitSuccess are the ones
                // written back to the task.
                mDocumentList = mTaskBean.getOriginalDocs();
            }
        }
        return super.checkBundleArgs(bundle);
    }

    @Override
    protected void onCreateOk(Bundle savedInstanceState) {
        mLvDoc = findViewById(R.id.lv_doc);
        mPresenter = new EditTaskDocumentListPresenter(this);

        List<ReferItemBean> unObtainedList = new ArrayList<>();
        // Relies on checkBundleArgs having set mDocumentList; a bundle without a task leaves it
        // null and this loop throws NullPointerException. Example: obtained flags [true, false,
        // false] give an adapter list of items 1 and 2, with map entries pointing to indices 1 and
        // 2.
        for (int i = 0; i < mDocumentList.size(); i++) {
            ReferItemBean item = mDocumentList.get(i);
            if (!item.isIsObtained()) {
                unObtainedList.add(item);
                mUnObtainedPositionMap.put(item.getFileInfoId(), i);
            }
        }
        mAdapter = new DocumentListAdapter(this, unObtainedList, R.layout.item_data_options);
        mLvDoc.setAdapter(mAdapter);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_edit_task_document_list;
    }

    @Override
    public void setPresenter(EditTaskDocumentListContract.Presenter presenter) {
        if (presenter == null) {
            this.mPresenter = presenter;
        }
    }

    @Override
    public void onSubmitSuccess() {
        // Each submitted code is looked up in the map to get an index into the full list. The bean
        // at that index is updated only when its file info id equals the code, and codes with no
        // map entry are skipped.
        for (String id : mAdapter.mZlqdList) {
            Integer position = mUnObtainedPositionMap.get(id);
            if (position != null) {
                ReferItemBean bean = mDocumentList.get(position);
                if (StringUtils.equals(id, bean.getFileInfoId())) {
                    bean.setBelongTo(ReferItemBean.BELONG_TO_OUTWORKER);
                    bean.setIsObtained(true);
                }
            }
        }
        // Writes the list back before serializing, so the returned task carries the new
        // BELONG_TO_OUTWORKER owner and obtained flags.
        mTaskBean.setOriginalDocs(mDocumentList);
        Bundle bundle = new Bundle();
        bundle.putSerializable("result", mTaskBean);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }


    private static class DocumentListAdapter extends CommonAdapter<ReferItemBean> {
        /**
         * Codes of the ticked rows in tick order; the confirm action reads this field directly
         * through the outer class.
         */
        private List<String> mZlqdList = new ArrayList<>();

        DocumentListAdapter(Context context, List<ReferItemBean> data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void convert(final ViewHolder holder, final ReferItemBean item, int position) {
            holder.setText(R.id.tv_content, item.getName());

            final CheckBox checkBox = holder.getView(R.id.cb_choose);

            // A tap anywhere on the row toggles the checkbox, which in turn runs the change
            // listener below.
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkBox.performClick();
                }
            });

            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Adds the item's license code when ticked and removes one occurrence when
                    // unticked. It also copies the state into the item, so a recycled row shows it
                    // again.
                    String licenseCode = item.getLicenseCode();
                    if (isChecked) {
                        mZlqdList.add(licenseCode);
                    } else {
                        mZlqdList.remove(licenseCode);
                    }
                    item.setIsObtained(isChecked);
                }
            });

            // The listener is replaced before this call, so any change fired when a reused row
            // takes this item's state is applied to this item, not to the one the row showed
            // before.
            checkBox.setChecked(item.isIsObtained());
        }
    }
}
