/*
 * Gets the current time from the Date header of a web server's HTTP response and passes it to a
 * registered callback. getNetworkDateTime runs the nested GetNetworkTime use case through the
 * injected UseCaseHandler. That use case opens a connection, reads the response date, falls back
 * to the device clock on an IOException, and reports the result through onSuccess. A callback must
 * be registered with setGetNetworkTimeCallback before getNetworkDateTime is called, or the request
 * is skipped.
 */
package com.calbero.android.ftsp.common.business.repository.service;

import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.architecture.mvp.UseCaseHandler;
import com.calbero.android.ftsp.utils.FtspLog;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;

/**
 * 公共服务（非业务Service）
 */
public class CommonService {
    private UseCaseHandler mUseCaseHandler;
    private GetNetworkTime mGetNetworkTime = new GetNetworkTime();
    /**
     * Read when the result arrives, not when the request starts, so whichever callback is set at
     * that moment receives the date.
     */
    private GetNetworkTimeCallback mCallback;

    public CommonService(UseCaseHandler useCaseHandler) {
        mUseCaseHandler = useCaseHandler;
    }

    /**
     * 设置获取网络时间回调
     * @param callback 回调
     */
    public void setGetNetworkTimeCallback(GetNetworkTimeCallback callback) {
        mCallback = callback;
    }

    /**
     * 获取网络时间
     */
    public void getNetworkDateTime() {
        // With no callback there is no one to receive the date, so no use case is started.
        if (mCallback == null) {
            return;
        }

        mUseCaseHandler.execute(mGetNetworkTime, new GetNetworkTime.RequestValues(), new UseCase.UseCaseCallback<GetNetworkTime.ResponseValue, UseCase.DefaultError>() {
            @Override
            public void onSuccess(GetNetworkTime.ResponseValue response) {
                mCallback.networkDateBack(response.getNetworkDate());
            }

            // Errors are ignored; the use case shown reports only through onSuccess, because it
            // falls back to local time.
            @Override
            public void onError(UseCase.DefaultError error) {
            }
        });
    }

    /**
     * 获取网络时间
     */
    private static class GetNetworkTime extends UseCase<GetNetworkTime.RequestValues, GetNetworkTime.ResponseValue, UseCase.DefaultError> {

        @Override
        protected void executeUseCase(RequestValues requestValues) {
            FtspLog.debug("get network time");
            Date result = null;

            try {
                URL url = new URL("http://www.baidu.com");
                URLConnection connection = url.openConnection();
                // 100 ms connect timeout; a slow connect throws a SocketTimeoutException, which is
                // an IOException, so the catch below handles it and the device clock is used.
                connection.setConnectTimeout(100);
                connection.connect();
                // URLConnection.getDate returns 0 when the response has no Date header, which
                // yields the epoch rather than null, so the device-clock fallback below does not
                // cover that case.
                long date = connection.getDate(); //返回的是1970年1月1日00:00:00 GMT到响应时的毫秒数
                result = new Date(date);
                FtspLog.debug("get network time" + result.getTime());
            } catch (IOException e) {
                FtspLog.error(e.getMessage());
            }

            // result stays null only when the try block threw before assigning it.
            if (result == null) {
                result = new Date();
            }

            getUseCaseCallback().onSuccess(new ResponseValue(result));
        }

        public static final class RequestValues implements UseCase.RequestValues {
            RequestValues() {
            }
        }

        public static final class ResponseValue implements UseCase.ResponseValue {
            private Date mNetworkDate;

            ResponseValue(Date networkDate) {
                mNetworkDate = networkDate;
            }

            public Date getNetworkDate() {
                return mNetworkDate;
            }
        }
    }

    /**
     * 获取网络时间回调
     */
    public interface GetNetworkTimeCallback {
        /**
         * 网络时间返回
         * @param networkDate 返回网络时间
         */
        void networkDateBack(Date networkDate);
    }
}
