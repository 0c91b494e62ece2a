package com.talrirex.uis;

import com.talrirex.uis.modals.User;

import java.lang.reflect.Field;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Drops the User singleton before each test's Application starts: it caches the previous test's
 * preferences, and App's start-up sync would otherwise fire for the previous test's user.
 */
public class FreshUserPlugin implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        try {
            // This must match User's static field name. A rename there makes every test fail at
            // setup with IllegalStateException.
            Field instance = User.class.getDeclaredField("instance");
            instance.setAccessible(true);
            // The target is null because the field is static.
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
