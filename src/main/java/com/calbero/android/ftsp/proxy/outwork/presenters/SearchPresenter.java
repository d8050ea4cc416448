/*
 * Runs paged keyword searches over the task list, ten records per page, with no status filter.
 * initData restarts at page 1 and loadMore advances mPageIndex first. Each request reads the zjxx
 * id from the local DAO and the user id from the cached user service. Each response works out the
 * completion flag itself and passes it to the view, because the presenter keeps no completion
 * state. On error the page index is rolled back as long as no newer page request has moved it on.
 */
package com.calbero.android.ftsp.proxy.outwork.presenters;

import com.calbero.android.ftsp.common.application.SysApplication;
import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.architecture.mvp.UseCaseHandler;
import com.calbero.android.ftsp.common.business.repository.dao.DaoManager;
import com.calbero.android.ftsp.common.business.repository.service.FtspInfraUserService;
import com.calbero.android.ftsp.common.business.serviceorder.OutWorkListBean;
import com.calbero.android.ftsp.common.ftspapi.bean.zj.PagedResult;
import com.calbero.android.ftsp.proxy.outwork.contracts.SearchContract;
import com.calbero.android.ftsp.proxy.outwork.domain.GetOutWorkListUseCase;
import com.calbero.android.ftsp.utils.StringUtils;

public class SearchPresenter implements SearchContract.Presenter {

    /**
     * 分页加载记录数量
     */
    private static final int PAGE_SIZE = 10;

    /**
     * 当前页数
     */
    private int mPageIndex;

    private GetOutWorkListUseCase mGetTaskUseCase;

    private SearchContract.View mView;

    public SearchPresenter(SearchContract.View view) {
        mView = StringUtils.checkNotNull(view, "view can not be null");
        mGetTaskUseCase = new GetOutWorkListUseCase();

        mView.setPresenter(this);
        // Pages are 1-based, so the first request always asks for page 1.
        mPageIndex = 1;
    }

    @Override
    public void start() {

    }

    @Override
    public void initData(String keyword) {
        // A new keyword search resets paging; the keyword is not stored, so loadMore must be
        // called with the same keyword.
        mPageIndex = 1;
        getTasks(keyword, mPageIndex, PAGE_SIZE, true);
    }

    @Override
    public void loadMore(String keyword) {
        ++mPageIndex;
        // The loading indicator is shown for more-results requests too, not only for the first
        // page.
        getTasks(keyword, mPageIndex, PAGE_SIZE, true);
    }

    /**
     * 分页加载工作单
     *
     * @param keyword     关键字
     * @param pageIndex   页数
     * @param pageSize    每页记录的数量
     * @param showLoading 是否显示加载中
     */
    private void getTasks(String keyword, final int pageIndex, final int pageSize, boolean showLoading) {

        mView.setLoadingIndicator(showLoading);

        // The id is read from the local DAO on every request, so it reflects whatever record
        // findFtspZjZjxx returns at that moment.
        String zjxxId = DaoManager.getFtspZjZjxxDAO(SysApplication.getInstance()).findFtspZjZjxx().getId();
        String userId = FtspInfraUserService.getInstance(SysApplication.getInstance()).getCacheUserId();

        // The status argument is an empty string, so results are narrowed only by keyword, user
        // and page.
        UseCaseHandler.getInstance().execute(mGetTaskUseCase, new GetOutWorkListUseCase.RequestValues(zjxxId, userId,
                "", keyword, pageIndex, pageSize),
                new UseCase.UseCaseCallback<GetOutWorkListUseCase.ResponseValue, UseCase.DefaultError>() {
                    @Override
                    public void onSuccess(GetOutWorkListUseCase.ResponseValue response) {
                        mView.setLoadingIndicator(false);

                        PagedResult<OutWorkListBean> result = response.getTasks();

                        // With total 15 and page size 10 there are 2 pages, so page 1 is not
                        // complete and page 2 is.
                        boolean isComplete = pageIndex >= calcPageCount(result.getTotal());

                        //获取最新数据
                        if (pageIndex > 1) {
                            mView.onLoadMoreCallBack(result.getData(), isComplete);
                        } else {
                            // The first page also passes the total count, so the view can show how
                            // many matches exist.
                            mView.onInitDataCallback(result.getData(), result.getTotal(), isComplete);
                        }
                    }

                    /**
                     * 计算总页数
                     *
                     * @param total 总记录数量
                     * @return 页数
                     */
                    public int calcPageCount(int total) {
                        // Uses the pageSize argument captured for this request and rounds up: 10
                        // gives 1 page, 11 gives 2, and 0 gives 0.
                        boolean isEven = total % pageSize == 0;

                        if (isEven) {
                            return total / pageSize;
                        } else {
                            return total / pageSize + 1;
                        }
                    }

                    @Override
                    public void onError(UseCase.DefaultError error) {
                        mView.setLoadingIndicator(false);

                        // The page index is restored only if this failed page is still the latest
                        // one requested, so the next loadMore retries it.
                        if (pageIndex > 1 && mPageIndex == pageIndex) {
                            mPageIndex = pageIndex - 1;
                        }

                        // The same callback is used for both first-page and more-results failures,
                        // and the error's message is not shown.
                        mView.onGetTasksFailed();
                    }
                });
    }
}
