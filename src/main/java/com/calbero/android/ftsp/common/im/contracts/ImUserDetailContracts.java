/*
 * View and presenter pair for a user detail screen. The presenter looks up one user's info by a
 * non-null number string, and the view receives the result, a loading flag and toast text.
 */
package com.calbero.android.ftsp.common.im.contracts;

import android.support.annotation.NonNull;

import com.calbero.android.ftsp.common.architecture.mvp.BasePresenter;
import com.calbero.android.ftsp.common.architecture.mvp.BaseView;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraUserInfo;

public interface ImUserDetailContracts {
    interface View extends BaseView<Presenter> {
        void setLoadingIndicator(boolean active);

        void onGetUserInfoResult(FtspInfraUserInfo userInfo);

        void toastMessage(CharSequence message);
    }

    interface Presenter extends BasePresenter {
        void getUserInfoByMtNo(@NonNull String mtNo);
    }
}
