/*
 * Parses an imp extension into an ImpExtensionElement by locating its timestamp child and reading
 * the number inside. It throws SmackException when that child is absent, unparseable or zero, so a
 * returned element always has a non-zero timestamp.
 */
package com.calbero.android.ftsp.common.im.xmpp.provider;

import android.util.Log;

import com.calbero.android.ftsp.common.im.xmpp.packet.ImpExtensionElement;

import java.io.IOException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 描述：同步结果结果解析器
 *
 * @ClassName ImpProvider
 */
public class ImpProvider extends ExtensionElementProvider<ImpExtensionElement> {

    @Override
    public ImpExtensionElement parse(XmlPullParser parser, int initialDepth) throws XmlPullParserException, IOException, SmackException {

        // Advances past every event until the timestamp start tag or the element's end is reached.
        while (true) {
            int eventType = parser.next();
            if (eventType == XmlPullParser.START_TAG && parser.getName().equals(ImpExtensionElement.PROPERTY_ORIGINAL)) {
                break;
            }
            if (eventType == XmlPullParser.END_DOCUMENT
                    || (eventType == XmlPullParser.END_TAG && parser.getDepth() == initialDepth)) {
                throw new SmackException("错误");
            }
        }
        // Steps from the timestamp start tag onto its text, so <timestamp>42</timestamp> yields
        // 42.
        parser.next();
        long timestamp = 0;
        try {
            timestamp = Long.parseLong(parser.getText());
        } catch (NumberFormatException e) {
            Log.e("ImpDataProvider", e.getMessage());
        }
        // A parse failure leaves 0 and is rejected here together with a literal 0.
        if (0 == timestamp) {
            throw new SmackException("错误");
        }
        return new ImpExtensionElement(timestamp);
    }
}
