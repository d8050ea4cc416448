/*
 * Builds one label and one phone input per SIM from PhoneNumberHandler, in list order, so element
 * i of mInputs belongs to element i of mSimPhoneNumbers. On confirm, the typed numbers are written
 * into those objects. The whole list is then saved through the handler's repository before the
 * screen closes.
 */
package com.calbero.smscaptcha.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calbero.smscaptcha.R;
import com.calbero.smscaptcha.handler.PhoneNumberHandler;
import com.calbero.smscaptcha.repos.SimPhoneNumber;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机号确认页面
 * Lets the user type the number of each SIM card that does not report its own, for the heartbeat.
 */
public class SmsPhoneNumberConfirmActivity extends Activity {

    private PhoneNumberHandler mPhoneNumberHandler;
    private List<SimPhoneNumber> mSimPhoneNumbers;
    private final List<EditText> mInputs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_phone_number_confirm);
        mPhoneNumberHandler = new PhoneNumberHandler(this);
        mSimPhoneNumbers = mPhoneNumberHandler.getSimPhoneNumbers();
        LinearLayout container = findViewById(R.id.ll_phone_numbers);
        for (SimPhoneNumber sim : mSimPhoneNumbers) {
            TextView label = new TextView(this);
            label.setText(sim.getDisplayName());
            container.addView(label);
            EditText input = new EditText(this);
            input.setInputType(InputType.TYPE_CLASS_PHONE);
            // A number the card reports wins; otherwise the number typed earlier is shown again.
            input.setText(sim.getSubscriptionInfoNumber() != null && !sim.getSubscriptionInfoNumber().isEmpty()
                    ? sim.getSubscriptionInfoNumber() : sim.manuallyPhoneNumber);
            // Fields holding a number the card reports are locked, and the confirm loop skips
            // them.
            input.setEnabled(sim.getSubscriptionInfoNumber() == null || sim.getSubscriptionInfoNumber().isEmpty());
            container.addView(input);
            mInputs.add(input);
        }
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            for (int i = 0; i < mSimPhoneNumbers.size(); i++) {
                if (mInputs.get(i).isEnabled()) {
                    String number = mInputs.get(i).getText().toString().trim();
                    // Only a length of 11 is checked, after trimming; the first bad field aborts
                    // with a toast.
                    if (number.length() != 11) {
                        Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                        // Returning here skips the save, so numbers already copied into earlier
                        // elements stay in memory only.
                        return;
                    }
                    mSimPhoneNumbers.get(i).manuallyPhoneNumber = number;
                }
            }
            // Saves the entire list, locked entries included, replacing what was stored before.
            mPhoneNumberHandler.getSmsRepository().setSimPhoneNumbers(mSimPhoneNumbers);
            finish();
        });
    }
}
