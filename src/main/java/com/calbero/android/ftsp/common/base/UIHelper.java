/*
 * Static launcher for the instant-messaging screens: each public method packs its arguments into a
 * new Bundle and passes it, with the target activity class, to ActivityUtil, which starts that
 * screen. Every launch except the notification list goes through startIntentBundleForResult, so
 * the caller gets a result back under a request code: 0 for chat, 2 for contact selection and user
 * or customer detail, and ImConstant codes for the member list and title editing. Bundle keys are
 * plain strings or class simple names, and the receiving screen must read them back exactly. The
 * class keeps no state beyond a logger, and the private constructor keeps it from being
 * instantiated.
 */
package com.calbero.android.ftsp.common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.calbero.android.ftsp.common.ftspapi.bean.im.FtspImConversationVO;
import com.calbero.android.ftsp.common.ftspapi.bean.im.ImServiceInfo;
import com.calbero.android.ftsp.common.im.activity.EditGroupChatTitleActivity;
import com.calbero.android.ftsp.common.service.FtspInfraUserService;
import com.calbero.android.ftsp.common.im.activity.ImAgentContactSelectedActivity;
import com.calbero.android.ftsp.common.im.activity.ImChatActivity;
import com.calbero.android.ftsp.common.im.activity.ImConversationMemberActivity;
import com.calbero.android.ftsp.common.im.activity.ImCustomerContactSelectedActivity;
import com.calbero.android.ftsp.common.im.activity.ImCustomerDetailActivity;
import com.calbero.android.ftsp.common.im.activity.ImNotificationActivity;
import com.calbero.android.ftsp.common.im.activity.ImUserDetailActivity;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.StringUtils;
import com.calbero.android.ftsp.utils.base.FtspLog;
import com.calbero.android.ftsp.utils.base.FtspToast;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraUserVO;
import com.calbero.android.ftsp.common.im.bean.ImConstant;

import java.util.List;

/**
 * 界面工具类，用于启动Activity
 */
public final class UIHelper {

    /**
     * Used only by showChatActivity, to log a failed user lookup.
     */
    private final static FtspLog log = FtspLog.getFtspLogInstance(UIHelper.class);

    private UIHelper() {
    }

    /**
     * 从聊天列表进入聊天界面
     * 
     * @param from
     * @param userBean
     */
    public static void showChatActivityForChat(Context from, FtspInfraUserVO userBean) {
        // Passes null server info, so the bundle still holds the ImServiceInfo key, mapped to
        // null.
        showChatActivityWithBundle(from, userBean, null);
    }

    /**
     * 从聊天列表进入聊天界面
     * 
     * @param from
     * @param userBean
     */
    public static void showChatActivityForChat(Context from, FtspInfraUserVO userBean, ImServiceInfo imServiceInfo) {
        showChatActivityWithBundle(from, userBean, imServiceInfo);
    }

    /**
     * Shared body of both showChatActivityForChat overloads. The "from" entry tells ImChatActivity
     * which launch path was taken: this path sends a user, while the conversation paths send
     * "VAR_CONVERSATION_SHOW" together with a conversation.
     */
    private static void showChatActivityWithBundle(Context from, FtspInfraUserVO userBean, ImServiceInfo imServiceInfo) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "VAR_CONVERSATON_CREATE_SINGLE");
        // The key is the class simple name, so renaming FtspInfraUserVO changes the key, and the
        // chat screen must read it with the same expression.
        bundle.putParcelable(FtspInfraUserVO.class.getSimpleName(), userBean);
        // 将im服务器信息传递过去
        bundle.putParcelable(ImServiceInfo.class.getSimpleName(), imServiceInfo);
        // Request code 0 is used for every chat launch in this class.
        ActivityUtil.startIntentBundleForResult(from, ImChatActivity.class, bundle, 0);
    }

    /**
     * 进入会话
     * 
     * @param from
     * @param conversationBean
     */
    public static void showChatActivityWithConversation(Context from, FtspImConversationVO conversationBean) {
        // Opens an existing conversation without server info; unlike the overload below, this one
        // puts no ImServiceInfo key in the bundle at all.
        Bundle bundle = new Bundle();
        bundle.putString("from", "VAR_CONVERSATION_SHOW");
        bundle.putParcelable(FtspImConversationVO.class.getSimpleName(), conversationBean);
        ActivityUtil.startIntentBundleForResult(from, ImChatActivity.class, bundle, 0);
    }

    /**
     * Same as the two-argument overload, but it also forwards the IM server info under its class
     * simple name, the same key showChatActivityWithBundle uses.
     */
    public static void showChatActivityWithConversation(Context from, FtspImConversationVO ftspImConversationVO,
            ImServiceInfo imServiceInfo) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "VAR_CONVERSATION_SHOW");
        bundle.putParcelable(FtspImConversationVO.class.getSimpleName(), ftspImConversationVO);
        // 将im服务器信息传递过去
        bundle.putParcelable(ImServiceInfo.class.getSimpleName(), imServiceInfo);
        ActivityUtil.startIntentBundleForResult(from, ImChatActivity.class, bundle, 0);
    }

    /**
     * Finds the user whose mtNo matches and opens a one-to-one chat with them, or shows a long
     * toast with a fixed message when nobody matches. The loop does not stop at a match, so if
     * several users share the number, the last one in the list is used. Any exception, including
     * one from iterating a null list, is logged with an empty message and nothing is shown.
     */
    private static void showChatActivity(Context from, List<FtspInfraUserVO> ftspInfraUserVOs, String mtNo) {
        try {
            FtspInfraUserVO agentUserVO = null;
            for (FtspInfraUserVO user : ftspInfraUserVOs) {
                if (StringUtils.equals(user.getMtNo(), mtNo)) {
                    // 找到用户
                    agentUserVO = user;
                }
            }

            if (agentUserVO != null) {
                showChatActivityForChat(from, agentUserVO);
            } else {
                FtspToast.showLong(from, "\u627e\u4e0d\u5230\u7528\u6237");
            }
        } catch (Exception e) {
            log.error("", e);
        }

    }

    /**
     * 发起单聊调用
     * 
     * @param from
     * @param mtNo
     */
    public static void showChatActivityForEnterprise(Context from, String mtNo) {
        // Queries the enterprise users through the service instance for this context on every
        // call, then matches by mtNo; the list is not kept here.
        List<FtspInfraUserVO> ftspInfraUserVOs = FtspInfraUserService.getInstance(from).queryEnterpriseUsers();
        showChatActivity(from, ftspInfraUserVOs, mtNo);
    }

    /**
     * 跳转到会话成员列表(代账)
     * 
     * @param from
     */
    public static void showAgentConversationMemberActivity(Activity from, FtspImConversationVO ftspImConversationVO) {
        // With a null conversation the member screen starts with an empty bundle.
        // REQUEST_CODE_CONVERSATION_UPDATE is shared by the member, contact-selection and detail
        // screens, so the result code alone cannot tell them apart.
        Bundle args = new Bundle();
        if (ftspImConversationVO != null) {
            args.putString("conversationId", ftspImConversationVO.getConversationId());
            args.putParcelable("conversation", ftspImConversationVO);
        }
        ActivityUtil.startIntentBundleForResult(from, ImConversationMemberActivity.class, args, ImConstant.REQUEST_CODE_CONVERSATION_UPDATE);
    }

    /**
     * 跳转到客户会话成员列表(代账)
     * 
     * @param from
     */
    public static void showCustomerConversationMemberActivity(Activity from, FtspImConversationVO ftspImConversationVO) {
        // Builds the same bundle for the same target and request code as
        // showAgentConversationMemberActivity; the two differ only in name.
        Bundle args = new Bundle();
        if (ftspImConversationVO != null) {
            args.putString("conversationId", ftspImConversationVO.getConversationId());
            args.putParcelable("conversation", ftspImConversationVO);
        }
        ActivityUtil.startIntentBundleForResult(from, ImConversationMemberActivity.class, args, ImConstant.REQUEST_CODE_CONVERSATION_UPDATE);
    }

    /**
     * 跳转到会话成员列表(非代账)
     * 
     * @param from
     * @param ftspImConversationVO
     * @param isFromChat
     */
    public static void showImConversationMemberActivity(Activity from, FtspImConversationVO ftspImConversationVO,
            boolean isFromChat) {
        Bundle args = new Bundle();
        if (ftspImConversationVO != null) {
            args.putString("conversationId", ftspImConversationVO.getConversationId());
            args.putParcelable("conversation", ftspImConversationVO);
            // The from-chat flag is set only when a conversation is given; with null the key is
            // absent even if isFromChat is true.
            args.putBoolean("TAG_VAR_IS_FROM_CHAT", isFromChat);
        }
        ActivityUtil.startIntentBundleForResult(from, ImConversationMemberActivity.class, args, ImConstant.REQUEST_CODE_CONVERSATION_UPDATE);
    }

    /**
     * 跳转到代账联系人选择界面
     * 
     * @param from
     */
    public static void showAgentContactSelectedActivity(Activity from, FtspImConversationVO ftspImConversationVO) {
        Bundle args = new Bundle();
        if (ftspImConversationVO != null) {
            args.putString("conversationId", ftspImConversationVO.getConversationId());
            args.putParcelable("conversation", ftspImConversationVO);
        }
        // Contact selection uses request code 2, the same literal as the user and customer detail
        // screens, so a caller's result handler sees one code for all of them.
        ActivityUtil.startIntentBundleForResult(from, ImAgentContactSelectedActivity.class, args, 2);
    }

    /**
     * 跳转到联系人选择 代账，可以指定需要过滤某些用户
     * 
     * @param from
     * @param mtNos
     */
    public static void showAgentContactSelectedActivity(Activity from, String mtNos) {
        Bundle args = new Bundle();
        // When StringUtils.isNotEmpty rejects mtNos, the bundle stays empty and this launch
        // behaves like the no-argument overload; otherwise the string is passed as given.
        if (StringUtils.isNotEmpty(mtNos)) {
            args.putString("VAR_STRING_MTNO", mtNos);
        }
        ActivityUtil.startIntentBundleForResult(from, ImAgentContactSelectedActivity.class, args, 2);

    }

    /**
     * 跳转到联系人选择 代账
     * 
     * @param from
     */
    public static void showAgentContactSelectedActivity(Activity from) {
        // The empty bundle still reaches the screen, so it opens with no conversation and no mtNo
        // entry.
        Bundle args = new Bundle();
        ActivityUtil.startIntentBundleForResult(from, ImAgentContactSelectedActivity.class, args, 2);
    }

    /**
     * 跳转到客户联系人选择界面
     * 
     * @param from
     */
    public static void showCustomerContactSelectedActivity(Activity from, FtspImConversationVO ftspImConversationVO) {
        // Mirrors the agent overload with the same keys and request code, but targets
        // ImCustomerContactSelectedActivity.
        Bundle args = new Bundle();
        if (ftspImConversationVO != null) {
            args.putString("conversationId", ftspImConversationVO.getConversationId());
            args.putParcelable("conversation", ftspImConversationVO);
        }
        ActivityUtil.startIntentBundleForResult(from, ImCustomerContactSelectedActivity.class, args, 2);
    }

    /**
     * 跳转到联系人选择 代账，可以指定需要过滤某些用户
     * 
     * @param from
     * @param mtNos
     */
    public static void showCustomerContactSelectedActivity(Activity from, String mtNos) {
        Bundle args = new Bundle();
        // Same rule as the agent mtNos overload: a rejected string leaves the bundle empty.
        if (StringUtils.isNotEmpty(mtNos)) {
            args.putString("VAR_STRING_MTNO", mtNos);
        }
        ActivityUtil.startIntentBundleForResult(from, ImCustomerContactSelectedActivity.class, args, 2);

    }

    /**
     * 跳转到联系人选择 代账
     * 
     * @param from
     */
    public static void showCustomerContactSelectedActivity(Activity from) {
        Bundle args = new Bundle();
        ActivityUtil.startIntentBundleForResult(from, ImCustomerContactSelectedActivity.class, args, 2);
    }

    /**
     * 跳转至用户详情(含更新用户)
     * 
     * @param from
     * @param userBean
     * @param ftspImConversationVO
     *            聊天跳转过来必传递，更新用户轨迹等
     */
    public static void showUserDetailActivity(Activity from, FtspInfraUserVO userBean,
            FtspImConversationVO ftspImConversationVO) {
        Bundle args = new Bundle();
        // userBean is put even when it is null, in which case the screen gets the key mapped to
        // null.
        args.putParcelable(FtspInfraUserVO.class.getSimpleName(), userBean);
        // 加入参数，判断是否从会话跳转过去
        if (ftspImConversationVO != null) {
            // With a conversation, the screen gets both the update flag and the from-chat flag.
            // Without one, neither key is present, and unlike the two-argument overload, no
            // BTN_USER_DETAIL_SHOW flag is set either.
            args.putString("conversationId", ftspImConversationVO.getConversationId());
            args.putParcelable("conversation", ftspImConversationVO);
            args.putBoolean("BTN_USER_DETAIL_UPDATE", true);
            args.putBoolean("TAG_VAR_IS_FROM_CHAT", true);

        }
        ActivityUtil.startIntentBundleForResult(from, ImUserDetailActivity.class, args, 2);
    }

    /**
     * 跳转至用户详情(不含更新用户)
     * 
     * @param from
     * @param userBean
     */
    public static void showUserDetailActivity(Activity from, FtspInfraUserVO userBean) {
        Bundle args = new Bundle();
        args.putParcelable(FtspInfraUserVO.class.getSimpleName(), userBean);
        // Sets the show flag instead of the update flag and adds no conversation keys, so the two
        // overloads differ by which boolean key exists.
        args.putBoolean("BTN_USER_DETAIL_SHOW", true);

        ActivityUtil.startIntentBundleForResult(from, ImUserDetailActivity.class, args, 2);
    }

    /**
     * 跳转至客户详情(含更新客户)
     * 
     * @param from
     * @param userBean
     * @param ftspImConversationVO
     *            聊天跳转过来必传递，更新用户轨迹等
     */
    public static void showCustomerDetailActivity(Activity from, FtspInfraUserVO userBean,
            FtspImConversationVO ftspImConversationVO) {
        // Same bundle layout as the three-argument showUserDetailActivity, sent to
        // ImCustomerDetailActivity with request code 2.
        Bundle args = new Bundle();
        args.putParcelable(FtspInfraUserVO.class.getSimpleName(), userBean);
        // 加入参数，判断是否从会话跳转过去
        if (ftspImConversationVO != null) {
            args.putString("conversationId", ftspImConversationVO.getConversationId());
            args.putParcelable("conversation", ftspImConversationVO);
            args.putBoolean("BTN_USER_DETAIL_UPDATE", true);
            args.putBoolean("TAG_VAR_IS_FROM_CHAT", true);

        }
        ActivityUtil.startIntentBundleForResult(from, ImCustomerDetailActivity.class, args, 2);
    }

    /**
     * 跳转至客户详情(不含更新客户)
     * 
     * @param from
     * @param userBean
     */
    public static void showCustomerDetailActivity(Activity from, FtspInfraUserVO userBean) {
        // Same bundle layout as the two-argument showUserDetailActivity, aimed at the customer
        // detail screen.
        Bundle args = new Bundle();
        args.putParcelable(FtspInfraUserVO.class.getSimpleName(), userBean);
        args.putBoolean("BTN_USER_DETAIL_SHOW", true);

        ActivityUtil.startIntentBundleForResult(from, ImCustomerDetailActivity.class, args, 2);
    }

    /**
     * 跳转到通知列表
     * 
     * @param from
     */
    public static void showNotificationActivity(Activity from) {
        Bundle args = new Bundle();
        // The only launch here that uses startIntentBundle instead of the for-result variant, so
        // no request code is passed.
        ActivityUtil.startIntentBundle(from, ImNotificationActivity.class, args);
    }

    /**
     * 跳转到会话标题编辑界面
     * 
     * @param from
     */
    public static void showImEditGroupChatTitleActivity(Activity from, FtspImConversationVO ftspImConversationVO) {
        Bundle args = new Bundle();
        // Only the conversation parcel is sent, without the separate conversationId string the
        // other conversation screens receive; with null the bundle is empty.
        if (ftspImConversationVO != null) {
            args.putParcelable("conversation", ftspImConversationVO);
        }
        ActivityUtil.startIntentBundleForResult(from, EditGroupChatTitleActivity.class, args, ImConstant.REQUEST_CODE_CONVERSATION_UPDATE_TITLE);
    }

}
