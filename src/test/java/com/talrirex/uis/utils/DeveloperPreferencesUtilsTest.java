/*
 * Checks that the knowledge centre base URL defaults to the app's string resource, and that a
 * value set through the setter is what the getter returns afterwards.
 */
package com.talrirex.uis.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;


import com.talrirex.uis.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeveloperPreferencesUtilsTest {

    @Test
    public void baseUrlComesFromTheSettingUntilOverridden() {
        Context context = RuntimeEnvironment.getApplication();
        // With nothing set, the getter falls back to R.string.knowledge_centre_api.
        assertEquals(context.getString(R.string.knowledge_centre_api),
                DeveloperPreferencesUtils.getBaseUrlKnowledgeCentre(context));

        // Once a value is set, the stored value replaces the resource.
        DeveloperPreferencesUtils.setBaseUrlKnowledgeCentre(context, "http://127.0.0.1:1/kc");
        assertEquals("http://127.0.0.1:1/kc", DeveloperPreferencesUtils.getBaseUrlKnowledgeCentre(context));
    }
}
