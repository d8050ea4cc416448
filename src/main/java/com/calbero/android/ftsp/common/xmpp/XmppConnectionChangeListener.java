/*
 * Callback contract that subclasses implement to be handed a new XMPPTCPConnection.
 */
package com.calbero.android.ftsp.common.xmpp;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;

public abstract class XmppConnectionChangeListener {
    public abstract void newConnection(XMPPTCPConnection connection);
}
