package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in backend (not the real server): the answers. Every JSON answer is
 * {"success","errCode","message","operateCode","data"}; the text is also put under "messsage",
 * the key the client reads for calls that only check success.
 */
public final class Reply {

    /** Token unknown or expired: the client re-authenticates with its cached ciphertext and retries once. */
    public static final String TOKEN_INVALID = "00020000005";
    /** Wrong user name or password. */
    public static final String BAD_CREDENTIALS = "00020000014";
    /** A business error the client shows with the server's message. */
    public static final String BIZ_ERROR = "00030000001";

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final int status;
    final String contentType;
    final byte[] body;
    /** Extra response headers (Content-Range of a partial answer). */
    final Map<String, String> headers = new HashMap<>();

    private Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /** success with data: an object, a list, a string, a number or null. */
    public static Reply ok(Object data) {
        return json(true, null, "", data);
    }

    /** success without data. */
    public static Reply ok() {
        return json(true, null, "", null);
    }

    /** success without data, with a message the client shows (e.g. "保存成功"). */
    public static Reply okMessage(String message) {
        return json(true, null, message, null);
    }

    public static Reply fail(String errCode, String message) {
        return json(false, errCode, message, null);
    }

    /** One page of rows: data = {"list","total","pageIndex","pageSize"}, pageIndex counted from 1. */
    public static Reply page(List<JsonObject> rows, int pageIndex, int pageSize) {
        pageIndex = Math.max(pageIndex, 1);
        pageSize = pageSize > 0 ? pageSize : rows.size();
        JsonArray list = new JsonArray();
        int from = (pageIndex - 1) * pageSize;
        for (int i = from; i < Math.min(from + pageSize, rows.size()); i++) {
            list.add(rows.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("total", rows.size());
        page.addProperty("pageIndex", pageIndex);
        page.addProperty("pageSize", pageSize);
        return ok(page);
    }

    /** Raw bytes, e.g. a downloaded file. */
    public static Reply bytes(byte[] bytes, String contentType) {
        return new Reply(HttpURLConnection.HTTP_OK, contentType, bytes);
    }

    /**
     * Raw bytes for a download that may resume: with a "Range: bytes=from-" header the answer is
     * 206 with the bytes from that offset.
     */
    public static Reply range(byte[] bytes, String rangeHeader, String contentType) {
        if (rangeHeader == null || !rangeHeader.startsWith("bytes=")) {
            return bytes(bytes, contentType);
        }
        int from = Integer.parseInt(rangeHeader.substring(6, rangeHeader.indexOf('-')));
        Reply reply = new Reply(HttpURLConnection.HTTP_PARTIAL, contentType, Arrays.copyOfRange(bytes, from, bytes.length));
        reply.headers.put("Content-Range", "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
        return reply;
    }

    /** Adds a response header; returns this reply. */
    public Reply header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public static Reply notFound() {
        return new Reply(HttpURLConnection.HTTP_NOT_FOUND, "text/plain", new byte[0]);
    }

    private static Reply json(boolean success, String errCode, String message, Object data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", success);
        if (errCode != null) {
            answer.addProperty("errCode", errCode);
        }
        answer.addProperty("message", message);
        answer.addProperty("messsage", message);
        if (data != null) {
            answer.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        }
        return new Reply(HttpURLConnection.HTTP_OK, "application/json;charset=utf-8",
                GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }
}
