package com.sobot.chat.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.sobot.chat.api.model.Information;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the Sobot SDK's chat screen (not served; no agent answers): it shows the customer
 * information that the chat was started with.
 */
public class SobotChatActivity extends Activity {

    public static final String EXTRA_INFORMATION = "sobot_information";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Information information = (Information) getIntent().getSerializableExtra(EXTRA_INFORMATION);
        StringBuilder text = new StringBuilder("在线客服（替身，无人应答）\n\n");
        text.append(information.getUname()).append('\n');
        if (information.getCustomInfo() != null) {
            for (Map.Entry<String, String> field : new TreeMap<>(information.getCustomInfo()).entrySet()) {
                text.append(field.getKey()).append(": ").append(field.getValue()).append('\n');
            }
        }
        TextView view = new TextView(this);
        view.setPadding(32, 32, 32, 32);
        view.setText(text);
        setContentView(view);
    }
}
