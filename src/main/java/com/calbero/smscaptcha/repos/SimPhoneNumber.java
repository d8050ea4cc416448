/*
 * Snapshots a SubscriptionInfo's id, display name and reported number. A public field holds the
 * number the confirm screen sets by hand, and SmsRepository stores the object with Gson.
 */
package com.calbero.smscaptcha.repos;

import android.telephony.SubscriptionInfo;

/**
 * A SIM card of the device: the number the card reports, or the one the user typed in when the
 * card reports none.
 */
public class SimPhoneNumber {

    private int subscriptionId;
    private String displayName;
    private String subscriptionInfoNumber;
    public String manuallyPhoneNumber;

    public SimPhoneNumber(SubscriptionInfo info) {
        subscriptionId = info.getSubscriptionId();
        // A null display name becomes "", so labels never show "null".
        displayName = info.getDisplayName() == null ? "" : info.getDisplayName().toString();
        // May be null or empty when the card does not report its number; callers then fall back to
        // manuallyPhoneNumber.
        subscriptionInfoNumber = info.getNumber();
    }

    public int getSubscriptionId() {
        return subscriptionId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getSubscriptionInfoNumber() {
        return subscriptionInfoNumber;
    }
}
