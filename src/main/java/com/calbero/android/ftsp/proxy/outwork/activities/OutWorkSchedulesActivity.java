/*
 * Lists the progress entries of one outwork task. It reads the serialized task bean from the
 * extras and reports the arguments invalid when the task has no schedules. Otherwise it builds a
 * single view-model list with every schedule first and every extension entry after, then passes
 * that list, the task's bslc id and both counts to the adapter.
 */
package com.calbero.android.ftsp.proxy.outwork.activities;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calbero.android.ftsp.common.business.global.activity.DefaultTitleBarActivity;
import com.calbero.android.ftsp.common.business.global.widget.TitleBar;
import com.calbero.android.ftsp.common.business.serviceorder.OutWorkScheduleBean;
import com.calbero.android.ftsp.common.business.serviceorder.OutWorkTaskBean;
import com.calbero.android.ftsp.common.ftspapi.bean.outwork.ServiceOrderExtVo;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.proxy.outwork.adapters.OutWorkSchedulesAdapter;
import com.calbero.android.ftsp.proxy.outwork.domain.OutWorkSchedulesViewModel;
import com.calbero.android.ftsp.utils.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

public class OutWorkSchedulesActivity extends DefaultTitleBarActivity {

    private static final String EXTRA_OUT_WORK_TASK_INFO = "outwork_task_info";

    private RecyclerView mRecycler;

    private List<OutWorkScheduleBean> mSchedules;
    private List<ServiceOrderExtVo> mBslcExtList;

    private String mWqTaskBslcId;


    /**
     * Passes the task bean as a serializable extra and starts this screen for a result under the
     * caller's request code.
     */
    public static void startForResult(Activity activity, OutWorkTaskBean outWorkTaskBean, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_OUT_WORK_TASK_INFO, outWorkTaskBean);
        ActivityUtil.startIntentBundleForResult(activity, OutWorkSchedulesActivity.class, bundle, requestCode);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_out_work_schedules;
    }

    @Override
    protected void setTitleBar(TitleBar titleBar) {
        titleBar.setTitle("进度");
    }

    /**
     * Only the schedule list is required; the bslc id and extension list may stay null and are
     * still handed on.
     */
    @Override
    protected boolean checkBundleArgs(Bundle bundle) {
        if (bundle != null) {
            OutWorkTaskBean outWorkTaskBean = (OutWorkTaskBean) bundle.getSerializable(EXTRA_OUT_WORK_TASK_INFO);
            if (outWorkTaskBean != null) {
                mSchedules = outWorkTaskBean.getTaskSchedule();
                mWqTaskBslcId = outWorkTaskBean.getWqTaskBslcId();
                mBslcExtList = outWorkTaskBean.getBslcExtList();
            }
        }

        return mSchedules != null && mSchedules.size() > 0;
    }

    @Override
    protected void onCreateOk(Bundle savedInstanceState) {
        super.onCreateOk(savedInstanceState);
        mRecycler = findViewById(R.id.recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        int scheduleNumber = mSchedules.size();
        // A null extension list counts as zero entries.
        int bslcExtNumber = mBslcExtList == null ? 0 : mBslcExtList.size();
        List<OutWorkSchedulesViewModel> allSchedules = new ArrayList<>(scheduleNumber + bslcExtNumber);
        for (OutWorkScheduleBean schedule : mSchedules) {
            allSchedules.add(OutWorkSchedulesViewModel.newSchedule(schedule));
        }
        if (mBslcExtList != null) {
            for (ServiceOrderExtVo serviceOrderExtVo : mBslcExtList) {
                allSchedules.add(OutWorkSchedulesViewModel.newExtVo(serviceOrderExtVo));
            }
        }
        // Order matters: schedules fill positions 0 to scheduleNumber-1 and extension entries
        // follow. For example, 3 schedules and 2 extension entries occupy positions 0–2 and 3–4,
        // and the two counts tell the adapter where that boundary falls.
        OutWorkSchedulesAdapter adapter = new OutWorkSchedulesAdapter(this, allSchedules, mWqTaskBslcId, scheduleNumber, bslcExtNumber);
        mRecycler.setAdapter(adapter);
    }
}
