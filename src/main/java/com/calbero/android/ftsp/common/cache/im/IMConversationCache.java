/*
 * Keeps Smack Chat objects in one static map keyed by string, wrapped by
 * Collections.synchronizedMap so single calls are thread-safe; clear() empties it.
 */
package com.calbero.android.ftsp.common.cache.im;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.jivesoftware.smack.chat.Chat;

/**
 * IM会话缓存
 *
 */
public final class IMConversationCache {

    /** 缓存Map集合 */
    public static final Map<String, Chat> CHATS = Collections.synchronizedMap(new HashMap<String, Chat>());

    /**清空所有缓存*/
    public static void clear() {
        CHATS.clear();
    }
    
    /**
     * Private constructor blocks instances.
     */
    private IMConversationCache() {
        super();
    }
}
