package standin.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import standin.ApiHandler;
import standin.Reply;
import standin.Request;
import standin.Store;

/**
 * Stand-in backend (not the real server): the paths of SdpYhxxApi (users: login, roles, user
 * info, the agency's client users and colleagues, device tokens). Table "users": loginName,
 * password, roles [{code, name, type}], zjZjxxId (agency staff) or khxxIds (client users).
 */
public class SdpYhxxHandler extends ApiHandler {

    @Override
    protected void register() {
        open("/sdp/yhxx/yhgl/userauthentication", this::userAuthentication);
        on("/sdp/yhxx/yhgl/getuserrole", r -> Reply.ok(Store.objects(r.user(), "roles")));
        on("/sdp/yhxx/yhgl/findbaseuserinfo", this::findBaseUserInfo);
        on("/sdp/yhxx/yhgl/listbyzjkh", this::listByZjkh);
        on("/sdp/yhxx/yhgl/listbyzjts", this::listByZjts);
        on("/sdp/yhxx/yhgl/getbizuserinfo", this::getBizUserInfo);
        on("/sdp/yhxx/yhgl/userdevicetoken", this::userDeviceToken);
        on("/sdp/yhxx/yhgl/qrcodeauthentication", this::qrCodeAuthentication);
    }

    /**
     * Confirms a web portal login: the ticket of the portal's QR code (table "qrTickets", {ticket,
     * expireTime}) is still open and the ciphertext is the logged-in user's. A used or expired ticket
     * answers 00020000013.
     */
    private Reply qrCodeAuthentication(Request r) {
        JsonObject ticket = store.first("qrTickets", "ticket", r.param("ticket"));
        if (ticket == null || Store.str(ticket, "userId") != null
                || ticket.get("expireTime").getAsLong() < System.currentTimeMillis()) {
            return Reply.fail("00020000013", "二维码已失效");
        }
        if (!encryptText(r.userField("loginName"), r.userField("password")).equals(r.param("ciphertext"))) {
            return Reply.fail(Reply.BAD_CREDENTIALS, "用户名或密码错误");
        }
        ticket.addProperty("userId", r.userField("id"));
        return Reply.ok();
    }

    /** The ciphertext is FtspApiUtil.encryptText(user, password), a digest: it is matched, not decrypted. */
    private Reply userAuthentication(Request r) {
        String ciphertext = r.param("ciphertext", "");
        for (JsonObject user : store.rows("users")) {
            String loginName = Store.str(user, "loginName");
            if (loginName != null && ciphertext.equals(encryptText(loginName, Store.str(user, "password")))) {
                JsonObject answer = new JsonObject();
                answer.addProperty("id", Store.str(user, "id"));
                answer.addProperty("mtNo", Store.str(user, "mtNo"));
                answer.addProperty("userName", loginName);
                answer.addProperty("name", Store.str(user, "name"));
                answer.addProperty("token", store.issueToken(user));
                return Reply.ok(answer);
            }
        }
        return Reply.fail(Reply.BAD_CREDENTIALS, "用户名或密码错误");
    }

    private Reply findBaseUserInfo(Request r) {
        JsonObject user = store.first("users", "mtNo", r.param("mtNo"));
        if (user == null) {
            return Reply.fail(Reply.BIZ_ERROR, "用户不存在");
        }
        JsonObject info = new JsonObject();
        for (String field : new String[]{"id", "mtNo", "gender", "email", "mobilePhone", "weixinNo", "qq",
                "avatar", "birthday", "loginCount", "createDate", "bmsx"}) {
            info.addProperty(field, Store.str(user, field));
        }
        info.addProperty("userId", Store.str(user, "id"));
        info.addProperty("userName", Store.str(user, "name"));
        return Reply.ok(info);
    }

    /** The users of the agency's client companies, each with its companies in khxxList. */
    private Reply listByZjkh(Request r) {
        List<JsonObject> answer = new ArrayList<>();
        for (JsonObject user : store.rows("users")) {
            JsonArray companies = new JsonArray();
            for (String khxxId : Store.strs(user, "khxxIds")) {
                JsonObject customer = store.first("customers", "id", khxxId);
                if (customer != null && Objects.equals(r.userField("zjZjxxId"), Store.str(customer, "zjZjxxId"))) {
                    JsonObject company = new JsonObject();
                    company.addProperty("id", khxxId);
                    company.addProperty("khName", Store.str(customer, "name"));
                    company.addProperty("khNameXx", Store.str(customer, "nameShort"));
                    for (String field : new String[]{"khPyAll", "khPySzm", "qynslx", "zzsnslx"}) {
                        company.addProperty(field, Store.str(customer, field));
                    }
                    companies.add(company);
                }
            }
            if (companies.size() > 0) {
                JsonObject vo = userVO(user);
                vo.addProperty("khName", Store.str(companies.get(0).getAsJsonObject(), "khName"));
                // All its companies as "name|id|VAT payer type" entries, joined by commas.
                List<String> khNameXx = new ArrayList<>();
                for (int i = 0; i < companies.size(); i++) {
                    JsonObject company = companies.get(i).getAsJsonObject();
                    khNameXx.add(Store.str(company, "khName") + "|" + Store.str(company, "id") + "|"
                            + Store.str(company, "zzsnslx"));
                }
                vo.addProperty("khNameXx", String.join(",", khNameXx));
                vo.addProperty("zjZjxxId", r.userField("zjZjxxId"));
                vo.add("khxxList", companies);
                answer.add(vo);
            }
        }
        return Reply.ok(answer);
    }

    /** The colleagues: the other staff of the user's agency. */
    private Reply listByZjts(Request r) {
        List<JsonObject> answer = new ArrayList<>();
        for (JsonObject user : store.where("users", "zjZjxxId", r.userField("zjZjxxId"))) {
            if (user != r.user()) {
                JsonObject vo = userVO(user);
                for (String field : new String[]{"bmId", "bmName", "zjZjxxId"}) {
                    vo.addProperty(field, Store.str(user, field));
                }
                answer.add(vo);
            }
        }
        return Reply.ok(answer);
    }

    /** The users of the given mtNos (comma-separated); without them, every user of the agency and its clients. */
    private Reply getBizUserInfo(Request r) {
        String mtNos = r.param("mtNos");
        List<String> wanted = mtNos == null ? null : java.util.Arrays.asList(mtNos.split(","));
        String zjZjxxId = r.userField("zjZjxxId");
        List<JsonObject> answer = new ArrayList<>();
        for (JsonObject user : store.rows("users")) {
            boolean ofAgency = Objects.equals(zjZjxxId, Store.str(user, "zjZjxxId"));
            for (String khxxId : Store.strs(user, "khxxIds")) {
                ofAgency |= Objects.equals(zjZjxxId, Store.str(store.first("customers", "id", khxxId), "zjZjxxId"));
            }
            if (wanted == null ? ofAgency : wanted.contains(Store.str(user, "mtNo"))) {
                JsonObject vo = userVO(user);
                vo.addProperty("bmName", Store.str(user, "bmName"));
                answer.add(vo);
            }
        }
        return Reply.ok(answer);
    }

    /** Keeps one device token per user and device. */
    private Reply userDeviceToken(Request r) {
        store.rows("deviceTokens").removeIf(row -> r.userField("id").equals(Store.str(row, "userId"))
                && Objects.equals(r.param("deviceId"), Store.str(row, "deviceId")));
        JsonObject row = new JsonObject();
        row.addProperty("userId", r.userField("id"));
        row.addProperty("deviceToken", r.param("deviceToken"));
        row.addProperty("type", r.param("type"));
        row.addProperty("deviceId", r.param("deviceId"));
        store.insert("deviceTokens", row);
        return Reply.ok();
    }

    private static JsonObject userVO(JsonObject user) {
        JsonObject vo = new JsonObject();
        for (String field : new String[]{"id", "mtNo", "name", "userNo", "userPyAll", "userPySzm", "gender",
                "birthday", "email", "mobilePhone", "qq", "weixinNo", "avatar"}) {
            vo.addProperty(field, Store.str(user, field));
        }
        List<String> roleNames = new ArrayList<>();
        for (JsonObject role : Store.objects(user, "roles")) {
            roleNames.add(Store.str(role, "name"));
        }
        vo.addProperty("roleNames", String.join(",", roleNames));
        return vo;
    }

    /** The client's FtspApiUtil.encryptText(text, password): md5(trimmed lower-case text + tag + md5(tag + password)). */
    static String encryptText(String text, String password) {
        return md5(text.trim().toLowerCase() + "[samplesoft]" + md5("[samplesoft]" + password));
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
