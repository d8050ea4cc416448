/*
 * Splits a ywId of the form "taskId,taskFwsxId[,...]" and returns one of its parts, or null when
 * the id has another form.
 */
package com.calbero.android.ftsp.common.util;

/**
 * Business ids. Since 3.3 the ywId of a field-work task message holds "taskId,taskFwsxId[,...]".
 */
public final class BusinessUtils {

    private BusinessUtils() {
    }

    public static String getTaskIdFromYwIdSinse3_3(String ywId) {
        return part(ywId, 0);
    }

    public static String getWqTaskFwsxIdFromYwIdSinse3_3(String ywId) {
        return part(ywId, 1);
    }

    /**
     * The index-th part, when ywId has 2 or 3 comma-separated parts; else null.
     */
    private static String part(String ywId, int index) {
        if (ywId == null) {
            return null;
        }
        // "12,34" gives "12" and "34"; "12" and "1,2,3,4" give null, and since split drops
        // trailing empty parts "12," gives null too.
        String[] parts = ywId.split(",");
        return parts.length >= 2 && parts.length <= 3 ? parts[index] : null;
    }
}
