/*
 * Opens screens of the older versions from Intents and checks that they stay open and show
 * content. Two voucher forms, a payment and a sale, are driven through their pickers and
 * calculator to rows saved on the server. MediaManager's voice playback is also checked: a second
 * tap during a download, a play after another clip ended, a download error, and a stop then
 * resume. MediaManager, SysApplication.sUsername and FormCommonCache hold static state, so signOut
 * resets the last two after each test and voicePlayers resets the player before each voice test.
 */
package com.calbero.android.ftsp.old;

import static com.calbero.android.ftsp.common.business.me.MeTestSupport.rows;
import static com.calbero.android.ftsp.old.OldScreensTestSupport.deliver;
import static com.calbero.android.ftsp.old.OldScreensTestSupport.next;
import static com.calbero.android.ftsp.old.OldScreensTestSupport.page;
import static com.calbero.android.ftsp.old.OldScreensTestSupport.pick;
import static com.calbero.android.ftsp.old.OldScreensTestSupport.row;
import static com.calbero.android.ftsp.old.OldScreensTestSupport.started;
import static com.calbero.android.ftsp.old.OldScreensTestSupport.text;
import static com.calbero.android.ftsp.proxy.home.HomeTestSupport.await;
import static com.calbero.android.ftsp.proxy.home.HomeTestSupport.tap;
import static com.calbero.android.ftsp.proxy.home.HomeTestSupport.tapRow;
import static com.calbero.android.ftsp.proxy.home.HomeTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import com.calbero.android.ftsp.common.ftspapi.bean.im.FtspImConversationVO;
import com.calbero.android.ftsp.common.application.SysApplication;
import com.calbero.android.ftsp.common.business.me.MeTestSupport;
import com.calbero.android.ftsp.common.cache.danju.FormCommonCache;
import com.calbero.android.ftsp.common.im.ImpService;
import com.calbero.android.ftsp.common.im.activity.ImChatActivity;
import com.calbero.android.ftsp.common.im.activity.ImConversationMemberActivity;
import com.calbero.android.ftsp.common.im.audio.MediaManager;
import com.calbero.android.ftsp.common.library.storage.FileManager;
import com.calbero.android.ftsp.common.view.activity.JjdMainActivity;
import com.calbero.android.ftsp.danjulibrary.R;
import com.calbero.android.ftsp.danjulibrary.activity.BankNameActivity;
import com.calbero.android.ftsp.danjulibrary.activity.CalculatorActivity;
import com.calbero.android.ftsp.danjulibrary.activity.ChooseFtspZtWldwActivity;
import com.calbero.android.ftsp.danjulibrary.activity.EditFormActivity;
import com.calbero.android.ftsp.danjulibrary.activity.FormPaymentTypeActivity;
import com.calbero.android.ftsp.danjulibrary.activity.JieSuanLeiXingXiaoShouActivity;
import com.calbero.android.ftsp.danjulibrary.activity.ListFormActivity;
import com.calbero.android.ftsp.danjulibrary.activity.MyCustomerActivity;
import com.calbero.android.ftsp.danjulibrary.activity.WriteFormActivity;
import com.calbero.android.ftsp.danjulibrary.fragment.FuKuanLuRuFragment;
import com.calbero.android.ftsp.danjulibrary.fragment.XiaoShouLuRuFragment;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.StandInServer;

/**
 * The screens of the older versions open from their Intents and show their layouts.
 */
@RunWith(RobolectricTestRunner.class)
public class OldScreensTest {

    /** A voice path the stand-in answers with 404: the avatar of an unknown user ("im" follows the doubled slash, as a host). */
    private static final String MISSING_VOICE = "im/sdp/wjxx/wjgl/downloadavatar/nobody";

    /**
     * setup() takes the activity through create, start and resume. The screen fails if it finished
     * itself or if its content frame has no child, and the failure message names the screen.
     */
    private static void opens(Class<? extends Activity> screen, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtras(extras);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        assertFalse(screen.getSimpleName() + " finished", activity.isFinishing());
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        assertTrue(screen.getSimpleName() + " shows nothing", content.getChildCount() > 0);
    }

    /**
     * Reads the arguments as key, value pairs; none gives an empty bundle, and an odd count throws
     * on the last key.
     */
    private static Bundle extras(String... keyValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < keyValues.length; i += 2) {
            bundle.putString(keyValues[i], keyValues[i + 1]);
        }
        return bundle;
    }

    @After
    public void signOut() {
        // These statics outlive the test, and the chat screens and the voucher forms set them, so
        // each test begins signed out with an empty cache.
        SysApplication.sUsername = null;
        FormCommonCache.clear();
    }

    @Test
    public void oldScreensOpenFromTheirIntents() {
        // check_position "0" is the value the list and write forms are opened with here.
        opens(ListFormActivity.class, extras("check_position", "0"));
        opens(WriteFormActivity.class, extras("check_position", "0"));
        opens(EditFormActivity.class, extras());
        opens(MyCustomerActivity.class, extras());
        opens(CalculatorActivity.class, extras());
        opens(ChooseFtspZtWldwActivity.class, extras());
        opens(JjdMainActivity.class, extras());

        // The chat screens open for a signed-in user.
        SysApplication.sUsername = "13800000000";
        // The chat binds the IM service, as it does on a device.
        ImpService service = Robolectric.setupService(ImpService.class);
        // bindService for ImpService returns this service's binder, so the chat screen's binding
        // succeeds.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), ImpService.class), service.onBind(null));
        FtspImConversationVO conversation = new FtspImConversationVO();
        conversation.setConversationId("c1");
        conversation.setType("groupchat");
        // A group chat with two members, given as comma-separated numbers, and the conversation id
        // c1 that the member screen also gets.
        conversation.setMtNos("13800000000,13900000000");
        conversation.setTitle("账务群");
        Bundle chat = extras(ImChatActivity.EXTRA_KEY_VIEW_FROM, "VAR_CONVERSATION_SHOW");
        // The chat screen reads the conversation under the class's simple name as its key, and the
        // member screen reads it under "conversation".
        chat.putParcelable(FtspImConversationVO.class.getSimpleName(), conversation);
        opens(ImChatActivity.class, chat);

        Bundle members = extras("conversationId", "c1");
        members.putParcelable("conversation", conversation);
        opens(ImConversationMemberActivity.class, members);
    }

    @Test
    public void aPaymentSwitchedFromBankToCashIsSavedWithoutTheBank() throws Exception {
        WriteFormActivity write = voucherForm("付款");
        View page = page(write, FuKuanLuRuFragment.class);
        // The form's number, ztdh, appears once the form has loaded; it is the key for finding the
        // saved row afterwards.
        String number = await(() -> text(page, R.id.tv_ztdh).isEmpty() ? null : text(page, R.id.tv_ztdh));
        tap(page.findViewById(R.id.Expandable_Layout));
        // Choosing the bank deposit type opens the bank chooser, and one bank is picked and
        // returned to the form.
        tapRow(await(() -> withText(page.findViewById(R.id.shouru_leixing_add_view), "银行存款")));
        BankNameActivity banks = started(write, BankNameActivity.class);
        tapRow(row(banks.findViewById(R.id.banknameListView), "招商银行北京中关村支行"));
        deliver(write, banks);
        tap(page.findViewById(R.id.Expandable_Layout));
        // The type is then switched to cash, so the bank picked before must not be saved.
        tapRow(await(() -> withText(page.findViewById(R.id.shouru_leixing_add_view), "现金")));
        tap(page.findViewById(R.id.jiesuanleixing_layout));
        FormPaymentTypeActivity types = next(write, FormPaymentTypeActivity.class);
        tapRow(row(types.findViewById(R.id.listView), "发放工资"));
        // Choosing the settlement type starts the calculator; the keys 8, 0, 0 and sure enter 800.
        CalculatorActivity calculator = started(types, CalculatorActivity.class);
        for (int key : new int[] {R.id.eight_btn, R.id.zero_btn, R.id.zero_btn, R.id.sure_btn}) {
            tap(calculator.findViewById(key));
        }
        deliver(types, calculator);
        tap(types.confirmTv);
        WriteFormActivity back = next(types, WriteFormActivity.class);
        tap(back.findViewById(R.id.save_btn));
        next(back, ListFormActivity.class);
        // The saved payment row, found by its number, has settlement code JS001 and a bank account
        // id that is absent or JSON null.
        JsonObject saved = rows("fkdj", "ztdh", number).get(0).getAsJsonObject();
        assertEquals("JS001", saved.get("jsfsBm").getAsString());
        assertTrue(!saved.has("ztYhzhId") || saved.get("ztYhzhId").isJsonNull());
    }

    @Test
    public void aSaleChangedFromAMixedToAnOrdinaryIncomeTypeIsSavedWithoutTax() throws Exception {
        WriteFormActivity write = voucherForm("销售");
        View page = page(write, XiaoShouLuRuFragment.class);
        String number = await(() -> text(page, R.id.tv_ztdh).isEmpty() ? null : text(page, R.id.tv_ztdh));
        tap(page.findViewById(R.id.Expandable_Layout));
        // A sale of goods is chosen first; its settlement is receivable, with a counterparty
        // chosen from the second list.
        tapRow(await(() -> withText(page.findViewById(R.id.shouru_leixing_add_view), "销售商品")));
        tap(page.findViewById(R.id.jiesuanleixing_layout));
        JieSuanLeiXingXiaoShouActivity settle = next(write, JieSuanLeiXingXiaoShouActivity.class);
        tapRow(row(settle.findViewById(R.id.listView), "应收账款"));
        tapRow(row(settle.findViewById(R.id.listView2), "北京捷达物流有限公司"));
        CalculatorActivity calculator = started(settle, CalculatorActivity.class);
        // The keys 1, 1, 3, 0 and sure enter 1130.
        for (int key : new int[] {R.id.one_btn, R.id.one_btn, R.id.three_btn, R.id.zero_btn, R.id.sure_btn}) {
            tap(calculator.findViewById(key));
        }
        deliver(settle, calculator);
        tap(settle.confirmTv);
        WriteFormActivity back = next(settle, WriteFormActivity.class);
        View sale = page(back, XiaoShouLuRuFragment.class);
        tap(sale.findViewById(R.id.Expandable_Layout));
        // The income type is switched to technical service before saving.
        tapRow(await(() -> withText(sale.findViewById(R.id.shouru_leixing_add_view), "技术服务")));
        tap(back.findViewById(R.id.save_btn));
        next(back, ListFormActivity.class);
        JsonObject saved = rows("xsdj", "ztdh", number).get(0).getAsJsonObject();
        // The total stays 1130 and the tax is 0 after the switch, each within 0.001.
        assertEquals(1130.0, saved.get("jeHj").getAsDouble(), 0.001);
        assertEquals(0.0, saved.get("se").getAsDouble(), 0.001);
    }

    @Test
    public void aVoiceMessageTappedWhileAnotherDownloadsIsTheOnePlayed() throws Exception {
        List<MediaPlayer> players = voicePlayers();
        List<String> stopped = new ArrayList<>();
        // The first tap starts a download on the static thread downloadThread; that thread is read
        // right away, before the second tap replaces it.
        MediaManager.playSound("m1", "voice/m1.amr", player -> stopped.add("m1"), () -> { });
        Thread first = ReflectionHelpers.getStaticField(MediaManager.class, "downloadThread");
        MediaManager.playSound("m2", "voice/m2.amr", player -> stopped.add("m2"), () -> { });
        Thread second = ReflectionHelpers.getStaticField(MediaManager.class, "downloadThread");
        // Joining both download threads and then idling the main looper runs everything either
        // download posted.
        first.join();
        second.join();
        shadowOf(Looper.getMainLooper()).idle();
        // The later tap must not be stopped, and the first player created since voicePlayers must
        // be the one playing.
        assertFalse(stopped.contains("m2"));
        assertTrue(players.get(0).isPlaying());
    }

    @Test
    public void aVoiceMessageToDownloadPlaysAfterAnotherHasPlayedToItsEnd() throws Exception {
        List<MediaPlayer> players = voicePlayers();
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "m0.amr");
        // An empty local file, so m0 plays from disk with no download; every clip lasts 1000 ms,
        // as voicePlayers set.
        new FileOutputStream(clip).close();
        // as a message row does, the end of its clip clears the listeners
        MediaManager.playSound("m0", clip.getPath(), player -> MediaManager.clearOnCompletionListeners(), () -> { });
        // Two seconds of main-looper time let the one-second clip finish and its completion
        // listener run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        List<String> stopped = new ArrayList<>();
        MediaManager.playSound("m1", "voice/m1.amr", player -> stopped.add("m1"), () -> { });
        ReflectionHelpers.<Thread>getStaticField(MediaManager.class, "downloadThread").join();
        shadowOf(Looper.getMainLooper()).idle();
        // The completion had cleared the listeners, so starting m1 stops nothing, and it plays on
        // the first player.
        assertTrue(stopped.isEmpty());
        assertTrue(players.get(0).isPlaying());
    }

    @Test
    public void aVoiceDownloadAnsweredWithAnErrorIsReportedOnTheMainThreadAndNotKeptAsTheClip() throws Exception {
        voicePlayers();
        List<Thread> reported = new ArrayList<>();
        // MISSING_VOICE makes the download fail with an HTTP error, and the error callback records
        // the thread it ran on.
        MediaManager.playSound("m1", MISSING_VOICE, player -> { }, () -> reported.add(Thread.currentThread()));
        ReflectionHelpers.<Thread>getStaticField(MediaManager.class, "downloadThread").join();
        shadowOf(Looper.getMainLooper()).idle();
        // The callback runs exactly once and on the test's main thread, not on the download
        // thread.
        assertEquals(Collections.singletonList(Thread.currentThread()), reported);
        // A failed download leaves no file at the IM audio path that the voice path maps to.
        assertFalse(FileManager.Module.IM.accessAudioTargetFile(RuntimeEnvironment.getApplication(), MISSING_VOICE).exists());
    }

    @Test
    public void aVoiceMessageTappedAfterAStopAndAResumePlays() throws Exception {
        List<MediaPlayer> players = voicePlayers();
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "m0.amr");
        new FileOutputStream(clip).close();
        MediaManager.playSound("m0", clip.getPath(), player -> { }, () -> { });
        // stopAll then resume, as a chat screen going to the background and returning does; the
        // same clip tapped again must still play.
        MediaManager.stopAll();
        MediaManager.resume();
        MediaManager.playSound("m0", clip.getPath(), player -> { }, () -> { });
        assertTrue(players.get(0).isPlaying());
    }

    /** The players the voice messages' MediaManager makes from now on; each clip lasts a second. */
    private static List<MediaPlayer> voicePlayers() throws Exception {
        // The server is reset first, before any voice download.
        StandInServer.reset();
        // Every source reports a duration of 1000 ms and no preparation delay, so clips prepare at
        // once and end after a second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // The listener collects each MediaPlayer in the order it is created, so index 0 is the
        // first one made after this call.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // the voice player is static: leave it as a chat screen that stopped leaves it
        MediaManager.stopAll();
        MediaManager.release();
        return players;
    }

    /** The voucher form on the tab of that title, after a login as kuaiji and the client 北京青禾科技 picked. */
    private static WriteFormActivity voucherForm(String tab) throws Exception {
        // Each form starts from a fresh start, an empty cache and a login; this runs inside the
        // test, not in a @Before.
        MeTestSupport.freshStart();
        FormCommonCache.clear();
        MeTestSupport.logIn("kuaiji", "123456");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ListFormActivity.class).putExtra("check_position", "0");
        ListFormActivity list = Robolectric.buildActivity(ListFormActivity.class, open).setup().get();
        // The list screen needs a client before it can show forms, so one is picked.
        pick(list, "[KH0001]北京青禾科技有限公司");
        tap(withText(list.findViewById(R.id.tabs), tab));
        // With the tab chosen, the bottom button of the list opens the write form, which next()
        // returns.
        tap(list.findViewById(R.id.danju_chaxun_bottom_btn));
        return next(list, WriteFormActivity.class);
    }
}
