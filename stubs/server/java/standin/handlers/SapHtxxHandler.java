package standin.handlers;

import com.google.gson.JsonObject;

import standin.ApiHandler;
import standin.Reply;
import standin.Request;
import standin.Store;

/**
 * Stand-in backend (not the real server): the paths of SapHtxxApi (contracts). Table "contracts"
 * holds ContractBean fields plus khxxId and ztxxId; fwqxQ/fwqxZ are the service period, yyyyMM.
 */
public class SapHtxxHandler extends ApiHandler {

    @Override
    protected void register() {
        on("/sap/ht/htxx/findhtfwqxz", this::findHtFwqxz);
    }

    /** The latest service-period end of the company's contracts (of the account set when given). */
    private Reply findHtFwqxz(Request r) {
        String end = null;
        if (SdpKhxxHandler.customerOf(store, r.user(), r.param("khxxId")) != null) {
            for (JsonObject contract : store.where("contracts", "khxxId", r.param("khxxId"))) {
                String ztxxId = r.param("ztxxId");
                String fwqxZ = Store.str(contract, "fwqxZ");
                if ((ztxxId == null || ztxxId.equals(Store.str(contract, "ztxxId")))
                        && fwqxZ != null && (end == null || fwqxZ.compareTo(end) > 0)) {
                    end = fwqxZ;
                }
            }
        }
        return end == null ? Reply.fail(Reply.BIZ_ERROR, "没有合同") : Reply.ok(end);
    }
}
