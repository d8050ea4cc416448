/*
 * Logs a business behavior code before any method annotated with UserBehaviorTracking runs. The
 * code is read first from the annotation's string resource id. If that lookup throws
 * NotFoundException or gives an empty string, the annotation's literal code is used instead. Only
 * a non-empty code reaches FtspInfraLogService.logBiz, so an annotation with neither value set
 * logs nothing.
 */
package com.calbero.android.ftsp.common.business.global.performance.aspects;

import android.content.res.Resources;

import com.calbero.android.ftsp.common.application.SysApplication;
import com.calbero.android.ftsp.common.business.global.performance.annotation.UserBehaviorTracking;
import com.calbero.android.ftsp.common.business.repository.service.FtspInfraLogService;
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.StringUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;

@Aspect
public class UserBehaviorTrackingAspect {

    /**
     * The pointcut matches any method execution carrying the annotation and, through argNames,
     * binds that annotation instance to the second parameter.
     */
    @Before(value = "execution(* *(..)) && @annotation(userBehaviorTracking)", argNames = "joinPoint,userBehaviorTracking")
    public void logHandler(JoinPoint joinPoint, UserBehaviorTracking userBehaviorTracking) throws Throwable {
        FtspLog.debug("切入方法的signature = " + joinPoint.getSignature().toString());
        String bizCode = "";

        int strId = userBehaviorTracking.strId();
        try{
            // With the default strId of -1 no resource matches, so getString throws; the stack
            // trace is printed and bizCode stays empty for the fallback.
            bizCode = SysApplication.getInstance().getString(strId);
        }catch (Resources.NotFoundException e){
            e.printStackTrace();
        }

        if(StringUtils.isEmpty(bizCode)){
            bizCode = userBehaviorTracking.code();
        }

        if(StringUtils.isNotEmpty(bizCode)){
            FtspLog.debug("用户行为埋点代码biz code = " + bizCode);
            FtspInfraLogService.getInstance().logBiz(bizCode);
        }
    }
}
