package stubserver.areas;

import org.json.JSONArray;
import org.json.JSONObject;

import stubserver.Routes;
import stubserver.RpcError;

/**
 * Gallery, recognition and about us.
 * Store keys:
 * - "gallery_albums": {schoolId (the app code), albumName, images: [{filePath}]}, answered by the
 *   AppSync query GetAllAlbumForSchool.
 * - "recognitions": {id, student_id, title, description, date (yyyy-MM-dd), images: [{id,
 *   attachment_caption, attachment}]}; getRecognition answers those of the parent's children
 *   (core "students" by parent_id), newest first, with the student's name.
 * - "about_us": {school_id, cover_photo, about_us (HTML), phone, mobile, email, website};
 *   getAboutUs adds the school's name, latitude and longitude from the core "schools".
 * Web pages: /web/portal?user=&app=&school= (the WEB_VIEW module's page: the parent's children at
 * that school) and /web/school?id= (the school's about-us page).
 */
public final class GalleryArea {

    private GalleryArea() {
    }

    public static void register(Routes routes) {
        routes.page("portal", (store, query) -> {
            JSONObject parent = CoreArea.find(store.array("parents"), "id", query.apply("user"));
            JSONObject school = CoreArea.find(store.array("schools"), "id", query.apply("school"));
            StringBuilder page = new StringBuilder("<html><body><h2>" + (school == null ? "Unknown school" : school.optString("name"))
                    + "</h2><p>Welcome, " + (parent == null ? "guest" : parent.optString("first_name")) + " (" + query.apply("app") + ")</p><ul>");
            JSONArray students = store.array("students");
            for (int i = 0; i < students.length(); i++) {
                JSONObject s = students.getJSONObject(i);
                if (parent != null && s.optString("parent_id").equals(parent.optString("id")) && s.optString("school_id").equals(query.apply("school"))) {
                    page.append("<li>").append(s.optString("first_name")).append(' ').append(s.optString("last_name")).append("</li>");
                }
            }
            return page.append("</ul></body></html>").toString();
        });
        routes.page("school", (store, query) -> {
            JSONObject school = CoreArea.find(store.array("schools"), "id", query.apply("id"));
            JSONObject about = CoreArea.find(store.array("about_us"), "school_id", query.apply("id"));
            if (school == null) return "<html><body><p>No such school.</p></body></html>";
            return "<html><body><h2>" + school.optString("name") + "</h2>" + (about == null ? "" : about.optString("about_us")) + "</body></html>";
        });
        routes.gql("GetAllAlbumForSchool", (store, variables) -> {
            JSONArray albums = new JSONArray();
            JSONArray all = store.array("gallery_albums");
            for (int i = 0; i < all.length(); i++) {
                JSONObject a = all.getJSONObject(i);
                if (!a.optString("schoolId").equals(variables.optString("schoolId"))) continue;
                JSONArray images = new JSONArray();
                JSONArray stored = a.optJSONArray("images");
                for (int j = 0; stored != null && j < stored.length(); j++) {
                    images.put(new JSONObject().put("__typename", "Image").put("filePath", stored.getJSONObject(j).optString("filePath")));
                }
                albums.put(new JSONObject().put("__typename", "Album").put("albumName", a.optString("albumName")).put("images", images));
            }
            return new JSONObject().put("getAllAlbumForSchool", albums);
        });
        routes.rpc("getRecognition", (store, params) -> {
            java.util.List<JSONObject> list = new java.util.ArrayList<>();
            JSONArray students = store.array("students");
            JSONArray all = store.array("recognitions");
            for (int i = 0; i < all.length(); i++) {
                JSONObject r = all.getJSONObject(i);
                JSONObject student = CoreArea.find(students, "id", r.optString("student_id"));
                if (student == null || !student.optString("parent_id").equals(params.optString("user_id"))) continue;
                list.add(new JSONObject(r.toString()).put("student_name", student.optString("first_name") + " " + student.optString("last_name")));
            }
            if (list.isEmpty()) throw new RpcError("ERROR_NO_RECORDS", "No recognitions", "Your children have no recognitions yet.");
            list.sort((a, b) -> b.optString("date").compareTo(a.optString("date")));
            return new JSONArray(list);
        });
        routes.rpc("getAboutUs", (store, params) -> {
            JSONObject school = CoreArea.find(store.array("schools"), "id", params.optString("school_id"));
            JSONObject about = CoreArea.find(store.array("about_us"), "school_id", params.optString("school_id"));
            if (school == null || about == null) throw new RpcError("ERROR_NO_RECORDS", "Not found", "This school has no details yet.");
            return new JSONObject(about.toString()).put("school", school.optString("name"))
                    .put("latitude", school.optDouble("latitude", 0)).put("longitude", school.optDouble("longitude", 0));
        });
    }
}
