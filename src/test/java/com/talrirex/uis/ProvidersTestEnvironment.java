package com.talrirex.uis;

import javax.inject.Named;

import org.robolectric.android.internal.AndroidTestEnvironment;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.ShadowProvider;
import org.robolectric.pluginapi.Sdk;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric's host with the step Android takes when the process starts: each {@code <provider>}
 * of the manifest is created after the application attaches and before its onCreate (Robolectric
 * has this step but leaves it off). The tests and the start command get it through {@link Spec},
 * named in META-INF/services.
 */
public class ProvidersTestEnvironment extends AndroidTestEnvironment {
    public ProvidersTestEnvironment(@Named("runtimeSdk") Sdk runtimeSdk, @Named("compileSdk") Sdk compileSdk,
            ShadowProvider[] shadowProviders, TestEnvironmentLifecyclePlugin[] lifecyclePlugins) {
        super(runtimeSdk, compileSdk, shadowProviders, lifecyclePlugins);
        // This flag is the only change from the parent. Left off, no manifest provider exists by
        // the time the application's onCreate runs.
        setInstallContentProviders(true);
    }

    /**
     * Robolectric picks the environment through this spec. The service loader needs the public
     * no-argument constructor to build it.
     */
    public static class Spec extends AndroidSandbox.TestEnvironmentSpec {
        public Spec() {
            super(ProvidersTestEnvironment.class);
        }
    }
}
