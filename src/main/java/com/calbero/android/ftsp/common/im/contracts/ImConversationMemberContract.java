/*
 * View and presenter pair for listing a conversation's members. The presenter fetches users for
 * one string of member numbers and can group a member list under string keys. The view receives
 * the fetched list, a loading flag and toast text.
 */
package com.calbero.android.ftsp.common.im.contracts;

import android.support.annotation.NonNull;

import com.calbero.android.ftsp.common.architecture.mvp.BasePresenter;
import com.calbero.android.ftsp.common.architecture.mvp.BaseView;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraUserVO;

import java.util.LinkedHashMap;
import java.util.List;

public interface ImConversationMemberContract {
    interface View extends BaseView<Presenter> {
        void setLoadingIndicator(boolean active);

        void onGetMemberListByMtNos(List<FtspInfraUserVO> userVOList);

        void toastMessage(CharSequence message);
    }

    interface Presenter extends BasePresenter {
        void getMemberListByMtNos(@NonNull String mtNos);

        /**
         * Returns a LinkedHashMap, so iterating its keys follows the order in which they were
         * inserted.
         */
        LinkedHashMap<String, List<FtspInfraUserVO>> getMembers(List<FtspInfraUserVO>
                                                                        memberList);
    }
}
