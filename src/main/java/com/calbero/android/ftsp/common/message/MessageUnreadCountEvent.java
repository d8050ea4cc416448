/*
 * Event object carrying an unread message count set by its constructor.
 */
package com.calbero.android.ftsp.common.message;

public class MessageUnreadCountEvent {

    public int mUnreadCount;

    public MessageUnreadCountEvent(int unreadCount) {
        mUnreadCount = unreadCount;
    }
}
