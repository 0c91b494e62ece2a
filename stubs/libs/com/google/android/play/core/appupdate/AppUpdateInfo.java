// Stand-in for Play Core's update info (com.google.android.play:core, not served): the app only
// declares a field of this type; no update is ever available.
package com.google.android.play.core.appupdate;

public class AppUpdateInfo {
}
