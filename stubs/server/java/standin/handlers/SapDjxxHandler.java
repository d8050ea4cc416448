package standin.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import standin.ApiHandler;
import standin.Reply;
import standin.Request;
import standin.Store;

/**
 * Stand-in backend (not the real server): the /sap/djxx paths of the voucher screens
 * (FtspDjxxService, FtspDj??Service). Tables "xsdj", "cgdj", "fydj", "skdj", "fkdj", "qtdj" hold
 * the vouchers of each type (FtspDj??VO fields, lines under "mxList"; kjQj "yyyyMM"; ztdh = type
 * code + kjQj + a 3-digit number; zt "1" once a posting voucher was made of it). The account
 * set's settings are the 13 tables named after the keys of ggff/finddjglsjbyztidanddjlx ("yhzh",
 * "wldw", "xsztlx", "xsjsfs", ...): a row with a ztZtxxId belongs to that account set, a row
 * without one to every account set.
 */
public class SapDjxxHandler extends ApiHandler {

    static final String[] SETTINGS = {"yhzh", "wldw", "xsztlx", "xsjsfs", "cgztlx", "cgjsfs", "fyztlx",
            "fyjsfs", "skztlx", "skjsfs", "fkztlx", "fkjsfs", "qtztlx"};

    /**
     * Per voucher type: its code, the list field naming its type, the id that names it (in the
     * voucher, or in its lines when it starts with "mx."), the settings table and that table's name field.
     */
    private static final String[][] TYPES = {
            {"xs", "srlxMc", "ztSrlxId", "xsztlx", "srMc"},
            {"cg", "cplxMc", "ztCplxId", "cgztlx", "cpMc"},
            {"fy", "mxFylx", "mx.ztFylxId", "fyztlx", "fyMc"},
            {"sk", "mxSklx", "mx.ztSklxId", "skztlx", "skMc"},
            {"fk", "mxFklx", "mx.ztFklxId", "fkztlx", "fkMc"},
            {"qt", "qtdjMc", "ztQtdjId", "qtztlx", "djMc"},
    };

    @Override
    protected void register() {
        on("/sap/djxx/ggff/finddjglsjbyztidanddjlx", this::settings);
        on("/sap/djxx/ggff/getztdh", r -> {
            JsonObject data = new JsonObject();
            data.addProperty("ztdh", nextZtdh(r.param("ztZtxxId"), r.param("kjQj"), r.param("djlx")));
            return Reply.ok(data);
        });
        for (String[] type : TYPES) {
            String table = type[0] + "dj";
            on("/sap/djxx/" + table + "/list", r -> list(r, type));
            on("/sap/djxx/" + table + "/findbyid", r -> {
                JsonObject row = store.first(table, "id", r.param(type[0] + "Id"));
                if (row == null) {
                    return Reply.fail(Reply.BIZ_ERROR, "单据不存在");
                }
                JsonObject voucher = named(row, type);
                if (!"xs".equals(type[0])) {
                    return Reply.ok(voucher);
                }
                JsonObject answer = new JsonObject();
                answer.add("xsxx", voucher);
                return Reply.ok(answer);
            });
            on("/sap/djxx/" + table + "/save", r -> save(r, table));
            on("/sap/djxx/" + table + "/delete", r -> store.delete(table, "id", r.param(type[0] + "Id")) > 0
                    ? Reply.ok() : Reply.fail(Reply.BIZ_ERROR, "单据不存在"));
        }
        registerHandover();
    }

    /** The rows of a table of the account set and month (kjQj "yyyyMM"; a null month finds none). */
    static List<JsonObject> ofMonth(Store store, String table, String ztZtxxId, String kjQj) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : store.where(table, "ztZtxxId", ztZtxxId)) {
            if (kjQj != null && kjQj.equals(Store.str(row, "kjQj"))) {
                rows.add(row);
            }
        }
        return rows;
    }

    private Reply settings(Request r) {
        String ztZtxxId = r.param("ztZtxxId");
        if (store.first("accounts", "id", ztZtxxId) == null) {
            return Reply.fail(SdpZtxxHandler.NO_ACCOUNT, "账套不存在");
        }
        JsonObject data = new JsonObject();
        for (String key : SETTINGS) {
            JsonArray rows = new JsonArray();
            for (JsonObject row : store.rows(key)) {
                String owner = Store.str(row, "ztZtxxId");
                if (owner == null || owner.equals(ztZtxxId)) {
                    rows.add(row);
                }
            }
            data.add(key, rows);
        }
        return Reply.ok(data);
    }

    private Reply list(Request r, String[] type) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : ofMonth(store, type[0] + "dj", r.param("ztZtxxId"), r.param("kjQj"))) {
            rows.add(named(row, type));
        }
        rows.sort(Comparator.comparing(row -> String.valueOf(Store.str(row, "ztdh"))));
        return Reply.ok(rows);
    }

    /** A copy of the voucher with the name of its type (of its lines' types, joined) from the settings. */
    private JsonObject named(JsonObject row, String[] type) {
        JsonObject copy = row.deepCopy();
        Set<String> names = new LinkedHashSet<>();
        List<JsonObject> holders = type[2].startsWith("mx.") ? Store.objects(row, "mxList") : List.of(row);
        for (JsonObject holder : holders) {
            JsonObject kind = store.first(type[3], "id", Store.str(holder, type[2].replace("mx.", "")));
            if (kind != null) {
                names.add(Store.str(kind, type[4]));
                if ("qt".equals(type[0])) {
                    copy.addProperty("qtdjBm", Store.str(kind, "djBm"));
                }
            }
        }
        if (!names.isEmpty()) {
            copy.addProperty(type[1], String.join("、", names));
        }
        return copy;
    }

    /** Adds the voucher, or replaces the stored one of its id. */
    private Reply save(Request r, String table) {
        JsonObject voucher = r.json(table);
        voucher.addProperty("ztZtxxId", r.param("ztZtxxId", Store.str(voucher, "ztZtxxId")));
        JsonObject old = store.first(table, "id", Store.str(voucher, "id"));
        if (old == null) {
            voucher.addProperty("zt", "0");
            store.insert(table, voucher);
        } else {
            voucher.addProperty("zt", Store.str(old, "zt"));
            store.rows(table).set(store.rows(table).indexOf(old), voucher);
        }
        return Reply.ok();
    }

    /** The type's next number in the month: one above the highest of the stored vouchers. */
    private String nextZtdh(String ztZtxxId, String kjQj, String djlx) {
        String prefix = djlx + kjQj;
        int last = 0;
        for (JsonObject row : store.where(djlx.toLowerCase() + "dj", "ztZtxxId", ztZtxxId)) {
            String ztdh = Store.str(row, "ztdh");
            if (ztdh != null && ztdh.startsWith(prefix)) {
                last = Math.max(last, Integer.parseInt(ztdh.substring(prefix.length())));
            }
        }
        return String.format("%s%03d", prefix, last + 1);
    }

    // ---- handover (交接单): table "jjqd" holds FtspDjJjqdVO fields, one row an account set
    // (ztZtxxId) and month (kjQj, yyyyMM); submitStatus and jjZt "1" once sent ----

    private static final String[] HANDOVER_TAXES = {"yjsjZzs", "yjsjYys", "yjsjCj", "yjsjJyfj", "yjsjDfjyfj", "yjsjWhsyjs"};

    private void registerHandover() {
        on("/sap/djxx/jjqd/findbyztidandkjqj", this::findHandover);
        on("/sap/djxx/jjqd/save", r -> saveHandover(r, false));
        on("/sap/djxx/jjqd/saveandsend", r -> saveHandover(r, true));
    }

    /** One of the user's account sets, or null. */
    private JsonObject handoverAccount(Request r, String ztZtxxId) {
        JsonObject account = store.first("accounts", "id", ztZtxxId);
        return account != null && SdpKhxxHandler.customerOf(store, r.user(), Store.str(account, "khxxId")) != null
                ? account : null;
    }

    private JsonObject handoverOf(String ztZtxxId, String kjQj) {
        List<JsonObject> rows = ofMonth(store, "jjqd", ztZtxxId, kjQj);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The handover of the account set and month with its client's name and estimated-tax total; data null when none. */
    private Reply findHandover(Request r) {
        JsonObject account = handoverAccount(r, r.param("ztZtxxId"));
        if (account == null) {
            return Reply.fail(Reply.BIZ_ERROR, "账套不存在");
        }
        JsonObject row = handoverOf(r.param("ztZtxxId"), r.param("kjQj"));
        if (row == null) {
            return Reply.ok();
        }
        JsonObject answer = row.deepCopy();
        double total = 0;
        for (String tax : HANDOVER_TAXES) {
            total += row.has(tax) ? row.get(tax).getAsDouble() : 0;
        }
        answer.addProperty("yjsjHj", total);
        answer.addProperty("khName", Store.str(account, "khMc"));
        return Reply.ok(answer);
    }

    /** Stores the handover sent as JSON in "jjd" as that of its account set and month; sending also marks it sent. */
    private Reply saveHandover(Request r, boolean send) {
        JsonObject jjd = r.json("jjd");
        String ztZtxxId = Store.str(jjd, "ztZtxxId");
        String kjQj = Store.str(jjd, "kjQj");
        if (handoverAccount(r, ztZtxxId) == null || kjQj == null) {
            return Reply.fail(Reply.BIZ_ERROR, "账套不存在");
        }
        JsonObject row = handoverOf(ztZtxxId, kjQj);
        if (row == null) {
            row = store.insert("jjqd", new JsonObject());
        }
        for (String key : jjd.keySet()) {
            if (!"id".equals(key)) {
                row.add(key, jjd.get(key));
            }
        }
        if (send) {
            row.addProperty("submitStatus", "1");
            row.addProperty("jjZt", "1");
        }
        return Reply.okMessage(send ? "交接单已发送" : "保存成功");
    }
}
