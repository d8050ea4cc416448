/*
 * Reads a <voice> element's path and length attributes and its text into a VoiceExtensionElement,
 * whose constructor applies its path rule again.
 */
package com.calbero.android.ftsp.common.im.xmpp.provider;

import android.util.Log;

import com.calbero.android.ftsp.common.im.xmpp.packet.VoiceExtensionElement;

import java.io.IOException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 描述：Voice解析器
 *
 * @ClassName VoiceProvider
 */
public class VoiceProvider extends ExtensionElementProvider<VoiceExtensionElement> {

    private static final String TAG = "VoiceProvider";

    @Override
    public VoiceExtensionElement parse(XmlPullParser parser, int initialDepth) throws XmlPullParserException, IOException, SmackException {
        Log.d(TAG, "parse: initialDepth: " + initialDepth);
        String path = "";
        String fileInfoId = "";
        int length = 0;
        // The values stay at their defaults unless the parser is on a voice start tag. A missing
        // or non-numeric length attribute makes Integer.parseInt throw NumberFormatException out
        // of parse. A missing path arrives as null and becomes /skin/sap/null.mp3 in the
        // constructor.
        if (parser.getName().equalsIgnoreCase(VoiceExtensionElement.ELEMENT_NAME)) {
            path = parser.getAttributeValue("", VoiceExtensionElement.PROPERTY_PATH);
            length = Integer.parseInt(parser.getAttributeValue("", VoiceExtensionElement.PROPERTY_LENGTH));
            fileInfoId = parser.nextText();
        }
        return new VoiceExtensionElement(path, fileInfoId, length);
    }
}
