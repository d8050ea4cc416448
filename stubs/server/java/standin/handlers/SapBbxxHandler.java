package standin.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import standin.ApiHandler;
import standin.Reply;
import standin.Request;
import standin.Store;

/**
 * Stand-in backend (not the real server): the paths of SapBbxxApi, the finance reports of an
 * account set. Table "reportLines": the lines of each report (ztxxId, bbType "lrb" or "zcfzb", line
 * = order, name, parent = the name of the group line it sits under). A line holds amounts by
 * period ("yyyyMM"), or sum = [[line, sign], ...] of other lines. Profit lines give the amount of
 * the month or quarter asked and of the year up to it; balance lines give the balance at the end
 * of the last year and at the month asked (the latest amount up to then), a group the total of
 * its lines.
 */
public class SapBbxxHandler extends ApiHandler {

    @Override
    protected void register() {
        on("/sap/bbxx/cwbb/findcwbblayer", this::findCwbbLayer);
    }

    private Reply findCwbbLayer(Request r) {
        String bbType = r.param("bbType", "");
        boolean profit = bbType.startsWith("lrb");
        List<JsonObject> lines = new ArrayList<>();
        for (JsonObject line : store.where("reportLines", "ztxxId", r.param("ztxxId"))) {
            if ((profit ? "lrb" : "zcfzb").equals(Store.str(line, "bbType"))) {
                lines.add(line);
            }
        }
        lines.sort((a, b) -> a.get("line").getAsInt() - b.get("line").getAsInt());
        String kjQj = r.param("kjQj", "");
        if (kjQj.length() < 4) {
            return Reply.fail(Reply.BIZ_ERROR, "会计期间有误");
        }
        int year = Integer.parseInt(kjQj.substring(0, 4));
        JsonArray layers = new JsonArray();
        if (profit) {
            int from;
            int to;
            if ("lrb_jibao".equals(bbType)) {
                int quarter = r.intParam("quarter", 0);
                from = quarter == 0 ? 1 : quarter * 3 - 2;
                to = quarter == 0 ? 12 : quarter * 3;
            } else {
                from = to = Integer.parseInt(kjQj.substring(4, 6));
            }
            for (JsonObject line : lines) {
                JsonObject layer = layer(line);
                layer.addProperty("monthAmount", money(profit(lines, line, year, from, to)));
                layer.addProperty("endAmount", money(profit(lines, line, year, 1, to)));
                layers.add(layer);
            }
        } else {
            String start = (year - 1) + "12";
            for (JsonObject group : lines) {
                if (Store.str(group, "parent") != null) {
                    continue;
                }
                JsonObject layer = layer(group);
                double startTotal = 0;
                double endTotal = 0;
                for (JsonObject line : lines) {
                    if (Store.str(group, "name").equals(Store.str(line, "parent"))) {
                        JsonObject sub = layer(line);
                        double startAmount = balance(line, start);
                        double endAmount = balance(line, kjQj);
                        sub.addProperty("startAmount", money(startAmount));
                        sub.addProperty("endAmount", money(endAmount));
                        layer.getAsJsonArray("subObjects").add(sub);
                        startTotal += startAmount;
                        endTotal += endAmount;
                    }
                }
                layer.addProperty("startAmount", money(startTotal));
                layer.addProperty("endAmount", money(endTotal));
                layers.add(layer);
            }
        }
        return Reply.ok(layers);
    }

    private static JsonObject layer(JsonObject line) {
        JsonObject layer = new JsonObject();
        layer.addProperty("name", Store.str(line, "name"));
        layer.add("subObjects", new JsonArray());
        return layer;
    }

    /** The amount of a profit line over the months from..to of the year. */
    private static double profit(List<JsonObject> lines, JsonObject line, int year, int from, int to) {
        double total = 0;
        if (line.has("sum")) {
            for (JsonElement term : line.getAsJsonArray("sum")) {
                JsonArray pair = term.getAsJsonArray();
                total += pair.get(1).getAsInt() * profit(lines, lines.get(pair.get(0).getAsInt()), year, from, to);
            }
            return total;
        }
        JsonObject amounts = line.has("amounts") ? line.getAsJsonObject("amounts") : new JsonObject();
        for (int month = from; month <= to; month++) {
            JsonElement amount = amounts.get(String.format(Locale.ROOT, "%d%02d", year, month));
            total += amount == null ? 0 : amount.getAsDouble();
        }
        return total;
    }

    /** The balance of a line at the end of a month: its latest amount up to then. */
    private static double balance(JsonObject line, String yyyyMM) {
        String latest = null;
        JsonObject amounts = line.has("amounts") ? line.getAsJsonObject("amounts") : new JsonObject();
        for (String period : amounts.keySet()) {
            if (period.compareTo(yyyyMM) <= 0 && (latest == null || period.compareTo(latest) > 0)) {
                latest = period;
            }
        }
        return latest == null ? 0 : amounts.get(latest).getAsDouble();
    }

    private static String money(double amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }
}
