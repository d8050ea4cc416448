/*
 * Holds message types as static nested classes; each exposes public fields set by its constructor,
 * one carrying a refreshed token and one carrying a notice's ywid and message ID.
 */
package com.calbero.android.ftsp.common.business.global.eventbus;

/**
 * description: 使用EventBus 传递的消息定义, 该类下定义消息
 */

public class EventBusMsg {

    /**
     * Token刷新完成
     */
    public static class RefreshTokenMsg {
        public String token;
        public RefreshTokenMsg(String token) {
            this.token = token;
        }
    }

    /**
     * 消息事件
     */
    public static class NoticeEventMsg{
        public String noticeYwid; //消息业务ywid
        public String noticeMsgId; //消息ID
        public NoticeEventMsg(String noticeYwid, String noticeMsgId) {
            this.noticeYwid = noticeYwid;
            this.noticeMsgId = noticeMsgId;
        }
    }

}
