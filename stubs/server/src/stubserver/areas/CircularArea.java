package stubserver.areas;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import stubserver.Routes;
import stubserver.RpcError;
import stubserver.Store;

/**
 * Circulars, notices, diary notes, class notes, homework, projects and assignments.
 * Store keys: "circular_items" (one record per item: id, type, student_ids and the fields the app
 * reads), "circular_states" (per item and student: view_status, acknowledged, parent_remarks,
 * selected_options, work_status, work_color), "circular_replies" (per item and student: status and
 * timeline, newest first), "circular_subjects" (id, name, student_ids).
 */
public final class CircularArea {
    static final String[] TYPES = {"circular", "notice", "diary", "classwork", "homework", "project", "assignment"};
    static final List<String> CIRCULAR_TYPES = List.of("circular", "notice");
    /** The module type of each of TYPES, as notifications name it. */
    static final int[] MODULE_TYPES = {203, 213, 212, 214, 215, 222, 223};

    public static void register(Routes routes) {
        routes.rpc("getSchoolsCircularList", CircularArea::list);
        routes.rpc("getSchoolsCircularDetail", CircularArea::list);
        routes.rpc("getUnreadCircularCount", CircularArea::unreadCount);
        routes.rpc("getCircularDetailsForParent", (s, p) -> detail(s, p, true));
        routes.rpc("getSchoolsCircularDetails", (s, p) -> detail(s, p, true));
        routes.rpc("getDiaryDetailsForParent", (s, p) -> detail(s, p, false));
        routes.rpc("getSchoolsDiaryDetails", (s, p) -> detail(s, p, false));
        routes.rpc("acknowledgeCircular", (s, p) -> acknowledge(s, p, true));
        routes.rpc("acknowledgeDiaryNote", (s, p) -> acknowledge(s, p, false));
        routes.rpc("updateStudentReply", CircularArea::updateReply);
        routes.rpc("getStudentReplyDetails", CircularArea::replyDetails);
        routes.rpc("getDiaryQuestionUrl", CircularArea::questions);
        routes.rpc("getSubjectListForParent", CircularArea::subjects);
        routes.rpc("getStudentDairyWorkStatus", CircularArea::workStatus);
    }

    /** {"children":[{"id":student, "circular":[...], "notice":[...], "diary":[...], ...}]}, newest first. */
    static Object list(Store store, JSONObject p) throws Exception {
        JSONArray children = new JSONArray();
        List<Long> students = students(store, p);
        if (students.isEmpty()) throw new RpcError("ERROR_NO_RECORDS", "No records", "There are no students on this account.");
        for (long sid : students) {
            JSONObject child = new JSONObject().put("id", sid);
            for (String type : TYPES) child.put(type, new JSONArray());
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject item : objects(store.array("circular_items"))) {
                if (has(item.optJSONArray("student_ids"), sid)) items.add(item);
            }
            items.sort((a, b) -> Long.compare(b.optLong("created_date"), a.optLong("created_date")));
            for (JSONObject item : items) {
                JSONArray kind = child.optJSONArray(item.optString("type"));
                if (kind != null) kind.put(view(store, item, sid));
            }
            children.put(child);
        }
        return new JSONObject().put("children", children);
    }

    /** Unread circulars, notices and diary notes per child. */
    static Object unreadCount(Store store, JSONObject p) throws Exception {
        JSONArray children = new JSONArray();
        for (long sid : students(store, p)) {
            JSONObject child = new JSONObject().put("id", sid);
            for (String type : new String[]{"circular", "notice", "diary"}) {
                int unread = 0;
                for (JSONObject item : objects(store.array("circular_items"))) {
                    if (type.equals(item.optString("type")) && has(item.optJSONArray("student_ids"), sid)
                            && !"read".equals(state(store, item.optLong("id"), sid, false).optString("view_status"))) {
                        unread++;
                    }
                }
                child.put(type, new JSONObject().put("unread", unread));
            }
            children.put(child);
        }
        return new JSONObject().put("children", children);
    }

    /** One item as the first asked-for child who received it sees it. */
    static Object detail(Store store, JSONObject p, boolean circularMethod) throws Exception {
        JSONObject item = item(store, p, circularMethod);
        return view(store, item, recipients(store, item, p).get(0));
    }

    /** status "read", "acknowledged" or "reply", stored for every asked-for child who received the item. */
    static Object acknowledge(Store store, JSONObject p, boolean circularMethod) throws Exception {
        JSONObject item = item(store, p, circularMethod);
        String status = p.optString("status");
        if (!List.of("read", "acknowledged", "reply").contains(status)) {
            throw new RpcError("INVALID_STATUS", "Not saved", "Unknown status " + status + ".");
        }
        for (long sid : recipients(store, item, p)) {
            JSONObject state = state(store, item.getLong("id"), sid, true);
            if (!status.equals("read") && "yes".equals(state.optString("acknowledged"))) {
                throw new RpcError("ALREADY_ACKNOWLEDGED", "Not saved", "This was acknowledged already.");
            }
            markRead(store, item, sid);
            if (!status.equals("read")) {
                state.put("acknowledged", "yes");
                state.put("acknowledged_status", status);
                state.put("parent_remarks", p.optString("remarks"));
                state.put("selected_options", p.optJSONArray("selected_options") == null ? new JSONArray() : p.getJSONArray("selected_options"));
                state.put("attachments", attachments(store, p.optJSONArray("attachments"), new JSONArray()));
            }
        }
        return new JSONObject().put("status", "SUCCESS");
    }

    /**
     * status "reply" fills the open entry, "update" rewrites it, "resubmit" adds a new entry on top;
     * the work status becomes "Submitted".
     */
    static Object updateReply(Store store, JSONObject p) throws Exception {
        JSONObject item = item(store, p, false, true);
        String status = p.optString("status");
        JSONArray given = p.optJSONArray("attachments");
        if (given == null || given.length() == 0) {
            throw new RpcError("NO_ATTACHMENT", "Not saved", "Please attach your reply attachment file.");
        }
        String now = new SimpleDateFormat("dd-MM-yyyy hh:mm a").format(new Date());
        for (long sid : recipients(store, item, p)) {
            JSONObject reply = reply(store, item.getLong("id"), sid, true);
            JSONArray timeline = reply.getJSONArray("timeline");
            JSONObject entry = timeline.getJSONObject(0);
            if (status.equals("resubmit")) {
                if (!"resubmit".equals(reply.optString("status"))) {
                    throw new RpcError("NOT_ALLOWED", "Not saved", "No resubmission was asked for.");
                }
                JSONArray newer = new JSONArray().put(entry = new JSONObject());
                for (int i = 0; i < timeline.length(); i++) newer.put(timeline.get(i));
                reply.put("timeline", newer);
            } else if (!"pending".equals(reply.optString("status"))) {
                throw new RpcError("NOT_ALLOWED", "Not saved", "This reply can no longer be changed.");
            }
            if (status.equals("update")) entry.put("updated_on", now);
            else entry.put("submited_on", now);
            entry.put("parent_reply", p.optString("remarks"));
            entry.put("status", "reply");
            entry.put("status_label", "Submitted");
            entry.put("attachments", attachments(store, given, entry.optJSONArray("attachments")));
            reply.put("status", "pending");
            markRead(store, item, sid).put("work_status", "Submitted").put("work_color", "#43A047");
        }
        return new JSONObject().put("status", "SUCCESS").put("message",
                status.equals("update") ? "Reply updated successfully." : "Reply submitted successfully.");
    }

    /** The student has read the item: so says its state (returned), and so do the notifications that point at it. */
    static JSONObject markRead(Store store, JSONObject item, long sid) throws Exception {
        JSONObject state = state(store, item.getLong("id"), sid, true).put("view_status", "read");
        int module = MODULE_TYPES[List.of(TYPES).indexOf(item.optString("type"))];
        for (JSONObject n : objects(store.array("notifications"))) {
            if (n.optLong("type_id") == item.getLong("id") && n.optLong("student_id") == sid && n.optInt("module_type") == module) {
                n.put("status", "read");
            }
        }
        return state;
    }

    static Object replyDetails(Store store, JSONObject p) throws Exception {
        JSONObject item = item(store, p, false, true);
        return reply(store, item.getLong("id"), recipients(store, item, p).get(0), false);
    }

    /** The item's question pages of the asked q_type. */
    static Object questions(Store store, JSONObject p) throws Exception {
        JSONObject item = item(store, p, false, true);
        JSONArray result = new JSONArray();
        for (JSONObject q : objects(item.optJSONArray("questions"))) {
            if (q.optString("q_type").equals(p.optString("q_type"))) result.put(q);
        }
        if (result.length() == 0) throw new RpcError("ERROR_NO_RECORDS", "No questions", "There are no questions for this attachment.");
        return result;
    }

    static Object subjects(Store store, JSONObject p) throws Exception {
        JSONArray result = new JSONArray();
        List<Long> mine = students(store, p);
        for (JSONObject s : objects(store.array("circular_subjects"))) {
            for (long sid : mine) {
                if (has(s.optJSONArray("student_ids"), sid)) {
                    result.put(new JSONObject().put("id", s.opt("id")).put("name", s.opt("name")));
                    break;
                }
            }
        }
        return result;
    }

    /** The work status of item "id" for each of the parent's children who received it, as HTML. */
    static Object workStatus(Store store, JSONObject p) throws Exception {
        JSONObject item = item(store, p, false, true);
        StringBuilder html = new StringBuilder();
        for (long sid : recipients(store, item, p)) {
            JSONObject state = state(store, item.getLong("id"), sid, false);
            html.append("<p><b>").append(studentName(store, sid)).append("</b>: ")
                    .append(state.optString("work_status", "Not started")).append("</p>");
        }
        return new JSONObject().put("html", html.toString());
    }

    /** The item as the app reads it, with that student's state. */
    static JSONObject view(Store store, JSONObject item, long sid) throws Exception {
        JSONObject v = new JSONObject(item.toString());
        v.remove("student_ids");
        v.remove("questions");
        JSONObject state = state(store, item.getLong("id"), sid, false);
        v.put("view_status", state.optString("view_status", "unread"));
        v.put("acknowledged", state.optString("acknowledged", "no"));
        v.put("parent_remarks", state.optString("parent_remarks", ""));
        if (state.has("work_status")) {
            v.put("work_status", state.getString("work_status"));
            v.put("work_color", state.optString("work_color", "#9E9E9E"));
        }
        JSONObject ack = v.optJSONObject("acknowledgement");
        if (ack != null) {
            JSONArray chosen = state.optJSONArray("selected_options");
            for (JSONObject option : objects(ack.optJSONArray("custom_options"))) {
                option.put("selected", has(chosen, option.optLong("id")));
            }
            if (state.has("attachments")) ack.put("attachment", state.getJSONArray("attachments"));
        }
        return v;
    }

    /** The item "id" among the circular kinds or the diary kinds; any kind when anyType. */
    static JSONObject item(Store store, JSONObject p, boolean circularKinds, boolean... anyType) throws RpcError {
        long id = p.optLong("id");
        for (JSONObject item : objects(store.array("circular_items"))) {
            if (item.optLong("id") == id && (anyType.length > 0 || CIRCULAR_TYPES.contains(item.optString("type")) == circularKinds)) {
                return item;
            }
        }
        throw new RpcError("ERROR_NO_RECORDS", "Not found", "This item is no longer available.");
    }

    /** The asked-for children who received the item; an error when none did. */
    static List<Long> recipients(Store store, JSONObject item, JSONObject p) throws RpcError {
        List<Long> result = new ArrayList<>();
        for (long sid : students(store, p)) {
            if (has(item.optJSONArray("student_ids"), sid)) result.add(sid);
        }
        if (result.isEmpty()) throw new RpcError("ERROR_NO_RECORDS", "Not found", "This item was not sent to your children.");
        return result;
    }

    /** The ids in "children", or the parent's students when the request names none. */
    static List<Long> students(Store store, JSONObject p) {
        JSONArray children = p.optJSONArray("children");
        if (children == null) return studentIdsOfParent(store, p.optLong("user_id"));
        List<Long> ids = new ArrayList<>();
        for (JSONObject c : objects(children)) ids.add(c.optLong("id"));
        return ids;
    }

    static JSONObject state(Store store, long itemId, long sid, boolean create) throws Exception {
        return record(store, "circular_states", itemId, sid, create, null);
    }

    static JSONObject reply(Store store, long itemId, long sid, boolean create) throws Exception {
        JSONObject open = new JSONObject().put("status", "pending").put("status_label", "Pending").put("attachments", new JSONArray());
        JSONObject fresh = new JSONObject().put("status", "pending").put("timeline", new JSONArray().put(open));
        return record(store, "circular_replies", itemId, sid, create, fresh);
    }

    private static JSONObject record(Store store, String key, long itemId, long sid, boolean create, JSONObject fresh) throws Exception {
        for (JSONObject r : objects(store.array(key))) {
            if (r.optLong("item_id") == itemId && r.optLong("student_id") == sid) return r;
        }
        JSONObject r = fresh == null ? new JSONObject() : fresh;
        r.put("item_id", itemId).put("student_id", sid);
        if (create) store.array(key).put(r);
        return r;
    }

    /**
     * Reply attachments as assets. A "firebase" name is looked up among the Firebase-storage
     * uploads; any other name is an attachment the item already had (its URL ends with the name).
     */
    static JSONArray attachments(Store store, JSONArray given, JSONArray before) throws Exception {
        JSONArray result = new JSONArray();
        for (JSONObject a : objects(given)) {
            String name = a.optString("name");
            JSONObject asset = null;
            if ("firebase".equals(a.optString("type"))) {
                for (JSONObject up : objects(store.array("firebase_uploads"))) {
                    if (name.equals(up.optString("name"))) {
                        asset = new JSONObject().put("attachment_file_url", up.optString("downloadUrl")).put("location", "firebase");
                    }
                }
            }
            for (JSONObject old : objects(before)) {
                String u = old.optString("attachment_file_url");
                if (asset == null && (u.endsWith("/" + name) || u.endsWith("/" + name + "?alt=media"))) asset = old;
            }
            if (asset == null) throw new RpcError("ATTACHMENT_NOT_FOUND", "Not saved", "The attachment " + name + " was not uploaded.");
            result.put(asset);
        }
        return result;
    }

    /** The parent's students, from the core data ("students" with "parent_id"). */
    static List<Long> studentIdsOfParent(Store store, long userId) {
        List<Long> ids = new ArrayList<>();
        for (JSONObject s : objects(store.array("students"))) {
            if (s.optLong("parent_id") == userId) ids.add(s.optLong("id"));
        }
        return ids;
    }

    static String studentName(Store store, long sid) {
        for (JSONObject s : objects(store.array("students"))) {
            if (s.optLong("id") == sid) return s.has("name") ? s.optString("name") : (s.optString("first_name") + " " + s.optString("last_name")).trim();
        }
        return "Student " + sid;
    }

    static boolean has(JSONArray ids, long id) {
        for (int i = 0; ids != null && i < ids.length(); i++) {
            if (ids.optLong(i) == id) return true;
        }
        return false;
    }

    static List<JSONObject> objects(JSONArray array) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            if (array.optJSONObject(i) != null) list.add(array.optJSONObject(i));
        }
        return list;
    }
}
