/*
 * Rebuilds a ServiceExtensionElement from a <service> element's text. nextText returns that text
 * with XML entities already decoded, so it can go straight to JsonUtil.toObject.
 */
package com.calbero.android.ftsp.common.im.xmpp.provider;

import com.calbero.android.ftsp.common.ftspapi.bean.im.ImServiceInfo;
import com.calbero.android.ftsp.common.im.xmpp.packet.ServiceExtensionElement;
import com.calbero.android.ftsp.utils.JsonUtil;
import com.calbero.android.ftsp.utils.StringUtils;

import java.io.IOException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 描述：第三方服务解析器
 *
 * @ClassName ServiceProvider
 */
public class ServiceProvider extends ExtensionElementProvider<ServiceExtensionElement> {

    @Override
    public ServiceExtensionElement parse(XmlPullParser xmlPullParser, int i) throws XmlPullParserException, IOException, SmackException {
        String json = xmlPullParser.nextText();
        ImServiceInfo imServiceInfo;
        // Empty text yields a default ImServiceInfo rather than being handed to JsonUtil.toObject.
        // Non-empty text has to be JSON that JsonUtil can map onto ImServiceInfo.
        if (StringUtils.isNotEmpty(json)) {
            imServiceInfo = JsonUtil.toObject(json, ImServiceInfo.class);
        } else {
            imServiceInfo = new ImServiceInfo();
        }
        return new ServiceExtensionElement(imServiceInfo);
    }
}
