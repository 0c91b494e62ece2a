/*
 * Checks that settings saved on the developer option screen take effect on the next request. Two
 * stub servers answer with different recognitions; the screen is pointed at the second one and
 * given a new school code, and a recognition list opened afterwards must show the second server's
 * title. The second server is kept in a field so tearDown can stop it along with TestBackend's.
 */
package com.talrirex.uis.developerOption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.talrirex.uis.R;
import com.talrirex.uis.ScreenText;
import com.talrirex.uis.TestBackend;
import com.talrirex.uis.TwoStudents;
import com.talrirex.uis.modals.User;
import com.talrirex.uis.recognition.RecognitionListActivity;
import com.talrirex.uis.utils.AppConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DeveloperOptionActivityTest {
    private StubServer other;

    @After
    public void tearDown() {
        TestBackend.stop();
        // other stays null if the test fails before starting it.
        if (other != null) other.stop();
    }

    @Test
    public void savedSettingsAreUsedByTheNextRequest() throws Exception {
        User.getInstance().clearUser();
        String students = "\"students\":[{\"id\":1001,\"parent_id\":7,\"first_name\":\"Ravi\",\"last_name\":\"K\"}]";
        StubServer first = TestBackend.start("{" + students + ",\"recognitions\":[{\"id\":1,\"student_id\":1001,\"title\":\"From the first server\"}]}");
        // Both servers return the same student, so only the recognition title tells which server
        // answered.
        other = StubServer.start(0, new JSONObject("{" + students + ",\"recognitions\":[{\"id\":2,\"student_id\":1001,\"title\":\"From the other server\"}]}"));
        TwoStudents.store(1001);

        // As the drawer's developer item opens it: no extras.
        DeveloperOptionActivity activity = Robolectric.buildActivity(DeveloperOptionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DeveloperOptionActivity.class)).setup().get();
        EditText knowledgeCentre = activity.findViewById(R.id.knowledge_centre_url);
        // The knowledge centre field starts from the current backend's base URL with
        // /knowledge-centre appended, and the test retypes it with the other server's base URL.
        assertEquals(first.baseUrl() + "/knowledge-centre", knowledgeCentre.getText().toString());
        knowledgeCentre.setText(other.baseUrl() + "/knowledge-centre");
        ((EditText) activity.findViewById(R.id.developer_app_code)).setText("SECOND_APP");
        activity.findViewById(R.id.developer_save).performClick();
        // Saving closes the screen and stores the new school code in AppConfig at once.
        assertTrue(activity.isFinishing());
        assertEquals("SECOND_APP", AppConfig.getInstance().getSchoolCode());

        RecognitionListActivity recognitions = Robolectric.buildActivity(RecognitionListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RecognitionListActivity.class)).setup().get();
        LinearLayout list = recognitions.findViewById(R.id.recognition_list);
        // The recognition list fills only after its request returns, so the wait is on its first
        // child appearing.
        TestBackend.idleUntil(() -> list.getChildCount() > 0);
        assertTrue(ScreenText.of(list).contains("From the other server"));
    }
}
