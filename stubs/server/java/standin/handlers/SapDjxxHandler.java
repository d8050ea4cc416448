package standin.handlers;

import com.google.gson.JsonObject;

import standin.ApiHandler;
import standin.Reply;
import standin.Request;
import standin.Store;

/**
 * Stand-in backend (not the real server): the paths /sap/djxx/* of the older voucher screens'
 * FtspDjxxService.
 */
public class SapDjxxHandler extends ApiHandler {

    @Override
    protected void register() {
        registerHandover();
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
        for (JsonObject row : store.where("jjqd", "ztZtxxId", ztZtxxId)) {
            if (kjQj != null && kjQj.equals(Store.str(row, "kjQj"))) {
                return row;
            }
        }
        return null;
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
