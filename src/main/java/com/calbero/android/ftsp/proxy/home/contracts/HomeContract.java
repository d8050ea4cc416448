/*
 * Pairs the home dashboard view and presenter: the presenter fetches out-work dashboard counts for
 * a user id, and the view shows loading, toasts and receives the TaskDashboardVo.
 */
package com.calbero.android.ftsp.proxy.home.contracts;

import com.calbero.android.ftsp.common.architecture.mvp.BasePresenter;
import com.calbero.android.ftsp.common.architecture.mvp.BaseView;
import com.calbero.android.ftsp.common.ftspapi.bean.outwork.TaskDashboardVo;

/**
 * 首页
 *
 */

public interface HomeContract {
	interface View extends BaseView<Presenter> {
		void setLoadingIndicator(boolean show);

		void toastMessage(CharSequence hint);

		void onRequestCallBack(TaskDashboardVo vo);
	}

	interface Presenter extends BasePresenter {
		void requestOutWorkDashBroad(String userId);
	}
}
