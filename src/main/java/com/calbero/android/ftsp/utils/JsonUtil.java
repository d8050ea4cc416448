/*
 * Converts through one shared Gson instance. The two toObject methods describe a generic type to
 * Gson by building a ParameterizedType from a raw class and its arguments. toList builds the List
 * type with TypeToken.
 */
package com.calbero.android.ftsp.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Reader;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson conversions. {@code toObject(json, Raw.class, A.class, B.class)} reads Raw&lt;A, B&gt;.
 */
public final class JsonUtil {

    /**
     * One shared instance; Gson instances are thread-safe, so all callers use it at once.
     */
    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T toObject(String json, Class<T> clazz, Type... typeArguments) {
        // toObject(json, Page.class, Item.class) reads Page<Item>. With no type arguments, the
        // class alone is the target type.
        return GSON.fromJson(json, type(clazz, typeArguments));
    }

    public static <T> T toObject(Reader json, Class<T> clazz, Type... typeArguments) {
        return GSON.fromJson(json, type(clazz, typeArguments));
    }

    /**
     * An empty list for empty input.
     */
    public static <T> List<T> toList(String json, Class<T> clazz) {
        // Covers null as well as "", so callers never get null for missing input.
        if (StringUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        return GSON.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }

    private static Type type(final Class<?> raw, final Type... typeArguments) {
        if (typeArguments == null || typeArguments.length == 0) {
            // Null or empty arguments give the raw class itself, a plain non-generic target.
            return raw;
        }
        return new ParameterizedType() {
            @Override
            public Type[] getActualTypeArguments() {
                return typeArguments;
            }

            @Override
            public Type getRawType() {
                return raw;
            }

            @Override
            public Type getOwnerType() {
                // No owner type, so the raw class is described as a top-level class.
                return null;
            }
        };
    }
}
