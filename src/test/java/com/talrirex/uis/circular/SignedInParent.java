package com.talrirex.uis.circular;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrirex.uis.modals.User;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

/** The signed-in parent (user 501) with two students, 1001 and 1002, as the user sync stores them. */
final class SignedInParent {
    /** The same two students as the server's core data holds them. */
    static final String SERVER_STUDENTS = "\"students\":[{\"id\":1001,\"parent_id\":501,\"first_name\":\"Riya\",\"last_name\":\"Sharma\"},"
            + "{\"id\":1002,\"parent_id\":501,\"first_name\":\"Kabir\",\"last_name\":\"Sharma\"}],";

    /**
     * The user JSON that signIn hands to the User constructor. Students 1001 and 1002 are in
     * classes 11 and 12, divisions 7 and 8.
     */
    static final String STUDENTS = "{\"id\":501,\"first_name\":\"Asha\",\"students\":["
            + student(1001, "Riya Sharma", 11, 7) + "," + student(1002, "Kabir Sharma", 12, 8) + "]}";

    private static String student(long id, String name, long classId, long divisionId) {
        // The class name is the class id written as text, so class 11 is named "11".
        return "{\"id\":" + id + ",\"name\":\"" + name + "\",\"school\":{\"id\":1,\"name\":\"Demo School\",\"code\":\"DEMO\","
                + "\"academic_year_id\":\"2026\"},\"class\":{\"id\":" + classId + ",\"name\":\"" + classId + "\"},"
                + "\"division\":{\"id\":" + divisionId + ",\"name\":\"A\"}}";
    }

    /** The message of the dialog shown last, or "" when none shows. */
    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that was shown and then dismissed counts as no dialog, so the result is "".
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    /** Every text shown under view, joined. */
    static String textsOf(View view) {
        // Each text ends with a newline, so texts of neighbouring views stay apart in the joined
        // result.
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder all = new StringBuilder();
        // Children are visited depth first, in the order they appear. A view that is neither a
        // TextView nor a ViewGroup adds nothing.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(textsOf(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    static void signIn() throws Exception {
        // The user is cleared first so that students from an earlier test do not stay signed in.
        User.getInstance().clearUser();
        new User(new JSONObject(STUDENTS));
    }

    private SignedInParent() {
    }
}
