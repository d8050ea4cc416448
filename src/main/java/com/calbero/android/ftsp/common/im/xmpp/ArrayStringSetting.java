/*
 * Stores a setting name and the ImSettingsManager it belongs to. Both are final, so the pair is
 * fixed at construction.
 */
package com.calbero.android.ftsp.common.im.xmpp;

/**
 * A list-of-strings setting of ImSettingsManager, stored under its name.
 */
public class ArrayStringSetting {

    private final String mName;
    private final ImSettingsManager mSettings;

    public ArrayStringSetting(String name, ImSettingsManager settings) {
        mName = name;
        mSettings = settings;
    }
}
