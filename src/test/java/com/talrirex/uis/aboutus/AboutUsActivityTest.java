/*
 * Seeds the test backend with two schools and their about-us records, then opens About us the way
 * the home list does, by running the module and launching the intent it started. The test checks
 * that the screen shows school 1's record, that tapping the mobile button dials it, and that the
 * map link keeps decimal points under a German locale.
 */
package com.talrirex.uis.aboutus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.Button;

import com.talrirex.uis.R;
import com.talrirex.uis.TestBackend;
import com.talrirex.uis.TwoStudents;
import com.talrirex.uis.home.HomeListFragment;
import com.talrirex.uis.home.modal.Module;
import com.talrirex.uis.modals.User;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @After
    public void tearDown() {
        // The test switches the default locale to GERMANY, so it is restored to US for the tests
        // that follow, and the backend is stopped.
        Locale.setDefault(Locale.US);
        TestBackend.stop();
    }

    @Test
    public void showsTheDefaultStudentsSchoolAndDialsTheTappedNumber() throws Exception {
        // Clears the singleton user so students left by another test don't decide which school is
        // shown.
        User.getInstance().clearUser();
        // School 2's record is listed first, so the screen has to match on school_id rather than
        // take the first entry.
        TestBackend.start("{\"schools\":[{\"id\":1,\"name\":\"Green Valley\",\"latitude\":9.93,\"longitude\":76.26},{\"id\":2,\"name\":\"Hill Top\"}],"
                + "\"about_us\":[{\"school_id\":2,\"phone\":\"111\"},{\"school_id\":1,\"cover_photo\":\"http://127.0.0.1:1/cover.jpg\","
                + "\"about_us\":\"<p>Since 1992</p>\",\"phone\":\"0484 2345678\",\"mobile\":\"9846012345\",\"email\":\"office@gv.example\","
                + "\"website\":\"http://gv.example\"}]}");
        TwoStudents.store(1001);
        // The home screen opens modules from an activity.
        android.app.Activity app = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // A type 201 module starts an intent from app; the next line builds AboutUsActivity from
        // exactly that intent.
        HomeListFragment.openModule(new Module(new JSONObject("{\"id\":20,\"name\":\"About us\",\"type\":201}")), app);
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        Button mobile = activity.findViewById(R.id.number_2);
        // The record loads asynchronously, so the asserts wait until the mobile button has text.
        TestBackend.idleUntil(() -> mobile.getText().length() > 0);

        assertEquals("Green Valley", activity.getSupportActionBar().getTitle().toString());
        assertEquals("0484 2345678", ((Button) activity.findViewById(R.id.number_1)).getText().toString());
        assertEquals("office@gv.example", ((Button) activity.findViewById(R.id.email_id)).getText().toString());
        assertEquals("http://gv.example", ((Button) activity.findViewById(R.id.web_url)).getText().toString());
        // The about_us HTML reaches the WebView unchanged.
        assertEquals("<p>Since 1992</p>", shadowOf((WebView) activity.findViewById(R.id.description)).getLastLoadDataWithBaseURL().data);

        mobile.performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9846012345", dial.getDataString());

        // On a device whose locale writes a decimal comma.
        Locale.setDefault(Locale.GERMANY);
        // Under GERMANY a locale-aware format would print 9,930000; the expected URI has dots, so
        // the coordinates must be formatted independently of the default locale.
        activity.findViewById(R.id.navigate).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals("geo:0,0?q=9.930000,76.260000(Green Valley)", map.getDataString());
    }
}
