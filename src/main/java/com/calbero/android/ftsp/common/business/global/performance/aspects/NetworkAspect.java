/*
 * Times each execution of the private FtspApiClient.call method and records it as a network log
 * entry. The around advice starts a StopWatch, lets the call run, and stops the watch. It then
 * builds a NetworkInteractive from the first argument as the URL, the formatted start and end
 * times, the status code and the response body length. The entry goes to the debug log and to
 * FtspInfraLogService, and the call's own return value is passed back unchanged. A single instance
 * is created in the static initializer and handed out by aspectOf.
 */
package com.calbero.android.ftsp.common.business.global.performance.aspects;

import com.calbero.android.ftsp.common.business.global.performance.bean.NetworkInteractive;
import com.calbero.android.ftsp.common.business.global.performance.utils.StopWatch;
import com.calbero.android.ftsp.common.business.repository.service.FtspInfraLogService;
import com.calbero.android.ftsp.common.ftspapi.client.FtspApiClient;
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.StringUtils;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

/**
 * Network Aspect
 *
 */
@Aspect
public class NetworkAspect {

    private static final String FTSP_API_CLIENT_EXECUTE_CALL_METHOD_POINT_CUT = "execution(private com.calbero.android.ftsp.common.ftspapi.client.FtspApiClient.ResponseContent" +
            " com.calbero.android.ftsp.common.ftspapi.client.FtspApiClient.call(..))";

    @Around(FTSP_API_CLIENT_EXECUTE_CALL_METHOD_POINT_CUT)
    public FtspApiClient.ResponseContent onFtspApiClientExecuteCallAround(
            ProceedingJoinPoint joinPoint)
            throws Throwable {
        Object[] parameters = joinPoint.getArgs();

        StopWatch stopWatch = new StopWatch();
        stopWatch.start();
        // If the call throws, the exception propagates before the watch is stopped, and no entry
        // is logged for that request.
        FtspApiClient.ResponseContent responseContent = (FtspApiClient.ResponseContent) joinPoint.proceed();
        stopWatch.stop();

        int httpStatusCode = responseContent.getStatusCode();

        // The first argument of call is taken as the endpoint URL; when StringUtils reports it
        // empty, the response is returned without building a log entry.
        String apiURL = (String) parameters[0];
        if (StringUtils.isEmpty(apiURL)) {
            return responseContent;
        }

        NetworkInteractive networkInteractive = new NetworkInteractive();
        networkInteractive.setApiURL(apiURL);
        networkInteractive.setStartTime(stopWatch.getStartTime());
        networkInteractive.setEndTime(stopWatch.getEndTime());
        networkInteractive.setHttpStatusCode(String.valueOf(httpStatusCode));
        // The error message is always empty here, because only calls that returned a response
        // reach this point.
        networkInteractive.setErrorMessage("");
        // Traffic is the character count of the response body string, not a byte count measured on
        // the connection.
        networkInteractive.setTraffic(String.valueOf(responseContent.getResponseBody().length()));
        FtspLog.debug(networkInteractive.toString());
        FtspInfraLogService.getInstance().logNetworkInteractive(networkInteractive);
        return responseContent;
    }

    // ----------------------------------------------------------------------
    //                           Static Methods
    // ----------------------------------------------------------------------

    public static NetworkAspect ajc$perSingletonInstance = null;


    static {
        // If constructing the instance throws, the cause is kept so aspectOf can report it instead
        // of class loading failing.
        try {
            ajc$postClinit();
        } catch (Throwable e) {
            ajc$initFailureCause = e;
        }
    }

    /**
     * Initialize aspect.
     */
    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new NetworkAspect();
    }

    public static NetworkAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            // Reached only when the static initializer did not create the instance; the stored
            // failure cause is attached.
            throw new NoAspectBoundException("com.calbero.android.ftsp.common.business.global.performance.aspects.NetworkAspect", ajc$initFailureCause);
        } else {
            return ajc$perSingletonInstance;
        }
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    private static Throwable ajc$initFailureCause;
}
