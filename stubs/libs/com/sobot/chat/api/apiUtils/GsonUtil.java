package com.sobot.chat.api.apiUtils;

import com.sobot.chat.api.model.SobotTransferAction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Stand-in for the Sobot SDK's JSON helper (not served).
 */
public class GsonUtil {

    /** The transfer rules as a JSON array, in list order. */
    public static JSONArray praseList2Json(List<SobotTransferAction> actions) {
        JSONArray array = new JSONArray();
        try {
            for (SobotTransferAction action : actions) {
                JSONObject object = new JSONObject();
                object.put("skillId", action.getSkillId());
                object.put("overflow", action.isOverflow() ? "1" : "0");
                object.put("condition", action.getCondition());
                array.put(object);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return array;
    }
}
