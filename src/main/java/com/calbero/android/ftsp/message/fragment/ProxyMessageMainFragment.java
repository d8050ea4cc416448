/*
 * Hosts two child fragments behind a radio group and switches between them with hide and show
 * transactions on the child fragment manager. Checking a radio button goes through
 * onCheckedChanged to showByTag. On first selection, showByTag creates the child and adds it under
 * its tag; later selections reuse the instance found by that tag. Reselecting the proxy tab after
 * its child exists also schedules a synthetic tap near the bottom of the screen.
 */
package com.calbero.android.ftsp.message.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calbero.android.ftsp.common.business.global.fragment.BaseFragment;
import com.calbero.android.ftsp.common.message.MessagesMainFragment;
import com.calbero.android.ftsp.message.R;
import com.calbero.android.ftsp.utils.DimensionUtil;
import com.calbero.android.ftsp.utils.FtspLog;

import java.io.IOException;
import java.util.List;

public class ProxyMessageMainFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener,
        MessagesMainFragment {

    private static final String TAG_CONVERSATION = "CONVERSATION";
    private static final String TAG_CONTRACT_PROXY = "PROXY";
    /**
     * Set inside the posted task when the tap starts, so calls made after that task has run skip
     * scheduling another tap.
     */
    private boolean mHasClicked = false;

    @Override
    protected int getContentView() {
        return R.layout.fragment_proxy_message_main;
    }

    /**
     * Used by showByTag; it stays null until onViewCreatedOk assigns it, which happens before the
     * first button is checked.
     */
    private FragmentManager mChildrenFragmentManager;

    @Override
    public void onViewCreatedOk(View viewRoot, Bundle savedInstanceState) {
        RadioGroup radioGroup = (RadioGroup) viewRoot.findViewById(R.id.message_module_rg);
        radioGroup.setOnCheckedChangeListener(this);

        mChildrenFragmentManager = getChildFragmentManager();

        RadioButton messageRb = viewRoot.findViewById(R.id.message_rb);
        // If the button was not already checked, this fires onCheckedChanged at once, which shows
        // the conversation child first; so the listener and the child manager must be set before
        // this line.
        messageRb.setChecked(true);
    }

    /**
     * Every fragment held by the child manager is hidden in the same transaction that shows the
     * target, so earlier children are not left visible.
     */
    private void showByTag(String tag) {
        Fragment targetFragment = mChildrenFragmentManager.findFragmentByTag(tag);
        if (null == targetFragment) {
            switch (tag) {
                case TAG_CONVERSATION:
                    targetFragment = new SystemMessageSubFragment();
                    break;
                case TAG_CONTRACT_PROXY:
                    targetFragment = new ProxyContactSubFragment();
                    break;
                // An unknown tag leaves targetFragment null, so the null check below commits no
                // transaction.
                default:
                    break;
            }
            if (null != targetFragment) {
                FragmentTransaction transaction = mChildrenFragmentManager.beginTransaction();
                List<Fragment> fragmentsList = mChildrenFragmentManager.getFragments();
                for (Fragment fragment : fragmentsList) {
                    transaction.hide(fragment);
                }
                // The tag is what lets findFragmentByTag return this instance next time instead of
                // creating a second one.
                transaction.add(R.id.container, targetFragment, tag).show(targetFragment).commit();
            }

        } else {
            FragmentTransaction transaction = mChildrenFragmentManager.beginTransaction();
            List<Fragment> fragmentsList = mChildrenFragmentManager.getFragments();
            for (Fragment fragment : fragmentsList) {
                transaction.hide(fragment);
            }
            transaction.show(targetFragment).commit();
            // Only the reuse path reaches this; showing the proxy child for the first time does
            // not schedule the tap.
            if (TAG_CONTRACT_PROXY.equalsIgnoreCase(tag)) {
                handleForProxyContract();
            }
        }
    }

    private void handleForProxyContract() {
        if (!mHasClicked) {
            // The Handler uses the calling thread's looper, and the task runs after a 1 ms delay.
            new Handler().postDelayed(
                    () -> {
                        int dp2px = DimensionUtil.dp2px(60.0F);
                        int deviceHeight = DimensionUtil.getScreenHeight();
                        // The tap point is x = 10 px and y = screen height minus 60 dp in pixels;
                        // for example, a height of 1920 with 60 dp = 180 px gives y = 1740. The
                        // cmd string is used only in the log line.
                        String cmd = 10 + "--" + (deviceHeight - dp2px);
                        String[] cmdArray = new String[]{
                                "input", "tap", "10", "" + (deviceHeight - dp2px)
                        };
                        try {
                            mHasClicked = true;
                            // This starts the platform's input command as a separate process
                            // without waiting for it or reading its exit status; a launch failure
                            // only logs the exception message.
                            new ProcessBuilder(cmdArray).start();
                            FtspLog.debug("点击屏幕：：：：：：：" + cmd);
                        } catch (IOException e) {
                            FtspLog.error(e.getMessage());
                        }
                    }, 1);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.message_rb) {
            showByTag(TAG_CONVERSATION);
        } else if (checkedId == R.id.contact_rb) {
            showByTag(TAG_CONTRACT_PROXY);
        }
    }

    @Override
    public void addOnUnreadCountUpdatedListener(OnUnreadCountUpdatedListener listener) {

    }
}
