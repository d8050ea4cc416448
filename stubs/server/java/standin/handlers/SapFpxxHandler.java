package standin.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.ApiHandler;
import standin.Reply;
import standin.Request;
import standin.Store;

/**
 * Stand-in backend (not the real server): the paths of SapFpxxApi (invoices) and the check task
 * they start. Table "invoices" holds the accounts' FtspFpListBean rows (fplx 1 sales, 2 purchase);
 * "taxInvoices" is the tax office's register that a submitted invoice is checked against; "tasks"
 * the checks, each done once it has been asked about twice.
 */
public class SapFpxxHandler extends ApiHandler {

    @Override
    protected void register() {
        on("/sap/fpxx/cgfp/queryfpjxwithmx", r -> list(r, "ftspFpJxVO", "2"));
        on("/sap/fpxx/xxfp/queryfpxxwithmx", r -> list(r, "fpxxVO", "1"));
        on("/sap/fpxx/invoice/query", this::query);
        on("/sdp/rwxx/task/querytaskstatus", this::taskStatus);
        on("/sap/fpxx/cgfp/deletefpjx", r -> delete(r, "fpjxIds"));
        on("/sap/fpxx/xxfp/deletefpxx", r -> delete(r, "fpxxIds"));
    }

    private List<JsonObject> invoicesOf(String ztZtxxId, String ssQj, String fplx) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : store.where("invoices", "ztZtxxId", ztZtxxId)) {
            if (fplx.equals(Store.str(row, "fplx")) && (ssQj == null || ssQj.equals(Store.str(row, "ssQj")))) {
                rows.add(row);
            }
        }
        return rows;
    }

    private Reply list(Request r, String voName, String fplx) {
        JsonObject vo = r.json(voName);
        return Reply.page(invoicesOf(Store.str(vo, "ztZtxxId"), Store.str(vo, "ssQj"), fplx),
                r.intParam("pageIndex", 1), r.intParam("pageSize", 10));
    }

    /** Checks an invoice against the register and files it under the account, as a task. */
    private Reply query(Request r) {
        JsonObject fp = r.json("fpCommon");
        String fplx = r.param("fplx", "2");
        String ztZtxxId = Store.str(fp, "ztZtxxId");
        JsonObject account = store.first("accounts", "id", ztZtxxId);
        JsonObject customer = account == null ? null : store.first("customers", "id", Store.str(account, "khxxId"));
        if (customer == null) {
            return Reply.fail(Reply.BIZ_ERROR, "账套不存在");
        }
        JsonObject details = store.first("customerDetails", "khxxId", Store.str(customer, "id"));
        if (details == null || Store.str(details, "tyshxyDm") == null || Store.str(details, "tyshxyDm").isEmpty()) {
            return Reply.fail("400005", "请维护统一社会信用代码");
        }
        String fpDm = Store.str(fp, "fpDm");
        String fpHm = Store.str(fp, "fpHm");
        for (JsonObject row : invoicesOf(ztZtxxId, null, fplx)) {
            if (fpDm.equals(Store.str(row, "fpDm")) && fpHm.equals(Store.str(row, "fpHm"))) {
                return Reply.fail("500011", "此发票系统已存在");
            }
        }
        JsonObject row = new JsonObject();
        for (String field : Arrays.asList("ssQj", "ztZtxxId", "fpDm", "fpHm", "fpDate", "jeHj", "jYm")) {
            if (fp.has(field)) row.add(field, fp.get(field));
        }
        row.addProperty("fplx", fplx);
        row.addProperty("isDelete", "0");
        row.add("mxList", new JsonArray());
        JsonObject registered = null;
        for (JsonObject reg : store.where("taxInvoices", "fpDm", fpDm)) {
            if (fpHm.equals(Store.str(reg, "fpHm"))) registered = reg;
        }
        String jym = Store.str(fp, "jYm");
        boolean matches = registered != null && Store.str(registered, "fpDate").equals(Store.str(fp, "fpDate"))
                && (jym != null && !jym.isEmpty() ? Store.str(registered, "jym").endsWith(jym)
                : Math.abs(registered.get("jeHj").getAsDouble() - fp.get("jeHj").getAsDouble()) < 0.005);
        // the company must be the buyer of a purchase invoice, the seller of a sales one
        String ownSide = "1".equals(fplx) ? "xfMc" : "gfMc";
        if (!matches) {
            row.addProperty("smStatus", "2");
            row.addProperty("msg", "发票信息与税局查验结果不一致");
        } else if ("1".equals(Store.str(registered, "zfZt"))) {
            row.addProperty("smStatus", "4");
        } else if (!Store.str(customer, "name").equals(Store.str(registered, ownSide))) {
            row.addProperty("smStatus", "3");
        } else {
            for (String field : Arrays.asList("jeHj", "seHj", "gfMc", "xfMc", "mxList")) {
                row.add(field, registered.get(field));
            }
            row.addProperty("smStatus", "0");
        }
        store.insert("invoices", row);
        JsonObject task = new JsonObject();
        task.addProperty("polls", 0);
        store.insert("tasks", task);
        JsonObject result = new JsonObject();
        result.addProperty("taskId", Store.str(task, "id"));
        result.addProperty("fpCnt", 1);
        return Reply.ok(result);
    }

    /** FtspStatusResult: "0" while the check runs, "1" once done. */
    private Reply taskStatus(Request r) {
        JsonObject task = store.first("tasks", "id", r.param("taskID"));
        if (task == null) {
            return Reply.fail(Reply.BIZ_ERROR, "任务不存在");
        }
        int polls = task.get("polls").getAsInt() + 1;
        task.addProperty("polls", polls);
        JsonObject status = new JsonObject();
        status.addProperty("mTask", Store.str(task, "id"));
        status.addProperty("mStatus", polls >= 2 ? "1" : "0");
        return Reply.ok(status);
    }

    private Reply delete(Request r, String idsName) {
        String ztZtxxId = r.param("ztZtxxId");
        for (String id : r.param(idsName, "").split(",")) {
            JsonObject row = store.first("invoices", "id", id);
            if (row != null && ztZtxxId != null && ztZtxxId.equals(Store.str(row, "ztZtxxId"))) {
                store.rows("invoices").remove(row);
            }
        }
        return Reply.ok(new JsonArray());
    }
}
