package com.sobot.chat.api.model;

import java.util.Map;

/**
 * Stand-in for Sobot's Information: the settings of a chat (user, custom fields, routing). The
 * stand-in SobotApi opens no chat to apply them to, so they are not kept.
 */
public class Information {
    public void setAppkey(String appkey) {
    }

    public void setUid(String uid) {
    }

    public void setUname(String uname) {
    }

    public void setCustomInfo(Map<String, String> customInfo) {
    }

    public void setCustomerFields(Map<String, String> customerFields) {
    }

    public void setInitModeType(int initModeType) {
    }

    public void setTranReceptionistFlag(int flag) {
    }

    public void setSkillSetId(String skillSetId) {
    }

    public void setTransferAction(String transferAction) {
    }

    public void setShowCloseBtn(boolean showCloseBtn) {
    }

    public void setUseVoice(boolean useVoice) {
    }
}
