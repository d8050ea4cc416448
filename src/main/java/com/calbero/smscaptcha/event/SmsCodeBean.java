/*
 * Holds one received SMS as public mutable fields: its code, sender number, receive time and full
 * text.
 */
package com.calbero.smscaptcha.event;

public class SmsCodeBean {
    public String code;
    public String sendPhone;
    public long receiveTime;
    public String smsContent;

    public SmsCodeBean(String code, String sendPhone, long receiveTime, String smsContent) {
        this.code = code;
        this.sendPhone = sendPhone;
        this.receiveTime = receiveTime;
        this.smsContent = smsContent;
    }
}
