package com.calbero.android.ftsp.common.library.apkupdate;

import static com.calbero.android.ftsp.proxy.home.HomeTestSupport.await;
import static com.calbero.android.ftsp.common.business.me.MeTestSupport.freshStart;
import static com.calbero.android.ftsp.common.business.me.MeTestSupport.logIn;
import static com.calbero.android.ftsp.common.business.me.MeTestSupport.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.business.me.activities.MeAboutActivity;
import com.calbero.android.ftsp.common.library.apkupdate.dao.DownloadCache;
import com.calbero.android.ftsp.utils.StorageUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Checking for a new version, the upgrade dialog and the apk download, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    /**
     * Loopback HTTP; download() builds its URLs on it, and the resume test gives the download
     * cache the same base.
     */
    private static final String SERVER = "http://127.0.0.1";

    /**
     * The application context, used for the local broadcasts, started activities, service binding
     * and files.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();
    /**
     * Filled by the receiver registered in setup and never cleared during a test, so it holds
     * every recorded broadcast since setup.
     */
    private final List<Intent> mBroadcasts = new ArrayList<>();

    @Before
    public void logInAndListen() throws Exception {
        freshStart();
        logIn("kuaiji", "123456");
        // Only these two actions are recorded; count() and offers() read nothing else.
        IntentFilter filter = new IntentFilter(UpdateManagerConst.ACTION_GET_VERSION_INFO);
        filter.addAction(UpdateManagerConst.ACTION_HAS_NEW_VERSION_INFO);
        // LocalBroadcastManager delivers asynchronous sends through the main looper, so recorded
        // intents can lag until that looper runs.
        LocalBroadcastManager.getInstance(mApp).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mBroadcasts.add(intent);
            }
        }, filter);
    }

    @Test
    public void aNewerVersionShowsTheUpgradeDialogAndItsApkIsDownloaded() throws Exception {
        // The About screen is built before the check so it is already listening when the version
        // broadcast comes and can show the version hint.
        MeAboutActivity about = Robolectric.buildActivity(MeAboutActivity.class).setup().get();
        UpdateManagerJobService service = Robolectric.setupService(UpdateManagerJobService.class);
        // A broadcast check, not forced; the About hint then shows the server's version, v3.6.2.
        runEnqueuedJob(service, UpdateManagerJobService.VALUE_BROAD_CAST_CHECK_UPDATE, false);
        TextView hint = about.findViewById(R.id.update_version_hint);
        await(() -> "v3.6.2".contentEquals(hint.getText()));
        tap(about.findViewById(R.id.update_layout));
        // The update row's tap is followed by a forced manual check, which the test runs itself;
        // the upgrade dialog is then started from the application context.
        runEnqueuedJob(service, UpdateManagerJobService.VALUE_MANUAL_CHECK_UPDATE, true);
        Intent dialogIntent = await(() -> shadowOf(mApp).getNextStartedActivity());

        // the dialog binds the service that downloads
        UpdateManagerJobService.setIsDownload(true);
        // bindService for this component now returns this service's binder, so the dialog binds to
        // the same instance that ran the checks.
        shadowOf(mApp).setComponentNameAndServiceForBindService(
                new ComponentName(mApp, UpdateManagerJobService.class), service.onBind(new Intent()));
        UpgradeDialogActivity dialog = Robolectric.buildActivity(UpgradeDialogActivity.class, dialogIntent).setup().get();
        assertEquals("v3.6.2", ((TextView) dialog.findViewById(R.id.version_tv)).getText().toString());
        // The cancel button is shown, so this upgrade can be declined.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.cancel_btn).getVisibility());
        tap(dialog.findViewById(R.id.sure_btn));
        // Started activities other than the install view are taken and skipped until an
        // ACTION_VIEW intent appears.
        Intent install = await(() -> {
            Intent next = shadowOf(mApp).getNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction()) ? next : null;
        });
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file named ftsp-android-proxy.apk in the app's downloads directory must match the
        // apk the server serves, byte for byte.
        assertArrayEquals(download(""), Files.readAllBytes(new File(StorageUtils.getIndividualFileDir(mApp,
                Environment.DIRECTORY_DOWNLOADS), "ftsp-android-proxy.apk").toPath()));
    }

    @Test
    public void onlyAHigherVersionIsOfferedAndABelowCompatibleAppMustUpgrade() throws Exception {
        UpdateManagerJobService service = Robolectric.setupService(UpdateManagerJobService.class);
        // The third argument is how many checks have run so far in this test, since each offers
        // call adds one version-info broadcast. v3.6.1 and v3.5.9 give no offer; v3.6.2 with
        // compat v3.0.0 gives one, not enforced.
        assertEquals(0, offers(service, "v3.6.1", "v3.0.0", 1).size());
        assertEquals(0, offers(service, "v3.5.9", "v3.0.0", 2).size());
        assertFalse(((VersionJson) offers(service, "v3.6.2", "v3.0.0", 3).get(0).getSerializableExtra("VersionJson")).isEnforced());
        // The list now holds the earlier offer too, so a size of 2 means one new offer, and that
        // v3.6.3 offer with compat v3.6.2 is enforced.
        List<Intent> offers = offers(service, "v3.6.3", "v3.6.2", 4);
        assertEquals(2, offers.size());
        assertTrue(((VersionJson) offers.get(1).getSerializableExtra("VersionJson")).isEnforced());
    }

    @Test
    public void versionsOfOtherLengthsAreComparedPartByPart() throws Exception {
        MeAboutActivity about = Robolectric.buildActivity(MeAboutActivity.class).setup().get();
        UpdateManagerJobService service = Robolectric.setupService(UpdateManagerJobService.class);
        // Going by the results above, a version must be above 3.6.1 to be offered. Part by part,
        // 3.5.10 against 3.6.1 gives 3 = 3 and then 5 < 6, so there is no offer and the
        // new-version badge stays GONE.
        assertEquals(0, offers(service, "v3.5.10", "v3.0", 1).size());
        assertEquals(View.GONE, about.findViewById(R.id.update_new_layout).getVisibility());
        // 4.0 against 3.6.1 is decided by 4 > 3 on the first part, so the missing third part is
        // never compared; one offer, and the About hint shows v4.0.
        assertEquals(1, offers(service, "v4.0", "v3.0", 2).size());
        assertEquals("v4.0", ((TextView) about.findViewById(R.id.update_version_hint)).getText().toString());
    }

    /** Publishes a version, checks by hand, and answers the upgrade offers made so far. */
    private List<Intent> offers(UpdateManagerJobService service, String version, String compatVersion, int checks) throws Exception {
        // A GET to the server's publish path sets the version it reports next; the response body
        // is discarded.
        download("/standin/appversion/publish?version=" + version + "&compatVersion=" + compatVersion);
        // The forced manual check comes first and may send the new-version offer.
        service.onHandleWork(command(UpdateManagerJobService.VALUE_MANUAL_CHECK_UPDATE, true));
        // the version broadcast of a second check tells that the server has answered
        service.onHandleWork(command(UpdateManagerJobService.VALUE_BROAD_CAST_CHECK_UPDATE, false));
        // The wait ends when the number of version-info broadcasts equals checks, so checks must
        // be the 1-based count of calls in this test.
        await(() -> count(UpdateManagerConst.ACTION_GET_VERSION_INFO) == checks);
        // The pause gives work off the main thread time to post its broadcasts, and idling the
        // main looper then delivers anything still queued.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> offers = new ArrayList<>();
        for (Intent intent : mBroadcasts) {
            if (UpdateManagerConst.ACTION_HAS_NEW_VERSION_INFO.equals(intent.getAction())) {
                offers.add(intent);
            }
        }
        return offers;
    }

    private int count(String action) {
        int count = 0;
        for (Intent intent : mBroadcasts) {
            // Adds 1 for each recorded intent whose action matches; with no match the count is 0.
            count += action.equals(intent.getAction()) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void aDownloadResumesFromTheBytesItAlreadyHas() throws Exception {
        // The whole apk, fetched first so the partial file and the final check use the same bytes.
        byte[] apk = download("");
        DownloadCache cache = new DownloadCache();
        cache.setTaskId("TASK-resume");
        cache.setFileName("resume.apk");
        File target = new File(mApp.getCacheDir(), "resume.apk");
        cache.setFilePath(target.getAbsolutePath());
        cache.setUrl(SERVER + "/download/FtspAndroidClientForProxy.apk");
        cache.setFileSize(apk.length);
        // The cache says 120000 bytes are already there; Arrays.copyOf pads with zeros if the apk
        // is shorter, so the apk must be larger for the test to mean anything.
        cache.setDownloadSize(120000);
        // The partial file's name is the task id, an underscore and the file name, in the
        // downloads directory; the downloader is expected to continue from it.
        File partial = new File(StorageUtils.getIndividualFileDir(mApp, Environment.DIRECTORY_DOWNLOADS), "TASK-resume_resume.apk");
        partial.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(partial)) {
            out.write(Arrays.copyOf(apk, 120000));
        }
        // A one-element array lets the anonymous listener set a flag that the lambda in await can
        // read.
        final boolean[] done = new boolean[1];
        new FileDownloader(mApp, new FileDownloadListener.SimpleFileDownloadListener() {
            @Override
            public void onSuccess(DownloadCache downloadCache) {
                done[0] = true;
            }
        }, cache, true).start();
        await(() -> done[0]);
        assertArrayEquals(apk, Files.readAllBytes(target.toPath()));
        assertFalse(partial.exists());
    }

    /** The JobScheduler's part: the work the screen enqueued runs in the service. */
    private void runEnqueuedJob(UpdateManagerJobService service, int command, boolean force) {
        // Runs the work in the calling thread at once, in place of the scheduler.
        service.onHandleWork(command(command, force));
    }

    private static Intent command(int command, boolean force) {
        // COMMAND selects the kind of check and FORCE_CHECK whether it is forced.
        return new Intent().putExtra("COMMAND", command).putExtra("FORCE_CHECK", force);
    }

    private static byte[] download(String path) throws Exception {
        // An empty path fetches the served apk; any other path is appended to SERVER. readAllBytes
        // reads the whole response into memory.
        try (InputStream in = new URL(SERVER + (path.isEmpty() ? "/download/FtspAndroidClientForProxy.apk" : path)).openStream()) {
            return in.readAllBytes();
        }
    }
}
