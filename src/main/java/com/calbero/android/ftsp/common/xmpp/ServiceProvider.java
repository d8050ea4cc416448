/*
 * Parses the text body of a <service> element as JSON into an ImServiceInfo and wraps it in a
 * ServiceExtensionElement, the reverse of that element's toXML.
 */
package com.calbero.android.ftsp.common.xmpp;

import com.calbero.android.ftsp.common.bean.im.ImServiceInfo;
import com.calbero.android.ftsp.utils.JsonUtil;
import com.calbero.android.ftsp.utils.StringUtils;

import java.io.IOException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ServiceProvider extends ExtensionElementProvider<ServiceExtensionElement> {
    @Override
    public ServiceExtensionElement parse(XmlPullParser xmlPullParser, int initialDepth) throws XmlPullParserException, IOException, SmackException {
        String serviceJson = xmlPullParser.nextText();
        ImServiceInfo info = null;
        // An empty body skips JSON parsing and yields a default ImServiceInfo, so for example
        // <service></service> produces an element holding a fresh, unpopulated object.
        if (StringUtils.isNotEmpty(serviceJson)) {
            info = JsonUtil.toObject(serviceJson, ImServiceInfo.class);
        } else {
            info = new ImServiceInfo();
        }
        return new ServiceExtensionElement(info);
    }
}
