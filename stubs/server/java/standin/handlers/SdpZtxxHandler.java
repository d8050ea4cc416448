package standin.handlers;

import com.google.gson.JsonObject;

import standin.ApiHandler;
import standin.Reply;
import standin.Request;
import standin.Store;

/**
 * Stand-in backend (not the real server): the paths of SdpZtxxApi (account sets). Table
 * "accounts" holds FtspZtZtxx fields; khxxId is the company the account set belongs to.
 */
public class SdpZtxxHandler extends ApiHandler {

    /** errCode the client shows as "the chosen company has no account set". */
    static final String NO_ACCOUNT = "00020020002";

    @Override
    protected void register() {
        on("/sap/ztxx/ztgl/findbykhid", this::findByKhid);
    }

    private Reply findByKhid(Request r) {
        JsonObject customer = SdpKhxxHandler.customerOf(store, r.user(), r.param("khId"));
        JsonObject account = customer == null ? null : store.first("accounts", "khxxId", Store.str(customer, "id"));
        return account == null ? Reply.fail(NO_ACCOUNT, "所选的公司没有账套信息") : Reply.ok(account);
    }
}
