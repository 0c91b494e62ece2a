package stubserver.areas;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.Routes;
import stubserver.RpcError;
import stubserver.Store;

/**
 * Fee dues, payments and leave requests. Store keys: "fee_items" (id, student_id, group, name,
 * amount, late_fee, due_date, status "paid"/"not_paid", collected_date), "fee_receipts"
 * (receipt_no, student_id, collected_date, collected_amount, file_url), "fee_settings" (school_id,
 * enable_payment), "fee_transactions" (track_id, parent_id, item_ids, amount, status),
 * "leave_requests" (id, student_id, from_date, to_date yyyy-MM-dd, reason, status) and
 * "leave_settings" (school_id, leave_range); the parent's children are the core "students" whose
 * parent_id is the caller. The payment gateway is a billing service: every transaction is opened
 * and answered "unpaid"; only a change to the store from outside the app marks one paid.
 */
public final class FeesArea {

    private FeesArea() {
    }

    public static void register(Routes routes) {
        routes.rpc("getAllStudentsFeeDues", FeesArea::feeDues);
        routes.rpc("getFeeDueHistory", FeesArea::feeHistory);
        routes.rpc("createFeeTransaction", FeesArea::createTransaction);
        routes.rpc("getFeeTransactionStatus", FeesArea::transactionStatus);
        routes.rpc("getChildrenLeaveRequest", FeesArea::leaveRequests);
        routes.rpc("requestLeave", FeesArea::requestLeave);
    }

    static Object feeDues(Store store, JSONObject params) throws Exception {
        List<JSONObject> children = children(store, params);
        if (children.isEmpty()) throw new RpcError("ERROR_NO_RECORDS", "No students", "No student is linked to this account.");
        JSONObject school = CoreArea.find(store.array("schools"), "id", params.optString("school_id"));
        JSONObject settings = CoreArea.find(store.array("fee_settings"), "school_id", params.optString("school_id"));
        JSONArray students = new JSONArray();
        double totalDue = 0;
        for (JSONObject child : children) {
            Map<String, JSONArray> groups = new LinkedHashMap<>();
            for (JSONObject item : items(store, child.optString("id"))) {
                if ("paid".equals(item.optString("status"))) continue;
                double pending = item.optDouble("amount", 0) + item.optDouble("late_fee", 0);
                totalDue += pending;
                groups.computeIfAbsent(item.optString("group"), g -> new JSONArray()).put(new JSONObject()
                        .put("id", item.optString("id")).put("name", item.optString("name"))
                        .put("document_amount", item.optDouble("amount", 0)).put("payment_status", item.optString("status"))
                        .put("status_color", "#E64A19").put("pending_amount", pending)
                        .put("late_fee_amount", item.optDouble("late_fee", 0)).put("due_date", item.optString("due_date"))
                        .put("collected_date", item.optString("collected_date")));
            }
            JSONArray feeDueGroups = new JSONArray();
            for (Map.Entry<String, JSONArray> group : groups.entrySet()) {
                feeDueGroups.put(new JSONObject().put("name", group.getKey()).put("items", group.getValue()));
            }
            students.put(new JSONObject().put("id", child.getLong("id")).put("name", name(child))
                    .put("is_paid", groups.isEmpty()).put("feeDueGroups", feeDueGroups));
        }
        return new JSONObject().put("currency", school == null ? "INR" : school.optString("currency_code", "INR"))
                .put("enable_payment", settings != null && settings.optBoolean("enable_payment"))
                .put("total_amount_due", totalDue).put("students", students);
    }

    static Object feeHistory(Store store, JSONObject params) throws Exception {
        double due = 0, paid = 0;
        Map<String, Boolean> types = new LinkedHashMap<>();
        JSONArray receipts = new JSONArray();
        for (String id : childIds(params)) {
            for (JSONObject item : items(store, id)) {
                boolean isPaid = "paid".equals(item.optString("status"));
                if (isPaid) paid += item.optDouble("amount", 0);
                else due += item.optDouble("amount", 0) + item.optDouble("late_fee", 0);
                types.merge(item.optString("group"), isPaid, Boolean::logicalAnd);
            }
            for (JSONObject receipt : matching(store.array("fee_receipts"), "student_id", id)) receipts.put(receipt);
        }
        JSONArray feeTypes = new JSONArray();
        for (Map.Entry<String, Boolean> type : types.entrySet()) {
            feeTypes.put(new JSONObject().put("id", type.getKey()).put("name", type.getKey()).put("is_paid", type.getValue()));
        }
        return new JSONObject().put("total_amount_due", due).put("total_amount_paid", paid)
                .put("fee_types", feeTypes).put("receipts", receipts);
    }

    /** Opens a transaction for unpaid items of the caller's children; it stays "unpaid". */
    static Object createTransaction(Store store, JSONObject params) throws Exception {
        JSONArray ids = params.optJSONArray("fee_item_ids");
        List<String> own = new ArrayList<>();
        for (JSONObject child : children(store, params)) own.add(child.optString("id"));
        double amount = 0;
        for (int i = 0; ids != null && i < ids.length(); i++) {
            JSONObject item = CoreArea.find(store.array("fee_items"), "id", ids.optString(i));
            if (item == null || !own.contains(item.optString("student_id")) || "paid".equals(item.optString("status"))) {
                throw new RpcError("INVALID_FEE_ITEM", "Payment not started", "A selected fee item is not due.");
            }
            amount += item.optDouble("amount", 0) + item.optDouble("late_fee", 0);
        }
        if (amount == 0) throw new RpcError("INVALID_FEE_ITEM", "Payment not started", "No fee item was selected.");
        JSONArray transactions = store.array("fee_transactions");
        String trackId = "TRK-" + (transactions.length() + 1);
        transactions.put(new JSONObject().put("track_id", trackId).put("parent_id", params.optString("user_id"))
                .put("item_ids", ids).put("amount", amount).put("status", "unpaid"));
        return new JSONObject().put("track_id", trackId).put("amount", amount);
    }

    static Object transactionStatus(Store store, JSONObject params) throws Exception {
        JSONObject transaction = CoreArea.find(store.array("fee_transactions"), "track_id", params.optString("track_id"));
        if (transaction == null || !transaction.optString("parent_id").equals(params.optString("user_id"))) {
            throw new RpcError("TRANSACTION_NOT_FOUND", "Unknown payment", "No payment has this track id.");
        }
        return new JSONObject().put("result", transaction.optString("status"));
    }

    static Object leaveRequests(Store store, JSONObject params) throws Exception {
        JSONObject settings = CoreArea.find(store.array("leave_settings"), "school_id", params.optString("school_id"));
        List<JSONObject> rows = new ArrayList<>();
        for (String id : childIds(params)) rows.addAll(matching(store.array("leave_requests"), "student_id", id));
        rows.sort((a, b) -> b.optString("from_date").compareTo(a.optString("from_date")));
        JSONArray student = new JSONArray();
        for (JSONObject row : rows) {
            student.put(new JSONObject().put("id", row.getInt("id")).put("student_id", row.getLong("student_id"))
                    .put("from_date", row.optString("from_date")).put("to_date", row.optString("to_date"))
                    .put("reason", row.optString("reason")).put("status", row.optString("status"))
                    .put("show_status", row.optString("status")).put("spotlight", new JSONArray()));
        }
        return new JSONObject().put("leave_range", settings == null ? 0 : settings.optInt("leave_range"))
                .put("student", student);
    }

    /** Stores a new request (pending), or changes or cancels an open one of the same child. */
    static Object requestLeave(Store store, JSONObject params) throws Exception {
        String studentId = params.optString("student_id");
        JSONObject child = CoreArea.find(store.array("students"), "id", studentId);
        if (child == null || !child.optString("parent_id").equals(params.optString("user_id"))) {
            throw new RpcError("INVALID_STUDENT", "Leave not sent", "This student is not linked to your account.");
        }
        String from = params.optString("from_date"), to = params.optString("to_date");
        boolean cancel = "cancel".equals(params.optString("status"));
        if (!cancel && (!from.matches("\\d{4}-\\d{2}-\\d{2}") || !to.matches("\\d{4}-\\d{2}-\\d{2}") || to.compareTo(from) < 0
                || params.optString("reason").isEmpty())) {
            throw new RpcError("INVALID_LEAVE", "Leave not sent", "The dates or the reason are not valid.");
        }
        JSONArray all = store.array("leave_requests");
        JSONObject row;
        if (params.has("leave_id")) {
            row = CoreArea.find(all, "id", params.optString("leave_id"));
            if (row == null || !row.optString("student_id").equals(studentId)) {
                throw new RpcError("ERROR_NO_RECORDS", "Leave not found", "This leave request does not exist.");
            }
            if (!row.optString("status").matches("(?i)pending")) {
                throw new RpcError("LEAVE_CLOSED", "Leave not changed", "This leave request is already " + row.optString("status") + ".");
            }
        } else {
            int max = 0;
            for (int i = 0; i < all.length(); i++) max = Math.max(max, all.getJSONObject(i).optInt("id"));
            row = new JSONObject().put("id", max + 1).put("student_id", Long.parseLong(studentId));
            all.put(row);
        }
        row.put("status", cancel ? "cancel" : "pending");
        if (!cancel) row.put("from_date", from).put("to_date", to).put("reason", params.optString("reason"));
        return new JSONObject().put("status", "success");
    }

    /** The core students whose parent is the caller. */
    private static List<JSONObject> children(Store store, JSONObject params) {
        return matching(store.array("students"), "parent_id", params.optString("user_id"));
    }

    private static List<String> childIds(JSONObject params) {
        List<String> ids = new ArrayList<>();
        JSONArray children = params.optJSONArray("children");
        for (int i = 0; children != null && i < children.length(); i++) ids.add(children.optJSONObject(i).optString("id"));
        return ids;
    }

    private static List<JSONObject> items(Store store, String studentId) {
        return matching(store.array("fee_items"), "student_id", studentId);
    }

    private static List<JSONObject> matching(JSONArray array, String key, String value) {
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o != null && value.equals(o.optString(key))) found.add(o);
        }
        return found;
    }

    private static String name(JSONObject student) {
        return (student.optString("first_name") + " " + student.optString("last_name")).trim();
    }
}
