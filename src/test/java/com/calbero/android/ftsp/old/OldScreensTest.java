package com.calbero.android.ftsp.old;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import com.calbero.android.ftsp.common.ftspapi.bean.im.FtspImConversationVO;
import com.calbero.android.ftsp.common.application.SysApplication;
import com.calbero.android.ftsp.common.im.ImpService;
import com.calbero.android.ftsp.common.im.activity.ImChatActivity;
import com.calbero.android.ftsp.common.im.activity.ImConversationMemberActivity;
import com.calbero.android.ftsp.common.view.activity.JjdMainActivity;
import com.calbero.android.ftsp.danjulibrary.activity.CalculatorActivity;
import com.calbero.android.ftsp.danjulibrary.activity.ChooseFtspZtWldwActivity;
import com.calbero.android.ftsp.danjulibrary.activity.EditFormActivity;
import com.calbero.android.ftsp.danjulibrary.activity.ListFormActivity;
import com.calbero.android.ftsp.danjulibrary.activity.MyCustomerActivity;
import com.calbero.android.ftsp.danjulibrary.activity.WriteFormActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The screens of the older versions open from their Intents and show their layouts.
 */
@RunWith(RobolectricTestRunner.class)
public class OldScreensTest {

    private static void opens(Class<? extends Activity> screen, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtras(extras);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        assertFalse(screen.getSimpleName() + " finished", activity.isFinishing());
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        assertTrue(screen.getSimpleName() + " shows nothing", content.getChildCount() > 0);
    }

    private static Bundle extras(String... keyValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < keyValues.length; i += 2) {
            bundle.putString(keyValues[i], keyValues[i + 1]);
        }
        return bundle;
    }

    @After
    public void signOut() {
        SysApplication.sUsername = null;
    }

    @Test
    public void oldScreensOpenFromTheirIntents() {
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
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), ImpService.class), service.onBind(null));
        FtspImConversationVO conversation = new FtspImConversationVO();
        conversation.setConversationId("c1");
        conversation.setType("groupchat");
        conversation.setMtNos("13800000000,13900000000");
        conversation.setTitle("账务群");
        Bundle chat = extras(ImChatActivity.EXTRA_KEY_VIEW_FROM, "VAR_CONVERSATION_SHOW");
        chat.putParcelable(FtspImConversationVO.class.getSimpleName(), conversation);
        opens(ImChatActivity.class, chat);

        Bundle members = extras("conversationId", "c1");
        members.putParcelable("conversation", conversation);
        opens(ImConversationMemberActivity.class, members);
    }
}
