package stubserver.areas;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import stubserver.Routes;
import stubserver.RpcError;
import stubserver.Store;

/**
 * Messages, conversations, class-teacher messages, user groups and feedback, computed from the store.
 * Keys: "students" (the core's: id, parent_id, first_name, last_name, class {id, name}, division
 * {name}), "messages_teachers" [{id, name, subject, class_ids, class_teacher_of}], "messages_chat"
 * [{student_id, teacher_id, from ("student"|"teacher"), message, date_time "yyyy-MM-dd HH:mm:ss" UTC,
 * seen}], "messages_groups" [{id, group_name, members [{id, first_name, last_name, class_name}],
 * messages [{id, sender_id, message, date_time, read_by []}]}], "messages_feedback" [{id,
 * student_id, sender {first_name, last_name} or none for the parent, message, date_time, read}].
 * A direct conversation is a student–teacher thread, id "studentId-teacherId"; a group conversation
 * is a user group, id = the group id. The server runs each handler holding the store's lock.
 */
public class MessagesArea {

    public static void register(Routes routes) {
        routes.rpc("getStudentTeachers", (store, p) -> {
            JSONArray out = new JSONArray();
            for (JSONObject s : parentStudents(store, p)) {
                for (JSONObject t : objects(store.array("messages_teachers"))) {
                    if (!contains(t.optJSONArray("class_ids"), classId(s))) continue;
                    int unread = 0;
                    for (JSONObject m : thread(store, s.optLong("id"), t.optLong("id"))) {
                        if (m.optString("from").equals("teacher") && !m.optBoolean("seen")) unread++;
                    }
                    out.put(new JSONObject()
                            .put("id", s.optLong("id"))
                            .put("details", new JSONObject().put("name", fullName(s))
                                    .put("first_name", s.optString("first_name")).put("last_name", s.optString("last_name")))
                            .put("sub_title", t.optString("subject") + " · " + s.optString("first_name"))
                            .put("unread_message_count", unread)
                            .put("teacher", new JSONObject().put("id", t.optLong("id")).put("name", t.optString("name"))));
                }
            }
            return out;
        });
        routes.rpc("getMessageConversation", (store, p) -> {
            JSONArray out = new JSONArray();
            long student = id(p, "sender_id"), teacher = id(p, "receiver_id");
            student(store, student);
            teacher(store, teacher);
            for (JSONObject m : thread(store, student, teacher)) {
                out.put(new JSONObject().put("sender_id", String.valueOf(m.optString("from").equals("student") ? student : teacher))
                        .put("message", m.optString("message")).put("date_time", m.optString("date_time")));
            }
            return out;
        });
        routes.rpc("updateMessageLastSeen", (store, p) -> {
            markSeen(store, id(p, "receiver_id"), id(p, "sender_id"));
            return new JSONObject().put("status", "SUCCESS");
        });
        routes.rpc("pushDiaryNoteMessages", (store, p) -> {
            JSONArray to = p.optJSONArray("recipient_ids");
            if (to == null || to.length() == 0) throw new RpcError("ERROR_NO_RECIPIENT", "Message not sent", "No teacher to send to.");
            addChat(store, id(p, "sender_id"), Long.parseLong(to.optString(0)), text(p));
            return new JSONObject().put("status", "SUCCESS");
        });
        routes.rpc("getDiaryNoteMessageDetails", (store, p) -> {
            JSONObject s = student(store, id(p, "sender_id"));
            JSONObject t = null;
            for (JSONObject x : objects(store.array("messages_teachers"))) {
                if (x.has("class_teacher_of") && x.optLong("class_teacher_of") == classId(s)) t = x;
            }
            JSONArray out = new JSONArray();
            if (t == null) return out.put(new JSONObject().put("class_teacher", JSONObject.NULL).put("message", ""));
            for (JSONObject m : thread(store, s.optLong("id"), t.optLong("id"))) {
                boolean mine = m.optString("from").equals("student");
                String[] at = m.optString("date_time").split(" ");
                out.put(classTeacherItem(s, t).put("message", m.optString("message"))
                        .put("title", mine ? s.optString("first_name") : t.optString("name"))
                        .put("date", at[0]).put("time", at.length > 1 ? at[1].substring(0, 5) : "")
                        .put("user_type", mine ? "student" : "teacher"));
            }
            if (out.length() == 0) out.put(classTeacherItem(s, t).put("message", ""));
            return out;
        });
        routes.rpc("getConversation", (store, p) -> {
            JSONArray children = p.optJSONArray("children");
            List<JSONObject> students = new ArrayList<>();
            if (children != null && children.length() > 0) students.add(student(store, children.optJSONObject(0).optLong("id")));
            else students = parentStudents(store, p);
            JSONArray out = new JSONArray();
            for (JSONObject s : students) {
                long sid = s.optLong("id");
                for (JSONObject t : objects(store.array("messages_teachers"))) {
                    List<JSONObject> msgs = thread(store, sid, t.optLong("id"));
                    if (!contains(t.optJSONArray("class_ids"), classId(s)) && msgs.isEmpty()) continue;
                    JSONObject last = msgs.isEmpty() ? null : msgs.get(msgs.size() - 1);
                    int unread = 0;
                    for (JSONObject m : msgs) if (m.optString("from").equals("teacher") && !m.optBoolean("seen")) unread++;
                    out.put(new JSONObject().put("id", sid + "-" + t.optLong("id")).put("name", t.optString("name"))
                            .put("sub_title", t.optString("subject")).put("is_group", "no")
                            .put("last_message", last == null ? "" : last.optString("message"))
                            .put("last_message_time", last == null ? "" : isoTime(last.optString("date_time")))
                            .put("unread_count", unread).put("from", String.valueOf(sid)).put("to", String.valueOf(t.optLong("id"))));
                }
                for (JSONObject g : objects(store.array("messages_groups"))) {
                    if (member(g, sid) == null) continue;
                    JSONArray gm = g.optJSONArray("messages");
                    JSONObject last = gm == null || gm.length() == 0 ? null : gm.optJSONObject(gm.length() - 1);
                    out.put(new JSONObject().put("id", g.optString("id")).put("name", g.optString("group_name"))
                            .put("is_group", "yes").put("last_message", last == null ? "" : last.optString("message"))
                            .put("last_message_time", last == null ? "" : isoTime(last.optString("date_time")))
                            .put("unread_count", unreadInGroup(g, sid)).put("from", String.valueOf(sid)));
                }
            }
            return out;
        });
        routes.rpc("getConversationMessages", (store, p) -> {
            long[] st = pair(p.optString("conversationId"));
            JSONObject s = student(store, st[0]), t = teacher(store, st[1]);
            JSONArray out = new JSONArray();
            int n = 0;
            for (JSONObject m : thread(store, st[0], st[1])) {
                boolean mine = m.optString("from").equals("student");
                out.put(new JSONObject().put("id", String.valueOf(++n)).put("message", m.optString("message"))
                        .put("time", isoTime(m.optString("date_time")))
                        .put("sender", new JSONObject().put("id", String.valueOf(mine ? st[0] : st[1]))
                                .put("first_name", mine ? s.optString("first_name") : t.optString("name"))));
            }
            return out;
        });
        routes.rpc("updateConversationReadStatus", (store, p) -> {
            long[] st = pair(p.optString("conversationId"));
            markSeen(store, st[0], st[1]);
            return new JSONObject().put("status", "SUCCESS");
        });
        routes.rpc("pushConversationMessages", (store, p) -> {
            long[] st = pair(p.optString("conversationId"));
            if (id(p, "sender_id") != st[0]) throw new RpcError("ERROR_NOT_MEMBER", "Message not sent", "You are not part of this conversation.");
            addChat(store, st[0], st[1], text(p));
            return new JSONObject().put("status", "SUCCESS");
        });
        routes.rpc("getUserGroups", (store, p) -> {
            long me = id(p, "member_id");
            JSONArray out = new JSONArray();
            for (JSONObject g : objects(store.array("messages_groups"))) {
                if (member(g, me) != null) {
                    out.put(new JSONObject().put("id", g.optString("id")).put("group_name", g.optString("group_name"))
                            .put("unread_count", unreadInGroup(g, me)));
                }
            }
            if (out.length() == 0) throw new RpcError("ERROR_NO_RECORDS", "No groups", "The student is in no group yet.");
            return out;
        });
        routes.rpc("getUserGroupMembers", (store, p) -> {
            JSONArray out = new JSONArray();
            for (JSONObject m : objects(group(store, p, id(p, "member_id")).optJSONArray("members"))) out.put(memberRow(m));
            return out;
        });
        routes.rpc("getUserGroupMessages", (store, p) -> {
            long me = id(p, "member_id");
            JSONArray out = new JSONArray();
            for (JSONObject m : objects(group(store, p, me).optJSONArray("messages"))) {
                JSONArray readBy = m.optJSONArray("read_by");
                if (readBy == null) m.put("read_by", readBy = new JSONArray());
                if (!contains(readBy, me)) readBy.put(me);
                out.put(groupMessage(store, group(store, p, me), m, me));
            }
            return out;
        });
        routes.rpc("pushUserGroupMessage", (store, p) -> {
            long me = id(p, "member_id");
            JSONObject g = group(store, p, me);
            JSONArray msgs = g.optJSONArray("messages");
            if (msgs == null) g.put("messages", msgs = new JSONArray());
            JSONObject m = new JSONObject().put("id", g.optString("id") + "-" + (msgs.length() + 1)).put("sender_id", me)
                    .put("message", text(p)).put("date_time", now()).put("read_by", new JSONArray().put(me));
            msgs.put(m);
            return groupMessage(store, g, m, me);
        });
        routes.rpc("getUserGroupMessageInfo", (store, p) -> {
            long me = id(p, "member_id");
            JSONObject g = group(store, p, me);
            for (JSONObject m : objects(g.optJSONArray("messages"))) {
                if (!m.optString("id").equals(p.optString("message_id"))) continue;
                JSONArray members = new JSONArray();
                for (JSONObject x : objects(g.optJSONArray("members"))) {
                    if (x.optLong("id") == m.optLong("sender_id")) continue;
                    members.put(memberRow(x).put("status", contains(m.optJSONArray("read_by"), x.optLong("id")) ? "read" : "unread"));
                }
                return new JSONObject().put("message", groupMessage(store, g, m, me)).put("members", members);
            }
            throw new RpcError("ERROR_NO_RECORDS", "Message not found", "This message is no longer in the group.");
        });
        routes.rpc("getFeedbackList", (store, p) -> {
            JSONArray out = new JSONArray();
            for (JSONObject s : parentStudents(store, p)) {
                int unread = 0;
                for (JSONObject f : objects(store.array("messages_feedback"))) {
                    if (f.optLong("student_id") == s.optLong("id") && f.has("sender") && !f.optBoolean("read")) unread++;
                }
                out.put(new JSONObject().put("id", String.valueOf(s.optLong("id"))).put("name", fullName(s))
                        .put("class", className(s)).put("unread_count", unread));
            }
            return out;
        });
        routes.rpc("getFeedbackMessages", (store, p) -> {
            JSONArray out = new JSONArray();
            for (JSONObject f : objects(store.array("messages_feedback"))) {
                if (f.optLong("student_id") != id(p, "student_id")) continue;
                f.put("read", true);
                out.put(feedbackMessage(f));
            }
            return out;
        });
        routes.rpc("sendFeedback", (store, p) -> {
            JSONArray all = store.array("messages_feedback");
            student(store, id(p, "sender_id"));
            JSONObject f = new JSONObject().put("id", "f" + (all.length() + 1)).put("student_id", id(p, "sender_id"))
                    .put("message", text(p)).put("date_time", now()).put("read", true);
            all.put(f);
            return feedbackMessage(f);
        });
    }

    private static long id(JSONObject p, String key) throws RpcError {
        try {
            return (long) Double.parseDouble(p.optString(key));
        } catch (NumberFormatException e) {
            throw new RpcError("ERROR_BAD_REQUEST", "Bad request", "Missing or wrong " + key + ".");
        }
    }

    private static String text(JSONObject p) throws RpcError {
        String t = p.optString("message").trim();
        if (t.isEmpty()) throw new RpcError("ERROR_EMPTY_MESSAGE", "Message not sent", "Please enter a message.");
        return t;
    }

    private static List<JSONObject> objects(JSONArray a) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) out.add(a.optJSONObject(i));
        return out;
    }

    private static boolean contains(JSONArray a, long id) {
        for (int i = 0; a != null && i < a.length(); i++) if ((long) a.optDouble(i) == id) return true;
        return false;
    }

    private static String fullName(JSONObject s) {
        return (s.optString("first_name") + " " + s.optString("last_name")).trim();
    }

    private static long classId(JSONObject s) {
        JSONObject c = s.optJSONObject("class");
        return c == null ? 0 : c.optLong("id");
    }

    private static String className(JSONObject s) {
        JSONObject c = s.optJSONObject("class"), d = s.optJSONObject("division");
        return ((c == null ? "" : c.optString("name")) + " " + (d == null ? "" : d.optString("name"))).trim();
    }

    private static List<JSONObject> parentStudents(Store store, JSONObject p) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject s : objects(store.array("students"))) {
            if (!p.has("parent_id") || String.valueOf(s.optLong("parent_id")).equals(p.optString("parent_id"))) out.add(s);
        }
        return out;
    }

    private static JSONObject student(Store store, long id) throws RpcError {
        for (JSONObject s : objects(store.array("students"))) if (s.optLong("id") == id) return s;
        throw new RpcError("ERROR_NO_RECORDS", "Student not found", "No student with id " + id + ".");
    }

    private static JSONObject teacher(Store store, long id) throws RpcError {
        for (JSONObject t : objects(store.array("messages_teachers"))) if (t.optLong("id") == id) return t;
        throw new RpcError("ERROR_NO_RECORDS", "Teacher not found", "No teacher with id " + id + ".");
    }

    private static JSONObject group(Store store, JSONObject p, long me) throws RpcError {
        for (JSONObject g : objects(store.array("messages_groups"))) {
            if (g.optString("id").equals(p.optString("user_group_id")) && member(g, me) != null) return g;
        }
        throw new RpcError("ERROR_NO_RECORDS", "Group not found", "The student is not in this group.");
    }

    private static JSONObject member(JSONObject g, long id) {
        for (JSONObject m : objects(g.optJSONArray("members"))) if (m.optLong("id") == id) return m;
        return null;
    }

    private static JSONObject memberRow(JSONObject m) throws JSONException {
        return new JSONObject().put("first_name", m.optString("first_name")).put("last_name", m.optString("last_name"))
                .put("class_name", m.optString("class_name"));
    }

    private static int unreadInGroup(JSONObject g, long me) {
        int n = 0;
        for (JSONObject m : objects(g.optJSONArray("messages"))) if (!contains(m.optJSONArray("read_by"), me)) n++;
        return n;
    }

    /** A group message as the member sees it: no "sender" on the member's own messages. */
    private static JSONObject groupMessage(Store store, JSONObject g, JSONObject m, long me) throws JSONException {
        String[] at = m.optString("date_time").split(" ");
        JSONObject out = new JSONObject().put("id", m.optString("id")).put("message", m.optString("message"))
                .put("date", at[0]).put("time", at.length > 1 ? at[1].substring(0, 5) : "");
        JSONObject sender = member(g, m.optLong("sender_id"));
        if (m.optLong("sender_id") != me && sender != null) out.put("sender", memberRow(sender));
        return out;
    }

    private static JSONObject feedbackMessage(JSONObject f) throws JSONException {
        String[] at = f.optString("date_time").split(" ");
        JSONObject out = new JSONObject().put("id", f.optString("id")).put("message", f.optString("message"))
                .put("date", at[0]).put("time", at.length > 1 ? at[1].substring(0, 5) : "");
        if (f.has("sender")) out.put("sender", f.getJSONObject("sender"));
        return out;
    }

    private static JSONObject classTeacherItem(JSONObject s, JSONObject t) throws JSONException {
        return new JSONObject().put("class_teacher", t.optString("name")).put("class_teacher_id", t.optLong("id"))
                .put("class_name", className(s));
    }

    private static List<JSONObject> thread(Store store, long student, long teacher) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : objects(store.array("messages_chat"))) {
            if (m.optLong("student_id") == student && m.optLong("teacher_id") == teacher) out.add(m);
        }
        out.sort((a, b) -> a.optString("date_time").compareTo(b.optString("date_time")));
        return out;
    }

    private static void addChat(Store store, long student, long teacher, String text) throws JSONException, RpcError {
        student(store, student);
        teacher(store, teacher);
        store.array("messages_chat").put(new JSONObject().put("student_id", student).put("teacher_id", teacher)
                .put("from", "student").put("message", text).put("date_time", now()).put("seen", true));
    }

    private static void markSeen(Store store, long student, long teacher) throws JSONException {
        for (JSONObject m : thread(store, student, teacher)) m.put("seen", true);
    }

    private static long[] pair(String conversationId) throws RpcError {
        String[] parts = conversationId.split("-");
        try {
            return new long[]{Long.parseLong(parts[0]), Long.parseLong(parts[1])};
        } catch (RuntimeException e) {
            throw new RpcError("ERROR_NO_RECORDS", "Conversation not found", "No conversation " + conversationId + ".");
        }
    }

    private static String now() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date());
    }

    /** "yyyy-MM-dd HH:mm:ss" (UTC) to the conversation form "yyyy-MM-dd'T'HH:mm:ss+0000". */
    private static String isoTime(String dateTime) {
        return dateTime.replace(' ', 'T') + "+0000";
    }
}
