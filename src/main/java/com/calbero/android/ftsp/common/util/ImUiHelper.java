/*
 * Starts the instant-messaging screens: a single chat with a user, a chat from an existing
 * conversation, the conversation members, a user or customer detail page, and group title editing.
 * Each method packs its arguments into a Bundle and passes the bundle with a request code to
 * ActivityUtil.startIntentBundleForResult. Keys are either literal strings or the simple class
 * name of the parcelable, so the receiving activity must read the same keys. The class also hides
 * a list of fragments within a caller's transaction.
 */
package com.calbero.android.ftsp.common.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.calbero.android.ftsp.common.base.constant.UserType;
import com.calbero.android.ftsp.common.ftspapi.bean.im.FtspImConversationVO;
import com.calbero.android.ftsp.common.ftspapi.bean.im.ImServiceInfo;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraUserVO;
import com.calbero.android.ftsp.common.im.activity.EditGroupChatTitleActivity;
import com.calbero.android.ftsp.common.im.activity.ImChatActivity;
import com.calbero.android.ftsp.common.im.activity.ImConversationMemberActivity;
import com.calbero.android.ftsp.common.im.activity.ImCustomerDetailActivity;
import com.calbero.android.ftsp.common.im.activity.ImUserDetailActivity;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.common.im.bean.ImConstant;

import java.util.List;

/**
 * 提供了有关页面跳转、fragment加载等UI上的一些工具类，
 * <b>请缜慎调用，本类不会控制参数的合法性，所有参数不得为null </b>
 */
public final class ImUiHelper {

    private ImUiHelper() {
    }

    /**
     * 创建会话页面（单聊）
     *
     * @param fromActivity          所在页面
     * @param peerInfraUserVoCreate 待聊天者
     */
    public static void showChatActivityForChat(Context fromActivity, FtspInfraUserVO peerInfraUserVoCreate) {
        // Passes a null serviceInfo, so the bundle stores null under the ImServiceInfo key instead
        // of leaving the key out.
        showChatActivityWithBundle(fromActivity, peerInfraUserVoCreate, null);
    }

    public static void showChatActivityForChat(Context fromActivity, FtspInfraUserVO peerInfraUserVoCreate, ImServiceInfo serviceInfo) {
        showChatActivityWithBundle(fromActivity, peerInfraUserVoCreate, serviceInfo);
    }

    /**
     * The viewFrom value separates this launch from showChatActivityWithConversation, which sends
     * VAR_CONVERSATION_SHOW; both use request code 0.
     */
    private static void showChatActivityWithBundle(Context fromActivity, FtspInfraUserVO peerInfraUserVoCreate, ImServiceInfo serviceInfo) {

        Bundle bundle = new Bundle();
        bundle.putString("viewFrom", "VAR_CONVERSATION_CREATE_SINGLE");
        // The key is the simple class name, so FtspInfraUserVO.class.getSimpleName() gives
        // "FtspInfraUserVO".
        bundle.putParcelable(FtspInfraUserVO.class.getSimpleName(), peerInfraUserVoCreate);
        bundle.putParcelable(ImServiceInfo.class.getSimpleName(), serviceInfo);

        ActivityUtil.startIntentBundleForResult(fromActivity, ImChatActivity.class, bundle, 0);
    }

    /**
     * 根据Conversation跳转到聊天页面
     *
     * @param fromActivity          所在页面
     * @param peerImConversationVoNew 已有的会话
     */
    public static void showChatActivityWithConversation(Context fromActivity, FtspImConversationVO peerImConversationVoNew) {

        Bundle bundle = new Bundle();
        bundle.putString("viewFrom", "VAR_CONVERSATION_SHOW");
        bundle.putParcelable(FtspImConversationVO.class.getSimpleName(), peerImConversationVoNew);

        ActivityUtil.startIntentBundleForResult(fromActivity, ImChatActivity.class, bundle, 0);
    }

    /**
     * 根据用户会话跳转到会话成员页面
     *
     * @param fromActivity                页面
     * @param conversation 会话
     */

    public static void showImConversationMemberActivity(Activity fromActivity, FtspImConversationVO conversation) {
        // When conversation is null, the activity still starts, with an empty bundle and no
        // conversationId.
        Bundle bundle = new Bundle();
        if (conversation != null) {
            // The id is sent both on its own and inside the parcelable conversation.
            bundle.putString("conversationId", conversation.getConversationId());
            bundle.putParcelable("conversation", conversation);
        }

        // REQUEST_CODE_CONVERSATION_UPDATE is shared with the user detail screens, so a result handler cannot tell
        // them apart by code alone.
        ActivityUtil.startIntentBundleForResult(fromActivity, ImConversationMemberActivity.class, bundle, ImConstant.REQUEST_CODE_CONVERSATION_UPDATE);
    }
    /**
     * 根据用户类型跳转到普通的用户详情页面或客户详情页面
     *
     * @param fromActivity                页面
     * @param peerInfraUserVoShowDetails 用户信息
     */
    public static void showInfraUserDetailActivityByUserType(@NonNull Activity fromActivity,
                                                             @NonNull FtspInfraUserVO peerInfraUserVoShowDetails) {
        showInfraUserDetailActivityByUserType(fromActivity, peerInfraUserVoShowDetails, null);
    }

    /**
     * 根据用户类型跳转到普通的用户详情页面或客户详情页面
     *
     * @param fromActivity                页面
     * @param peerInfraUserVoShowDetails 用户信息
     * @param serviceImConversation     所在会话，不为null时表示从聊天页面进入
     */
    public static void showInfraUserDetailActivityByUserType(@NonNull Activity fromActivity, @NonNull FtspInfraUserVO peerInfraUserVoShowDetails, @Nullable FtspImConversationVO serviceImConversation) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(FtspInfraUserVO.class.getSimpleName(), peerInfraUserVoShowDetails);

        // Only a launch from a chat adds the two flags. Without a conversation both keys are
        // absent, and getBoolean on the receiving side returns its default of false.
        if (serviceImConversation != null) {
            bundle.putBoolean("BTN_USER_DETAIL_UPDATE", true);
            bundle.putBoolean("TAG_VAR_IS_FROM_CHAT", true);
        }

        // Example: if getUserType() equals UserType.ENTERPRISE.getIdx(), ImCustomerDetailActivity
        // starts; any other value, including an unknown type, goes to ImUserDetailActivity.
        int userType = peerInfraUserVoShowDetails.getUserType();
        // 用户类型为1时是客户
        Class<?> targetActivity = userType == UserType.ENTERPRISE.getIdx()
                ? ImCustomerDetailActivity.class
                : ImUserDetailActivity.class;
        // Both detail screens use request code 2, so a result handler cannot tell from the code
        // alone which one returned.
        ActivityUtil.startIntentBundleForResult(fromActivity, targetActivity, bundle, 2);


    }
    public static void showImEditGroupChatTitleActivity(Activity fromActivity,  FtspImConversationVO conversation) {

        Bundle bundle = new Bundle();
        // As with the member screen, a null conversation yields an empty bundle; this screen uses
        // REQUEST_CODE_CONVERSATION_UPDATE_TITLE.
        if(conversation != null){

            bundle.putParcelable("conversation", conversation);
        }

        ActivityUtil.startIntentBundleForResult(fromActivity, EditGroupChatTitleActivity.class, bundle, ImConstant.REQUEST_CODE_CONVERSATION_UPDATE_TITLE);

    }

    /**
     * 隐藏所有传入的fragment
     *
     * @param transaction
     */
    public static void hideAllFragments(FragmentTransaction transaction, List<Fragment> fragments) {
        // Null entries are skipped, so a list that still holds fragments not yet created can be
        // passed; the hides take effect only when the caller commits the transaction.
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }
    }
}
