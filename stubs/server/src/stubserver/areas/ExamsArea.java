package stubserver.areas;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubserver.Routes;
import stubserver.RpcError;
import stubserver.Store;

/**
 * Online exams. Store keys:
 * - "exams": {exam_id, exam_name, subject_name, chapter_name, exam_mode, exam_type (online/offline),
 *   question_type (mcq/descriptive), answer_type (text/file), exam_date and exam_end_date
 *   (yyyy-MM-dd HH:mm:ss, the window), duration (minutes), rules_html, q_html, exam_url (web exams),
 *   result_published, student_ids, questions [{q_id, question, type, mark, answer_option_id,
 *   options [{option_id, option}]}]};
 * - "students" (the core's): names and classes of the list rows;
 * - "exam_submissions" (one per student and exam): {student_id, exam_id, started_at, final,
 *   finish_type, resubmit, answers [{q_id, option_id} | {q_id, answer}], attachments [{name, type}],
 *   marks {q_id: awarded}} — written by the save methods.
 * Lists: upcoming = window not over and not finally submitted; past = the others; resubmit =
 * submissions sent back (resubmit true). Results are computed from the stored answers.
 */
public final class ExamsArea {
    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static void register(Routes routes) {
        routes.rpc("getOnlineOfflineExamList", ExamsArea::list);
        routes.rpc("getOnlineOfflineExamRules", ExamsArea::rules);
        routes.rpc("getOnlineOfflineQuestions", (store, params) -> {
            JSONObject exam = exam(store, params);
            JSONArray questions = new JSONArray();
            JSONArray all = exam.optJSONArray("questions");
            for (int i = 0; all != null && i < all.length(); i++) {
                JSONObject q = new JSONObject(all.getJSONObject(i).toString());
                q.remove("answer_option_id");
                questions.put(q);
            }
            if (questions.length() == 0) throw new RpcError("ERROR_NO_RECORDS", "No Questions", "This exam has no questions.");
            open(store, params, exam);
            return questions;
        });
        routes.rpc("getOnlineOfflineQuestionPreview", (store, params) -> {
            JSONObject exam = exam(store, params);
            open(store, params, exam);
            return new JSONObject().put("q_html", exam.optString("q_html"));
        });
        routes.rpc("updateOnlineOfflineResult", (store, params) -> save(store, params, "answers"));
        routes.rpc("saveOnlineOfflineDescriptiveAnswer", (store, params) -> save(store, params, "answers"));
        routes.rpc("saveOnlineOfflineAttachment", (store, params) -> save(store, params, "attachments"));
        routes.rpc("getOnlineOfflineExamResult", ExamsArea::result);
    }

    private static Object list(Store store, JSONObject params) throws Exception {
        String type = params.optString("type");
        JSONArray exams = store.array("exams");
        JSONArray result = new JSONArray();
        for (long student : CalendarArea.studentIds(params)) {
            for (int i = 0; i < exams.length(); i++) {
                JSONObject exam = exams.getJSONObject(i);
                if (!has(exam.optJSONArray("student_ids"), student)) continue;
                JSONObject sub = submission(store, student, exam.getInt("exam_id"));
                boolean fin = sub != null && sub.optBoolean("final");
                boolean over = fin || !now().before(date(exam.getString("exam_end_date")));
                boolean wanted = type.equals("upcoming") ? !over
                        : type.equals("past") ? over
                        : type.equals("resubmit") && sub != null && sub.optBoolean("resubmit");
                if (!wanted) continue;
                JSONObject who = find(store.array("students"), "id", student);
                if (who == null) who = new JSONObject();
                result.put(new JSONObject()
                        .put("exam_id", exam.getInt("exam_id"))
                        .put("student_id", student)
                        .put("exam_name", exam.optString("exam_name"))
                        .put("exam_status", fin ? "Completed" : sub != null ? "Started" : "Pending")
                        .put("result_status", exam.optBoolean("result_published") && fin ? "Published" : fin ? "Not Published" : "Not Attended")
                        .put("student_name", (who.optString("first_name") + " " + who.optString("last_name")).trim())
                        .put("class_name", who.optJSONObject("class") == null ? "" : who.getJSONObject("class").optString("name")
                                + " " + who.getJSONObject("division").optString("name"))
                        .put("exam_mode", exam.opt("exam_mode"))
                        .put("exam_date", exam.optString("exam_date"))
                        .put("exam_end_date", exam.optString("exam_end_date"))
                        .put("duration", exam.optInt("duration"))
                        .put("subject_name", exam.opt("subject_name"))
                        .put("chapter_name", exam.opt("chapter_name"))
                        .put("exam_type", exam.optString("exam_type"))
                        .put("exam_url", exam.optString("exam_url")));
            }
        }
        if (result.length() == 0) throw new RpcError("ERROR_NO_RECORDS", "No Exams", "There are no " + type + " exams.");
        return result;
    }

    /** start_in: whole minutes to the start (0 once open); balance: minutes left of the student's time, within the window. */
    private static Object rules(Store store, JSONObject params) throws Exception {
        JSONObject exam = exam(store, params);
        Date now = now();
        Date start = date(exam.getString("exam_date"));
        Date end = date(exam.getString("exam_end_date"));
        long duration = exam.optLong("duration") * 60000;
        JSONObject sub = submission(store, params.getLong("student_id"), exam.getInt("exam_id"));
        long startIn = now.before(start) ? (start.getTime() - now.getTime() + 59999) / 60000 : 0;
        long balance;
        if (sub != null && sub.optBoolean("final")) {
            balance = 0;
        } else {
            Date from = now.before(start) ? start : sub != null ? date(sub.getString("started_at")) : now;
            balance = Math.max(0, Math.min(from.getTime() + duration, end.getTime()) - Math.max(now.getTime(), start.getTime())) / 60000;
        }
        return new JSONObject()
                .put("exam_id", exam.getInt("exam_id"))
                .put("exam_date_time", exam.getString("exam_date"))
                .put("current_date_time", new SimpleDateFormat(FORMAT).format(now))
                .put("start_in", startIn)
                .put("rules_html", exam.optString("rules_html"))
                .put("question_type", exam.optString("question_type"))
                .put("answer_type", exam.optString("answer_type"))
                .put("balance_duration_min", balance);
    }

    /** Stores the answers (or attachments) sent; a final submission closes the exam for the student. */
    private static Object save(Store store, JSONObject params, String key) throws Exception {
        JSONObject exam = exam(store, params);
        JSONObject sub = open(store, params, exam);
        if (sub.optBoolean("final") && !sub.optBoolean("resubmit")) {
            throw new RpcError("EXAM_SUBMITTED", "Already submitted", "This exam has already been submitted.");
        }
        JSONArray sent = params.optJSONArray(key);
        if (sent != null) sub.put(key, sent);
        sub.put("finish_type", params.optString("finish_type"));
        boolean fin = Boolean.parseBoolean(params.optString("final_submission"));
        if (fin) {
            sub.put("final", true).put("resubmit", false);
        }
        return new JSONObject().put("message", fin ? "Exam submitted." : "Answers saved.");
    }

    private static Object result(Store store, JSONObject params) throws Exception {
        JSONObject exam = exam(store, params);
        JSONObject sub = submission(store, params.getLong("student_id"), exam.getInt("exam_id"));
        if (!exam.optBoolean("result_published") || sub == null || !sub.optBoolean("final")) {
            throw new RpcError("ERROR_NO_RECORDS", "No Result", "The result of this exam is not published yet.");
        }
        JSONObject marks = sub.optJSONObject("marks");
        JSONArray questions = exam.optJSONArray("questions");
        StringBuilder rows = new StringBuilder();
        double total = 0, max = 0;
        for (int i = 0; questions != null && i < questions.length(); i++) {
            JSONObject q = questions.getJSONObject(i);
            JSONObject answer = find(sub.optJSONArray("answers"), "q_id", q.getInt("q_id"));
            double mark = q.optDouble("mark", 0);
            double got;
            String given;
            if (q.has("answer_option_id")) {
                int picked = answer == null ? 0 : answer.optInt("option_id");
                JSONObject option = find(q.optJSONArray("options"), "option_id", picked);
                given = option == null ? "Not answered" : option.optString("option");
                got = picked == q.getInt("answer_option_id") ? mark : 0;
            } else {
                given = answer == null ? "" : answer.optString("answer");
                got = marks == null ? 0 : marks.optDouble(String.valueOf(q.getInt("q_id")), 0);
            }
            total += got;
            max += mark;
            rows.append("<tr><td>Q").append(i + 1).append("</td><td>").append(given).append("</td><td>")
                    .append(fmt(got)).append("/").append(fmt(mark)).append("</td></tr>");
        }
        JSONArray files = sub.optJSONArray("attachments");
        for (int i = 0; files != null && i < files.length(); i++) {
            rows.append("<tr><td>File</td><td>").append(files.getJSONObject(i).optString("name")).append("</td><td></td></tr>");
        }
        String key = exam.optString("answer_key_url");
        String html = "<html><body><h3>" + exam.optString("exam_name") + "</h3><p>Score: " + fmt(total) + "/" + fmt(max)
                + "</p><table border=\"1\"><tr><th>Question</th><th>Your answer</th><th>Marks</th></tr>" + rows + "</table>"
                + (key.isEmpty() ? "" : "<p><a href=\"" + key + "\">Answer key</a></p>") + "</body></html>";
        return new JSONObject().put("result_html", html);
    }

    private static JSONObject exam(Store store, JSONObject params) throws Exception {
        long student = params.optLong("student_id");
        JSONObject exam = find(store.array("exams"), "exam_id", params.optInt("exam_id"));
        if (exam == null || !has(exam.optJSONArray("student_ids"), student)) {
            throw new RpcError("ERROR_NO_RECORDS", "No Exam", "There is no such exam for this student.");
        }
        return exam;
    }

    /** The student's submission record, made (started now) when the exam is first opened. */
    private static JSONObject open(Store store, JSONObject params, JSONObject exam) throws Exception {
        long student = params.getLong("student_id");
        JSONObject sub = submission(store, student, exam.getInt("exam_id"));
        if (sub == null) {
            sub = new JSONObject().put("student_id", student).put("exam_id", exam.getInt("exam_id"))
                    .put("started_at", new SimpleDateFormat(FORMAT).format(now())).put("final", false);
            store.array("exam_submissions").put(sub);
        }
        return sub;
    }

    private static JSONObject submission(Store store, long student, int examId) {
        JSONArray all = store.array("exam_submissions");
        for (int i = 0; i < all.length(); i++) {
            JSONObject s = all.optJSONObject(i);
            if (s.optLong("student_id") == student && s.optInt("exam_id") == examId) return s;
        }
        return null;
    }

    private static JSONObject find(JSONArray array, String key, long value) {
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o != null && o.optLong(key) == value) return o;
        }
        return null;
    }

    private static boolean has(JSONArray ids, long id) {
        for (int i = 0; ids != null && i < ids.length(); i++) {
            if (ids.optLong(i) == id) return true;
        }
        return false;
    }

    private static Date now() {
        return new Date();
    }

    private static Date date(String text) throws Exception {
        return new SimpleDateFormat(FORMAT).parse(text);
    }

    private static String fmt(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }
}
