/*
 * Presenter for a conversation's member list. It loads members for a member-number string through
 * a use case and sorts members into titled groups for display. getMemberListByMtNos shows the
 * loading indicator and runs GetConversationMemberListByMtNos through UseCaseHandler; either
 * callback hides the indicator before passing members or the error message to the view. getMembers
 * tags each user and buckets them into "me", customer and agent groups, whose titles depend on
 * whether the app runs on the enterprise side.
 */
package com.calbero.android.ftsp.common.im.presenters;

import android.content.Context;
import android.support.annotation.NonNull;

import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.architecture.mvp.UseCaseHandler;
import com.calbero.android.ftsp.common.base.constant.UserType;
import com.calbero.android.ftsp.common.business.repository.dao.DaoManager;
import com.calbero.android.ftsp.common.business.repository.service.FtspInfraUserService;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraUserVO;
import com.calbero.android.ftsp.common.ftspapi.bean.zj.FtspZjZjxxBean;
import com.calbero.android.ftsp.common.im.contracts.ImConversationMemberContract;
import com.calbero.android.ftsp.common.im.domain.usecase.GetConversationMemberListByMtNos;
import com.calbero.android.ftsp.utils.AppUtil;
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ImConversationMemberPresenter implements ImConversationMemberContract.Presenter {

    private Context mContext;
    private ImConversationMemberContract.View mView;
    private GetConversationMemberListByMtNos mGetConversationMemberListByMtNos;
    private FtspInfraUserService mFtspInfraUserService;

    public ImConversationMemberPresenter(ImConversationMemberContract.View view, Context context){
        mView = view;
        mContext = context;
        // This service supplies the cached member number of the logged-in user, which getMembers
        // uses to pick out the "我" entry.
        mFtspInfraUserService = FtspInfraUserService.getInstance(context);
        mGetConversationMemberListByMtNos = new GetConversationMemberListByMtNos();
    }

    @Override
    public void start() {

    }

    @Override
    public void getMemberListByMtNos(@NonNull String mtNos) {
        GetConversationMemberListByMtNos.RequestValues requestValues
                = new GetConversationMemberListByMtNos.RequestValues(mtNos);
        mView.setLoadingIndicator(true);
        UseCaseHandler.getInstance().execute(mGetConversationMemberListByMtNos, requestValues,
                new UseCase.UseCaseCallback<GetConversationMemberListByMtNos.ResponseValue, UseCase.DefaultError>() {
                    @Override
                    public void onSuccess(GetConversationMemberListByMtNos.ResponseValue response) {
                        mView.setLoadingIndicator(false);
                        mView.onGetMemberListByMtNos(response.getMembers());
                    }

                    @Override
                    public void onError(UseCase.DefaultError error) {
                        mView.setLoadingIndicator(false);
                        mView.toastMessage(error.getMessage());
                    }
                });
    }

    @Override
    public LinkedHashMap<String, List<FtspInfraUserVO>> getMembers(List<FtspInfraUserVO> members) {
        List<FtspInfraUserVO> me = new ArrayList<>();
        List<FtspInfraUserVO> agent = new ArrayList<>();
        List<FtspInfraUserVO> customer = new ArrayList<>();
        try{
            for (FtspInfraUserVO userVO : members) {
                UserType userType;
                //有部门名称的为代账人员，否则为企业用户并更新客户信息
                if (StringUtils.isNotEmpty(userVO.getBmName())) {
                    userType = UserType.AGENT;
                } else {
                    updateKhxx(userVO);
                    userType = UserType.ENTERPRISE;
                }
                userVO.setUserType(userType.getIdx());
                String mtNo = mFtspInfraUserService.getCacheMtNo();
                //我
                if (StringUtils.equals(userVO.getMtNo(), mtNo)) {
                    me.add(userVO);
                } else if (StringUtils.isNotEmpty(userVO.getBmName())) {
                    agent.add(userVO);
                } else {
                    customer.add(userVO);
                }
            }
        }catch (Exception e){
            FtspLog.error("查询群成员失败");
        }

        String customerGroupName = "";
        String agentGroupName = "";
        // On the enterprise side, customers are titled "企业". Agents take the name from the local
        // FtspZjZjxx record, falling back to "代账公司" when the record is missing or its name is
        // empty.
        if (AppUtil.isEnterprise(mContext)) {
            customerGroupName = "企业";
            //查询代账公司名称
            FtspZjZjxxBean ftspZjZjxxBean = DaoManager.getFtspZjZjxxDAO(mContext).findFtspZjZjxx();
            agentGroupName = ftspZjZjxxBean != null ? ftspZjZjxxBean.getName() : "";
            if (StringUtils.isEmpty(agentGroupName)) {
                agentGroupName = "代账公司";
            }
        } else {
            customerGroupName = "客户";
            agentGroupName = "同事";
        }

        // LinkedHashMap keeps insertion order, so groups show as "我", then customers, then agents.
        // "我" is always present even when empty, while the other two appear only when non-empty.
        LinkedHashMap<String, List<FtspInfraUserVO>> groupedMembers = new LinkedHashMap<>();
        groupedMembers.put("我", me);
        if (customer.size() > 0) {
            groupedMembers.put(customerGroupName, customer);
        }
        if (agent.size() > 0) {
            groupedMembers.put(agentGroupName, agent);
        }
        return groupedMembers;
    }

    /**
     * 更新用户为企业时的客户信息
     */
    private void updateKhxx(FtspInfraUserVO userVO) {
        String khnames = "";
        String khnamexxs = "";
        if (userVO.getKhxxList() != null) {
            for (FtspInfraUserVO khxx : userVO.getKhxxList()) {
                if (StringUtils.isNotEmpty(khnames)) {
                    khnames += ",";
                    khnamexxs += ",";
                }
                khnames += khxx.getName();
                khnamexxs += khxx.getName() + "|" + khxx.getQynslx() + "|" + khxx.getZzsnslx();
            }
        }
        userVO.setKhName(khnames);
        userVO.setKhNameXx(khnamexxs);
    }
}
