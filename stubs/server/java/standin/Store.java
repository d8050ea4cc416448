package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;
import java.util.jar.JarEntry;

/**
 * Stand-in backend (not the real server): the data, in memory. Tables are lists of JSON rows
 * whose keys are the beans' Gson field names, seeded by merging every standin/seed/*.json on the
 * class path ({"table": [rows...]}, lists of one table concatenated). Also holds the issued
 * tokens and the uploaded files. Callers hold the store's lock (the dispatcher does).
 */
public final class Store {

    static final String SEED_DIR = "standin/seed";
    /** A token is valid this long after the login that issued it. */
    static final long TOKEN_TTL_MILLIS = 2 * 60 * 60 * 1000L;

    private final Map<String, List<JsonObject>> mTables = new HashMap<>();
    private final Map<String, String> mTokenUsers = new HashMap<>();
    private final Map<String, Long> mTokenTimes = new HashMap<>();
    /** Uploaded file bytes by file id. */
    public final Map<String, byte[]> files = new HashMap<>();
    private int mNextId = 1;

    Store() {
        reset();
    }

    /** Drops everything and loads the seed files again. */
    void reset() {
        mTables.clear();
        mTokenUsers.clear();
        mTokenTimes.clear();
        files.clear();
        for (String name : list(SEED_DIR, ".json")) {
            try (InputStream in = Store.class.getClassLoader().getResourceAsStream(SEED_DIR + "/" + name)) {
                JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                        .getAsJsonObject();
                for (Map.Entry<String, JsonElement> table : seed.entrySet()) {
                    for (JsonElement row : table.getValue().getAsJsonArray()) {
                        rows(table.getKey()).add(row.getAsJsonObject());
                    }
                }
            } catch (IOException | RuntimeException e) {
                throw new IllegalStateException("bad seed file " + name, e);
            }
        }
    }

    /** The live rows of a table (created empty when unknown). */
    public List<JsonObject> rows(String table) {
        return mTables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    /** The rows whose field equals value (a null value finds none). */
    public List<JsonObject> where(String table, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : rows(table)) {
            if (value != null && value.equals(str(row, field))) {
                found.add(row);
            }
        }
        return found;
    }

    public JsonObject first(String table, String field, String value) {
        List<JsonObject> found = where(table, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Adds a row, giving it an "id" when it has none; returns the row. */
    public JsonObject insert(String table, JsonObject row) {
        if (str(row, "id") == null || str(row, "id").isEmpty()) {
            row.addProperty("id", newId());
        }
        rows(table).add(row);
        return row;
    }

    /** Removes the rows whose field equals value; returns how many went. */
    public int delete(String table, String field, String value) {
        List<JsonObject> found = where(table, field, value);
        rows(table).removeAll(found);
        return found.size();
    }

    public String newId() {
        return "sv" + (mNextId++) + UUID.randomUUID().toString().substring(0, 8);
    }

    public String issueToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        mTokenUsers.put(token, str(user, "id"));
        mTokenTimes.put(token, System.currentTimeMillis());
        return token;
    }

    /** The user of a token that is known and not expired, else null. */
    JsonObject userOfToken(String token) {
        Long issued = token == null ? null : mTokenTimes.get(token);
        if (issued == null || System.currentTimeMillis() - issued > TOKEN_TTL_MILLIS) {
            return null;
        }
        return first("users", "id", mTokenUsers.get(token));
    }

    /** A field as a string, null when the row or the field is missing or JSON null. */
    public static String str(JsonObject row, String field) {
        JsonElement value = row == null ? null : row.get(field);
        return value == null || value.isJsonNull() ? null
                : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** A field holding a list of strings (e.g. a user's "khxxIds"). */
    public static List<String> strs(JsonObject row, String field) {
        List<String> values = new ArrayList<>();
        JsonElement value = row == null ? null : row.get(field);
        if (value != null && value.isJsonArray()) {
            for (JsonElement e : (JsonArray) value) {
                values.add(e.getAsString());
            }
        }
        return values;
    }

    /** A field holding a list of objects (e.g. a user's "roles"). */
    public static List<JsonObject> objects(JsonObject row, String field) {
        List<JsonObject> values = new ArrayList<>();
        JsonElement value = row == null ? null : row.get(field);
        if (value != null && value.isJsonArray()) {
            for (JsonElement e : (JsonArray) value) {
                values.add(e.getAsJsonObject());
            }
        }
        return values;
    }

    /** Names (sorted) of the class-path resources directly in dir that end with suffix. */
    static List<String> list(String dir, String suffix) {
        TreeSet<String> names = new TreeSet<>();
        try {
            Enumeration<URL> urls = Store.class.getClassLoader().getResources(dir);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if ("file".equals(url.getProtocol())) {
                    String[] files = new File(url.toURI()).list();
                    Collections.addAll(names, files == null ? new String[0] : files);
                } else if ("jar".equals(url.getProtocol())) {
                    Enumeration<JarEntry> entries = ((JarURLConnection) url.openConnection()).getJarFile().entries();
                    while (entries.hasMoreElements()) {
                        String entry = entries.nextElement().getName();
                        if (entry.startsWith(dir + "/") && entry.indexOf('/', dir.length() + 1) < 0) {
                            names.add(entry.substring(dir.length() + 1));
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("cannot list " + dir, e);
        }
        names.removeIf(name -> !name.endsWith(suffix));
        return new ArrayList<>(names);
    }
}
