/*
 * Checks that opening a URL module through the home screen's openModule starts WebViewActivity.
 * The started screen must take the module's name as its title. It must load the module's URL with
 * the [USER_ID], [APP_CODE] and [SCHOOL_ID] placeholders replaced by the stored user's values.
 */
package com.talrirex.uis.webModule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.talrirex.uis.R;
import com.talrirex.uis.TwoStudents;
import com.talrirex.uis.home.HomeListFragment;
import com.talrirex.uis.home.modal.Module;
import com.talrirex.uis.modals.User;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void loadsTheModulesUrlWithTheUserAppAndSchoolFilledIn() throws Exception {
        // Clears any earlier user, so only the one stored next fills the placeholders.
        User.getInstance().clearUser();
        TwoStudents.store(1002);
        // The home screen opens modules from an activity.
        android.app.Activity app = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // The module's url holds three placeholders, and openModule starts the next screen from
        // the plain activity built above.
        HomeListFragment.openModule(new Module(new JSONObject("{\"id\":30,\"name\":\"School portal\",\"type\":1,"
                + "\"url\":\"http://127.0.0.1:8080/web/portal?user=[USER_ID]&app=[APP_CODE]&school=[SCHOOL_ID]\"}")), app);
        // The screen is built from the intent openModule started.
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        assertEquals("School portal", activity.getSupportActionBar().getTitle().toString());
        // The placeholders become user 7, app code DEMO_APP and school 1.
        assertEquals("http://127.0.0.1:8080/web/portal?user=7&app=DEMO_APP&school=1",
                shadowOf((WebView) activity.findViewById(R.id.web_module_view)).getLastLoadedUrl());
    }
}
