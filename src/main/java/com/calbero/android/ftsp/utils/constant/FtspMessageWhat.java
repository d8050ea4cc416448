/*
 * Holds the integer codes for Handler message what fields used by IM code; 2 and 3 are not
 * assigned here, and the private constructor blocks instances.
 */
package com.calbero.android.ftsp.utils.constant;

/**
 * Handler 消息代码分配表
 */
public final class FtspMessageWhat {
    
    /**
     * IM
     */
    public static final int IM_GETCONVERSATIONLIST = 1;
    public static final int IM_GETCONVERSATIONLOG = 4;
    public static final int IM_RESEND = 5;
    
    private FtspMessageWhat() {
        
    }
    
}
