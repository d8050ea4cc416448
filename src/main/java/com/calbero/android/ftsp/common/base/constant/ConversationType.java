/*
 * Two conversation kinds, message and notification, each carrying a numeric index and a display
 * name; get maps an index back to its constant.
 */
package com.calbero.android.ftsp.common.base.constant;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.utils.application.SysApplication;

/**
 * 通知或消息
 */
public enum ConversationType {
    MESSAGE(0, R.string.message), NOTIFICATION(1, R.string.notification);

    private int idx;

    private String name;

    /**
     * The name is read from string resources when the enum class is first loaded, so
     * SysApplication must be ready before any constant is used, and the name stays in the locale
     * active at that moment.
     */
    private ConversationType(int idx, int resName) {
        this.idx = idx;
        this.name = SysApplication.getInstance().getResources().getString(resName);
    }

    public int getIdx() {
        return idx;
    }

    public String getName() {
        return name;
    }

    /**
     * 根据下标索引获取
     * 
     * @param idx
     * @return
     */
    public static ConversationType get(int idx) {
        // Linear scan: get(1) returns NOTIFICATION, and any other index such as 2 returns null.
        for (ConversationType applyType : ConversationType.values()) {
            if (applyType.getIdx() == idx) {
                return applyType;
            }
        }
        return null;
    }
}
