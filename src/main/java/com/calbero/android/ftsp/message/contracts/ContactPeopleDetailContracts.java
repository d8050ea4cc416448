/*
 * Pairs a presenter that looks up one user by mtNo with a view that toggles a loading indicator,
 * receives the resulting FtspInfraUserInfo, or shows a toast.
 */
package com.calbero.android.ftsp.message.contracts;

import com.calbero.android.ftsp.common.architecture.mvp.BasePresenter;
import com.calbero.android.ftsp.common.architecture.mvp.BaseView;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraUserInfo;

public interface ContactPeopleDetailContracts {

    interface Presenter extends BasePresenter {

        void getUserInfoByMtNo(String mtNo);
    }

    interface View extends BaseView<Presenter> {

        void setLoadingIndicator(boolean active);

        void onGetUserInfoResult(FtspInfraUserInfo userInfo);

        void toastMessage(CharSequence message);
    }
}
