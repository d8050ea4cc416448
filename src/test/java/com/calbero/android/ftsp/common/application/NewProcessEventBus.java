/*
 * Robolectric calls this plugin while it sets up each test's application. It clears EventBus's
 * cached default instance, so the next getDefault builds a fresh bus.
 */
package com.calbero.android.ftsp.common.application;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;

import de.greenrobot.event.EventBus;

/**
 * The host's side of the app's start: on a phone each start is a new process with a new event bus.
 * Robolectric starts the app anew for each test in one class loader, where the bus (a static) would
 * still hold the handler that the test before registered, and registering it again fails at start.
 * This drops that bus before each test. Registered in META-INF/services.
 */
public class NewProcessEventBus implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            // The receiver is null because the field is static; the null value forces a new bus.
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            // If the field lookup fails, setup fails loudly instead of keeping the old bus.
            throw new IllegalStateException(e);
        }
    }
}
