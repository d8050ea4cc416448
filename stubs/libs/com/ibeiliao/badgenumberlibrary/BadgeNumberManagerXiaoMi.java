package com.ibeiliao.badgenumberlibrary;

import android.app.Notification;

/**
 * Stand-in for the badge library's BadgeNumberManagerXiaoMi (not served): the badge number goes on
 * the notification itself, as its number.
 */
public class BadgeNumberManagerXiaoMi {
    public static void setBadgeNumber(Notification notification, int number) {
        if (notification != null) {
            notification.number = number;
        }
    }
}
