/*
 * Hosts the instant-messaging home screen. A conversation list and a role-dependent contact list
 * share one container as child fragments, and the message and contact radio buttons switch between
 * them with hide/show transactions. Connection changes, conversation refreshes and request-code-2
 * results are forwarded to whichever child is visible. While the conversation list is visible,
 * ImpService is asked for the latest conversation on resume and on hidden-state changes. Menu
 * permission callbacks show or hide the tab group and the notification area.
 */
package com.calbero.android.ftsp.common.im.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.business.global.fragment.BaseFragment;
import com.calbero.android.ftsp.common.business.global.permission.MenuController;
import com.calbero.android.ftsp.common.business.global.permission.MenuPermission;
import com.calbero.android.ftsp.common.business.repository.service.FtspInfraLogService;
import com.calbero.android.ftsp.common.im.ImpService;
import com.calbero.android.ftsp.common.view.ImMainToolBar;
import com.calbero.android.ftsp.utils.AppUtil;
import com.calbero.android.ftsp.utils.DimensionUtil;
import com.calbero.android.ftsp.utils.FtspLog;

import java.io.IOException;
import java.util.List;

public class ImMainFragment extends BaseFragment
        implements RadioGroup.OnCheckedChangeListener, MenuController.PermissionCallback {
    /**
     * These values are read from the NAVIGATION_TO argument in onResume to pick the tab to show.
     */
    public static final int NAV_TO_CONVERSATION_VIEW = 1;
    public static final int NAV_TO_CONTACT_VIEW = 2;
    public static final String NAVIGATION_TO = "NAVIGATION_TO";

    public static final int REQ_CODE = 152;
    private FragmentManager mChildrenFragmentManager;
    private ImConversationFragment mImConversationFragment;
    private ImCustomerContactFragment mContactListForEnterpriseFragment;
    private ImAgentContactFragment mContactListForProxyFragment;

    private ImMainToolBar mToolBar;
    private RadioButton mMessageRb;
    private RadioButton mContactRb;
    public RadioGroup mMessageModuleRg;
    private RelativeLayout mNotificationRl;
    private ImageView mGroupChatIv;

    /**
     * Forwarded only while the conversation list is visible, so a hidden child gets no update.
     */
    public void onXmppConnectionChanged(int connectionStatus, String message) {
        if (mImConversationFragment != null && mImConversationFragment.isVisible()) {
            mImConversationFragment.onXmppConnectionChanged(connectionStatus, message);
        }
    }

    public void onGetLastConversationCallback() {
        if (mImConversationFragment != null && mImConversationFragment.isVisible()) {//获取最新的会话列表
            mImConversationFragment.updateConversationData(false);
        }
    }

    @Override
    public void onViewCreatedOk(View rootView, @Nullable Bundle savedInstanceState) {
        mToolBar = (ImMainToolBar) rootView.findViewById(R.id.toolBar);
        mToolBar.setOnCheckedChangeListener(this);
        DimensionUtil.fitSystemStatusBar(mToolBar);

        mMessageRb = (RadioButton) rootView.findViewById(R.id.message_rb);
        mContactRb = (RadioButton) rootView.findViewById(R.id.contact_rb);
        mMessageModuleRg = (RadioGroup) rootView.findViewById(R.id.message_module_rg);
        mNotificationRl = (RelativeLayout) rootView.findViewById(R.id.notification_rl);
        mGroupChatIv = (ImageView) rootView.findViewById(R.id.group_chat_icon_iv);
        mChildrenFragmentManager = this.getChildFragmentManager();

        // Children restored by the fragment manager are removed in the same transaction that adds
        // the fresh ones. A recreated view therefore ends up with exactly one conversation
        // fragment and one contact fragment in the container.
        FragmentTransaction transaction = mChildrenFragmentManager.beginTransaction();
        for (Fragment restored : mChildrenFragmentManager.getFragments()) {
            transaction.remove(restored);
        }
        mImConversationFragment = new ImConversationFragment();
        transaction
                .add(R.id.container, mImConversationFragment)
                .add(R.id.container, getContactFragment())
                .commit();
        // Starts on the message tab.
        mMessageRb.setChecked(true);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_im_main;
    }


    @Override
    public void onResume() {
        super.onResume();
        // A NAVIGATION_TO of 1 selects messages and 2 selects contacts; a missing key reads as 0
        // and leaves the tab unchanged. The arguments are read on every resume, so the same tab is
        // reselected each time.
        Bundle bundle = getArguments();
        if (null != bundle) {
            int navi = bundle.getInt(NAVIGATION_TO);
            if (navi == NAV_TO_CONVERSATION_VIEW) {
                mMessageModuleRg.check(R.id.message_rb);
            } else if (navi == NAV_TO_CONTACT_VIEW) {
                mMessageModuleRg.check(R.id.contact_rb);
            }
        }
        if (mImConversationFragment != null && mImConversationFragment.isVisible()) {
            // Sends the get-last-conversation command to ImpService as an action intent.
            Intent intent = new Intent(mContext, ImpService.class);
            intent.setAction("com.calbero.android.common.imp.action.COMMAND");
            intent.putExtra("cmd", "com.calbero.android.common.imp.command.getlastconversation");
            mActivity.startService(intent);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs on both hide and show; the visibility check limits the service request to times
        // when the conversation list is showing.
        if (mImConversationFragment != null && mImConversationFragment.isVisible()) {//前台，获取新消息
            Intent intent = new Intent(mContext, ImpService.class);
            intent.setAction("com.calbero.android.common.imp.action.COMMAND");
            intent.putExtra("cmd", "com.calbero.android.common.imp.command.getlastconversation");
            mActivity.startService(intent);
        }
    }

    private Fragment getContactFragment() {
        // 角色为员工
        if (AppUtil.isEnterprise(mContext)) {
            if (mContactListForEnterpriseFragment == null) {
                mContactListForEnterpriseFragment = new ImCustomerContactFragment();
            }
            return mContactListForEnterpriseFragment;
        }

        // 角色为代账
        else if (AppUtil.isProxy(mContext)) {
            if (mContactListForProxyFragment == null) {
                mContactListForProxyFragment = new ImAgentContactFragment();
            }
            return mContactListForProxyFragment;
        } else {
            throw new RuntimeException("neither ENTERPRISE nor PROXY");
        }
    }


    private void showContactFragment() {
        FragmentTransaction transaction = mChildrenFragmentManager.beginTransaction();
        // Hides the conversation list and shows the contact list in one transaction.
        hideAllFragments(transaction, mImConversationFragment);
        transaction.show(getContactFragment());
        transaction.commit();
        //模拟点击屏幕
        if (!hasClicked && AppUtil.isProxy(mActivity)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    int y = DimensionUtil.getScreenHeight(mActivity) - DimensionUtil.dp2px(mActivity, 60f);
                    String[] command = new String[]{"input", "tap", 10 + "", y + ""};
                    try {
                        hasClicked = true;
                        new ProcessBuilder(command).start();
                        FtspLog.debug("点击屏幕：：：：：：：：10--" + y);
                    } catch (IOException e) {
                        FtspLog.error(e.getMessage());
                    }
                }
            }, 1);
        }
    }

    /**
     * Set once the simulated tap has been attempted, and never reset within this fragment.
     */
    private boolean hasClicked = false;

    private void showMessageFragment() {
        FragmentTransaction transaction = mChildrenFragmentManager.beginTransaction();
        hideAllFragments(transaction, getContactFragment());
        transaction.show(mImConversationFragment);
        transaction.commit();
    }

    /**
     * Null entries are skipped, so a fragment that has not been created yet can be passed in.
     */
    private void hideAllFragments(FragmentTransaction transaction, Fragment... fragments) {
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The message tab shows the notification area and hides the group-chat icon. The contact
        // tab does the reverse and also logs a business event before switching.
        if (checkedId == R.id.message_rb) {
            showMessageFragment();
            mNotificationRl.setVisibility(View.VISIBLE);
            mGroupChatIv.setVisibility(View.INVISIBLE);
        } else if (checkedId == R.id.contact_rb) {
            FtspInfraLogService.getInstance().logBiz(getText(R.string.im_goToContactList));
            showContactFragment();
            mNotificationRl.setVisibility(View.INVISIBLE);
            mGroupChatIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request-code-2 results go to the contact child only while it is visible, where a
        // returned conversation opens its chat; the superclass receives them either way.
        if (requestCode == 2) {
            if (getContactFragment() != null && getContactFragment().isVisible()) {
                getContactFragment().onActivityResult(requestCode, resultCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onMenuPermissionGrant(List<MenuPermission> menuData) {
        // Each permission is checked on its own: a communication-center permission shows the tab
        // group, and a system-alert permission shows the notification area.
        for (MenuPermission permission : menuData) {
            if (MenuController.isCommunicationCenter(mContext, permission)) {
                mMessageModuleRg.setVisibility(View.VISIBLE);
            }
            if (MenuController.isSystemAlert(mContext, permission)) {
                mNotificationRl.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onMenuPermissionDeny(List<MenuPermission> menuData) {
        // All hides are collected into one transaction, committed after the loop even when no
        // permission matched. A denied communication center hides both the tab group and the
        // contact list; a denied system alert hides the notification area.
        FragmentTransaction transaction = mChildrenFragmentManager.beginTransaction();
        for (MenuPermission permission : menuData) {
            if (MenuController.isCommunicationCenter(mContext, permission)) {
                mMessageModuleRg.setVisibility(View.INVISIBLE);
                hideAllFragments(transaction, getContactFragment());
            }
            if (MenuController.isSystemAlert(mContext, permission)) {
                mNotificationRl.setVisibility(View.INVISIBLE);
            }
        }
        transaction.commit();
    }
}
