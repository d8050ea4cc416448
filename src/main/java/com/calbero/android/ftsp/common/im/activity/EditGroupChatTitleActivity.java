/*
 * Lets the user rename a group conversation. The conversation comes from the "conversation" extra,
 * and input is held to 20 characters with no whitespace. Each edit updates the "n/20" counter and
 * turns the "完成" title-bar action on or off. Tapping that action sends an update-conversation
 * command intent to ImpService. The reply comes back as an EventBus event: on success the updated
 * conversation is returned as the activity result and the screen closes, and on "disconnected" a
 * no-network toast is shown.
 */
package com.calbero.android.ftsp.common.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.business.global.activity.DefaultTitleBarActivity;
import com.calbero.android.ftsp.common.business.global.widget.CancelableEditText;
import com.calbero.android.ftsp.common.business.global.widget.TitleBar;
import com.calbero.android.ftsp.common.ftspapi.bean.im.FtspImConversationVO;
import com.calbero.android.ftsp.common.im.ImpService;
import com.calbero.android.ftsp.common.im.imeventmsg.ImEventMessage;
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.StringUtils;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 编辑群组名称
 *
 */
public class EditGroupChatTitleActivity extends DefaultTitleBarActivity implements CancelableEditText.ContentChangeListener {

    /**
     * Set only by checkBundleArgs; supplies the conversation id and mtNos that go into the update
     * command.
     */
    private FtspImConversationVO mConversation;
    private CancelableEditText mEditGroupChatTitle;
    private TextView mTitleLengthTv;
    private TextView mSubmitButtonTv;

    @Override
    protected boolean checkBundleArgs(@Nullable Bundle extras) {
        if (extras == null) {
            return false;
        }
        mConversation = extras.getParcelable("conversation");
        return mConversation != null;
    }

    @Override
    protected void onCreateOk(@Nullable Bundle savedInstanceState) {
        mEditGroupChatTitle = (CancelableEditText) findViewById(R.id.edit_group_chat_title);
        mTitleLengthTv = (TextView) findViewById(R.id.title_length_tv);
        // Matches the empty field at start; onContentChanged rewrites it on every edit.
        mTitleLengthTv.setText("0/20");
        // Rejects any insertion containing whitespace and caps the title at 20 characters.
        mEditGroupChatTitle.addInputFilters(new NoSpaceInputFilter(20));
        mEditGroupChatTitle.setContentChangeListener(this);
        // 自动弹出输入法
        mEditGroupChatTitle.focus(true);
    }

    @Override
    protected void setTitleBar(TitleBar titleBar) {
        titleBar.setTitle("群聊名称");
        mSubmitButtonTv = (TextView) titleBar.addAction(new TitleBar.Action() {
            @Override
            public String getText() {
                return "完成";
            }

            @Override
            public int getDrawable() {
                return 0;
            }

            @Override
            public void performAction(@NonNull View view) {
                // The action is disabled while the field is empty, so this check stops an empty
                // title from being sent.
                if (view.isEnabled()) {
                    Intent intent = new Intent();
                    intent.setAction("com.calbero.android.common.imp.action.COMMAND");
                    intent.putExtra("conversationId", mConversation.getConversationId());
                    intent.putExtra("mtNos", mConversation.getMtNos());
                    intent.putExtra("subject", mEditGroupChatTitle.getText());
                    // handleXmppCommandExecuteFinish matches this same command string to recognise
                    // the reply to this request.
                    intent.putExtra("cmd", "com.calbero.android.common.imp.command.updateconversation");
                    ImpService.sendToServiceHandler(intent);
                }
            }

            @Override
            public View getCustomView() {
                return null;
            }
        });
        // Starts disabled with colour C3 because the field starts empty; onContentChanged switches
        // it to A1 once text exists.
        mSubmitButtonTv.setEnabled(false);
        mSubmitButtonTv.setTextColor(ContextCompat.getColor(this, R.color.C3));
    }

    /**
     * Runs on the main thread and handles only the update-conversation command. On
     * "command_success" with a non-null conversation, it copies the result bundle plus cmd,
     * finishState and message into a RESULT_OK intent and finishes. A success without a
     * conversation, or any other state except "disconnected", does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void handleXmppCommandExecuteFinish(ImEventMessage.XmppCommandExecuteFinish event) {
        FtspLog.error("接收到广播 by EventBus：com.calbero.android.common.imp.action.XMPP_COMMAND_EXECUTE_FINISH");
        String cmd = event.cmd;
        String finishState = event.finishState;
        String message = event.message;
        Bundle result = event.bundle;
        if (cmd.equals("com.calbero.android.common.imp.command.updateconversation")) {
            if (finishState.equals("command_success")) {
                FtspImConversationVO updatedConversation = result.getParcelable("conversation");
                if (updatedConversation != null) {
                    Intent intent = new Intent("com.calbero.android.common.imp.action.XMPP_COMMAND_EXECUTE_FINISH");
                    // Copying the whole bundle passes the updated "conversation" extra on to the
                    // caller.
                    intent.putExtras(result);
                    intent.putExtra("cmd", cmd);
                    intent.putExtra("finishState", finishState);
                    intent.putExtra("message", message);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            } else if (StringUtils.equals("disconnected", finishState)) {
                toastMessage(R.string.no_net_available);
            }
        }
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_edit_group_chat_title;
    }

    @Override
    public void onContentChanged(CharSequence s, int start, int before, int count) {
        String content = s.toString();
        int size;
        int letterCount = 0;
        int digitCount = 0;
        int otherCount = 0;
        for (int i = 0; i < content.length(); i++) {
            char c = content.charAt(i);
            if (c >= '0' && c <= '9') {
                digitCount++;
            } else if (c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z') {
                letterCount++;
            } else {
                otherCount++;
            }
        }
        size = letterCount + digitCount + otherCount;
        mTitleLengthTv.setText(String.format("%s/20", size));
        if (size == 0) {
            mSubmitButtonTv.setEnabled(false);
            mSubmitButtonTv.setTextColor(ContextCompat.getColor(EditGroupChatTitleActivity.this, R.color.C3));
        } else {
            mSubmitButtonTv.setEnabled(true);
            mSubmitButtonTv.setTextColor(ContextCompat.getColor(EditGroupChatTitleActivity.this, R.color.A1));
        }
    }

    /**
     * Rejects the whole insertion if any inserted character is whitespace, because returning ""
     * replaces the inserted text with nothing. Pasting "a b" therefore adds nothing at all.
     * Otherwise LengthFilter trims the insertion so the total stays within max.
     */
    private class NoSpaceInputFilter extends InputFilter.LengthFilter {

        NoSpaceInputFilter(int max) {
            super(max);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                if (Character.isWhitespace(source.charAt(i))) {
                    return "";
                }
            }
            return super.filter(source, start, end, dest, dstart, dend);
        }
    }
}
