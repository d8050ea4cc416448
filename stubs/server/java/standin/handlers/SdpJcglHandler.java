package standin.handlers;

import com.google.gson.JsonObject;

import standin.ApiHandler;
import standin.Reply;
import standin.Request;

/**
 * Stand-in backend (not the real server): the paths of SdpJcglApi. Table "zjxx" holds the
 * agencies (FtspZjZjxxBean fields); a staff user names its agency in zjZjxxId.
 */
public class SdpJcglHandler extends ApiHandler {

    @Override
    protected void register() {
        on("/sdp/jcgl/zjjggl/findbyuserid", this::findByUserId);
    }

    private Reply findByUserId(Request r) {
        JsonObject agency = store.first("zjxx", "id", r.userField("zjZjxxId"));
        return agency == null ? Reply.fail(Reply.BIZ_ERROR, "用户不属于任何代理机构") : Reply.ok(agency);
    }
}
