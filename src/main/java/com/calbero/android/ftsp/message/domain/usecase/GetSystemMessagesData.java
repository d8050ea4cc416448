/*
 * Fetches one page of system messages from the remote API and maps each SystemMessage into an
 * ImNotificationBean for display. The keyword, page size and page index pass straight through to
 * listMsg, the returned list is converted in order, and the callback receives either the mapped
 * list or a DefaultError wrapping the API failure.
 */
package com.calbero.android.ftsp.message.domain.usecase;

import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.ftspapi.apis.SapXxzxApi;
import com.calbero.android.ftsp.common.ftspapi.bean.im.ImNotificationBean;
import com.calbero.android.ftsp.common.ftspapi.bean.im.SystemMessage;
import com.calbero.android.ftsp.common.ftspapi.exceptions.FtspApiException;
import com.calbero.android.ftsp.common.util.TimeUtil;
import com.calbero.android.ftsp.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class GetSystemMessagesData extends UseCase<GetSystemMessagesData.RequestValues, GetSystemMessagesData.ResponseValue,
        UseCase.DefaultError> {

    private SapXxzxApi sapXxzxApi;

    public GetSystemMessagesData() {
        sapXxzxApi = new SapXxzxApi();
    }

    @Override
    protected void executeUseCase(RequestValues values) {
        String keyword = values.getKeyword();
        int pageSize = values.getPageSize();
        int pageIndex = values.getPageIndex();

        try {
            // The data list inside the response wrapper is converted before success is reported.
            List<ImNotificationBean> data = parse(sapXxzxApi.listMsg(keyword, pageSize, pageIndex).getData());
            getUseCaseCallback().onSuccess(new ResponseValue(data));
        } catch (FtspApiException e) {
            getUseCaseCallback().onError(DefaultError.newInstance(e));
        }
    }

    private List<ImNotificationBean> parse(List<SystemMessage> systemMessageList) {

        // Sized to the source list, so the result keeps the same count and order.
        List<ImNotificationBean> results = new ArrayList<>(systemMessageList.size());

        for (SystemMessage item : systemMessageList) {
            ImNotificationBean bean = new ImNotificationBean();

            String msgDetail = item.getMsgDetail();
            String time = item.getSendTime();

            bean.setId(item.getId());
            bean.setSceneType(item.getSceneType());
            bean.setTitle(item.getMsgTitle());
            // Removes the two-character sequences backslash-n and backslash-t as they appear in
            // the text, not real newline or tab characters; for example "a\nb" written with a
            // literal backslash becomes "ab".
            bean.setMessage(msgDetail.replace("\\n", "").replace("\\t", ""));
            // Status and type arrive as strings and are parsed to int.
            bean.setStatus(Integer.parseInt(item.getStatus()));
            bean.setType(Integer.parseInt(item.getType()));
            // The attachment list is stored as a JSON string.
            bean.setFileInfoList(JsonUtil.toJson(item.getFileInfoList()));
            bean.setYwId(item.getYwId());
            bean.setTime(time);
            // Both the raw send time string and its millisecond value from TimeUtil.getTime are
            // kept.
            bean.setTimemillis(TimeUtil.getTime(time));

            results.add(bean);
        }

        return results;
    }

    public static final class ResponseValue implements UseCase.ResponseValue {

        private List<ImNotificationBean> systemMessages;

        public ResponseValue(List<ImNotificationBean> systemMessages) {
            this.systemMessages = systemMessages;
        }

        public List<ImNotificationBean> getSystemMessages() {
            return systemMessages;
        }
    }

    /**
     * Page size and index are passed to listMsg exactly as given; no bounds are checked here.
     */
    public static final class RequestValues implements UseCase.RequestValues {

        private String keyword;

        private int pageSize;

        private int pageIndex;

        public RequestValues(String keyword, int pageSize, int pageIndex) {
            this.keyword = keyword;
            this.pageSize = pageSize;
            this.pageIndex = pageIndex;
        }

        public String getKeyword() {
            return keyword;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getPageIndex() {
            return pageIndex;
        }
    }
}
