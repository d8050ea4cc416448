package standin.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import standin.ApiHandler;
import standin.Reply;
import standin.Request;
import standin.Store;

/**
 * Stand-in backend (not the real server): the paths of SdpSyglApi, the field worker's daily
 * (bglx "0") and weekly (bglx "1") reports. Table "reports": userId, ssQj (yyyyMMdd), bglx,
 * dataList [{key, bbMbCellId (the same), cellValue}] of what the worker wrote (daily JRWT,
 * JJFA, GZJY; weekly BZZJ, XZJH). find adds the performance of the day or of the week (Monday to Sunday) around ssQj,
 * computed from the worker's tasks (wqTasks, by type rwlx) and signings (wqSignings: zz value
 * added, xq new contracts).
 */
public class SdpSyglHandler extends ApiHandler {

    private static final String[] DAILY_KEYS = {"JRWT", "JJFA", "GZJY"};
    private static final String[] WEEKLY_KEYS = {"BZZJ", "XZJH"};

    @Override
    protected void register() {
        on("/sdp/sygl/rzb/find", this::find);
        on("/sdp/sygl/rzb/save", this::save);
    }

    private JsonObject stored(String userId, String ssQj, String bglx) {
        for (JsonObject report : store.where("reports", "userId", userId)) {
            if (ssQj.equals(Store.str(report, "ssQj")) && bglx.equals(Store.str(report, "bglx"))) {
                return report;
            }
        }
        return null;
    }

    private Reply find(Request r) {
        String userId = r.param("userId", r.userField("id"));
        String ssQj = r.param("ssQj", "");
        String bglx = r.param("bglx", "0");
        String[] period;
        try {
            period = period(ssQj, bglx);
        } catch (ParseException e) {
            return Reply.fail(Reply.BIZ_ERROR, "所属期间有误");
        }
        JsonObject saved = stored(userId, ssQj, bglx);
        JsonObject report = saved == null ? new JsonObject() : saved.deepCopy();
        report.addProperty("userId", userId);
        report.addProperty("ssQj", ssQj);
        report.addProperty("bglx", bglx);
        JsonArray cells = new JsonArray();
        for (String key : "0".equals(bglx) ? DAILY_KEYS : WEEKLY_KEYS) {
            String value = "";
            for (JsonObject cell : Store.objects(saved, "dataList")) {
                if (key.equals(Store.str(cell, "key"))) {
                    value = Store.str(cell, "cellValue");
                }
            }
            cells.add(cell(key, value));
        }
        performance(cells, userId, period[0], period[1]);
        report.add("dataList", cells);
        return Reply.ok(report);
    }

    /** The first and last day (yyyyMMdd) of the day or the week of ssQj. */
    static String[] period(String ssQj, String bglx) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        format.setLenient(false);
        Calendar day = Calendar.getInstance();
        day.setTime(format.parse(ssQj));
        if (!"1".equals(bglx)) {
            return new String[]{ssQj, ssQj};
        }
        day.add(Calendar.DAY_OF_MONTH, -((day.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        String monday = format.format(day.getTime());
        day.add(Calendar.DAY_OF_MONTH, 6);
        return new String[]{monday, format.format(day.getTime())};
    }

    private void performance(JsonArray cells, String userId, String from, String to) {
        List<JsonObject> tasks = store.where("wqTasks", "wqUserId", userId);
        Set<String> types = new LinkedHashSet<>();
        types.add("ALL");
        for (JsonObject task : tasks) {
            types.add(Store.str(task, "rwlx"));
        }
        for (String type : types) {
            int created = 0;
            int pending = 0;
            int finished = 0;
            int done = 0;
            int all = 0;
            for (JsonObject task : tasks) {
                if (!"ALL".equals(type) && !type.equals(Store.str(task, "rwlx"))) {
                    continue;
                }
                all++;
                boolean isDone = SapWqHandler.DONE.contains(Store.str(task, "status"));
                done += isDone ? 1 : 0;
                pending += isDone ? 0 : 1;
                created += within(Store.str(task, "createDate"), from, to) ? 1 : 0;
                finished += isDone && within(Store.str(task, "updateDate"), from, to) ? 1 : 0;
            }
            String suffix = "@" + type;
            cells.add(cell("JRXJ" + suffix, String.valueOf(created)));
            cells.add(cell("DZX" + suffix, String.valueOf(pending)));
            cells.add(cell("XWC" + suffix, String.valueOf(finished)));
            cells.add(cell("XWCL" + suffix, percent(finished, finished + pending)));
            cells.add(cell("LJWC" + suffix, String.valueOf(done)));
            cells.add(cell("LJWCL" + suffix, percent(done, all)));
        }
        double valueAdded = 0;
        double signed = 0;
        for (JsonObject signing : store.where("wqSignings", "userId", userId)) {
            String date = Store.str(signing, "date");
            if (date.compareTo(from) >= 0 && date.compareTo(to) <= 0) {
                double amount = signing.get("amount").getAsDouble();
                valueAdded += "zz".equals(Store.str(signing, "type")) ? amount : 0;
                signed += "xq".equals(Store.str(signing, "type")) ? amount : 0;
            }
        }
        cells.add(cell("ZZYJ", String.format(Locale.ROOT, "%.2f", valueAdded)));
        cells.add(cell("XQYJ", String.format(Locale.ROOT, "%.2f", signed)));
    }

    private static boolean within(String dateTime, String from, String to) {
        String day = dateTime == null ? "" : dateTime.replace("-", "");
        day = day.length() >= 8 ? day.substring(0, 8) : day;
        return day.compareTo(from) >= 0 && day.compareTo(to) <= 0;
    }

    private static String percent(int part, int whole) {
        return whole == 0 ? "0%" : Math.round(part * 100.0 / whole) + "%";
    }

    private static JsonObject cell(String key, String value) {
        JsonObject cell = new JsonObject();
        cell.addProperty("key", key);
        cell.addProperty("bbMbCellId", key);
        cell.addProperty("cellValue", value);
        return cell;
    }

    /** Saves what the worker wrote, replacing the report of the same user, period and type. */
    private Reply save(Request r) {
        JsonObject report = r.json("rzbXxVo");
        if (report == null || Store.str(report, "ssQj") == null) {
            return Reply.fail(Reply.BIZ_ERROR, "日志内容有误");
        }
        String userId = Store.str(report, "userId") == null ? r.userField("id") : Store.str(report, "userId");
        String bglx = Store.str(report, "bglx") == null ? "0" : Store.str(report, "bglx");
        JsonObject saved = stored(userId, Store.str(report, "ssQj"), bglx);
        if (saved == null) {
            saved = new JsonObject();
            saved.addProperty("userId", userId);
            saved.addProperty("ssQj", Store.str(report, "ssQj"));
            saved.addProperty("bglx", bglx);
            store.insert("reports", saved);
        }
        JsonArray cells = new JsonArray();
        for (JsonObject cell : Store.objects(report, "dataList")) {
            // The app's clone of the report sends each cell's bbMbCellId and value, not its key.
            String key = Store.str(cell, "bbMbCellId");
            for (String input : "0".equals(bglx) ? DAILY_KEYS : WEEKLY_KEYS) {
                if (input.equals(key)) {
                    cells.add(cell(key, Store.str(cell, "cellValue")));
                }
            }
        }
        saved.add("dataList", cells);
        return Reply.ok();
    }
}
