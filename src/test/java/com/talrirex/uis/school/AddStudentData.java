/*
 * Shared fixture for the add-student tests. JSON seeds the stub backend, and withSchool builds the
 * intent that the class-selection and student-search screens are opened with.
 */
package com.talrirex.uis.school;

import android.content.Intent;

import com.talrirex.uis.modals.Student;
import com.talrirex.uis.school.modal.School;

import org.json.JSONObject;
import org.parceler.Parcels;
import org.robolectric.RuntimeEnvironment;

/** Server data for adding a student: school 1 with two classes; Ravi (1001) is parent 7's, Meera (1003) nobody's yet. */
final class AddStudentData {
    /**
     * Student 1001 already carries parent_id 7, while 1003 has no parent_id. Record 1003 also
     * holds the admission number, division, and the masked and full parent mobile numbers that the
     * search and verify tests compare against.
     */
    static final String JSON = "{\"schools\":[{\"id\":1,\"name\":\"Demo School\",\"code\":\"DEMO\",\"address\":\"1 Main St\",\"logo\":\"\"}],"
            + "\"school_classes\":[{\"school_id\":1,\"id\":5,\"name\":\"Grade 5\"},{\"school_id\":1,\"id\":8,\"name\":\"Grade 8\"}],"
            + "\"students\":[{\"id\":1001,\"parent_id\":7,\"school_id\":1,\"first_name\":\"Ravi\",\"class\":{\"id\":5,\"name\":\"Grade 5\"}},"
            + "{\"id\":1003,\"school_id\":1,\"first_name\":\"Meera\",\"last_name\":\"Menon\",\"admission_number\":\"A/1003\","
            + "\"class\":{\"id\":8,\"name\":\"Grade 8\"},\"division\":{\"id\":81,\"name\":\"B\"},"
            + "\"parent_display_mobile_no\":\"98XXX XX210\",\"parent_mobile_no\":\"9876543210\"}]}";

    /** The school as SchoolListAdapter hands it on, under School_PARCEL_KEY. */
    static Intent withSchool(Class<?> screen) throws Exception {
        // The school JSON carries only id, name and code. It is wrapped with Parceler under the
        // "School_PARCEL_KEY" extra that the screens unwrap.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("School_PARCEL_KEY", Parcels.wrap(School.class,
                new School(new JSONObject("{\"id\":1,\"name\":\"Demo School\",\"code\":\"DEMO\"}"))));
        return intent;
    }

    /**
     * Private constructor: the class only holds static members.
     */
    private AddStudentData() {
    }
}
