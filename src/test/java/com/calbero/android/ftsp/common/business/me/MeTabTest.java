/*
 * Drives the "me" tab of the logged-in main screen under Robolectric, through the profile, the
 * avatar from camera or gallery, settings, a scanned portal ticket and the about pages. Each test
 * starts from the setup's fresh start and login, with the tab open and its avatar view present. A
 * screen is reached by tapping and taking the next started activity, or by building it from the
 * Intent the previous screen started. Results go back to the caller with receiveResult, because
 * the shadow only records activities started for a result and never runs them. Checks read views,
 * toasts, dialogs, JPush state and server records through field(table, keyColumn, key, column),
 * and GalleryStandIn answers the media store with one generated picture.
 */
package com.calbero.android.ftsp.common.business.me;

import static com.calbero.android.ftsp.proxy.home.HomeTestSupport.await;
import static com.calbero.android.ftsp.proxy.home.HomeTestSupport.tapRow;
import static com.calbero.android.ftsp.proxy.home.HomeTestSupport.withText;
import static com.calbero.android.ftsp.common.business.me.MeTestSupport.tap;
import static com.calbero.android.ftsp.common.business.me.MeTestSupport.freshStart;
import static com.calbero.android.ftsp.common.business.me.MeTestSupport.field;
import static com.calbero.android.ftsp.common.business.me.MeTestSupport.logInToMain;
import static com.calbero.android.ftsp.common.business.me.MeTestSupport.next;
import static com.calbero.android.ftsp.common.business.me.MeTestSupport.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.application.SysApplication;
import com.calbero.android.ftsp.common.business.global.activity.LoginPortalWithScanQrCodeResultActivity;
import com.calbero.android.ftsp.common.business.me.activities.MeAboutActivity;
import com.calbero.android.ftsp.common.business.me.activities.MeAvatarClipActivity;
import com.calbero.android.ftsp.common.business.me.activities.MeContactUsActivity;
import com.calbero.android.ftsp.common.business.me.activities.MeFunctionIntroActivity;
import com.calbero.android.ftsp.common.business.me.activities.MeSettingsActivity;
import com.calbero.android.ftsp.common.business.me.activities.MeUserInfoActivity;
import com.calbero.android.ftsp.common.library.photograph.PhotoGalleryActivity;
import com.calbero.android.ftsp.common.library.photograph.fragment.ChooseGalleryFragment;
import com.calbero.android.ftsp.common.library.photograph.fragment.PhotoClipFragment;
import com.calbero.android.ftsp.common.util.AppUtil;
import com.calbero.android.ftsp.proxy.home.activities.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.jpush.android.api.JPushInterface;

/** The me tab of the main screen, logged in as kuaiji (李会计). */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    /**
     * The main activity that logInToMain returned, rebuilt before each test; it is the screen
     * whose taps, started intents and results every test uses.
     */
    private Activity mMain;

    @Before
    public void logIn() throws Exception {
        // The order matters: freshStart first, then the login, then the tab tap, because later
        // steps depend on the account being signed in and the tab being shown.
        freshStart();
        mMain = logInToMain("kuaiji", "123456");
        tap(tab(mMain, "我的"));
        // Every test begins from the avatar view or a row beside it, so setup waits until the
        // tab's layout has put that view in the main screen.
        await(() -> mMain.findViewById(R.id.user_Image));
    }

    @Test
    public void theProfileShowsTheUsersData() throws Exception {
        // The profile row starts MeUserInfoActivity; next() returns that activity so its text
        // views can be read.
        tap(mMain.findViewById(R.id.geren_ziliao_layout));
        MeUserInfoActivity profile = next(mMain, MeUserInfoActivity.class);
        // The four values are the logged-in user's name, phone, mail and sex as the server holds
        // them for this account.
        assertEquals("李会计", text(profile, R.id.geren_name_text));
        assertEquals("13800000001", text(profile, R.id.geren_phone_text));
        assertEquals("kuaiji@example.com", text(profile, R.id.geren_mail_text));
        assertEquals("女", text(profile, R.id.geren_sex_text));
    }

    @Test
    public void aPhotoFromTheCameraIsClippedUploadedAndShown() throws Exception {
        // Granting the camera and storage permissions first lets the camera choice launch capture
        // at once, with no permission request in between.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(mMain.findViewById(R.id.user_Image));
        // The avatar tap opens a popup window, and btn_takepic in its content view is the camera
        // choice.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_takepic));
        // getNextStartedActivityForResult removes the entry it returns, so the same intent is not
        // found again later; await retries until the app has started one.
        Intent capture = await(() -> shadowOf(mMain).getNextStartedActivityForResult()).intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // the camera (a device) writes its picture where the app asked, and returns
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF2D8CF0);
        // The picture is written to the file that genInternalTempJpgFile returns, and the app
        // reads it from there. The result at the next step carries an empty Intent, so the file is
        // the only source of the image.
        try (FileOutputStream out = new FileOutputStream(AppUtil.genInternalTempJpgFile(mMain))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // receiveResult calls onActivityResult on the main screen with the request code that
        // capture was started under, as a camera returning OK would.
        shadowOf(mMain).receiveResult(capture, Activity.RESULT_OK, new Intent());

        // After a successful capture the main screen starts the clip screen for a result; that
        // Intent is taken to build the screen.
        Intent clipIntent = await(() -> shadowOf(mMain).getNextStartedActivityForResult()).intent;
        // The clip screen is built from the main screen's Intent so it gets the extras the main
        // screen put there.
        MeAvatarClipActivity clip = Robolectric.buildActivity(MeAvatarClipActivity.class, clipIntent).setup().get();
        // The clip image loads asynchronously, and tapping choose before it has a drawable would
        // clip nothing.
        await(() -> ((ImageView) clip.findViewById(R.id.clip_square_iv)).getDrawable());
        tap(clip.findViewById(R.id.tv_choose));
        // The clip screen finishes itself once the upload is done, so waiting for isFinishing
        // waits for the upload.
        await(clip::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());
        // A non-null avatar column on user u1's server row shows that the clipped picture was
        // uploaded.
        assertNotNull(field("users", "id", "u1", "avatar"));

        ImageView avatar = mMain.findViewById(R.id.user_Image);
        // The old drawable is cleared so the wait below proves that the clip result set a new
        // image.
        avatar.setImageDrawable(null);
        // The clip screen's own result code and Intent go back to the main screen under the
        // request code it was started with.
        shadowOf(mMain).receiveResult(clipIntent, Activity.RESULT_OK, shadowOf(clip).getResultIntent());
        await(avatar::getDrawable);
    }

    @Test
    public void aPictureFromTheGalleryIsClippedUploadedAndShown() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The gallery reads pictures only from mounted external storage, so the state is set
        // before it opens.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registering GalleryStandIn under the media store authority sends the gallery's media
        // queries to it.
        Robolectric.setupContentProvider(GalleryStandIn.class, MediaStore.AUTHORITY);
        tap(mMain.findViewById(R.id.user_Image));
        // In this popup the button btn_call_us is the gallery choice.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_call_us));
        Intent pick = await(() -> shadowOf(mMain).getNextStartedActivityForResult()).intent;
        PhotoGalleryActivity gallery = Robolectric.buildActivity(PhotoGalleryActivity.class, pick).setup().get();
        GridView grid = gallery.findViewById(R.id.gv_album);
        // The adapter count must reach exactly 1, because the provider answers every query with a
        // single row.
        await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        // the grid's pictures stop loading during a fling and load again once it comes to rest
        AbsListView.OnScrollListener loads = (AbsListView.OnScrollListener) grid.getAdapter();
        loads.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
        assertTrue(Glide.with(RuntimeEnvironment.getApplication()).isPaused());
        loads.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertFalse(Glide.with(RuntimeEnvironment.getApplication()).isPaused());
        // The static sLastClickTime is set to 0 so the item click below is not measured against an
        // earlier tap kept in it.
        ReflectionHelpers.setStaticField(AppUtil.class, "sLastClickTime", 0L);
        // performItemClick with a null view, position 0 and id 0 chooses the only picture.
        grid.performItemClick(null, 0, 0);
        // fragment() returns only a visible PhotoClipFragment, so the wait ends once the clip page
        // is shown and has its view.
        View clip = await(() -> fragment(gallery, PhotoClipFragment.class).getView());
        await(() -> ((ImageView) clip.findViewById(R.id.clip_square_iv)).getDrawable());
        tap(clip.findViewById(R.id.tv_choose));
        // Here the clip page lives inside the gallery, so it is the gallery that finishes after
        // the upload.
        await(gallery::isFinishing);
        assertNotNull(field("users", "id", "u1", "avatar"));

        ImageView avatar = mMain.findViewById(R.id.user_Image);
        avatar.setImageDrawable(null);
        // Whatever the gallery returned, code and Intent, goes back to the main screen under the
        // pick request's code.
        shadowOf(mMain).receiveResult(pick, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        await(avatar::getDrawable);
    }

    @Test
    public void aPictureFromTheGalleryIsShownWhenThePermissionsAreGrantedOnAsking() throws Exception {
        // No permissions are granted beforehand, so choosing the gallery makes the main screen ask
        // for them first.
        tap(mMain.findViewById(R.id.user_Image));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_call_us));
        // The test grants exactly the permissions the app asked for, whatever that list holds.
        String[] asked = shadowOf(mMain).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // new int[asked.length] is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
        // permission reads as granted; the request code is the one the app used.
        mMain.onRequestPermissionsResult(shadowOf(mMain).getLastRequestedPermission().requestCode, asked, new int[asked.length]);
        Intent pick = await(() -> shadowOf(mMain).getNextStartedActivityForResult()).intent;
        // Only after the grant does the main screen start PhotoGalleryActivity for a result.
        assertEquals(PhotoGalleryActivity.class.getName(), pick.getComponent().getClassName());
        // the gallery hands back the clipped picture
        File picture = AppUtil.genInternalTempJpgFile(mMain);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        ImageView avatar = mMain.findViewById(R.id.user_Image);
        avatar.setImageDrawable(null);
        // The gallery's answer is simulated: an OK result whose IMG_PATH extra holds the path of a
        // 64x64 JPEG, which the main screen loads into the avatar.
        shadowOf(mMain).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("IMG_PATH", picture.getPath()));
        await(avatar::getDrawable);
    }

    @Test
    public void aFolderChosenInTheGalleryIsShown() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // External storage is mounted and the media provider registered, as in the gallery test
        // above, so the gallery finds the one picture.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(GalleryStandIn.class, MediaStore.AUTHORITY);
        // The gallery is opened directly, not from the avatar, with a NUM_LIMIT of 9.
        Intent pick = new Intent(mMain, PhotoGalleryActivity.class).putExtra(PhotoGalleryActivity.NUM_LIMIT, 9);
        PhotoGalleryActivity gallery = Robolectric.buildActivity(PhotoGalleryActivity.class, pick).setup().get();
        TextView title = gallery.findViewById(R.id.tv_title);
        // The gallery first shows all pictures, with this title, before any folder is chosen.
        await(() -> "所有图片".equals(title.getText().toString()));
        // The "相册" control opens ChooseGalleryFragment, which lists the picture folders.
        tap(withText(gallery.getWindow().getDecorView(), "相册"));
        // The folder's name is the last path segment of the app's external Pictures directory,
        // where GalleryStandIn writes its picture.
        String folder = mMain.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getName();
        TextView row = (TextView) await(() -> withText(fragment(gallery, ChooseGalleryFragment.class).getView(), folder));
        tapRow(row);
        // Tapping the folder's row makes the title take the row's text.
        await(() -> row.getText().toString().equals(title.getText().toString()));
        // fragment() returns null for a fragment that is hidden or removed, so this checks that
        // the folder list closed after the choice.
        assertNull(fragment(gallery, ChooseGalleryFragment.class));
    }

    /**
     * Returns the first fragment in the activity's fragment manager that is of the given type and
     * visible, else null. A fragment that exists but is hidden therefore counts as absent.
     */
    private static Fragment fragment(PhotoGalleryActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    /** The phone's gallery (a device): the media store holds one picture, in the app's pictures folder. */
    public static class GalleryStandIn extends ContentProvider {
        /**
         * Ignores the uri, selection, arguments and order, and always returns one row for the
         * given projection. The first query writes a 300x400 JPEG named gallery.jpg into the app's
         * external Pictures directory, and later queries reuse that file. The DATA column gets the
         * file's absolute path; every other column gets lastModified in seconds, so 5000 ms
         * becomes 5.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            File picture = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "gallery.jpg");
            if (!picture.exists()) {
                Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(0xFFE5484D);
                try (FileOutputStream out = new FileOutputStream(picture)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } catch (IOException e) {
                    // query cannot throw a checked exception, so a failed write is rethrown
                    // unchecked and fails the test.
                    throw new IllegalStateException(e);
                }
            }
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                row[i] = MediaStore.Images.Media.DATA.equals(projection[i]) ? picture.getAbsolutePath() : picture.lastModified() / 1000;
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true tells the platform that the provider loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // The gallery only queries, so the remaining provider methods answer with nothing and
            // change nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void settingsTurnPushOffAndOnAndLogOut() throws Exception {
        // The settings row starts MeSettingsActivity.
        tap(mMain.findViewById(R.id.layout_settings));
        MeSettingsActivity settings = next(mMain, MeSettingsActivity.class);
        CheckBox push = settings.findViewById(R.id.switch_push_service);
        // The first tap turns push off: JPush reports stopped and the hint changes to the push-off
        // text; the second tap turns it back on.
        tap(push);
        assertTrue(JPushInterface.isPushStopped(settings));
        assertEquals(settings.getString(R.string.push_switch_off_hint), text(settings, R.id.tv_push_service_hint));
        tap(push);
        assertFalse(JPushInterface.isPushStopped(settings));

        // Signing out starts LoginActivity from settings, clears the static
        // SysApplication.sUsername and finishes the main screen as well.
        tap(settings.findViewById(R.id.sign_out_layout));
        next(settings, LoginActivity.class);
        assertNull(SysApplication.sUsername);
        assertTrue(mMain.isFinishing());
    }

    @Test
    public void aScannedPortalTicketLogsTheWebInOnceThenItHasExpired() throws Exception {
        // The confirm screen is started with a portal URL whose ticket is web-7f3a9c.
        LoginPortalWithScanQrCodeResultActivity.start(mMain, "https://portal.example.com/login?ticket=web-7f3a9c");
        LoginPortalWithScanQrCodeResultActivity confirm = next(mMain, LoginPortalWithScanQrCodeResultActivity.class);
        tap(confirm.findViewById(R.id.btn_login_confirm));
        await(confirm::isFinishing);
        // Confirming links the ticket to user u1 in the server's qrTickets rows and closes the
        // screen.
        assertEquals("u1", field("qrTickets", "ticket", "web-7f3a9c", "userId"));

        // The same ticket a second time is refused: a dialog shows the message that the QR code
        // has expired and the web login failed.
        LoginPortalWithScanQrCodeResultActivity.start(mMain, "https://portal.example.com/login?ticket=web-7f3a9c");
        LoginPortalWithScanQrCodeResultActivity again = next(mMain, LoginPortalWithScanQrCodeResultActivity.class);
        tap(again.findViewById(R.id.btn_login_confirm));
        await(() -> "二维码已失效，Web端登录失败".equals(((TextView) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.message)).getText().toString()));
        // After a refusal the confirm screen stays open.
        assertFalse(again.isFinishing());
    }

    @Test
    public void aboutLeadsToTheIntroductionContactAndSharing() throws Exception {
        tap(mMain.findViewById(R.id.layout_settings));
        MeSettingsActivity settings = next(mMain, MeSettingsActivity.class);
        // About is reached from settings, not from the tab.
        tap(settings.findViewById(R.id.about_layout));
        MeAboutActivity about = next(settings, MeAboutActivity.class);
        // The version line is "v" followed by the ftsp_version_code_name string resource.
        assertEquals("v" + about.getString(R.string.ftsp_version_code_name), text(about, R.id.version_info_text));
        tap(about.findViewById(R.id.gongneng_jieshao_layout));
        next(about, MeFunctionIntroActivity.class);
        // The intro and contact screens both start from the about screen, so the second tap also
        // goes to about.
        tap(about.findViewById(R.id.contact_us_layout));
        MeContactUsActivity contact = next(about, MeContactUsActivity.class);
        assertEquals("电话客服：4000000000", text(contact, R.id.contact_tel_tv));

        // The recommend row opens a share dialog, and its button btn_share_to_friends is looked up
        // in the latest dialog.
        tap(about.findViewById(R.id.weixin_recommend_layout));
        TextView friends = await(() -> (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.btn_share_to_friends));
        tap(friends);
        // WeChat is another app: without it on the phone the app says so
        assertEquals("您的手机没有安装微信", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Reads the text of a view by id; the view must be a TextView, or the cast throws.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
