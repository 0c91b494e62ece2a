// Stand-in for Play Core's in-app update manager (com.google.android.play:core, not served; it needs
// the Play Store). The app only declares a field of this type; there is never an update to offer.
package com.google.android.play.core.appupdate;

public interface AppUpdateManager {
}
