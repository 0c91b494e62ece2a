package stubserver.areas;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.Routes;
import stubserver.RpcError;
import stubserver.Store;

/**
 * The school academic calendar and the students' activity calendar.
 * Store keys:
 * - "calendar_events": school events {event_id, school_id, title, description, from_date, to_date
 *   (yyyy-MM-dd), bg_color, type ("event", "holiday", "exam"...), optional module_id + id (a linked
 *   article, for the home screen's calendar tab)}.
 * - "calendar_activities": student activities {event_id, student_id, task_name, title, description,
 *   from_date, to_date, time, duration, bg_color, task_icon, subject_name, class_name, spotlight}.
 * The home screen's calendar tab sends type = its tab's text in lower case: "all" matches every
 * event, any other value the events of that type.
 */
public final class CalendarArea {
    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    public static void register(Routes routes) {
        routes.rpc("getWSSchoolAcademicCalendar", (store, params) ->
                yearCalendar("Academic Calendar", schoolEvents(store, schoolIds(params), "all")));
        routes.rpc("getWSStudentActivityCalendar", (store, params) ->
                yearCalendar("Activity Calendar", activities(store, studentsOrParents(store, params))));
        routes.rpc("getAcademicCalendarDetails", (store, params) -> {
            long id = Long.parseLong(params.optString("event_id"));
            List<JSONObject> all = schoolEvents(store, schoolIds(params), "all");
            all.addAll(activities(store, studentIds(params)));
            for (JSONObject event : all) {
                if (event.optLong("event_id") == id) return event;
            }
            throw new RpcError("ERROR_NO_RECORDS", "No Records", "No calendar event " + id + ".");
        });
        routes.rpc("getActivitiesDetailsForParent", (store, params) -> {
            long id = Long.parseLong(params.optString("task_id"));
            JSONArray all = store.array("calendar_activities");
            for (int i = 0; i < all.length(); i++) {
                if (all.getJSONObject(i).optLong("event_id") == id) return all.getJSONObject(i);
            }
            throw new RpcError("ERROR_NO_RECORDS", "No Records", "No activity " + id + ".");
        });
        routes.rpc("getSchoolAcademicCalendar", (store, params) -> {
            LocalDate first = LocalDate.parse(params.optString("date"), DMY).withDayOfMonth(1);
            LocalDate last = first.plusMonths(1).minusDays(1);
            JSONArray events = new JSONArray();
            for (JSONObject event : schoolEvents(store, schoolIds(params), params.optString("type", "all"))) {
                if (overlaps(event, first, last)) events.put(event);
            }
            return new JSONArray().put(new JSONObject().put("events", events));
        });
        routes.rpc("getSchoolAcademicCalendarDetails", (store, params) -> {
            LocalDate day = LocalDate.parse(params.optString("date"), DMY);
            Map<String, JSONObject> modules = new LinkedHashMap<>();
            for (JSONObject event : schoolEvents(store, schoolIds(params), params.optString("type", "all"))) {
                if (!overlaps(event, day, day)) continue;
                String type = event.optString("type", "event");
                JSONObject module = modules.get(type);
                if (module == null) {
                    module = new JSONObject().put("module_name", Character.toUpperCase(type.charAt(0)) + type.substring(1))
                            .put("bg_color", event.optString("bg_color")).put("details", new JSONArray());
                    modules.put(type, module);
                }
                module.getJSONArray("details").put(new JSONObject()
                        .put("id", event.optString("id", event.optString("event_id")))
                        .put("title", event.optString("title"))
                        .put("subject", event.optString("subject"))
                        .put("module_id", event.optString("module_id")));
            }
            return new JSONArray(modules.values());
        });
    }

    /** {result:[{details:[{title, academic_year_start_date, academic_year_end_date, details:[...]}]}]}, or [] without events. */
    private static JSONArray yearCalendar(String title, List<JSONObject> events) throws Exception {
        if (events.isEmpty()) return new JSONArray();
        events.sort((a, b) -> a.optString("from_date").compareTo(b.optString("from_date")));
        String start = events.get(0).optString("from_date");
        String end = start;
        for (JSONObject e : events) {
            if (e.optString("to_date").compareTo(end) > 0) end = e.optString("to_date");
        }
        JSONObject section = new JSONObject().put("title", title).put("academic_year_start_date", start)
                .put("academic_year_end_date", end).put("details", new JSONArray(events));
        return new JSONArray().put(new JSONObject().put("details", new JSONArray().put(section)));
    }

    private static boolean overlaps(JSONObject event, LocalDate first, LocalDate last) {
        LocalDate from = LocalDate.parse(event.optString("from_date"));
        String to = event.optString("to_date");
        return !from.isAfter(last) && !(to.isEmpty() ? from : LocalDate.parse(to)).isBefore(first);
    }

    private static List<JSONObject> schoolEvents(Store store, Set<Long> schools, String type) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray all = store.array("calendar_events");
        for (int i = 0; i < all.length(); i++) {
            JSONObject e = all.optJSONObject(i);
            if (schools.contains(e.optLong("school_id")) && ("all".equals(type) || type.equalsIgnoreCase(e.optString("type")))) {
                out.add(e);
            }
        }
        return out;
    }

    private static List<JSONObject> activities(Store store, Set<Long> students) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray all = store.array("calendar_activities");
        for (int i = 0; i < all.length(); i++) {
            JSONObject a = all.optJSONObject(i);
            if (students.contains(a.optLong("student_id"))) out.add(a);
        }
        return out;
    }

    /** The requested children, or without any the signed-in parent's students (store "students", parent_id = user_id). */
    private static Set<Long> studentsOrParents(Store store, JSONObject params) {
        Set<Long> ids = studentIds(params);
        if (!ids.isEmpty()) return ids;
        JSONArray students = store.array("students");
        for (int i = 0; i < students.length(); i++) {
            if (students.optJSONObject(i).optLong("parent_id") == params.optLong("user_id")) ids.add(students.optJSONObject(i).optLong("id"));
        }
        return ids;
    }

    static Set<Long> studentIds(JSONObject params) {
        return ids(params, "id");
    }

    static Set<Long> schoolIds(JSONObject params) {
        return ids(params, "school_id");
    }

    private static Set<Long> ids(JSONObject params, String key) {
        Set<Long> ids = new HashSet<>();
        JSONArray children = params.optJSONArray("children");
        for (int i = 0; children != null && i < children.length(); i++) {
            ids.add(children.optJSONObject(i).optLong(key));
        }
        return ids;
    }
}
