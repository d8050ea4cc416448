/*
 * Stores one record as JSON under the key "zjxx" in the preferences file named FtspZjZjxxBean,
 * through BaseDataRepos helpers: insert serializes and saves it, find reads it back and parses it,
 * and deleteAll clears the file.
 */
package com.calbero.android.ftsp.common.business.repository.sharedpreference.impl;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.BaseDataRepos;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.ZjxxDataRepos;
import com.calbero.android.ftsp.common.ftspapi.bean.zj.FtspZjZjxxBean;
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.JsonUtil;

public class ZjxxDataReposImpl extends BaseDataRepos implements ZjxxDataRepos {
    private static final String FILE_NAME = "FtspZjZjxxBean";
    private static final String KEY_ZJXX = "zjxx";

    public ZjxxDataReposImpl(Context context) {
        super(context, FILE_NAME);
    }


    @Override
    public boolean insertFtspZjZjxx(FtspZjZjxxBean ftspZjZjxx) {
        // A single key means each insert replaces the previous record; the result is whatever
        // saveObject reports.
        final String json = JsonUtil.toJson(ftspZjZjxx);
        return this.saveObject(KEY_ZJXX, json);
    }

    @Override
    public FtspZjZjxxBean findFtspZjZjxx() {
        final String json = getObject(KEY_ZJXX, "");
        try {
            // Parse failures are logged and yield null, which isBillShown treats as not allowed.
            return JsonUtil.toObject(json, FtspZjZjxxBean.class);
        } catch (JsonParseException e) {
            FtspLog.error(e.getMessage());
        }
        return null;
    }

    @Override
    public void deleteAll() {
        try {
            // Exceptions from clearAll are logged and not rethrown, so callers cannot tell whether
            // the clear happened.
            this.clearAll();
        } catch (Exception e) {
            FtspLog.error(e.getMessage());
        }
    }
}
