package stubserver.areas;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.Routes;
import stubserver.RpcError;
import stubserver.Store;

/**
 * Progress reports, class tests, unit-test reports and the online-exam chart. Store keys:
 * "progress_reports" (one per student_id), "class_tests" (one mark per student, subject and test),
 * "unit_test_reports" (student_id, name, marks) and "online_exam_results" (student_id, exam_name,
 * date yyyy-MM-dd, mark, max_mark). Averages, graphs and the report and chart pages (served from the S3 route) are computed from them.
 */
public final class ReportsArea {

    private ReportsArea() {
    }

    public static void register(Routes routes) {
        routes.rpc("getProgressReport", (store, params) -> {
            for (JSONObject report : forStudent(store, "progress_reports", params.optString("student_id"))) {
                return report;
            }
            throw new RpcError("ERROR_NO_RECORDS", "No progress report", "No progress report has been published for this student.");
        });

        routes.rpc("getStudentClassTestDetails", (store, params) -> {
            JSONArray result = new JSONArray();
            for (Map.Entry<String, List<JSONObject>> subject : bySubject(store, params.optString("student_id")).entrySet()) {
                JSONArray tests = new JSONArray();
                double max = 0, obtained = 0;
                int marked = 0, absent = 0;
                for (JSONObject test : subject.getValue()) {
                    tests.put(new JSONObject().put("test_name", test.optString("test_name"))
                            .put("max_mark", test.optString("max_mark")).put("obtained_mark", test.opt("obtained_mark")));
                    max += test.optDouble("max_mark", 0);
                    if ("AB".equals(test.optString("obtained_mark"))) {
                        absent++;
                    } else if (!test.isNull("obtained_mark")) {
                        obtained += test.optDouble("obtained_mark", 0);
                        marked++;
                    }
                }
                int count = subject.getValue().size();
                Object average = marked > 0 ? number(obtained / marked) : absent > 0 ? "AB" : JSONObject.NULL;
                result.put(new JSONObject().put("subject_name", subject.getKey()).put("avg_max_mark", number(max / count))
                        .put("avg_obtained_mark", average).put("test_list", tests));
            }
            return result;
        });

        routes.rpc("getClassTestAnalysisParent", (store, params) -> {
            JSONArray result = new JSONArray();
            JSONArray subjects = new JSONArray();
            JSONArray percentages = new JSONArray();
            for (Map.Entry<String, List<JSONObject>> subject : bySubject(store, params.optString("student_id")).entrySet()) {
                JSONArray names = new JSONArray();
                JSONArray marks = new JSONArray();
                double max = 0, obtained = 0;
                for (JSONObject test : subject.getValue()) {
                    names.put(test.optString("test_name"));
                    marks.put(test.optDouble("obtained_mark", 0));
                    if (!Double.isNaN(test.optDouble("obtained_mark"))) {
                        max += test.optDouble("max_mark", 0);
                        obtained += test.optDouble("obtained_mark");
                    }
                }
                subjects.put(subject.getKey());
                percentages.put(max > 0 ? Math.round(obtained * 100 / max) : 0);
                result.put(new JSONObject().put("graph_name", subject.getKey()).put("type", "subject")
                        .put("x_values", names).put("y_values", marks));
            }
            if (subjects.length() > 0) {
                JSONObject overall = new JSONObject().put("graph_name", "Overall (%)").put("type", "overall")
                        .put("x_values", subjects).put("y_values", percentages);
                JSONArray withOverall = new JSONArray().put(overall);
                for (int i = 0; i < result.length(); i++) {
                    withOverall.put(result.get(i));
                }
                result = withOverall;
            }
            return result;
        });

        routes.rpc("getUnitTestReportLink", (store, params) -> {
            JSONArray terms = new JSONArray();
            JSONArray children = params.optJSONArray("children");
            for (int i = 0; children != null && i < children.length(); i++) {
                String studentId = children.getJSONObject(i).optString("id");
                for (JSONObject report : forStudent(store, "unit_test_reports", studentId)) {
                    StringBuilder page = new StringBuilder("<html><body><h3>" + report.optString("name") + "</h3><table>");
                    JSONArray marks = report.optJSONArray("marks");
                    for (int m = 0; marks != null && m < marks.length(); m++) {
                        JSONObject mark = marks.getJSONObject(m);
                        page.append("<tr><td>").append(mark.optString("subject")).append("</td><td>")
                                .append(mark.optString("mark")).append('/').append(mark.optString("max_mark")).append("</td></tr>");
                    }
                    String path = "/s3/reports/unit-test-" + studentId + "-" + terms.length() + ".html";
                    store.putFile(path, page.append("</table></body></html>").toString().getBytes(StandardCharsets.UTF_8), "text/html");
                    terms.put(new JSONObject().put("name", report.optString("name")).put("url", store.data().optString("server_base_url") + path));
                }
            }
            if (terms.length() == 0) {
                throw new RpcError("ERROR_NO_RECORDS", "No reports", "No unit test report has been published for this student.");
            }
            return new JSONObject().put("terms", terms);
        });

        routes.rpc("getOnlineExamChartUrl", (store, params) -> {
            JSONArray children = params.optJSONArray("children");
            if (children == null || children.length() == 0) {
                throw new RpcError("ERROR_NO_RECORDS", "No student", "No student was given.");
            }
            String studentId = children.getJSONObject(0).optString("id");
            String month = String.format("%s-%02d", params.optString("year"), Integer.parseInt(params.optString("month", "0")));
            StringBuilder page = new StringBuilder("<html><body><h3>Online exams " + month + "</h3>");
            int count = 0;
            for (JSONObject result : forStudent(store, "online_exam_results", studentId)) {
                if (result.optString("date").startsWith(month)) {
                    long percent = Math.round(result.optDouble("mark", 0) * 100 / Math.max(1, result.optDouble("max_mark", 1)));
                    page.append("<div class=\"bar\">").append(result.optString("exam_name")).append(": ")
                            .append(result.optString("mark")).append('/').append(result.optString("max_mark"))
                            .append("<div style=\"background:#3498db;height:16px;width:").append(percent).append("%\"></div></div>");
                    count++;
                }
            }
            page.append(count == 0 ? "<p>No online exams this month.</p>" : "").append("</body></html>");
            String path = "/s3/reports/online-exam-" + studentId + "-" + month + ".html";
            store.putFile(path, page.toString().getBytes(StandardCharsets.UTF_8), "text/html");
            return new JSONObject().put("url", store.data().optString("server_base_url") + path);
        });
    }

    private static List<JSONObject> forStudent(Store store, String key, String studentId) throws Exception {
        List<JSONObject> rows = new ArrayList<>();
        JSONArray all = store.array(key);
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optString("student_id").equals(studentId)) {
                rows.add(all.getJSONObject(i));
            }
        }
        return rows;
    }

    private static Map<String, List<JSONObject>> bySubject(Store store, String studentId) throws Exception {
        Map<String, List<JSONObject>> subjects = new LinkedHashMap<>();
        for (JSONObject test : forStudent(store, "class_tests", studentId)) {
            subjects.computeIfAbsent(test.optString("subject_name"), k -> new ArrayList<>()).add(test);
        }
        return subjects;
    }

    private static String number(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format("%.1f", value);
    }
}
