/*
 * Smack provider that turns an incoming platform IQ into an ImpDataIQ. It advances the pull parser
 * to the first response element, takes the text right after that element's start tag as the
 * payload string, and throws a SmackException when no text is found. The anonymous subclass gives
 * the returned IQ a child element with version, channel and operation attributes, followed by an
 * empty request element.
 */
package com.calbero.android.ftsp.common.base.im;

import com.calbero.android.ftsp.utils.base.FtspLog;

import java.io.IOException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 平台IQ结果解析器
 */
public class ImpDataProvider extends IQProvider<ImpDataIQ> {

    private final static FtspLog log = FtspLog.getFtspLogInstance(ImpDataProvider.class);

    @Override
    public ImpDataIQ parse(final XmlPullParser parser, int initialDepth) throws XmlPullParserException, IOException,
            SmackException {

        ImpDataIQ impDataIQ = new ImpDataIQ() {

            @Override
            protected IQChildElementXmlStringBuilder getIQChildElementBuilder(
                    final IQChildElementXmlStringBuilder xml) {
                xml.attribute(ImIQConstant.IQ_ATTR_VERSION, parser.getAttributeValue(null, ImIQConstant.IQ_ATTR_VERSION));
                xml.attribute(ImIQConstant.IQ_ATTR_CHANNEL, parser.getAttributeValue(null, ImIQConstant.IQ_ATTR_CHANNEL));
                xml.attribute(ImIQConstant.IQ_ATTR_OPERATION,
                        parser.getAttributeValue(null, ImIQConstant.IQ_ATTR_OPERATION));
                xml.rightAngleBracket();
                xml.append("<request></request>");
                return xml;
            }

        };
        String json = null;

        boolean done = false;
        // Skips ahead to the first response start tag. The loop ends through the break, at the end
        // of the IQ element or document, or on an exception thrown by the parser.
        while (!done) {
            int eventType = parser.next();
            // Only the first response element is used: parser.next() moves to the event after its
            // start tag, and that event's text becomes the payload, so
            // <response>{"a":1}</response> yields the string {"a":1}.
            if (eventType == XmlPullParser.START_TAG && parser.getName().equals("response")) {
                parser.next();
                json = parser.getText();
                break;
            } else if ((eventType == XmlPullParser.END_TAG && parser.getDepth() == initialDepth)
                    || eventType == XmlPullParser.END_DOCUMENT) {
                done = true;
            }
        }

        // json stays null when no response element appears before the IQ ends, or when the event
        // after its start tag gives no text; the exception carries a fixed message.
        if (json == null) {
            throw new SmackException("\u9519\u8bef");
        }

        // The payload is stored unparsed, and turning it into objects is left to whoever reads
        // getData.
        impDataIQ.setData(json);

        return impDataIQ;
    }

}
