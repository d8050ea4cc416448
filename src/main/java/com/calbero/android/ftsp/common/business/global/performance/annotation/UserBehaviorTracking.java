package com.calbero.android.ftsp.common.business.global.performance.annotation;

import android.support.annotation.StringRes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用户行为埋点的注解 code表示使用biz日志code来标识当前的行为.
 */

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface UserBehaviorTracking {

    /**
     * 如果不能通过string.xml获取bizCode，就通过注解中来获取.
     */
    String code() default "";

    /**
     * 通过string资源id来获取bizcode.
     */
    @StringRes
    int strId() default -1;

}
