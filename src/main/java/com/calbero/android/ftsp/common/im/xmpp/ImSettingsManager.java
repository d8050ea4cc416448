/*
 * Caches the app's IM settings in memory. Final fields hold connection parameters read once from
 * string resources, while the mutable fields are reloaded from the preferences file by
 * importPreferences. A single instance, created by getSettingsManager, registers a change
 * listener, so changes to the file trigger a reload and OnPreferencesUpdated. OnPreferencesUpdated
 * notifies the backup service, raises the shared connectionSettingsObsolete flag for
 * connection-related keys, and reapplies the locale when the language key changes.
 */
package com.calbero.android.ftsp.common.im.xmpp;

import android.app.backup.BackupManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.im.xmpp.tools.Tools;
import com.calbero.android.ftsp.utils.FtspLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One process-wide cache over the "FTSP_CALBERO" preferences file; the fields mirror stored values
 * and are reloaded on every change.
 */
public class ImSettingsManager {
    private static ImSettingsManager sImSettingsManager;
    /**
     * Keys whose change sets connectionSettingsObsolete: setToken writes "token" and raises the
     * flag, while setUserName writes "userName" and does not.
     */
    private static final String[] mXMPPConnectionSettings = {"mtNo", "token",
            "notifiedAddress", "locale", "manuallySpecifyServerSettings"};
    private final SharedPreferences mSharedPreferences;
    private final Context mContext;
    private final List<String> mProtectedSettings = new ArrayList<>();


    public final String impServerHost;
    public final String impServiceName;
    public final String impPort;
    public final String impResource;
    public final boolean impEncrypt;
    public final String impEncryptKey;
    public final String impEncryptOffset;

    /**
     * 指定XMPP渠道
     */
    private String mConnectionResource;

    public void setImpChannel(String impChannelParam) {
        this.mConnectionResource  = impChannelParam;
    }

    public String getImpChannel() {
        return mConnectionResource;
    }

    /**
     * 保存认证信息
     *
     * @param mtNoParam
     * @param tokenParam
     * @param userNameParam
     */
    public void initImpAuthenticated(String mtNoParam, String tokenParam, String userNameParam) {
        FtspLog.debug("initImpAuthenticated - mtNo = " + mtNoParam);
        // The token value itself is kept out of the log.
        FtspLog.debug("initImpAuthenticated - token updated");
        FtspLog.debug("initImpAuthenticated - userName = " + userNameParam);

        setMtNo(mtNoParam);
        setToken(tokenParam);
        setUserName(userNameParam);
    }

    private String _mtNo;

    public String getMtNo() {
        return _mtNo;
    }

    public void setMtNo(String mtNo) {
        _mtNo = saveSetting("mtNo", mtNo);
    }

    private String _token;

    public String getToken() {
        return _token;
    }

    public void setToken(String token) {
        _token = saveSetting("token", token);
    }

    /**
     * importPreferences does not load this key, so getUserName returns null until setUserName runs
     * in this process.
     */
    private String _userName;

    public String getUserName() {
        return _userName;
    }

    public void setUserName(String userName) {
        _userName = saveSetting("userName", userName);
    }

    private ImSettingsManager(Context context) {
        this.mContext = context;
        this.mSharedPreferences = mContext.getSharedPreferences("FTSP_CALBERO", Context.MODE_PRIVATE);

        mProtectedSettings.add("impServerHost");
        mProtectedSettings.add("impServerPort");
        mProtectedSettings.add("notifiedAddress");
        mProtectedSettings.add("mtNo");
        mProtectedSettings.add("manuallySpecifyServerSettings");

        mProtectedSettings.add("impServiceName");
        mProtectedSettings.add("token");

        // A missing resource yields "" through getString(Context, int), and for impEncrypt
        // Boolean.parseBoolean("") then gives false.
        impServerHost = getString(context, R.string.ftsp_im_host);
        impServiceName = getString(context, R.string.ftsp_im_server_name);
        impPort = getString(context, R.string.ftsp_im_port);
        impResource = getString(context, R.string.ftsp_im_resource);
        impEncrypt = Boolean.parseBoolean(getString(context, R.string.ftsp_im_encrypt));
        impEncryptKey = getString(context, R.string.ftsp_im_encrypt_key);
        impEncryptOffset = getString(context, R.string.ftsp_im_encrypt_offset);

        // A failed load is logged rather than thrown so the instance is still built; fields not
        // yet assigned keep their initial values.
        try {
            importPreferences();
        } catch (Exception e) {
            FtspLog.error("Failed to load settings", e);
        }
        // Instance field initializers run before this body, so the listener is already non-null;
        // holding it in a field of this long-lived instance keeps it reachable, since
        // SharedPreferences holds registered listeners only weakly.
        mSharedPreferences.registerOnSharedPreferenceChangeListener(mSharedPreferenceChangeListener);
    }

    public ArrayStringSetting getNotifiedAddresses() {
        return _notifiedAddresses;
    }

    private String getString(Context context, int resourceId) {
        String resourceStr = "";
        try {
            resourceStr = context.getString(resourceId);
        } catch (Exception e) {
            FtspLog.error("获取资源错误", e);
        }
        return resourceStr;
    }

    /**
     * The first call creates the instance and keeps that call's Context; later calls ignore their
     * argument and return the same object.
     */
    public static ImSettingsManager getSettingsManager(Context context) {
        if (sImSettingsManager == null) {
            sImSettingsManager = new ImSettingsManager(context);
        }

        return sImSettingsManager;
    }

    public SharedPreferences.Editor getEditor() {
        return mSharedPreferences.edit();
    }


    //*************************************************************************
    // actual accessors

    public int pingIntervalInSec;

    public String displayIconIndex;

    /**
     * Starts true, but importPreferences overwrites it with the stored value or false, so true
     * remains only if loading throws before its last step.
     */
    public boolean debugLog = true;

    public boolean manuallySpecifyServerSettings;

    /**
     * Static and shared process-wide; OnPreferencesUpdated sets it to true and nothing in this
     * class clears it.
     */
    public static boolean connectionSettingsObsolete;

    private ArrayStringSetting _notifiedAddresses = new ArrayStringSetting(
            "notifiedAddress", this);

    public boolean useCompression;


    public Locale locale;

    // methods used to save individual settings

    public Boolean saveSetting(String name, Boolean value) {
        getEditor().putBoolean(name, value).commit();
        OnPreferencesUpdated(name);
        return value;
    }

    /**
     * commit writes synchronously, so the file holds the value before update handling runs;
     * returning the value lets the setters cache it in one statement. The registered listener may
     * also react to the same change and run OnPreferencesUpdated again.
     */
    public String saveSetting(String name, String value) {
        getEditor().putString(name, value).commit();
        OnPreferencesUpdated(name);
        return value;
    }

    public Integer saveSetting(String name, Integer value) {
        getEditor().putInt(name, value).commit();
        OnPreferencesUpdated(name);
        return value;
    }

    // Marks the connection settings as obsolete when one of them changes
    void OnPreferencesUpdated(String key) {
        // BackupManager.dataChanged asks the backup service to schedule a backup; the guard skips
        // it below API 8, where the class does not exist.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            BackupManager mgr = new BackupManager(mContext);
            mgr.dataChanged();
        }
        for (String setting : mXMPPConnectionSettings) {
            if (setting.equals(key))
                connectionSettingsObsolete = true;
        }
        // is the user changing the language preference?
        if (key.equals("locale")) {
            Tools.setLocale(this, mContext);
        }

    }

    /* *
     * Post preference change listener to be alerted when the setting
     * has been modified.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener mSharedPreferenceChangeListener =
            new SharedPreferences.OnSharedPreferenceChangeListener() {
                @Override
                public void onSharedPreferenceChanged(
                        SharedPreferences preferences, String key) {
                    FtspLog.debug("Preferences updated: key=" + key);
                    // get the new value from the store into the live system
                    try {
                        // Reloading first means Tools.setLocale, reached from
                        // OnPreferencesUpdated, sees the new locale field.
                        importPreferences();
                    } catch (Exception e) {
                        FtspLog.error("Failed to load settings", e);
                    }
                    OnPreferencesUpdated(key);
                }
            };

    /**
     * Returns the stored value when the key exists; otherwise writes defaultValue so the key
     * exists on the next read. A ClassCastException means the key holds another type, and the
     * default replaces it.
     */
    private String getString(String key, final String defaultValue) {
        try {
            if (mSharedPreferences.contains(key)) {
                return mSharedPreferences.getString(key, defaultValue);
            } else {
                saveSetting(key, defaultValue);
                return defaultValue;
            }
        } catch (ClassCastException e) {
            FtspLog.error("Failed to retrieve setting " + key, e);

            // recreate the store
            saveSetting(key, defaultValue);
            return defaultValue;
        }
    }

    /**
     * Example: "pingIntervalInSec" stored as the string "600" makes getInt throw
     * ClassCastException, and the entry is rewritten as the int 600.
     */
    private int getInt(String key, final int defaultValue) {
        try {
            if (mSharedPreferences.contains(key)) {
                return mSharedPreferences.getInt(key, defaultValue);
            } else {
                saveSetting(key, defaultValue);
                return defaultValue;
            }
        } catch (ClassCastException e) {
            FtspLog.error("Failed to retrieve setting " + key, e);

            // recreate the store
            saveSetting(key, defaultValue);
            return defaultValue;
        }
    }

    private boolean getBoolean(String key, final boolean defaultValue) {
        try {
            if (mSharedPreferences.contains(key)) {
                return mSharedPreferences.getBoolean(key, defaultValue);
            } else {
                saveSetting(key, defaultValue);
                return defaultValue;
            }
        } catch (ClassCastException e) {
            FtspLog.error("Failed to retrieve setting " + key, e);

            // recreate the store
            saveSetting(key, defaultValue);
            return defaultValue;
        }
    }

    /**
     * Each read may write a missing default through saveSetting, which commits and calls
     * OnPreferencesUpdated. On an empty file, the writes for "mtNo" and
     * "manuallySpecifyServerSettings" therefore also set connectionSettingsObsolete.
     */
    private void importPreferences() {
        pingIntervalInSec = getInt("pingIntervalInSec", 600);
        _mtNo = getString("mtNo", "");
        manuallySpecifyServerSettings = getBoolean("manuallySpecifyServerSettings", false);
        _token = getString("token", "");
        useCompression = getBoolean("useCompression", false);
        displayIconIndex = getString("displayIconIndex", "0");

        // The stored value "default" maps to the device locale; any other value is taken as a
        // language code, for example "zh" gives new Locale("zh").
        String language = getString("locale", "default");
        if (language.equals("default")) {
            locale = Locale.getDefault();
        } else
            locale = new Locale(language);
        debugLog = getBoolean("debugLog", false);
    }
}
