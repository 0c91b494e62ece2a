package com.talrirex.uis;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.cp.ind.stmtvla";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "stmtvla";
  public static final int VERSION_CODE = 101;
  public static final String VERSION_NAME = "3.0.1";
  public static final String APP_ENV = "release";
}
