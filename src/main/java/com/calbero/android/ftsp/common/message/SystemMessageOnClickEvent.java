/*
 * Event object pairing a clicked notification item with a scene type string; both public fields
 * start as null.
 */
package com.calbero.android.ftsp.common.message;

import com.calbero.android.ftsp.common.ftspapi.bean.im.ImNotificationBean;

public class SystemMessageOnClickEvent {

    public ImNotificationBean mItem;

    public String mSceneType;

}
