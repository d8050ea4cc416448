/*
 * Base for the app's fragments: subclasses give a layout ID through getContentView and receive the
 * created view through onViewCreatedOk, with arguments preferred over saved state. Each lifecycle
 * callback logs its name. A StopWatch started in onCreate times the first render, which onStart
 * sends once to FtspInfraLogService as a ViewRender. mMarkVisibleCounter rises on resume and on
 * visible hints and falls on pause and on hidden hints, and onHiddenChanged uses it to decide
 * whether to log a timing.
 */
package com.calbero.android.ftsp.common.business.global.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.calbero.android.ftsp.common.business.global.performance.bean.ViewRender;
import com.calbero.android.ftsp.common.business.global.performance.utils.StopWatch;
import com.calbero.android.ftsp.common.business.repository.service.FtspInfraLogService;
import com.calbero.android.ftsp.utils.FtspLog;

public abstract class BaseFragment extends Fragment {

    protected Activity mActivity;
    protected Context mContext;
    private StopWatch mStopWatch = new StopWatch();

    /**
     * visible 计数器
     */
    private int mMarkVisibleCounter = 0;

    /**
     * Keeps the first-render log to a single entry even if onStart runs again.
     */
    private boolean mFirstRenderLogged = false;

    protected abstract int getContentView();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FtspLog.debug(this.getClass().getSimpleName() + " onCreate");
        mMarkVisibleCounter++;
        mStopWatch.start();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is cast to Activity, so the fragment must be attached to an Activity host.
        mActivity = (Activity) context;
        mContext = context;
        FtspLog.debug(this.getClass().getSimpleName() + " onAttach");
    }

    @Override
    public void onStart() {
        super.onStart();
        /**
         * Fragment第一次启动时记录渲染耗时
         */
        if (mMarkVisibleCounter == 1 && !mFirstRenderLogged) {
            mFirstRenderLogged = true;
            FtspLog.debug(this.getClass().getSimpleName() + " onStart");
            stopAndLog();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FtspLog.debug(this.getClass().getSimpleName() + " onCreateView");
        return inflater.inflate(getContentView(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subclasses get the arguments when present, otherwise the saved state, which may be null
        // on a first creation.
        Bundle bundle = getArguments() == null ? savedInstanceState : getArguments();
        onViewCreatedOk(view, bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        FtspLog.debug(this.getClass().getSimpleName() + " onResume");
        setOnPageStart();
    }

    private void setOnPageStart() {
        /**
         * 计数器自增
         */
        mMarkVisibleCounter++;
        FtspLog.info("mMarkVisibleCounter = " + mMarkVisibleCounter);
    }

    private void setOnPageEnd() {
        /**
         * 计数器自减
         */
        mMarkVisibleCounter--;
        FtspLog.info("mMarkVisibleCounter = " + mMarkVisibleCounter);
    }

    @Override
    public void onPause() {
        super.onPause();
        setOnPageEnd();
        FtspLog.debug(this.getClass().getSimpleName() + " onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        FtspLog.debug(this.getClass().getSimpleName() + " onStop");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        FtspLog.debug(this.getClass().getSimpleName() + " onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        FtspLog.debug(this.getClass().getSimpleName() + " onDetach");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FtspLog.debug(this.getClass().getSimpleName() + " onDestroy");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 在这里记录show和hide之间的时间就可以了
        mStopWatch.start();
        // Example: after onCreate and onResume the counter is 2, so showing the fragment takes
        // this branch, logs the time since the stopwatch restart above and raises the counter to
        // 4; with the counter at 1 or less, a show event instead lowers it.
        if (!hidden && mMarkVisibleCounter > 1) {
            mMarkVisibleCounter++;
            stopAndLog();
            setOnPageStart();
        } else {
            setOnPageEnd();
            mStopWatch.stop();
        }
    }

    /**
     * 停止计时,并且记录View渲染过程
     */
    private void stopAndLog() {
        mStopWatch.stop();
        ViewRender viewRender = new ViewRender();
        viewRender.setViewClassName(getClass().getName());
        viewRender.setStartTime(mStopWatch.getStartTime());
        viewRender.setEndTime(mStopWatch.getEndTime());
        FtspInfraLogService.getInstance().logViewRender(viewRender);
    }

    /**
     * 可见性变化时更新 visible 计数器
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            setOnPageStart();
        } else {
            setOnPageEnd();
        }
    }

    public abstract void onViewCreatedOk(View view, Bundle savedInstanceState);
}
