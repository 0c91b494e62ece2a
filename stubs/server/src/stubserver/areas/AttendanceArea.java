package stubserver.areas;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import stubserver.Routes;
import stubserver.RpcError;
import stubserver.Store;

/**
 * Daily attendance. Store keys (records {student_id, date yyyy-MM-dd, attendance, bg_color,
 * detail_description}):
 * - "attendance_days": "present", "absent" or "holiday" (getChildrenAttendance);
 * - "subjectwise_attendance_days": also "partially present", each with its bg_color
 *   (getChildrenAttendanceData).
 * The reply holds one entry per requested child with its days in date order.
 */
public final class AttendanceArea {
    public static void register(Routes routes) {
        routes.rpc("getChildrenAttendance", (store, params) -> days(store, params, "attendance_days"));
        routes.rpc("getChildrenAttendanceData", (store, params) -> days(store, params, "subjectwise_attendance_days"));
    }

    private static JSONArray days(Store store, JSONObject params, String key) throws Exception {
        Set<Long> students = CalendarArea.studentIds(params);
        JSONArray result = new JSONArray();
        JSONArray all = store.array(key);
        for (long student : students) {
            List<JSONObject> details = new ArrayList<>();
            for (int i = 0; i < all.length(); i++) {
                JSONObject day = all.getJSONObject(i);
                if (day.optLong("student_id") == student) details.add(day);
            }
            details.sort((a, b) -> a.optString("date").compareTo(b.optString("date")));
            if (!details.isEmpty()) {
                result.put(new JSONObject().put("student_id", student).put("details", new JSONArray(details)));
            }
        }
        if (result.length() == 0) {
            throw new RpcError("ERROR_NO_RECORDS", "No Records", "No attendance has been recorded for this student.");
        }
        return result;
    }
}
