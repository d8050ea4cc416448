/*
 * Carries ywId, sceneType and link of a tapped repository push to EventBus subscribers; the public
 * fields are filled by the constructor, and toString gives a readable form for logs.
 */
package com.calbero.android.ftsp.common.business.push;

/**
 * 推送消息的数据实体
 */

public class PushEventMessage {
    public String ywid;
    public String sceneType;
    public String link;

    public PushEventMessage(String ywid, String sceneType, String link) {
        this.ywid = ywid;
        this.sceneType = sceneType;
        this.link = link;
    }

    @Override
    public String toString() {
        return "PushEventMessage{" +
                "ywid='" + ywid + '\'' +
                ", sceneType='" + sceneType + '\'' +
                ", link='" + link + '\'' +
                '}';
    }
}
