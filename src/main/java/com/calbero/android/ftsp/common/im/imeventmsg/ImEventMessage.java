/*
 * Holds the payload classes for instant messaging events, each a static nested class whose type
 * alone identifies the event. Marker classes such as ReconnectConflict carry no data. The others
 * expose public mutable fields, and since none defines a constructor, the sender fills these in
 * directly after creating the object. Each toString override renders every field on one line.
 */
package com.calbero.android.ftsp.common.im.imeventmsg;

import android.os.Bundle;

import com.calbero.android.ftsp.common.ftspapi.bean.im.ImMessage;
import com.calbero.android.ftsp.common.ftspapi.bean.im.ImNotificationBean;

/**
 * 即时通讯的一些Eventbus 消息
 */

public class ImEventMessage {


    /**
     * 登陆冲突事件
     */
    public static class ReconnectConflict{};

    /**
     * 登陆验证不通过事件
     */
    public static class ReconnectNotAuthorized{};

    /**
     * channel变化
     */
    public static class XmppConnectionChanged{
        /**
         * oldState and newState are raw ints, and this class declares no constants for them, so
         * their meaning comes from whoever fills the event.
         */
        public int oldState;
        public int newState;
        public String currentAction;
        //额外信息
        public boolean isSecureConnection;
        public boolean isUsingCompression;

        @Override
        public String toString() {
            return "XmppConnectionChanged{" +
                    "oldState=" + oldState +
                    ", newState=" + newState +
                    ", currentAction='" + currentAction + '\'' +
                    ", isSecureConnection=" + isSecureConnection +
                    ", isUsingCompression=" + isUsingCompression +
                    '}';
        }
    }

    /**
     * 执行完命令
     */
    public static class XmppCommandExecuteFinish{
        /**
         * All four fields stay null until the sender assigns them, and toString prints "null" for
         * any field left unset.
         */
        public String cmd;
        public String finishState;
        public String message;
        public Bundle bundle;

        @Override
        public String toString() {
            return "XmppCommandExecuteFinish{" +
                    "bundle=" + bundle +
                    ", cmd='" + cmd + '\'' +
                    ", finishState='" + finishState + '\'' +
                    ", message='" + message + '\'' +
                    '}';
        }
    }

    /**
     * 公司名称或者用户信息发生改变时
     */
    public static class AccountInfoChanged{}

    /**
     * 接收到系统推送消息时
     */
    public static class  SystemNotificationWithSceneType{
        public String mSceneType;
        /**
         * mSceneType is carried separately from mItem, so a receiver can branch on the scene
         * without reading the notification bean.
         */
        public ImNotificationBean mItem;

        @Override
        public String toString() {
            return "SystemNotificationWithSceneType{" +
                    "mSceneType='" + mSceneType + '\'' +
                    ", mItem=" + mItem +
                    '}';
        }
    }

    /**
     * 收到消息时
     */
    public static  class MessageNotice{
        public ImMessage mImMessage;

        @Override
        public String toString() {
            // The output is prefixed with "MessageNoticeBroadcastReceiver{" rather than the class
            // name, so that is the text to look for in printed events.
            return "MessageNoticeBroadcastReceiver{" +
                    "mImMessage=" + mImMessage +
                    '}';
        }
    }


}
