/*
 * Keeps two static registries, filled once in the static initializer. One finds the mapper for an
 * outgoing message by its type, and the other finds the mapper for an incoming extension element
 * by name and namespace. The same mapper instance sits in both maps, and the shown mappers keep no
 * fields, so sharing them is harmless. TextMessageMapper is registered only by type and has no
 * element key.
 */
package com.calbero.android.ftsp.common.im.client;

import android.support.annotation.NonNull;

import com.calbero.android.ftsp.common.ftspapi.bean.im.ImMessage;
import com.calbero.android.ftsp.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class ImpMapperFactory {
    private static final Map<String, ImpMapper> MESSAGE_TYPE_MAPPER = new HashMap<>();

    /**
     * Keys take the form elementName + "_" + namespace, as getMapper(String, String) builds them.
     */
    private static final Map<String, ImpMapper> ELEMENT_NAME_NAMESPACE_MAPPER = new HashMap<>();

    static {
        TextMessageMapper textMessageMapper = new TextMessageMapper();
        ServiceInfoMessageMapper serviceInfoMapper = new ServiceInfoMessageMapper();
        AudioMessageMapper audioMapper = new AudioMessageMapper();
        ImageMessageMapper imageMapper = new ImageMessageMapper();

        MESSAGE_TYPE_MAPPER.put(ImMessage.TEXT_MESSAGE_TYPE, textMessageMapper);
        MESSAGE_TYPE_MAPPER.put(ImMessage.SERVICE_INFO_MESSAGE_TYPE, serviceInfoMapper);
        MESSAGE_TYPE_MAPPER.put(ImMessage.AUDIO_MESSAGE_TYPE, audioMapper);
        MESSAGE_TYPE_MAPPER.put(ImMessage.IMAGE_MESSAGE_TYPE, imageMapper);

        ELEMENT_NAME_NAMESPACE_MAPPER.put("service_jabber:client", serviceInfoMapper);
        ELEMENT_NAME_NAMESPACE_MAPPER.put("voice_jabber:client", audioMapper);
        ELEMENT_NAME_NAMESPACE_MAPPER.put("img_jabber:client", imageMapper);
    }

    /**
     * Throws a RuntimeException for input that StringUtils.isEmpty rejects. An unregistered type
     * returns null, so callers must check the result.
     */
    public static ImpMapper getMapper(@NonNull String messageType) {
        if (StringUtils.isEmpty(messageType)) {
            throw new RuntimeException("messageType can not be null");
        }
        return MESSAGE_TYPE_MAPPER.get(messageType);
    }

    public static ImpMapper getMapper(@NonNull String elementName, @NonNull String namespace) {
        if (StringUtils.isEmpty(elementName) || StringUtils.isEmpty(namespace)) {
            throw new RuntimeException("elementName or nameSpace can not be null");
        }
        // For example, "img" and "jabber:client" form "img_jabber:client" and return imageMapper,
        // while an unregistered pair such as a text element returns null.
        return ELEMENT_NAME_NAMESPACE_MAPPER.get(elementName + "_" + namespace);
    }
}
