package stubserver.areas;

import stubserver.Routes;

/** The core methods: app config, user sync, academic-year check, navigation menu, logout. */
public final class CoreArea {
    public static void register(Routes routes) {
    }
}
