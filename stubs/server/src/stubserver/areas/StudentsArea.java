package stubserver.areas;

import org.json.JSONArray;
import org.json.JSONObject;

import stubserver.Routes;
import stubserver.RpcError;
import stubserver.Store;

/**
 * Students, photo, parent details and adding a student, over the core's "schools" and "students"
 * (a student without "parent_id" is one a parent can still add) and "school_classes"
 * ({school_id, id, name}).
 */
public final class StudentsArea {
    private static final String[] PARENT_KEYS = {"father_organization", "father_designation", "father_address_line_1",
            "father_address_line_2", "father_address_line_3", "father_areas_of_interest", "father_volunteer_interest",
            "mother_organization", "mother_designation", "mother_address_line_1", "mother_address_line_2",
            "mother_address_line_3", "mother_areas_of_interest", "mother_volunteer_interest", "father_instagram",
            "father_facebook", "father_twitter", "mother_instagram", "mother_facebook", "mother_twitter", "place", "origin"};

    public static void register(Routes routes) {
        routes.rpc("getSchools", StudentsArea::schools);
        routes.rpc("getWSClass", StudentsArea::classes);
        routes.rpc("getStudentDetails", StudentsArea::studentDetails);
        routes.rpc("addStudent", StudentsArea::addStudent);
        routes.rpc("uploadStudentImage", StudentsArea::uploadImage);
        routes.rpc("updateParentAddress", StudentsArea::updateParents);
    }

    static Object schools(Store store, JSONObject params) throws Exception {
        JSONArray schools = new JSONArray();
        JSONArray all = store.array("schools");
        for (int i = 0; i < all.length(); i++) {
            JSONObject school = new JSONObject(all.getJSONObject(i).toString());
            school.remove("working_days");
            schools.put(school);
        }
        return new JSONObject().put("schools", schools);
    }

    /** The school's classes ({id, name}); an unknown school is an error. */
    static Object classes(Store store, JSONObject params) throws Exception {
        String schoolId = params.optString("school_id");
        if (CoreArea.find(store.array("schools"), "id", schoolId) == null) {
            throw new RpcError("SCHOOL_NOT_FOUND", "School not found", "There is no school with this id.");
        }
        JSONArray result = new JSONArray();
        JSONArray all = store.array("school_classes");
        for (int i = 0; i < all.length(); i++) {
            JSONObject c = all.getJSONObject(i);
            if (c.optString("school_id").equals(schoolId)) {
                result.put(new JSONObject().put("id", c.get("id")).put("name", c.get("name")));
            }
        }
        return result;
    }

    /** The student of that school and class with that admission number; without one, no "student". */
    static Object studentDetails(Store store, JSONObject params) throws Exception {
        JSONObject result = new JSONObject();
        JSONArray all = store.array("students");
        for (int i = 0; i < all.length(); i++) {
            JSONObject s = all.getJSONObject(i);
            JSONObject clazz = s.optJSONObject("class");
            if (s.optString("school_id").equals(params.optString("school_id"))
                    && clazz != null && clazz.optString("id").equals(params.optString("class_id"))
                    && s.optString("admission_number").equalsIgnoreCase(params.optString("admission_number").trim())) {
                return result.put("status", "SUCCESS").put("student", CoreArea.student(store, s));
            }
        }
        return result.put("status", "NOT_FOUND");
    }

    /**
     * Links the student to the signed-in parent, who must send the parent's phone number on record,
     * so the next SyncUserDetails lists it.
     */
    static Object addStudent(Store store, JSONObject params) throws Exception {
        JSONObject s = student(store, params.optString("student_id"));
        if (!s.optString("school_id").equals(params.optString("school_id"))) {
            throw new RpcError("STUDENT_NOT_FOUND", "Student not found", "This student is not in the chosen school.");
        }
        if (!s.optString("parent_mobile_no").equals(params.optString("parent_mobile_no"))) {
            throw new RpcError("VERIFY_FAILED", "Verification failed", "The phone number does not match the one the school holds");
        }
        String parentId = params.optString("parent_id");
        if (s.has("parent_id") && !s.optString("parent_id").equals(parentId)) {
            throw new RpcError("STUDENT_ALREADY_ADDED", "Already added", "This student is already linked to another parent.");
        }
        s.put("parent_id", Long.parseLong(parentId));
        return new JSONObject().put("status", "SUCCESS").put("message", "Student added")
                .put("students", new JSONArray().put(CoreArea.student(store, s)));
    }

    /** Stores the uploaded photo's URL as the parent's student's "photo". */
    static Object uploadImage(Store store, JSONObject params) throws Exception {
        JSONObject s = ownStudent(store, params);
        s.put("photo", params.getString("image_url"));
        return new JSONObject().put("status", "SUCCESS");
    }

    /** Writes the parents' details sent into the parent's student. */
    static Object updateParents(Store store, JSONObject params) throws Exception {
        JSONObject s = ownStudent(store, params);
        for (String key : PARENT_KEYS) {
            if (params.has(key)) s.put(key, params.get(key));
        }
        return new JSONObject().put("status", "SUCCESS").put("message", "Parent details have been updated");
    }

    private static JSONObject ownStudent(Store store, JSONObject params) throws RpcError {
        JSONObject s = student(store, params.optString("studentId"));
        if (!s.optString("parent_id").equals(params.optString("parent_id"))) {
            throw new RpcError("NOT_YOUR_STUDENT", "Not allowed", "This student is not linked to your account.");
        }
        return s;
    }

    private static JSONObject student(Store store, String id) throws RpcError {
        JSONObject s = CoreArea.find(store.array("students"), "id", id);
        if (s == null) throw new RpcError("STUDENT_NOT_FOUND", "Student not found", "There is no student with this id.");
        return s;
    }
}
