package stubserver.areas;

import org.json.JSONArray;
import org.json.JSONObject;

import stubserver.Routes;
import stubserver.RpcError;
import stubserver.Store;

/**
 * Timetable and exam schedule. Store keys: "timetables" (one per class and division: class,
 * division, days, periods, timetable rows) and "exam_schedules" (each with class_id and the fields
 * the app reads). Both answer per child of the request's "children".
 */
public final class TimetableArea {

    private TimetableArea() {
    }

    public static void register(Routes routes) {
        routes.rpc("getChildrenTimetable", (store, params) -> {
            JSONArray result = new JSONArray();
            JSONArray children = params.optJSONArray("children");
            for (int i = 0; children != null && i < children.length(); i++) {
                JSONObject child = children.getJSONObject(i);
                JSONArray timetables = store.array("timetables");
                for (int t = 0; t < timetables.length(); t++) {
                    JSONObject timetable = timetables.getJSONObject(t);
                    if (sameId(timetable.optJSONObject("class"), child.opt("class_id"))
                            && sameId(timetable.optJSONObject("division"), child.opt("division_id"))) {
                        result.put(new JSONObject(timetable.toString()).put("child_id", child.getLong("id")));
                    }
                }
            }
            if (result.length() == 0) {
                throw new RpcError("ERROR_NO_RECORDS", "No timetable", "No timetable has been published for your children.");
            }
            return result;
        });

        routes.rpc("getStudentExamSchedule", (store, params) -> {
            JSONArray result = new JSONArray();
            JSONArray children = params.optJSONArray("children");
            for (int i = 0; children != null && i < children.length(); i++) {
                JSONObject child = children.getJSONObject(i);
                JSONArray details = new JSONArray();
                JSONArray schedules = store.array("exam_schedules");
                for (int s = 0; s < schedules.length(); s++) {
                    JSONObject schedule = schedules.getJSONObject(s);
                    if (String.valueOf(schedule.opt("class_id")).equals(String.valueOf(child.opt("class_id")))) {
                        details.put(schedule);
                    }
                }
                result.put(new JSONObject().put("child_id", child.getLong("id")).put("details", sortedByFromDate(details)));
            }
            return result;
        });
    }

    private static boolean sameId(JSONObject modal, Object id) {
        return modal != null && String.valueOf(modal.opt("id")).equals(String.valueOf(id));
    }

    private static JSONArray sortedByFromDate(JSONArray details) throws Exception {
        java.util.List<JSONObject> list = new java.util.ArrayList<>();
        for (int i = 0; i < details.length(); i++) {
            list.add(details.getJSONObject(i));
        }
        list.sort(java.util.Comparator.comparing(o -> o.optString("from_date")));
        return new JSONArray(list);
    }
}
