/*
 * Reads an <img> element's original and thumbnail attributes and its text into an
 * ImgExtensionElement.
 */
package com.calbero.android.ftsp.common.im.xmpp.provider;

import com.calbero.android.ftsp.common.im.xmpp.packet.ImgExtensionElement;
import com.calbero.android.ftsp.utils.FtspLog;

import java.io.IOException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 描述：IMG的解析器
 *
 * @ClassName ImgProvider
 */
public class ImgProvider extends ExtensionElementProvider<ImgExtensionElement> {

    @Override
    public ImgExtensionElement parse(XmlPullParser parser, int initialDepth) throws XmlPullParserException, IOException, SmackException {
        FtspLog.debug("parse: initialDepth: " + initialDepth);
        String original = "";
        String thumbnail = "";
        String fileInfoId = "";
        // The fields stay empty strings unless the parser is on an img start tag, and a missing
        // attribute comes back from getAttributeValue as null. The new element applies the
        // constructor's path rules, so a bare original name replaces the parsed thumbnail.
        if (parser.getName().equalsIgnoreCase(ImgExtensionElement.ELEMENT_NAME)) {
            original = parser.getAttributeValue("", ImgExtensionElement.PROPERTY_ORIGINAL);
            thumbnail = parser.getAttributeValue("", ImgExtensionElement.PROPERTY_THUMBNAIL);
            fileInfoId = parser.nextText();
        }
        return new ImgExtensionElement(original, thumbnail, fileInfoId);
    }
}
