package standin.handlers;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

import standin.ApiHandler;
import standin.Reply;
import standin.Request;
import standin.Store;

/**
 * Stand-in backend (not the real server): the paths of SdpWjxxApi (files). An upload keeps its
 * bytes in the store and its FtspApiFileInfo fields in table "files"; a download answers the
 * bytes of an uploaded file, else of the class-path resource standin/files/&lt;id&gt; (seeded files).
 * The thumbnail (isSlt=1) of a stand-in file is the file itself.
 */
public class SdpWjxxHandler extends ApiHandler {

    @Override
    protected void register() {
        on("/sdp/wjxx/wjgl/upload", this::upload);
        on("/sdp/wjxx/wjgl/uploadavatar", this::uploadAvatar);
        on("/sdp/wjxx/wjgl/download", this::download);
        open("/sdp/wjxx/wjgl/downloadavatar/", this::downloadAvatar);
    }

    private Reply upload(Request r) {
        JsonObject row = save(r);
        if (row == null) {
            return Reply.fail(Reply.BIZ_ERROR, "没有上传文件");
        }
        JsonObject result = new JsonObject();
        result.addProperty("fileInfoId", Store.str(row, "id"));
        result.addProperty("thumbnailId", Store.str(row, "id"));
        result.addProperty("fileName", Store.str(row, "name"));
        result.addProperty("path", "/sdp/wjxx/wjgl/download?id=" + Store.str(row, "id"));
        return Reply.ok(result);
    }

    /** Saves the picture and makes it the user's avatar. */
    private Reply uploadAvatar(Request r) {
        JsonObject row = save(r);
        if (row == null) {
            return Reply.fail(Reply.BIZ_ERROR, "没有上传文件");
        }
        r.user().addProperty("avatar", Store.str(row, "id"));
        r.user().addProperty("avatarTime", System.currentTimeMillis());
        return Reply.ok();
    }

    private Reply download(Request r) throws IOException {
        return file(r.param("id", ""));
    }

    /**
     * The avatar of the user whose mtNo ends the path (R.string.ftsp_user_avatar_template), with
     * the time it was set as Last-Modified (the app reloads a cached avatar when that changes).
     */
    private Reply downloadAvatar(Request r) throws IOException {
        JsonObject user = store.first("users", "mtNo", r.tail());
        String avatar = Store.str(user, "avatar");
        Reply reply = avatar == null ? Reply.notFound() : file(avatar);
        if (Store.str(user, "avatarTime") != null) {
            reply.header("Last-Modified", DateTimeFormatter.RFC_1123_DATE_TIME.format(
                    Instant.ofEpochMilli(user.get("avatarTime").getAsLong()).atZone(ZoneOffset.UTC)));
        }
        return reply;
    }

    /** An uploaded file, else the class-path resource standin/files/&lt;id&gt;. */
    private Reply file(String id) throws IOException {
        byte[] bytes = store.files.get(id);
        if (bytes == null && !id.contains("/")) {
            try (InputStream in = SdpWjxxHandler.class.getClassLoader().getResourceAsStream("standin/files/" + id)) {
                bytes = in == null ? null : in.readAllBytes();
            }
        }
        if (bytes == null) {
            return Reply.notFound();
        }
        String name = Store.str(store.first("files", "id", id), "name");
        String type = URLConnection.guessContentTypeFromName(name == null ? id : name);
        return Reply.bytes(bytes, type == null ? "application/octet-stream" : type);
    }

    /** Stores the fileStream part with the fields of the "file" part; null without a file. */
    private JsonObject save(Request r) {
        Request.Part part = r.part("fileStream");
        if (part == null) {
            return null;
        }
        JsonObject info = r.json("file");
        JsonObject row = info == null ? new JsonObject() : info;
        row.remove("id");
        if (Store.str(row, "name") == null) {
            row.addProperty("name", part.fileName);
        }
        row.addProperty("size", part.bytes.length);
        row.addProperty("createUser", r.userField("id"));
        store.insert("files", row);
        store.files.put(Store.str(row, "id"), part.bytes);
        return row;
    }
}
