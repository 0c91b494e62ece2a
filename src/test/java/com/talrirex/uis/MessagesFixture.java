/*
 * Prepares the messages tests: start() serves the messages-test.json resource from a stub backend
 * and signs in parent 7, whose students are copied from that same JSON. rows() and texts() then
 * read a RecyclerView's laid-out rows and the visible text under each.
 */
package com.talrirex.uis;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrirex.uis.modals.Student;
import com.talrirex.uis.modals.User;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The messages tests' data (messages-test.json) with a parent signed in; Asha (1001) is the default student. */
public final class MessagesFixture {

    public static StubServer start() throws Exception {
        String json = new String(MessagesFixture.class.getResourceAsStream("/messages-test.json").readAllBytes(), StandardCharsets.UTF_8);
        StubServer server = TestBackend.start(json);
        // Clearing first drops any user left by an earlier test. The default student is set only
        // after the new User exists, so student 1001 is looked up from the students just stored.
        User.getInstance().clearUser();
        new User(new JSONObject().put("id", 7).put("first_name", "Priya").put("students", new JSONObject(json).getJSONArray("students")));
        User.getInstance().setDefaultStudet(Student.getById(1001L));
        return server;
    }

    /** The list's rows after a layout pass. */
    public static List<View> rows(RecyclerView list) {
        // A RecyclerView has no child rows until it is measured and laid out. A fixed 1080x4000
        // pass returns only the rows that fit in that height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    /** Every visible text under the view, one per line. */
    public static String texts(View view) {
        // A hidden or gone view drops its whole subtree. A TextView ends the recursion, and an
        // empty one still adds a bare newline.
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}
