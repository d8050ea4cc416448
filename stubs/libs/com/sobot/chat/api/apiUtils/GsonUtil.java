package com.sobot.chat.api.apiUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.sobot.chat.api.model.SobotTransferAction;

import java.util.List;

/**
 * Stand-in for Sobot's GsonUtil: the transfer actions as a JSON array (by Gson).
 */
public class GsonUtil {
    public static JsonArray praseList2Json(List<SobotTransferAction> actions) {
        return new Gson().toJsonTree(actions).getAsJsonArray();
    }
}
