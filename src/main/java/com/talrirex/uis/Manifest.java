/*
 * Exposes the app's two custom permission names as string constants under Manifest.permission.
 */
package com.talrirex.uis;

public final class Manifest {
  public static final class permission {
    public static final String MAPS_RECEIVE = "com.cp.ind.stmtvla.permission.MAPS_RECEIVE";
    public static final String C2D_MESSAGE = "com.cp.ind.stmtvla.permission.C2D_MESSAGE";
  }
}
