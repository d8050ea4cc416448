/*
 * Base class for repositories that keep values as JSON strings in one SharedPreferences file,
 * fixed per instance by mFileName. Subclasses call the protected save methods, which turn a value
 * into JSON with JsonUtil and write it under a key through SPUtils. The get methods read it back.
 * They treat an empty string as "nothing stored" and return the caller's default. They log a JSON
 * parse error and return the default too. Deleting writes an empty string instead of removing the
 * key, which the getters then read as absent.
 */
package com.calbero.android.ftsp.common.business.repository.sharedpreference;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.JsonUtil;
import com.calbero.android.ftsp.utils.SPUtils;
import com.calbero.android.ftsp.utils.StringUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据仓储实现类基类。
 * <p>
 * 数据以JSON形式保存在名为mFileName的SharedPreferences文件中。
 */
public class BaseDataRepos {

    private Context mContext;
    private String mFileName;

    public BaseDataRepos(Context context, String fileName) {
        this.mContext = context;
        this.mFileName = fileName;
    }

    /**
     * Returns the class given as type argument number index of clazz's direct generic superclass.
     * For class A extends B<String>, index 0 gives String.class and index 1 gives Object.class.
     * Object.class is also the result when the superclass has no type arguments, or when the
     * argument is a type variable or a parameterized type and not a plain Class.
     */
    private static Class<Object> getSuperClassGenricType(Class clazz, int index) {
        Type genType = clazz.getGenericSuperclass();
        if (!(genType instanceof ParameterizedType)) {
            return Object.class;
        }
        Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
        if (index >= params.length || index < 0) {
            return Object.class;
        }
        if (!(params[index] instanceof Class)) {
            return Object.class;
        }
        return (Class) params[index];
    }

    /**
     * Any exception during serialization or writing is logged and turned into false.
     */
    protected <T> boolean saveList(String key, List<T> list) {
        try {
            SPUtils.put(mContext, mFileName, key, JsonUtil.toJson(list));
            return true;
        } catch (Exception e) {
            FtspLog.error(e.getMessage());
            return false;
        }
    }

    /**
     * Returns a new empty list when the key holds nothing. Only JsonParseException is caught here;
     * other runtime exceptions reach the caller.
     */
    protected <T> List<T> getList(String key, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        try {
            String json = (String) SPUtils.get(mContext, mFileName, key, "");
            if (StringUtils.isNotEmpty(json)) {
                list = JsonUtil.toList(json, clazz);
            }
        } catch (JsonParseException e) {
            FtspLog.error(e.getMessage());
        }
        return list;
    }

    protected <T> boolean saveObject(String key, T object) {
        try {
            SPUtils.put(mContext, mFileName, key, JsonUtil.toJson(object));
            return true;
        } catch (Exception e) {
            FtspLog.error(e.getMessage());
            return false;
        }
    }

    /**
     * The default value also supplies the target class, so it cannot be null. It is returned as it
     * is when nothing is stored or the JSON fails to parse.
     */
    protected <T> T getObject(String key, T object) {
        try {
            String json = (String) SPUtils.get(mContext, mFileName, key, "");
            if (StringUtils.isNotEmpty(json)) {
                // object must be non-null here. Its class is the target type.
                object = (T) JsonUtil.toObject(json, object.getClass());
            }
        } catch (JsonParseException e) {
            FtspLog.error(e.getMessage());
        }
        return object;
    }

    /**
     * Takes the target class explicitly, so the default here may be null.
     */
    protected <T> T getObject(String key, Class<T> clazz, T object) {
        try {
            String json = (String) SPUtils.get(mContext, mFileName, key, "");
            if (StringUtils.isNotEmpty(json)) {
                object = JsonUtil.toObject(json, clazz);
            }
        } catch (JsonParseException e) {
            FtspLog.error(e.getMessage());
        }
        return object;
    }

    /**
     * Writing "" instead of removing the key makes the getters return their default for this key.
     */
    protected void deleteObject(String key) {
        SPUtils.put(mContext, mFileName, key, "");
    }

    /**
     * Removes every key in this repository's file, not only the keys one subclass wrote.
     */
    protected void clearAll() {
        SPUtils.clear(mContext, mFileName);
    }

}
