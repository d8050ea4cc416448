package standin.handlers;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Random;

import standin.ApiHandler;
import standin.Reply;
import standin.Request;
import standin.Store;

/**
 * Stand-in backend (not the real server): the app-update files beside the api (GET
 * /download/FtspAndroidClientForProxy.json and .apk). Table "appVersions": the published versions,
 * the last row is the current one ({version, content, enforced, compatVersion, apkSize}). The apk is
 * not a real package: its bytes are computed from the version (apkSize of them), and a Range
 * request gets the rest from the given offset. /standin/appversion/publish?version=..[&compatVersion=..]
 * adds a version, as a release would.
 */
public class AppUpdateHandler extends ApiHandler {

    @Override
    protected void register() {
        open("/download/FtspAndroidClientForProxy.json", r -> Reply.bytes(versionJson().toString()
                .getBytes(StandardCharsets.UTF_8), "text/plain;charset=utf-8"));
        open("/download/FtspAndroidClientForProxy.apk", r -> Reply.range(apk(),
                r.header("Range"), "application/vnd.android.package-archive"));
        open("/standin/appversion/publish", this::publish);
    }

    private JsonObject current() {
        List<JsonObject> versions = store.rows("appVersions");
        return versions.get(versions.size() - 1);
    }

    private JsonObject versionJson() {
        JsonObject json = new JsonObject();
        for (String field : new String[]{"version", "content", "compatVersion"}) {
            json.addProperty(field, Store.str(current(), field));
        }
        json.addProperty("enforced", current().get("enforced").getAsBoolean());
        return json;
    }

    private byte[] apk() {
        byte[] bytes = new byte[current().get("apkSize").getAsInt()];
        new Random(Store.str(current(), "version").hashCode()).nextBytes(bytes);
        return bytes;
    }

    private Reply publish(Request r) {
        JsonObject row = current().deepCopy();
        row.remove("id");
        row.addProperty("version", r.param("version"));
        row.addProperty("compatVersion", r.param("compatVersion", Store.str(row, "compatVersion")));
        store.insert("appVersions", row);
        return Reply.ok();
    }
}
