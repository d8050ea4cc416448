package standin.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import standin.ApiHandler;
import standin.Reply;
import standin.Request;
import standin.Store;

/**
 * Stand-in backend (not the real server): the paths of SapWqApi, the field-work tasks. Table
 * "wqTasks": one row a service item of a task (ServiceOrderVo and ServiceOrderDetailVo fields,
 * wqUserId = the field worker, zlqdList = its documents). Item status: "0"/"1" not started, "2"
 * in progress, "3" exception, "4" to be confirmed, "8" done. Table "wqSteps": the item's process
 * steps in order (wqTaskFwsxId; status "0"/"1" waiting, "2" current, "3" exception, "4" done).
 * Table "wqExts": remarks added to an item (markFwsxFinished).
 */
public class SapWqHandler extends ApiHandler {

    static final List<String> NOT_STARTED = Arrays.asList("0", "1");
    static final List<String> IN_PROGRESS = Arrays.asList("2", "3", "4");
    static final List<String> DONE = Arrays.asList("8");

    @Override
    protected void register() {
        on("/sap/wq/task/countztbyuserid", this::countByUser);
        on("/sap/wq/task/pagequerysubtask", this::pageQuery);
        on("/sap/wq/task/findsubtask", this::findSubTask);
        on("/sap/wq/task/findtaskbslc", this::findStep);
        on("/sap/wq/task/taskflow", r -> taskflow(r, false));
        on("/sap/wq/task/autoTaskflow", r -> taskflow(r, true));
        on("/sap/wq/task/markFwsxFinished", this::markFinished);
        on("/sap/wq/task/submitnewzlqd", this::submitNewZlqd);
    }

    /** The status group of a list filter: "0" not started, "1" in progress, "2" done. */
    static List<String> group(String zt) {
        return "0".equals(zt) ? NOT_STARTED : "1".equals(zt) ? IN_PROGRESS : "2".equals(zt) ? DONE : null;
    }

    private Reply countByUser(Request r) {
        List<JsonObject> tasks = store.where("wqTasks", "wqUserId", r.param("userId"));
        JsonObject counts = new JsonObject();
        counts.addProperty("wks", String.valueOf(count(tasks, NOT_STARTED)));
        counts.addProperty("jxz", String.valueOf(count(tasks, IN_PROGRESS)));
        counts.addProperty("ywc", String.valueOf(count(tasks, DONE)));
        return Reply.ok(counts);
    }

    private static long count(List<JsonObject> tasks, List<String> statuses) {
        return tasks.stream().filter(t -> statuses.contains(Store.str(t, "status"))).count();
    }

    /** The user's items of a status group (or all), matching the keyword, newest first. */
    private Reply pageQuery(Request r) {
        List<String> statuses = group(r.param("zt"));
        String keyword = r.param("keyword", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject task : store.where("wqTasks", "wqUserId", r.param("userId", r.userField("id")))) {
            String text = Store.str(task, "fwsxName") + Store.str(task, "khMc");
            if ((statuses == null || statuses.contains(Store.str(task, "status"))) && text.contains(keyword)) {
                found.add(task);
            }
        }
        found.sort(Comparator.comparing((JsonObject t) -> Store.str(t, "updateDate")).reversed());
        return Reply.page(found, r.intParam("pageIndex", 1), r.intParam("pageSize", 10));
    }

    private Reply findSubTask(Request r) {
        JsonObject task = store.first("wqTasks", "id", r.param("wqTaskFwsxId"));
        if (task == null) {
            return Reply.fail(Reply.BIZ_ERROR, "任务不存在");
        }
        JsonObject detail = task.deepCopy();
        JsonArray steps = new JsonArray();
        for (JsonObject step : store.where("wqSteps", "wqTaskFwsxId", Store.str(task, "id"))) {
            steps.add(step);
            if ("2".equals(Store.str(step, "status"))) {
                detail.addProperty("wqTaskBslcId", Store.str(step, "id"));
            }
        }
        detail.add("bslcList", steps);
        JsonArray exts = new JsonArray();
        store.where("wqExts", "wqTaskFwsxId", Store.str(task, "id")).forEach(exts::add);
        detail.add("bslcExtList", exts);
        return Reply.ok(detail);
    }

    private Reply findStep(Request r) {
        JsonObject step = store.first("wqSteps", "id", r.param("id"));
        return step == null ? Reply.fail(Reply.BIZ_ERROR, "流程不存在") : Reply.ok(step);
    }

    /**
     * Submits the current step of an item: status "3" reports an exception on it; otherwise it
     * is done and the next one becomes current (all of them with autoTaskflow). The remark, the
     * pictures (fileInfoList, ghpjList) and the documents handled (zlqdList: operate "1"
     * obtained, "2"/"3" returned) go on the step; an obtained document is checked on the item.
     */
    private Reply taskflow(Request r, boolean all) {
        JsonObject vo = r.json("vo");
        JsonObject task = vo == null ? null : store.first("wqTasks", "id", Store.str(vo, "wqTaskFwsxId"));
        if (task == null) {
            return Reply.fail(Reply.BIZ_ERROR, "任务不存在");
        }
        List<JsonObject> open = new ArrayList<>();
        for (JsonObject step : store.where("wqSteps", "wqTaskFwsxId", Store.str(task, "id"))) {
            if (!"4".equals(Store.str(step, "status"))) {
                open.add(step);
            }
        }
        if (open.isEmpty()) {
            return Reply.fail(Reply.BIZ_ERROR, "任务已完成");
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        JsonObject current = open.get(0);
        current.addProperty("updateDate", now);
        if (vo.has("remark")) {
            current.add("remark", vo.get("remark"));
        }
        for (String list : new String[]{"fileInfoList", "ghpjList", "zlqdList"}) {
            JsonArray items = vo.has(list) ? vo.getAsJsonArray(list) : new JsonArray();
            for (JsonElement item : items) {
                JsonObject file = item.getAsJsonObject();
                if (!"zlqdList".equals(list)) {
                    file.add("fileId", file.get("id"));
                }
                current.getAsJsonArray(list).add(file);
            }
        }
        for (JsonElement item : vo.has("zlqdList") ? vo.getAsJsonArray("zlqdList") : new JsonArray()) {
            JsonObject document = item.getAsJsonObject();
            if ("1".equals(Store.str(document, "operate"))) {
                check(task, Store.str(document, "zzdm"));
            }
        }
        if ("3".equals(Store.str(vo, "status"))) {
            current.addProperty("status", "3");
            task.addProperty("status", "3");
        } else {
            for (JsonObject step : all ? open : open.subList(0, 1)) {
                step.addProperty("status", "4");
                step.addProperty("updateDate", now);
            }
            JsonObject next = all || open.size() == 1 ? null : open.get(1);
            if (next != null) {
                next.addProperty("status", "2");
            }
            task.addProperty("status", next == null ? "8" : "2");
            task.addProperty("bslcName", Store.str(next == null ? current : next, "name"));
        }
        task.addProperty("updateDate", now);
        return Reply.ok("1");
    }

    /** Checks (obtains) the item's documents of the given certificate code. */
    private static void check(JsonObject task, String zzdm) {
        for (JsonObject document : Store.objects(task, "zlqdList")) {
            if (zzdm != null && zzdm.equals(Store.str(document, "zzdm"))) {
                document.addProperty("checked", "1");
            }
        }
    }

    /** Confirms an item that was marked unfinished as done, keeping the remark. */
    private Reply markFinished(Request r) {
        JsonObject task = store.first("wqTasks", "id", r.param("taskFwsxId"));
        if (task == null) {
            return Reply.fail(Reply.BIZ_ERROR, "任务不存在");
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        task.addProperty("markUnfinished", "0");
        task.addProperty("status", "8");
        task.addProperty("updateDate", now);
        JsonObject ext = new JsonObject();
        ext.addProperty("wqTaskFwsxId", Store.str(task, "id"));
        ext.addProperty("remark", r.param("remark", ""));
        ext.addProperty("createDate", now);
        ext.addProperty("createUser", r.userField("name"));
        store.insert("wqExts", ext);
        return Reply.ok();
    }

    /** The documents newly obtained for an item (vo: id = the item, zlqdList: [{zzdm}]). */
    private Reply submitNewZlqd(Request r) {
        JsonObject vo = r.json("vo");
        JsonObject task = vo == null ? null : store.first("wqTasks", "id", Store.str(vo, "id"));
        if (task == null) {
            return Reply.fail(Reply.BIZ_ERROR, "任务不存在");
        }
        for (JsonObject document : Store.objects(vo, "zlqdList")) {
            check(task, Store.str(document, "zzdm"));
        }
        return Reply.ok();
    }
}
