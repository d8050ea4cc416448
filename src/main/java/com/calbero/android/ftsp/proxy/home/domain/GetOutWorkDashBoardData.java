/*
 * Fetches the out-work task dashboard for one user: executeUseCase calls SapWqApi.countztbyuserid
 * with the id from RequestValues and hands the TaskDashboardVo to the use-case callback wrapped in
 * ResponseValue. An FtspApiException becomes an onError call with DefaultError; other exceptions
 * are not caught here.
 */
package com.calbero.android.ftsp.proxy.home.domain;

import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.ftspapi.apis.SapWqApi;
import com.calbero.android.ftsp.common.ftspapi.bean.outwork.TaskDashboardVo;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;

/**
 * 外勤
 *
 */

public class GetOutWorkDashBoardData extends
        UseCase<GetOutWorkDashBoardData.RequestValues, GetOutWorkDashBoardData.ResponseValue, UseCase.DefaultError> {
	/**
	 * One API client per use-case instance, reused by every execution.
	 */
	private SapWqApi sapWqApi = new SapWqApi();

	@Override
	protected void executeUseCase(RequestValues values) {
		try {
			TaskDashboardVo vo = sapWqApi.countztbyuserid(values.mUserId);
			getUseCaseCallback().onSuccess(new ResponseValue(vo));
		} catch (FtspApiException e) {
			getUseCaseCallback().onError(DefaultError.newInstance(e));
		}
	}

	public static final class RequestValues implements UseCase.RequestValues {
		public String mUserId;

		public RequestValues(String userId) {
			super();
			mUserId = userId;
		}
	}

	public static final class ResponseValue implements UseCase.ResponseValue {
		public TaskDashboardVo mVo;

		public ResponseValue(TaskDashboardVo vo) {
			super();
			mVo = vo;
		}
	}
}
