/*
 * Marker event type with no data and only a no-argument constructor.
 */
package com.calbero.smscaptcha.event;

public class NativePhoneNumberMissingEvent {

    public NativePhoneNumberMissingEvent() {
    }

}
