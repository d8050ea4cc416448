/*
 * Shadows Settings.Secure so a missing ANDROID_ID reads as a fixed id. Every other setting, and
 * any ANDROID_ID a test stores, passes through unchanged.
 */
package com.calbero.android.ftsp.common.application;

import android.content.ContentResolver;
import android.provider.Settings;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSettings;

/**
 * The host's side of the app's start: a phone has its ANDROID_ID secure setting before any app
 * starts, and the app reads it at start (GlobalEventHandler, through AppUtil.getDeviceID);
 * Robolectric's settings start without it, so this answers a fixed one while none is set.
 * Registered for every run in robolectric.properties.
 */
@Implements(value = Settings.Secure.class)
public class ShadowSecureSettings extends ShadowSettings.ShadowSecure {
    @Implementation
    protected static String getStringForUser(ContentResolver resolver, String name, int userHandle) {
        // The parent shadow's static read returns the stored value, or null when none is set.
        String value = ShadowSettings.ShadowSecure.getStringForUser(resolver, name, userHandle);
        return value == null && Settings.Secure.ANDROID_ID.equals(name) ? "0123456789abcdef" : value;
    }

    @Implementation
    protected static String getString(ContentResolver resolver, String name) {
        // Goes through getStringForUser with user 0, so both entry points share the substitution.
        return getStringForUser(resolver, name, 0);
    }
}
