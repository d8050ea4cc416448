/*
 * Pairs each user type with an integer index and a string resource id for its display name.
 */
package com.calbero.android.ftsp.common.base.constant;

import com.calbero.android.ftsp.common.R;

public enum UserType {
    ENTERPRISE(1, R.string.customer),
    AGENT(2, R.string.colleague);

    private int idx;
    private int resName;

    UserType(int idx, int resName) {
        this.idx = idx;
        this.resName = resName;
    }

    /**
     * Linear search over values(); an index that matches no type, such as 3, returns null, so
     * callers must check the result.
     */
    public static UserType get(int idx) {
        for (UserType type : UserType.values()) {
            if (type.getIdx() == idx) {
                return type;
            }
        }
        return null;
    }

    public int getIdx() {
        return idx;
    }

    public int getResName() {
        return resName;
    }
}
