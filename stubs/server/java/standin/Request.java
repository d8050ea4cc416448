package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in backend (not the real server): one request as the app's FtspApiClient sends it. Form
 * fields and query parameters land in one map; multipart parts (upload) keep their bytes.
 */
public final class Request {

    /** One part of a multipart body. */
    public static final class Part {
        public final String fileName;
        public final byte[] bytes;

        Part(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }

        public String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    public final String method;
    public final String path;
    /** The last path segment when the route was registered as its parent with a trailing "/", else null. */
    String tail;
    /** The logged-in user of the token header, or null (set by the dispatcher). */
    JsonObject user;
    private final Map<String, String> mParams = new HashMap<>();
    private final Map<String, Part> mParts = new HashMap<>();
    private final HttpExchange mExchange;

    Request(HttpExchange exchange) throws IOException {
        mExchange = exchange;
        method = exchange.getRequestMethod();
        path = exchange.getRequestURI().getRawPath();
        parseForm(exchange.getRequestURI().getRawQuery());
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).split(";")[0].trim());
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8));
        }
    }

    public String header(String name) {
        return mExchange.getRequestHeaders().getFirst(name);
    }

    /** A form field or query parameter; null when absent (the client skips empty values). */
    public String param(String name) {
        return mParams.get(name);
    }

    public String param(String name, String defValue) {
        String value = mParams.get(name);
        return value == null || value.isEmpty() ? defValue : value;
    }

    public int intParam(String name, int defValue) {
        String value = mParams.get(name);
        return value == null || value.isEmpty() ? defValue : Integer.parseInt(value.trim());
    }

    /** A nested object sent as a JSON string in one field (JsonUtil.toJson on the client). */
    public JsonObject json(String name) {
        String value = mParams.get(name);
        if (value == null) {
            value = part(name) == null ? null : part(name).text();
        }
        JsonElement element = value == null ? null : JsonParser.parseString(value);
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
    }

    public Part part(String name) {
        return mParts.get(name);
    }

    /** The path's last segment for a route registered with a trailing "/" (e.g. ".../downloadavatar/"). */
    public String tail() {
        return tail;
    }

    /** The user of the request's token. */
    public JsonObject user() {
        return user;
    }

    /** A field of the logged-in user (e.g. "zjZjxxId", "id"). */
    public String userField(String field) {
        return Store.str(user, field);
    }

    private void parseForm(String encoded) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            mParams.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        if (boundary.startsWith("\"")) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headerStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headerStart);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = attribute(headers, "name");
            if (name != null) {
                String fileName = attribute(headers, "filename");
                mParts.put(name, new Part(fileName, content));
                if (fileName == null) {
                    mParams.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            start = next;
        }
    }

    private static String attribute(String headers, String name) {
        String key = " " + name + "=\"";
        int at = headers.indexOf(key);
        return at < 0 ? null : headers.substring(at + key.length(), headers.indexOf('"', at + key.length()));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
