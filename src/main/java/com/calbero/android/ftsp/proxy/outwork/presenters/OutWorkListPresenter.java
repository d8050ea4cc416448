/*
 * Loads a paged task list filtered by status, ten records per page, and keeps a per-status copy in
 * a repository so a status switch can show cached rows at once. refresh restarts from page 1, and
 * loadMore advances mPageIndex before requesting the next page. Three fields are shared between
 * requests and their async callbacks: mPageIndex, mIsComplete and mStatus. A callback drops its
 * response if mStatus changed while the request ran, rolls mPageIndex back when a later page
 * fails, and sets mIsComplete once the last page arrives, which stops further page loads until the
 * next refresh.
 */
package com.calbero.android.ftsp.proxy.outwork.presenters;

import com.calbero.android.ftsp.common.application.SysApplication;
import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.architecture.mvp.UseCaseHandler;
import com.calbero.android.ftsp.common.business.repository.service.FtspInfraUserService;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.OutWorkTaskDataRepos;
import com.calbero.android.ftsp.common.business.serviceorder.OutWorkListBean;
import com.calbero.android.ftsp.common.ftspapi.bean.zj.PagedResult;
import com.calbero.android.ftsp.proxy.outwork.activities.OutWorkListActivity;
import com.calbero.android.ftsp.proxy.outwork.contracts.OutWorkListContract;
import com.calbero.android.ftsp.proxy.outwork.domain.GetOutWorkListUseCase;
import com.calbero.android.ftsp.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class OutWorkListPresenter implements OutWorkListContract.Presenter {

    /**
     * 分页加载记录数量
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Becomes true once the loaded page reaches the computed page count. While it is true,
     * getArticles only calls onLoadComplete, and only refresh sets it back to false.
     */
    private boolean mIsComplete;

    /**
     * 当前页数
     */
    private int mPageIndex;

    /**
     * 工作单数据仓库
     */
    private OutWorkTaskDataRepos mOutWorkTaskRepository;

    private GetOutWorkListUseCase mGetOutWorkUseCase;

    private OutWorkListContract.View mView;

    /**
     * 当前筛选状态
     * 任务状态: 0:未开始  1:进行中  2:已完成
     */
    private String mStatus;

    /**
     * Passed unchanged into every list request; it is never read for anything else.
     */
    private String mZjxxId;

    public OutWorkListPresenter(OutWorkListContract.View view, OutWorkTaskDataRepos outWorkTaskRepository, String zjxxId) {
        mView = StringUtils.checkNotNull(view, "view can not be null");
        mZjxxId = zjxxId;
        mGetOutWorkUseCase = new GetOutWorkListUseCase();
        mOutWorkTaskRepository = outWorkTaskRepository;

        mView.setPresenter(this);
        // Pages are 1-based, so the first loadMore after construction requests page 2.
        mPageIndex = 1;
    }

    @Override
    public void start() {

    }

    @Override
    public void refresh(boolean silent) {
        // The flag must be cleared before getArticles runs; otherwise a list that was already
        // complete would short-circuit and never reload.
        mIsComplete = false;

        mPageIndex = 1;
        // A silent refresh requests page 1 without showing the loading indicator.
        getArticles(mPageIndex, PAGE_SIZE, !silent);
    }

    @Override
    public void loadMore() {
        // The index is advanced before the request; if that page fails, onError moves it back so
        // the same page is retried.
        ++mPageIndex;
        getArticles(mPageIndex, PAGE_SIZE, false);
    }

    @Override
    public void changedStatusByFilterType(int filterType) {
        // Filter types TYPE_BEGIN, TYPE_DOING and TYPE_FINISH map to status "0", "1" and "2". Any
        // other value leaves mStatus unchanged.
        switch (filterType) {
            case OutWorkListActivity.TYPE_BEGIN:
                mStatus = "0";
                break;
            case OutWorkListActivity.TYPE_DOING:
                mStatus = "1";
                break;
            case OutWorkListActivity.TYPE_FINISH:
                mStatus = "2";
                break;
        }

        // No request is made here; the view gets the cached rows for the new status with the
        // complete flag set to true. An unknown filter type keeps the previous status, and with no
        // status set yet the list is empty.
        mView.onRefreshCallBack(getCache(), true);
    }

    /**
     * 将分页加载的数据保存到数据仓库
     */
    private void saveCache(List<OutWorkListBean> data) {
        // Each page of data goes into the store for the current status; when mStatus is null or
        // any value other than "0", "1" or "2", nothing is stored.
        if (StringUtils.equals(mStatus, "0")) {
            mOutWorkTaskRepository.saveCacheBeginTasks(data);
        } else if (StringUtils.equals(mStatus, "1")) {
            mOutWorkTaskRepository.saveCacheDoingTasks(data);
        } else if (StringUtils.equals(mStatus, "2")) {
            mOutWorkTaskRepository.saveCacheFinishTasks(data);
        }
    }

    /**
     * 获取数据仓库中缓存的记录
     */
    private List<OutWorkListBean> getCache() {
        List<OutWorkListBean> cache;

        if (StringUtils.equals(mStatus, "0")) {
            cache = mOutWorkTaskRepository.getCacheBeginTasks();
        } else if (StringUtils.equals(mStatus, "1")) {
            cache = mOutWorkTaskRepository.getCacheDoingTasks();
        } else if (StringUtils.equals(mStatus, "2")) {
            cache = mOutWorkTaskRepository.getCacheFinishTasks();
        } else {
            // A new empty list is returned when no status matches, so callers never receive null
            // from this branch.
            cache = new ArrayList<>(0);
        }

        return cache;
    }

    /**
     * 分页加载工作单
     *
     * @param pageIndex   页数
     * @param pageSize    每页记录的数量
     * @param showLoading 是否显示加载中
     */
    private void getArticles(final int pageIndex, int pageSize, boolean showLoading) {
        // After the last page, further loads end here without touching the loading indicator or
        // the network.
        if(mIsComplete) {
            mView.onLoadComplete();
            return;
        }

        String userId = FtspInfraUserService.getInstance(SysApplication.getInstance()).getCacheUserId();

        //显示“正在加载”
        mView.setLoadingIndicator(showLoading);
        // The status is captured now so the callback can compare it with the status current when
        // the response arrives.
        final String status = mStatus;
        // The fourth argument is always an empty string here; the list is narrowed only by status,
        // user and page.
        UseCaseHandler.getInstance().execute(mGetOutWorkUseCase, new GetOutWorkListUseCase.RequestValues(mZjxxId, userId,
                mStatus, "", pageIndex, pageSize),
                new UseCase.UseCaseCallback<GetOutWorkListUseCase.ResponseValue, UseCase.DefaultError>() {
                    @Override
                    public void onSuccess(GetOutWorkListUseCase.ResponseValue response) {
                        mView.setLoadingIndicator(false);

                        // A stale response is dropped after the loading indicator is cleared, so a
                        // filter switch during loading neither caches nor shows rows for the old
                        // status.
                        if (!StringUtils.equals(status, mStatus)) {
                            return;
                        }

                        PagedResult<OutWorkListBean> result = response.getTasks();

                        List<OutWorkListBean> data = result.getData();

                        saveCache(data);

                        // With total 25, calcPageCount gives 3, so page 3 sets the flag and page 2
                        // does not.
                        mIsComplete = pageIndex >= calcPageCount(result.getTotal());

                        //获取最新数据
                        if (pageIndex > 1) {
                            mView.onLoadMoreCallBack(data);
                        } else {
                            mView.onRefreshCallBack(data, mIsComplete);
                        }
                    }

                    @Override
                    public void onError(UseCase.DefaultError error) {
                        mView.setLoadingIndicator(false);

                        mView.toastNetError(error.getMessage());

                        // An empty list is still passed on, so the view can end its loading state
                        // with no rows.
                        List<OutWorkListBean> data = new ArrayList<>();

                        //获取最新数据
                        if (pageIndex > 1) {
                            // The index is rolled back only if no later loadMore has moved it on.
                            // For example, page 3 fails while mPageIndex is 3, so it becomes 2 and
                            // the next loadMore asks for page 3 again.
                            if (mPageIndex == pageIndex) {
                                mPageIndex = pageIndex - 1;
                            }
                            mView.onLoadMoreCallBack(data);
                        } else {
                            // After a refresh mIsComplete is false, so a failed first page tells
                            // the view that more data may still exist.
                            mView.onRefreshFailedCallBack(data, mIsComplete);
                        }
                    }
                });
    }

    /**
     * 计算总页数
     *
     * @param total 总记录数量
     * @return 页数
     */
    private int calcPageCount(int total) {
        // Ceiling division of the record count by the page size: 20 gives 2 pages, 21 gives 3, and
        // 0 gives 0, so page 1 of an empty result already counts as complete.
        boolean isEven = total % PAGE_SIZE == 0;

        if (isEven) {
            return total / PAGE_SIZE;
        } else {
            return total / PAGE_SIZE + 1;
        }
    }
}
