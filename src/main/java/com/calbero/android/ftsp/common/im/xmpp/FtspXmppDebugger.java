/*
 * Smack debugger that sends its connection log lines to Android logcat at debug level under the
 * "SMACK" tag.
 */
package com.calbero.android.ftsp.common.im.xmpp;

import android.util.Log;

import java.io.Reader;
import java.io.Writer;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.debugger.AbstractDebugger;

public class FtspXmppDebugger extends AbstractDebugger {

    public FtspXmppDebugger(final XMPPConnection connection, final Writer writer, final Reader reader) {
        super(connection, writer, reader);
    }

    @Override
    protected void log(String logMessage) {
        Log.d("SMACK", logMessage);
    }
}
