package standin.handlers;

import com.google.gson.JsonObject;

import standin.ApiHandler;
import standin.Reply;
import standin.Request;
import standin.Store;

/**
 * Stand-in backend (not the real server): the paths of SdpJcglApi. Table "zjxx" holds the
 * agencies (FtspZjZjxxBean fields); a staff user names its agency in zjZjxxId.
 */
public class SdpJcglHandler extends ApiHandler {

    @Override
    protected void register() {
        on("/sdp/jcgl/zjjggl/findbyuserid", this::findByUserId);
        on("/sdp/jcgl/yhgl/resetpwd", this::resetPwd);
    }

    /**
     * Changes a user's password: with the old password when one is sent, without it only at the
     * first login (loginCount "0", the initial password).
     */
    private Reply resetPwd(Request r) {
        JsonObject user = store.first("users", "id", r.param("resetpwduserId"));
        if (user == null) {
            return Reply.fail(Reply.BIZ_ERROR, "用户不存在");
        }
        String oldPwd = r.param("oldPwd");
        if (oldPwd == null ? !"0".equals(Store.str(user, "loginCount")) : !oldPwd.equals(Store.str(user, "password"))) {
            return Reply.fail(Reply.BIZ_ERROR, oldPwd == null ? "请输入原密码" : "原密码错误");
        }
        setPassword(user, r.param("newPwd"));
        return Reply.ok();
    }

    /** A changed password is no longer the initial one, so the first-login request ends. */
    static void setPassword(JsonObject user, String password) {
        user.addProperty("password", password);
        if ("0".equals(Store.str(user, "loginCount"))) {
            user.addProperty("loginCount", "1");
        }
    }

    private Reply findByUserId(Request r) {
        JsonObject agency = store.first("zjxx", "id", r.userField("zjZjxxId"));
        return agency == null ? Reply.fail(Reply.BIZ_ERROR, "用户不属于任何代理机构") : Reply.ok(agency);
    }
}
