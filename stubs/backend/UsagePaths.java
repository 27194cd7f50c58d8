// Part of the backend stand-in (Backend): the paths of the app's usage area (usage reports, web
// filter, contacts and calls, messages). Totals, most-used lists, category sums and graphs are
// computed from the shared app_usage and apps tables; the rest from this area's own seed tables.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class UsagePaths {
    private UsagePaths() {
    }

    /** The demo device's records carry the fixed sample dates that the screens' demo branches move onto today. */
    private static final String DEMO = "2525252525";

    static void register(Backend b) {
        // AppUsageFragment: the seven days up to current_date, one row per app and day
        b.on("Parent_appusagetime/appusagetime", r -> device(b, r, ok -> {
            JSONArray rows = new JSONArray();
            int from = ago(r.get("current_date"));
            for (int d = from; d < from + 7; d++) {
                appRows(b, r, d, d, date(r, d, true), rows);
            }
            return ok.put("device_info", rows);
        }));
        // FragmentMostUsageApp, MostUsageAppsActivity: one day's apps
        b.on("Parent_appusagetime/mostused_apps", r -> device(b, r, ok -> {
            int d = ago(r, r.get("usage_date"));
            return ok.put("device_info", appRows(b, r, d, d, r.get("usage_date"), new JSONArray()));
        }));
        // MostUsageAppsActivity, week: a row per app and day of start_date..end_date, each dated its day
        b.on("Parent_appusagetime/mostused_apps_between_dates", r -> device(b, r, ok -> {
            JSONArray rows = new JSONArray();
            int end = ago(r, r.get("end_date"));
            for (int d = end; d <= ago(r, r.get("start_date")); d++) {
                appRows(b, r, d, d, LocalDate.parse(r.get("end_date")).minusDays(d - end).toString(), rows);
            }
            return ok.put("device_info", rows);
        }));
        b.on("Parent_appusagetime/total_category_usage", r -> device(b, r, ok -> {
            int d = ago(r.get("total_cat_usage_date"));
            return ok.put("category_usage", categories(b, r, d));
        }));
        // MostUsageAppsActivity: {"data": {date: {total_appusage_time, category_usage}}} per day of the range
        b.on("Parent_appusagetime/total_category_usage_seven_days", r -> device(b, r, ok -> {
            JSONObject data = new JSONObject();
            for (int d = ago(r, r.get("end_date")); d <= ago(r, r.get("start_date")); d++) {
                data.put(DEMO.equals(r.get("child_device_id")) ? DEMO_DAY.minusDays(d).toString() : Backend.day(d).toString(), new JSONObject().put("total_appusage_time", hms(total(usage(b, r, d, d))))
                        .put("category_usage", categories(b, r, d)));
            }
            return ok.put("data", data);
        }));
        // UsageBarChartFragment: the day totals of the seven days up to current_date, newest first
        b.on("Parent_child_appusage_graph/appusage_graph", r -> device(b, r, ok -> {
            JSONArray rows = new JSONArray();
            int from = ago(r.get("current_date"));
            for (int d = from; d < from + 7; d++) {
                rows.put(new JSONObject().put("usage_date_time", date(r, d, true)).put("total_appusage_time", hms(total(usage(b, r, d, d)))));
            }
            return ok.put("appusage_graph", rows);
        }));
        // UsageTimelineFragment: each record of the last seven days as an app opening
        b.on("Parent_activitystat/activitystat", r -> device(b, r, ok -> {
            JSONArray rows = new JSONArray();
            for (JSONObject u : b.where("app_usage", "child_device_id", r.get("child_device_id"))) {
                JSONObject app = app(b, u);
                if (u.getInt("days_ago") < 7 && app != null) {
                    rows.put(new JSONObject().put("_id", u.hashCode()).put("_rev", "1").put("app_icon", app.getString("icon_url"))
                            .put("app_name", app.getString("app_name")).put("package_name", u.getString("package_name"))
                            .put("last_app_used_time", String.format("%02d:00", u.getInt("hour")))
                            .put("last_app_used_date", Backend.day(u.getInt("days_ago")).toString()));
                }
            }
            return ok.put("device_info", rows);
        }));

        // web filter
        b.on("Parent_child_internethistory/internethistory", r -> device(b, r, ok -> {
            JSONArray rows = new JSONArray();
            for (JSONObject h : mine(b, "web_history", r)) {
                rows.put(new JSONObject().put("url", h.getString("url")).put("url_title", h.getString("url_title"))
                        .put("date", Backend.day(h.getInt("days_ago")).toString()).put("time", h.getString("time"))
                        .put("is_bloked", blocked(b, r, h.getString("url")) ? "1" : "0")
                        .put("url_icon", "https://icons.example/" + java.net.URI.create(h.getString("url")).getHost() + ".png").put("_id", h.hashCode()).put("_rev", "1"));
            }
            return ok.put("web_history", rows);
        }));
        b.on("Parent_child_internethistory/webcontrol_block_url", r -> device(b, r, ok -> {
            String url = r.get("url").trim();
            if (url.isEmpty() || blocked(b, r, url)) {
                return Backend.invalid(url.isEmpty() ? "Url is required" : "Url already blocked");
            }
            b.insert("blocked_sites", new JSONObject().put("child_device_id", r.get("child_device_id")).put("url", url).put("_rev", "1-a"));
            return ok;
        }));
        b.on("Parent_child_internethistory/webcontrol_show_blockurl", r -> device(b, r, ok -> {
            JSONArray rows = new JSONArray();
            for (JSONObject s : mine(b, "blocked_sites", r)) {
                rows.put(new JSONObject().put("url", s.getString("url")).put("_id", s.getString("id")).put("_rev", s.getString("_rev")));
            }
            return ok.put("block_url", rows);
        }));
        b.on("Parent_child_internethistory/webcontrol_unblock_url", r -> device(b, r, ok -> {
            JSONObject site = b.find("blocked_sites", "id", r.get("_id"));
            if (site == null || !site.getString("child_device_id").equals(r.get("child_device_id"))) {
                return Backend.rejected("Url not found");
            }
            b.table("blocked_sites").remove(site);
            return ok;
        }));
        b.on("Parent_child_message/sms_all_keyword", r -> device(b, r, ok -> {
            JSONArray rows = new JSONArray();
            for (JSONObject k : mine(b, "web_keywords", r)) {
                rows.put(new JSONObject().put("key_word", k.getString("key_word")).put("icon_images", "")
                        .put("_id", k.getString("id")).put("_rev", "1").put("status", k.getString("status")));
            }
            return ok.put("sms_all_keyword", rows);
        }));
        b.on("Parent_child_safe_search/safe_search_get_record", r -> device(b, r, ok -> {
            List<JSONObject> rows = mine(b, "safe_search", r);
            return ok.put("safe_search", rows.isEmpty() ? "off" : rows.get(0).getString("safe_search"));
        }));
        // WebActivitySettings: the switch's new value, answered as the read answers
        b.on("Parent_child_safe_search/safe_search_post_record", r -> device(b, r, ok -> {
            b.delete("safe_search", "child_device_id", r.get("child_device_id"));
            b.insert("safe_search", new JSONObject().put("child_device_id", r.get("child_device_id")).put("safe_search", r.get("safe_search")));
            return ok.put("safe_search", r.get("safe_search"));
        }));

        // contacts and calls: a contact's date is that of its last call
        b.on("Parent_child_contact/child_contacts", r -> device(b, r, ok -> {
            JSONArray rows = new JSONArray();
            for (JSONObject c : mine(b, "contacts", r)) {
                String last = "";
                for (JSONObject call : mine(b, "calls", r)) {
                    String at = Backend.day(call.getInt("days_ago")) + " " + call.getString("time");
                    if (call.getString("number").equals(c.getString("contacts_number")) && at.compareTo(last) > 0) {
                        last = at;
                    }
                }
                rows.put(new JSONObject().put("_id", c.getString("_id")).put("_rev", "1").put("contacts_name", c.getString("contacts_name"))
                        .put("contacts_number", c.getString("contacts_number")).put("date_time", last));
            }
            return ok.put("contact_info", rows);
        }));
        b.on("Parent_child_calls/Blocked_contacts", r -> device(b, r, ok -> {
            JSONArray rows = new JSONArray();
            for (JSONObject c : blockedContacts(b, r)) {
                rows.put(new JSONObject().put("contacts_name", c.getString("contacts_name")).put("phone_number", c.getString("phone_number")));
            }
            return ok.put("unknown_calls_block_status", "off").put("Blocked_number", rows);
        }));
        b.on("Parent_child_calls/Child_Contact_blocked", r -> device(b, r, ok -> {
            for (JSONObject c : blockedContacts(b, r)) {
                if (c.getString("phone_number").equals(r.get("phone_number"))) {
                    return Backend.invalid("Number already blocked");
                }
            }
            b.insert("blocked_contacts", new JSONObject().put("child_device_id", r.get("child_device_id")).put("blocked_type", r.get("blocked_type"))
                    .put("contacts_name", r.get("contacts_name")).put("phone_number", r.get("phone_number")));
            return ok;
        }));
        b.on("Parent_child_calls/Child_Contact_Unblocked", r -> device(b, r, ok -> {
            for (JSONObject c : blockedContacts(b, r)) {
                if (c.getString("phone_number").equals(r.get("phone_number"))) {
                    b.table("blocked_contacts").remove(c);
                    return ok;
                }
            }
            return Backend.rejected("Number not delete");
        }));

        // messages: MessageBlockFragment lists the conversations (the last message of each number),
        // SingleUserConversationActivity one number's messages
        b.on("Parent_child_message/sms_conversations", r -> device(b, r, ok -> {
            Map<String, JSONObject> last = new LinkedHashMap<>();
            for (JSONObject m : messages(b, r)) {
                last.put(m.getString("number"), m);
            }
            List<JSONObject> newest = new ArrayList<>(last.values());
            newest.sort(Comparator.comparing((JSONObject m) -> at(m)).reversed());
            JSONArray rows = new JSONArray();
            for (JSONObject m : newest) {
                rows.put(new JSONObject().put("phone_number", m.getString("number")).put("contacts_name", m.getString("name"))
                        .put("message", m.getString("body")).put("date_time", at(m)));
            }
            return ok.put("conversations", rows);
        }));
        b.on("Parent_child_message/sms_conversation", r -> device(b, r, ok -> {
            JSONArray rows = new JSONArray();
            for (JSONObject m : messages(b, r)) {
                if (m.getString("number").equals(r.get("phone_number"))) {
                    rows.put(new JSONObject().put("message", m.getString("body")).put("type", m.getString("type")).put("date_time", at(m)));
                }
            }
            return ok.put("messages", rows);
        }));
    }

    private interface Answer {
        Object answer(JSONObject ok) throws Exception;
    }

    /** Answers for a device of the parent that asks; anything else is an unknown id. */
    private static Object device(Backend b, Backend.Request r, Answer answer) throws Exception {
        JSONObject device = b.find("devices", "child_device_id", r.get("child_device_id"));
        if (device == null || !device.getString("parent_id").equals(r.get("parent_id"))) {
            return Backend.rejected("Device not found");
        }
        return answer.answer(Backend.success());
    }

    private static List<JSONObject> mine(Backend b, String table, Backend.Request r) {
        return b.where(table, "child_device_id", r.get("child_device_id"));
    }

    /** Days before today of a yyyy-MM-dd date (today when empty). */
    private static int ago(String date) {
        return date.isEmpty() ? 0 : (int) ChronoUnit.DAYS.between(LocalDate.parse(date), LocalDate.now());
    }

    /**
     * MostUsageAppsActivity's demo branch stands on 2020-07-19 as its day: on the demo device a
     * date of that sample year counts back from it, and the day totals are keyed by it.
     */
    private static final LocalDate DEMO_DAY = LocalDate.of(2020, 7, 19);

    private static int ago(Backend.Request r, String date) {
        return DEMO.equals(r.get("child_device_id")) && date.startsWith("2020-")
                ? (int) ChronoUnit.DAYS.between(LocalDate.parse(date), DEMO_DAY) : ago(date);
    }

    /** The date of a day; on the demo device, the fixed sample dates ending 2018-11-27. */
    private static String date(Backend.Request r, int daysAgo, boolean demoDates) {
        return (demoDates && DEMO.equals(r.get("child_device_id")) ? LocalDate.of(2018, 11, 27).minusDays(daysAgo) : Backend.day(daysAgo)).toString();
    }

    private static String hms(int seconds) {
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    private static JSONObject app(Backend b, JSONObject usage) throws Exception {
        for (JSONObject app : b.where("apps", "package_name", usage.getString("package_name"))) {
            if (app.getString("child_device_id").equals(usage.getString("child_device_id"))) {
                return app;
            }
        }
        return null;
    }

    /** Seconds per installed app over the days from..to before today (from <= to), most used first. */
    private static Map<JSONObject, Integer> usage(Backend b, Backend.Request r, int from, int to) throws Exception {
        Map<JSONObject, Integer> seconds = new LinkedHashMap<>();
        for (JSONObject u : mine(b, "app_usage", r)) {
            JSONObject app = app(b, u);
            if (app != null && u.getInt("days_ago") >= from && u.getInt("days_ago") <= to) {
                seconds.merge(app, u.getInt("seconds"), Integer::sum);
            }
        }
        Map<JSONObject, Integer> sorted = new LinkedHashMap<>();
        seconds.entrySet().stream().sorted(Map.Entry.<JSONObject, Integer>comparingByValue().reversed())
                .forEach(e -> sorted.put(e.getKey(), e.getValue()));
        return sorted;
    }

    private static int total(Map<JSONObject, Integer> usage) {
        return usage.values().stream().mapToInt(Integer::intValue).sum();
    }

    private static JSONArray appRows(Backend b, Backend.Request r, int from, int to, String date, JSONArray rows) throws Exception {
        Map<JSONObject, Integer> usage = usage(b, r, from, to);
        for (Map.Entry<JSONObject, Integer> e : usage.entrySet()) {
            JSONObject app = e.getKey();
            rows.put(new JSONObject().put("_id", r.get("child_device_id") + ":" + app.getString("package_name")).put("_rev", "1")
                    .put("app_name", app.getString("app_name")).put("app_icon", app.getString("icon_url"))
                    .put("package_name", app.getString("package_name")).put("app_usage", hms(e.getValue()))
                    .put("usage_date_time", date).put("total_appusage_time", hms(total(usage))));
        }
        return rows;
    }

    private static JSONArray categories(Backend b, Backend.Request r, int day) throws Exception {
        Map<String, Integer> sums = new LinkedHashMap<>();
        for (Map.Entry<JSONObject, Integer> e : usage(b, r, day, day).entrySet()) {
            sums.merge(e.getKey().getString("category"), e.getValue(), Integer::sum);
        }
        JSONArray rows = new JSONArray();
        for (Map.Entry<String, Integer> e : sums.entrySet()) {
            rows.put(new JSONObject().put("app_category", e.getKey()).put("totaltime", hms(e.getValue())));
        }
        return rows;
    }

    private static boolean blocked(Backend b, Backend.Request r, String url) throws Exception {
        for (JSONObject s : mine(b, "blocked_sites", r)) {
            if (url.contains(s.getString("url"))) {
                return true;
            }
        }
        return false;
    }

    private static List<JSONObject> blockedContacts(Backend b, Backend.Request r) throws Exception {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : mine(b, "blocked_contacts", r)) {
            if (c.getString("blocked_type").equals(r.get("blocked_type"))) {
                rows.add(c);
            }
        }
        return rows;
    }

    private static String at(JSONObject message) {
        return Backend.day(message.optInt("days_ago")) + " " + message.optString("time");
    }

    /** The device's messages, oldest first. */
    private static List<JSONObject> messages(Backend b, Backend.Request r) {
        List<JSONObject> rows = new ArrayList<>(mine(b, "messages", r));
        rows.sort(Comparator.comparing(UsagePaths::at));
        return rows;
    }
}
