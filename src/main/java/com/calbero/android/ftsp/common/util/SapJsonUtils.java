/*
 * Parses API JSON into SapApiBean or SapApiBean4List objects with a typed data field. Both methods
 * build a ParameterizedType whose raw type is toClass and whose arguments are types, and pass it
 * with the wrapper class to JsonUtil.toObject. The list variant retries as a single-object
 * response. The single variant turns any failure into an unsuccessful bean.
 */
package com.calbero.android.ftsp.common.util;

import android.os.Parcelable;

import com.google.gson.JsonSyntaxException;
import com.calbero.android.ftsp.common.ftspapi.bean.SapApiBean;
import com.calbero.android.ftsp.common.ftspapi.bean.SapApiBean4List;
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.JsonUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class SapJsonUtils {
    private SapJsonUtils() {
    }

    public static <T extends Parcelable> SapApiBean4List<T> toSapApiBean4ListWithSpecialHandle(
            String json,
            final Class<T> toClass,
            final Type... types) {
        // Describes toClass parameterized by types, e.g. a class with no types is just that class;
        // the owner type is null because it is not a nested type.
        ParameterizedType type = new ParameterizedType() {
            @Override
            public Type getRawType() {
                return toClass;
            }

            @Override
            public Type[] getActualTypeArguments() {
                return types;
            }

            @Override
            public Type getOwnerType() {
                return null;
            }
        };
        SapApiBean4List<T> sapApiBean;
        // A JsonSyntaxException from the list parse, e.g. when data is an object, leads to the
        // single-object parse below.
        try {
            // 先按 data 为 list 解析。
            sapApiBean = JsonUtil.toObject(json, SapApiBean4List.class, type);
        } catch (JsonSyntaxException e) {
            // data 不是 list 时，按单个对象解析后放入 list。
            SapApiBean<T> apiBean = JsonUtil.toObject(json, SapApiBean.class, type);
            // The single data value becomes a one-element list, and each header field is copied so
            // the result looks like a list response.
            List<T> list = new ArrayList<>();
            list.add(apiBean.getData());
            sapApiBean = new SapApiBean4List<>();
            sapApiBean.setData(list);
            sapApiBean.setErrCode(apiBean.getErrCode());
            sapApiBean.setMessage(apiBean.getMessage());
            sapApiBean.setOperateCode(apiBean.getOperateCode());
            sapApiBean.setSuccess(apiBean.isSuccess());
            sapApiBean.setCreateUser(apiBean.getCreateUser());
            sapApiBean.setId(apiBean.getId());
        }
        return sapApiBean;
    }

    /**
     * 转换 Json 为指定类型，并进行异常捕获处理。
     *
     * @param json    目标数据。
     * @param toClass data 的原始类型。
     * @param types   data 的范型参数。
     * @param <T>     范型支持 Parcelable 。
     * @return 转换后的实例，失败时返回 success 为 false 的实例。
     */
    public static <T extends Parcelable> SapApiBean<T> toSapApiBean(String json,
                                                                    final Class<T> toClass,
                                                                    final Type... types) {
        SapApiBean<T> sapApiBean;
        try {
            sapApiBean = JsonUtil.toObject(json, SapApiBean.class, new ParameterizedType() {
                @Override
                public Type getRawType() {
                    return toClass;
                }

                @Override
                public Type[] getActualTypeArguments() {
                    return types;
                }

                @Override
                public Type getOwnerType() {
                    return null;
                }
            });
        } catch (Exception e) {
            FtspLog.warning(e);
            sapApiBean = new SapApiBean<>();
            sapApiBean.setErrCode(null);
            sapApiBean.setMessage("服务器繁忙");
            sapApiBean.setSuccess(false);
        }
        return sapApiBean;
    }
}
