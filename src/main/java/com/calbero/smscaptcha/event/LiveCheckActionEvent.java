/*
 * Event posted on the EventBus for each heartbeat check, carrying a standby flag, an interruption
 * code and a reason; the defaults are standby true, code 0 and an empty reason.
 */
package com.calbero.smscaptcha.event;

public class LiveCheckActionEvent {

    public static LiveCheckActionEvent DEFAULT = new LiveCheckActionEvent();

    public static int INTERRUPTION_NEED_LOGIN = 1;

    public static int INTERRUPTION_PHONE_NUMBER_CONFIRM_REQUIRED = 2;

    public LiveCheckActionEvent() {
    }

    public LiveCheckActionEvent(boolean isStandby, String reason) {
        this.isStandby = isStandby;
        this.reason = reason;
    }

    boolean isStandby = true;
    int interruptionCode = 0;
    String reason = "";

}
