/*
 * Carries the customer and routing settings to the chat screen as a Serializable extra; in this
 * stub only the name, custom info and transfer action can be read back.
 */
package com.sobot.chat.api.model;

import java.io.Serializable;
import java.util.Map;

/**
 * Stand-in for the Sobot SDK's chat settings (not served): who the customer is and how the chat
 * is routed.
 */
public class Information implements Serializable {

    private String appkey;
    private String uid;
    private String uname;
    private Map<String, String> customInfo;
    private Map<String, String> customerFields;
    private int initModeType;
    private int tranReceptionistFlag;
    private String skillSetId;
    private String transferAction;
    private boolean showCloseBtn;
    private boolean useVoice;

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public Map<String, String> getCustomInfo() {
        return customInfo;
    }

    public void setCustomInfo(Map<String, String> customInfo) {
        this.customInfo = customInfo;
    }

    public void setCustomerFields(Map<String, String> customerFields) {
        this.customerFields = customerFields;
    }

    public void setInitModeType(int initModeType) {
        this.initModeType = initModeType;
    }

    public void setTranReceptionistFlag(int tranReceptionistFlag) {
        this.tranReceptionistFlag = tranReceptionistFlag;
    }

    public void setSkillSetId(String skillSetId) {
        this.skillSetId = skillSetId;
    }

    public String getTransferAction() {
        return transferAction;
    }

    public void setTransferAction(String transferAction) {
        this.transferAction = transferAction;
    }

    public void setShowCloseBtn(boolean showCloseBtn) {
        this.showCloseBtn = showCloseBtn;
    }

    public void setUseVoice(boolean useVoice) {
        this.useVoice = useVoice;
    }
}
