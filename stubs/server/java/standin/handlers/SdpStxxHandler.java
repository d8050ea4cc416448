package standin.handlers;

import com.google.gson.JsonObject;

import standin.ApiHandler;
import standin.Reply;
import standin.Request;

/**
 * Stand-in backend (not the real server): the paths of SdpStxxApi. The app's log texts go to
 * table "logs".
 */
public class SdpStxxHandler extends ApiHandler {

    @Override
    protected void register() {
        on("/sdp/stxx/jcxx/insertlog", this::insertLog);
    }

    private Reply insertLog(Request r) {
        String log = r.param("log");
        if (log == null) {
            return Reply.fail(Reply.BIZ_ERROR, "日志为空");
        }
        JsonObject row = new JsonObject();
        row.addProperty("userId", r.userField("id"));
        row.addProperty("log", log);
        row.addProperty("time", System.currentTimeMillis());
        store.insert("logs", row);
        return Reply.ok();
    }
}
