package com.calbero.android.ftsp.common.architecture.repository;

import android.content.Context;
import android.support.annotation.NonNull;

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
 * <p>
 * 数据仓库
 * 以轻量级的方式存储数据
 * 目前使用 SharePreference
 */

public class BaseRepository {
    private Context mContext;
    private String mFileName;

    public BaseRepository(@NonNull Context context, @NonNull String fileName) {
        mContext = context;
        mFileName = fileName;
    }

    /**
     * The list is stored as one JSON string under key. Any serialization or storage exception is
     * logged and reported as false.
     */
    public <T> boolean saveList(@NonNull String key, @NonNull List<T> list) {
        try {
            SPUtils.put(mContext, mFileName, key, JsonUtil.toJson(list));
        } catch (Exception e) {
            FtspLog.error(e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * 如果 String 为空，此方法默认返回一个 T 类型的空 List
     *
     * @param key 由调用方定义 key 在各自实现的 Repository 类中，方便维护
     * @return
     */
    @NonNull
    public <T> List<T> getList(@NonNull String key, Class<T> clazz) {
        // Starts empty, so callers never receive null, even when the key is absent or parsing
        // fails.
        List<T> list = new ArrayList<>();
        try {
            // 并不需要处理如果 String 不为空，却无法反序列方法，如果无法反序列化，
            // 说明存在的 data 是在错误的序列化下传入的。
            // 那应该在序列化数据的接口中解决这个问题  <T> boolean saveList(@NonNull String key, @NonNull List<T> list);
            String listStr = (String) SPUtils.get(mContext, mFileName, key, "");
            // A missing key reads back as "", so nothing is parsed.
            if (StringUtils.isNotEmpty(listStr)) {
                // Only a JsonParseException is caught below. A ClassCastException from a
                // non-string stored value propagates.
                list = JsonUtil.toList(listStr, clazz);
            }
        } catch (JsonParseException jsonParseException) {
            FtspLog.error(jsonParseException.getMessage());
        }
        return list;
    }

    public <T> boolean saveObject(@NonNull String key, @NonNull T object) {
        try {
            SPUtils.put(mContext, mFileName, key, JsonUtil.toJson(object));
        } catch (Exception e) {
            FtspLog.error(e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * 注意，用了泛型作为参数
     * 反序列化使用的 Type 取自 defaultObject 所属的类，
     * 所以序列化和反序列化的 Type 应该始终保持一致，否则会得到意想不到的对象
     *
     * @param key
     * @param defaultObject
     * @param <T>
     * @return
     */
    @NonNull
    public <T> T getObject(@NonNull String key, T defaultObject) {
        T object = defaultObject;
        try {
            String objectStr = (String) SPUtils.get(mContext, mFileName, key, "");
            if (StringUtils.isNotEmpty(objectStr)) {
                // The target class is defaultObject's class. A null defaultObject throws
                // NullPointerException here.
                object = JsonUtil.<T>toObject(objectStr, (Class<T>) defaultObject.getClass());
            }
        } catch (JsonParseException jsonParseException) {
            FtspLog.error(jsonParseException.getMessage());
        }
        return object;
    }

    /**
     * Removes every key in this repository's file, not just the ones saved by this instance.
     */
    public void clearAll() {
        SPUtils.clear(mContext, mFileName);
    }

    /**
     * 通过反射, 获得Class定义中声明的父类的泛型参数的类型, 得到此类实际的类型
     * 如BuyerServiceBean extends DaoSupport<Buyer>
     *
     * @param clazz
     * @param index
     * @return
     */
    public static Class<Object> getSuperClassGenricType(Class clazz, int index) {

        // With Foo extends Bar<Buyer>, index 0 gives Buyer.class and index 1 gives Object.class.
        // Bar<List<Buyer>> also gives Object.class, because List<Buyer> is a ParameterizedType,
        // not a Class.
        Type genType = clazz.getGenericSuperclass();//得到泛型父类
        //如果没有实现ParameterizedType接口，即不支持泛型，直接返回Object.class
        if (!(genType instanceof ParameterizedType)) {
            // A raw or non-generic superclass has no type arguments to read.
            return Object.class;
        }
        //返回表示此类型实际类型参数的Type对象的数组,数组里放的是对应类型的字节码
        Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
        //当index大于实际类型参数的数组的长度时，即没有对应类型的字节码
        if (index >= params.length || index < 0) {
            return Object.class;
        }
        //如果不是对应类型的字节码
        if (!(params[index] instanceof Class)) {
            return Object.class;
        }
        return (Class<Object>) params[index];
    }
}
