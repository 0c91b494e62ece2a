package stubserver.areas;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import stubserver.Routes;
import stubserver.RpcError;
import stubserver.Store;

/**
 * The home screen: the tile template (AppSync GetHomeTemplate), the unread badges on the tiles and
 * the notifications tab.
 * Store keys:
 * - "home_templates": {id, schoolCode, version, iosMinBuild, androidMinBuild, template: {margin,
 *   bgColor, tiles: [{id, sectionId, width, height, leftTile, topTile, bgColor, imageUrl, module:
 *   {id, name, type}}]}}; the template is sent as a JSON string, as AppSync holds it.
 * - "notifications": {notification_id, student_id, module_type, type_id, title, message,
 *   utc_time (yyyy-MM-dd'T'HH:mm:ss+0000), status ("read" or "unread")}; type_id is the item it
 *   points at, and reading that item marks it read (CircularArea).
 */
public final class HomeArea {

    public static void register(Routes routes) {
        routes.gql("GetHomeTemplate", (store, variables) -> {
            String id = variables.optString("id");
            JSONArray templates = store.array("home_templates");
            JSONObject found = null;
            for (int i = 0; i < templates.length(); i++) {
                JSONObject t = templates.getJSONObject(i);
                if (id.equals(t.optString("id"))) {
                    found = new JSONObject(t.toString());
                    found.put("__typename", "HomeTemplate");
                    found.put("template", t.get("template").toString());
                }
            }
            return new JSONObject().put("getHomeTemplate", found == null ? JSONObject.NULL : found);
        });
        routes.rpc("getTileNotifications", (store, params) -> {
            Map<Integer, Integer> unread = new TreeMap<>();
            for (JSONObject n : notifications(store, params)) {
                // A module whose notifications are all read answers 0, so its badge goes.
                unread.merge(n.optInt("module_type"), "read".equals(n.optString("status")) ? 0 : 1, Integer::sum);
            }
            JSONArray result = new JSONArray();
            for (Map.Entry<Integer, Integer> e : unread.entrySet()) {
                result.put(new JSONObject().put("module_type", e.getKey()).put("unread_cnt", e.getValue()));
            }
            return result;
        });
        routes.rpc("getRecentNotifications", (store, params) -> {
            boolean unreadOnly = "unread".equals(params.optString("type"));
            JSONArray result = new JSONArray();
            for (JSONObject n : notifications(store, params)) {
                if (unreadOnly && "read".equals(n.optString("status"))) continue;
                JSONObject row = new JSONObject(n.toString());
                for (String key : new String[]{"notification_id", "module_type", "type_id"}) row.put(key, n.optString(key));
                result.put(row);
            }
            return result;
        });
    }

    /** The notifications of the request's children (the user's children when the request names none), newest first. */
    private static java.util.List<JSONObject> notifications(Store store, JSONObject params) throws Exception {
        Set<Long> students = new HashSet<>(CircularArea.students(store, params));
        java.util.List<JSONObject> list = new java.util.ArrayList<>();
        JSONArray all = store.array("notifications");
        for (int i = 0; i < all.length(); i++) {
            JSONObject n = all.getJSONObject(i);
            if (students.contains(n.optLong("student_id"))) list.add(n);
        }
        list.sort((a, b) -> b.optString("utc_time").compareTo(a.optString("utc_time")));
        return list;
    }
}
