/*
 * Loads one page of system messages from the remote message API for a keyword and converts each
 * one into a notification bean for display. The converted list is passed to the callback.
 * Conversion strips escape sequences written as text, parses the status and type strings as
 * integers, serializes the file info to JSON, and stores the send time both raw and converted by
 * TimeUtil. A FtspApiException becomes a DefaultError on the error callback.
 */
package com.calbero.android.ftsp.common.im.domain.usecase;

import android.support.annotation.NonNull;

import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.ftspapi.apis.SapXxzxApi;
import com.calbero.android.ftsp.common.ftspapi.bean.im.ImNotificationBean;
import com.calbero.android.ftsp.common.ftspapi.bean.im.SystemMessage;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;
import com.calbero.android.ftsp.common.im.TimeUtil;
import com.calbero.android.ftsp.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class GetSystemMessagesData
        extends UseCase<GetSystemMessagesData.RequestValues, GetSystemMessagesData.ResponseValue,
        UseCase.DefaultError> {

    private SapXxzxApi sapXxzxApi = new SapXxzxApi();

    @Override
    protected void executeUseCase(RequestValues values) {
        String keyword = values.getKeyword();
        int pageSize = values.getPageSize();
        int pageIndex = values.getPageIndex();

        try {
            // The data list of the API response is converted, and the result keeps the order of
            // that data.
            List<ImNotificationBean> imNotificationBeanList =
                    parse(sapXxzxApi.listMsg(keyword, pageSize, pageIndex).getData());
            getUseCaseCallback().onSuccess(new ResponseValue(imNotificationBeanList));

        } catch (FtspApiException e) {
            getUseCaseCallback().onError(DefaultError.newInstance(e));
        }
    }

    /**
     * 将系统消息转换为通知条目
     */
    @NonNull
    private List<ImNotificationBean> parse(@NonNull List<SystemMessage> systemMessages) {
        // Builds a new list, so an empty input gives an empty result rather than null.
        List<ImNotificationBean> imNotifications = new ArrayList<>();
        for (SystemMessage message : systemMessages) {
            ImNotificationBean notificationBean = new ImNotificationBean();

            String msgDetail = message.getMsgDetail();
            String sendTime = message.getSendTime();

            notificationBean.setId(message.getId());
            notificationBean.setSceneType(message.getSceneType());
            notificationBean.setTitle(message.getMsgTitle());
            // These Java literals match a backslash followed by n or t written as text, not real
            // line breaks or tabs. So detail text a\nb with a visible backslash becomes ab.
            notificationBean.setMessage(msgDetail.replace("\\n", "").replace("\\t", ""));
            // Status and type arrive as strings and must hold decimal integers. Otherwise
            // Integer.parseInt throws NumberFormatException, which the catch in executeUseCase
            // does not handle.
            notificationBean.setStatus(Integer.parseInt(message.getStatus()));
            notificationBean.setType(Integer.parseInt(message.getType()));
            // The file info list is stored as one JSON string produced by JsonUtil.
            notificationBean.setFileInfoList(JsonUtil.toJson(message.getFileInfoList()));
            notificationBean.setYwId(message.getYwId());
            notificationBean.setTime(sendTime);
            // Keeps both the raw send time string and the value TimeUtil.getTime derives from it.
            notificationBean.setTimemillis(TimeUtil.getTime(sendTime));
            imNotifications.add(notificationBean);
        }
        return imNotifications;
    }

    /**
     * Search keyword and paging values, passed straight to listMsg in the order keyword, pageSize,
     * pageIndex.
     */
    public static final class RequestValues implements UseCase.RequestValues {
        private String keyword;
        private int pageSize;
        private int pageIndex;

        public RequestValues(
                @NonNull String keyword,
                @NonNull int pageSize,
                @NonNull int pageIndex) {
            this.keyword = keyword;
            this.pageSize = pageSize;
            this.pageIndex = pageIndex;
        }

        @NonNull
        public String getKeyword() {
            return keyword;
        }

        @NonNull
        public int getPageSize() {
            return pageSize;
        }

        @NonNull
        public int getPageIndex() {
            return pageIndex;
        }

    }

    /**
     * Carries the converted notification beans for one page.
     */
    public static final class ResponseValue implements UseCase.ResponseValue {
        private List<ImNotificationBean> systemMessages;

        public ResponseValue(@NonNull List<ImNotificationBean> systemMessages) {
            this.systemMessages = systemMessages;
        }

        @NonNull
        public List<ImNotificationBean> getSystemMessages() {
            return systemMessages;
        }
    }
}
