/*
 * Describes a voice message as a <voice> element with a length attribute in seconds, a path
 * attribute under /skin/sap/, and the file info id as text. The constructor turns a bare name into
 * an .mp3 path and toXML writes the element out escaped. VoiceProvider reads the same attributes
 * back, so parsed values go through the constructor again.
 */
package com.calbero.android.ftsp.common.im.xmpp.packet;

import com.calbero.android.ftsp.utils.StringUtils;

import java.util.Locale;

import org.jivesoftware.smack.packet.DefaultExtensionElement;

/**
 * 描述：实现语音消息的ExtensionElement
 *
 * @ClassName VoiceExtensionElement
 */
public class VoiceExtensionElement extends DefaultExtensionElement {

    public static final String ELEMENT_NAME = "voice";

    public static final String ELEMENT_NAMESPACE = "jabber:client";

    private static final String PATH_FORMAT = "/skin/sap/%s.mp3";

    /**
     * 语音路径
     */
    private String path;
    /**
     * 文件信息ID
     */
    private String fileInfoId;
    /**
     * 语音长度(秒)
     */
    private int length;

    public static final String PROPERTY_PATH = "path";
    public static final String PROPERTY_LENGTH = "length";

    public VoiceExtensionElement(String path, String fileInfoId, int length) {
        super(ELEMENT_NAME, ELEMENT_NAMESPACE);
        // Only a non-empty value that already starts with /skin/sap/ is kept; anything else is
        // formatted. So abc becomes /skin/sap/abc.mp3, an empty string becomes /skin/sap/.mp3, and
        // null becomes /skin/sap/null.mp3.
        if(StringUtils.isNotEmpty(path) && path.startsWith("/skin/sap/")){
            this.path = path;
        } else {
            this.path = String.format(Locale.ENGLISH, PATH_FORMAT, path);
        }
        this.fileInfoId = fileInfoId;
        this.length = length;
    }

    public static VoiceExtensionElement newInstance(String path, String fileInfoId, int length) {
        return new VoiceExtensionElement(path, fileInfoId, length);
    }

    @Override
    public String getNamespace() {
        return ELEMENT_NAMESPACE;
    }

    @Override
    public String getElementName() {
        return ELEMENT_NAME;
    }

    @Override
    public CharSequence toXML() {
        // length is an int and is appended without escaping. path and fileInfoId are escaped, and
        // a null fileInfoId is written as the text null.
        return new StringBuilder().append("<").append(ELEMENT_NAME).append(" ")//分隔标签名和属性
                .append(PROPERTY_LENGTH).append("=\"").append(length).append("\"")
                .append(" ")//分隔属性
                .append(PROPERTY_PATH).append("=\"").append(escapeXml(path)).append("\"")
                .append(">")//标签闭合
                .append(escapeXml(fileInfoId)).append("</").append(ELEMENT_NAME).append(">");//内容和闭标签
    }

    /**
     * Replaces & before the other characters so that the entities it adds are not escaped twice.
     */
    private static String escapeXml(Object value) {
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    /**
     * 获取语音路径
     *
     * @return details
     */
    public String getPath() {
        return path;
    }

    /**
     * 获取文件信息ID
     *
     * @return details
     */
    public String getFileInfoId() {
        return fileInfoId;
    }

    /**
     * 获取语音长度(秒)
     *
     * @return details
     */
    public int getLength() {
        return length;
    }
}
