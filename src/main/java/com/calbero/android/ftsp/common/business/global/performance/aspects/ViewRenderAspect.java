/*
 * Declares an aspect with no advice, holding only an empty pointcut string constant.
 */
package com.calbero.android.ftsp.common.business.global.performance.aspects;

import org.aspectj.lang.annotation.Aspect;

@Aspect
public class ViewRenderAspect {

    private static final String ACTIVITY_POINTCUT = "";
}
