package standin.handlers;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import standin.ApiHandler;
import standin.Reply;
import standin.Request;
import standin.Store;

/**
 * Stand-in backend (not the real server): the paths of SdpKhxxApi (client companies). Table
 * "customers" holds FtspInfraCustomers fields; zjZjxxId is the agency that serves the company.
 */
public class SdpKhxxHandler extends ApiHandler {

    @Override
    protected void register() {
        on("/sdp/khxx/khgl/querysimplekhxxlist", this::querySimpleKhxxList);
        // the older client's customer list (FtspKhxxService.selectFtspInfraCustomer): the same page, no keyword
        on("/sdp/khxx/khgl/querlistbyztzjnameorcode", this::querySimpleKhxxList);
        on("/sdp/khxx/khgl/findbyidgetaddress", this::findByIdGetAddress);
        on("/sdp/khxx/khgl/findjcxxbyid", r -> customerReply(r, false));
        on("/sdp/khxx/khtaxinfo/selectkhszhdconfig", r -> taxRows(r, "taxConfigs", true));
        on("/sdp/khxx/khtaxinfo/findhdzzs", r -> taxRows(r, "szhdZzs", false));
        on("/sdp/khxx/khtaxinfo/findhdqysds", r -> taxRows(r, "szhdQysds", false));
        on("/sdp/khxx/khtaxinfo/findhdwhsyjsf", r -> taxRows(r, "szhdWhsyjsf", false));
        on("/sdp/khxx/khtaxinfo/findgrsdcscjysd", r -> taxRows(r, "szhdGrsds", false));
        on("/sdp/khxx/khtaxinfo/findhdszsm", r -> taxRows(r, "szhdSzsm", true));
        on("/sdp/khxx/khtaxinfo/findhdfcsbykhid", r -> taxRows(r, "szhdFcs", true));
        on("/sdp/khxx/khtaxinfo/findhdtdsysbykhid", r -> taxRows(r, "szhdTdsys", true));
    }

    /** The companies a user may see: its agency's, or for a client user its own (khxxIds). */
    public static List<JsonObject> customersOf(Store store, JsonObject user) {
        List<JsonObject> found = new ArrayList<>();
        List<String> own = Store.strs(user, "khxxIds");
        for (JsonObject customer : store.rows("customers")) {
            String agency = Store.str(customer, "zjZjxxId");
            if (own.contains(Store.str(customer, "id"))
                    || agency != null && agency.equals(Store.str(user, "zjZjxxId"))) {
                found.add(customer);
            }
        }
        return found;
    }

    /** One of the user's companies, or null. */
    public static JsonObject customerOf(Store store, JsonObject user, String khxxId) {
        for (JsonObject customer : customersOf(store, user)) {
            if (Objects.equals(khxxId, Store.str(customer, "id"))) {
                return customer;
            }
        }
        return null;
    }

    /** Pages the user's companies, filtered by keyword on name, short name, code and pinyin. */
    private Reply querySimpleKhxxList(Request r) {
        String keyword = r.param("keyword", "").toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject customer : customersOf(store, r.user())) {
            for (String field : new String[]{"name", "nameShort", "code", "khPyAll", "khPySzm"}) {
                String value = Store.str(customer, field);
                if (value != null && value.toLowerCase(Locale.ROOT).contains(keyword)) {
                    found.add(customer);
                    break;
                }
            }
        }
        found.sort((a, b) -> String.valueOf(Store.str(a, "code")).compareTo(String.valueOf(Store.str(b, "code"))));
        return Reply.page(found, r.intParam("pageIndex", 1), r.intParam("pageSize", 10));
    }

    /** A company with its account set (ztxx). */
    private Reply findByIdGetAddress(Request r) {
        return customerReply(r, true);
    }

    /**
     * A company with its registration, tax office and bank fields (table "customerDetails", one
     * row a company by khxxId), and with its account set when asked.
     */
    private Reply customerReply(Request r, boolean withAccount) {
        JsonObject customer = customerOf(store, r.user(), r.param("khId"));
        if (customer == null) {
            return Reply.fail(Reply.BIZ_ERROR, "客户不存在");
        }
        JsonObject answer = customer.deepCopy();
        JsonObject details = store.first("customerDetails", "khxxId", Store.str(customer, "id"));
        if (details != null) {
            details.entrySet().forEach(e -> answer.add(e.getKey(), e.getValue()));
        }
        if (withAccount) {
            answer.add("ztxx", store.first("accounts", "khxxId", Store.str(customer, "id")));
        }
        return Reply.ok(answer);
    }

    /**
     * The tax set-up rows of one of the user's companies (khKhxxId), of the tax office type
     * asked for (swjgLx) if any: all of them, or the first (data null when there is none).
     */
    private Reply taxRows(Request r, String table, boolean list) {
        JsonObject customer = customerOf(store, r.user(), r.param("khxxId"));
        if (customer == null) {
            return Reply.fail(Reply.BIZ_ERROR, "客户不存在");
        }
        String swjgLx = r.param("swjgLx");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : store.where(table, "khKhxxId", Store.str(customer, "id"))) {
            if (swjgLx == null || swjgLx.equals(Store.str(row, "swjgLx"))) {
                rows.add(row);
            }
        }
        return list ? Reply.ok(rows) : Reply.ok(rows.isEmpty() ? null : rows.get(0));
    }
}
