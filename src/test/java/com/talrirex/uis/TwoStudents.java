package com.talrirex.uis;

import android.widget.Spinner;

import com.talrirex.uis.modals.Student;
import com.talrirex.uis.modals.User;

import org.json.JSONObject;

/**
 * Stores, as a user-sync reply does, a parent with two students of school 1: Ravi (1001, Grade 5
 * A) and Meera (1002, Grade 8 B), and makes one of them the default student.
 */
public final class TwoStudents {

    /**
     * Building a User from this JSON stores the parent and both students. The default must be one
     * of the two ids, 1001 or 1002.
     */
    public static void store(long defaultStudentId) throws Exception {
        new User(new JSONObject("{\"id\":7,\"first_name\":\"Asha\",\"students\":["
                + student(1001, "Ravi", 5, "Grade 5", 51, "A") + ","
                + student(1002, "Meera", 8, "Grade 8", 81, "B") + "]}"));
        User.getInstance().setDefaultStudet(Student.getById(defaultStudentId));
    }

    /** Picks a student in the screen's student spinner, as a tap on it does. */
    public static void select(BaseActivity activity, String name) {
        Spinner spinner = activity.findViewById(R.id.spinner_nav);
        for (int i = 0; i < spinner.getCount(); i++) {
            // Matches the spinner item itself, so the name must equal the item exactly.
            if (name.equals(spinner.getItemAtPosition(i))) {
                // Calls the activity's selection handler directly with no row view, as the
                // spinner's listener would. The id argument repeats the position.
                activity.onItemSelected(spinner, null, i, i);
                return;
            }
        }
        throw new AssertionError(name + " is not in the student spinner");
    }

    /**
     * Every student is in school 1, "Demo School", year 2026. The admission number is "A" followed
     * by the id.
     */
    private static String student(long id, String name, long classId, String className, long divisionId, String division) {
        return "{\"id\":" + id + ",\"name\":\"" + name + "\",\"admission_number\":\"A" + id + "\","
                + "\"class\":{\"id\":" + classId + ",\"name\":\"" + className + "\"},"
                + "\"division\":{\"id\":" + divisionId + ",\"name\":\"" + division + "\"},"
                + "\"school\":{\"id\":1,\"name\":\"Demo School\",\"code\":\"DEMO\",\"academic_year_id\":\"2026\"}}";
    }
}
