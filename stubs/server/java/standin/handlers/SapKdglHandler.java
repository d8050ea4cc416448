package standin.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import standin.ApiHandler;
import standin.Reply;
import standin.Request;
import standin.Store;

/**
 * Stand-in backend (not the real server): the paths of SapKdglApi (express packages). Table
 * "kdDjxx" holds the received packages (FtspKdDjxx, kjqj "yyyy-MM" from createDate), "kdDjmx"
 * their links to client companies (FtspKdDjmx, djxxId = the package) with what arrived.
 */
public class SapKdglHandler extends ApiHandler {

    @Override
    protected void register() {
        on("/sap/kdgl/kdgl/batchInsertFtspKdDjxx", this::insertPackages);
        on("/sap/kdgl/kdgl/queryFtspKdDjxxVO", this::queryPackages);
        on("/sap/kdgl/kdgl/deleteFtspKdDjxxById", r -> {
            boolean deleted = store.delete("kdDjxx", "id", r.param("orderId")) > 0;
            store.delete("kdDjmx", "djxxId", r.param("orderId"));
            return Reply.ok(deleted);
        });
        on("/sap/kdgl/kdgl/deleteFtspKdDjmxById", r -> Reply.ok(store.delete("kdDjmx", "id", r.param("djmxId")) > 0));
        on("/sap/kdgl/kdgl/insertFtspKdDjmx", r -> {
            saveLink(r.json("ftspKdDjmx"));
            return Reply.ok();
        });
        on("/sap/kdgl/kdgl/batchInsertFtspKdDjmx", this::insertLinks);
        on("/sap/kdgl/kdgl/findRelatedKhxx", this::findCustomers);
    }

    private Reply insertPackages(Request r) {
        JsonArray list = JsonParser.parseString(r.param("ftspKdDjxxList", "[]")).getAsJsonArray();
        JsonArray successList = new JsonArray();
        JsonArray failList = new JsonArray();
        String djxxId = "";
        for (JsonElement element : list) {
            JsonObject djxx = element.getAsJsonObject();
            String mailNo = Store.str(djxx, "mailNo");
            boolean known = false;
            for (JsonObject row : store.where("kdDjxx", "mailNo", mailNo)) {
                known |= Store.str(row, "zjZjxxId").equals(Store.str(djxx, "zjZjxxId"));
            }
            if (mailNo == null || mailNo.isEmpty() || known) {
                failList.add(mailNo);
                continue;
            }
            String createDate = Store.str(djxx, "createDate");
            djxx.addProperty("kjqj", createDate == null || createDate.length() < 7 ? "" : createDate.substring(0, 7));
            djxxId = Store.str(store.insert("kdDjxx", djxx), "id");
            successList.add(mailNo);
        }
        JsonObject vo = new JsonObject();
        vo.add("successList", successList);
        vo.add("failList", failList);
        vo.addProperty("success", successList.size());
        vo.addProperty("djxxId", djxxId);
        return Reply.ok(vo);
    }

    private Reply queryPackages(Request r) {
        JsonObject vo = r.json("ftspKdDjxxVO");
        String kjqj = Store.str(vo, "kjqj");
        String mailNo = Store.str(vo, "mailNo");
        String keyWord = Store.str(vo, "keyWord");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : store.where("kdDjxx", "zjZjxxId", Store.str(vo, "zjZjxxId"))) {
            JsonObject djmx = store.first("kdDjmx", "djxxId", Store.str(row, "id"));
            String khMc = djmx == null ? "" : Store.str(djmx, "khMc");
            if ((kjqj == null || kjqj.equals(Store.str(row, "kjqj")))
                    && (mailNo == null || mailNo.equals(Store.str(row, "mailNo")))
                    && (keyWord == null || Store.str(row, "mailNo").contains(keyWord) || (khMc != null && khMc.contains(keyWord)))) {
                JsonObject copy = row.deepCopy();
                if (djmx != null) {
                    copy.add("djmx", djmx);
                    copy.addProperty("djmxId", Store.str(djmx, "id"));
                    copy.addProperty("khmc", khMc);
                }
                rows.add(copy);
            }
        }
        rows.sort((a, b) -> Store.str(b, "createDate").compareTo(Store.str(a, "createDate")));
        return Reply.page(rows, r.intParam("pageIndex", 1), r.intParam("pageSize", 10));
    }

    /** Updates the link with the same id, or adds it; true when it was added. */
    private boolean saveLink(JsonObject djmx) {
        JsonObject row = store.first("kdDjmx", "id", Store.str(djmx, "id"));
        if (row == null) {
            store.insert("kdDjmx", djmx);
            return true;
        }
        for (String field : djmx.keySet()) {
            row.add(field, djmx.get(field));
        }
        return false;
    }

    private Reply insertLinks(Request r) {
        JsonArray list = JsonParser.parseString(r.param("kdDjmxList", "[]")).getAsJsonArray();
        int inserted = 0;
        int updated = 0;
        boolean notified = false;
        String djxxId = "";
        for (JsonElement element : list) {
            JsonObject djmx = element.getAsJsonObject();
            if (saveLink(djmx)) inserted++; else updated++;
            djxxId = Store.str(djmx, "djxxId");
            // a maintained link to a company with a contact phone sends that contact an SMS
            JsonObject customer = store.first("customers", "id", Store.str(djmx, "khKhxxId"));
            notified |= "1".equals(Store.str(djmx, "wh")) && customer != null && Store.str(customer, "lxrdh") != null;
        }
        JsonObject result = new JsonObject();
        result.addProperty("success", inserted);
        result.addProperty("updateSuccess", updated);
        result.addProperty("type", notified ? "1" : "0");
        result.addProperty("djxxId", djxxId);
        return Reply.ok(result);
    }

    private Reply findCustomers(Request r) {
        String khMc = r.param("khMc", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject customer : SdpKhxxHandler.customersOf(store, r.user())) {
            if (Store.str(customer, "name").contains(khMc)) {
                rows.add(customer);
            }
        }
        return Reply.page(rows, r.intParam("pageIndex", 1), r.intParam("pageSize", 20));
    }
}
