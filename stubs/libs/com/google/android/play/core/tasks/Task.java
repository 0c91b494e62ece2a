// Stand-in for Play Core's Task (com.google.android.play:core, not served): the app only declares a
// field of this type.
package com.google.android.play.core.tasks;

public abstract class Task<ResultT> {
}
