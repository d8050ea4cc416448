/*
 * Saves the SIM number list as one Gson JSON string in the private "sms_captcha" preferences and
 * reads it back.
 */
package com.calbero.smscaptcha.repos;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the SIM numbers of the SMS helper in its own preferences, as JSON.
 */
public class SmsRepository {

    private static final String PREFS_NAME = "sms_captcha";
    private static final String KEY_SIM_PHONE_NUMBERS = "sim_phone_numbers";

    private final SharedPreferences mPreferences;
    private final Gson mGson = new Gson();

    public SmsRepository(Context context) {
        mPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * @return the stored numbers; an empty list that callers may fill
     */
    public List<SimPhoneNumber> getSimPhoneNumbers() {
        String json = mPreferences.getString(KEY_SIM_PHONE_NUMBERS, "");
        // An empty string, the default when nothing was saved, skips Gson. The anonymous TypeToken
        // subclass carries the List element type, which erasure would otherwise lose.
        List<SimPhoneNumber> list = json.isEmpty() ? null
                : mGson.<List<SimPhoneNumber>>fromJson(json, new TypeToken<List<SimPhoneNumber>>() {
        }.getType());
        // Gson gives null for the JSON text null, which also ends up as a new mutable list.
        return list == null ? new ArrayList<>() : list;
    }

    public void setSimPhoneNumbers(List<SimPhoneNumber> list) {
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        mPreferences.edit().putString(KEY_SIM_PHONE_NUMBERS, mGson.toJson(list)).apply();
    }
}
