/*
 * Turns the text body of an incoming <id> element into an IDExtensionElement; nextText consumes
 * that text and leaves the parser on the closing tag, and the depth argument is not consulted.
 */
package com.calbero.android.ftsp.common.xmpp;

import java.io.IOException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class IDProvider extends ExtensionElementProvider<IDExtensionElement> {
    @Override
    public IDExtensionElement parse(XmlPullParser xmlPullParser, int i) throws XmlPullParserException, IOException, SmackException {
        String id = xmlPullParser.nextText();
        return new IDExtensionElement(id);
    }
}
