package stubserver.areas;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import stubserver.Routes;
import stubserver.RpcError;
import stubserver.Store;

/**
 * The core methods over store keys "schools" (School JSON plus "theme_color" and
 * "working_days"), "parents" (User JSON plus "verification_code", "push_token",
 * "family_members"), "students" (Student JSON with "parent_id" and "school_id" in place of
 * the nested school), "navigation_menu" (drawer rows: "title",
 * "image", "module", "menu_type") and, for the drawer counts, "notifications" ("student_id",
 * "module_type", "status").
 */
public final class CoreArea {
    public static void register(Routes routes) {
        routes.rpc("getAppConfig", CoreArea::appConfig);
        routes.rpc("SyncUserDetails", CoreArea::syncUser);
        routes.rpc("checkAcademicYear", CoreArea::checkAcademicYear);
        routes.rpc("getNavigationMenu", CoreArea::navigationMenu);
        routes.rpc("logoutUser", CoreArea::logout);
    }

    /** The school asked for, or the only one; without either the reply has no "school". */
    static Object appConfig(Store store, JSONObject params) throws Exception {
        JSONArray schools = store.array("schools");
        JSONObject school = find(schools, "id", params.optString("school_id"));
        if (school == null && schools.length() == 1) school = schools.getJSONObject(0);
        JSONObject result = new JSONObject();
        result.put("theme_color", school != null ? school.optString("theme_color", "#1565C0") : "#1565C0");
        if (school != null) result.put("school", new JSONObject(school.toString()));
        return result;
    }

    /** The parent by user_id, else by mobile number or e-mail, with family and students. */
    static Object syncUser(Store store, JSONObject params) throws Exception {
        JSONObject parent = parent(store, params);
        if (!params.optString("push_token").isEmpty()) parent.put("push_token", params.getString("push_token"));
        JSONObject result = new JSONObject();
        for (String key : new String[]{"id", "first_name", "last_name", "mobile_number", "email", "date_of_birth", "gender"}) {
            result.put(key, parent.opt(key));
        }
        result.put("app_type", parent.optString("app_type", "single"));
        result.put("family_members", parent.optJSONArray("family_members") != null ? parent.getJSONArray("family_members") : new JSONArray());
        boolean shared = "shared".equals(parent.optString("app_type"));
        String schoolId = params.optString("school_id");
        JSONArray students = new JSONArray();
        JSONArray all = store.array("students");
        for (int i = 0; i < all.length(); i++) {
            JSONObject s = all.getJSONObject(i);
            if (!s.optString("parent_id").equals(parent.optString("id"))) continue;
            if (shared && !schoolId.isEmpty() && !s.optString("school_id").equals(schoolId)) continue;
            students.put(student(store, s));
        }
        result.put("students", students);
        return result;
    }

    /** Student JSON as the app reads it, with its school (and so the school's current academic year) nested. */
    static JSONObject student(Store store, JSONObject s) throws JSONException {
        JSONObject out = new JSONObject(s.toString());
        JSONObject school = find(store.array("schools"), "id", s.optString("school_id"));
        JSONObject nested = school == null ? new JSONObject() : new JSONObject(school.toString());
        nested.remove("working_days");
        out.put("school", nested);
        return out;
    }

    /** "true" when a child's academic year is not its school's current one in the store. */
    static Object checkAcademicYear(Store store, JSONObject params) throws Exception {
        JSONArray children = params.optJSONArray("children");
        boolean changed = false;
        for (int i = 0; children != null && i < children.length(); i++) {
            JSONObject child = children.getJSONObject(i);
            JSONObject school = find(store.array("schools"), "id", child.optString("school_id"));
            if (school != null && !school.optString("academic_year_id").equals(child.optString("academic_year_id"))) {
                changed = true;
            }
        }
        return new JSONObject().put("sync_flag", String.valueOf(changed));
    }

    /** Drawer rows for the child's school (rows without "school_id" are for all), with unread counts. */
    static Object navigationMenu(Store store, JSONObject params) throws Exception {
        JSONArray children = params.optJSONArray("children");
        JSONObject child = children != null && children.length() > 0 ? children.getJSONObject(0) : new JSONObject();
        JSONArray menu = store.array("navigation_menu");
        JSONArray notifications = store.array("notifications");
        JSONArray result = new JSONArray();
        for (int i = 0; i < menu.length(); i++) {
            JSONObject item = new JSONObject(menu.getJSONObject(i).toString());
            if (item.has("school_id") && !item.optString("school_id").equals(child.optString("school_id"))) continue;
            int unread = 0;
            for (int j = 0; j < notifications.length(); j++) {
                JSONObject n = notifications.getJSONObject(j);
                if (n.optString("student_id").equals(child.optString("id"))
                        && n.optString("module_type").equals(item.optString("module"))
                        && "unread".equals(n.optString("status"))) unread++;
            }
            item.put("notification_count", unread);
            result.put(item);
        }
        return result;
    }

    /** Forgets the parent's push token. */
    static Object logout(Store store, JSONObject params) throws Exception {
        parent(store, params).put("push_token", "");
        return new JSONObject().put("status", "SUCCESS");
    }

    static JSONObject parent(Store store, JSONObject params) throws RpcError {
        JSONArray parents = store.array("parents");
        JSONObject parent = find(parents, "id", params.optString("user_id"));
        if (parent == null) parent = find(parents, "mobile_number", params.optString("mobile_number"));
        if (parent == null) parent = find(parents, "email", params.optString("email_id"));
        // A staff deep link (schoolparent://staff?parent_id=N) names the parent to open.
        if (parent == null) parent = find(parents, "id", params.optString("deep_link").replaceAll(".*[?&]parent_id=(\\d+).*", "$1"));
        if (parent == null) throw new RpcError("USER_NOT_FOUND", "Account not found", "No parent account matches this user.");
        return parent;
    }

    /** The first object of array whose key, as text, equals value (never matches an empty value). */
    static JSONObject find(JSONArray array, String key, String value) {
        if (value == null || value.isEmpty() || "0".equals(value)) return null;
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o != null && value.equals(o.optString(key))) return o;
        }
        return null;
    }
}
