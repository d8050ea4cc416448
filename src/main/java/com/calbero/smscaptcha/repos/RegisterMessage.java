/*
 * Wraps SubscriptionManager so callers always get a list of active SIM subscriptions, never null
 * and never a SecurityException.
 */
package com.calbero.smscaptcha.repos;

import android.content.Context;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import java.util.Collections;
import java.util.List;

/**
 * Reads the active SIM subscriptions of the device (API 22 and above).
 */
public class RegisterMessage {

    private final SubscriptionManager mSubscriptionManager;

    public RegisterMessage(Context context) {
        // Looked up once; this system service exists from API 22.
        mSubscriptionManager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
    }

    /**
     * @return the active subscriptions, empty without SIM card or without the phone permission
     */
    public List<SubscriptionInfo> getSubscriptionInfos() {
        try {
            List<SubscriptionInfo> list = mSubscriptionManager.getActiveSubscriptionInfoList();
            // A null from the manager, as when no card is active, becomes an immutable empty list.
            return list == null ? Collections.<SubscriptionInfo>emptyList() : list;
        } catch (SecurityException e) {
            LogFileUtils.e("读取SIM卡信息失败: " + e.getMessage());
            return Collections.emptyList();
        }
    }
}
