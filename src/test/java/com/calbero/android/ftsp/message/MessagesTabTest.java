/*
 * Logs in through the real login screen, then drives the main screen's messages tab and checks its
 * behaviour: the system message list and unread badge, contacts and their details, the customer
 * service entry and a push notification. logIn runs before each test and leaves the main screen in
 * mMain. Every activity is opened through open, which records its controller in mScreens so that
 * closeScreens can destroy them all after the test. Loads are asynchronous, so checks poll with
 * await. Several tests end by waiting until the server's unread count is zero, so read-marking
 * requests from one test cannot land in the next.
 */
package com.calbero.android.ftsp.message;

import static com.calbero.android.ftsp.proxy.home.HomeTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calbero.android.ftsp.common.business.global.widget.BadgeView;
import com.calbero.android.ftsp.common.business.global.widget.BottomNavigationBar;
import com.calbero.android.ftsp.common.business.push.FtspPushReceiver;
import com.calbero.android.ftsp.common.business.repository.dao.DaoManager;
import com.calbero.android.ftsp.common.util.AppUtil;
import com.calbero.android.ftsp.common.ftspapi.apis.SapXxzxApi;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraUserVO;
import com.calbero.android.ftsp.message.activity.ContactPeopleDetailActivity;
import com.calbero.android.ftsp.message.activity.SystemMessageActivity;
import com.calbero.android.ftsp.message.adapter.SystemMessageListAdapter;
import com.calbero.android.ftsp.proxy.home.activities.LoginActivity;
import com.calbero.android.ftsp.proxy.home.activities.ZhongJieMainActivity;
import com.calbero.android.ftsp.proxy.outwork.activities.OutWorkTaskInfoDetailActivity;
import com.sobot.chat.activity.SobotChatActivity;
import com.sobot.chat.api.model.Information;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import standin.StandInServer;

/**
 * The messages tab, run as its user does: log in as kuaiji against the stand-in server, then use
 * the main screen's tabs.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MessagesTabTest {

    /**
     * The main screen opened after login; tab, messages, contacts and the other view helpers all
     * search its view tree.
     */
    private ZhongJieMainActivity mMain;
    /**
     * Controllers of every activity opened through open, in opening order, so closeScreens can
     * walk them newest first.
     */
    private final List<ActivityController<?>> mScreens = new ArrayList<>();

    @Before
    public void logIn() throws Exception {
        // Restores the server's data before each login, so every test sees the same counts: six
        // unread, ten then twelve messages, two contacts per group.
        StandInServer.reset();
        // taps within a second of the last one are dropped, also a previous test's
        Field lastClick = AppUtil.class.getDeclaredField("sLastClickTime");
        // The field is private and static, so it must be made accessible, and setLong takes null
        // as its target object.
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
        // The login screen also goes through open, so it is destroyed with the rest after the
        // test.
        LoginActivity login = open(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.edit_account).findViewById(R.id.ed_content)).setText("kuaiji");
        ((EditText) login.findViewById(R.id.edit_password).findViewById(R.id.ed_content)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        // The login request is asynchronous, so await polls until the login screen has started its
        // next activity, and returns that Intent.
        Intent main = await(() -> shadowOf(login).getNextStartedActivity());
        // Robolectric does not launch a started activity by itself, so the main screen is built by
        // hand from the Intent the login produced.
        mMain = open(ZhongJieMainActivity.class, main);
    }

    /** The app keeps its screens in static lists and on the EventBus until they are destroyed. */
    @After
    public void closeScreens() {
        // Destroys in reverse order of opening, so screens opened later go before the ones beneath
        // them, as on a back stack.
        for (int i = mScreens.size() - 1; i >= 0; i--) {
            // Each controller is walked through pause, stop and destroy in lifecycle order, which
            // lets the app drop the screen from its static lists and the EventBus.
            mScreens.get(i).pause().stop().destroy();
        }
    }

    @Test
    public void systemMessagesPageAndReadingThemLowersTheTabBadge() throws Exception {
        // The tab is found by its label text in the bottom bar rather than by position.
        BadgeView tab = tab("消息");
        // The badge count is read from the private field, because the view does not expose it; six
        // unread messages are waiting before the tab is opened.
        await(() -> badge(tab) == 6);
        tab.performClick();
        // The first page of the list holds ten messages.
        await(() -> messages().getAdapter().getItemCount() == 10);
        // the six unread ones are all on the first page: shown, they are marked read
        await(() -> badge(tab) == -1);
        // Confirms that the read marking reached the server, not only the local badge.
        await(() -> new SapXxzxApi().countMsgByQyzId("1") == 0);
        // Scrolling far past the end of the list loads the next page, which adds two messages for
        // a total of twelve.
        messages().scrollBy(0, 100000);
        await(() -> messages().getAdapter().getItemCount() == 12);
    }

    @Test
    public void aFieldTaskMessageOpensItsTask() throws Exception {
        tab("消息").performClick();
        await(() -> messages().getAdapter().getItemCount() == 10);
        SystemMessageListAdapter adapter = (SystemMessageListAdapter) messages().getAdapter();
        // The loop has no bound, so it relies on the ten loaded messages including one with scene
        // type "42".
        int position = 0;
        while (!"42".equals(adapter.getItem(position).getSceneType())) {
            position++;
        }
        // findViewHolderForAdapterPosition returns only laid-out rows, so the matching message
        // must be among those the list has laid out.
        messages().findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent task = await(() -> shadowOf(mMain).getNextStartedActivity());
        // The tapped message starts the task detail screen and passes the task id and the service
        // item id as string extras.
        assertEquals(OutWorkTaskInfoDetailActivity.class.getName(), task.getComponent().getClassName());
        assertEquals("rw4", task.getStringExtra("task_id"));
        assertEquals("rwfwsx4", task.getStringExtra("fwsx_id"));
        // Opening the tab marked the messages read; the test waits for that to land so it does not
        // affect the next test.
        await(() -> new SapXxzxApi().countMsgByQyzId("1") == 0);
    }

    @Test
    public void contactsComeByUserTypeRefreshFromTheServerAndFilterByName() throws Exception {
        // contacts() switches to the messages tab and its contacts view first.
        ExpandableListView contacts = contacts();
        // children returns -1 until the list has an adapter, so this waits for the first load and
        // for two entries in each group.
        await(() -> children(contacts, 0) == 2 && children(contacts, 1) == 2);
        assertEquals("客户", groupTitle(contacts, 0));
        assertEquals("同事", groupTitle(contacts, 1));

        // emptied locally, the table is filled again from the server by a pull on the list
        DaoManager.getFtspInfraUserDAO(mMain).deleteAll();
        // Setting the keyword runs the search again, so the list reloads from the emptied local
        // table and group 0 drops to zero.
        search("");
        // contacts() is looked up again on each poll instead of reusing the list found before.
        await(() -> children(contacts(), 0) == 0);
        // The touch events go to the list's parent, the container that handles the pull gesture.
        pullDown((View) contacts().getParent());
        await(() -> children(contacts(), 0) == 2 && children(contacts(), 1) == 2);

        // Only one customer matches the name, and no colleague does.
        search("陈");
        await(() -> children(contacts(), 0) == 1 && children(contacts(), 1) == 0);
        // a search that finds nobody says so instead of showing empty groups
        search("钱");
        await(() -> mMain.findViewById(R.id.layout_search_no_result).getVisibility() == View.VISIBLE);
        // The empty list itself is hidden, not just left with empty groups.
        assertEquals(View.GONE, contacts().getVisibility());
    }

    @Test
    public void aContactsDetailShowsTheirNumberAndDials() throws Exception {
        ExpandableListView contacts = contacts();
        await(() -> children(contacts, 0) == 2);
        // getPackedPositionForChild packs group 0, child 0 into one long, and getFlatListPosition
        // converts it to the list row performItemClick expects; a null view is enough to reach the
        // click listener.
        contacts.performItemClick(null, contacts.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
        Intent intent = await(() -> shadowOf(mMain).getNextStartedActivity());
        // The detail screen is opened from the Intent the click produced, just as the main screen
        // was.
        Activity detail = open(ContactPeopleDetailActivity.class, intent);
        TextView mobile = detail.findViewById(R.id.tv_user_detail_mobile);
        // The number is filled in asynchronously, so the test waits for it.
        await(() -> "13900000001".equals(mobile.getText().toString()));
        ViewGroup companies = detail.findViewById(R.id.ll_middle);
        // The contact belongs to two companies, one row each in the middle section.
        assertEquals(2, companies.getChildCount());
        assertEquals("北京青禾科技有限公司", text(companies.getChildAt(0), R.id.tv_company_name));
        assertEquals("小规模纳税人", text(companies.getChildAt(0), R.id.tv_nsrlx));

        detail.findViewById(R.id.iv_user_detail_dial).performClick();
        // No await here, because the dial Intent is started directly from the click.
        Intent dial = shadowOf(detail).getNextStartedActivity();
        // ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());
    }

    @Test
    public void aContactsCompanyWithoutItsTaxpayerTypeIsListedWithoutOne() throws Exception {
        ExpandableListView contacts = contacts();
        await(() -> children(contacts, 0) == 2);
        contacts.performItemClick(null, contacts.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
        Intent intent = await(() -> shadowOf(mMain).getNextStartedActivity());
        // a company whose VAT payer type is not recorded yet
        FtspInfraUserVO user = intent.getParcelableExtra(FtspInfraUserVO.class.getSimpleName());
        // The value holds a company name, an id and an empty last field, separated by '|'; the
        // empty field leaves no taxpayer type.
        user.setKhNameXx("北京青禾科技有限公司|kh1|");
        // The changed object is put back under the same key, so the activity reads the modified
        // user.
        intent.putExtra(FtspInfraUserVO.class.getSimpleName(), user);
        Activity detail = open(ContactPeopleDetailActivity.class, intent);
        ViewGroup companies = detail.findViewById(R.id.ll_middle);
        await(() -> companies.getChildCount() == 1);
        assertEquals("北京青禾科技有限公司", text(companies.getChildAt(0), R.id.tv_company_name));
        // The missing type is shown as empty text, and the row is still listed.
        assertEquals("", text(companies.getChildAt(0), R.id.tv_nsrlx));
        // the messages page passed on the way marks its messages read: let that land before the next test
        await(() -> new SapXxzxApi().countMsgByQyzId("1") == 0);
    }

    @Test
    public void customerServiceStartsWithTheUsersInformation() throws Exception {
        // The me tab holds the customer service entry.
        tab("我的").performClick();
        // The entry view appears only after the tab has loaded, so the test waits for it.
        View entry = await(() -> mMain.findViewById(R.id.ftsp_custom_service_rl));
        // the me tab ignores a tap within a second of the last one (the login)
        Thread.sleep(1000);
        entry.performClick();
        Intent chat = await(() -> shadowOf(mMain).getNextStartedActivity());
        assertEquals(SobotChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat's user details come as a Serializable extra under EXTRA_INFORMATION.
        Information information = (Information) chat.getSerializableExtra(SobotChatActivity.EXTRA_INFORMATION);
        assertEquals("李会计", information.getUname());
        // The agency's name and its property are passed as custom info entries.
        assertEquals("明账财税代理有限公司", information.getCustomInfo().get("Organization"));
        assertEquals("工具推广", information.getCustomInfo().get("Organization Property"));
        // an agency in Beijing is handed to the skill group of Beijing first
        assertTrue(information.getTransferAction().startsWith("[{\"skillId\":\"5f2aa8d6a5a14b489617369e2be788e4\""));
    }

    @Test
    public void aPushOfAMessageSceneOpensTheSystemMessages() throws Exception {
        // Builds the Intent JPush sends when the user opens a notification.
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        // The notification payload is a JSON string in JPush's extra; only sceneType is set.
        push.putExtra("cn.jpush.android.EXTRA", "{\"sceneType\":\"15\"}");
        // The receiver is called directly with the main screen as its Context, so the activity it
        // starts is recorded on mMain's shadow.
        new FtspPushReceiver().onReceive(mMain, push);
        Intent opened = await(() -> shadowOf(mMain).getNextStartedActivity());
        assertEquals(SystemMessageActivity.class.getName(), opened.getComponent().getClassName());
        Activity screen = open(SystemMessageActivity.class, opened);
        RecyclerView list = screen.findViewById(R.id.lv_notification);
        // The adapter is null until the first page has loaded, so the null check stops the poll
        // from failing.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        await(() -> new SapXxzxApi().countMsgByQyzId("1") == 0);
    }

    /**
     * setup() takes the activity through create, start, resume and the rest of its startup, so the
     * returned screen is visible and laid out.
     */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        // Every opened screen is recorded here, which is how closeScreens reaches it.
        mScreens.add(controller);
        return controller.get();
    }

    /**
     * Checks each child of the bottom bar against the label; every child is assumed to be a
     * BadgeView.
     */
    private BadgeView tab(String text) {
        BottomNavigationBar bar = mMain.findViewById(R.id.bottom_nav_bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            // getText returns a CharSequence, so contentEquals compares its characters rather than
            // its object identity.
            if (text.contentEquals(((BadgeView) bar.getChildAt(i)).getText())) {
                return (BadgeView) bar.getChildAt(i);
            }
        }
        // A missing tab fails the test at once instead of returning null.
        throw new AssertionError("no tab " + text);
    }

    /**
     * Reads the private mCount by reflection; after the messages are read the tests expect -1
     * here.
     */
    private static int badge(BadgeView tab) throws ReflectiveOperationException {
        Field count = BadgeView.class.getDeclaredField("mCount");
        count.setAccessible(true);
        return count.getInt(tab);
    }

    private RecyclerView messages() {
        // The list exists only while the messages tab is shown; before that this returns null.
        return mMain.findViewById(R.id.lv_notification);
    }

    private ExpandableListView contacts() throws Exception {
        // The contact button is present only once the messages tab is shown, so the tab is opened
        // and the test waits for the button before tapping it.
        if (mMain.findViewById(R.id.contact_rb) == null) {
            tab("消息").performClick();
            await(() -> mMain.findViewById(R.id.contact_rb));
            mMain.findViewById(R.id.contact_rb).performClick();
        }
        // The contact list appears after the button tap, so its lookup is awaited.
        return await(() -> mMain.findViewById(R.id.lv_contact_list));
    }

    /**
     * setText fires the field's text watchers, which is what runs the filter; an empty keyword
     * shows everyone.
     */
    private void search(String keyword) {
        ((EditText) mMain.findViewById(R.id.searchedittext)).setText(keyword);
    }

    private static int children(ExpandableListView list, int group) {
        // Returns -1 instead of failing while the list has no adapter yet, so await can keep
        // polling.
        return list.getExpandableListAdapter() == null ? -1 : list.getExpandableListAdapter().getChildrenCount(group);
    }

    private static String groupTitle(ExpandableListView list, int group) {
        // Builds a fresh group header view (no view to reuse, the list as parent) and reads its
        // title text.
        return text(list.getExpandableListAdapter().getGroupView(group, true, null, list), R.id.parent_textview);
    }

    /**
     * The row must contain a TextView with that id, or the cast or the lookup fails.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A finger dragging the view's content down by 300 pixels. */
    private static void pullDown(View view) {
        // Every event uses the same down time and event time; only the position changes.
        long now = SystemClock.uptimeMillis();
        // The finger goes down at y 10, then nine moves of 30 px reach y 310, and it lifts there:
        // 300 px of drag in total.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 10, 0));
        for (int y = 40; y <= 310; y += 30) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 50, 310, 0));
    }

}
