/*
 * Implements the same FtspZjZjxxDAO contract as the table-backed class but keeps a single bean.
 * The bean is stored as a JSON string under the key KEY_ZJXX, in storage that BaseRepository opens
 * with FILE_NAME. Each insert saves under the same key, so it stands in for the previous value
 * instead of adding a row.
 */
package com.calbero.android.ftsp.common.business.repository.dao.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.JsonParseException;
import com.calbero.android.ftsp.common.architecture.repository.BaseRepository;
import com.calbero.android.ftsp.common.business.repository.dao.FtspZjZjxxDAO;
import com.calbero.android.ftsp.common.ftspapi.bean.zj.FtspZjZjxxBean;
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.JsonUtil;

/**
 * 以 JSON 形式保存 FtspZjZjxxBean 的数据访问实现类
 */
public class FtspZjZjxxRepositoryImpl extends BaseRepository implements FtspZjZjxxDAO {
    private static final String FILE_NAME = "FtspZjZjxxBean";
    private static final String KEY_ZJXX = "zjxx";

    public FtspZjZjxxRepositoryImpl(@NonNull Context context) {
        super(context, FILE_NAME);
    }

    /**
     * Serializes the bean with JsonUtil and returns the result reported by saveObject.
     */
    @Override
    public boolean insertFtspZjZjxx(FtspZjZjxxBean bean) {
        return saveObject(KEY_ZJXX, JsonUtil.toJson(bean));
    }

    /**
     * Reads the stored JSON with "" as the default and parses it into a bean. A JsonParseException
     * is logged and null is returned.
     */
    @Nullable
    @Override
    public FtspZjZjxxBean findFtspZjZjxx() {
        try {
            String json = super.getObject(KEY_ZJXX, "");
            return JsonUtil.toObject(json, FtspZjZjxxBean.class);
        } catch (JsonParseException e) {
            FtspLog.error(e.getMessage());
        }
        return null;
    }

    /**
     * Delegates to clearAll. Any exception is logged with its message and not rethrown.
     */
    @Override
    public void deleteAll() {
        try {
            super.clearAll();
        } catch (Exception e) {
            FtspLog.error(e.getMessage());
        }
    }
}
