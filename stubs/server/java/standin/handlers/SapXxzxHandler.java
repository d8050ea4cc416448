package standin.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import standin.ApiHandler;
import standin.Reply;
import standin.Request;
import standin.Store;

/**
 * Stand-in backend (not the real server): the paths of SapXxzxApi, the system messages of the
 * logged-in user. Table "messages": userId, msgTitle, msgDetail, sendTime (yyyy-MM-dd HH:mm:ss),
 * sceneType, status ("1" unread, "2" read), type, ywId, fileInfoList. Rows come from the seed and
 * from {@link #send}, which the other handlers call when their actions notify a user.
 */
public class SapXxzxHandler extends ApiHandler {

    static final String TABLE = "messages";
    static final String UNREAD = "1";
    static final String READ = "2";

    @Override
    protected void register() {
        on("/sap/xxzx/xxzx/listmsg", this::listMsg);
        on("/sap/xxzx/xxzx/countmsgbyqyzid", r -> Reply.ok(messagesOf(r, r.param("status")).size()));
        on("/sap/xxzx/xxzx/updatemsgzt", this::updateMsgZt);
    }

    /** Newest first; a keyword keeps the messages whose title or text holds it. */
    private Reply listMsg(Request r) {
        String keyword = r.param("keyword");
        List<JsonObject> rows = messagesOf(r, null);
        if (keyword != null) {
            rows.removeIf(m -> !(text(m, "msgTitle") + text(m, "msgDetail")).contains(keyword));
        }
        return Reply.page(rows, r.intParam("pageIndex", 1), r.intParam("pageSize", 10));
    }

    /** Marks the user's message read; the data is how many messages went from unread to read. */
    private Reply updateMsgZt(Request r) {
        JsonObject message = store.first(TABLE, "id", r.param("msgId"));
        if (message == null || !r.userField("id").equals(Store.str(message, "userId"))) {
            return Reply.fail(Reply.BIZ_ERROR, "消息不存在");
        }
        int changed = UNREAD.equals(Store.str(message, "status")) ? 1 : 0;
        message.addProperty("status", READ);
        return Reply.ok(changed);
    }

    private List<JsonObject> messagesOf(Request r, String status) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject message : store.where(TABLE, "userId", r.userField("id"))) {
            if (status == null || status.equals(Store.str(message, "status"))) {
                rows.add(message);
            }
        }
        rows.sort(Comparator.comparing((JsonObject m) -> text(m, "sendTime")).reversed());
        return rows;
    }

    private static String text(JsonObject row, String field) {
        String value = Store.str(row, field);
        return value == null ? "" : value;
    }

    /**
     * Sends an unread message to a user, stamped now. sceneType tells the app what a tap opens
     * (e.g. "42" a field task, whose ywId is "taskId,taskFwsxId").
     */
    public static JsonObject send(Store store, String userId, String sceneType, String title, String detail,
                                  String ywId) {
        JsonObject message = new JsonObject();
        message.addProperty("userId", userId);
        message.addProperty("msgTitle", title);
        message.addProperty("msgDetail", detail);
        message.addProperty("sendTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date()));
        message.addProperty("sceneType", sceneType);
        message.addProperty("status", UNREAD);
        message.addProperty("type", "1");
        message.addProperty("ywId", ywId);
        message.add("fileInfoList", new JsonArray());
        return store.insert(TABLE, message);
    }
}
