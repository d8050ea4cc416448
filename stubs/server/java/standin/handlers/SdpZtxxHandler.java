package standin.handlers;

import com.google.gson.JsonObject;

import standin.ApiHandler;
import standin.Reply;
import standin.Request;
import standin.Store;

/**
 * Stand-in backend (not the real server): the paths of SdpZtxxApi (account sets) and the /sap/ztjc
 * ones of the voucher screens. Table "accounts" holds FtspZtZtxx fields; khxxId is the company the
 * account set belongs to.
 */
public class SdpZtxxHandler extends ApiHandler {

    /** errCode the client shows as "the chosen company has no account set". */
    static final String NO_ACCOUNT = "00020020002";

    @Override
    protected void register() {
        on("/sap/ztxx/ztgl/findbykhid", this::findByKhid);
        on("/sap/ztxx/ztgl/findztbyid", r -> {
            JsonObject account = store.first("accounts", "id", r.param("ztZtxxId"));
            return account == null ? Reply.fail(NO_ACCOUNT, "账套不存在") : Reply.ok(account);
        });
        // the account's trading partners (table "wldw"), whose names fill invoices lacking a seller name
        on("/sap/ztjc/wldw/listbyztidall", r -> Reply.ok(store.where("wldw", "ztZtxxId", r.param("ztZtxxId"))));
        // a counterparty added on a voucher: answers its new id
        on("/sap/ztjc/wldw/save", r -> Reply.ok(Store.str(store.insert("wldw", r.json("wldw")), "id")));
        // the account's bills of a month (table "pjgl": FtspZbPjxx fields and kjQj "yyyyMM")
        on("/sap/ztjc/pjgl/listbyztid", r -> Reply.ok(SapDjxxHandler.ofMonth(store, "pjgl", r.param("ztZtxxId"), r.param("kjQj"))));
    }

    private Reply findByKhid(Request r) {
        JsonObject customer = SdpKhxxHandler.customerOf(store, r.user(), r.param("khId"));
        JsonObject account = customer == null ? null : store.first("accounts", "khxxId", Store.str(customer, "id"));
        return account == null ? Reply.fail(NO_ACCOUNT, "所选的公司没有账套信息") : Reply.ok(account);
    }
}
