/*
 * Sets up Tinker hot patching through Bugly's Beta module together with Bugly reporting for the
 * app. Multidex and Tinker are installed while the base context is attached, before onCreate sets
 * Beta's patch flags and listener and then calls Bugly.init. Whether the build is production comes
 * from a boolean resource. Outside production, the user is told to restart after a patch and each
 * patch stage is shown as a short toast.
 */
package com.calbero.android.ftsp.common.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.multidex.MultiDex;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.utils.FtspLog;
import com.meituan.android.walle.WalleChannelReader;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.interfaces.BetaPatchListener;
import com.tencent.tinker.loader.app.DefaultApplicationLike;

import java.util.Locale;

public class TinkerApplicationLike extends DefaultApplicationLike {
    public static final String TAG = "Tinker.SampleApplicationLike";

    public TinkerApplicationLike(Application application, int tinkerFlags,
                                 boolean tinkerLoadVerifyFlag,
                                 long applicationStartElapsedTime,
                                 long applicationStartMillisTime,
                                 Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag,
                applicationStartElapsedTime, applicationStartMillisTime,
                tinkerResultIntent);
    }


    /**
     * 应用程序初始化方法
     */
    @Override
    public void onCreate() {
        super.onCreate();

        // application and isProduct are final so the anonymous listener below can read them.
        final Application application = getApplication();
        // 是否生产环境
        final boolean isProduct = application.getResources().getBoolean(R.bool.is_product);

        FtspLog.info("是否生产环境：" + isProduct);

        // 设置是否检查热更
        Beta.enableHotfix = true;

        // 是否自动下载更新包
        Beta.canAutoDownloadPatch = true;

        // 是否自动合成更新包
        Beta.canAutoPatch = true;

        if (!isProduct) {
            Beta.canNotifyUserRestart = true;
        }

        // 补丁回调接口
        Beta.betaPatchListener = new BetaPatchListener() {
            @Override
            public void onPatchReceived(String patchUrl) {
                if (!isProduct) {
                    Toast.makeText(application, "补丁下载地址" + patchUrl, Toast.LENGTH_SHORT)
                            .show();
                }
            }

            @Override
            public void onDownloadReceived(long savedLength, long totalLength) {
                // Progress is savedLength * 100 / totalLength in long arithmetic before the int
                // cast, so 512 of 2048 bytes shows 25%; a zero total shows 0% instead of dividing
                // by zero.
                if (!isProduct) {
                    Toast.makeText(
                            application,
                            String.format(Locale.getDefault(),
                                    "%s %d%%",
                                    Beta.strNotificationDownloading,
                                    totalLength != 0 ? (int) (savedLength * 100 / totalLength) : 0),
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onDownloadSuccess(String msg) {
                if (!isProduct) {
                    Toast.makeText(application, "补丁下载成功", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onDownloadFailure(String msg) {
                if (!isProduct) {
                    Toast.makeText(application, "补丁下载失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onApplySuccess(String msg) {
                if (!isProduct) {
                    Toast.makeText(application, "补丁应用成功", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onApplyFailure(String msg) {
                if (!isProduct) {
                    Toast.makeText(application, "补丁应用失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onPatchRollback() {
            }
        };

        // The development flag and the channel are set before Bugly.init, the last step, so they
        // are in place when it starts.
        Bugly.setIsDevelopmentDevice(application, true);
        Bugly.setAppChannel(application, WalleChannelReader.getChannel(application));
        Bugly.init(application, application.getString(R.string.bugly_app_id), true);
    }

    @Override
    public void onBaseContextAttached(Context base) {
        // Order matters: MultiDex is installed on the base context before Tinker is installed, so
        // classes in secondary dex files can be loaded.
        super.onBaseContextAttached(base);
        // you must install multiDex whatever tinker is installed!
        MultiDex.install(base);

        // 安装 tinker
        Beta.installTinker(this);
    }

    /**
     * Lets callers register activity callbacks on the wrapped Application, because this class is
     * not itself an Application.
     */
    public void registerActivityLifecycleCallback(Application.ActivityLifecycleCallbacks callbacks) {
        getApplication().registerActivityLifecycleCallbacks(callbacks);
    }

    @Override
    public void onTerminate() {
        // Beta is uninitialised after the superclass has run its own termination.
        super.onTerminate();
        Beta.unInit();
    }
}
