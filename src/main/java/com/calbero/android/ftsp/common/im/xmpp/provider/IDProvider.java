/*
 * Parses an <id> element by taking its whole text content as the id. It calls the constructor
 * directly, so empty text produces an element with an empty id rather than a generated one.
 */
package com.calbero.android.ftsp.common.im.xmpp.provider;

import com.calbero.android.ftsp.common.im.xmpp.packet.IDExtensionElement;

import java.io.IOException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 描述：ID标签解析器
 *
 * @ClassName IDProvider
 */
public class IDProvider extends ExtensionElementProvider<IDExtensionElement> {

    @Override
    public IDExtensionElement parse(XmlPullParser xmlPullParser, int i) throws XmlPullParserException, IOException, SmackException {
        String id = xmlPullParser.nextText();
        return new IDExtensionElement(id);
    }
}
