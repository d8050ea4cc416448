/*
 * Registered under an ARouter route, it lists each SIM with the number the helper would report and
 * opens the confirm screen from a button.
 */
package com.calbero.smscaptcha.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.calbero.smscaptcha.R;
import com.calbero.smscaptcha.handler.PhoneNumberHandler;
import com.calbero.smscaptcha.repos.SimPhoneNumber;

/**
 * 申报助手设置页面
 * Shows the SIM numbers the helper reports, and opens the screen where missing ones are typed in.
 */
@Route(path = "/sms/preference")
public class SmsServicePreferenceActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_service_preference);
        findViewById(R.id.btn_confirm_phone_number).setOnClickListener(v ->
                startActivity(new Intent(this, SmsPhoneNumberConfirmActivity.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        StringBuilder numbers = new StringBuilder();
        // Rebuilt in onResume, so returning from the confirm screen shows the numbers just
        // entered. With no SIM the loop adds nothing, and the empty builder selects the no-SIM
        // text.
        for (SimPhoneNumber sim : new PhoneNumberHandler(this).getSimPhoneNumbers()) {
            String number = sim.getSubscriptionInfoNumber();
            if (number == null || number.isEmpty()) {
                // Order of preference: the number the card reports, then the typed one, then a
                // not-confirmed label.
                number = sim.manuallyPhoneNumber == null ? "未确认" : sim.manuallyPhoneNumber;
            }
            numbers.append(sim.getDisplayName()).append(": ").append(number).append('\n');
        }
        ((TextView) findViewById(R.id.tv_phone_numbers)).setText(numbers.length() == 0 ? "未检测到SIM卡" : numbers);
    }
}
