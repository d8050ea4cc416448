/*
 * Contract for a messages fragment that registers listeners told the unread count whenever it is
 * updated.
 */
package com.calbero.android.ftsp.common.message;

public interface MessagesMainFragment {

    interface OnUnreadCountUpdatedListener {
        void onUnreadCountResult(int unreadCount);
    }

    void addOnUnreadCountUpdatedListener(OnUnreadCountUpdatedListener l);

}
