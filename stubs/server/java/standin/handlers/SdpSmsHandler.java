package standin.handlers;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import standin.ApiHandler;
import standin.Reply;
import standin.Request;
import standin.Store;

/**
 * Stand-in backend (not the real server): the paths of SdpSmsApi (picture codes, SMS codes,
 * password reset by SMS code) and of the SMS helper's api (com.calbero.smscaptcha.network.SdpSmsApi:
 * keep-alive). No SMS is sent: each code goes to table "smsOutbox", which a test reads through
 * /standin/rows?table=smsOutbox&field=mobilePhone&value=.. as the phone would. Settings (table "smsSettings", first row):
 * the app's AES key and iv for picture codes, how long a picture code lives, how many SMS a number
 * gets a day.
 */
public class SdpSmsHandler extends ApiHandler {

    /** The picture code's page has timed out: the client goes back a step. */
    static final String PAGE_TIMEOUT = "00020000016";
    /** No more SMS for this number today: the client shows the message instead of the input. */
    static final String SMS_LIMIT = "00020000009";

    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;
    private final SecureRandom mRandom = new SecureRandom();

    @Override
    protected void register() {
        open("/sdp/sms/pcode/getpcode", this::getPictureCode);
        open("/sdp/sms/vcode/getvcode", this::getVcode);
        open("/sdp/sms/vcode/checkvcode", this::checkVcode);
        open("/sdp/sms/vcode/resetpassword", this::resetPassword);
        on("/sdp/sms/vcode/getinitpwdvcode", r -> sendVcode(r.user()));
        on("/sdp/sms/appkeepalive/save", this::saveAppKeepAlive);
    }

    private JsonObject settings() {
        return store.rows("smsSettings").get(0);
    }

    /** A new 4-character code; the client gets it AES/CBC encrypted with the app's key, as Base64. */
    private Reply getPictureCode(Request r) throws Exception {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            code.append(letters.charAt(mRandom.nextInt(letters.length())));
        }
        JsonObject row = new JsonObject();
        row.addProperty("code", code.toString());
        row.addProperty("createTime", System.currentTimeMillis());
        store.insert("pictureCodes", row);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE,
                new SecretKeySpec(Store.str(settings(), "encryptKey").getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(Store.str(settings(), "encryptOffset").getBytes(StandardCharsets.UTF_8)));
        JsonObject answer = new JsonObject();
        answer.addProperty("id", Store.str(row, "id"));
        answer.addProperty("pCode", Base64.getEncoder().encodeToString(
                cipher.doFinal(code.toString().getBytes(StandardCharsets.UTF_8))));
        return Reply.ok(answer);
    }

    /** Checks the picture code (it stays valid for pictureCodeMinutes), then sends an SMS code to a registered number. */
    private Reply getVcode(Request r) {
        JsonObject pictureCode = store.first("pictureCodes", "id", r.param("id"));
        long minutes = settings().get("pictureCodeMinutes").getAsLong();
        if (pictureCode == null || System.currentTimeMillis() - pictureCode.get("createTime").getAsLong() > minutes * 60000) {
            return Reply.fail(PAGE_TIMEOUT, "图形验证码已过期");
        }
        if (!Store.str(pictureCode, "code").equalsIgnoreCase(r.param("code", ""))) {
            return Reply.fail(Reply.BIZ_ERROR, "图形验证码错误");
        }
        JsonObject user = store.first("users", "mobilePhone", r.param("mobilePhone"));
        if (user == null) {
            return Reply.fail(Reply.BIZ_ERROR, "该手机号未注册");
        }
        return sendVcode(user);
    }

    private Reply sendVcode(JsonObject user) {
        String mobilePhone = Store.str(user, "mobilePhone");
        int sentToday = 0;
        for (JsonObject sms : store.where("smsOutbox", "mobilePhone", mobilePhone)) {
            if (System.currentTimeMillis() - sms.get("sendTime").getAsLong() < DAY_MILLIS) {
                sentToday++;
            }
        }
        if (sentToday >= settings().get("smsPerDay").getAsInt()) {
            return Reply.fail(SMS_LIMIT, "该手机号今日获取验证码次数已达上限，请明天再试");
        }
        JsonObject sms = new JsonObject();
        sms.addProperty("mobilePhone", mobilePhone);
        sms.addProperty("userId", Store.str(user, "id"));
        sms.addProperty("vcode", String.format("%06d", mRandom.nextInt(1000000)));
        sms.addProperty("sendTime", System.currentTimeMillis());
        sms.addProperty("checked", false);
        store.insert("smsOutbox", sms);
        JsonObject answer = new JsonObject();
        answer.addProperty("vcodeId", Store.str(sms, "id"));
        return Reply.ok(answer);
    }

    private Reply checkVcode(Request r) {
        JsonObject sms = store.first("smsOutbox", "id", r.param("vcodeId"));
        if (sms == null || !Objects.equals(Store.str(sms, "vcode"), r.param("vcode"))) {
            return Reply.fail(Reply.BIZ_ERROR, "短信验证码错误");
        }
        sms.addProperty("checked", true);
        return Reply.ok();
    }

    /** Sets the password of the SMS code's user, once the code was checked; the code is then used up. */
    private Reply resetPassword(Request r) {
        JsonObject sms = store.first("smsOutbox", "id", r.param("vcodeId"));
        if (sms == null || !sms.get("checked").getAsBoolean()) {
            return Reply.fail(Reply.BIZ_ERROR, "请先校验短信验证码");
        }
        sms.addProperty("checked", false);
        SdpJcglHandler.setPassword(store.first("users", "id", Store.str(sms, "userId")), r.param("password"));
        return Reply.ok();
    }

    /** One row per number and user, with the time of the last heartbeat. */
    private Reply saveAppKeepAlive(Request r) {
        String mobilePhone = r.param("mobilePhone");
        store.rows("appKeepAlive").removeIf(row -> Objects.equals(mobilePhone, Store.str(row, "mobilePhone")));
        JsonObject row = new JsonObject();
        row.addProperty("mobilePhone", mobilePhone);
        row.addProperty("userId", r.param("userId"));
        row.addProperty("lastAliveTime", System.currentTimeMillis());
        store.insert("appKeepAlive", row);
        return Reply.ok();
    }
}
