/*
 * Supplies the device's SIM phone numbers, preferring the list stored in SmsRepository. When that
 * list is empty on API 22+, it builds entries from RegisterMessage subscription infos and saves
 * them, so later calls return the stored list. Below API 22 it always returns an empty list.
 */
package com.calbero.smscaptcha.handler;

import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;

import com.calbero.smscaptcha.repos.RegisterMessage;
import com.calbero.smscaptcha.repos.SimPhoneNumber;
import com.calbero.smscaptcha.repos.SmsRepository;

import java.util.Collections;
import java.util.List;

public class PhoneNumberHandler {

    private final RegisterMessage mPhoneNumberUtil;
    private final SmsRepository mSmsRepository;

    public PhoneNumberHandler(Context context) {
        // The subscription-based reader is only created on API 22+, where SubscriptionInfo exists;
        // otherwise the field stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            mPhoneNumberUtil = new RegisterMessage(context);
        } else {
            mPhoneNumberUtil = null;
        }
        mSmsRepository = new SmsRepository(context);
    }

    /**
     * Synchronized so concurrent callers do not both rebuild and save the list.
     */
    public synchronized List<SimPhoneNumber> getSimPhoneNumbers() {
        List<SimPhoneNumber> list = mSmsRepository.getSimPhoneNumbers();
        // A stored list is returned as is; subscriptions are not re-read while it holds entries.
        if (list.size() > 0) {
            return list;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (mPhoneNumberUtil == null) {
                return Collections.emptyList();
            }
            List<SubscriptionInfo> infoList = mPhoneNumberUtil.getSubscriptionInfos();
            for (SubscriptionInfo info :
                    infoList) {
                // Entries are appended to the list returned by the repository, which is then
                // saved.
                list.add(new SimPhoneNumber(info));
            }
            // If no subscription is found, the empty list is saved and the next call scans again.
            mSmsRepository.setSimPhoneNumbers(list);
        } else {
            return Collections.emptyList();
        }
        return list;
    }


    public SmsRepository getSmsRepository() {
        return mSmsRepository;
    }
}
