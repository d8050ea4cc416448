/*
 * Posts notification taps to the default EventBus: fireEvent builds a NotificationClickEvent with
 * sceneType, tab and ywId, and the package-private constructor makes fireEvent the way code
 * outside the package creates one.
 */
package com.calbero.android.ftsp.common.business.push;

import de.greenrobot.event.EventBus;

public class PushNotificationEvent {

    /**
     * 当用户点击了通知，发出此事件，业务模块根据Type进行对应的操作。
     */
    public static class NotificationClickEvent {
        public String sceneType;
        public String tab;
        public String ywId;

        NotificationClickEvent(String sceneType, String tab, String ywId) {
            this.sceneType = sceneType;
            this.tab = tab;
            this.ywId = ywId;
        }

        public static void fireEvent(String type, String tab, String ywId) {
            EventBus.getDefault().post(new NotificationClickEvent(type, tab, ywId));
        }
    }
}
