/*
 * Callback base class that receives a newly created XMPP TCP connection.
 */
package com.calbero.android.ftsp.common.im.xmpp;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;

/**
 * 连接changed事件监听
 */
public abstract class XmppConnectionChangeListener {

    public abstract void newConnection(XMPPTCPConnection connection);

}
