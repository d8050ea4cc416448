/*
 * Parses an imp IQ reply into an ImpDataIQ. Whichever appears first, a response element's text
 * goes into data or a timestamp element's number goes into timestamp. When serialized, the
 * returned anonymous subclass writes version, channel and operation attributes read from the
 * parser, plus an empty request block. parse throws SmackException when neither value was found.
 */
package com.calbero.android.ftsp.common.im.xmpp.provider;

import android.util.Log;

import com.calbero.android.ftsp.common.im.xmpp.packet.ImpDataIQ;

import java.io.IOException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 描述：带数据返回的IQ数据返回解析器，这里只支持两种数据，一种为String类型，一种为long类型，如果还需要更多的类型，可以扩展
 *
 * @ClassName ImpDataProvider
 */
public class ImpDataProvider extends IQProvider<ImpDataIQ> {

    @Override
    public ImpDataIQ parse(final XmlPullParser parser, int initialDepth) throws XmlPullParserException, IOException, SmackException {
        final ImpDataIQ iq = new ImpDataIQ() {
            @Override
            protected IQ.IQChildElementXmlStringBuilder getIQChildElementBuilder(IQ.IQChildElementXmlStringBuilder xml) {
                // These attribute values are fetched from the parser each time the IQ is
                // serialized, not copied during parse.
                xml.attribute("version", parser.getAttributeValue(null, "version"));
                xml.attribute("channel", parser.getAttributeValue(null, "channel"));
                xml.attribute("operation", parser.getAttributeValue(null, "operation"));
                xml.rightAngleBracket();
                xml.append("<request></request>");
                return xml;
            }
        };
        String responseValue = null;
        long timestamp = 0;
        // Skips start tags until the first response or timestamp element, or until the IQ element
        // or the document ends. Only that one value is
        // read before the loop stops.
        while (true) {
            int eventType = parser.next();
            if (eventType == XmlPullParser.START_TAG) {
                String ele = parser.getName();
                if (ele.equals("response")) {
                    // next moves from the start tag onto its text, which getText then returns.
                    parser.next();
                    responseValue = parser.getText();
                } else if (ele.equals("timestamp")) {
                    parser.next();
                    try {
                        // A non-numeric value such as abc is logged and leaves timestamp at 0.
                        timestamp = Long.parseLong(parser.getText());
                    } catch (NumberFormatException e) {
                        Log.e("ImpDataProvider", e.getMessage());
                    }
                } else {
                    continue;
                }
                break;
            } else if ((eventType == XmlPullParser.END_TAG && parser.getDepth() == initialDepth)
                    || eventType == XmlPullParser.END_DOCUMENT) {
                break;
            }
        }
        // Zero counts as absent. A lone <timestamp>0</timestamp>, or a timestamp that fails to
        // parse, leads to this exception, while <response>ok</response> returns data ok with
        // timestamp 0.
        if (null == responseValue && 0 == timestamp) {
            throw new SmackException("错误");
        }
        iq.setData(responseValue);
        iq.setTimestamp(timestamp);
        return iq;
    }

}
