/*
 * Static helpers that start activities with explicit intents, built either from a class or from a
 * package and class name, launched from a context, an activity or a fragment, with optional extras
 * and result codes. The result-returning helpers pair startActivityForResult with
 * startIntentBundleResult, which sets the result and finishes the started screen. The nested
 * builder wraps one fragment transaction and adds or shows fragments by tag in a single container.
 * The remaining helpers open the dialer, hide a list of fragments and test the device maker.
 */
package com.calbero.android.ftsp.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public final class ActivityUtil {


    private ActivityUtil() {
    }

    /**
     * 不带bundle的跳转
     */
    public static void startIntentBundle(Context context, Class cls) {
        // The context must be an Activity; any other type fails the cast with ClassCastException.
        Intent intent = new Intent();
        intent.setClass(context, cls);
        ((Activity) context).startActivity(intent);
    }

    /**
     * 只有bundle的跳转
     */
    public static void startIntentBundle(Context context, Class cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 跳转并接收返回值
     */
    public static void startIntentBundleForResult(Activity context, Class cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        intent.putExtras(bundle);
        // The target's result arrives in this activity's onActivityResult together with
        // requestCode.
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * @param fragment    碎片
     * @param activityClz 跳转的 Activity
     */
    public static void startIntentBundleForResultF(Fragment fragment, Class activityClz, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), activityClz);
        intent.putExtras(bundle);
        // Starting through the fragment sends the result to the fragment's onActivityResult. The
        // fragment must be attached, because its activity supplies the context for the class.
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 携带Bundle数据返回前页上一个Activity
     */
    public static void startIntentBundleResult(Activity context, Bundle bundle, int resultCode) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        // The result is set before finish, so the calling screen receives resultCode and the
        // bundle as the returned intent's extras.
        context.setResult(resultCode, intent);
        context.finish();
    }

    /**
     * 根据本应用内的类名跳转
     */
    public static void startComponentNameBundleAndFinish(Context context, String packageName, Bundle bundle) {
        // The packageName argument is used as a class name, resolved inside this app's own
        // package.
        ComponentName componentName = new ComponentName(context.getPackageName(), packageName);
        Intent intent = new Intent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.setComponent(componentName);
        context.startActivity(intent);
    }

    /**
     * Java picks this overload over the Context one whenever the argument's static type is
     * Activity. Of the two, only this one finishes the caller, after starting the target.
     */
    public static void startComponentNameBundleAndFinish(Activity activity, String packageName, Bundle bundle) {
        Intent intent = new Intent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.setComponent(new ComponentName(activity.getPackageName(), packageName));
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * 通过Intent.Action_DIAL拨打电话
     *
     * @param context     上下文
     * @param phoneNumber 电话号码
     */
    public static void startPhone(Context context, String phoneNumber) {
        try {
            // ACTION_DIAL opens the dialer with the number filled in and places no call. On a
            // device with no dialer the exception is only logged.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
            ((Activity) context).startActivity(intent);
        } catch (ActivityNotFoundException e) {
            FtspLog.error(e.getMessage());
        }
    }

    /**
     * 是否使用自定义的相机界面CameraActivity（三星、小米机型）
     */
    public static boolean shouldUseCameraActivity() {
        // Returns true when either the manufacturer or the brand matches one of the two names,
        // ignoring case.
        return Build.MANUFACTURER.equalsIgnoreCase("samsung") || (Build.BRAND.equalsIgnoreCase("samsung"))
                || (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi") || Build.BRAND.equalsIgnoreCase("Xiaomi"));
    }

    /**
     * Collects hide and show steps into the transaction begun in the constructor; one builder
     * serves one commit.
     */
    public static class FragmentTransactionBuilder {
        private FragmentManager mManager;
        private FragmentTransaction mTransaction;

        private int mContainerViewId;

        public FragmentTransactionBuilder(FragmentManager manager, int containerViewId) {
            mManager = manager;
            mTransaction = mManager.beginTransaction();
            mContainerViewId = containerViewId;
        }

        public FragmentTransactionBuilder hide(Fragment fragment, String tag) {
            Fragment otherFragment = mManager.findFragmentByTag(tag);
            // Hides only when the tag is bound to this very instance. An unknown tag, or a
            // different fragment under the tag, makes this a no-op.
            if (otherFragment != null && fragment == otherFragment) {
                mTransaction.hide(fragment);
            }
            return this;
        }

        public FragmentTransactionBuilder show(Fragment fragment, String tag) {
            // 该tag下还没有Fragment时添加并显示，已是同一实例时只显示
            Fragment otherFragment = mManager.findFragmentByTag(tag);
            if (otherFragment == null) {
                mTransaction.add(mContainerViewId, fragment, tag).show(fragment);
            } else if (fragment == otherFragment) {
                mTransaction.show(fragment);
            }
            return this;
        }

        public void commit() {
            // commitAllowingStateLoss lets this run after the activity has saved its state without
            // throwing, though the change can then be lost on restore. A transaction commits only
            // once, so the builder is not reused afterward.
            mTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Only queues hide operations; the caller must commit the transaction. Null entries are
     * skipped.
     */
    public static void hideAllFragments(FragmentTransaction transaction, List<Fragment> fragmentList) {
        for (Fragment fragment : fragmentList) {
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }
    }

    /**
     * Starts the activity className of this app.
     */
    public static void startComponentNameBundle(Context context, String className, Bundle bundle) {
        // Fills in this app's package name and delegates to the four-argument form.
        startComponentNameBundle(context, context.getPackageName(), className, bundle);
    }

    /**
     * Starts the activity className of the app packageName.
     */
    public static void startComponentNameBundle(Context context, String packageName, String className, Bundle bundle) {
        Intent intent = new Intent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.setComponent(new ComponentName(packageName, className));
        context.startActivity(intent);
    }

    /**
     * For views, whose context is the activity that shows them.
     */
    public static void startIntentBundleForResult(Context context, Class cls, Bundle bundle, int requestCode) {
        // Casts the context to Activity and forwards it. An argument typed as Activity binds
        // straight to the Activity overload instead.
        startIntentBundleForResult((Activity) context, cls, bundle, requestCode);
    }
}
